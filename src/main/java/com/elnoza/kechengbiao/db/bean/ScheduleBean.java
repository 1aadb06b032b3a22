/*
 * A timetable row in table schedule, holding its name, the number of sections per day and the
 * absolute week number of its first teaching week. The current week is never stored:
 * setCurrentWeek turns "this is week n" into startWeek against AppConfig.getWeekNum, and
 * getCurrentWeek reverses that, so the shown week advances on its own as the absolute week count
 * grows. courseInfoList holds the courses attached for display and is never saved.
 */
package com.elnoza.kechengbiao.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnoza.kechengbiao.db.BaseBean;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表 (table schedule)
 */
public class ScheduleBean extends BaseBean {

    public final static String COLUMN_NAME_CONTENT = "content";
    public final static String COLUMN_NAME_COURSE_SECTION_NUMBER = "course_section_number";
    public final static String COLUMN_NAME_START_WEEK = "start_week";

    private String content;

    // 每天节数，默认10节
    private int courseSectionNumber = 10;

    /**
     * 第1周所在的绝对周数（AppConfig.getWeekNum()），当前周由它算出
     */
    private int startWeek;

    /**
     * 课表列表用来挂它的课（不存库）
     */
    private List<CourseInfoBean> courseInfoList = new ArrayList<>();

    public ScheduleBean() {
    }

    /**
     * id is inherited from BaseBean; this constructor sets only id and name, keeping the default
     * section count and a startWeek of 0.
     */
    public ScheduleBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseSectionNumber() {
        return courseSectionNumber;
    }

    public void setCourseSectionNumber(int courseSectionNumber) {
        this.courseSectionNumber = courseSectionNumber;
    }

    /**
     * 设置当前是第几周：记下第1周开始的绝对周数
     */
    public void setCurrentWeek(int week) {
        // If the absolute week is 100 and the user says it is week 3, startWeek becomes 100 - 3 +
        // 1 = 98.
        startWeek = (int) AppConfig.getWeekNum() - week + 1;
    }

    /**
     * 当前是第几周，限制在 1 到最大周数之间
     */
    public int getCurrentWeek() {
        // With startWeek 98, absolute week 105 gives 105 - 98 + 1 = 8; absolute week 97 gives 0
        // and is raised to 1, and anything past the maximum is cut down to
        // AppConfig.getMaxWeekNum().
        int week = (int) AppConfig.getWeekNum() - startWeek + 1;
        return Math.max(1, Math.min(week, AppConfig.getMaxWeekNum()));
    }

    public List<CourseInfoBean> getCourseInfoList() {
        return courseInfoList;
    }

    /**
     * Counts only the courses attached in memory, not rows in the database.
     */
    public int getCourseInfoCount() {
        return courseInfoList.size();
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_CONTENT, content);
        cv.put(COLUMN_NAME_COURSE_SECTION_NUMBER, courseSectionNumber);
        // startWeek is saved rather than the current week, so the week keeps advancing between
        // launches without any rewrite.
        cv.put(COLUMN_NAME_START_WEEK, startWeek);
        return cv;
    }

    @Override
    public void initData(Cursor cursor) {
        content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
        courseSectionNumber = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_COURSE_SECTION_NUMBER));
        startWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_START_WEEK));
    }
}
