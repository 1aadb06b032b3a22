/*
 * Looks up the check mark and three text views of a NoteListAdapter row and assigns them to the
 * holder's fields. unbind nulls the same four fields and detaches the holder, so calling it again
 * throws.
 */
package com.elnoza.kechengbiao.adapter.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class NoteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoteListAdapter.ViewHolder target;

  public NoteListAdapter$ViewHolder_ViewBinding(NoteListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view or the view has another
    // class. A layout edit that drops or changes one of these views therefore fails as soon as a
    // row is bound.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvNoteYear = Utils.findRequiredViewAsType(source, R.id.tv_note_year, "field 'tvNoteYear'", TextView.class);
    target.tvNoteName = Utils.findRequiredViewAsType(source, R.id.tv_note_name, "field 'tvNoteName'", TextView.class);
    target.tvNoteText = Utils.findRequiredViewAsType(source, R.id.tv_note_text, "field 'tvNoteText'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvNoteYear = null;
    target.tvNoteName = null;
    target.tvNoteText = null;
  }
}
