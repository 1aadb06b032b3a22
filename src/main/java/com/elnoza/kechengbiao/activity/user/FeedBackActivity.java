/*
 * Runs the help-and-feedback screen: a menu list of feedback topics plus shortcuts for contacting
 * support, opening app settings and cancelling the account. Picking a topic copies its title into
 * tvType and shows the llSend panel. send() then turns that title into a type code and posts it
 * with the text to ADD_FEEDBACK, and onSucess closes the screen. Account cancellation goes through
 * a dialog built on first use, then sendLogout(), then either a CANCEL_ACCOUNT request or
 * LogoutActivity directly. An OK result from LogoutActivity also closes this screen.
 */
package com.elnoza.kechengbiao.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.LogoutModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.view.CommonMenuBar;
import com.elnoza.kechengbiao.view.CommonTitleBar;
import com.elnoza.kechengbiao.view.ItemSpace;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseProtocolActivity implements View.OnClickListener {
    private CommonMenuBar menuBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Feedback code derived in send(); it is -1 when the topic title matches no known case.
     */
    private int type = -1;
    /**
     * Account-cancel dialog, built on first use and reused afterwards.
     */
    Dialog dialog;

    public FeedBackActivity() {
        super(R.layout.act_feed_back);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("帮助与反馈");
        mTitle.showLeftIcon();
        rvList.addItemDecoration(new ItemSpace(this, 20, 0, 20, 1));
        menuBar = new CommonMenuBar(this, rvList,false);
        // Topic items use this activity as their listener, so their clicks fall to the default
        // branch of onClick and open the send panel.
        menuBar.addMenu("界面问题", this);
        menuBar.addMenu("功能问题", this);
        menuBar.addMenu("内容问题", this);
        menuBar.addMenu("产品建议", this);
        menuBar.addMenu("其他问题", this);
        // The support, settings and account items have their own listeners, so they never open the
        // send panel.
        menuBar.addMenu("联系客服", view -> {
            MyCustomDialog.getContactDialog(this).show();
        });
        menuBar.addMenu("权限管理", view -> {
            // Opens the system app-details screen for this package, where the user can change its
            // permissions.
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
        });
        menuBar.addMenu("账号注销", view -> {
            // The dialog callback checks hasLoginMember before calling sendLogout, and dismisses
            // the dialog in either case.
            if (dialog == null) {
                dialog = MyCustomDialog.getLogoutDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasLoginMember())
                            sendLogout();
                        dialog.dismiss();

                    }
                });
            }
            dialog.show();
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Replacing the text calls this method again with exactly 400 characters, which passes
            // the check, so the truncation does not loop.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Feedback text is limited to 400 characters
                if (s.length() > 400)
                    etContent.setText(s.subSequence(0, 400));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Expects a menu item view that contains tv_menu. Its text becomes the chosen topic, which
     * send() later maps to a type.
     */
    private void showSendView(View view) {
        TextView tv = view.findViewById(R.id.tv_menu);
        tvType.setText(tv.getText().toString());
        llSend.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_send})
    @Override
    public void onClick(View view) {
        // btn_send is the only id bound here, so any other view that reaches this method is a
        // topic item.
        switch (view.getId()) {
            case R.id.btn_send:
                send();
                break;
            default:
                showSendView(view);
                break;
        }


    }

    /**
     * A stored applyCancelTime means a cancellation was already requested, so the request is
     * skipped and LogoutActivity opens at once. Otherwise CANCEL_ACCOUNT is posted, and onSucess
     * records the returned apply time before opening LogoutActivity.
     */
    final void sendLogout() {
        if (hasLoginMember()) {
            String applyCancelTime = SPUtils.getInstance().getString("applyCancelTime");
            if (applyCancelTime.isEmpty()) {
                isControl.add(false);

                showDialog();

                ApiManager.getInstance().post(LogoutModel.class, UrlConstants.account.CANCEL_ACCOUNT, this);

            } else {
                ActivityUtils.startActivityForResult(this, LogoutActivity.class, 0);
            }
        }


    }

    private void send() {
        // Length is checked on the raw text and blankness on the trimmed text, so four spaces pass
        // the first test but fail the second.
        if (etContent.getText().length() < 4) {
            ToastUtils.showLong("最少4个字符");
            return;
        }
        if (etContent.getText().toString().trim().length() == 0) {
            ToastUtils.showLong("不能为空～");
            return;
        }
        isControl.add(false);

        showDialog();
        Map<String, Object> params = new HashMap<>();
        String topic = tvType.getText().toString();
        // Map the selected menu title to the feedback type sent to the server
        switch (topic) {
            case "界面问题":
                type = 1;
                break;
            case "功能问题":
                type = 0;
                break;
            case "内容问题":
                type = 3;
                break;
            case "其他问题":
                type = 4;
                break;
            case "产品建议":
                type = 5;
                break;
            case "订单问题":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        // The second step maps the code to the server string. For example, "内容问题" gives 3 and then
        // "CONTENT". "功能问题" gives 0, which, like -1, falls to the default and sends "FUNCTION".
        switch (type) {
            case 1:
                params.put("type", "UI");
                break;
            case 2:
                params.put("type", "ORDER");
                break;
            case 3:
                params.put("type", "CONTENT");
                break;
            case 4:
                params.put("type", "OTHER");
                break;
            case 5:
                params.put("type", "PROD_SUGGEST");
                break;
            default:
                params.put("type", "FUNCTION");
                break;
        }
        // Content is sent untrimmed.
        params.put("content", etContent.getText().toString());

        ApiManager.getInstance().post(Object.class, UrlConstants.common.ADD_FEEDBACK, params, this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open send panel; only a second press leaves the screen.
        if (llSend.getVisibility() == View.VISIBLE) {
            llSend.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        if (UrlConstants.common.ADD_FEEDBACK.equals(url)) {
            ToastUtils.showShort("发送成功");
            finish();
        } else if (UrlConstants.account.CANCEL_ACCOUNT.equals(url)) {
            // LogoutActivity opens only when the response carries a result. The apply time is
            // stored so that later sendLogout calls skip the request.
            if (model != null) {
                if (model.getResult() != null) {
                    LogoutModel logoutModel = (LogoutModel) model.getResult();
                    if (logoutModel != null)
                        SPUtils.getInstance().put("applyCancelTime", logoutModel.getApplyTime());
                    ActivityUtils.startActivityForResult(this, LogoutActivity.class, 0);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from LogoutActivity keeps this screen open; OK closes
        // it.
        if (resultCode != RESULT_OK) {
            return;
        }
        finish();
    }
}
