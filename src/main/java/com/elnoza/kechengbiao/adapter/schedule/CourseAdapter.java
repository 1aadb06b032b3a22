/*
 * Shows a list of CourseInfoBean entries, one row each, with the course content, classroom,
 * weekday label and class-period range. Rows only display data and set no click handling here.
 * Each holder casts its item in init, so the list must hold only CourseInfoBean objects.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;

import java.util.List;

public class CourseAdapter extends BaseListAdapter<CourseAdapter.ViewHolder> {


    public CourseAdapter(BaseActivity context, List<Object> items) {
        super(context, items);


    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per list item, with no header or footer rows.
        return mItems.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_class_address)
        TextView tvClassAddress;
        @BindView(R.id.tv_class_week)
        TextView tvClassWeek;
        @BindView(R.id.tv_class_num)
        TextView tvClassNum;
        private CourseInfoBean m;
        private Dialog dialog;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @Override
        public void init(int position) {
            // The position is stored before the cast so the holder always refers to the item it
            // last showed.
            mPosition = position;
            m = (CourseInfoBean) mItems.get(mPosition);
            tvClassName.setText(m.getContent());
            tvClassAddress.setText(m.getClassRoom());
            // The numeric day stored on the bean is turned into display text by
            // MyScheduleDataManager rather than being shown as a number.
            tvClassWeek.setText(MyScheduleDataManager.getDayOfWeekString(m.getDayOfWeek()));
            // Joins the start and end periods with a dash and the period suffix. Example:
            // classStart 3 and classEnd 4 give "3-4节".
            tvClassNum.setText(m.getClassStart() + "-"+ m.getClassEnd() +"节");

        }


    }


}
