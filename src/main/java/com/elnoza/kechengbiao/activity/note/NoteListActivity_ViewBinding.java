/*
 * Connects NoteListActivity's recyclerview field to the layout, and routes taps on the add button
 * to the activity's onClick. unbind clears the field and removes the listener.
 */
package com.elnoza.kechengbiao.activity.note;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class NoteListActivity_ViewBinding implements Unbinder {
  private NoteListActivity target;

  /**
   * The add button is kept so unbind can remove its listener.
   */
  private View view7f08010d;

  public NoteListActivity_ViewBinding(NoteListActivity target) {
    // The window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NoteListActivity_ViewBinding(final NoteListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The add button has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view7f08010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteListActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    view7f08010d.setOnClickListener(null);
    view7f08010d = null;
  }
}
