/*
 * Shows an about screen with a title bar that has a left icon, and two buttons that open bundled
 * HTML pages (user agreement and privacy policy) through the base class's openWebUrl.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;

import butterknife.OnClick;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.view.CommonTitleBar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public AboutActivity() {
        super(R.layout.act_about);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("关于我们");
        mTitle.showLeftIcon();

    }

    /**
     * The binding's click listeners call this method. Each bound id maps to one asset page, and
     * any other id does nothing.
     */
    @OnClick({R.id.btn_user_agreement, R.id.btn_user_agreement2})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_user_agreement:
                openWebUrl("用户协议","file:///android_asset/network.html");
                break;
            case R.id.btn_user_agreement2:
                openWebUrl("隐私政策","file:///android_asset/privacy.html");
                break;
            default:
                break;
        }

    }
}
