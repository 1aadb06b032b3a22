package com.elnoza.kechengbiao.model;

public class FissionActivitiesModel{

    /**
     * 裂变活动跳转的地址
     *
     * @return 始终返回 null
     */
    public String getUrl() {
        // This always returns null, so callers must handle a missing jump address.
        return null;
    }

}
