/*
 * Generic RecyclerView adapter base. Subclasses supply a layout id and a holder factory, while
 * this class inflates rows, binds positions and attaches the click listener. The item count is
 * read live from the list passed in, which is held by reference.
 */
package com.baidu.ocr.ui.selectlanguage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 基本的RecyclerViewAdapter 用于添加自己的adapter
 */
public abstract class BaseListAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter<T> {
    //item点击接口
    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    //容器item视图的承载对象
    protected Activity mContext;
    //数据集合
    protected List<Object> mItems;

    public BaseListAdapter(Activity context, List<Object> items) {
        mContext = context;
        mItems = items;
    }

    //设置监听
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching, since RecyclerView attaches rows itself.
        View mView = LayoutInflater.from(mContext)
                .inflate(getLayoutId(), parent, false);
        return getViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // The listener is reassigned on every bind, so recycled holders pick up the current one. A
        // null listener makes clicks do nothing, because onClick checks for null.
        holder.init(position);
        holder.setListener(mOnRecyclerViewItemClickListener);
    }

    @Override
    public int getItemCount() {
        // This is the live size of the shared list, so adding items requires a notify call before
        // the rows show them.
        return mItems.size();
    }

    //获得每一项布局的id
    protected abstract int getLayoutId();

    //创建当前的ViewHolder对象 传入当前的Item视图对象
    protected abstract T getViewHolder(View view);

}
