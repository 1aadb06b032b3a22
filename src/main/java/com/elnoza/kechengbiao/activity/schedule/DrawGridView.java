/*
 * Draws a grid of equal cells sized from the view's measured width and height. The row and column
 * counts are set from outside and only read in onDraw.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * 课表格子下面的方格线：rows 行 cols 列，按控件实际大小等分
 */
public class DrawGridView extends View {

    private Paint mPaint = new Paint();
    // 没有限定高度时的高度（像素）
    private float mHeight;
    private int rows = 1;
    private int cols = 1;

    public DrawGridView(Context context, float height) {
        super(context);
        mHeight = height;
        mPaint.setColor(Color.GRAY);
        // The stroke width is 1 dp converted to pixels for this screen.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height takes the constructor's value unless the parent
        // fixes it exactly or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) mHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float cellHeight = height / rows;
        float cellWidth = width / cols;
        // Rows + 1 lines include both borders: with 3 rows on a 300 px view the lines fall at 0,
        // 100, 200 and 300.
        for (int i = 0; i <= rows; i++) {
            canvas.drawLine(0, i * cellHeight, width, i * cellHeight, mPaint);
        }
        for (int i = 0; i <= cols; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, mPaint);
        }
    }
}
