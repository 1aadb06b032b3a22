/*
 * Binds RenameActivity's tvRename EditText and clears it in unbind. A second unbind throws because
 * target is already null.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class RenameActivity_ViewBinding implements Unbinder {
  private RenameActivity target;

  public RenameActivity_ViewBinding(RenameActivity target) {
    // When no source view is given, the window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RenameActivity_ViewBinding(RenameActivity target, View source) {
    this.target = target;

    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", EditText.class);
  }

  @Override
  public void unbind() {
    RenameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRename = null;
  }
}
