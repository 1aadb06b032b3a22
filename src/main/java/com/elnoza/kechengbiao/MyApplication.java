/*
 * Application entry point that keeps static handles to itself and its context, creates the app's
 * file directories, and starts an SDK on first launch. The "firstOpen" preference controls both
 * paths: SDK init runs only while the flag is unset or true, and initUM does nothing in that same
 * state.
 */
package com.elnoza.kechengbiao;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.util.InItSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is null for anything that reads it before the application has been
     * created.
     */
    public static Context mContext;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        instance = this;
        Utils.init(this);

        initFileDir();

        SPUtils firstOpen = SPUtils.getInstance("firstOpen");
        // An absent key counts as true, so a fresh install always takes this branch.
        if (firstOpen.getBoolean("firstOpen", true)) {
            InItSdk.getInstance().init(this);

        }
    }

    public void initUM() {
        SPUtils firstOpen = SPUtils.getInstance("firstOpen");
        // Returns early while the flag is unset or true, so analytics starts only after something
        // stores false under "firstOpen".
        if (firstOpen.getBoolean("firstOpen", true)) return;
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }


    /**
     * mkdir creates only the last level of each path, so a directory whose parent is missing is
     * not created. The return value is not checked. Paths that already exist are left unchanged,
     * so repeat calls such as the one from MainActivity are harmless.
     */
    public void initFileDir() {
        File fileAppDir = new File(AppConfig.APP_PATH);
        if (!fileAppDir.exists()) {
            fileAppDir.mkdir();
        }

        File fileDirCache = new File(AppConfig.DIR_CACHE);
        if (!fileDirCache.exists()) {
            fileDirCache.mkdir();
        }

        File fileDirImg = new File(AppConfig.DIR_IMG);
        if (!fileDirImg.exists()) {
            fileDirImg.mkdir();
        }

        File fileDirCpimg = new File(AppConfig.DIR_CPIMG);
        if (!fileDirCpimg.exists()) {
            fileDirCpimg.mkdir();
        }
    }
}
