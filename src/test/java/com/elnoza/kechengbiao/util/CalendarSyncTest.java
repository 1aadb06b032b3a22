package com.elnoza.kechengbiao.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import com.elnoza.kechengbiao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CalendarSyncTest extends AppTestBase {

    /** The system calendar: one table per first path segment, with the columns the app writes. */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                    + " calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, eventLocation, dtstart INTEGER, dtend INTEGER, hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            return ContentUris.withAppendedId(Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + table), db.insert(table, null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Permission asked for; an event with its reminder added to a calendar account made on the way, found in its week, deleted. */
    @Test
    public void addFindAndDeleteEvent() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).db;
        String[] both = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CalendarReminderUtils.checkPermission(app));
        CalendarReminderUtils.fetchPermission(activity, 17);
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(both);

        long monday = 1_700_438_400_000L, day = 86_400_000L;  // 2023-11-20 00:00 UTC
        Uri event = CalendarReminderUtils.addCalendarEvent(app, "数学", "测试课表", "A101", monday + 8 * 3_600_000L, 2_700_000);
        CalendarReminderUtils.addCalendarAlarm(app, event, 10);
        assertEquals(1, CalendarReminderUtils.checkAndAddCalendarAccount(app));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "calendars"));
        assertEquals("1 数学 A101 " + (monday + 8 * 3_600_000L + 2_700_000), DatabaseUtils.stringForQuery(db,
                "SELECT calendar_id || ' ' || title || ' ' || eventLocation || ' ' || dtend FROM events", null));
        assertEquals(event.getLastPathSegment() + " 10", DatabaseUtils.stringForQuery(db, "SELECT event_id || ' ' || minutes FROM reminders", null));
        assertEquals(1, CalendarReminderUtils.findCalendarEvent(app, "测试课表", monday, monday + 7 * day));
        assertEquals(0, CalendarReminderUtils.findCalendarEvent(app, "测试课表", monday + day, monday + 7 * day));
        assertEquals(0, CalendarReminderUtils.findCalendarEvent(app, "别的描述", monday, monday + 7 * day));

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CALENDAR);
        CalendarReminderUtils.deleteCalendarEvent(app, "测试课表");
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        shadowOf(app).grantPermissions(both);
        CalendarReminderUtils.deleteCalendarEvent(app, "测试课表");
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "events"));
    }
}
