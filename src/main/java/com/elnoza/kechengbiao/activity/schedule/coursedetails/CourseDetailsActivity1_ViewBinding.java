/*
 * Looks up the btn_edit view in a given root, or in the activity's window decor view, and assigns
 * it to the activity's button field; unbind clears that field.
 */
package com.elnoza.kechengbiao.activity.schedule.coursedetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CourseDetailsActivity1_ViewBinding implements Unbinder {
  private CourseDetailsActivity1 target;

  public CourseDetailsActivity1_ViewBinding(CourseDetailsActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity1_ViewBinding(CourseDetailsActivity1 target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailsActivity1 target = this.target;
    // A second unbind fails because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
