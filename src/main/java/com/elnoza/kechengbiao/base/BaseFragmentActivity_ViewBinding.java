/*
 * Binds the tab strip and pager fields of BaseFragmentActivity by id, and clears them on unbind.
 * Each lookup throws, naming the field, if the view is missing or has the wrong type.
 */
package com.elnoza.kechengbiao.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elnoza.kechengbiao.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  /**
   * With only the activity given, the lookups search its whole window through the decor view.
   */
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    target.tlHead = Utils.findRequiredViewAsType(source, R.id.tl_head, "field 'tlHead'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlHead = null;
    target.viewPager = null;
  }
}
