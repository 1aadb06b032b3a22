/*
 * Binds MyFragment's two menu grids and three number views from an inflated view, then clears them
 * again. The constructor looks up each id in source and casts it to the field's type. unbind nulls
 * the same fields so the fragment stops holding the views. unbind works only once, because it
 * clears target as it runs.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.rvMenuUser = Utils.findRequiredViewAsType(source, R.id.rv_menu_user, "field 'rvMenuUser'", RecyclerView.class);
    target.rvMenuService = Utils.findRequiredViewAsType(source, R.id.rv_menu_service, "field 'rvMenuService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.rvMenuUser = null;
    target.rvMenuService = null;
  }
}
