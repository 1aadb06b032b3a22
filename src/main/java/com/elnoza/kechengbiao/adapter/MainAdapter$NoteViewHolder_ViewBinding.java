/*
 * Binds a NoteViewHolder's three text views by id into its fields, with no click handling; a
 * missing or wrongly typed view makes the constructor throw. unbind nulls the fields and throws
 * IllegalStateException when the bindings are already cleared.
 */
package com.elnoza.kechengbiao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MainAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.NoteViewHolder target;

  public MainAdapter$NoteViewHolder_ViewBinding(MainAdapter.NoteViewHolder target, View source) {
    this.target = target;

    target.tvNoteYear = Utils.findRequiredViewAsType(source, R.id.tv_note_year, "field 'tvNoteYear'", TextView.class);
    target.tvNoteName = Utils.findRequiredViewAsType(source, R.id.tv_note_name, "field 'tvNoteName'", TextView.class);
    target.tvNoteText = Utils.findRequiredViewAsType(source, R.id.tv_note_text, "field 'tvNoteText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check above.
    this.target = null;

    target.tvNoteYear = null;
    target.tvNoteName = null;
    target.tvNoteText = null;
  }
}
