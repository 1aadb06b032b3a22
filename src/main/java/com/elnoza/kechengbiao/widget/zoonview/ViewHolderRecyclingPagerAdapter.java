/*
 * Lets a ViewPager reuse page views per view type. instantiateItem takes a parked holder of the
 * position's type, or asks the subclass to create one, then binds it and adds its view.
 * destroyItem removes the view and parks the holder under the type it was created for. The holder
 * itself is the page key, which isViewFromObject matches back to its view. Subclasses supply
 * creation and binding, and can use several layouts through getItemViewType.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 ViewHolder 复用页面的 PagerAdapter：移出的页面按类型存起来，下次同类型的页面直接重新绑定
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.RCViewHolder, T> extends PagerAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept as passed in, not copied; the page count follows its size.
     */
    private List<T> mItems;
    /**
     * 可复用的 ViewHolder，按类型
     */
    private SparseArray<List<VH>> mRecycled = new SparseArray<>();

    public ViewHolderRecyclingPagerAdapter(Activity activity, List<T> items) {
        mInflater = LayoutInflater.from(activity);
        mItems = items;
    }

    protected LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /**
     * Every page shares one type by default; override this so holders are only reused between
     * pages with the same layout.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract VH onCreateViewHolder(ViewGroup container, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        List<VH> holders = mRecycled.get(viewType);
        // Takes the holder from the end of the list, so removing it does not shift the others.
        VH holder = holders != null && !holders.isEmpty() ? holders.remove(holders.size() - 1)
                : onCreateViewHolder(container, viewType);
        // Stored on the holder because destroyItem is given no type, and the position's type may
        // have changed by then.
        holder.mViewType = viewType;
        // A reused holder is rebound before its view goes back into the container, so it never
        // shows its previous page there.
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        List<VH> holders = mRecycled.get(holder.mViewType);
        if (holders == null) {
            mRecycled.put(holder.mViewType, holders = new ArrayList<>());
        }
        holders.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((RCViewHolder) object).itemView == view;
    }

    public static class RCViewHolder {
        public final View itemView;
        int mViewType;

        public RCViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
