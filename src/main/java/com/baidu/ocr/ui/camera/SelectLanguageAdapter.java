/*
 * Binds each item's text into a row layout for the language list, relying on BaseListAdapter for
 * inflation, counting and click wiring. Its inner holder first records the row position through
 * the base init and then writes the item's string form into the row's text view.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.ui.R;
import com.baidu.ocr.ui.selectlanguage.BaseListAdapter;
import com.baidu.ocr.ui.selectlanguage.BaseViewHolder;
import com.baidu.ocr.ui.selectlanguage.OnRecyclerViewItemClickListener;

import java.util.List;

public class SelectLanguageAdapter extends BaseListAdapter {

    public boolean isShowDel = false;

    public SelectLanguageAdapter(Activity context, List<Object> items) {
        super(context, items);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_select_language_text;
    }

    @Override
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        // This is the base field that onBindViewHolder passes to every holder it binds.
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(int position) {
            // Calling super first stores the position that clicks report. Appending "" turns a
            // null item into the text "null" instead of throwing.
            super.init(position);
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(mItems.get(position) + "");
        }
    }
}
