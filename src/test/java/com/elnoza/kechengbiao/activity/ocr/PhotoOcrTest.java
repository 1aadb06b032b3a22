/*
 * Drives the photo features end to end under Robolectric: pictures of text are drawn with Java2D,
 * handed to the camera screen as an album pick, and the resulting OcrResultActivity or timetable
 * is checked. takePhoto is the shared bridge: it takes the camera request that the previous click
 * started, answers it, and passes the camera's result back to the caller, so a test must click the
 * feature button before calling it. Question search and translation each use up one try kept in
 * the config preferences, under sp_last_trial_num1 and sp_last_trial_num.
 */
package com.elnoza.kechengbiao.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.SelectLanguageActivity;
import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.MainActivityTest;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.activity.user.LoginActivity;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.util.MyOcrManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** J12 photo import, J17 photo question search, J18 photo translation: pictures drawn here, read by tesseract. */
public class PhotoOcrTest extends AppTestBase {

    /** A photo of the lines: black text on white. */
    static File picture(String... lines) throws Exception {
        // Each line gets 60 pixels of height plus 60 of margin, with baselines at 70 + 60 i, so
        // two lines give an 800 by 180 image with baselines at 70 and 130.
        BufferedImage image = new BufferedImage(800, 60 + 60 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        // The font must cover the Chinese characters, or the drawn glyphs would be boxes the
        // recognizer cannot read.
        g.setFont(new Font("WenQuanYi Micro Hei", Font.PLAIN, 36));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 30, 70 + 60 * i);
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the camera that {@code from} started: the picture from the album, then (translation) the language row. */
    static void takePhoto(Activity from, File picture, int language) throws Exception {
        // The next activity started for result by from must be the camera; its intent is reused to
        // build the camera so it sees the same extras.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        // The camera's own album request is answered with a file Uri of the picture, as a gallery
        // would return it.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A negative language skips the language step, as search and import do; translation passes
        // the row index to click, 1 in photoTranslation.
        if (language >= 0) {
            ShadowActivity.IntentForResult ask = shadowOf(camera).getNextStartedActivityForResult();
            SelectLanguageActivity select = start(ask.intent, SelectLanguageActivity.class);
            RecyclerView rows = select.findViewById(R.id.recyclerview);
            rows.getChildAt(language).performClick();
            shadowOf(camera).receiveResult(ask.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        }
        // The camera must already have finished, so its result is set and can be relayed to from
        // under the original request intent.
        assertTrue(camera.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
    }

    static TextView result(OcrResultActivity activity, String expected) {
        TextView text = activity.findViewById(R.id.tv_result);
        // The recognition result may arrive after the screen starts, so the view is polled until
        // its text contains the expected part.
        waitFor(() -> text.getText().toString().contains(expected));
        return text;
    }

    static boolean styled(CharSequence text, String heading) {
        // The heading must be followed by a newline so the same word inside recognized text does
        // not count; the span check covers its first two characters, the length of 题目 or 答案.
        int at = text.toString().indexOf(heading + "\n");
        return at >= 0 && text instanceof Spanned && ((Spanned) text).getSpans(at, at + 2, ForegroundColorSpan.class).length > 0;
    }

    @Test
    public void searchNeedsLoginThenTriesOrMembership() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Starting the main screen first asks for the calendar, so that request is taken off the
        // queue before looking for the login screen.
        assertEquals(MainActivityTest.CALENDAR_REQUEST, shadowOf(main).getNextStartedActivity().getAction());
        click(main, R.id.ll_menu3);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000002");
        // With zero tries left the next click must open a dialog with a membership button instead
        // of starting anything.
        SPUtils.getInstance("config").put("sp_last_trial_num1", 0);
        click(main, R.id.ll_menu3);
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.bt_open_manager));
    }

    @Test
    public void photoSearch() throws Exception {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_menu3);
        takePhoto(main, picture("一加一等于几"), -1);
        OcrResultActivity screen = (OcrResultActivity) startNext(main);
        TextView text = result(screen, "答案\n二");
        // The text begins with the recognized line, then the 题目 heading with the question again;
        // the answer follows under 答案.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("一加一等于几\n题目\n一加一等于几\n"));
        assertTrue(styled(text.getText(), "题目") && styled(text.getText(), "答案"));
        // The 3 is only getInt's fallback; the stored count falls by one per search, to 2 here and
        // to 1 after the retake.
        assertEquals(2, SPUtils.getInstance("config").getInt("sp_last_trial_num1", 3));

        click(screen, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the whole result text, headings included, on the clipboard.
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toastText());

