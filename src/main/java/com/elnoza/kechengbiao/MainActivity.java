/*
 * Hosts the app's three bottom tabs and sends finished OCR work on to the result screen. initViews
 * sets up the OCR manager, a reusable alert builder and the app's file directories. loadFragment
 * first runs the permission check, which may show a one-time explanation dialog, and then
 * registers the tab labels, icons and fragments. onActivityResult opens OcrResultActivity for two
 * request codes, and onDestroy releases the OCR instance.
 */
package com.elnoza.kechengbiao;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.baidu.ocr.sdk.OCR;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.activity.MainFragment;
import com.elnoza.kechengbiao.activity.ocr.OcrResultActivity;
import com.elnoza.kechengbiao.activity.schedule.ScheduleFragment1;
import com.elnoza.kechengbiao.activity.user.MyFragment;
import com.elnoza.kechengbiao.base.BaseFragmentActivity;
import com.elnoza.kechengbiao.dialog.RequestPermissionDialog;
import com.elnoza.kechengbiao.util.MyOcrManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    /**
     * One builder is shared by every alertText call, so each call overwrites the title and message
     * set by the one before.
     */
    private AlertDialog.Builder alertDialog;
    private boolean hasGotToken = false;


    public MainActivity() {
        super(R.layout.act_fragment_list_bottom);
    }

    @Override
    public void initViews() {

        mNeedFinishApp = true;

        MyOcrManager.getInstance(this);

        alertDialog = new AlertDialog.Builder(this);

        ((MyApplication) getApplication()).initFileDir();

    }

    @Override
    protected void loadFragment() {

        requestPermissions();

        // Labels, icons and the addFragment calls below are all in the same order, three each, so
        // the entry at each position must match across the three.
        setTabContentArray(new String[]{"首页", "课程表", "我的"});
        setTabIconArray(new int[]{R.drawable.sl_footer_menus1_icon, R.drawable.sl_footer_menus2_icon, R.drawable.sl_footer_menus3_icon});

//      ------------------------  添加一些fragment  ---------------------------------------------------------
        addFragment(new MainFragment());
        addFragment(new ScheduleFragment1());
        addFragment(new MyFragment());


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        if (OCR.getInstance(this) != null) {
            OCR.getInstance(this).release();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 106 opens the result screen with no extras.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            ActivityUtils.startActivity(OcrResultActivity.class);
        }
        // Request code 166 copies the caller's "language" extra and adds isTranslation=true, so
        // the result screen gets both values. A missing language extra arrives as -1.
        if (requestCode == 166 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("language", data.getIntExtra("language", -1));
            intent.putExtra("isTranslation", true);
            intent.setClass(this, OcrResultActivity.class);
            ActivityUtils.startActivity(intent);
        }
    }


    private void alertText(final String title, final String message) {
        // Posting to the UI thread lets this be called from background callbacks, because dialogs
        // may only be shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    private void infoPopText(final String result) {
        alertText("", result);
    }


    /**
     * 动态获取权限
     */
    public void requestPermissions() {
        // When nothing is stored, the default is one millisecond in the past, so the check below
        // passes and permissions are asked for. A stored time later than now, such as now plus one
        // hour, makes this method return without a dialog until that time passes.
        long nextRequestPermissionsTime = SPUtils.getInstance().getLong(RequestPermissionDialog.NEXT_PERMISSIONS_TIME, System.currentTimeMillis() - 1L);
        if (nextRequestPermissionsTime > System.currentTimeMillis()) {
            return;
        }
        List<String> permissions = checkAndRequestPermission();
        if (permissions.size() != 0) {
            // The dialog only explains the request. The system request runs in onAgree, which
            // checks again so it skips anything granted while the dialog was open.
            RequestPermissionDialog dialog = new RequestPermissionDialog(this, new RequestPermissionDialog.CancellationInterfaces() {
                @Override
                public void onAgree() {
                    RequestPermission(checkAndRequestPermission());
                }
            });
            // Not cancelable, so the user has to answer through the dialog's own buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 检测权限
     */
    private List<String> checkAndRequestPermission() {
        // Returns an empty list when storage read, storage write and camera are all granted, which
        // makes both callers do nothing.
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        return permissions;
    }

    /**
     * 权限 请求
     */
    public void RequestPermission(List<String> permissions) {
        // An empty list is ignored. Otherwise the list is copied into an array because the
        // platform call takes String[], and 1024 is the request code for the result.
        if (permissions.size() != 0) {
            String[] p = new String[permissions.size()];
            permissions.toArray(p);
            requestPermissions(p, 1024);
        }
    }

}
