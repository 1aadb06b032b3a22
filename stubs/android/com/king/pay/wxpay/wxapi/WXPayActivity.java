// Stand-in for the king-pay WeChat module's WXPayActivity (com.king.pay.wxpay.wxapi): the Activity the pay app
// starts with its answer (a PayResp in the extras, see com.king.pay.PaySender), handed on to onResp.
package com.king.pay.wxpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public abstract class WXPayActivity extends Activity {

    public abstract String getAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.getExtras() == null) {
            finish();
            return;
        }
        onResp(new PayResp(intent.getExtras()));
    }

    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            onPayResult(resp.errCode, resp.errStr);
        }
    }

    public void onPayResult(int code, String errStr) {
        finish();
    }
}
