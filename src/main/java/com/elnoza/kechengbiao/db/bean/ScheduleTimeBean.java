/*
 * Start and end time of one section, tied to a schedule by schedule_id, written through
 * getContentValues and filled through initData. None of the fields has a setter, so values come
 * only from a cursor, and only the two times can be read from outside.
 */
package com.elnoza.kechengbiao.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnoza.kechengbiao.db.BaseBean;

/**
 * 一节课的上下课时间 (table schedule_time)，"HH:mm"
 */
public class ScheduleTimeBean extends BaseBean {

    public final static String COLUMN_NAME_START_TIME = "start_time";
    public final static String COLUMN_NAME_END_TIME = "end_time";
    public final static String COLUMN_NAME_SCHEDULE_ID = "schedule_id";

    private String start;

    private String end;

    /**
     * Saved with the times but has no getter, so it only ever round-trips between cursor and row.
     */
    private String scheduleId;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // Times are kept as the text read from the row, with no parsing or checking of the format.
        cv.put(COLUMN_NAME_START_TIME, start);
        cv.put(COLUMN_NAME_END_TIME, end);
        cv.put(COLUMN_NAME_SCHEDULE_ID, scheduleId);
        return cv;
    }

    @Override
    public void initData(Cursor cursor) {
        start = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_START_TIME));
        end = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_END_TIME));
        scheduleId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SCHEDULE_ID));
    }
}
