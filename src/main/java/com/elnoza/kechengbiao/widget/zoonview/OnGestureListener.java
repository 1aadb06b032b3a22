package com.elnoza.kechengbiao.widget.zoonview;

/**
 * 手势回调
 */
public interface OnGestureListener {

    /**
     * 拖动，dx/dy 为本次移动的距离
     */
    void onDrag(float dx, float dy);

    /**
     * 缩放，scaleFactor 为本次缩放的倍数，以 (focusX, focusY) 为中心
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
