/*
 * RecyclerView holder that binds its annotated views and forwards item clicks to an optional
 * listener. It reports the position stored by init, not the adapter's live position.
 */
package com.elnoza.kechengbiao.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnRecyclerViewItemClickListener listener;
    /**
     * Stays 0 until init is called, so a holder that was never initialised reports clicks as
     * position 0.
     */
    protected int mPosition = 0;

    public BaseViewHolder(View view) {
        super(view);
        // Binding happens in the constructor, so subclass fields are injected before any subclass
        // code runs.
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(this);

    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 得到本类的实例
     *
     * @param view
     * @return
     */
    public static BaseViewHolder getInstance(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (listener != null) {
            listener.onRecyclerViewItemClick(view, mPosition);
        }
    }

    public void init(int position) {
        this.mPosition = position;
    }
}
