/*
 * Row model for a course: it holds a name and the id of its schedule. It writes both into
 * ContentValues for storage and reads them back from a query cursor under the same column names.
 */
package com.elnoza.kechengbiao.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnoza.kechengbiao.db.BaseBean;

/**
 * 课程 (table course)，一门课的上课时段在 CourseInfoBean 里
 */
public class CourseBean extends BaseBean {

    public final static String COLUMN_NAME_CONTENT = "content";
    public final static String COLUMN_NAME_SCHEDULE_ID = "schedule_id";

    private String content;

    private String scheduleId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_CONTENT, content);
        cv.put(COLUMN_NAME_SCHEDULE_ID, scheduleId);
        return cv;
    }

    @Override
    public void initData(Cursor cursor) {
        // The cursor must contain both columns; getColumnIndex gives -1 for a missing one, and the
        // read then fails.
        content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
        scheduleId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SCHEDULE_ID));
    }
}
