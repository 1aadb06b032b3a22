package com.elnoza.kechengbiao.util;

import android.content.Context;

/**
 * The app's preference store is blankj's default one, so values written here are the ones read
 * through com.blankj.utilcode.util.SPUtils.getInstance() (e.g. NEXT_PERMISSIONS_TIME in
 * MainActivity).
 */
public class SPUtils {

    public static com.blankj.utilcode.util.SPUtils getInstance(Context context) {
        return com.blankj.utilcode.util.SPUtils.getInstance();
    }
}
