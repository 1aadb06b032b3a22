/*
 * Read-only holder; resultCode is a plain string, so callers compare it with the literal codes.
 */
package com.elnoza.kechengbiao.model;

/**
 * 订单支付状态：SUCCESS、FAIL 或 RETRY
 */
public class PayStatusModel {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
