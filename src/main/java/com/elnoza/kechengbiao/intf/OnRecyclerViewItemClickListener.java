package com.elnoza.kechengbiao.intf;

import android.view.View;

/**
 * 定义RecyclerView rv的子项的点击事件
 */

public interface OnRecyclerViewItemClickListener {

    /**
     * rv 的子项的点击事件
     * @param v 被点击的子项视图
     * @param position 当前点击的位置下标
     */
    void onRecyclerViewItemClick(View v,int position);

}
