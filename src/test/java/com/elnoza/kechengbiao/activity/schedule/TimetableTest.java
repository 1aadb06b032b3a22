package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.activity.schedule.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.coursedetails.CourseDetailsActivity1;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/** J5: the 课程表 tab. */
public class TimetableTest extends AppTestBase {

    private static MyScheduleDataManager data() {
        return MyScheduleDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Monday of the week that is `weeks` after this one, as the header shows it. */
    private static String monday(int weeks) {
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(weeks).format(DateTimeFormatter.ofPattern("MM/dd"));
    }

    private static void selectWeek(MainActivity main, int week) {
        RecyclerView strip = main.findViewById(R.id.rv_weeks);
        strip.scrollToPosition(week - 1);
        idle();
        strip.findViewHolderForAdapterPosition(week - 1).itemView.performClick();
        idle();
    }

    @Test
    public void firstStartShowsTheDefaultScheduleAndACourseAddedInTwoCells() throws Exception {
        MainActivity main = timetable(start(MainActivity.class));
        assertEquals("第1周", ((TextView) main.findViewById(R.id.tv_week_of_term)).getText().toString());
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.ll_header_class_num)).getChildCount());
        click(main, R.id.iv_change);
        assertTrue(texts(dialog(), "我的课表").get(0).isSelected());
        clickText(dialog(), "我的课表");

        // tap the empty cell of Wednesday, section 3, then +
        FrameLayout table = main.findViewById(R.id.fl_timetable);
        int w = table.getLayoutParams().width / 7, h = table.getLayoutParams().height / 10;
        tap(table, 2 * w + 2, 2 * h + 2);
        click(main, R.id.img_btn_add);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        EditCourseActivity1 edit = start(intent, EditCourseActivity1.class);
        type(edit, R.id.name_editText, "高等数学");
        type(edit, R.id.et_teacher, "王老师");
        type(edit, R.id.et_class_room, "A101");
        click(edit, R.id.tv_week_of_term);
        ViewGroup weeks = dialog().findViewById(R.id.gl_weeks);
        for (int i = 4; i < 25; i++) ((CheckBox) weeks.getChildAt(i)).setChecked(false);
        dialog().findViewById(R.id.btn_ok).performClick();
        // a second time slot: Friday, sections 1-2
        click(edit, R.id.btn_add);
        ((RecyclerView) edit.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.tv_class_num).performClick();
        idle();
        pick(4, 0, 1);
        click(edit, R.id.tv_header_right);
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        List<TextView> cells = texts(table, "高等数学");
        assertEquals(2, cells.size());
        FrameLayout.LayoutParams wed = (FrameLayout.LayoutParams) cells.get(0).getLayoutParams();
        FrameLayout.LayoutParams fri = (FrameLayout.LayoutParams) cells.get(1).getLayoutParams();
        assertEquals("2,2 4,0 2", wed.leftMargin / w + "," + wed.topMargin / h + " " + fri.leftMargin / w + "," + fri.topMargin / h + " " + (fri.height + h / 2) / h);

        click(main, R.id.tv_week_of_term);
        selectWeek(main, 6);
        assertEquals(2, texts(table, "[非本周]\n高等数学\n@A101").size());
        assertEquals("周一\n" + monday(5), ((TextView) main.findViewById(R.id.tv_mon)).getText().toString());
        selectWeek(main, 4);
        assertEquals(2, texts(table, "高等数学").size());

        cells.get(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity1.class.getName(), details.getComponent().getClassName());
        assertEquals(5, data().getCourseInfoDao().queryById(details.getStringExtra("id")).getDayOfWeek());
    }

    @Test
    public void theCurrentWeekChangesThroughThePickerAndTheHeaderDatesFollow() {
        ScheduleBean schedule = data().getCurSchedule();
        data().insert(course(schedule.getId(), "英语", 1, 1, 2, 0b1111));
        MainActivity main = timetable(start(MainActivity.class));
        FrameLayout table = main.findViewById(R.id.fl_timetable);

        click(main, R.id.tv_week_of_term);
        click(main, R.id.ll_change_cur_weeks);
        pick(4);
        assertEquals("第5周", ((TextView) main.findViewById(R.id.tv_week_of_term)).getText().toString());
        assertEquals(5, data().getScheduleDao().queryById(schedule.getId()).getCurrentWeek());
        assertEquals(1, texts(table, "[非本周]\n英语").size());
        assertEquals("周一\n" + monday(0), ((TextView) main.findViewById(R.id.tv_mon)).getText().toString());
        assertEquals(1, texts(main.findViewById(R.id.rv_weeks), "第5周\n(本周)").size());

        selectWeek(main, 3);
        assertEquals("周一\n" + monday(-2), ((TextView) main.findViewById(R.id.tv_mon)).getText().toString());
        assertEquals(1, texts(table, "英语").size());
        texts(table, "英语").get(0).performClick();
        assertEquals(CourseDetailsActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnAnEmptyCellPutsThePlusThereAndTheNextTapHidesIt() {
        MainActivity main = timetable(start(MainActivity.class));
        FrameLayout table = main.findViewById(R.id.fl_timetable);
        View add = main.findViewById(R.id.img_btn_add);
        int w = table.getLayoutParams().width / 7, h = table.getLayoutParams().height / 10;

        tap(table, 6 * w + w / 2, 9 * h + h / 2);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) add.getLayoutParams();
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("6,9", at.leftMargin / w + "," + at.topMargin / h);
        tap(table, w / 2, h / 2);
        assertEquals(View.GONE, add.getVisibility());
        tap(table, w / 2, h + h / 2);
        click(main, R.id.img_btn_add);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("1 2 " + data().getCurSchedule().getId(), intent.getIntExtra("day_of_week", 0) + " " + intent.getIntExtra("class_start", 0) + " " + intent.getStringExtra("schedule_id"));
    }
}
