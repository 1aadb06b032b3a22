/*
 * Reads the course-time rows of one schedule straight from the course-info table and shows them in
 * a vertical list through CourseAdapter, all inside initViews.
 */
package com.elnoza.kechengbiao.activity.schedule;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.adapter.schedule.CourseAdapter;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程："data"（课表id）课表的课程，没有时为当前课表
 */
public class CourseListActivity extends BaseActivity {

    private RecyclerView rvList;
    private List<Object> data = new ArrayList<>();

    public CourseListActivity() {
        super(R.layout.act_course_list);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle("我的课程");
        mTitle.showLeftIcon();

        String scheduleId = getIntent().getStringExtra("data");
        if (scheduleId == null) {
            // getCurSchedule creates a default schedule when the table is empty, so there is an id
            // to query even on a fresh install.
            scheduleId = getScheduleDataManager().getCurSchedule().getId();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(CourseInfoBean.COLUMN_NAME_SCHEDULE_ID, scheduleId);
        // Same filter and order as MyScheduleDataManager.getCourseInfoList, but queried here so it
        // works for a schedule other than the current one. Rows come sorted by weekday, then start
        // section, then creation time.
        data.addAll(getScheduleDataManager().getCourseInfoDao().query(params, -1, "day_of_week ASC,class_start ASC,create_date ASC"));

        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new CourseAdapter(this, data));
    }
}
