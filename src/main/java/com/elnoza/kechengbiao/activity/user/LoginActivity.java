/*
 * Signs a user in with a phone number and an SMS verification code. A shared TextWatcher enables
 * the send-code and login buttons based on the phone length and whether a code has been typed. The
 * CountDownButton callbacks post SEND_VERIFY_CODE and update the countdown label. login() checks
 * consent, phone and code, locks the inputs and posts LOGIN. onSucess then saves the user, fetches
 * GET_ACCOUNT_INFO, saves again and returns RESULT_OK, and onFinish unlocks the inputs.
 */
package com.elnoza.kechengbiao.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.view.CountDownButton;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseProtocolActivity implements View.OnClickListener {


    @BindView(R.id.btn_login)
    View mBtnLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_send_code)
    CountDownButton mBtnSendCode;
    private String dataProtocol ="";
    @BindView(R.id.iv_login_check)
    ImageView ivLoginCheck;


    /**
     * Consent checkbox state, toggled by iv_login_check; login() refuses while it is false.
     */
    public boolean isCheck = false;

    public LoginActivity() {
        super(R.layout.act_user_login);
    }


    @Override
    public void initViews() {
        // Starts disabled; the watcher enables it once the phone field holds 11 characters.
        mBtnSendCode.setEnabled(false);
        mBtnSendCode.setClickEvent(new CountDownButton.ClickEvent() {
            @Override
            public void buttonClick() {
                // The countdown starts before the request is posted, and the mobile number is sent
                // trimmed.
                mBtnSendCode.start();
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", mEtPhone.getText().toString().trim());

                ApiManager.getInstance().post(Object.class, UrlConstants.account.SEND_VERIFY_CODE, params, LoginActivity.this);


            }

        });
        mBtnSendCode.setshowText(new CountDownButton.showText() {
            @Override
            public void showing() {
                showBtn(false);
                // The label is the current count in parentheses with an s, then the code hint. For
                // example, a count of 30 gives "(30s)" followed by the hint.
                String mText = "(" + mBtnSendCode.getCount() + "s)" + getResources().getString(R.string.ui_get_code_hint);
                mBtnSendCode.setText(mText);
            }

            @Override
            public void endshow() {
                // Re-enables the button only when getCount() reads 60; any other count leaves it
                // disabled. The label then switches to the other hint string.
                if (mBtnSendCode.getCount() == 60) {
                    showBtn(true);
                } else {
                    showBtn(false);
                }

                mBtnSendCode.setText(R.string.ui_get_password_hint);
            }
        });
        // The watcher is attached before the saved mobile is filled in, so a stored 11-character
        // number enables the send-code button as soon as the screen opens.
        mEtPhone.addTextChangedListener(textWatcher);
        mEtPhone.setText(SPUtils.getInstance().getString("mobile"));
        mEtCode.addTextChangedListener(textWatcher);

    }

    /**
     * Both fields share this watcher, so it reads both fields rather than the changed text s.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the length is checked here; login() applies RegexUtils.isMobileSimple. The
            // login button also needs a code typed.
            if (mEtPhone.getText().length() == 11) {
                mBtnSendCode.setEnabled(true);
                if (mEtCode.getText().length() > 0) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }


            } else {
                mBtnSendCode.setEnabled(false);
                mBtnLogin.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showBtn(boolean flag) {
        if (flag) {
            mBtnSendCode.setEnabled(true);
        } else {
            mBtnSendCode.setEnabled(false);
        }
    }

    /**
     * Back, the agreement links and the consent toggle are all handled here. The send-code button
     * is wired separately through CountDownButton.
     */
    @OnClick({R.id.btn_login, R.id.iv_back, R.id.btn_user_agreement, R.id.btn_user_agreement2, R.id.iv_login_check})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_login_check:
                if (isCheck) {
                    isCheck = false;
                    ivLoginCheck.setImageResource(R.drawable.ic_login_check_false);
                } else {
                    isCheck = true;
                    ivLoginCheck.setImageResource(R.drawable.ic_login_check);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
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

    public void login() {
        // Checks run in the order consent, phone format, code length; the first failure shows its
        // toast and stops the login.
        if (!isCheck) {
            ToastUtils.showShort("请先勾选隐私协议与用户协议");
            return;
        }
        if (!RegexUtils.isMobileSimple(mEtPhone.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // A code is accepted at 6 or more trimmed characters. For example, " 12345 " trims to 5
        // characters and is rejected.
        if (mEtCode.getText().toString().trim().length() < 6) {
            ToastUtils.showShort("请输入正确验证码");
            return;
        }

        // The inputs stay locked until onFinish re-enables them.
        mEtPhone.setEnabled(false);
        mEtCode.setEnabled(false);
        isControl.add(false);
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mEtPhone.getText().toString().trim());
        params.put("verifyCode", mEtCode.getText().toString().trim());

        ApiManager.getInstance().post(UserModel.class, UrlConstants.account.LOGIN, params, this);

    }


    @Override
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        if (UrlConstants.account.LOGIN.equals(url)) {
            // A failed login shows the server message and stops the chain before anything is
            // saved.
            if (!model.isSuccess()) {
                ToastUtils.showShort(model.getMessage());
                return;
            }
            // The stored mobile fills the phone field the next time initViews runs.
            SPUtils.getInstance().put("mobile", mEtPhone.getText().toString().trim());
            ((UserModel) model.getResult()).save();
            // Second request: its reply lands in the next branch, which saves that result and
            // closes the screen with RESULT_OK.
            ApiManager.getInstance().post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, LoginActivity.this);
        } else if (url.equals(UrlConstants.account.GET_ACCOUNT_INFO)) {
            ((UserModel) model.getResult()).save();
            setResult(RESULT_OK);
            finish();
        } else if (url.equals(UrlConstants.account.SEND_VERIFY_CODE)) {
            ToastUtils.showShort("验证码发送成功");
        }
    }

    /**
     * Undoes the input locks set in login().
     */
    @Override
    public void onFinish() {
        super.onFinish();
        mEtPhone.setEnabled(true);
        mEtCode.setEnabled(true);
    }

}
