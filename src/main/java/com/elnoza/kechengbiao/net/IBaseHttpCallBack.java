/*
 * Receives the outcome of an ApiManager request. onSucess gets the path and the parsed model only
 * for a successful reply, and ApiManager calls onFinish after each outcome. getDefaultMap returns
 * a new map holding the same device fields that ApiManager's initMap adds, without appName.
 */
package com.elnoza.kechengbiao.net;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.elnoza.kechengbiao.model.BaseModel;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

public interface IBaseHttpCallBack {
    void onSucess(String urlPath, BaseModel responseBody);

    void onFinish();

    default Map<String, Object> getDefaultMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("channel", AnalyticsConfig.getChannel(Utils.getApp()));
        map.put("deviceModel", Build.MODEL);
        map.put("deviceType", "ANDROID");
        map.put("version", AppUtils.getAppVersionName());
        map.put("uuid", DeviceUtils.getUniqueDeviceId());
        return map;
    }
}
