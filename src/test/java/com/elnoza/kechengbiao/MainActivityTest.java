/*
 * Checks MainActivity's opening behaviour in Robolectric. Its three tabs switch the ViewPager. A
 * RequestPermissionDialog appears, and its close and agree buttons each postpone it by two days
 * through a time stored in SPUtils. The third tab's two menus either open screens or show a toast.
 * permissionDialog compares the latest dialog with one seen earlier, so each new start can be
 * checked for whether it showed a fresh dialog.
 */
package com.elnoza.kechengbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.activity.schedule.CourseListActivity;
import com.elnoza.kechengbiao.activity.schedule.ScheduleListActivity;
import com.elnoza.kechengbiao.activity.schedule.config.ConfigActivity1;
import com.elnoza.kechengbiao.activity.user.AboutActivity;
import com.elnoza.kechengbiao.activity.user.FeedBackActivity;
import com.elnoza.kechengbiao.activity.user.MembersActivity;
import com.elnoza.kechengbiao.dialog.RequestPermissionDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * The order matters because assertArrayEquals compares this array element by element with what
     * the agree button requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** What the timetable starts on opening: the request for calendar access (J13). */
    public static final String CALENDAR_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The permission dialog the main screen shows on opening, or null. */
    private static Dialog permissionDialog(Dialog before) {
        Dialog latest = ShadowDialog.getLatestDialog();
        // ShadowDialog.getLatestDialog keeps returning the last dialog shown. Returning null when
        // it is still the dialog passed in is what shows that a later start created no new one.
        return latest != before && latest instanceof RequestPermissionDialog && latest.isShowing() ? latest : null;
    }

    @Test
    public void threeTabsAndThePermissionDialogNotAgainForTwoDaysAfterEitherButton() {
        MainActivity main = start(MainActivity.class);
        assertEquals(3, main.tlHead.getTabCount());
        assertEquals("首页", main.tlHead.getTabAt(0).getText());
        assertEquals("课程表", main.tlHead.getTabAt(1).getText());
        assertEquals("我的", main.tlHead.getTabAt(2).getText());
        // Tabs are selected in the order 1, 2, 0, so each check moves the pager away from its
        // previous page.
        for (int i : new int[]{1, 2, 0}) {
            main.tlHead.getTabAt(i).select();
            idle();
            assertEquals(i, main.viewPager.getCurrentItem());
        }

        Dialog dialog = permissionDialog(null);
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        long next = SPUtils.getInstance().getLong(RequestPermissionDialog.NEXT_PERMISSIONS_TIME);
        // The stored time must be about now plus two days, which is 172,800,000 ms. The one-minute
        // slack covers the time between the click and this read.
        assertTrue(Math.abs(next - System.currentTimeMillis() - 2 * 24 * 3600 * 1000L) < 60000);
        start(MainActivity.class);
        assertEquals(null, permissionDialog(dialog));

        // Removing the stored time makes the next start due to ask again.
        SPUtils.getInstance().remove(RequestPermissionDialog.NEXT_PERMISSIONS_TIME);
        main = start(MainActivity.class);
        dialog = permissionDialog(dialog);
        dialog.findViewById(R.id.tv_agree).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        start(MainActivity.class);
        assertEquals(null, permissionDialog(dialog));

        // all granted: no dialog even when it is time to ask
        SPUtils.getInstance().remove(RequestPermissionDialog.NEXT_PERMISSIONS_TIME);
        // With all three permissions granted, no dialog appears even though the stored time is
        // gone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start(MainActivity.class);
        assertEquals(null, permissionDialog(dialog));
    }

    @Test
    public void myPageShowsNotLoggedInAndOpensEachMenu() {
        MainActivity main = start(MainActivity.class);
        // Consumes the calendar permission request that opening starts, so later
        // getNextStartedActivity calls see only the menu's intents.
        assertEquals(CALENDAR_REQUEST, shadowOf(main).getNextStartedActivity().getAction());
        permissionDialog(null).findViewById(R.id.tv_close).performClick();
        main.tlHead.getTabAt(2).select();
        idle();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        Class<?>[] screens = {ScheduleListActivity.class, CourseListActivity.class, ConfigActivity1.class,
                MembersActivity.class, FeedBackActivity.class, AboutActivity.class};
        RecyclerView user = main.findViewById(R.id.rv_menu_user);
        // getChildCount counts the rows the RecyclerView has laid out, so all six menu rows must
        // be on screen.
        assertEquals(screens.length, user.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            user.getChildAt(i).performClick();
            idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each target screen is also started from the menu's own intent, to check that it
            // opens.
            start(intent, screens[i].asSubclass(android.app.Activity.class));
        }
        RecyclerView service = main.findViewById(R.id.rv_menu_service);
        assertEquals(7, service.getChildCount());
        for (int i = 0; i < 7; i++) {
            // Clears the previous row's toast, so each row must show the not-yet-open toast
            // itself.
            ShadowToast.reset();
            service.getChildAt(i).performClick();
            idle();
            // blankj's ToastUtils shows its text in a custom view
            assertTrue(ShadowToast.showedCustomToast("该功能暂未开放", android.R.id.message));
        }
        // None of the seven service rows started a screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
