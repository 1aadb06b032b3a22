/*
 * Finds the iv_img image view in a NoteImageListAdapter row and stores it in the holder's ivImg
 * field. unbind later clears that field and drops the holder.
 */
package com.elnoza.kechengbiao.adapter.note;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class NoteImageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoteImageListAdapter.ViewHolder target;

  public NoteImageListAdapter$ViewHolder_ViewBinding(NoteImageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteImageListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any second call ends here with an exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
