/*
 * Binds a NoteTitileViewHolder to its layout: four views are looked up into the holder's fields,
 * and the show-note text view also forwards debounced clicks to the holder's onClick. unbind nulls
 * those fields and detaches the listener, and throws if it is called a second time.
 */
package com.elnoza.kechengbiao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MainAdapter$NoteTitileViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.NoteTitileViewHolder target;

  private View tvShowNoteView;

  public MainAdapter$NoteTitileViewHolder_ViewBinding(final MainAdapter.NoteTitileViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.llNoteTitle = Utils.findRequiredViewAsType(source, R.id.ll_note_title, "field 'llNoteTitle'", LinearLayout.class);
    target.tvNoteNum = Utils.findRequiredViewAsType(source, R.id.tv_note_num, "field 'tvNoteNum'", TextView.class);
    // tv_show_note is both a field and a click source, so one lookup is cast to TextView for the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_show_note, "field 'tvShowNote' and method 'onClick'");
    target.tvShowNote = Utils.castView(view, R.id.tv_show_note, "field 'tvShowNote'", TextView.class);
    tvShowNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty-state view is bound only as a field here; the holder sets its click listener
    // itself.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.NoteTitileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoteTitle = null;
    target.tvNoteNum = null;
    target.tvShowNote = null;
    target.tvEmpty = null;

    tvShowNoteView.setOnClickListener(null);
    tvShowNoteView = null;
  }
}
