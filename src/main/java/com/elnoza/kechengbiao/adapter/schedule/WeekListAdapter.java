/*
 * Renders maxCount week cells labeled 第N周, for N from 1 to maxCount, while the base adapter gets
 * an empty item list. The setters take 1-based week numbers, and selWeek stores them 0-based to
 * compare with positions; currentWeek stays 1-based. setCurWeek also selects the current week.
 * Both setters redraw every cell.
 */
package com.elnoza.kechengbiao.adapter.schedule;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;

import java.util.ArrayList;

public class WeekListAdapter extends BaseListAdapter<WeekListAdapter.MyViewHolder> {
    private int maxCount = 0;
    private int selWeek = 0;
    private int currentWeek = 0;

    public WeekListAdapter(BaseActivity context, int maxCount) {
        super(context, new ArrayList<>());
        this.maxCount = maxCount;
    }

    /**
     * 设置当前周
     */
    public void setCurWeek(int currentWeek) {
        this.currentWeek = currentWeek;
        // Moves the selection to the current week; setCurWeek(5) gives selWeek 4, so position 4
        // (第5周) is selected and marked 本周.
        this.selWeek = this.currentWeek - 1;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的周
     */
    public void setSelWeek(int selectWeek) {
        this.selWeek = selectWeek - 1;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_week;
    }

    @Override
    protected MyViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from maxCount rather than mItems, which stays empty; with maxCount 0
        // nothing is shown.
        return maxCount;
    }

    class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_week_text)
        TextView tvWeekText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void init(int mPosition) {
            super.init(mPosition);

            SpannableString span = new SpannableString("第" + (mPosition + 1) + "周" + (isCurWeek(mPosition) ? "\n(本周)" : ""));
            // The first character, 第, is drawn at the small txt9 size.
            span.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.txt9), true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            // The label is 第 + digits + 周. Positions 0 to 8 have one digit, so 周 is at index 2.
            // From position 9 (week 10) there are two digits and 周 is at index 3. For example,
            // position 11 gives 第12周, with small spans over [0,1) and [3,4). The offsets assume at
            // most two digits.
            span.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.txt9), true), mPosition >= 9 ? 3 : 2, mPosition >= 9 ? 4 : 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            // The week number itself, from index 1 up to 周, uses the larger txt12 size; for 第12周
            // this covers [1,3).
            span.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.txt12), true), 1, mPosition >= 9 ? 3 : 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小

            // selWeek is 0-based, so setSelWeek(3) selects position 2, labeled 第3周.
            tvWeekText.setSelected(selWeek == mPosition);
            tvWeekText.setText(span);
        }

        private boolean isCurWeek(int position) {
            // Position is 0-based and currentWeek 1-based, so currentWeek 1 matches position 0.
            return currentWeek == position + 1;
        }
    }
}
