/*
 * Looks up each of the title bar's header views by resource id inside the given source view and
 * stores it in the matching field of the target, and unbind clears them all again. The target
 * reference is nulled before the fields, so a second unbind throws IllegalStateException.
 */
package com.elnoza.kechengbiao.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CommonTitleBar_ViewBinding implements Unbinder {
  private CommonTitleBar target;

  public CommonTitleBar_ViewBinding(CommonTitleBar target, View source) {
    this.target = target;

    // Only the container is fetched as a plain View with no class check; every other lookup also
    // checks the widget class, so a layout that uses a different widget for one of these ids fails
    // here.
    target.llHeadView = Utils.findRequiredView(source, R.id.ll_head_view, "field 'llHeadView'");
    target.mHeaderBackBtn = Utils.findRequiredViewAsType(source, R.id.header_back_btn, "field 'mHeaderBackBtn'", ImageView.class);
    target.mHeaderLogo = Utils.findRequiredViewAsType(source, R.id.header_logo, "field 'mHeaderLogo'", ImageView.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderSearch = Utils.findRequiredViewAsType(source, R.id.header_search, "field 'mHeaderSearch'", TextView.class);
    target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
    target.mTvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'mTvHeaderRight'", TextView.class);
    target.mHeaderHomeBtn = Utils.findRequiredViewAsType(source, R.id.header_home_btn, "field 'mHeaderHomeBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the fields below can still be cleared after the
    // reference is nulled.
    CommonTitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the header views be garbage-collected even while the title bar object
    // itself stays alive.
    target.llHeadView = null;
    target.mHeaderBackBtn = null;
    target.mHeaderLogo = null;
    target.mHeaderTitle = null;
    target.mHeaderSearch = null;
    target.mTvHeaderLeft = null;
    target.mTvHeaderRight = null;
    target.mHeaderHomeBtn = null;
  }
}
