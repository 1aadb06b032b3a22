/*
 * Base row holder that makes its item view clickable and reports clicks with the position last
 * given to init. The adapter sets both the position and the listener on each bind.
 */
package com.baidu.ocr.ui.selectlanguage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基本的ViewHolder
 * 通过init进行初始化
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Stays 0 until init runs, so a click before binding reports 0.
     */
    protected int mPosition = 0;
    private OnRecyclerViewItemClickListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 得到实例
     */
    public static BaseViewHolder getInstance(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * recycler的item点击事件
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRecyclerViewItemClick(v, mPosition);
        }
    }

    /**
     * 根据data数据初始化view
     */
    public void init(int position) {
        // Stores the position at bind time. If items move without a rebind, clicks report the old
        // index.
        mPosition = position;
    }
}
