/*
 * Turns a stream of touch events into drag steps for an OnGestureListener. A down records the
 * start point. Later moves report their distance from the last reported point and then advance
 * that point. getActiveX and getActiveY are the hooks that subclasses override to follow a chosen
 * finger; here they read the first pointer, and this class never reports scaling.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 单指拖动检测，移动超过 touch slop 后每次移动都回调 onDrag
 */
public class CupcakeGestureDetector implements GestureDetectorImpl {

    protected OnGestureListener mListener;
    protected float mLastTouchX;
    protected float mLastTouchY;
    /**
     * How far, in pixels, a finger must move before a drag starts, taken from the system's scaled
     * setting.
     */
    private final float mTouchSlop;
    private boolean mIsDragging;

    public CupcakeGestureDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    protected float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    protected float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getActiveX(ev);
                float y = getActiveY(ev);
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // The last point is not advanced before dragging starts, so the distance is
                    // measured from the down point. For example, with slop 8, a move of (6,6)
                    // gives 8.49, so dragging starts and that first onDrag carries the full (6,6).
                    mIsDragging = Math.hypot(dx, dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
