/*
 * Connects LoginActivity's bound fields and click targets to the layout. It looks up each view,
 * stores it in the activity field, a private copy or both, and gives each of the five click
 * targets a debouncing listener that forwards to the activity's onClick. unbind reverses this by
 * nulling the activity fields and detaching the listeners, so the views stop forwarding clicks to
 * the activity.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.view.CountDownButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Private copies of the click targets, kept only so that unbind can detach their listeners,
   * including views the activity also holds.
   */
  private View btnLoginView;
  private View ivLoginCheckView;
  private View ivBackView;
  private View btnUserAgreementView;
  private View btnUserAgreement2View;

  /**
   * Binds against the decor view, so it works only after the layout is set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // btn_login is both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = view;
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // mBtnSendCode gets no click listener here; its clicks go through CountDownButton's own
    // ClickEvent.
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'mBtnSendCode'", CountDownButton.class);
    view = Utils.findRequiredView(source, R.id.iv_login_check, "field 'ivLoginCheck' and method 'onClick'");
    // castView checks that the found view is an ImageView before storing it in the field, while
    // the untyped view keeps the listener.
    target.ivLoginCheck = Utils.castView(view, R.id.iv_login_check, "field 'ivLoginCheck'", ImageView.class);
    ivLoginCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onClick'");
    btnUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement2, "method 'onClick'");
    btnUserAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because the target was already cleared.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtnSendCode = null;
    target.ivLoginCheck = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivLoginCheckView.setOnClickListener(null);
    ivLoginCheckView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    btnUserAgreement2View.setOnClickListener(null);
    btnUserAgreement2View = null;
  }
}
