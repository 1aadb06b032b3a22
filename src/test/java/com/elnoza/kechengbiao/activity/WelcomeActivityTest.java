/*
 * Tests the splash screen's start-up paths. On a first launch it shows an agreement dialog with
 * two links. Its cancel raises a separate exit dialog, and its OK stores firstOpen as false, posts
 * to the server and moves on to MainActivity; a later launch shows no dialog. The second test has
 * the server offer version 1.0.1 and checks skipping, downloading and a forced update. Dialogs are
 * compared by identity with ShadowDialog.getLatestDialog to tell whether a launch showed a new
 * one.
 */
package com.elnoza.kechengbiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.finals.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class WelcomeActivityTest extends AppTestBase {

    /** Waits until the splash starts the main screen. */
    private static void waitForMain(WelcomeActivity welcome) {
        // peek leaves the intent queued, so the get on the next line can read and consume it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenLaterLaunchesGoStraightOn() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView message = agreement.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("《用户协议》和《隐私政策》"));
        // The two links are expected in text order: the agreement first, then the privacy page.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals("file:///android_asset/network.html", shadowOf(welcome).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(message);
        assertEquals("file:///android_asset/privacy.html", shadowOf(welcome).getNextStartedActivity().getStringExtra("url"));

        // Cancelling the agreement opens an exit dialog. Cancelling that one returns to the
        // agreement, which is still showing.
        agreement.findViewById(R.id.btn_cancel).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, exit);
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.btn_ok).performClick();
        waitForMain(welcome);
        // firstOpen lives in its own SPUtils file, and with the default true, a missing value
        // counts as a first launch.
        assertFalse(SPUtils.getInstance("firstOpen").getBoolean("firstOpen", true));
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("POST common/base")));

        WelcomeActivity second = start(WelcomeActivity.class);
        // The latest dialog is still the exit dialog, so the second launch showed none.
        assertSame(exit, ShadowDialog.getLatestDialog());
        waitForMain(second);
    }

    @Test
    public void anotherVersionIsOfferedSkippedOrDownloadedAndAnUnsignedFileIsDeleted() throws Exception {
        // Marks the agreement as accepted, so the first dialog seen is the update offer.
        SPUtils.getInstance("firstOpen").put("firstOpen", false);
        server.data.getAsJsonObject("version").addProperty("version", "1.0.1");

        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0.1", text(update, R.id.tv_title));
        update.findViewById(R.id.btn_cancel).performClick();
        // Cancel stores the offered version as skipversion, and the splash still goes on to
        // MainActivity.
        assertEquals("1.0.1", SPUtils.getInstance().getString("skipversion"));
        waitForMain(welcome);

        // the skipped version is not offered again
        WelcomeActivity second = start(WelcomeActivity.class);
        waitForMain(second);
        // No new dialog appeared for the skipped version.
        assertSame(update, ShadowDialog.getLatestDialog());

        SPUtils.getInstance().remove("skipversion");
        WelcomeActivity third = start(WelcomeActivity.class);
        // The third launch's offer is told apart from the earlier one by identity.
        waitFor(() -> ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitForMain(third);
        // Progress reaches 100, a failure toast shows, and no apk is left in APP_PATH.
        assertEquals(100, progress.getProgress());
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppConfig.APP_PATH, "课程表.apk").exists());

        // a forced update has no cancel
        server.data.getAsJsonObject("version").addProperty("forceUp", true);
        // skipversion was removed, so the offer returns. With forceUp set, it hides its cancel
        // button.
        start(WelcomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).getVisibility());
    }
}
