/*
 * Binds the activity's SmartRefreshLayout, found by R.id.refreshLayout, into mRefreshLayout and
 * clears it again on unbind. The one-argument constructor searches the window's decor view, so it
 * needs the activity's content view to be set already.
 */
package com.elnoza.kechengbiao.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elnoza.kechengbiao.R;

public class BaseRefreshActivity_ViewBinding implements Unbinder {
  private BaseRefreshActivity target;

  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseRefreshActivity target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
