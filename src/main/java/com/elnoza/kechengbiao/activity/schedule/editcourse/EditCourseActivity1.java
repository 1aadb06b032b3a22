/*
 * Creates a new course or edits an existing one, together with its list of time-slot rows, inside
 * one schedule. getIntentData reads the ids and the default slot, loads the stored course and rows
 * when a course id is given, and guarantees at least one row. initViews then builds the section
 * labels, binds the shared row list to the adapter, and wires Save to a confirmation dialog.
 * saveCourse writes the course, checks each row for teacher, room and week overlaps, inserts it,
 * and returns an update_timetable result.
 */
package com.elnoza.kechengbiao.activity.schedule.editcourse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.ScheduleFragment1;
import com.elnoza.kechengbiao.adapter.schedule.CourseInfoListAdapter;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCourseActivity1 extends BaseActivity {

    private int mClassStart,  mClassEnd;//开始节数  结束节数
    private int mDayOfWeek;//星期 星期一 - 星期天
    private int selWeek;
    private String scheduleId;
    private String courseId;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private CourseInfoListAdapter adapter;
    @BindView(R.id.name_editText)
    EditText mNameEditText;

    private CourseBean mCourse;
    private CourseInfoBean mCourseInfo;
    /**
     * Holds CourseInfoBean rows as Objects; the adapter receives this same list, and saveCourse
     * casts it back to read the rows.
     */
    private ArrayList<Object> data = new ArrayList<>();

    public static final String EXTRA_COURSE_INDEX = "course_index";
    public static final String EXTRA_DAY_OF_WEEK = "day_of_week";
    public static final String EXTRA_CLASS_START = "class_start";
    public static final String EXTRA_SEL_WEEK = "sel_week";
    public static final String EXTRA_UPDATE_TIMETABLE = "update_timetable";
    private Dialog saveDialog;
    OptionsPickerView pvOptions;
    private List<String> sStartItems, sEndItems;


    public EditCourseActivity1() {
        super(R.layout.activity_edit1);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        scheduleId = getIntent().getStringExtra("schedule_id");
        courseId = getIntent().getStringExtra("course_id");
        // Each of these falls back to 1 when the extra is absent.
        selWeek = getIntent().getIntExtra("sel_week", 1);
        mDayOfWeek = getIntent().getIntExtra("day_of_week", 1);
        mClassStart = getIntent().getIntExtra("class_start", 1);

        // A null course id means a new course, tied to the schedule but with no rows from the
        // database.
        if (courseId == null) {
            mCourse = new CourseBean();
            mCourse.setScheduleId(scheduleId);
        } else {
            mCourse = getScheduleDataManager().getCourseDao().queryById(courseId);
            HashMap<String, String> params = new HashMap<>();
            params.put("schedule_id", scheduleId);
            params.put("course_id", courseId);
            data.addAll(getScheduleDataManager().getCourseInfoDao().query(params));
        }
        // Guarantees one row to edit: every week of term, the requested day and start, and one
        // section long.
        if (data.size() == 0) {
            CourseInfoBean courseInfoBean = new CourseInfoBean();
            courseInfoBean.setWeekOfTerm(AppConfig.getAllWeek());
            courseInfoBean.setScheduleId(scheduleId);
            courseInfoBean.setDayOfWeek(mDayOfWeek);
            courseInfoBean.setClassStart(mClassStart);
            courseInfoBean.setClassLength(1);
            data.add(courseInfoBean);
        }
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle(courseId == null ? "新增课程" : "编辑课程");
        mTitle.showLeftIcon();
        mTitle.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only whitespace counts as empty here; the name saved later is the untrimmed
                // text.
                if (mNameEditText.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入课程名称");
                } else {
                    if (saveDialog == null) {
                        saveDialog = MyCustomDialog.getDialog(EditCourseActivity1.this, "提示", "是否保存内容?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissed first because saveCourse may finish the activity.
                                saveDialog.dismiss();
                                saveCourse();
                            }
                        });
                    }
                    saveDialog.show();

                }
            }
        });
        // setData must run before the adapter is built, since it fills the start and end label
        // lists passed to the adapter.
        setData();
        mNameEditText.setText(mCourse.getContent());
        recyclerView.setLayoutManager(new LinearLayoutManager(EditCourseActivity1.this));
        recyclerView.setAdapter(adapter = new CourseInfoListAdapter(this, sStartItems, sEndItems, data));
    }


    private void setUpdateResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_UPDATE_TIMETABLE, true);
        setResult(RESULT_OK, intent);
    }

    private void saveCourse() {
        //课程表
        mCourse.setContent(mNameEditText.getText().toString());
        getScheduleDataManager().insert(mCourse);
        // When insert leaves the id empty, the newest course of this schedule by create_date is
        // taken as the one just written, so its id can be copied into the rows.
        if (mCourse.getId().isEmpty()) {
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("schedule_id", mCourse.getScheduleId());
            List<CourseBean> lists = getScheduleDataManager().getCourseDao().query(mapParams, 0, "create_date DESC");
            if (lists.size() > 0) {
                mCourse = lists.get(0);
            }
        }
        // Rows are checked and written one at a time, so a row that fails a check stops the loop
        // after the earlier rows were already inserted.
        for (CourseInfoBean courseInfoBean : (List<CourseInfoBean>) (List) data) {
            courseInfoBean.setScheduleId(mCourse.getScheduleId());
            courseInfoBean.setCourseId(mCourse.getId());
            courseInfoBean.setContent(mCourse.getContent());
            if (courseInfoBean.getTeacher() == null || courseInfoBean.getTeacher().isEmpty()) {
                ToastUtils.showLong("还有任课老师未填写，请修改");
                return;
            }
            if (courseInfoBean.getClassRoom() == null || courseInfoBean.getClassRoom().isEmpty()) {
                ToastUtils.showLong("还有教室未填写，请修改");
                return;
            }
            // A start of -1 is replaced by day 1, section 1 and length 1 before the clash query
            // uses it.
            if (courseInfoBean.getClassStart() == -1) {
                courseInfoBean.setDayOfWeek(1);
                courseInfoBean.setClassStart(1);
                courseInfoBean.setClassLength(1);
            }
            // Day, start and end are passed as strings; the returned rows are then compared only
            // by week mask.
            List<CourseInfoBean> lists = getScheduleDataManager().getCourseInfoDao()
                    .queryCurCourse(
                    mCourse.getScheduleId(),
                    "" + courseInfoBean.getDayOfWeek(),
                    "" + courseInfoBean.getClassStart(),
                    "" + courseInfoBean.getClassEnd());
            for (CourseInfoBean other : lists) {
                //如果和之前的id相同则不判断
                if (other.getId().equals(courseInfoBean.getId())) {
                    continue;
                }
                //和其他的时间重叠了
                if ((other.getWeekOfTerm() & courseInfoBean.getWeekOfTerm()) > 0) {
                    ToastUtils.showLong("存在与其他课程重叠的时间段，请修改");
                    return;
                }
            }
            // The stored id is kept, so a save repeated after a failed check knows this slot's row.
            courseInfoBean.setId(String.valueOf(getScheduleDataManager().getCourseInfoDao().insert(courseInfoBean)));
        }
        // Reached only when every row passed its checks, after all rows are written.
        getScheduleDataManager().getCourseInfoList(true);
        setUpdateResult();
        Toast.makeText(EditCourseActivity1.this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * Returns the index of the first entry in ScheduleFragment1.sCourseList that is on the same
     * day and starts later than the given row, or the list size if none does. With entries (day 1,
     * start 1), (day 1, start 3) and (day 2, start 1), a row at day 1 start 2 gives 1, and a row
     * at day 3 start 1 gives 3.
     */
    private int getInsertIndex(CourseInfoBean courseInfoBean) {
        List<CourseInfoBean> courseList = ScheduleFragment1.sCourseList;
        int newCourseDayOfWeek = courseInfoBean.getDayOfWeek();
        int newCourseClassStart = courseInfoBean.getClassStart();

        int n = courseList.size();
        for (int i = 0; i < n; i++) {
            CourseInfoBean course = courseList.get(i);
            int dayOfWeek = course.getDayOfWeek();
            int classStart = course.getClassStart();

            if (newCourseDayOfWeek != dayOfWeek) {
                continue;
            }

            if (newCourseClassStart < classStart) {
                return i;
            }
        }
        return n;
    }

    /**
     * Builds a dialog whose message is the buttonTitle argument and whose only button, the
     * negative one labelled cancelTitle, dismisses it.
     */
    private AlertDialog initAlertDialog(String title, String buttonTitle, String cancelTitle) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(buttonTitle)
                .create();
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }


    /**
     * Fills the start labels with 1 up to the schedule's section count, and the end labels with
     * the same numbers after the 到 prefix; for 3 sections this gives 1, 2, 3 and 到1, 到2, 到3.
     */
    private void setData() {
        sStartItems = new ArrayList<>();
        sEndItems = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append("到");
        ScheduleBean param = getScheduleDataManager().getScheduleDao().queryById(scheduleId);
        int classNum = param.getCourseSectionNumber();
        for (int i = 1; i <= classNum; i++) {
            builder.append(i);
            sStartItems.add(String.valueOf(i));
            sEndItems.add(builder.toString());
            // Deleting from index 1 keeps the prefix and clears the number for the next pass.
            builder.delete(1, builder.length());
        }

    }

}
