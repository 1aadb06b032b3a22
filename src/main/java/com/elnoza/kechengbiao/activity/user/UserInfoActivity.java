/*
 * Shows the stored profile from SPUtils: avatar, nickname, and the mobile number both masked and
 * in full. The user can change the avatar, open RenameActivity, or log out. An avatar change runs
 * in steps: the album pick comes back to onActivityResult, where the image is saved and uploaded.
 * The UPLOAD_FILE reply in onSucess then posts the returned path as headImg to EDIT_ACCOUNT_INFO,
 * and that reply stores it and redraws. isChangeName picks which stored key the edit reply
 * updates; curHead and curName carry the sent values to it. Any OK result also sets this
 * activity's own result to RESULT_OK.
 */
package com.elnoza.kechengbiao.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.intf.SelectImageListener;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.util.BitmapUtil;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseProtocolActivity implements View.OnClickListener {

    private Dialog logoutDialog;
    private Dialog changeNameDialog;

    private boolean isChangeName = false;
    private String curName = "";
    private String curHead = "";


    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;

    public UserInfoActivity() {
        super(R.layout.act_user_info);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("个人信息");
        mTitle.showLeftIcon();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        ImageUtil.loadImage(UserInfoActivity.this, SPUtils.getInstance().getString("headImg"), R.drawable.ic_user_head, ivUserHead);
        String mobile = SPUtils.getInstance().getString("mobile");
        // Keeps the first three and the last characters from index 7 onward, so the stored mobile
        // needs at least 7 characters. For example, 12345678901 becomes 123****8901.
        mobile = String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7, mobile.length()));
        // When no nickname is stored, the masked mobile is shown in its place.
        tvUserName.setText(SPUtils.getInstance().getString("nickname", mobile));
        tvUserMobile.setText(SPUtils.getInstance().getString("mobile"));

    }

    @OnClick({R.id.ll_user_head, R.id.ll_user_name, R.id.btn_logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_head:
                ImageUtil.selectFromAlbum(this);
                break;
            case R.id.ll_user_name:
                ActivityUtils.startActivityForResult(this, RenameActivity.class, 0);
                break;
            case R.id.btn_logout:
                // The confirm dialog is built on first use and reused. Its confirm action
                // dismisses it, logs out, returns RESULT_OK and finishes.
                if (logoutDialog == null) {
                    logoutDialog = MyCustomDialog.getDialog(this, "确定退出登录？", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logoutDialog.dismiss();
                            logout();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                logoutDialog.show();
                break;
        }
    }

    @Override
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        // The flag chooses which stored key gets the value that was just sent; the result is then
        // set and the page redrawn.
        if (url.equals(UrlConstants.account.EDIT_ACCOUNT_INFO)) {
            if (isChangeName) {
                SPUtils.getInstance().put("nickname", curName);
            } else {
                SPUtils.getInstance().put("headImg", curHead);
            }
            setResult(RESULT_OK);
            refreshView();
        } else if (url.equals(UrlConstants.common.UPLOAD_FILE)) {
            // The upload was requested with String.class, so getResult holds the string the server
            // returned. It is sent on as headImg, with isChangeName cleared so the next reply
            // updates the avatar key.
            curHead = (String) model.getResult();
            isChangeName = false;
            isControl.add(false);
            Map<String, Object> params = new HashMap<>();
            params.put("headImg", curHead);
            ApiManager.getInstance().post(Object.class, UrlConstants.account.EDIT_ACCOUNT_INFO, params, UserInfoActivity.this);
        } else if (url.equals(UrlConstants.account.CANCEL_ACCOUNT)) {
            logout();
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so neither the refresh nor the image handling
        // runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        // This runs for every OK result, including a return from RenameActivity, so the redraw
        // picks up the nickname it stored.
        setResult(RESULT_OK);
        refreshView();
        // selectPic is the callback ImageUtil uses for a picked image; it saves a scaled copy and
        // starts the upload.
        ImageUtil.onActivityResult(this, requestCode, resultCode, data, new SelectImageListener() {
            @Override
            public void selectPic() {
                // The saved name keeps the picked file's extension. For example, IMG_1.jpg is
                // saved as my_head_image.jpg in AppConfig.DIR_IMG.
                String fileName = AppConfig.DIR_IMG + File.separator + "my_head_image"
                        + ImageUtil.getFileName().substring(ImageUtil.getFileName().lastIndexOf("."));
                String filePath = BitmapUtil.save(fileName, BitmapUtil.getimage(ImageUtil.getFileName()), 100);
                isControl.add(false);
                showDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("folderType", "head");
                // The file is uploaded with folderType "head", and the reply is handled in
                // onSucess's UPLOAD_FILE branch.
                ApiManager.getInstance().post(String.class, UrlConstants.common.UPLOAD_FILE, params, filePath, UserInfoActivity.this);
            }
        });
    }
}