        // 重新识别: a new photo, a new result, one try less
        click(screen, R.id.btn_reset);
        takePhoto(screen, picture("三角形内角和是多少度"), -1);
        result(screen, "答案\n180度");
        assertEquals(1, SPUtils.getInstance("config").getInt("sp_last_trial_num1", 3));
    }

    /** A photo still over the size limit at JPEG quality 0 goes out at quality 0 (here to a dead server). */
    @Test
    public void photoSearchSendsAPhotoTooLargeAtEveryQuality() throws Exception {
        // Random noise over 3200 by 3200 pixels compresses so badly that even the lowest JPEG
        // quality stays over the limit, and the fixed seed gives the same image on every run.
        BufferedImage noise = new BufferedImage(3200, 3200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < noise.getHeight(); y++) for (int x = 0; x < noise.getWidth(); x++) noise.setRGB(x, y, random.nextInt());
        File photo = File.createTempFile("noise", ".png");
        photo.deleteOnExit();
        ImageIO.write(noise, "png", photo);
        // The result screen reads the photo path from this static field, so the camera step is
        // skipped here.
        MyOcrManager.filepath = photo.getPath();
        // Nothing is expected to listen on port 1 of the local host, so the upload fails and the
        // screen shows the network-failure toast.
        System.setProperty("kechengbiao.server", "http://127.0.0.1:1");
        start(OcrResultActivity.class);
        waitFor(() -> "网络连接失败".equals(toastText()));
    }

    @Test
    public void photoTranslation() throws Exception {
        login("13800000003");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_menu2);
        // Language row 1 turns the Chinese lines into English, as the result check shows.
        takePhoto(main, picture("早上好", "谢谢"), 1);
        OcrResultActivity screen = (OcrResultActivity) startNext(main);
        TextView text = result(screen, "Thank you");
        assertEquals("结果\nGood morning\nThank you\n", text.getText().toString());
        // Translation counts its tries under a key without the trailing 1, apart from question
        // search.
        assertEquals(2, SPUtils.getInstance("config").getInt("sp_last_trial_num", 3));
    }

    @Test
    public void photoImport() throws Exception {
        // Both storage permissions are granted up front, since no permission dialog is answered in
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tl_head)).getTabAt(1).select();
        idle();
        MyScheduleDataManager data = MyScheduleDataManager.getInstance(main);
        String schedule = data.getCurSchedule().getId();

        // Each ten-character line splits into five two-character names, one per weekday, and each
        // line is one class section, so three lines give 15 slots on days 1 to 5 in sections 1 to
        // 3.
        importPhoto(main, picture("语文数学英语物理化学", "数学语文体育音乐美术", "历史地理生物政治语文"));
        waitFor(() -> courseViews(main).size() == 15);
        List<CourseInfoBean> infos = data.getCourseInfoList(true);
        assertEquals(15, infos.size());
        for (CourseInfoBean info : infos) {
            assertTrue(info.getDayOfWeek() <= 5 && info.getClassStart() <= 3 && info.getClassLength() == 1);
            assertEquals(info.getContent(), data.getCourseDao().queryById(info.getCourseId()).getContent());
        }
        // Slots are listed day by day, so index 2 is Monday's third section, 历史 from the third
        // line.
        assertEquals("历史", infos.get(2).getContent());
        List<CourseBean> courses = data.getCourseDao().query();
        // The 15 slots hold 12 distinct names; 语文 appears three times yet maps to one course, the
        // first one created.
        assertEquals(12, courses.size());
        assertEquals(3, infos.stream().filter(i -> i.getContent().equals("语文") && i.getCourseId().equals(courses.get(0).getId())).count());

        // a first row of 11 characters fits no 5 to 7 days: a toast, and the schedule stays cleared
        importPhoto(main, picture("语文数学英语物理化学生", "数学语文体育音乐美术"));
        waitFor(() -> "请保持每列字数相同，目前只识别5-7天课程".equals(toastText()) && courseViews(main).isEmpty());
        assertTrue(data.getCourseInfoList(true).isEmpty());
        assertTrue(data.getCourseDao().query().isEmpty());
        // The failed import removes the courses but keeps the current schedule itself.
        assertEquals(schedule, data.getCurSchedule().getId());
    }

    /** 课程表 tab: + then 拍照导入, and the photo. */
    private static void importPhoto(MainActivity main, File picture) throws Exception {
        click(main, R.id.iv_add);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu);
        // The import entry must be second in the menu, since the click below goes by position.
        assertEquals("拍照导入", menu.getAdapter().getItem(1).toString());
        shadowOf(menu).performItemClick(1);
        idle();
        takePhoto(main, picture, -1);
    }

    private static List<TextView> courseViews(MainActivity main) {
        // Course cells are the TextView children of the timetable grid; other children are
        // skipped.
        ViewGroup grid = main.findViewById(R.id.fl_timetable);
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof TextView) views.add((TextView) grid.getChildAt(i));
        }
        return views;
    }
}
