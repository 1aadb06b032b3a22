package com.elnoza.kechengbiao.util;

import android.app.Application;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * SDK set-up allowed before the user agreement is accepted: umeng's pre-initialisation, which
 * collects nothing. The full start (MyApplication.initUM) follows once the agreement is accepted.
 */
public class InItSdk {

    private static InItSdk instance;

    public static InItSdk getInstance() {
        if (instance == null) {
            instance = new InItSdk();
        }
        return instance;
    }

    public void init(Application application) {
        // Same key and channel as MyApplication.initUM.
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", AnalyticsConfig.getChannel(application));
    }
}
