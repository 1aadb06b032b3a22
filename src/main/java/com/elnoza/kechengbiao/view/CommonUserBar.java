/*
 * Fills a shared header block in a host activity with the signed-in user's name, masked phone,
 * avatar and membership text, or with signed-out placeholders when no one is logged in. The
 * constructor binds the views through ButterKnife from the activity's own layout, so the
 * activity's content view must already be set before the bar is created. It then wires the header
 * click and renders once. Hosts call refreshView again after the login state changes, and may swap
 * or hide the right-hand icon.
 */
package com.elnoza.kechengbiao.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.user.UserInfoActivity;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.util.ImageUtil;

public class CommonUserBar implements View.OnClickListener {

    private BaseActivity mActivity;

    @BindView(R.id.ll_user_head)
    View llUserHead;

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;


    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;

    @BindView(R.id.tv_member_status)
    TextView tvMemberStatus;

    @BindView(R.id.iv_user_head_right)
    ImageView ivUserHeadRight;

    public CommonUserBar(BaseActivity activity) {
        this.mActivity = activity;

        ButterKnife.bind(this, activity);
        llUserHead.setOnClickListener(this);

        refreshView();
    }

    public void refreshView() {
        if (mActivity.hasLoginMember(false)) {
            String mobile = SPUtils.getInstance().getString(UserModel.KEY_MOBILE);
            // Masks the middle four digits, e.g. "13812345678" becomes "138****5678"; the stored
            // mobile needs at least 7 characters or substring throws.
            String name = mobile.substring(0, 3) + "****" + mobile.substring(7);
            // The masked number is also the fallback name when no user name is stored.
            tvUserName.setText(SPUtils.getInstance().getString(UserModel.KEY_USER_NAME, name));
            if (tvUserPhone != null)
                tvUserPhone.setText(name);
            // The default head drawable is what the loader is given for an empty or failing avatar
            // address.
            ImageUtil.loadImage(mActivity, SPUtils.getInstance().getString(UserModel.KEY_USER_HEAD), R.drawable.ic_user_head, ivUserHead);
            tvMemberStatus.setText(UserModel.getMemberStatusText());
        } else {
            tvUserName.setText("未登录");
            tvMemberStatus.setText("您未开通会员");
            // Resets the avatar so a previous user's picture does not linger after logout.
            ivUserHead.setImageResource(R.drawable.ic_user_head);
        }
    }

    public void hideRightIcon() {
        hideRightIcon(true);
    }

    public void hideRightIcon(boolean isHide) {
        ivUserHeadRight.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setRightIcon(int iconId, View.OnClickListener listener) {
        ivUserHeadRight.setVisibility(View.VISIBLE);
        ivUserHeadRight.setImageResource(iconId);
        ivUserHeadRight.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_head:
                // Only a logged-in member opens the profile screen; request code 1 lets the host
                // see the result in onActivityResult.
                if (mActivity.hasLoginMember())
                    ActivityUtils.startActivityForResult(mActivity, UserInfoActivity.class, 1);
                break;
        }
    }
}
