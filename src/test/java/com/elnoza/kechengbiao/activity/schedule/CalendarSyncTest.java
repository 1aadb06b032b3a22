/*
 * Checks that leaving the main screen writes this week's courses into the system calendar, each
 * with a ten-minute reminder, and that a later visit replaces those events rather than adding
 * copies. CalendarProvider is registered under the calendar authority and keeps events and
 * reminders in an in-memory SQLite database whose tables match what the app writes. The test reads
 * that database directly with one SQL query that joins events to their reminders in start order.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.activity.schedule.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/** J13: this week's courses go into the system calendar, at their class times, when the timetable is left. */
public class CalendarSyncTest extends AppTestBase {
    /** The system calendar: one table per first path segment, with the columns the app writes; an event's reminders go with it. */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                    + " calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, eventLocation, dtstart INTEGER, dtend INTEGER, hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            // Without AUTOINCREMENT, SQLite can reuse an event's rowid after a delete, so leftover
            // reminders could join to new events and double the rows the test reads.
            db.execSQL("CREATE TRIGGER events_cleanup DELETE ON events BEGIN DELETE FROM reminders WHERE event_id = old._id; END");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the Uri's first path segment, e.g. events for an events Uri; there is
            // no grouping or having clause.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            // The returned Uri carries the new row id, which a caller can use as the event_id of
            // its reminders.
            return ContentUris.withAppendedId(Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + table), db.insert(table, null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Day 1 (Monday) .. 7 of this week, counted from its Sunday as the app counts, at that time. */
    private static long at(int day, String time) {
        // Example: on a Wednesday, previousOrSame gives the Sunday three days before, and day 3
        // lands back on that Wednesday; on a Sunday, day 1 is the next day.
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusDays(day)
                .atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void leavingTheTimetableWritesThisWeeksCoursesAtTheirClassTimes() {
        // The app's calendar calls reach this provider through the authority, and its database is
        // kept to read the results.
        SQLiteDatabase calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).db;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.viewPager.setCurrentItem(1);
        idle();
        TextView first = (TextView) ((ViewGroup) main.findViewById(R.id.ll_header_class_num)).getChildAt(0);
        // Section 1 runs from 08:00 to 08:45, the times the expected events below are built on.
        assertEquals("1\n08:00\n08:45", first.getText().toString());

        EditCourseActivity1 edit = newCourse(main, 3, 3, "高等数学", "A101", 1, 4);
        click(edit, R.id.btn_add);  // and Friday, sections 1-2
        ((RecyclerView) edit.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.tv_class_num).performClick();
        idle();
        // Day index 4 with columns 0 to 1 gives Friday sections 1-2, the event at day 5 from 08:00
        // to 09:40 below.
        pick(4, 0, 1);
        save(main, edit);
        save(main, newCourse(main, 1, 9, "英语", "B102", 2, 18));  // from next week on

        String[] both = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // Saving courses asks for both calendar permissions; they are granted only afterwards, so
        // the write happens on leaving.
        assertArrayEquals(both, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        // Pausing, stopping and destroying the screen is what leaves the timetable and triggers
        // the write.
        controller.pause().stop().destroy();
        idle();

        String events = "SELECT group_concat(title || ' ' || eventLocation || ' ' || dtstart || '-' || dtend || ' ' || minutes, char(10))"
                + " FROM (SELECT * FROM events JOIN reminders ON event_id = events._id ORDER BY dtstart)";
        // Only 高等数学 appears: Wednesday section 3 from 10:00 to 10:45 and Friday sections 1-2, each
        // with a 10-minute reminder; 英语 yields no event this week.
        String expected = "高等数学 A101 " + at(3, "10:00") + "-" + at(3, "10:45") + " 10\n高等数学 A101 " + at(5, "08:00") + "-" + at(5, "09:40") + " 10";
        assertEquals(expected, DatabaseUtils.stringForQuery(calendar, events, null));
        // the next visit replaces the marked events instead of adding to them
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        idle();
        // The same two rows after a second visit show the old events were deleted, and the trigger
        // took their reminders with them.
        assertEquals(expected, DatabaseUtils.stringForQuery(calendar, events, null));
    }
}
