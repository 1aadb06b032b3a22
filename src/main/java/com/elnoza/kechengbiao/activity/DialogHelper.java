/*
 * Shows permission-related dialogs on whichever activity is currently on top, as callbacks for
 * PermissionUtils. One dialog passes the user's answer back to a pending permission request. The
 * other sends the user to the app's system settings. Both do nothing when no activity is on top,
 * and neither can be dismissed without pressing a button.
 */
package com.elnoza.kechengbiao.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

public class DialogHelper {

    /**
     * Pressing a button calls again(true) to continue the pending permission request or
     * again(false) to drop it. Because the dialog is not cancelable, the request always gets one
     * of these two answers.
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {

        Activity topActivity = ActivityUtils.getTopActivity();
        // With no activity on top there is nowhere to show the dialog, so shouldRequest is never
        // called.
        if (topActivity == null) return;

        new MaterialDialog.Builder(topActivity)
                .title("提示")
                .content("需要同意权限才能正确使用")
                .positiveText("同意")
                .negativeText("不同意")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        shouldRequest.again(true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        shouldRequest.again(false);
                    }
                })
                .show();
    }

    /**
     * Either button finishes the top activity. The positive button first opens this app's system
     * details page so the user can grant permissions there.
     */
    public static void showOpenAppSettingDialog() {

        // Declared final so the button callbacks below can use it to finish the same activity that
        // showed the dialog.
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;

        new MaterialDialog.Builder(topActivity)
                .title("提示")
                .content("请去设置打开相机、读写手机存储、以及获取手机信息的权限？")
                .positiveText("去打开")
                .negativeText("不打开")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.launchAppDetailsSettings();
                        topActivity.finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        topActivity.finish();
                    }
                })
                .show();
    }
}
