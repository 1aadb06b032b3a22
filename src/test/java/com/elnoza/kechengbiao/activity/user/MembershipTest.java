/*
 * Walks the membership purchase flow: the three-product list, the pay dialog with its WeChat and
 * Alipay channels, and the orders created and submitted on the server. The static flag
 * PaySender.paid decides whether a payment answer comes back as paid. Each test keeps its screen
 * in `members` so that the @After hook can clear the flag and unregister that screen from
 * EventBus.
 */
package com.elnoza.kechengbiao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.wxapi.WXPayEntryActivity;
import com.king.pay.PaySender;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MembershipTest extends AppTestBase {

    /**
     * Set by each test so that unpaid() can unregister this exact instance.
     */
    private MembersActivity members;

    @After
    public void unpaid() {
        // The flag is static, so without this reset a paid answer would carry into the next test.
        PaySender.paid = false;
        // EventBus outlives the test: the screen must not hear the next test's payments.
        EventBus.getDefault().unregister(members);
    }

    /** J22: the products, the pay dialog with the allowed channels and the price, WeChat and Alipay orders that end unpaid. */
    @Test
    public void payEndsUnpaid() {
        login("13800000003");
        members = start(MembersActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_list);
        // The rows load asynchronously. Row 1 is the ￥98 product marked hot.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("月度会员", text(list.getChildAt(0), R.id.tv_type_name));
        assertEquals("￥98", text(list.getChildAt(1), R.id.tv_type_money));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_hot).getVisibility());
        list.getChildAt(1).performClick();
        idle();

        Dialog pay = openPayDialog(members);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_type_wx).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_type_ali).getVisibility());
        // The dialog repeats the chosen product's price as "98元".
        assertEquals("98元", text(pay.findViewById(R.id.ll_pay_type_wx), R.id.tv_money_wx));
        // No channel has been clicked yet, and the order is submitted as WECHAT_PAY.
        pay.findViewById(R.id.btn_pay).performClick();
        // The pay request ends by starting an activity, whose intent is then delivered to the
        // WeChat answer screen.
        waitFor(() -> shadowOf(members).peekNextStartedActivity() != null);
        assertTrue(server.log.stream().anyMatch(l -> l.contains("order/create") && l.contains("\"productId\":\"2\"")));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("submitOrder") && l.contains("WECHAT_PAY")));
        Intent answer = shadowOf(members).getNextStartedActivity();
        WXPayEntryActivity entry = start(answer, WXPayEntryActivity.class);
        // With PaySender.paid still false, the answer reads as a cancelled payment, and the entry
        // screen closes itself.
        assertEquals("您已取消付款!", toastText());
        assertTrue(entry.isFinishing());

        openPayDialog(members);
        pay.findViewById(R.id.ll_pay_type_ali).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Waits for the Alipay submission, then for the dialog to close.
        waitFor(() -> server.log.stream().anyMatch(l -> l.contains("submitOrder") && l.contains("ALIPAY")));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unpaid answer never triggers an order query, and the membership status stays
        // unchanged.
        assertFalse(server.log.stream().anyMatch(l -> l.contains("queryPayOrder")));
        assertEquals("您未开通会员", text(members.getWindow().getDecorView(), R.id.tv_member_status));
    }

    /** Switched to paid by the test, the app's own path runs: WeChat's flag and message, Alipay's message, the order query (the stand-in's orders stay unpaid). */
    @Test
    public void paidAnswerQueriesTheOrder() {
        login("13800000004");
        members = start(MembersActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() == 3);
        // The flag is set only after the list has loaded, so it affects just the payments that
        // follow.
        PaySender.paid = true;
        // The default WeChat channel is used here.
        openPayDialog(members).findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(members).peekNextStartedActivity() != null);
        start(shadowOf(members).getNextStartedActivity(), WXPayEntryActivity.class);
        // The paid WeChat path sets this stored flag.
        assertTrue(SPUtils.getInstance().getBoolean("hasChangeAccountInfo"));
        waitFor(() -> "开通失败".equals(toastText()));
        // The query carries the order id that the app stored under "orderId".
        assertTrue(server.log.stream().anyMatch(l -> l.contains("queryPayOrder") && l.contains(SPUtils.getInstance().getString("orderId"))));

        ShadowToast.reset();
        Dialog pay = openPayDialog(members);
        pay.findViewById(R.id.ll_pay_type_ali).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "开通失败".equals(toastText()));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("queryPayOrder") && l.contains(SPUtils.getInstance().getString("orderId"))));
    }

    /** Pay: the channels come first, the dialog then shows (the loading dialog is not it). */
    private static Dialog openPayDialog(MembersActivity members) {
        click(members, R.id.btn_open_member);
        // All three conditions are read again on every poll, because the latest dialog can change
        // while the channels load.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
