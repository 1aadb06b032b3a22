/*
 * Binds three display fields of UserInfoActivity and wires three clickable views to its onClick.
 * It keeps references to those views so unbind can remove their listeners. The single-argument
 * constructor searches the window's decor view. Each listener is a DebouncingOnClickListener,
 * which ignores further clicks until its posted re-enable runs, so a double tap does not open two
 * screens.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View llUserHeadView;
  private View llUserNameView;
  private View btnLogoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    // findRequiredView throws if the id is missing; the description names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_user_head, "method 'onClick'");
    llUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views call the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onClick'");
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserMobile = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    llUserHeadView.setOnClickListener(null);
    llUserHeadView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
