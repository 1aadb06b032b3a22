/*
 * Shows every schedule in a list and lets the user pick the current one. refreshView reloads the
 * schedules, indexes them by id, queries all courses and appends each course to the course list of
 * the schedule whose id it carries, then redraws. The switch dialog is built on first use and
 * shares scheduleList with the main adapter, so both show the same rows after each refresh. Adding
 * a schedule opens ScheduleAddActivity for a result, and an OK result triggers refreshView.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.adapter.schedule.ScheduleAdapter;
import com.elnoza.kechengbiao.adapter.schedule.SelectScheduleListAdapter;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.view.CommonTitleBar;
import com.elnoza.kechengbiao.view.ItemSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Shared by the list adapter and the dialog adapter; it is cleared and refilled in place,
     * never reassigned, so both adapters keep seeing the current contents.
     */
    private List<Object> scheduleList =new ArrayList<>();
    private List<CourseInfoBean> courseList =new ArrayList<>();
    /**
     * Keyed by schedule id; if two schedules share an id, the later one replaces the earlier.
     */
    private HashMap<String ,ScheduleBean> scheduleMap = new HashMap<>();
    private ScheduleAdapter adapter;

    private Dialog dialog;
    private SelectScheduleListAdapter scheduleAdapter;

    public ScheduleListActivity() {
        super(R.layout.act_schedule_list);
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.showLeftIcon();
        mTitle.setTitle("我的课表");
        mTitle.setRightText("切换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectScheduleDialog();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setAdapter(adapter = new ScheduleAdapter(this,scheduleList));

        rvList.addItemDecoration(new ItemSpace(this,0,0,0,10));
    }

    @Override
    public void refreshView() {
        super.refreshView();
        scheduleList.clear();
        scheduleList.addAll(getScheduleDataManager().getScheduleList(true));

        scheduleMap.clear();
        // Courses are attached to the objects returned by this call, while the displayed rows come
        // from getScheduleList(true) above.
        for (ScheduleBean scheduleBean : getScheduleDataManager().getScheduleList()){
            scheduleMap.put(scheduleBean.getId(),scheduleBean);
        }


        courseList.clear();
        // Courses come sorted by day of week, then start class, then creation date, and are
        // appended in that order, so each schedule's course list keeps that ordering.
        courseList.addAll(getScheduleDataManager().getCourseInfoDao().query(null, -1,"day_of_week ASC,class_start ASC,create_date ASC"));
        for (CourseInfoBean courseInfoBean : courseList){
            scheduleMap.get(courseInfoBean.getScheduleId()).getCourseInfoList().add(courseInfoBean);
        }

        adapter.notifyDataSetChanged();
    }

    private void showSelectScheduleDialog(){
        // Built once; later calls reuse the same dialog and adapter.
        if (dialog==null) {
            scheduleAdapter =new SelectScheduleListAdapter(this,scheduleList);
            scheduleAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(View view, int position) {
                    // The current schedule changes, and the view reloads, only when a different
                    // schedule is picked. For example, with "a" current, picking "b" makes "b"
                    // current and refreshes, while picking "a" just closes the dialog.
                    if (!((ScheduleBean) scheduleList.get(position)).getId().equals(getScheduleDataManager().getCurSchedule().getId())&&position < scheduleList.size()){
                        getScheduleDataManager().setCurSchedule(((ScheduleBean) scheduleList.get(position)).getId());
                        refreshView();
                    }
                    dialog.dismiss();
                }
            });
            dialog = MyCustomDialog.getSelectScheduleDialog(this,"切换课表",scheduleAdapter);
        }
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list as it is.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        refreshView();

    }

    @OnClick(R.id.iv_add)
    @Override
    public void onClick(View view) {
        // The request code is not checked on return; any OK result reloads.
        ActivityUtils.startActivityForResult(this, ScheduleAddActivity.class, AppConfig.REQUEST_ADD_SCHEDULE);
    }
}
