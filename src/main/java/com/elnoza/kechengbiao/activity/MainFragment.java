/*
 * Home list: initViews wires a RecyclerView to MainAdapter and opens the note table. Each refresh
 * reloads today's courses of the current schedule and all notes, newest first, then redraws and
 * calls onFinish.
 */
package com.elnoza.kechengbiao.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.adapter.MainAdapter;
import com.elnoza.kechengbiao.base.BaseRefreshFragment;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.bean.NoteBean;

/**
 * 首页：菜单、今日课程和笔记
 */
public class MainFragment extends BaseRefreshFragment {

    private RecyclerView recyclerview;
    private MainAdapter adapter;
    private BaseDao<NoteBean> noteDao;

    @Override
    protected void initViews() {
        noteDao = new BaseDao<>(mBaseActivity, "note");
        recyclerview = mRootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        adapter = new MainAdapter(mBaseActivity);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData();
    }

    /**
     * 重新读取当前课表的今日课程和笔记（新的在前）
     */
    @Override
    public void getListData() {
        // Reloading rereads the saved current schedule and its course times, so a schedule
        // switched or edited elsewhere shows here.
        getScheduleDataManager().getCurSchedule(true);
        // getDayOfWeek gives 1 for Monday through 7 for Sunday, which keeps only today's courses
        // among this week's.
        adapter.setDataTable(getScheduleDataManager().getCoursesNeedToTake(MyScheduleDataManager.getDayOfWeek()));
        adapter.setDataNote(noteDao.query(null, -1, "create_date DESC"));
        adapter.notifyDataSetChanged();
        onFinish();
    }
}
