/*
 * Attaches the tv_week_text view to WeekListAdapter.MyViewHolder's tvWeekText field, throwing at
 * bind time if it is missing or not a TextView. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class WeekListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WeekListAdapter.MyViewHolder target;

  public WeekListAdapter$MyViewHolder_ViewBinding(WeekListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvWeekText = Utils.findRequiredViewAsType(source, R.id.tv_week_text, "field 'tvWeekText'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekText = null;
  }
}
