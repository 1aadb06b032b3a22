/*
 * Tests the note list, the note editor and the picture viewer against the note table, read through
 * BaseDao. Helpers stand in for the album and the camera by writing small PNG files drawn with
 * java.awt, return results with receiveResult, and then wait for the lists to change.
 * keptUntilTheMainLooperRuns checks that a worker-thread reload does not change the adapter's
 * count before the main looper runs, and back returns from an editor to the list the same way. The
 * last test drives a ViewPager of PhotoView pages with synthetic touches and checks a mixed
 * adapter's holders by item type.
 */
package com.elnoza.kechengbiao.activity.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.JBrowseImgActivity;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.widget.PreviewAdapter;
import com.elnoza.kechengbiao.widget.zoonview.DataInfo;
import com.elnoza.kechengbiao.widget.zoonview.PhotoView;
import com.elnoza.kechengbiao.widget.zoonview.ViewHolderRecyclingPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

/** J14 notes list, J15 note, J16 picture viewer. */
public class NotesTest extends AppTestBase {
    /**
     * Uses the same table the screens write, so tests can seed rows and check what was saved.
     */
    private final BaseDao<NoteBean> dao = new BaseDao<>(RuntimeEnvironment.getApplication(), "note");

    /** A small picture as the album or camera gives it. */
    private static BufferedImage picture(Color color) {
        // 40 by 30 pixels in one colour; the colour only tells pictures apart.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 40, 30);
        return img;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static String rowText(Activity a, int row, int id) {
        return ((TextView) list(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Answers the album with a picture file. */
    private static void pickFromAlbum(Activity note, Color color) throws Exception {
        click(note, R.id.btn_add_pic);
        // The pick must have been started for a result so that its intent can be answered below.
        Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = File.createTempFile("album", ".png");
        f.deleteOnExit();
        ImageIO.write(picture(color), "png", f);
        // The count before the result lets the wait below expect exactly one more picture.
        int before = list(note).getAdapter().getItemCount();
        keptUntilTheMainLooperRuns(note, () -> shadowOf(note).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f))));
        waitFor(() -> list(note).getAdapter().getItemCount() == before + 1);
    }

    /**
     * A step that reloads a screen's list on a worker thread: until the main looper takes the worker's answer, the
     * list the adapter shows keeps its size (a RecyclerView only reads it there). The worker gets 300 ms at least.
     */
    private static void keptUntilTheMainLooperRuns(Activity a, Runnable step) throws InterruptedException {
        RecyclerView.Adapter<?> adapter = list(a).getAdapter();
        int before = adapter.getItemCount();
        step.run();
        // Waits at most 500 rounds of 10 ms. The first 30 rounds, 300 ms, always wait. After that
        // the loop stops once the main looper has work queued, or at any round where the count has
        // changed, which the assert then reports.
        for (int i = 0; i < 500 && adapter.getItemCount() == before && (i < 30 || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(10);
        }
        // A changed count here means the adapter saw new data before the main looper ran.
        assertEquals(before, adapter.getItemCount());
    }

    /** + in the list, then the note screen it opens. */
    private static NoteInfoActivity newNote(NoteListActivity notes) throws Exception {
        click(notes, R.id.iv_add);
        return (NoteInfoActivity) startNext(notes);
    }

    /** Back on the note screen, its answer handed to the list, which then shows firstRow on top. */
    private static void back(NoteInfoActivity note, NoteListActivity notes, String firstRow) throws InterruptedException {
        click(note, R.id.header_back_btn);
        assertTrue(note.isFinishing());
        // Robolectric does not hand a finished activity's result back, so the editor's result code
        // is delivered to the list here, with an intent naming NoteInfoActivity.
        keptUntilTheMainLooperRuns(notes, () -> shadowOf(notes).receiveResult(new Intent(notes, NoteInfoActivity.class), shadowOf(note).getResultCode(), null));
        // Waiting for firstRow on top also checks that the reloaded list puts the newest note
        // first.
        waitFor(() -> list(notes).getChildCount() > 0 && rowText(notes, 0, R.id.tv_note_text).equals(firstRow));
    }

    @Test
    public void j14_homeNotesOpensListNewestFirstWithDate() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_menu4);
        NoteListActivity notes = (NoteListActivity) startNext(main);
        // Two notes are made in order, each in a fresh editor whose text field starts empty.
        for (String text : new String[]{"第一条", "第二条"}) {
            NoteInfoActivity note = newNote(notes);
            assertEquals("", ((TextView) note.findViewById(R.id.et_note)).getText().toString());
            type(note, R.id.et_note, text);
            back(note, notes, text);
        }
        assertEquals(2, list(notes).getChildCount());
        assertEquals("第二条", rowText(notes, 0, R.id.tv_note_text));
        assertEquals("第一条", rowText(notes, 1, R.id.tv_note_text));
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(dao.query().get(0).getCreateDate()));
        assertEquals(today, rowText(notes, 0, R.id.tv_note_year));
    }

    @Test
    public void j14_longPressSelectsAndDeleteRemovesTheSelected() {
        for (int i = 0; i < 3; i++) {
            NoteBean n = new NoteBean();
            n.setContent("笔记" + i);
            // createDate values one millisecond apart give the three rows a fixed order.
            n.setCreateDate(1000000000000L + i);
            dao.insert(n);
        }
        NoteListActivity notes = start(NoteListActivity.class);
        waitFor(() -> list(notes).getChildCount() == 3);
        View delete = notes.findViewById(R.id.tv_header_right);
        assertEquals(View.GONE, delete.getVisibility());
        list(notes).getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A long press shows the delete action and check marks on the rows, checked here on the
        // third.
        assertEquals(View.VISIBLE, list(notes).getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        click(notes, R.id.tv_header_right);
        // Deleting with nothing selected shows a toast and opens no confirm dialog.
        assertEquals("请先选中要删除的笔记", toastText());
        assertNull(ShadowDialog.getLatestDialog());
        // in selection a tap selects instead of opening the note
        list(notes).getChildAt(0).performClick();
        idle();
        // Rows 0 and 2 are now selected. With newest first, the rows are 笔记2, 笔记1, 笔记0, so
        // deleting leaves 笔记1.
        list(notes).getChildAt(2).performClick();
        idle();
        assertNull(shadowOf(notes).getNextStartedActivity());
        click(notes, R.id.tv_header_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> list(notes).getChildCount() == 1);
        assertEquals("笔记1", rowText(notes, 0, R.id.tv_note_text));
        assertEquals(1, dao.query().size());
    }

    @Test
    public void j15_picturesFromAlbumAndCameraKeptInTheNoteAndSavedAsNewNote() throws Exception {
        NoteListActivity notes = start(NoteListActivity.class);
        NoteInfoActivity note = newNote(notes);
        pickFromAlbum(note, Color.RED);
        click(note, R.id.btn_add_camera);
        Intent camera = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes where the FileProvider's Uri points (root "external" = external storage)
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("external", out.getPathSegments().get(0));
        ImageIO.write(picture(Color.BLUE), "png", new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        // The camera result carries no data, because the picture is already at the output Uri.
        shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);
        // Two pictures: one from the album and one from the camera.
        waitFor(() -> list(note).getChildCount() == 2);
        assertEquals(View.VISIBLE, list(note).getVisibility());
        ImageView thumb = list(note).getChildAt(0).findViewById(R.id.iv_img);
        waitFor(() -> thumb.getDrawable() != null);
        // a long press deletes the picture, from the strip and from the disk
        thumb.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(1, list(note).getAdapter().getItemCount());
        // A note with a picture but no typed text is still saved, and it is listed as 新建笔记.
        back(note, notes, "新建笔记");
        NoteBean saved = dao.query().get(0);
        // The note's pictures sit in a folder under DIR_IMG named by its createDate, and only the
        // remaining one is left there.
        assertEquals(1, new File(AppConfig.DIR_IMG, "" + saved.getCreateDate()).list().length);
        // opened again from the list, the note shows its picture
        list(notes).getChildAt(0).performClick();
        NoteInfoActivity again = (NoteInfoActivity) startNext(notes);
        waitFor(() -> list(again).getChildCount() == 1);
    }

    @Test
    public void j15_backSavesOnlyANoteWithContentAndDeleteRemovesIt() throws Exception {
        NoteListActivity notes = start(NoteListActivity.class);
        NoteInfoActivity empty = newNote(notes);
        click(empty, R.id.header_back_btn);
        assertTrue(empty.isFinishing());
        // An empty note is not saved: the editor finishes with RESULT_CANCELED and the table stays
        // empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertEquals(0, dao.query().size());
        NoteInfoActivity note = newNote(notes);
        type(note, R.id.et_note, "原文");
        back(note, notes, "原文");
        // edited and saved again: the same note, not a second one
        list(notes).getChildAt(0).performClick();
        note = (NoteInfoActivity) startNext(notes);
        assertEquals("原文", ((TextView) note.findViewById(R.id.et_note)).getText().toString());
        // Saving an opened note again overwrites it, so the list still has one row.
        type(note, R.id.et_note, "改过");
        back(note, notes, "改过");
        assertEquals(1, list(notes).getChildCount());
        list(notes).getChildAt(0).performClick();
        NoteInfoActivity opened = (NoteInfoActivity) startNext(notes);
        // The header's right action deletes, and confirming finishes the editor with RESULT_OK.
        click(opened, R.id.tv_header_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(opened::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(opened).getResultCode());
        // Handing that result to the list makes it reload with no rows.
        shadowOf(notes).receiveResult(new Intent(notes, NoteInfoActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> list(notes).getChildCount() == 0);
        assertEquals(0, dao.query().size());
    }

    /** Down and up on the view, then the looper past the double-tap timeout. */
    private static void tap(View v, int times) {
        long t = SystemClock.uptimeMillis();
        // Taps are 100 ms apart, with 50 ms between down and up, all at point (100, 100).
        for (int i = 0; i < times; i++, t += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // Advancing past the double-tap timeout lets a lone tap be reported as a single tap, while
        // two taps inside it count as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The PhotoView of the page the pager shows. */
    private static PhotoView currentPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset, since
            // other pages sit at other offsets.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.iv_pic);
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void j16_tappedPictureOpensViewerThatPagesZoomsAndClosesOnTap() throws Exception {
        NoteListActivity notes = start(NoteListActivity.class);
        NoteInfoActivity note = newNote(notes);
        pickFromAlbum(note, Color.RED);
        pickFromAlbum(note, Color.GREEN);
        waitFor(() -> list(note).getChildCount() == 2);
        list(note).getChildAt(1).findViewById(R.id.iv_img).performClick();
        Intent open = shadowOf(note).getNextStartedActivity();
        JBrowseImgActivity viewer = start(open, JBrowseImgActivity.class);
        ViewPager pager = viewer.findViewById(R.id.vp_img);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens on the tapped picture, which is the second one, at index 1.
        assertEquals(1, pager.getCurrentItem());
        PhotoView second = currentPhoto(pager);
        waitFor(() -> second.getDrawable() != null);
        // With smooth scrolling off the page jumps, so it is in place after one idle.
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(0, pager.getCurrentItem());
        PhotoView first = currentPhoto(pager);
        assertTrue(first != second);
        waitFor(() -> first.getDrawable() != null);
        tap(first, 2);
        // A double tap zooms to scale 2 within 0.01, and the viewer stays open.
        assertEquals(2f, first.getScale(), 0.01f);
        assertFalse(viewer.isFinishing());
        tap(first, 1);
        // A single tap closes the viewer.
        assertTrue(viewer.isFinishing());

        // a page's holder follows its own item's type: a video first, then a picture
        PreviewAdapter mixed = new PreviewAdapter(viewer, Arrays.asList(new DataInfo("clip.mp4", 1), new DataInfo("still.png", 0)));
        FrameLayout container = new FrameLayout(viewer);
        // instantiateItem is called directly with a bare FrameLayout, and its result is cast to
        // the holder so that its itemView can be inspected.
        View video = ((ViewHolderRecyclingPagerAdapter.RCViewHolder) mixed.instantiateItem(container, 0)).itemView;
        View still = ((ViewHolderRecyclingPagerAdapter.RCViewHolder) mixed.instantiateItem(container, 1)).itemView;
        assertTrue(video.findViewById(R.id.vv_data) != null);
        assertTrue(still.findViewById(R.id.iv_pic) instanceof PhotoView);
    }
}
