/*
 * Puts a platform ScaleGestureDetector in front of the finger-tracking drag detector. Each event
 * goes to the scale detector first and then to the drag logic, so both see the whole gesture.
 * Pinch steps reach the same listener through onScale, and isScaling lets that listener drop drags
 * during a pinch.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 在拖动之外加上双指缩放
 */
public class FroyoGestureDetector extends EclairGestureDetector {

    private final ScaleGestureDetector mDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
