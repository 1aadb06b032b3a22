/*
 * A note row in table note, holding its text and the time it was last saved. getContentValues
 * stamps updateDate with the current time whenever it builds a row, so building values counts as
 * saving. initData reads both columns back, and getYear shows the creation date from
 * getCreateDate, not updateDate.
 */
package com.elnoza.kechengbiao.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.blankj.utilcode.util.TimeUtils;
import com.elnoza.kechengbiao.db.BaseBean;

/**
 * 笔记 (table note)
 */
public class NoteBean extends BaseBean {

    public final static String COLUMN_NAME_CONTENT = "content";
    public final static String COLUMN_NAME_UPDATE_DATE = "update_date";

    private String content;

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in the last
     * getContentValues call or read from the row.
     */
    private long updateDate;

    /**
     * 列表中是否选中（不存库）
     */
    public boolean isSel;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 笔记日期，取创建时间
     */
    public String getYear() {
        // Formats with the given pattern, so the result reads year, month and day with Chinese
        // unit characters and two-digit month and day.
        return TimeUtils.millis2String(getCreateDate(), "yyyy年MM月dd日");
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_CONTENT, content);
        // 每次保存即更新时间
        updateDate = System.currentTimeMillis();
        cv.put(COLUMN_NAME_UPDATE_DATE, updateDate);
        return cv;
    }

    @Override
    public void initData(Cursor cursor) {
        content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
        updateDate = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPDATE_DATE));
    }
}
