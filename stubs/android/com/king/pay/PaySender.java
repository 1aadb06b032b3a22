// Stand-in for the king-pay senders and the pay apps behind them (WeChat pay, Alipay): billing is not rebuilt.
// Every payment answers unpaid (cancelled by the user); only a test sets paid.
package com.king.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class PaySender {
    /**
     * Set by tests alone: payments then answer paid (WeChat errCode 0, Alipay "9000").
     */
    public static boolean paid = false;

    private PaySender() {
    }

    /**
     * Answers like the WeChat app: starts &lt;package&gt;.wxapi.WXPayEntryActivity with a PayResp whose
     * errCode is -2 (cancelled), or 0 when paid. False, like the SDK's sendReq, for no request.
     */
    public static boolean sendWxPay(Context context, PayReq req) {
        if (req == null) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Answers like Alipay's cashier with the result status: "6001" (cancelled), or "9000" when paid.
     */
    public static String sendAliPay(String orderInfo) {
        return paid ? "9000" : "6001";
    }
}
