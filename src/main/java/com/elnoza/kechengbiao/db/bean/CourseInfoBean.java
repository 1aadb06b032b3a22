/*
 * One timed slot of a course, stored as a row of course_info: the course and schedule it belongs
 * to, teacher, room, the weeks it runs as a bit set, the weekday, and a start section with a
 * length. getContentValues turns the fields into a row and adds class_end, derived from start and
 * length, so queries can test overlap on stored columns. initData reads a row back but skips
 * class_end, since getClassEnd always recomputes it. clone passes to super.clone so a slot can be
 * duplicated as a starting point for a similar one.
 */
package com.elnoza.kechengbiao.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnoza.kechengbiao.db.BaseBean;

/**
 * 课程的一个上课时段 (table course_info)
 */
public class CourseInfoBean extends BaseBean implements Cloneable {

    public final static String COLUMN_NAME_CONTENT = "content";
    public final static String COLUMN_NAME_COURSE_ID = "course_id";
    public final static String COLUMN_NAME_SCHEDULE_ID = "schedule_id";
    public final static String COLUMN_NAME_TEACHER = "teacher";
    public final static String COLUMN_NAME_WEEK_OF_TERM = "week_of_term";
    public final static String COLUMN_NAME_CLASS_ROOM = "class_room";
    public final static String COLUMN_NAME_CLASS_LENGTH = "class_length";
    public final static String COLUMN_NAME_CLASS_START = "class_start";
    /**
     * Written by getContentValues but never read by initData, because the value always follows
     * from class_start and class_length.
     */
    public final static String COLUMN_NAME_CLASS_END = "class_end";
    public final static String COLUMN_NAME_DAY_OF_WEEK = "day_of_week";

    // 课程名
    private String content;

    /**
     * Same value as the course_id column; two slots of one course share it.
     */
    private String courseId;

    private String scheduleId;

    private String teacher;

    // 上课周，第n周在第n-1位
    private int weekOfTerm;

    private String classRoom;

    // 节数
    private int classLength = 1;

    // 开始节，从1起，-1 为未设置
    private int classStart = -1;

    // 星期几，1 = 周一 … 7 = 周日，0 为未设置
    private int dayOfWeek;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * Bit n-1 set means the slot runs in week n, so weeks 1 to 3 give 0b111 = 7 and week 5 alone
     * gives 16.
     */
    public int getWeekOfTerm() {
        return weekOfTerm;
    }

    public void setWeekOfTerm(int weekOfTerm) {
        this.weekOfTerm = weekOfTerm;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public int getClassLength() {
        return classLength;
    }

    /**
     * Together with classStart this fixes class_end, so any change here moves the stored end on
     * the next save.
     */
    public void setClassLength(int classLength) {
        this.classLength = classLength;
    }

    public int getClassStart() {
        return classStart;
    }

    public void setClassStart(int classStart) {
        this.classStart = classStart;
    }

    /**
     * 结束节 = 开始节 + 节数 - 1
     */
    public int getClassEnd() {
        // Sections are inclusive: start 3 with length 2 gives 3 + 2 - 1 = 4, so the slot covers
        // sections 3 and 4.
        return classStart + classLength - 1;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * 首页显示的上课节次，如 "3-4节"
     */
    public String getClassHours() {
        // Start 3 with length 2 gives "3-4节"; a one-section slot starting at 5 gives "5-5节".
        return classStart + "-" + getClassEnd() + "节";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_CONTENT, content);
        cv.put(COLUMN_NAME_COURSE_ID, courseId);
        cv.put(COLUMN_NAME_SCHEDULE_ID, scheduleId);
        cv.put(COLUMN_NAME_TEACHER, teacher);
        // Stored as the raw int bit set, so week tests on the database side need bit operations on
        // this column.
        cv.put(COLUMN_NAME_WEEK_OF_TERM, weekOfTerm);
        cv.put(COLUMN_NAME_CLASS_ROOM, classRoom);
        cv.put(COLUMN_NAME_CLASS_LENGTH, classLength);
        cv.put(COLUMN_NAME_CLASS_START, classStart);
        // queryCurCourse 按 class_end 查重叠
        cv.put(COLUMN_NAME_CLASS_END, getClassEnd());
        cv.put(COLUMN_NAME_DAY_OF_WEEK, dayOfWeek);
        return cv;
    }

    @Override
    public void initData(Cursor cursor) {
        // Columns are looked up by name, so the cursor must include every column read here,
        // whatever its order.
        content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
        courseId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_COURSE_ID));
        scheduleId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SCHEDULE_ID));
        teacher = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TEACHER));
        weekOfTerm = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_WEEK_OF_TERM));
        classRoom = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CLASS_ROOM));
        classLength = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLASS_LENGTH));
        classStart = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLASS_START));
        dayOfWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DAY_OF_WEEK));
    }
}
