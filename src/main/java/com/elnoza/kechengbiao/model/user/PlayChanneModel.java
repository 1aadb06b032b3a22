package com.elnoza.kechengbiao.model.user;

/**
 * 支付渠道，type 为 WECHAT_PAY 或 ALIPAY
 */
public class PlayChanneModel {

    private String type;

    public String getType() {
        return type;
    }
}
