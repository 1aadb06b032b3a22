/*
 * Shows one stored course-info row, looked up by the id extra, and lets the user delete it or open
 * the editor for it. getIntentData must have stored the id before initViews runs, because
 * initViews fills the text views through setCourseTextView and wires the delete and edit actions.
 * A delete sets an update_timetable result and closes the screen. An edit result is passed back
 * unchanged as this screen's result, and the views are reloaded when the editor reports a change.
 */
package com.elnoza.kechengbiao.activity.schedule.coursedetails;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.util.Utils;
import com.elnoza.kechengbiao.view.CommonTitleBar;

public class CourseDetailsActivity1 extends BaseActivity {

    private String id;
    /**
     * Indexed by dayOfWeek minus one, so day 1 gives the Monday label and day 7 gives the Sunday
     * label.
     */
    private static final String[] aStrWeek = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private CourseInfoBean mCourseInfo;
    /**
     * Request code for the editor; onActivityResult only handles results that carry it.
     */
    public static final int EDIT_ID = 0;
    public static final String KEY_COURSE_INDEX = "course_index";
    @BindView(R.id.btn_edit)
    TextView button;

    public CourseDetailsActivity1() {
        super(R.layout.activity_course_details1);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(CourseDetailsActivity1.this);
        mTitle.setTitle("课程详情");
        mTitle.showLeftIcon();
        mTitle.setRightText("删除", new View.OnClickListener() {
            // Built on the first tap and kept, so later taps show the same dialog.
            private Dialog alertDialog;

            @Override
            public void onClick(View v) {
                if (alertDialog == null) {
                    alertDialog = MyCustomDialog.getDialog(CourseDetailsActivity1.this, "提示", "您确定要删除本条记录吗", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getScheduleDataManager().getCourseInfoDao().delete(id);
                            getScheduleDataManager().getCourseInfoList(true);
                            Toast.makeText(CourseDetailsActivity1.this, "成功删除", Toast.LENGTH_SHORT).show();
                            // The result is set before finish so the caller sees the
                            // update_timetable flag.
                            setUpdateResult();
                            alertDialog.dismiss();
                            finish();
                        }
                    });
                }
                alertDialog.show();
            }
        });

        setCourseTextView();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDetailsActivity1.this, EditCourseActivity1.class);
                intent.putExtra("schedule_id", mCourseInfo.getScheduleId());
                intent.putExtra("course_id", mCourseInfo.getCourseId());
                startActivityForResult(intent, EDIT_ID);
            }
        });


    }

    private void setUpdateResult() {
        Intent intent = new Intent();
        intent.putExtra("update_timetable", true);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the editor returned no result, so nothing is reloaded or passed on.
        if (requestCode == EDIT_ID && data != null) {
            if (data.getBooleanExtra(EditCourseActivity1.EXTRA_UPDATE_TIMETABLE, false)) {
                setCourseTextView();
            }
            // The editor's intent is forwarded whatever its flag is, so the caller gets the same
            // extras.
            setResult(RESULT_OK, data);
        }
    }

    private void setCourseTextView() {
        // Queried on each call instead of cached, so values saved in the editor appear after
        // returning.
        mCourseInfo = getScheduleDataManager().getCourseInfoDao().queryById(id);
        ((TextView) findViewById(R.id.tv_class_name)).setText(mCourseInfo.getContent());
        ((TextView) findViewById(R.id.tv_class_room)).setText(mCourseInfo.getClassRoom());
        TextView tv_class_num = findViewById(R.id.tv_class_num);
        int classStart = mCourseInfo.getClassStart();
        int classLength = mCourseInfo.getClassLength();
        // The last section is start plus length minus one, so a class at section 3 lasting 2
        // sections shows 3 to 4.
        tv_class_num.setText(String.format(getString(R.string.schedule_section), aStrWeek[mCourseInfo.getDayOfWeek() - 1], classStart,
                classStart + classLength - 1));
        ((TextView) findViewById(R.id.tv_week_of_term)).setText(Utils.getFormatStringFromWeekOfTerm(mCourseInfo.getWeekOfTerm()));
        ((TextView) findViewById(R.id.tv_teacher)).setText(mCourseInfo.getTeacher());
    }

}
