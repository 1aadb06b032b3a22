/*
 * Exercises courses through the UI: the home page's list of today's courses and notes, the edit
 * screen with its list of time slots, the checks made on saving, and the details screen with edit
 * and delete. Courses are either inserted straight into the current schedule with addCourse or
 * entered on EditCourseActivity1 through the helpers, which open a slot's row, its weeks dialog or
 * its day picker and press 确定. Weeks are a bit mask with bit w - 1 for week w, so 0xff is weeks 1
 * to 8 and 0xffff weeks 1 to 16. Results are read back from MyScheduleDataManager and compared as
 * short strings.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.elnoza.kechengbiao.activity.schedule.Ui.views;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.note.NoteInfoActivity;
import com.elnoza.kechengbiao.activity.schedule.coursedetails.CourseDetailsActivity1;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.NoteBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Courses: the home page's courses of today, adding and editing a course (EditCourseActivity1 and its slots), its details. */
public class CourseTest extends AppTestBase {

    /** 首页: today's courses and the notes, newest first, after a pull; rows open a course's details and a note. */
    @Test
    @Config(qualifiers = "h1500dp")  // every row on the screen
    public void homePage() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Before anything is added, the home page shows no course today.
        assertEquals("今日无课", text(main, R.id.tv_show_class));
        int today = MyScheduleDataManager.getDayOfWeek();
        CourseInfoBean maths = addCourse("数学", today, 3, 2, 0x01ffffff, "王老师", "A101");
        // today % 7 + 1 is the next day, wrapping 7 to 1, so this course is never today's.
        addCourse("化学", today % 7 + 1, 1, 1, 0x01ffffff, "李老师", "B202");
        addCourse("历史", today, 1, 1, 0x01fffffe, "周老师", "D404");  // not in week 1
        BaseDao<NoteBean> notes = new BaseDao<>(main, "note");
        for (String text : new String[]{"旧笔记", "新笔记"}) {
            NoteBean note = new NoteBean();
            note.setContent(text);
            notes.insert(note);
            // The pause keeps the two notes' create dates apart, so the newest-first order is
            // fixed.
            SystemClock.sleep(5);
        }
        View refresh = main.findViewById(R.id.refreshLayout);
        // A down at y 10, a move to 600 and an up pull the refresh layout far enough to reload the
        // lists.
        for (int[] action : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action[0], 10, action[1], 0));
        idle();

        // Only 数学 counts: 化学 is tomorrow and 历史's weeks leave out week 1.
        assertEquals("今日有1门课", text(main, R.id.tv_show_class));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int id : new int[]{R.id.tv_class_hours, R.id.tv_class_name, R.id.tv_class_address, R.id.tv_note_text})
            for (TextView tv : views(list, TextView.class)) if (tv.getId() == id) rows.add(tv.getText().toString());
        assertEquals("[3-4节, 数学, A101, 新笔记, 旧笔记]", rows.toString());
        // Child 2 is the course row and child 4 the newest note, as the started intents show.
        list.getChildAt(2).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(maths.getId(), details.getStringExtra("id"));
        assertEquals("数学", text(start(details, CourseDetailsActivity1.class), R.id.tv_class_name));
        list.getChildAt(4).performClick();
        Intent note = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteInfoActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(notes.query(null, -1, "create_date DESC").get(0).getId(), note.getStringExtra("data"));
        click(main, R.id.tv_show_class);
        // Tapping the count switches the pager to the timetable page.
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    /** Timetable: tap the cell of 周二 section 3, "+", then a name and two time slots (a third added and deleted). */
    @Test
    public void addCourseWithTwoSlots() throws Exception {
        MainActivity main = timetable();
        View grid = main.findViewById(R.id.fl_timetable);
        // The grid has seven day columns and ten section rows, so (1.5 w, 2.5 h) is the middle of
        // column 1, row 2: Tuesday, section 3.
        float w = grid.getLayoutParams().width / 7f, h = grid.getLayoutParams().height / 10f;
        // A lone ACTION_UP is enough to select the cell that the + button then opens.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1.5f * w, 2.5f * h, 0));
        click(main, R.id.img_btn_add);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        EditCourseActivity1 edit = start(request, EditCourseActivity1.class);

        type(edit, R.id.name_editText, "高等数学");
        assertEquals("周二 第3-3节", text(row(edit, 0), R.id.tv_class_num));
        fillSlot(edit, 0, "王老师", "A101");
        weeks(edit, 0, 1, 8);
        assertEquals("第1-8周", text(row(edit, 0), R.id.tv_week_of_term));
        // Day index 1 with columns 2 to 3 is Tuesday sections 3-4.
        pick(edit, 0, 1, 2, 3);  // 周二 3-4节
        addSlot(edit);
        addSlot(edit);
        assertEquals("时段3", text(row(edit, 2), R.id.tv_time));
        row(edit, 2).findViewById(R.id.iv_del).performClick();
        confirm();
        // Three adapter items remain after the delete, while only two slots are saved below.
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // The second slot copied its teacher from the first.
        assertEquals("王老师", text(row(edit, 1), R.id.et_teacher));
        pick(edit, 1, 3, 0, 1);  // 周四 1-2节

        assertEquals("保存成功", save(edit));
        assertTrue(edit.isFinishing());
        List<CourseInfoBean> slots = MyScheduleDataManager.getInstance(edit).getCourseInfoList(true);
        assertEquals(2, slots.size());
        // 255 is weeks 1 to 8; both slots carry the teacher and room filled into the first.
        assertEquals("2 3-4节 255 王老师 A101", slot(slots.get(0)));
        assertEquals("4 1-2节 255 王老师 A101", slot(slots.get(1)));
        // The edit screen's result is handed back to the main screen, which then draws the new
        // cell as name, newline, @room.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals("高等数学\n@A101", cell(grid, "高等数学\n@A101").getText().toString());
    }

    /** After a delete moves slot 2 into row 1, that row's weeks dialog holds slot 2's weeks. */
    @Test
    public void weeksDialogFollowsTheSlotItsRowShows() {
        String schedule = MyScheduleDataManager.getInstance(RuntimeEnvironment.getApplication()).getCurSchedule().getId();
        EditCourseActivity1 edit = start(new Intent().putExtra("schedule_id", schedule), EditCourseActivity1.class);
        weeks(edit, 0, 1, 8);
        addSlot(edit);
        // a new slot copies the first
        assertEquals("第1-8周 第1-8周", text(row(edit, 0), R.id.tv_week_of_term) + " " + text(row(edit, 1), R.id.tv_week_of_term));
        weeks(edit, 1, 9, 16);
        row(edit, 0).findViewById(R.id.iv_del).performClick();
        confirm();
        // Row 0 now shows the former second slot; pressing 确定 on its untouched dialog must keep
        // 9-16, which fails if the dialog were filled from the deleted slot's weeks.
        row(edit, 0).findViewById(R.id.tv_week_of_term).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("第9-16周", text(row(edit, 0), R.id.tv_week_of_term));
    }

    /** Saving is refused for an empty name, a missing teacher or room, and a clash with another course in a shared week. */
    @Test
    public void savingIsRefused() {
        CourseInfoBean physics = addCourse("物理", 2, 3, 2, 0xff, "赵老师", "C303");  // weeks 1-8
        // The extras preselect Tuesday section 4, inside 物理's sections 3-4.
        Intent intent = new Intent().putExtra("schedule_id", physics.getScheduleId()).putExtra("day_of_week", 2).putExtra("class_start", 4);
        EditCourseActivity1 edit = start(intent, EditCourseActivity1.class);
        addSlot(edit);
        pick(edit, 0, 0, 0, 0);  // slot 1: 周一 1-1节, slot 2: 周二 4-4节
        // With no name the click toasts at once, without a confirm dialog, so save is not used
        // here.
        click(edit, R.id.tv_header_right);
        assertEquals("请输入课程名称", toastText());

        type(edit, R.id.name_editText, "化学");
        assertEquals("还有任课老师未填写，请修改", save(edit));
        fillSlot(edit, 0, "李老师", "");
        assertEquals("还有教室未填写，请修改", save(edit));
        fillSlot(edit, 0, "李老师", "B202");
        fillSlot(edit, 1, "李老师", "B202");
        // Both slots are complete now, and slot 2 on Tuesday section 4 shares weeks with 物理.
        assertEquals("存在与其他课程重叠的时间段，请修改", save(edit));
        // Weeks 9 to 25 no longer meet 物理's weeks 1 to 8, which removes the clash.
        weeks(edit, 1, 9, 25);
        assertEquals("保存成功", save(edit));  // slot 1, stored by the refused save, is not taken for a clash
        // Three slots: 物理's and the two new ones.
        assertEquals(3, MyScheduleDataManager.getInstance(edit).getCourseInfoList(true).size());
    }

    /** Timetable cell -> details (day and sections, weeks, teacher); edit the teacher; delete. */
    @Test
    public void detailsEditAndDelete() throws Exception {
        addCourse("英语", 3, 5, 2, 0xffff, "张老师", "C303");
        MainActivity main = timetable();
        View grid = main.findViewById(R.id.fl_timetable);
        cell(grid, "英语\n@C303").performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        CourseDetailsActivity1 details = start(open, CourseDetailsActivity1.class);
        // 0xffff shows as 第1-16周, and day 3 with start 5 and length 2 as 周三 第5-6节.
        assertEquals("英语 C303 周三 第5-6节 第1-16周 张老师", shown(details));

        click(details, R.id.btn_edit);
        Intent editIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        EditCourseActivity1 edit = start(editIntent, EditCourseActivity1.class);
        fillSlot(edit, 0, "赵老师", "C303");
        assertEquals("保存成功", save(edit));
        // The result is relayed by hand so the details screen reloads and shows the new teacher.
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("英语 C303 周三 第5-6节 第1-16周 赵老师", shown(details));

        click(details, R.id.tv_header_right);
        assertEquals("成功删除", confirm());
        assertTrue(details.isFinishing());
        // Passing the delete result back lets the timetable redraw without the deleted cell.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        assertNull(cell(grid, "英语\n@C303"));
        assertTrue(MyScheduleDataManager.getInstance(main).getCourseInfoList(true).isEmpty());
    }

    /** A course with one slot in the current schedule, stored as the edit screen stores it. */
    static CourseInfoBean addCourse(String name, int day, int start, int length, int weeks, String teacher, String room) {
        MyScheduleDataManager data = MyScheduleDataManager.getInstance(RuntimeEnvironment.getApplication());
        CourseBean course = new CourseBean();
        course.setScheduleId(data.getCurSchedule().getId());
        course.setContent(name);
        data.insert(course);
        CourseInfoBean slot = new CourseInfoBean();
        slot.setScheduleId(course.getScheduleId());
        // The course id is taken as the highest id in the course table, so this relies on the
        // insert just made being the newest row.
        slot.setCourseId(data.getCourseDao().query(null, 0, "id DESC").get(0).getId());
        slot.setContent(name);
        slot.setDayOfWeek(day);
        slot.setClassStart(start);
        slot.setClassLength(length);
        slot.setWeekOfTerm(weeks);
        slot.setTeacher(teacher);
        slot.setClassRoom(room);
        data.insert(slot);
        // The slot is read back rather than returned as built, so the caller gets it with the id
        // the database assigned.
        return data.getCourseInfoDao().query(null, 0, "id DESC").get(0);
    }

    static MainActivity timetable() {
        MainActivity main = start(MainActivity.class);
        // Page 1 of the pager is the timetable.
        main.viewPager.setCurrentItem(1);
        idle();
        return main;
    }

    static String save(Activity edit) {
        click(edit, R.id.tv_header_right);
        // Saving goes through a confirm dialog; the return value is the toast shown after 确定.
        return confirm();
    }

    /** 确定 in the latest dialog; the toast that follows. */
    static String confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        return toastText();
    }

    static String slot(CourseInfoBean b) {
        // Joins day, hours text, week mask, teacher and room with spaces, e.g. "2 3-4节 255 王老师
        // A101".
        return b.getDayOfWeek() + " " + b.getClassHours() + " " + b.getWeekOfTerm() + " " + b.getTeacher() + " " + b.getClassRoom();
    }

    static String shown(Activity details) {
        return text(details, R.id.tv_class_name) + " " + text(details, R.id.tv_class_room) + " " + text(details, R.id.tv_class_num) + " "
                + text(details, R.id.tv_week_of_term) + " " + text(details, R.id.tv_teacher);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static TextView cell(View grid, String text) {
        // contentEquals works with any CharSequence, so spanned cell text still matches; null
        // means no cell shows the text.
        for (TextView tv : views(grid, TextView.class)) if (text.contentEquals(tv.getText())) return tv;
        return null;
    }

    static View row(Activity edit, int i) {
        RecyclerView list = edit.findViewById(R.id.rv_list);
        // The row is scrolled to and laid out first, since findViewHolderForAdapterPosition
        // returns null for a position that has no view yet.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void addSlot(Activity edit) {
        // The add button is taken from the last adapter row, at getItemCount() - 1.
        row(edit, ((RecyclerView) edit.findViewById(R.id.rv_list)).getAdapter().getItemCount() - 1).findViewById(R.id.btn_add).performClick();
    }

    static void fillSlot(Activity edit, int i, String teacher, String room) {
        ((TextView) row(edit, i).findViewById(R.id.et_teacher)).setText(teacher);
        ((TextView) row(edit, i).findViewById(R.id.et_class_room)).setText(room);
    }

    /** Weeks dialog of slot i: weeks first to last ticked, then 确定. */
    static void weeks(Activity edit, int i, int first, int last) {
        row(edit, i).findViewById(R.id.tv_week_of_term).performClick();
        Dialog weeks = ShadowDialog.getLatestDialog();
        List<CheckBox> boxes = views(weeks.getWindow().getDecorView(), CheckBox.class);
        // Box w - 1 stands for week w; every box is set, so weeks outside first to last are
        // cleared rather than left as they were.
        for (int w = 1; w <= boxes.size(); w++) boxes.get(w - 1).setChecked(w >= first && w <= last);
        weeks.findViewById(R.id.btn_ok).performClick();
    }

    /** Day and sections picker of slot i: day, start and end column, then 确定. */
    static void pick(Activity edit, int i, int day, int start, int end) {
        row(edit, i).findViewById(R.id.tv_class_num).performClick();
        Ui.pick(day, start, end);
    }
}
