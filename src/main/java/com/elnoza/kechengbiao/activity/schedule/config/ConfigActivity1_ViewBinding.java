/*
 * Connects ConfigActivity1's annotated fields and its click handler to the views of a layout. The
 * constructor looks up each required view by id and throws, naming the field, if an id is missing
 * or the view has the wrong type. Taps on both background rows are routed to onClick through
 * debouncing listeners. The two row views are kept so that unbind can later detach their listeners
 * and clear every injected field.
 */
package com.elnoza.kechengbiao.activity.schedule.config;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ConfigActivity1_ViewBinding implements Unbinder {
  private ConfigActivity1 target;

  private View llBgSetView;

  private View llBgClearView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  public ConfigActivity1_ViewBinding(ConfigActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigActivity1_ViewBinding(final ConfigActivity1 target, View source) {
    this.target = target;

    View view;
    target.sbBgAlpha = Utils.findRequiredViewAsType(source, R.id.sb_bg_alpha, "field 'sbBgAlpha'", SeekBar.class);
    target.tvBgAlpha = Utils.findRequiredViewAsType(source, R.id.tv_bg_alpha, "field 'tvBgAlpha'", TextView.class);
    target.swGridShow = Utils.findRequiredViewAsType(source, R.id.sw_grid_show, "field 'swGridShow'", Switch.class);
    target.sbGridAlpha = Utils.findRequiredViewAsType(source, R.id.sb_grid_alpha, "field 'sbGridAlpha'", SeekBar.class);
    target.tvGridAlpha = Utils.findRequiredViewAsType(source, R.id.tv_grid_alpha, "field 'tvGridAlpha'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bg_set, "method 'onClick'");
    llBgSetView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one is handled, so
    // repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_clear, "method 'onClick'");
    llBgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigActivity1 target = this.target;
    // A second call throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBgAlpha = null;
    target.tvBgAlpha = null;
    target.swGridShow = null;
    target.sbGridAlpha = null;
    target.tvGridAlpha = null;

    // Removing the listeners drops their references to the activity, and the stored views are
    // released too.
    llBgSetView.setOnClickListener(null);
    llBgSetView = null;
    llBgClearView.setOnClickListener(null);
    llBgClearView = null;
  }
}
