/*
 * Wraps the system calendar provider: it checks and requests calendar permissions, finds or
 * creates a calendar, adds events with alert reminders, and counts or deletes events by
 * description. Events are matched only by description, so the code that adds, finds and deletes
 * must pass the same string. Only deleteCalendarEvent checks permission itself; the other methods
 * go straight to the provider.
 */
package com.elnoza.kechengbiao.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * 系统日历：账户、事件和提醒
 */
public class CalendarReminderUtils {

    /**
     * Values for the local calendar that addCalendarAccount creates; ACCOUNT_NAME and ACCOUNT_TYPE
     * also go on its sync adapter URI.
     */
    private static final String CALENDARS_NAME = "kechengbiao";
    private static final String CALENDARS_ACCOUNT_NAME = "kechengbiao";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "课程表";

    /**
     * Both must be granted: checkPermission demands each, and fetchPermission requests them
     * together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * 是否有日历读写权限
     */
    public static boolean checkPermission(Context context) {
        // Returns false at the first permission not granted, so true means both are granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请日历读写权限
     */
    public static void fetchPermission(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }

    /**
     * 有日历账户就返回它的id，没有就创建一个；失败返回 -1
     */
    public static int checkAndAddCalendarAccount(Context context) {
        // An existing calendar is reused, so a second call never creates a second one once any
        // calendar exists.
        int id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        long newId = addCalendarAccount(context);
        // The provider id is narrowed to int; a failed insert gives -1.
        return newId >= 0 ? (int) newId : -1;
    }

    /**
     * Takes the _ID of the first row of an unfiltered query over all calendars, whatever account
     * owns it.
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even if reading it throws.
            cursor.close();
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // 本地账户要以同步适配器的身份写入
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        // parseId reads the new row id from the last path segment of the returned URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 描述为 description、开始时间在 [startMillis, endMillis) 内的事件数
     */
    public static int findCalendarEvent(Context context, String description, long startMillis, long endMillis) {
        // Counts events starting in a half-open range: startMillis 0 and endMillis 86400000 count
        // events beginning in the first 24 hours.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DESCRIPTION + "=? AND " + CalendarContract.Events.DTSTART + ">=? AND "
                        + CalendarContract.Events.DTSTART + "<?",
                new String[]{description, String.valueOf(startMillis), String.valueOf(endMillis)}, null);
        if (cursor == null) {
            // A null cursor counts as no matching event.
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 添加日程，durationMillis 为时长（毫秒）；失败返回 null
     */
    public static Uri addCalendarEvent(Context context, String title, String description, String location, long startMillis, int durationMillis) {
        // The event needs a calendar id, so one is found or created first; a failure there returns
        // null before anything is inserted.
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return null;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Start plus durationMillis 5400000 gives an event ending 90 minutes later; durationMillis
        // as an int limits one event to about 24.8 days.
        event.put(CalendarContract.Events.DTEND, startMillis + durationMillis);
        // Only a flag on the event; the reminder row itself is added by addCalendarAlarm.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The returned URI is what addCalendarAlarm needs to attach a reminder.
        return context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /**
     * 给日程加提醒，提前 minutesBefore 分钟
     */
    public static void addCalendarAlarm(Context context, Uri eventUri, int minutesBefore) {
        ContentValues values = new ContentValues();
        // eventUri must be the non-null result of addCalendarEvent; its last path segment gives
        // the event id.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // A value of 10 raises the alert 10 minutes before the event's start.
        values.put(CalendarContract.Reminders.MINUTES, minutesBefore);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    /**
     * 删除描述为 description 的日程；没有权限时不动
     */
    public static void deleteCalendarEvent(Context context, String description) {
        if (!checkPermission(context)) {
            return;
        }
        // Deletes every event with this description on every calendar the provider holds, not just
        // the one created here.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.DESCRIPTION + "=?", new String[]{description});
    }
}
