/*
 * Drives the schedule screens end to end under Robolectric. It creates a schedule from the
 * timetable's switch dialog and checks the 我的课表 list, which counts sections and courses and can
 * switch, rename, open and delete a schedule. It also checks the 我的课程 list of the current
 * schedule. Each test seeds rows through the shared data manager, starts MainActivity, moves the
 * view pager to the tab under test and follows the next started activity. Results of screens
 * started for a result are handed back by hand with receiveResult, and then the calling screen is
 * checked to have refreshed.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.activity.schedule.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;

import org.junit.Test;

import java.util.HashMap;

/** J6 add / edit schedule, J7 我的课表, J8 我的课程. */
public class SchedulesTest extends AppTestBase {

    /** A second schedule (8 sections, a course of two slots) beside the current default one (a course of one). */
    private static ScheduleBean second() {
        String first = data().getCurSchedule().getId();
        ScheduleBean s = new ScheduleBean();
        s.setContent("第二学期");
        s.setCourseSectionNumber(8);
        data().insert(s);
        // The list is reread with true and index 1 is taken, which relies on the new schedule
        // sorting after the default one.
        s = data().getScheduleList(true).get(1);
        CourseBean course = new CourseBean();
        course.setScheduleId(s.getId());
        // A bare CourseBean is added beside the two 物理 slots. The delete test later expects rows
        // of both DAOs to be gone.
        data().insert(course);
        data().insert(course(s.getId(), "物理", 2, 1, 2, 3));
        data().insert(course(s.getId(), "物理", 4, 5, 1, 3));
        data().insert(course(first, "数学", 1, 1, 1, 1));
        return s;
    }

    /** Opens a menu of the 我的 tab. */
    private static Activity my(MainActivity main, String menu) throws Exception {
        // Page 2 of the view pager is the 我的 tab. The clicked menu row launches the screen that is
        // returned.
        main.viewPager.setCurrentItem(2);
        idle();
        clickText(main.getWindow().getDecorView(), menu);
        return startNext(main);
    }

    @Test
    public void aNewScheduleIsAddedFromTheTimetableAndBecomesCurrent() {
        MainActivity main = start(MainActivity.class);
        main.viewPager.setCurrentItem(1);
        idle();
        click(main, R.id.iv_change);
        clickText(dialog(), "新建课表");
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ScheduleAddActivity add = start(intent, ScheduleAddActivity.class);
        // Saving with no name typed is refused with a toast.
        click(add, R.id.tv_header_right);
        assertEquals("请输入课表名称", toastText());
        type(add, R.id.et_content, "第二学期");
        click(add, R.id.ll_class_num);
        // Wheel value 7 reads 每天8节, so the section wheel's value is one less than the section
        // count.
        pick(7);
        assertEquals("[每天8节]", texts(add.findViewById(R.id.tv_class_num), "").toString());
        click(add, R.id.tv_header_right);
        // Robolectric does not deliver activity results by itself, so the add screen's result code
        // is passed to MainActivity here.
        shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), null);
        idle();
        assertEquals("第二学期", data().getCurSchedule().getContent());
        ViewGroup sections = main.findViewById(R.id.ll_header_class_num);
        assertEquals(8, sections.getChildCount());

        click(main, R.id.iv_change);
        assertTrue(views(dialog(), "第二学期").get(0).isSelected());
        clickText(dialog(), "我的课表");
        // Picking 我的课表 in the switch dialog makes the default current again, which restores its 10
        // sections.
        assertEquals(10, sections.getChildCount());
    }

    private static String rows(RecyclerView list) {
        // Joins the texts of every row, button labels included, with the drawable resource of the
        // first row's selection mark. That mark tells whether the default schedule is current.
        return texts(list, "") + " " + shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_sel)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mySchedulesListsCountsAndSwitchesEditsDeletesAndOpensCourses() throws Exception {
        ScheduleBean second = second();
        MainActivity main = start(MainActivity.class);
        Activity screen = my(main, "我的课表");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        String row1 = "[我的课表, 节数：10, 课程：1, 编辑, 删除, ";
        assertEquals(row1 + "第二学期, 节数：8, 课程：2, 编辑, 删除] " + R.drawable.shape_circle_main, rows(list));

        click(screen, R.id.tv_header_right);
        clickText(dialog(), "第二学期");
        assertEquals(second.getId(), data().getCurSchedule().getId());
        main.viewPager.setCurrentItem(1);
        idle();
        assertEquals(8, ((ViewGroup) main.findViewById(R.id.ll_header_class_num)).getChildCount());
        // The list, still open, follows the switch: the first row's mark turns to
        // shape_circle_main3.
        assertEquals(row1 + "第二学期, 节数：8, 课程：2, 编辑, 删除] " + R.drawable.shape_circle_main3, rows(list));

        list.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScheduleAddActivity edit = start(intent, ScheduleAddActivity.class);
        // Appends B to whatever name the form was filled with, so the row must then read 第二学期B.
        type(edit, R.id.et_content, texts(edit.findViewById(R.id.et_content), "").get(0) + "B");
        click(edit, R.id.tv_header_right);
        shadowOf(screen).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        idle();
        assertEquals(row1 + "第二学期B, 节数：8, 课程：2, 编辑, 删除] " + R.drawable.shape_circle_main3, rows(list));

        list.getChildAt(1).findViewById(R.id.ll_schedule).performClick();
        // The row body opens that schedule's courses. Texts starting with 物 pick out its two 物理
        // entries.
        assertEquals("[物理, 物理]", texts(startNext(screen).findViewById(R.id.rv_list), "物").toString());

        list.getChildAt(1).findViewById(R.id.btn_del).performClick();
        idle();
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        // After the delete is confirmed, only the default row remains, marked current again.
        assertEquals("[我的课表, 节数：10, 课程：1, 编辑, 删除] " + R.drawable.shape_circle_main, rows(list));
        HashMap<String, String> of = new HashMap<>();
        of.put("schedule_id", second.getId());
        // Both DAOs are queried by schedule_id, so deleting a schedule must take its course rows
        // and its slot rows with it.
        assertEquals(0, data().getCourseInfoDao().query(of).size() + data().getCourseDao().query(of).size());
    }

    @Test
    public void myCoursesListsTheCurrentSchedulesCoursesWithRoomDayAndSections() throws Exception {
        second();
        data().insert(course(data().getCurSchedule().getId(), "英语", 3, 3, 2, 1));
        View list = my(start(MainActivity.class), "我的课程").findViewById(R.id.rv_list);
        // Only the current schedule's courses are listed, each as name, room, weekday and section
        // range. 英语 starts at section 3 and runs 2 sections, so it reads 3-4节. 物理 from the other
        // schedule is absent.
        assertEquals("[数学, B11, 周一, 1-1节, 英语, B33, 周三, 3-4节]", texts(list, "").toString());
    }
}
