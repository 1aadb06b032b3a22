package com.elnoza.kechengbiao.util;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.model.MessageWrap;
import com.king.pay.PaySender;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a submitted order to the pay app. WeChat answers through wxapi.WXPayEntryActivity; the
 * Alipay answer is handled here the same way.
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
            // As for WeChat: the account info is reloaded and the order polled.
            SPUtils.getInstance().put("hasChangeAccountInfo", true);
            EventBus.getDefault().post(MessageWrap.getInstance(resultStatus));
        } else if ("6001".equals(resultStatus)) {//取消支付
            ToastUtils.showShort("您已取消付款!");
        }
    }
}
