/*
 * Wires LogoutActivity's layout to its fields: it looks up tv_info into tvInfo and routes
 * btn_close taps to onClick, keeping the button so unbind can detach the listener and clear
 * everything.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View viewBtnClose;

  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
