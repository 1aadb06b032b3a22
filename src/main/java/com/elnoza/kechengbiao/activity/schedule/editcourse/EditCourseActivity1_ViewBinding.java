/*
 * Looks up name_editText and rv_list in a given root, or in the activity's window decor view, and
 * assigns them to the activity's name field and list field; unbind clears both.
 */
package com.elnoza.kechengbiao.activity.schedule.editcourse;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class EditCourseActivity1_ViewBinding implements Unbinder {
  private EditCourseActivity1 target;

  public EditCourseActivity1_ViewBinding(EditCourseActivity1 target) {
    // Uses the activity's window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public EditCourseActivity1_ViewBinding(EditCourseActivity1 target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.name_editText, "field 'mNameEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditCourseActivity1 target = this.target;
    // Calling unbind again throws, since the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.recyclerView = null;
  }
}
