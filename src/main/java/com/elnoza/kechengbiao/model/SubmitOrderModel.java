/*
 * Read-only order reply. PayInfo is a separate type because payInfo arrives as a string that must
 * be parsed a second time for WeChat Pay before its req can be sent.
 */
package com.elnoza.kechengbiao.model;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 提交订单的结果。payInfo 对微信是 PayInfo 的 json，对支付宝是订单字符串
 */
public class SubmitOrderModel {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * 微信支付参数，req 的字段与 PayReq 同名
     */
    public static class PayInfo {
        private String appid;
        private PayReq req;

        public String getAppid() {
            return appid;
        }

        public PayReq getReq() {
            return req;
        }
    }
}
