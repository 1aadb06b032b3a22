/*
 * Connects a HeadViewHolder to its inflated header layout through ButterKnife. The constructor
 * looks up the banner and the extra image into the holder's fields, then routes clicks on the
 * banner and the four menu views to the holder's onClick. Each clicked view is kept in its own
 * field so unbind can detach its listener later. unbind may run only once; a second call throws.
 */
package com.elnoza.kechengbiao.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.elnoza.kechengbiao.R;

public class MainAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.HeadViewHolder target;

  private View bannerHeadView;

  private View menu1View;

  private View menu2View;

  private View menu3View;

  private View menu4View;

  public MainAdapter$HeadViewHolder_ViewBinding(final MainAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The banner id is both a field and a click source, so the view is found once, cast to
    // BGABanner for the field and reused for the listener. A missing or wrongly typed view throws
    // IllegalStateException carrying the quoted description.
    target.banner = Utils.castView(view = Utils.findRequiredView(source, R.id.banner_head, "field 'banner' and method 'onClick'"), R.id.banner_head, "field 'banner'", BGABanner.class);
    bannerHeadView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the holder's
    // single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFissionActivities = Utils.findRequiredViewAsType(source, R.id.iv_fission_activities, "field 'ivFissionActivities'", ImageView.class);
    // The menu views are click sources only, with no holder field, so this binding is the only
    // place that keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.ll_menu1, "method 'onClick'");
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu2, "method 'onClick'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu3, "method 'onClick'");
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu4, "method 'onClick'");
    menu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ivFissionActivities = null;

    bannerHeadView.setOnClickListener(null);
    bannerHeadView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
  }
}
