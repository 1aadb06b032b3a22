/*
 * Gives every RecyclerView item the same fixed margins, converting the dp values to pixels once at
 * construction and returning them unchanged for each item.
 */
package com.elnoza.kechengbiao.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoza.kechengbiao.util.guide.util.ScreenUtils;

/**
 * 分割空间
 */

public class ItemSpace extends RecyclerView.ItemDecoration {
    private int mTop = 0;
    private int mLeft = 0;
    private int mRight = 0;
    private int mBottom = 0;

    /**
     * @param context           上下文
     * @param left              左边距
     * @param top               上边距
     * @param right             右边距
     * @param bottom            底边距
     */
    public ItemSpace(Context context, int left, int top, int right, int bottom) {
        mLeft = ScreenUtils.dp2px(context, left);
        mTop = ScreenUtils.dp2px(context, top);
        mRight = ScreenUtils.dp2px(context, right);
        mBottom = ScreenUtils.dp2px(context, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: top 5 and bottom 5 dp leave 10 dp between two stacked
        // items.
        outRect.top = mTop;
        outRect.left = mLeft;
        outRect.right = mRight;
        outRect.bottom = mBottom;
    }
}
