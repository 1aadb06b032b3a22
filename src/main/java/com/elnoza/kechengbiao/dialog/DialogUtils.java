/*
 * Factory that builds the bottom menu dialog without showing it, so callers must call show().
 */
package com.elnoza.kechengbiao.dialog;

import android.content.Context;

public class DialogUtils {

    /**
     * 底部菜单弹窗
     */
    public static BottomCirTraDialog getBottomMenuDialog(Context context, BottomCirTraDialog.SelectDialogListener listener, String[] items) {
        return new BottomCirTraDialog(context, listener, items);
    }
}
