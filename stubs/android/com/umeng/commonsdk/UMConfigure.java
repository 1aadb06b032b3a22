// Stand-in for umeng's analytics set-up (com.umeng.umsdk:common; the registry's 9.x fails bytecode
// verification under Robolectric). An analytics service: plain stand-in that only remembers the call.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static boolean initialized;

    public static void preInit(Context context, String appkey, String channel) {
        appKey = appkey;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
        initialized = true;
    }
}
