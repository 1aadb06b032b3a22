/*
 * Connects AboutActivity's two agreement buttons to its onClick through debouncing listeners, and
 * removes them again on unbind. The views are kept only so that unbind can detach their listeners.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View btnUserAgreementView;
  private View btnUserAgreement2View;

  /**
   * Uses the window's decor view as the lookup root, so the required views are found only once the
   * activity's layout is in the window.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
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
   * Can be called only once: the target is nulled first, so a second call throws. Setting the
   * listeners to null stops the views from forwarding clicks.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    btnUserAgreement2View.setOnClickListener(null);
    btnUserAgreement2View = null;
  }
}
