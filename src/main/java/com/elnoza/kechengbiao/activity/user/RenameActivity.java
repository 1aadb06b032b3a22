/*
 * Lets the user edit the nickname. The title bar's confirm action checks the text, then posts it
 * to the account-edit endpoint. When that succeeds, the name is stored in SPUtils under
 * "nickname", the result is set to RESULT_OK and the screen closes. refreshView fills the field
 * from that same stored key, and a TextWatcher caps input at ten characters. curName carries the
 * name that was sent from the click to onSucess.
 */
package com.elnoza.kechengbiao.activity.user;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class RenameActivity extends BaseProtocolActivity {

    private Dialog changeNameDialog;

    private boolean isChangeName = false;
    private String curName = "";

    @BindView(R.id.tv_rename)
    EditText tvRename;

    public RenameActivity() {
        super(R.layout.act_rename);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("修改昵称");
        mTitle.setLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank or whitespace-only text is rejected. Trim is used just for this
                // check, so "  ab " is sent with its spaces.
                if (tvRename.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort("您的昵称不符合要求，更改失败");
                } else {
                    curName = tvRename.getText().toString();
                    isChangeName = true;
                    isControl.add(false);
                    showDialog();
                    Map<String, Object> params = new HashMap<>();
                    params.put("nickname", curName);
                    // The reply comes back to this activity's onSucess; Object.class is passed
                    // because the response body is not read.
                    ApiManager.getInstance().post(Object.class, UrlConstants.account.EDIT_ACCOUNT_INFO, params, RenameActivity.this);
                }
            }
        });
        setEditTextInhibitInputSpeChat(tvRename);
        tvRename.setMaxLines(1);
        tvRename.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int length = 10;
                // 昵称最多保留 10 个字符
                if (s.length() > length) {
                    // setText fires onTextChanged again with the shorter text, which then passes
                    // the check and stops. For example, pasting 12 characters keeps the first 10.
                    tvRename.setText(s.subSequence(0, length));
                }
                // setText moves the cursor, so it is put back at the end after every change.
                tvRename.setSelection(tvRename.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void refreshView() {
        super.refreshView();
        // If no nickname is stored, SPUtils returns an empty string and the field is cleared.
        tvRename.setText(SPUtils.getInstance().getString("nickname"));
    }

    @Override
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        // Only the account-edit reply is handled here; other URLs get only the base handling.
        if (url.equals(UrlConstants.account.EDIT_ACCOUNT_INFO)) {
            SPUtils.getInstance().put("nickname", curName);
            setResult(RESULT_OK);
            finish();
        }
    }


}
