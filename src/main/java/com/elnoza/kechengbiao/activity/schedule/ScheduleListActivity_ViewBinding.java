/*
 * Binds a ScheduleListActivity to its layout. It assigns the schedule RecyclerView to rvList and
 * sends add-button clicks to the activity's onClick, which opens the add screen. unbind detaches
 * the listener and clears the field.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ScheduleListActivity_ViewBinding implements Unbinder {
    private ScheduleListActivity target;

    private View addView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public ScheduleListActivity_ViewBinding(ScheduleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleListActivity_ViewBinding(final ScheduleListActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        addView = view;
        // Rapid repeated taps are debounced, so the add screen is not started twice from one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleListActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
