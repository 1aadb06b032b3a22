/*
 * Takes one logged-in account through a rename, a head-picture change and a logout. Each
 * sub-screen is started from the intent the profile screen sent for a result, and its answer is
 * fed back through receiveResult; that is how the profile screen learns the new name and the
 * picked picture. The upload is checked by the stored URL pointing at the server's /files/ path,
 * and logout by the cleared token.
 */
package com.elnoza.kechengbiao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ProfileTest extends AppTestBase {

    /** J21: rename (10 characters at most, blank refused), head picture from the album uploaded, log out. */
    @Test
    public void renameChangeHeadAndLogOut() throws Exception {
        login("13800000002");
        UserInfoActivity info = start(UserInfoActivity.class);
        // 13800000002 appears masked, keeping its first 3 and last 4 digits.
        assertEquals("138****0002", text(info, R.id.tv_user_name));

        click(info, R.id.ll_user_name);
        ShadowActivity.IntentForResult forResult = shadowOf(info).getNextStartedActivityForResult();
        RenameActivity rename = start(forResult.intent, RenameActivity.class);
        // Three spaces count as no name and are refused.
        type(rename, R.id.tv_rename, "   ");
        click(rename, R.id.tv_header_right);
        assertEquals("您的昵称不符合要求，更改失败", toastText());
        // This name has exactly 10 characters. Typing the 12-character version leaves the field at
        // the first 10, so the field caps its length at 10.
        type(rename, R.id.tv_rename, "小明的课程表名字很长");
        type(rename, R.id.tv_rename, "小明的课程表名字很长啊啊");
        assertEquals("小明的课程表名字很长", text(rename, R.id.tv_rename));
        click(rename, R.id.tv_header_right);
        waitFor(rename::isFinishing);
        // Passes on the rename screen's own result code.
        shadowOf(info).receiveResult(forResult.intent, shadowOf(rename).getResultCode(), null);
        assertEquals("小明的课程表名字很长", text(info, R.id.tv_user_name));

        click(info, R.id.ll_user_head);
        forResult = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, forResult.intent.getAction());
        File picture = new File(info.getCacheDir(), "head.png");
        // Writes a 40×40 black RGB PNG with desktop Java's ImageIO, which is available because
        // Robolectric runs on the JVM.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the stored head URL points under the server's /files/ path, which shows that
        // the upload finished.
        waitFor(() -> SPUtils.getInstance().getString("headImg").startsWith(server.url() + "/files/"));
        ImageView head = info.findViewById(R.id.iv_user_head);
        // The placeholder gives way to the picture loaded from the stored URL.
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_head);

        // Logout asks for confirmation. After btn_ok the screen finishes at once and the stored
        // token is empty.
        click(info, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(info.isFinishing());
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
