/*
 * Receives WeChat pay responses, turns the result code into a toast or a success event, and then
 * closes itself. On success it sets the hasChangeAccountInfo flag and posts the code on EventBus.
 * The account-info callback clears that flag, saves the returned user and sets the result to OK.
 */
package com.elnoza.kechengbiao.wxapi;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.king.pay.wxpay.wxapi.WXPayActivity;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.MessageWrap;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.net.IBaseHttpCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXPayActivity implements IBaseHttpCallBack {


    @Override
    public String getAppId() {
        return null;
    }


    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e(getClass().getSimpleName() + "：onResp", resp, resp.getType(), resp.errStr, resp.errCode, resp.transaction, resp.openId);

        // Only pay responses reach onPayResult; other response types are logged and ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            onPayResult(code, resp.errStr);
        }
    }

    @Override
    public void onPayResult(int code, String errStr) {

        LogUtils.e("：onPayResult", code, errStr);

        // 0 means paid, -2 means cancelled, and any other code counts as failure; every path
        // finishes the activity.
        if (code == 0) {//成功
            SPUtils.getInstance().put("hasChangeAccountInfo", true);
            // Subscribers get the code as text, so a success posts "0".
            EventBus.getDefault().post(MessageWrap.getInstance(code + ""));
            finish();
        } else if (code == -2) {//取消支付
            ToastUtils.showShort("您已取消付款!");
            finish();

        } else {//失败
            ToastUtils.showShort("参数错误");
            finish();
        }
    }

    @Override
    public void onSucess(String actionUrl, BaseModel baseModel) {
        if (actionUrl.equals(UrlConstants.account.GET_ACCOUNT_INFO)) {
            SPUtils.getInstance().put("hasChangeAccountInfo", false);
            UserModel userModel = (UserModel) baseModel.getResult();
            //保存用户信息
            userModel.save();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

}
