/*
 * Defines the database file, its version, and the five table names, and creates the schema when
 * the database is first opened. Creation runs inside one transaction that also fills schedule_time
 * with default period times. Any version change drops all five tables and rebuilds them through
 * onCreate. Each BaseDao constructs its own instance of this helper.
 */
package com.elnoza.kechengbiao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elnoza.kechengbiao.db.bean.ScheduleTimeBean;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.util.Locale;

public class DBOpenHelper extends SQLiteOpenHelper {
    private String TAG = getClass().getSimpleName();
    // 数据库名称
    public static final String DATABASE_NAME = "class.db";
    public static final String TABLE_NOTE = "note";
    public static final String TABLE_SCHEDULE = "schedule";
    public static final String TABLE_SCHEDULE_TIME = "schedule_time";
    public static final String TABLE_COURSE = "course";
    public static final String TABLE_COURSE_INFO = "course_info";

    // 数据库版本
    public static final int DATABASE_VERSION = 10;

    public DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Closes the given handle only if it is still open. Failures are logged instead of thrown.
     */
    public void close(SQLiteDatabase db) {

        try {
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close fail--->>" + e.getMessage());
        }
    }

    /**
     * Closes the helper's cached database and logs any failure instead of throwing it.
     */
    public void closeDatabase() {

        try {
            this.close();
        } catch (Exception e) {

            Log.e(TAG, "closeDatabase close fail-->>" + e.getMessage());

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws SQLException, setTransactionSuccessful is skipped and
        // endTransaction rolls back all tables and seed rows. The error is only logged.
        db.beginTransaction();

        try {
            // 笔记表
            db.execSQL("CREATE TABLE note (id INTEGER primary key autoincrement ,create_date INTEGER,content VARCHAR,update_date INTEGER);");
            // 日程表
            db.execSQL("CREATE TABLE schedule (id INTEGER primary key autoincrement ,create_date INTEGER,content VARCHAR,course_section_number INTEGER,start_week INTEGER);");
            // 日程时间表
            db.execSQL("CREATE TABLE schedule_time (id INTEGER primary key autoincrement ,create_date INTEGER,start_time VARCHAR,end_time VARCHAR,schedule_id INTEGER);");
            // 课程表
            db.execSQL("CREATE TABLE course (id INTEGER primary key autoincrement ,create_date INTEGER,content VARCHAR,schedule_id INTEGER);");
            // 课程信息表
            db.execSQL("CREATE TABLE course_info (id INTEGER primary key autoincrement ,create_date INTEGER,content VARCHAR,course_id INTEGER,schedule_id INTEGER,teacher VARCHAR,week_of_term INTEGER,class_room VARCHAR,class_length INTEGER,class_start INTEGER,class_end INTEGER,day_of_week INTEGER);");
            // 默认上课时间：每节45分钟，两节一组，组内课间10分钟；create_date 即节次，query() 按它排序
            int[] pairStartHours = {8, 10, 14, 16, 19, 21};
            // pairStartHours has six entries, so at most 12 periods can be indexed.
            for (int i = 0; i < AppConfig.getMaxClassNum(); i++) {
                // Period i starts at its pair's hour, plus 55 minutes for the second period of a
                // pair (45 of class and a 10-minute break). For example, i = 3 gives 10*60 + 55 =
                // 655, so the period runs from "10:55" to "11:40".
                int start = pairStartHours[i / 2] * 60 + i % 2 * 55;
                ContentValues cv = new ContentValues();
                cv.put(ScheduleTimeBean.COLUMN_NAME_CREATE_DATE, i + 1);
                cv.put(ScheduleTimeBean.COLUMN_NAME_START_TIME, String.format(Locale.US, "%02d:%02d", start / 60, start % 60));
                cv.put(ScheduleTimeBean.COLUMN_NAME_END_TIME, String.format(Locale.US, "%02d:%02d", (start + 45) / 60, (start + 45) % 60));
                // insertOrThrow raises on failure, so a bad seed row reaches the catch block and
                // rolls the transaction back.
                db.insertOrThrow(TABLE_SCHEDULE_TIME, null, cv);
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, ":insert fail" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every row in these tables, user data included, is discarded on upgrade. onCreate then
        // rebuilds the tables and the default times.
        db.execSQL("drop table if exists note");
        db.execSQL("drop table if exists schedule");
        db.execSQL("drop table if exists schedule_time");
        db.execSQL("drop table if exists course");
        db.execSQL("drop table if exists course_info");
        onCreate(db);
    }

}
