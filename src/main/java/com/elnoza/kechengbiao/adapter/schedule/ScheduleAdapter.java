/*
 * Lists the user's schedules in a RecyclerView, one item_schedule row per ScheduleBean in mItems.
 * Each row shows the title and counts, and the row whose id matches the data manager's current
 * schedule gets a distinct indicator. Tapping the row or its edit button starts another activity
 * for result, with request code 27 and the schedule id under "data". The delete button asks for
 * confirmation, then removes the schedule's courses and the schedule itself. It picks a new
 * current schedule if the deleted one was current, and asks the host activity to refresh.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.CourseListActivity;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.activity.schedule.ScheduleAddActivity;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;

import java.util.List;

public class ScheduleAdapter extends BaseListAdapter {

    private static final int VIEW_TYPE_HEAD = 0;
    /*裂变活动*/
    private static final int VIEW_TYPE_FISSION_ACTIVITIES = 1;
    /*课表*/
    private static final int VIEW_TYPE_TABLE = 2;
    /*注意*/
    private static final int VIEW_TYPE_NOTE = 3;

    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    /**
     * Singleton obtained once from the hosting activity; it supplies the current schedule for
     * highlighting and the DAO used for deletion.
     */
    private MyScheduleDataManager dataManager;

    public ScheduleAdapter(BaseActivity context, List<Object> items) {
        super(context, items);
        dataManager = MyScheduleDataManager.getInstance(context);
    }

    @Override
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_schedule;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * The cast relies on holders being built by getViewHolder above, which only creates this
     * ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).init(position);
    }

    @Override
    public int getItemCount() {
        // Every element of mItems is treated as a ScheduleBean, because init casts each one.
        return mItems.size();
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_sel)
        ImageView ivSel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_class_num)
        TextView tvClassNum;
        @BindView(R.id.tv_course_num)
        TextView tvCourseNum;

        private ScheduleBean m;
        private Dialog dialog;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void init(int mPosition) {
            this.mPosition = mPosition;
            // Items must be ScheduleBean; any other type throws ClassCastException here.
            this.m = (ScheduleBean) mItems.get(this.mPosition);

            // The ids are compared with equals, so getCurSchedule must return a non-null schedule
            // with a non-null id. The matching row gets shape_circle_main; every other row gets
            // shape_circle_main3.
            ivSel.setImageResource(dataManager.getCurSchedule().getId().equals(m.getId()) ?
                    R.drawable.shape_circle_main : R.drawable.shape_circle_main3);
            tvTitle.setText(m.getContent());

            tvClassNum.setText("节数：" + m.getCourseSectionNumber());
            tvCourseNum.setText("课程：" + m.getCourseInfoCount());
        }

        @Override
        @OnClick({R.id.btn_del, R.id.btn_edit, R.id.ll_schedule})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_edit:
                    ActivityUtils.startActivityForResult(mContext, new Intent(mContext, ScheduleAddActivity.class).putExtra("data", m.getId()), 27);
                    break;
                case R.id.btn_del:
                    // The dialog is built once per holder and reused. Its listener reads the field
                    // m at click time, so after the holder is rebound to another position, a
                    // confirmed delete targets the schedule bound at that moment.
                    if (dialog == null) {
                        dialog = MyCustomDialog.getDialog(mContext, null, "确定删除本条记录吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The schedule's courses are cleared before its row is deleted,
                                // and the current-schedule check runs after both steps.
                                dataManager.clearSchedule(m.getId());//清除已添加到课表的课

                                dataManager.getScheduleDao().delete(m.getId());

                                //如果删除的是当前课表，重新设置当前课表
                                if (m.getId().equals(dataManager.getCurSchedule().getId())) {
                                    // getCurSchedule(true) is called after the delete, and the id
                                    // it returns is stored as the new current schedule.
                                    dataManager.setCurSchedule(dataManager.getCurSchedule(true).getId());
                                }

                                // The adapter neither removes the item from mItems nor notifies
                                // itself; the list updates only through the host activity's
                                // refreshView.
                                mContext.refreshView();
                                dialog.dismiss();
                            }
                        });
                    }

                    dialog.show();
                    break;
                case R.id.ll_schedule:
                    ActivityUtils.startActivityForResult(mContext, new Intent(mContext, CourseListActivity.class).putExtra("data", m.getId()), 27);
                    break;
            }
        }
    }
}
