/*
 * An ImageView whose drawing matrix belongs to a PhotoViewAttacher. The view forces MATRIX
 * scaling. Each new image or size change resets the attacher's fit, so the picture starts centred
 * at scale 1. The listener setters and getScale pass straight to the attacher, and horizontal
 * scroll checks ask it whether the zoomed picture still has hidden width.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with MATRIX scaling, and the attacher depends on it.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewDragListener(PhotoViewAttacher.OnViewDragListener listener) {
        mAttacher.setOnViewDragListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时 mAttacher 还没有
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAttacher.update();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mAttacher.canScrollHorizontally(direction);
    }
}
