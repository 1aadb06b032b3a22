/*
 * Base record for SQLite rows holding a string id and a creation time. getBaseContentValues adds
 * these two columns to the subclass's values for writing, and initBaseData fills them back from a
 * cursor after the subclass's initData.
 */
package com.elnoza.kechengbiao.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class BaseBean implements Serializable {

    protected String id;

    /**
     * -1 marks an unset time. The first getCreateDate call replaces it with the current epoch
     * milliseconds and keeps that value.
     */
    protected long createDate = -1;

    public final static String TABLE_NAME = "base";

    public final static String COLUMN_NAME_ID = "id";
    public final static String COLUMN_NAME_CREATE_DATE = "create_date";

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateDate() {
        if (createDate == -1) {
            createDate = System.currentTimeMillis();
        }
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }


    /**
     * 必须写的序列化
     *
     * @return
     */
    public ContentValues getContentValues() {
        return new ContentValues();
    }

    protected ContentValues getBaseContentValues() {
        // Subclass values come first, and then id and create_date are put over any keys with the
        // same names.
        ContentValues cv = getContentValues();
        cv.put(COLUMN_NAME_ID, id);
        cv.put(COLUMN_NAME_CREATE_DATE, getCreateDate());
        return cv;
    }

    public <T extends BaseBean> T initBaseData(Cursor cursor) {
        initData(cursor);
        // initData runs before the base columns are read, so values the subclass sets for id or
        // create_date are overwritten by the cursor.
        id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
        createDate = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_CREATE_DATE));
        return (T) this;
    }

    public void initData(Cursor cursor) {
    }
}
