/*
 * Finds a CourseAdapter row's four text views for name, classroom, weekday and period range, and
 * assigns them to the holder. unbind clears those references and the held target, so it can run
 * only once.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or is not a
    // TextView. A broken item layout is therefore reported when the row is created rather than
    // later.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassAddress = Utils.findRequiredViewAsType(source, R.id.tv_class_address, "field 'tvClassAddress'", TextView.class);
    target.tvClassWeek = Utils.findRequiredViewAsType(source, R.id.tv_class_week, "field 'tvClassWeek'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.tvClassAddress = null;
    target.tvClassWeek = null;
    target.tvClassNum = null;
  }
}
