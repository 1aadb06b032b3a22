/*
 * Base RecyclerView adapter over a list of items. It inflates the subclass row layout for each new
 * holder. On bind, it asks the holder to fill itself for that position and hands it the adapter's
 * click listener.
 */
package com.elnoza.kechengbiao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;

import java.util.List;

public abstract class BaseListAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter<T> {

    protected List<Object> mItems;
    protected BaseActivity mContext;
    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public BaseListAdapter(BaseActivity context, List<Object> items) {
        this.mContext = context;
        // The list reference is kept, so later changes to it appear after a notify call. It must
        // not be null, because getItemCount reads its size.
        this.mItems = items;
    }

    protected abstract int getLayoutId();

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return getViewHolder(view);
    }

    protected abstract T getViewHolder(View view);

    @Override
    public void onBindViewHolder(T holder, int position) {
        holder.init(position);
        // The listener is set on every bind, so a listener set after rows exist reaches them on
        // their next bind.
        holder.setListener(mOnRecyclerViewItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


}
