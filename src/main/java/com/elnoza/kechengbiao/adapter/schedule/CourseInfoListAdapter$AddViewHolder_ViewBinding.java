/*
 * Connects an AddViewHolder to its add-row layout by assigning the add button to the holder's
 * field and sending the button's taps, through a debouncing listener, to the holder's onClick.
 * unbind clears the field and the listener, and it can run only once.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CourseInfoListAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private CourseInfoListAdapter.AddViewHolder target;

  private View btnAddClickable;

  public CourseInfoListAdapter$AddViewHolder_ViewBinding(final CourseInfoListAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id; the description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    // The view is kept here so that unbind can detach the listener after the holder's field has
    // been cleared.
    btnAddClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseInfoListAdapter.AddViewHolder target = this.target;
    // A second unbind fails at this point because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;

    btnAddClickable.setOnClickListener(null);
    btnAddClickable = null;
  }
}
