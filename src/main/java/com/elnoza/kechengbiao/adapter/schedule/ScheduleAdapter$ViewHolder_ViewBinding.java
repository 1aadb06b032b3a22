/*
 * Wires a ScheduleAdapter.ViewHolder to its item view. The constructor looks up four display views
 * into the holder's fields. It also attaches click listeners to three more views, each forwarding
 * to the holder's onClick, and keeps those three views in fields so unbind can detach them. unbind
 * clears the holder's fields, removes the listeners and drops every reference, and may run only
 * once per binding.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ViewHolder target;

  private View view7f08006f;

  private View view7f08006d;

  private View view7f080153;

  public ScheduleAdapter$ViewHolder_ViewBinding(final ScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the item view or the view is of
    // another type, so a layout change that drops or retypes one of these views fails here, when
    // the holder is bound.
    target.ivSel = Utils.findRequiredViewAsType(source, R.id.iv_sel, "field 'ivSel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    view7f08006f = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a quick double tap does not start two activities or show the dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onClick'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_schedule, "method 'onClick'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSel = null;
    target.tvTitle = null;
    target.tvClassNum = null;
    target.tvCourseNum = null;

    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
  }
}
