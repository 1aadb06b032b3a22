/*
 * Binds a TableTitleViewHolder to its layout: five views are looked up into the holder's fields,
 * and the show-class text view also forwards debounced clicks to the holder's onClick. The
 * listener's view is kept in its own field so unbind can detach it after nulling the holder's
 * fields; a second unbind throws.
 */
package com.elnoza.kechengbiao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MainAdapter$TableTitleViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.TableTitleViewHolder target;

  private View tvShowClassView;

  public MainAdapter$TableTitleViewHolder_ViewBinding(
      final MainAdapter.TableTitleViewHolder target, View source) {
    this.target = target;

    View view;
    target.llTableTitle = Utils.findRequiredViewAsType(source, R.id.ll_table_title, "field 'llTableTitle'", LinearLayout.class);
    target.tvCurWeek = Utils.findRequiredViewAsType(source, R.id.tv_cur_week, "field 'tvCurWeek'", TextView.class);
    target.tvWeeks = Utils.findRequiredViewAsType(source, R.id.tv_weeks, "field 'tvWeeks'", TextView.class);
    // One lookup serves both the field and the click listener; if the view is missing, the
    // IllegalStateException names both uses.
    view = Utils.findRequiredView(source, R.id.tv_show_class, "field 'tvShowClass' and method 'onClick'");
    target.tvShowClass = Utils.castView(view, R.id.tv_show_class, "field 'tvShowClass'", TextView.class);
    tvShowClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.TableTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTableTitle = null;
    target.tvCurWeek = null;
    target.tvWeeks = null;
    target.tvShowClass = null;
    target.tvEmpty = null;

    // Detaching the listener drops the anonymous listener's captured reference to the holder,
    // which nulling target alone would leave in place.
    tvShowClassView.setOnClickListener(null);
    tvShowClassView = null;
  }
}
