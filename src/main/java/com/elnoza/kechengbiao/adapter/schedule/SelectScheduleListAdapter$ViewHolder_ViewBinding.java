/*
 * Binds a SelectScheduleListAdapter.ViewHolder's tvText field to the tv_text view, failing at bind
 * time if that view is missing or is not a TextView. unbind clears the field and throws if it is
 * called a second time.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class SelectScheduleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectScheduleListAdapter.ViewHolder target;

  public SelectScheduleListAdapter$ViewHolder_ViewBinding(
      SelectScheduleListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectScheduleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
