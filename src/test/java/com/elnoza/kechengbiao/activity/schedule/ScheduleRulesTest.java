/*
 * Checks the data manager's rules under the timetable directly, with no screen involved. It covers
 * which weeks a course's bit mask turns on, which single course a shared grid cell yields for a
 * given week, and that a default 我的课表 schedule is made again once the only schedule is deleted.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.activity.schedule.Ui.*;
import static org.junit.Assert.*;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.finals.AppConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules under the timetable: week mask, one course per cell, a schedule always there. */
public class ScheduleRulesTest extends AppTestBase {

    /**
     * Reduces courses to their names in order, so a whole selection compares as one string such as
     * "[全, 单周]".
     */
    private static String names(List<CourseInfoBean> list) {
        List<String> out = new ArrayList<>();
        for (CourseInfoBean c : list) out.add(c.getContent());
        return out.toString();
    }

    @Test
    public void weekNIsBitNMinusOneAndACellShowsItsCourseOfThatWeekFirst() {
        MyScheduleDataManager data = data();
        String id = data.getCurSchedule().getId();
        CourseInfoBean odd = course(id, "单周", 2, 3, 2, 0b101);
        CourseInfoBean all = course(id, "全", 1, 1, 1, AppConfig.getAllWeek());
        // Mask 0b101 sets bits 0 and 2, so weeks 1 and 3 are on and weeks 2 and 4 are off. The
        // all-week mask reaches week 25 but not week 26.
        assertEquals("true false true false", data.courseIsThisWeek(odd, 1) + " " + data.courseIsThisWeek(odd, 2)
                + " " + data.courseIsThisWeek(odd, 3) + " " + data.courseIsThisWeek(odd, 4));
        assertTrue(data.courseIsThisWeek(all, 25) && !data.courseIsThisWeek(all, 26));
        data.insert(odd);
        // 单周 and 双周 both start at day 2, section 3, in weeks 1,3 and 2,4 respectively, so they
        // compete for one cell.
        data.insert(course(id, "双周", 2, 3, 1, 0b1010));
        data.insert(all);
        data.getCourseInfoList(true);
        assertEquals("[全, 单周]", names(data.selectNeedToShowCourse(1)));
        assertEquals("[全, 双周]", names(data.selectNeedToShowCourse(2)));
        // Week 5 is in neither mask, yet the shared cell still yields 单周, so the cell keeps a
        // course even when none of its courses runs that week.
        assertEquals("[全, 单周]", names(data.selectNeedToShowCourse(5)));
        data.getCurSchedule().setCurrentWeek(2);
        assertEquals("[全, 双周]", names(data.getCoursesNeedToTake()));
    }

    @Test
    public void aDefaultScheduleIsMadeWhenTheLastOneIsDeleted() {
        String first = data().getCurSchedule().getId();
        assertEquals("我的课表", data().getCurSchedule().getContent());
        data().getScheduleDao().delete(first);
        // Passing true rereads after the DAO delete. The replacement default has a new id and is
        // the only schedule.
        assertEquals("我的课表", data().getCurSchedule(true).getContent());
        assertNotEquals(first, data().getCurSchedule().getId());
        assertEquals(1, data().getScheduleList().size());
    }
}
