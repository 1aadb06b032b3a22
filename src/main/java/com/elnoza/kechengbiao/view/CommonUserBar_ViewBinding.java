/*
 * Looks up each bar view by id in the source view and stores it in the bar's fields, then clears
 * those fields again on unbind. ButterKnife.bind in the CommonUserBar constructor creates this
 * binding, using the activity's window view as the source.
 */
package com.elnoza.kechengbiao.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class CommonUserBar_ViewBinding implements Unbinder {
    private CommonUserBar target;

    public CommonUserBar_ViewBinding(CommonUserBar target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the layout, so
        // all six views must exist.
        target.llUserHead = Utils.findRequiredView(source, R.id.ll_user_head, "field 'llUserHead'");
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvMemberStatus = Utils.findRequiredViewAsType(source, R.id.tv_member_status, "field 'tvMemberStatus'", TextView.class);
        target.ivUserHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_user_head_right, "field 'ivUserHeadRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonUserBar target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the fields stops the bar from holding on to the activity's views.
        target.llUserHead = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvMemberStatus = null;
        target.ivUserHeadRight = null;
    }
}
