/*
 * The common interface of the drag-and-scale detectors, so PhotoViewAttacher can use whichever one
 * VersionedGestureDetector builds.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.view.MotionEvent;

/**
 * 拖动与缩放手势检测器
 */
public interface GestureDetectorImpl {

    boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否正在双指缩放
     */
    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
