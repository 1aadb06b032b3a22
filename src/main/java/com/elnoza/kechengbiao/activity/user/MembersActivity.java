/*
 * Runs the membership purchase flow: it lists products in a three-column grid, lets a logged-in
 * user pick WeChat Pay or Alipay in a bottom dialog, then chains server calls whose replies all
 * come back through onSucess, keyed by URL. A payment goes through PAY_CHANNEL (when no channel is
 * known yet), CREATE, SUBMIT_ORDER, the payment SDK, then QUERY_PAY_ORDER polling and
 * GET_ACCOUNT_INFO. The order id is kept in SPUtils between submit and query, so a query started
 * by a broadcast, an EventBus message, onResume or onActivityResult checks the latest submitted
 * order.
 */
package com.elnoza.kechengbiao.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.adapter.user.MemberTypeAdapter;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.MessageWrap;
import com.elnoza.kechengbiao.model.PayStatusModel;
import com.elnoza.kechengbiao.model.SubmitOrderModel;
import com.elnoza.kechengbiao.model.user.MemberTypeModel;
import com.elnoza.kechengbiao.model.user.PlayChanneModel;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.util.ImageUtil;
import com.elnoza.kechengbiao.util.MyPayUtil;
import com.elnoza.kechengbiao.view.CommonTitleBar;
import com.elnoza.kechengbiao.view.CommonUserBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembersActivity extends BaseProtocolActivity implements View.OnClickListener {

    @BindView(R.id.ll_user_head)
    View llUserHead;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_member_status)
    TextView tvMemberStatus;
    @BindView(R.id.iv_user_head_right)
    ImageView ivUserHeadRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MemberTypeAdapter adapter;
    /**
     * Products shown in the grid; adapter.curSel indexes into it for the price and productId, so
     * it must be loaded before the pay dialog is shown or an order is created.
     */
    private ArrayList<MemberTypeModel> data = new ArrayList<>();
    private AlertDialog payDialog;
    private View payDialogView;
    private TextView tvMoneyWx, tvMoneyAli;
    private ImageView ivSelWx, ivSelAli;
    private CommonUserBar userBar;
    /**
     * Channel sent with SUBMIT_ORDER; set to the first available channel when the dialog is built
     * and changed by the dialog's option taps.
     */
    private String payChannel = "WECHAT_PAY";
    private static final String PAY_TYPE_WX = "WECHAT_PAY";
    private static final String PAY_TYPE_ALI = "ALIPAY";
    private ArrayList<PlayChanneModel> payChannelList = new ArrayList<>();
    /**
     * Filled from the PAY_CHANNEL reply; while both are false, showPayDialog fetches channels
     * instead of showing.
     */
    private boolean canPayWx = false, canPayAli = false;
    /**
     * Counts RETRY replies for the current poll; reset to 0 before each poll started by a
     * broadcast, onResume or onActivityResult.
     */
    private int tryCount = 0;
    private String curOrderId = "";

    public MembersActivity() {
        super(R.layout.act_members);
    }

    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("会员页");
        mTitle.showLeftIcon();
        llUserHead.setOnClickListener(this);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MemberTypeAdapter(this, data);
        rvList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
            }
        });

        // The product list loads right away; its reply replaces data and refreshes the grid.
        isControl.add(false);
        showDialog();
        ApiManager.getInstance().postList(MemberTypeModel.class, UrlConstants.product.PRODUCT_LIST, this);
        // A broadcast with this action restarts polling of the stored order from a zero retry
        // count.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tryCount = 0;
                queryPayOrder();
            }
        }, new IntentFilter("action_wx_pay_result"));
    }

    /**
     * Any MessageWrap posted on EventBus triggers a pay query on the main thread, without
     * resetting tryCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        LogUtils.e(getClass().getSimpleName() + "：onGetMessage", message);
        queryPayOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("MembersActivity.onResume", SPUtils.getInstance().getBoolean("hasChangeAccountInfo", false));
        // Only a saved accountId leads to a request; when the account-changed flag is set the
        // stored order is queried, which on SUCCESS also refreshes the account, otherwise the
        // account info is fetched directly.
        if (!SPUtils.getInstance().getString("accountId").isEmpty()) {
            if (SPUtils.getInstance().getBoolean("hasChangeAccountInfo", false)) {
                tryCount = 0;
                queryPayOrder();
            } else {
                getAccountInfo();
            }
        }
    }

    private void queryPayOrder() {
        isControl.add(false);
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // Queries the order id that submitOrder saved in SPUtils, so it is still available after
        // leaving the screen for the payment app.
        params.put("orderId", SPUtils.getInstance().getString("orderId"));
        ApiManager.getInstance().post(PayStatusModel.class, UrlConstants.order.QUERY_PAY_ORDER, params, this);
    }

    private void getPayChannel() {
        isControl.add(false);
        showDialog();
        ApiManager.getInstance().postList(PlayChanneModel.class, UrlConstants.product.PAY_CHANNEL, this);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (hasLoginMember(false)) {
            String mobile = SPUtils.getInstance().getString("mobile");
            // Masks digits 4 to 7: for 12345678901 this gives 123****8901; the number needs at
            // least 7 characters.
            String maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            tvUserName.setText(maskedMobile);
            ImageUtil.loadImage(this, SPUtils.getInstance().getString("headImg"), R.drawable.ic_user_head, ivUserHead);
            tvMemberStatus.setText(UserModel.getMemberStatusText());
            ivUserHeadRight.setVisibility(View.VISIBLE);
            String userType = SPUtils.getInstance().getString("usertype");
            // Any usertype containing vip, in any letter case, picks the open-member badge.
            ivUserHeadRight.setImageResource(userType.toLowerCase().contains("vip") ? R.drawable.ic_user_member_open : R.drawable.ic_user_member_close);
        } else {
            tvUserName.setText("未登录");
            tvMemberStatus.setText("您未开通会员");
            ivUserHeadRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucess(String url, BaseModel bm) {
        super.onSucess(url, bm);
        if (UrlConstants.product.PRODUCT_LIST.equals(url)) {
            data.clear();
            // The cast relies on postList having been given MemberTypeModel for this URL.
            data.addAll((ArrayList<MemberTypeModel>) bm.getResult());
            adapter.notifyDataSetChanged();
        } else if (UrlConstants.product.PAY_CHANNEL.equals(url)) {
            ArrayList<PlayChanneModel> list = (ArrayList<PlayChanneModel>) bm.getResult();
            // Flags are only ever set to true here; types other than the two known ones are
            // ignored, and the dialog is then shown.
            for (PlayChanneModel playChanneModel : list) {
                if (PAY_TYPE_WX.equals(playChanneModel.getType())) {
                    canPayWx = true;
                } else if (PAY_TYPE_ALI.equals(playChanneModel.getType())) {
                    canPayAli = true;
                }
            }
            showPayDialog();
        } else if (UrlConstants.order.CREATE.equals(url)) {
            // CREATE returns the new order id as a plain string, which is submitted with the
            // chosen channel.
            submitOrder((String) bm.getResult());
        } else if (UrlConstants.order.SUBMIT_ORDER.equals(url)) {
            SubmitOrderModel submitOrderModel = (SubmitOrderModel) bm.getResult();
            if (submitOrderModel != null && submitOrderModel.getPayInfo() != null) {
                // WeChat's payInfo is a JSON string parsed into PayInfo, whose appid is saved
                // before the request is sent; Alipay's payInfo string goes to the SDK as is.
                switch (payChannel) {
                    case PAY_TYPE_WX:
                        SubmitOrderModel.PayInfo payInfo = (SubmitOrderModel.PayInfo) this.fromJson(submitOrderModel.getPayInfo(), new TypeToken<SubmitOrderModel.PayInfo>() {
                        }.getType());
                        SPUtils.getInstance().put("wxAppid", payInfo.getAppid());
                        MyPayUtil.getInstance(this).sendWxPay(payInfo.getReq());
                        break;
                    case PAY_TYPE_ALI:
                        MyPayUtil.getInstance(this).sendAliPay(submitOrderModel.getPayInfo());
                        break;
                }
            }
            LogUtils.e(bm.toString());
        } else if (UrlConstants.order.QUERY_PAY_ORDER.equals(url)) {
            PayStatusModel payStatusModel = (PayStatusModel) bm.getResult();
            if (payStatusModel != null && payStatusModel.getResultCode() != null) {
                // RETRY re-queries while tryCount is below 10: starting from 0, ten more queries
                // follow, and the eleventh RETRY falls back to fetching account info. Other codes,
                // or a null result, do nothing more.
                switch (payStatusModel.getResultCode()) {
                    case "SUCCESS":
                        ToastUtils.showShort("开通成功");
                        getAccountInfo();
                        break;
                    case "FAIL":
                        ToastUtils.showShort("开通失败");
                        break;
                    case "RETRY":
                        if (tryCount++ < 10) {
                            queryPayOrder();
                        } else {
                            getAccountInfo();
                        }
                        break;
                }
            }
        } else if (url.equals(UrlConstants.account.GET_ACCOUNT_INFO)) {
            // Clears the account-changed flag so the next onResume fetches account info rather
            // than polling, saves the user, and sets RESULT_OK for the caller.
            SPUtils.getInstance().put("hasChangeAccountInfo", false);
            UserModel userModel = (UserModel) bm.getResult();
            userModel.save();
            setResult(RESULT_OK);
            refreshView();
        }
    }

    private void getAccountInfo() {
        isControl.add(false);
        showDialog();
        ApiManager.getInstance().post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, this);
    }

    @Override
    @OnClick({R.id.ll_user_head, R.id.btn_open_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_head:
                // hasLoginMember() gates both actions; request code 1 brings the user back through
                // onActivityResult, which re-queries the order on RESULT_OK.
                if (hasLoginMember()) {
                    ActivityUtils.startActivityForResult(this, UserInfoActivity.class, 1);
                }
                break;
            case R.id.btn_open_member:
                if (hasLoginMember()) {
                    showPayDialog();
                }
                break;
        }
    }

    public void showPayDialog() {
        // With no channel known, this fetches channels and returns; the PAY_CHANNEL reply calls
        // this method again.
        if (!canPayWx && !canPayAli) {
            getPayChannel();
            return;
        }
        // The dialog, its views and listeners are built once; channel visibility and the default
        // selection come from the flags at that moment, while later calls only refresh prices and
        // reshow.
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(this, R.style.BottomDialogStyle).create();
            payDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
            tvMoneyWx = payDialogView.findViewById(R.id.tv_money_wx);
            tvMoneyAli = payDialogView.findViewById(R.id.tv_money_ali);
            ivSelWx = payDialogView.findViewById(R.id.iv_sel_wx);
            ivSelAli = payDialogView.findViewById(R.id.iv_sel_ali);
            payDialogView.findViewById(R.id.ll_pay_type_wx).setVisibility(canPayWx ? View.VISIBLE : View.GONE);

            // The divider shows only when both channels are offered.
            payDialogView.findViewById(R.id.v_pay_line1).setVisibility(canPayWx && canPayAli ? View.VISIBLE : View.GONE);

            payDialogView.findViewById(R.id.ll_pay_type_ali).setVisibility(canPayAli ? View.VISIBLE : View.GONE);

            if (canPayWx) {
                payChannel = PAY_TYPE_WX;
                ivSelWx.setSelected(true);
            } else if (canPayAli) {
                payChannel = PAY_TYPE_ALI;
                ivSelAli.setSelected(true);
            }
            View.OnClickListener payTypeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both marks are cleared first so exactly one channel stays selected after a
                    // tap.
                    ivSelWx.setSelected(false);
                    ivSelAli.setSelected(false);
                    switch (view.getId()) {
                        case R.id.ll_pay_type_wx:
                            payChannel = PAY_TYPE_WX;
                            ivSelWx.setSelected(true);
                            break;
                        case R.id.ll_pay_type_ali:
                            payChannel = PAY_TYPE_ALI;
                            ivSelAli.setSelected(true);
                            break;
                    }
                }
            };
            payDialogView.findViewById(R.id.ll_pay_type_wx).setOnClickListener(payTypeListener);
            payDialogView.findViewById(R.id.ll_pay_type_ali).setOnClickListener(payTypeListener);
            payDialogView.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes as soon as the order request is sent; the rest continues
                    // in onSucess.
                    createOrder();
                    payDialog.dismiss();
                }
            });
            payDialog.setView(payDialogView);
        }
        // Both labels show the same discounted price of the selected product.
        tvMoneyWx.setText(data.get(adapter.curSel).getDiscountPrice() + "元");
        tvMoneyAli.setText(data.get(adapter.curSel).getDiscountPrice() + "元");
        payDialog.show();
        // Window attributes are set after show(), pinning the dialog to the bottom at full width.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    private void createOrder() {
        isControl.add(false);
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // Orders the product selected in the grid by its productId; the reply is the order id
        // handled in onSucess.
        params.put("productId", data.get(adapter.curSel).getProductId());
        ApiManager.getInstance().post(String.class, UrlConstants.order.CREATE, params, this);
    }

    private void submitOrder(String orderId) {
        // Saving the id before submitting lets any later query find this order, even after
        // returning from the payment app.
        SPUtils.getInstance().put("orderId", orderId);
        isControl.add(false);
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel);
        ApiManager.getInstance().post(SubmitOrderModel.class, UrlConstants.order.SUBMIT_ORDER, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reset tryCount and, except for request code 999, start a new
        // order query.
        if (resultCode != RESULT_OK) {
            return;
        }
        tryCount = 0;
        switch (requestCode) {
            case 999:
                break;
            default:
                queryPayOrder();
                break;
        }
    }
}
