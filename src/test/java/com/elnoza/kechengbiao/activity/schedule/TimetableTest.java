/*
 * Exercises the 课程表 tab, which is view pager page 1. It covers the week header, the schedule
 * switch dialog, and tapping grid cells to add a course with two time slots. It then checks where
 * those slots land in the grid, and how the grid, the week strip and the Monday date react when
 * another week is viewed or the current week is changed. Cell positions come from the timetable
 * FrameLayout's layout-param size as 7 columns by 10 rows. Header dates are compared against
 * LocalDate.now(), so they follow the machine clock.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.activity.schedule.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.coursedetails.CourseDetailsActivity1;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.finals.AppConfig;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

/** J5: the 课程表 tab. */
public class TimetableTest extends AppTestBase {

    private static String header(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** "周一\n" and the Monday `weeks` after this week's. */
    private static String monday(int weeks) {
        // Goes back to this week's Monday, or today if it is Monday, and moves by whole weeks; for
        // example, -2 gives the Monday two weeks earlier. Only MM/dd is compared.
        return "周一\n" + LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(weeks).format(DateTimeFormatter.ofPattern("MM/dd"));
    }

    private static void selectWeek(MainActivity main, int week) {
        RecyclerView strip = main.findViewById(R.id.rv_weeks);
        // The strip is scrolled first because the RecyclerView only keeps view holders for bound
        // positions, and otherwise the lookup returns null. Week n sits at position n-1.
        strip.scrollToPosition(week - 1);
        idle();
        strip.findViewHolderForAdapterPosition(week - 1).itemView.performClick();
        idle();
    }

    @Test
    public void firstStartShowsTheDefaultScheduleAndACourseAddedInTwoCells() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.viewPager.setCurrentItem(1);
        idle();
        assertEquals("第1周", header(main, R.id.tv_week_of_term));
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.ll_header_class_num)).getChildCount());
        click(main, R.id.iv_change);
        assertEquals("[切换课表, 我的课表, 新建课表]", texts(dialog(), "").toString());
        assertTrue(views(dialog(), "我的课表").get(0).isSelected());
        clickText(dialog(), "我的课表");

        // a tap shows + on the cell, the next one hides it; then Wednesday, section 3, and +
        FrameLayout table = main.findViewById(R.id.fl_timetable);
        // Cell size comes from the fixed table size. Adding 2 px puts each tap just inside a
        // cell's top-left corner.
        int w = table.getLayoutParams().width / 7, h = table.getLayoutParams().height / 10;
        // Column 6, row 9 is the last day at section 10.
        tap(table, 6 * w + 2, 9 * h + 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_btn_add).getVisibility());
        tap(table, 2 * w + 2, 2 * h + 2);
        assertEquals(View.GONE, main.findViewById(R.id.img_btn_add).getVisibility());
        EditCourseActivity1 edit = newCourse(main, 3, 3, "高等数学", "A101", 1, 4);
        // a second time slot: Friday, sections 1-2
        click(edit, R.id.btn_add);
        ((RecyclerView) edit.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.tv_class_num).performClick();
        idle();
        // The wheels are zero-based: 4 is Friday, and 0 and 1 are sections 1 and 2.
        pick(4, 0, 1);
        save(main, edit);

        StringBuilder cells = new StringBuilder();
        for (TextView cell : views(table, "高等数学\n@A101")) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) cell.getLayoutParams();
            // Column and row are the margins divided by the cell size. The span adds h/2 before
            // dividing, so it rounds to the nearest whole number of sections. The expected result
            // is Wednesday section 3 for 1 section, then Friday section 1 for 2.
            cells.append(p.leftMargin / w).append(',').append(p.topMargin / h).append('+').append((p.height + h / 2) / h).append(' ');
        }
        assertEquals("2,2+1 4,0+2 ", cells.toString());

        click(main, R.id.tv_week_of_term);
        selectWeek(main, 6);
        // The course runs in weeks 1 to 4, so in week 6 both slots show with the [非本周] mark.
        assertEquals(2, views(table, "[非本周]\n高等数学\n@A101").size());
        // Week 6 is five weeks after the current week 1.
        assertEquals(monday(5), header(main, R.id.tv_mon));

        // Index 1 in layout order is the Friday slot, which the details intent's id confirms
        // through day 5.
        views(table, "[非本周]").get(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity1.class.getName(), details.getComponent().getClassName());
        assertEquals(5, data().getCourseInfoDao().queryById(details.getStringExtra("id")).getDayOfWeek());
    }

    @Test
    public void theCurrentWeekChangesThroughThePickerAndTheHeaderDatesFollow() {
        String id = data().getCurSchedule().getId();
        data().insert(course(id, "英语", 1, 1, 2, 0b1111));
        MainActivity main = start(MainActivity.class);
        main.viewPager.setCurrentItem(1);
        idle();
        FrameLayout table = main.findViewById(R.id.fl_timetable);

        click(main, R.id.tv_week_of_term);
        click(main, R.id.ll_change_cur_weeks);
        // Wheel value 4 sets week 5.
        pick(4);
        assertEquals("第5周", header(main, R.id.tv_week_of_term));
        // kept as the absolute week in which week 1 began
        ScheduleBean stored = data().getScheduleDao().queryById(id);
        // With week 5 now current, week 1 began 4 weeks before the absolute week number.
        assertEquals(AppConfig.getWeekNum() - 4, (long) stored.getContentValues().getAsInteger("start_week"));
        assertEquals(5, stored.getCurrentWeek());
        // Mask 0b1111 covers weeks 1 to 4 and leaves week 5 out, so 英语 shows marked [非本周].
        assertEquals(1, views(table, "[非本周]\n英语").size());
        // While the current week is viewed, the header shows this calendar week's Monday.
        assertEquals(monday(0), header(main, R.id.tv_mon));
        assertEquals(1, views(main.findViewById(R.id.rv_weeks), "第5周\n(本周)").size());

        selectWeek(main, 3);
        // Week 3 is two weeks before the current week 5.
        assertEquals(monday(-2), header(main, R.id.tv_mon));
        views(table, "英语").get(0).performClick();
        assertEquals(CourseDetailsActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        stored.setCurrentWeek(31); // a term begun 30 weeks ago stays at the last week the picker offers
        assertEquals(AppConfig.getMaxWeekNum(), stored.getCurrentWeek());
    }
}
