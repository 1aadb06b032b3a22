/*
 * Tests phone and SMS-code login. One test starts from the 我的 page: the send button is off for 10
 * digits and on for 11, a countdown runs, and a successful login stores the mobile and token,
 * after which the page shows the masked number once the result is passed back. The other test
 * checks the refusals, in order: agreement not ticked, bad phone, malformed code, and a code the
 * server rejects.
 */
package com.elnoza.kechengbiao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.view.CountDownButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class LoginTest extends AppTestBase {

    /** J19 from 我的: the head opens login; send code, count down, the SMS code logs in; 我的 shows the account. */
    @Test
    public void loginFromMyPage() {
        MainActivity main = start(MainActivity.class);
        // Page index 2 of the pager is the 我的 page that holds the user head.
        main.viewPager.setCurrentItem(2);
        idle();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        click(main, R.id.ll_user_head);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup();
        LoginActivity login = screen.get();
        CountDownButton send = login.findViewById(R.id.btn_send_code);
        type(login, R.id.et_phone, "1380000000");
        assertFalse(send.isEnabled());
        type(login, R.id.et_phone, "13800000000");
        assertTrue(send.isEnabled());
        click(login, R.id.btn_send_code);
        // The test waits both for the server to issue the code and for the label to begin "(5",
        // which means the countdown is running.
        waitFor(() -> smsCode("13800000000") != null && send.getText().toString().startsWith("(5"));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("后重新获取"));
        type(login, R.id.et_code, smsCode("13800000000"));
        // Ticks the agreement box. The second test shows that login is refused without it.
        click(login, R.id.iv_login_check);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the countdown ends with the screen
        screen.pause().stop().destroy();
        // The private field "timer" is read by name through reflection, so renaming it in
        // CountDownButton breaks this check.
        assertNull(ReflectionHelpers.getField(send, "timer"));
        assertEquals("13800000000", SPUtils.getInstance().getString("mobile"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        // Hands RESULT_OK to the main screen as the login screen's answer. idle() lets the page
        // refresh.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        // 13800000000 keeps its first 3 and last 4 digits, and the middle 4 become asterisks.
        assertEquals("138****0000", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("您未开通会员", ((TextView) main.findViewById(R.id.tv_member_status)).getText().toString());
    }

    /**
     * The order matters: even with a bad phone number, the missing tick is reported first; then
     * "23800000000" is refused as a phone number; then a 5-digit code padded with spaces is
     * refused before any request. Only "000000" reaches the server, which rejects it. Afterwards
     * the screen stays open, no token is stored, and the code field is still enabled.
     */
    @Test
    public void loginRefusesWithoutTickBadPhoneShortOrWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "23800000000");
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        assertEquals("请先勾选隐私协议与用户协议", toastText());
        click(login, R.id.iv_login_check);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toastText());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_code, " 12345 ");
        click(login, R.id.btn_login);
        assertEquals("请输入正确验证码", toastText());
        type(login, R.id.et_code, "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());
        assertTrue(login.findViewById(R.id.et_code).isEnabled());
    }
}
