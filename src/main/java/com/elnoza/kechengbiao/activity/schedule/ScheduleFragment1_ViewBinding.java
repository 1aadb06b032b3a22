/*
 * Binds a ScheduleFragment1 to a view tree the caller passes in. Each field the fragment reads is
 * looked up by id and assigned: the week-of-term label, the seven weekday headers, the week
 * RecyclerView, the background image and the timetable frame. Four views forward clicks to the
 * fragment's single onClick. Those four views are kept in fields so unbind can detach their
 * listeners, and unbind also nulls the fragment's fields. Only the two-argument constructor
 * exists, so the caller must supply the root to search.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ScheduleFragment1_ViewBinding implements Unbinder {
    private ScheduleFragment1 target;

    /**
     * Clickable views held here only so unbind can clear their listeners; none of them is a field
     * of the fragment.
     */
    private View weekOfTermView;
    private View changeView;
    private View changeCurWeeksView;
    private View addView;

    /**
     * Each required lookup throws if its id is absent from source, and the quoted description
     * names the field or method in that error.
     */
    public ScheduleFragment1_ViewBinding(final ScheduleFragment1 target, View source) {
        this.target = target;

        View view;
        // The week-of-term label is both a field and a click source, so it is found once, then
        // cast to TextView and given a listener, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_week_of_term, "field 'mWeekOfTermTextView' and method 'onClick'");
        target.mWeekOfTermTextView = Utils.castView(view, R.id.tv_week_of_term, "field 'mWeekOfTermTextView'", TextView.class);
        weekOfTermView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llChangeWeeks = Utils.findRequiredViewAsType(source, R.id.ll_change_weeks, "field 'llChangeWeeks'", LinearLayout.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", TextView.class);
        target.tvTues = Utils.findRequiredViewAsType(source, R.id.tv_tues, "field 'tvTues'", TextView.class);
        target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wed, "field 'tvWed'", TextView.class);
        target.tvThur = Utils.findRequiredViewAsType(source, R.id.tv_thur, "field 'tvThur'", TextView.class);
        target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_fri, "field 'tvFri'", TextView.class);
        target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", TextView.class);
        target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sun, "field 'tvSun'", TextView.class);
        target.rvWeeks = Utils.findRequiredViewAsType(source, R.id.rv_weeks, "field 'rvWeeks'", RecyclerView.class);
        target.mAddImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn_add, "field 'mAddImgBtn'", ImageView.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_main, "field 'mBgImageView'", ImageView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_timetable, "field 'mFrameLayout'", FrameLayout.class);
        target.headerClassNumLl = Utils.findRequiredViewAsType(source, R.id.ll_header_class_num, "field 'headerClassNumLl'", LinearLayout.class);
        // iv_change, ll_change_cur_weeks and iv_add are click-only: the found views are kept in
        // this binding but not assigned to the fragment. All of them call the same onClick, which
        // receives the clicked view and so can branch on its id.
        view = Utils.findRequiredView(source, R.id.iv_change, "method 'onClick'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_cur_weeks, "method 'onClick'");
        changeCurWeeksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleFragment1 target = this.target;
        // A second unbind call throws here, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeekOfTermTextView = null;
        target.llChangeWeeks = null;
        target.tvMonth = null;
        target.tvMon = null;
        target.tvTues = null;
        target.tvWed = null;
        target.tvThur = null;
        target.tvFri = null;
        target.tvSat = null;
        target.tvSun = null;
        target.rvWeeks = null;
        target.mAddImgBtn = null;
        target.mBgImageView = null;
        target.mFrameLayout = null;
        target.headerClassNumLl = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener holds the fragment through the captured target.
        weekOfTermView.setOnClickListener(null);
        weekOfTermView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        changeCurWeeksView.setOnClickListener(null);
        changeCurWeeksView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
