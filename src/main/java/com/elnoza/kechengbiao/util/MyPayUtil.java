package com.elnoza.kechengbiao.util;

import android.content.Context;

import com.elnoza.kechengbiao.model.MessageWrap;
import com.king.pay.PaySender;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a submitted order to the pay app. WeChat answers through wxapi.WXPayEntryActivity; Alipay
 * answers here, and a paid answer is posted as a MessageWrap, on which MembersActivity queries the
 * order.
 */
public class MyPayUtil {
    private Context mContext;

    private MyPayUtil(Context context) {
        this.mContext = context;
    }

    public static MyPayUtil getInstance(Context context) {
        return new MyPayUtil(context);
    }

    public void sendWxPay(PayReq req) {
        PaySender.sendWxPay(mContext, req);
    }

    public void sendAliPay(String payInfo) {
        String resultStatus = PaySender.sendAliPay(payInfo);
        if ("9000".equals(resultStatus)) {//成功
            EventBus.getDefault().post(MessageWrap.getInstance(resultStatus));
        }
    }
}
