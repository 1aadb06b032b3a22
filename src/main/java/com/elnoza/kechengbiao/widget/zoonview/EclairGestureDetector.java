/*
 * Adds finger tracking to the drag detector. Before each event goes to the parent, it keeps the id
 * of the finger being followed and turns that id into the finger's index in this event, which the
 * overridden getActiveX and getActiveY read. Ids stay the same while other fingers come and go,
 * but indexes shift, so the index is worked out again for every event.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 多指时跟随一个活动手指拖动，该手指抬起后换成另一个手指
 */
public class EclairGestureDetector extends CupcakeGestureDetector {

    /**
     * Id of the pointer being followed; -1 outside a gesture.
     */
    private int mActivePointerId = -1;
    private int mActivePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    protected float getActiveX(MotionEvent ev) {
        return ev.getX(mActivePointerIndex);
    }

    @Override
    protected float getActiveY(MotionEvent ev) {
        return ev.getY(mActivePointerIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == mActivePointerId) {
                    // 活动手指抬起，改用另一个手指，从它的位置接着算
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    // Moving the last point to the new finger keeps the next drag step from
                    // jumping by the gap between the two fingers.
                    mLastTouchX = ev.getX(newIndex);
                    mLastTouchY = ev.getY(newIndex);
                }
                break;
            default:
                break;
        }
        // findPointerIndex returns -1 for an id not in this event, including -1 itself, so reads
        // then fall back to the first pointer.
        mActivePointerIndex = Math.max(0, ev.findPointerIndex(mActivePointerId));
        return super.onTouchEvent(ev);
    }
}
