package com.elnoza.kechengbiao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class FeedbackTest extends AppTestBase {

    /** J23: a topic's text is sent (4 characters at least, not blank); the contact dialog copies the ids. */
    @Test
    public void sendFeedbackAndCopyContactIds() {
        login("13800000005");
        FeedBackActivity feedback = start(FeedBackActivity.class);
        // Clicking the row shows the send bar. idle() lets that change settle before the
        // visibility is read.
        menu(feedback, "产品建议").performClick();
        idle();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ll_send).getVisibility());
        // "好用" has 2 characters, below the minimum of 4.
        type(feedback, R.id.et_content, "好用");
        click(feedback, R.id.btn_send);
        assertEquals("最少4个字符", toastText());
        // Five spaces would pass a plain count of 4 characters, so this message shows that blank
        // text is refused by a separate check.
        type(feedback, R.id.et_content, "     ");
        click(feedback, R.id.btn_send);
        assertEquals("不能为空～", toastText());
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, R.id.btn_send);
        // The send finishes the screen only after it completes, so the toast and the server's
        // record are read only after that point.
        waitFor(feedback::isFinishing);
        assertEquals("发送成功", toastText());
        // The topic picked as 产品建议 reaches the server as type PROD_SUGGEST.
        assertEquals("PROD_SUGGEST", server.feedbacks.get(0).get("type").getAsString());
        assertEquals("希望增加夜间模式", server.feedbacks.get(0).get("content").getAsString());

        // A new screen is needed because the first one has finished.
        feedback = start(FeedBackActivity.class);
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        menu(feedback, "联系客服").performClick();
        // The latest dialog is the contact dialog that the menu click just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_content_wx).performClick();
        assertEquals("example_wx01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请下载微信", toastText());
        // The dialog is opened again to reach the QQ row.
        menu(feedback, "联系客服").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_content_qq).performClick();
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J23: cancellation shows the notice with the application time; a second request goes straight to it. */
    @Test
    public void cancelAccountShowsNotice() {
        login("13800000006");
        FeedBackActivity feedback = start(FeedBackActivity.class);
        menu(feedback, "账号注销").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> shadowOf(feedback).peekNextStartedActivityForResult() != null);
        // The prefix "cancelAccount 13800000006 " is 13 + 1 + 11 + 1 = 26 characters long, so
        // substring(26) is the application time that the server logged.
        String time = server.log.stream().filter(l -> l.startsWith("cancelAccount 13800000006 ")).findFirst().get().substring(26);
        LogoutActivity notice = start(shadowOf(feedback).getNextStartedActivityForResult().intent, LogoutActivity.class);
        assertTrue(((TextView) notice.findViewById(R.id.tv_info)).getText().toString().contains("注销申请时间：" + time));

        FeedBackActivity again = start(FeedBackActivity.class);
        menu(again, "账号注销").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult next = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(LogoutActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, server.log.stream().filter(l -> l.contains("account/cancelAccount")).count());
    }

    /** The row of the menu with that label. */
    private static View menu(FeedBackActivity feedback, String label) {
        // Only rows currently laid out as children of the RecyclerView are searched. A label that
        // is not bound to a visible row raises the AssertionError.
        RecyclerView list = feedback.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_menu)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no menu " + label);
    }
}
