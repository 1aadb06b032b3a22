package com.elnoza.kechengbiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.activity.user.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Base of the app's tests: a backend stand-in per test, the app pointed at it, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        System.setProperty("kechengbiao.server", server.url());
    }

    /**
     * Static state of libraries outlives a test: blankj's SPUtils keeps each store it opened (with the values of the
     * tests before), ButterKnife stays deaf to clicks when a test ended before its re-enabling ran; and the app's
     * folders (AppConfig.APP_PATH) stay under the external storage of the first test, as on a device they stay put.
     */
    @Before
    public void freshLibraryState() throws ReflectiveOperationException {
        Field stores = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.APP_PATH).getParentFile().toPath());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click as a user makes it; the looper runs after it (ButterKnife ignores a click until the previous one is handled). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T start(Intent intent, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one started last, as the system would. */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        return start(intent, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
    }

    /** The text of the toast shown last (blankj's ToastUtils shows it in a view of its own, as android.R.id.message). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** The code the backend's SMS log holds for that phone. */
    public String smsCode(String mobile) {
        String code = null;
        synchronized (server.log) {
            for (String line : server.log) {
                Matcher m = Pattern.compile("sms " + mobile + " 验证码 (\\d+)").matcher(line);
                if (m.find()) code = m.group(1);
            }
        }
        return code;
    }

    /** Logs in as a new user does: phone, send code, the code from the SMS, agreement tick, login; the screen closes. */
    public void login(String mobile) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        idle();
        type(login, R.id.et_phone, mobile);
        click(login, R.id.btn_send_code);
        waitFor(() -> smsCode(mobile) != null);
        type(login, R.id.et_code, smsCode(mobile));
        click(login, R.id.iv_login_check);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        screen.pause().stop().destroy();
    }
}
