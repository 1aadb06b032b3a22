/*
 * Static helpers that build, without showing, either a platform ProgressDialog with a message or a
 * plain Dialog hosting a caller's view pinned by gravity at full screen width. The two-argument
 * overload delegates with cancelling disabled.
 */
package com.elnoza.kechengbiao.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.elnoza.kechengbiao.R;

public class MyProgressDialog {

    /**
     * 等待进度条弹窗
     */
    public static ProgressDialog getDialog(Context context, String message) {
        return getDialog(context, message, false);
    }

    /**
     * 等待进度条弹窗
     */
    public static ProgressDialog getDialog(Context context, String message, boolean isCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(false);
        dialog.setMessage(message);
        // When false, back and outside taps cannot close it, so the caller must dismiss it when
        // the work ends.
        dialog.setCancelable(isCancel);
        return dialog;
    }

    /**
     * 显示弹窗
     */
    public static Dialog getDialog(Context context, View view, int gravity, boolean isCancel) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        //设置是否可取消
        dialog.setCancelable(isCancel);
        //可以用"ContentView"方式声明Dialog的视图
        dialog.getWindow().setContentView(view);
        //设置dialog展示的位置
        dialog.getWindow().setGravity(gravity);
        //设置dialog宽度为屏幕的宽度
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is the screen width in pixels and height wraps the content; the attributes are
        // written back with setAttributes so the window applies them.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }
}
