/*
 * Connects a menu row holder's icon and label fields to the views with those ids inside the row's
 * root view, and clears the fields again on unbind.
 */
package com.elnoza.kechengbiao.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CommonMenuBar$MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonMenuBar.MenuAdapter.ViewHolder target;

  public CommonMenuBar$MenuAdapter$ViewHolder_ViewBinding(CommonMenuBar.MenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class, so
    // both ids must exist in every row layout this holder is used with.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonMenuBar.MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of passing quietly.
    this.target = null;

    target.ivMenu = null;
    target.tvMenu = null;
  }
}
