/*
 * Shows membership plans as a single-choice list. Each row shows the plan name, its discount price
 * and its regular price with a ￥ prefix, plus a hot badge when the plan has a tag. The adapter
 * keeps the chosen row index, and each row compares itself against that index while binding. A tap
 * moves the index and rebinds every row.
 */
package com.elnoza.kechengbiao.adapter.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.model.user.MemberTypeModel;

import java.util.ArrayList;

public class MemberTypeAdapter extends BaseListAdapter<MemberTypeAdapter.MyViewHolder> {

    /**
     * Index of the chosen row. It starts at 0, so the first plan is highlighted before any tap.
     */
    public int curSel = 0;

    public MemberTypeAdapter(BaseActivity context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_member_type;
    }

    @Override
    protected MyViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }


    public int getCurSel() {
        return curSel;
    }

    public class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_member_type)
        View llMemberType;
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;
        @BindView(R.id.tv_type_money)
        TextView tvTypeMoney;
        @BindView(R.id.tv_type_money_old)
        TextView tvTypeMoneyOld;
        @BindView(R.id.iv_hot)
        View ivHot;
        private MemberTypeModel currentModel;

        public MyViewHolder(View view) {
            super(view);
        }

        @Override
        public void init(int position) {
            super.init(position);
            currentModel = (MemberTypeModel) mItems.get(mPosition);
            tvTypeName.setText(currentModel.getProductName());
            // For example, a discount price of 9.9 shows as ￥9.9, and the regular price gets the
            // same prefix.
            tvTypeMoney.setText("￥" + currentModel.getDiscountPrice());
            tvTypeMoneyOld.setText("￥" + currentModel.getPrice());
            llMemberType.setSelected(curSel == position);
            // TextUtils.isEmpty treats a null tag like an empty one, so both hide the badge.
            ivHot.setVisibility(TextUtils.isEmpty(currentModel.getTag()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Tapping the row that is already chosen does nothing. Otherwise a full refresh is
            // needed, because the previous position is not kept and that row must lose its
            // highlight.
            if (curSel != mPosition) {
                curSel = mPosition;
                notifyDataSetChanged();
            }
        }
    }

}
