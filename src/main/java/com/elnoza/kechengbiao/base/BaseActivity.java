package com.elnoza.kechengbiao.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.activity.WebActivity;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.activity.user.LoginActivity;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity built from one layout. onCreate sets it, binds the annotated fields, then runs
 * getIntentData, findIds, initViews and refreshView in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by the screens that have a title bar; null on the others.
     */
    public CommonTitleBar mTitle;

    /**
     * True on the main screen: back asks before the app is left.
     */
    protected boolean mNeedFinishApp = false;

    private int mLayoutResId;

    private Dialog exitAppDialog;

    public BaseActivity(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutResId);
        ButterKnife.bind(this);
        getIntentData();
        findIds();
        initViews();
        // Screens fill their data here, so each one shows it as soon as it opens.
        refreshView();
    }

    public void getIntentData() {

    }

    public void findIds() {

    }

    public abstract void initViews();

    public void refreshView() {

    }

    public MyScheduleDataManager getScheduleDataManager() {
        return MyScheduleDataManager.getInstance(this);
    }

    @Override
    public void onBackPressed() {
        if (mNeedFinishApp) {
            // The dialog is built on the first back press and reused after that.
            if (exitAppDialog == null) {
                exitAppDialog = MyCustomDialog.getExitAppDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            exitAppDialog.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Logged in means UserModel.save stored both a token and an account id. When not, LoginActivity
     * is opened with AppConfig.REQUEST_LOGIN.
     */
    public boolean hasLoginMember() {
        return hasLoginMember(true);
    }

    /**
     * With showLogin false this only answers, and nothing is opened.
     */
    public boolean hasLoginMember(boolean showLogin) {
        boolean login = !SPUtils.getInstance().getString(UserModel.KEY_TOKEN).isEmpty()
                && !SPUtils.getInstance().getString(UserModel.KEY_ACCOUNT_ID).isEmpty();
        if (!login && showLogin) {
            ActivityUtils.startActivityForResult(this, LoginActivity.class, AppConfig.REQUEST_LOGIN);
        }
        return login;
    }

    /**
     * Removes every key that UserModel.save writes.
     */
    public void logout() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(UserModel.KEY_APPLY_CANCEL_TIME);
        sp.remove(UserModel.KEY_ACCOUNT_ID);
        sp.remove(UserModel.KEY_TOKEN);
        sp.remove(UserModel.KEY_MOBILE);
        sp.remove(UserModel.KEY_USER_HEAD);
        sp.remove(UserModel.KEY_USER_NAME);
        sp.remove(UserModel.KEY_USER_TYPE);
        sp.remove(AppConfig.SP_IS_MEMBER);
        sp.remove(UserModel.KEY_VIP_EXPIRE_TIME);
        sp.remove(UserModel.KEY_VIP_EXPIRE_DAYS);
    }

    /**
     * Opens the page in WebActivity, with the title shown in its title bar.
     */
    public void openWebUrl(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void openWeb(String title, String url) {
        openWebUrl(title, url);
    }

    /**
     * Drops every typed or pasted character that is not a letter, digit, space, '_' or '-', so
     * symbols, punctuation and emoji never reach the text.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            private final Pattern pattern = Pattern.compile("[^\\p{L}\\p{N} _-]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source.subSequence(start, end));
                // null keeps the input as it is.
                return matcher.find() ? matcher.replaceAll("") : null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
