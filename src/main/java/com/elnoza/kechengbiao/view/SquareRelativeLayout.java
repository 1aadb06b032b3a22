/*
 * Forces the layout to be exactly as tall as it is wide, then lets RelativeLayout arrange its
 * children inside that square.
 */
package com.elnoza.kechengbiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the size the parent offers, or 0 when the parent leaves it
        // unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childHeightSize =  getMeasuredWidth();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // Passing the exact width spec for both dimensions turns a 300 px wide slot into a 300 by
        // 300 px layout whatever height was offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);

    }
}
