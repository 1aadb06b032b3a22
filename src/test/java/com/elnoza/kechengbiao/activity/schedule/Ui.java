/*
 * Gathers the Robolectric steps the schedule tests share. These are: reaching the data manager
 * singleton, finding the latest dialog and sending taps. They also search view trees by text
 * prefix or by class, turn picker wheels, fill in a new course from an empty grid cell, save it,
 * and build CourseInfoBean rows directly. Most steps that send events end with idle, so work
 * posted on the main looper has run before the caller asserts.
 */
package com.elnoza.kechengbiao.activity.schedule;

import static com.elnoza.kechengbiao.AppTestBase.click;
import static com.elnoza.kechengbiao.AppTestBase.idle;
import static com.elnoza.kechengbiao.AppTestBase.start;
import static com.elnoza.kechengbiao.AppTestBase.type;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the timetable tests share. */
public class Ui {
    static MyScheduleDataManager data() {
        return MyScheduleDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static View dialog() {
        // Returns the whole window of the last dialog shown, so searches cover its title, body and
        // buttons alike.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same time and point make a tap. Idle then runs whatever the
        // touch posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts shown under v that start with `start`, in layout order. */
    static List<String> texts(View v, String start) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(v, start)) out.add(t.getText().toString());
        return out;
    }

    static List<TextView> views(View v, String start) {
        List<TextView> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden cells and
        // gone buttons never match.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Any TextView subclass counts, buttons and edit fields included, and an empty start
        // matches every visible one. Order is depth-first, with a parent before its children.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), start));
        return out;
    }

    static void clickText(View root, String text) {
        // Takes the first match in layout order and throws IndexOutOfBoundsException if there is
        // none. It then climbs to the nearest clickable ancestor, since a matched text is often a
        // label inside a clickable row.
        View v = views(root, text).get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Turns the wheels of the picker shown last and confirms. */
    static void pick(int... rows) {
        List<NumberPicker> wheels = views(dialog(), NumberPicker.class);
        // Wheel i in layout order takes rows[i]. Wheels beyond the given rows keep their value,
        // and giving more rows than wheels throws.
        for (int i = 0; i < rows.length; i++) wheels.get(i).setValue(rows[i]);
        clickText(dialog(), "确定");
    }

    /** Every view of that class under v, v included. */
    public static <T extends View> List<T> views(View v, Class<T> cls) {
        List<T> found = new ArrayList<>();
        // Unlike the text search, this one does not check visibility.
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), cls));
        return found;
    }

    /** From the timetable's empty cell (day 1-7, section 1-10) through +: the edit screen, name, teacher and room typed, in weeks first..last. */
    static EditCourseActivity1 newCourse(MainActivity main, int day, int section, String name, String room, int first, int last) {
        FrameLayout table = main.findViewById(R.id.fl_timetable);
        // Day and section are 1-based, so they become a 0-based column and row sized width/7 by
        // height/10, plus 2 px to land inside the cell.
        tap(table, (day - 1) * table.getLayoutParams().width / 7 + 2, (section - 1) * table.getLayoutParams().height / 10 + 2);
        click(main, R.id.img_btn_add);
        EditCourseActivity1 edit = start(shadowOf(main).getNextStartedActivityForResult().intent, EditCourseActivity1.class);
        type(edit, R.id.name_editText, name);
        type(edit, R.id.et_teacher, "王老师");
        type(edit, R.id.et_class_room, room);
        click(edit, R.id.tv_week_of_term);
        ViewGroup weeks = dialog().findViewById(R.id.gl_weeks);
        // Checkbox i stands for week i+1, so it is checked when first-1 <= i < last. With first 1
        // and last 4, boxes 0 to 3 are checked.
        for (int i = 0; i < weeks.getChildCount(); i++) ((CheckBox) weeks.getChildAt(i)).setChecked(i >= first - 1 && i < last);
        dialog().findViewById(R.id.btn_ok).performClick();
        return edit;
    }

    /** 保存, confirmed, and the result handed back to the timetable. */
    static void save(MainActivity main, EditCourseActivity1 edit) {
        click(edit, R.id.tv_header_right);
        // Saving asks for confirmation in a dialog before the form finishes with its result.
        dialog().findViewById(R.id.btn_ok).performClick();
        idle();
        // The result goes back with the edit screen's own intent, the one MainActivity started it
        // with.
        shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    static CourseInfoBean course(String scheduleId, String name, int day, int start, int length, int weeks) {
        CourseInfoBean c = new CourseInfoBean();
        c.setScheduleId(scheduleId);
        c.setContent(name);
        // The room is B plus day plus start, so day 3 from section 3 gives B33, which the list
        // tests match on.
        c.setClassRoom("B" + day + start);
        c.setTeacher("李老师");
        c.setDayOfWeek(day);
        c.setClassStart(start);
        c.setClassLength(length);
        // weeks is a bit mask in which bit n-1 stands for week n.
        c.setWeekOfTerm(weeks);
        return c;
    }
}
