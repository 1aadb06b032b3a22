/*
 * Read-only holder; applyTime stays the string as received and is never parsed into a date here.
 */
package com.elnoza.kechengbiao.model;

/**
 * 注销申请的结果，applyTime 为申请时间
 */
public class LogoutModel {

    private String applyTime;

    public String getApplyTime() {
        return applyTime;
    }
}
