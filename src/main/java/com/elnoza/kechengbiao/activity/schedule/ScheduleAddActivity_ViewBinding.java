/*
 * Binds a ScheduleAddActivity to its layout. The constructor finds the content editor and the
 * class-number text view by id and stores them in the activity's fields. Clicks on the
 * class-number row go to the activity's onClick, and unbind reverses all of this.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class ScheduleAddActivity_ViewBinding implements Unbinder {
    private ScheduleAddActivity target;

    private View llClassNumView;

    /**
     * With no source view given, the window's decor view is searched, so this must run after the
     * activity's content view is set.
     */
    public ScheduleAddActivity_ViewBinding(ScheduleAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScheduleAddActivity_ViewBinding(final ScheduleAddActivity target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_class_num, "method 'onClick'");
        llClassNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleAddActivity target = this.target;
        // Unbinding twice throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvClassNum = null;

        llClassNumView.setOnClickListener(null);
        llClassNumView = null;
    }
}
