/*
 * Shows a read-only account-cancellation notice built from the phone number and request time saved
 * in SPUtils, and closes with RESULT_OK when the close button is pressed, so the calling screen
 * can react.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.view.CommonTitleBar;

public class LogoutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_info)
    TextView tvInfo;

    public LogoutActivity() {
        super(R.layout.act_logout);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("账号注销");
        mTitle.showLeftIcon();
        // Stored values are read while the text is built; a missing key yields SPUtils' empty
        // default, leaving that label with no value after it.
        StringBuffer sbInfo = new StringBuffer();
        sbInfo.append("• 申请账号注销期间，您仍可以使用当前APP\n");
        sbInfo.append("\t注销账号：").append(SPUtils.getInstance().getString("mobile") + "\n");
        sbInfo.append("\t注销申请时间：").append(SPUtils.getInstance().getString("applyCancelTime") + "\n");
        sbInfo.append("• 账号一旦注销成功，我们将清除当前APP的所有数据，您将再也无法使用此账号注册/登录当前APP，亦无法继续操作。\n");
        sbInfo.append("• 申请账号注销期间，如人工客服主动联系您，请及时接听，以免造成注销申请失败");
        tvInfo.setText(sbInfo.toString());
    }

    @Override
    @OnClick({R.id.btn_close})
    public void onClick(View view) {
        // RESULT_OK is returned on every close, whatever the user read.
        setResult(RESULT_OK);
        finish();
    }
}
