/*
 * Connects a CourseViewHolder to one course-entry row. It assigns six views to the holder's fields
 * and attaches debounced click listeners to three of them: the weeks text, the section text and
 * the delete icon. All three listeners call the holder's single onClick, which tells them apart by
 * view id. unbind nulls each field and removes each listener, and a second call throws.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CourseInfoListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseInfoListAdapter.CourseViewHolder target;

  /**
   * The three clickable views are also stored here, apart from the holder fields, so that unbind
   * can still remove their listeners.
   */
  private View weekOfTermClickable;

  private View classNumClickable;

  private View delClickable;

  public CourseInfoListAdapter$CourseViewHolder_ViewBinding(
      final CourseInfoListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    View view;
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mTeacherEditText = Utils.findRequiredViewAsType(source, R.id.et_teacher, "field 'mTeacherEditText'", EditText.class);
    // The weeks text view is both a holder field and a click target, so a single lookup serves
    // both purposes.
    view = Utils.findRequiredView(source, R.id.tv_week_of_term, "field 'mWeekOfTermTextView' and method 'onClick'");
    target.mWeekOfTermTextView = Utils.castView(view, R.id.tv_week_of_term, "field 'mWeekOfTermTextView'", TextView.class);
    weekOfTermClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_num, "field 'mClassNumTextView' and method 'onClick'");
    target.mClassNumTextView = Utils.castView(view, R.id.tv_class_num, "field 'mClassNumTextView'", TextView.class);
    classNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClassRoomEditText = Utils.findRequiredViewAsType(source, R.id.et_class_room, "field 'mClassRoomEditText'", EditText.class);
    // The delete icon has no holder field and only gets a listener, so it is stored solely in
    // delClickable.
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    delClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseInfoListAdapter.CourseViewHolder target = this.target;
    // The same once-only rule applies here as well: a cleared binding throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTime = null;
    target.tvTime = null;
    target.mTeacherEditText = null;
    target.mWeekOfTermTextView = null;
    target.mClassNumTextView = null;
    target.mClassRoomEditText = null;

    // Clearing the listeners releases the anonymous listeners, which hold a reference to the
    // target holder.
    weekOfTermClickable.setOnClickListener(null);
    weekOfTermClickable = null;
    classNumClickable.setOnClickListener(null);
    classNumClickable = null;
    delClickable.setOnClickListener(null);
    delClickable = null;
  }
}
