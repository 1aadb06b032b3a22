/*
 * Injects ConfigActivity's alpha label, card, background image and seek bar from a layout, and
 * throws if any id is absent or has the wrong type. Unlike the ConfigActivity1 binding, it wires
 * no click handlers, so unbind only has to clear the target's fields.
 */
package com.elnoza.kechengbiao.activity.schedule.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  public ConfigActivity_ViewBinding(ConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target's fields stay set until unbind runs; each lookup throws if its view is missing.
   */
  public ConfigActivity_ViewBinding(ConfigActivity target, View source) {
    this.target = target;

    target.mAlphaTextView = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'mAlphaTextView'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_config_alpha, "field 'mCardView'", CardView.class);
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_config, "field 'mBgImageView'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.alpha_seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ConfigActivity target = this.target;
    // Because target is nulled on the first call, this guard rejects every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlphaTextView = null;
    target.mCardView = null;
    target.mBgImageView = null;
    target.seekBar = null;
  }
}
