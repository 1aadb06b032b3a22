/*
 * Lists NoteBean items with two modes, chosen by isShowDel. In normal mode a row tap goes to the
 * base holder's click handling. In selection mode a tap toggles that note's isSel mark. A long
 * press on any row switches to selection mode and redraws every row so the check marks appear.
 * When the adapter is hosted by NoteListActivity, that long press also shows the title bar's
 * right-hand text.
 */
package com.elnoza.kechengbiao.adapter.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.note.NoteListActivity;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.base.BaseListAdapter;
import com.elnoza.kechengbiao.base.BaseViewHolder;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;

import java.util.List;

public class NoteListAdapter extends BaseListAdapter {
    /**
     * Shared by all rows and read afresh in each init. A change made from outside therefore shows
     * only after the list is redrawn.
     */
    public boolean isShowDel = false;

    public NoteListAdapter(BaseActivity context, List<Object> items) {
        super(context, items);
    }

    @Override
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;

    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_note;
    }

    class ViewHolder extends BaseViewHolder implements View.OnLongClickListener {


        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_note_year)
        TextView tvNoteYear;
        @BindView(R.id.tv_note_name)
        TextView tvNoteName;
        @BindView(R.id.tv_note_text)
        TextView tvNoteText;
        private NoteBean note;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both listeners go on the whole row, so taps anywhere in the item reach onClick and
            // onLongClick below.
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public void init(int position) {
            super.init(position);
            // Kept on the holder so onClick flips isSel on the same bean this row displays, even
            // after the row is recycled for another position.
            note = (NoteBean) mItems.get(position);
            ivCheck.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
            ivCheck.setSelected(note.isSel);
            tvNoteYear.setText(note.getYear());
            tvNoteText.setText(note.getContent());


        }

        @Override
        public void onClick(View v) {
            if (isShowDel) {
                // Changes the bean and the check view directly without notifying the adapter, so
                // only this row redraws. The mark survives recycling because init re-reads isSel.
                note.isSel = !note.isSel;
                ivCheck.setSelected(note.isSel);
            } else
                super.onClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Once selection mode is on, further long presses change nothing but are still
            // consumed.
            if (!isShowDel) {
                isShowDel = true;
                notifyDataSetChanged();
                if (mContext instanceof NoteListActivity) {

                    mContext.mTitle.hideRightText(false);
                }
            }
            return true;
        }
    }
}
