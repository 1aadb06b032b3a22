/*
 * Shows schedules as a text list, one item_text row per ScheduleBean in mItems. The row whose id
 * equals the current schedule's id is put in the selected state so that its styling marks it.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;

import java.util.List;

public class SelectScheduleListAdapter extends BaseListAdapter {

    public SelectScheduleListAdapter(BaseActivity context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_text;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;

        private ScheduleBean m;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void init(int mPosition) {
            super.init(mPosition);
            // Items must be ScheduleBean, or this cast throws ClassCastException.
            this.m = (ScheduleBean) mItems.get(mPosition);

            tvText.setText(m.getContent());
            // The current schedule is fetched from the singleton on every bind; it and its id must
            // be non-null for the equals call.
            tvText.setSelected(MyScheduleDataManager.getInstance(mContext).getCurSchedule().getId().equals(m.getId()));
        }
    }
}
