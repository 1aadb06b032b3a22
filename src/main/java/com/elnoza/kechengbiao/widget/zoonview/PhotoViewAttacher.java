/*
 * Handles zoom, pan and taps on one ImageView through two matrices. The base matrix fits the
 * drawable centred in the view, the user matrix holds zoom and pan, and their product is set as
 * the image matrix. Touch events go to a platform GestureDetector for single and double taps, and
 * to a drag-and-scale detector whose callbacks come back here as onDrag and onScale. Every zoom or
 * pan passes through checkAndDisplay, which corrects the pan and then pushes the matrix to the
 * view. Scale is read from the user matrix alone, so 1 means fitted; drags at that scale go to the
 * view drag listener instead of panning.
 */
package com.elnoza.kechengbiao.widget.zoonview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放：双指或双击缩放，放大后拖动平移，单击回调，未放大时的拖动交给 OnViewDragListener
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {
    /**
     * Scale limits relative to the fitted picture: pinches are clamped between MIN and MAX, and a
     * double tap switches between MID and MIN.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final GestureDetectorImpl mScaleDragDetector;
    private final GestureDetector mGestureDetector;
    /**
     * 把图片居中放进控件的矩阵
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * 用户的缩放和平移
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * getDrawMatrix refills this from the base and user matrices on each call, so callers must not
     * keep it across changes; the same holds for mDisplayRect.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewDragListener mViewDragListener;
    /**
     * 按下时和当前的屏幕坐标，未放大时拖动的距离按它们算（拖动时控件可能跟着手指移动）
     */
    private float mDownRawX, mDownRawY, mRawX, mRawY;
    /**
     * 本次手势是否回调过 onViewDrag
     */
    private boolean mViewDragging;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDragDetector = VersionedGestureDetector.newInstance(imageView.getContext(), this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    // 点击位置相对显示的图片，0~1 在图片内
                    RectF rect = getDisplayRect();
                    // For example, a tap at x 300 over a picture shown from 100 to 500 gives 0.5.
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 the picture goes to 2 about the tap point; at 2 or above it goes back to
                // 1, and checkAndDisplay then centres it.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        mViewDragListener = listener;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // The user matrix is only ever scaled evenly and translated, so its x scale is the zoom,
        // and pans do not change it.
        return mValues[Matrix.MSCALE_X];
    }

    private void setScale(float scale, float focusX, float focusY) {
        // Turns the target into a step from the current zoom; for example, going from 1.5 to 3
        // gives a factor of 2, applied about the focus point.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplay();
    }

    /**
     * 图片或控件大小变了，回到原始大小
     */
    public void update() {
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int w = mImageView.getWidth();
        int h = mImageView.getHeight();
        // If there is no drawable of known size or the view has no size yet, the base matrix stays
        // as the identity; PhotoView calls update again when the size changes.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        // Resetting the user matrix sets the zoom back to 1 and removes any pan.
        mSuppMatrix.reset();
        checkAndDisplay();
    }

    /**
     * 放大后图片在这个方向上还有没显示的部分时返回 true，ViewPager 因此先让图片平移，到边后才翻页
     */
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        // The half-pixel margin stops rounding from counting a sliver as scrollable; for example,
        // a left edge at -0.3 counts as being at the edge.
        return direction < 0 ? rect.left < -0.5f : rect.right > mImageView.getWidth() + 0.5f;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Picture bounds in view pixels after both matrices; with no sized drawable, it maps the
     * view's own bounds instead.
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        } else {
            mDisplayRect.set(0, 0, mImageView.getWidth(), mImageView.getHeight());
        }
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 比控件小的方向居中，比控件大的方向不留空边，然后显示
     */
    private void checkAndDisplay() {
        RectF rect = getDisplayRect();
        int w = mImageView.getWidth();
        int h = mImageView.getHeight();
        // For example, with a view 1000 wide, a picture 2000 wide whose left edge is at 100 gets
        // dx -100, so its left edge meets the view; a picture 600 wide is moved wherever it is so
        // that its left edge lands at 200.
        float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
        float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
        // The correction goes into the user matrix; a translation leaves getScale unchanged.
        mSuppMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Raw screen coordinates are stored before the detectors run, so onDrag reads this event's
        // position.
        mRawX = ev.getRawX();
        mRawY = ev.getRawY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownRawX = mRawX;
            mDownRawY = mRawY;
            mViewDragging = false;
        }
        // 双指时不让 ViewPager 拦截去翻页
        if (ev.getPointerCount() > 1 && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event, the tap detector first; the drag-and-scale detector's
        // callbacks may change the matrix during this call.
        mGestureDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // onDragFinish fires only if onViewDrag was called in this gesture, not after panning a
        // zoomed picture.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mViewDragging) {
            mViewDragging = false;
            if (mViewDragListener != null) {
                mViewDragListener.onDragFinish();
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are dropped during a pinch so that moving the focus point does not also pan the
        // picture.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        // The 0.01 margin counts a scale just above 1, which float steps can leave behind, as not
        // zoomed.
        if (getScale() <= 1.01f) {
            // 未放大：把从按下起的拖动距离交出去
            mViewDragging = true;
            if (mViewDragListener != null) {
                mViewDragListener.onViewDrag(mRawX - mDownRawX, mRawY - mDownRawY);
            }
        } else {
            // When zoomed, the step pans the picture, and checkAndDisplay pulls it back if an edge
            // would open a gap.
            mSuppMatrix.postTranslate(dx, dy);
            checkAndDisplay();
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamped before it is applied; for example, at 2.8 a factor of 1.2 would give 3.36, so it
        // stops at 3.
        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
        setScale(scale, focusX, focusY);
    }

    /**
     * 单击图片
     */
    public interface OnPhotoTapListener {
        /**
         * @param x 点击位置在图片宽度上的比例
         * @param y 点击位置在图片高度上的比例
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * 未放大时拖动图片
     */
    public interface OnViewDragListener {
        /**
         * @param dx 从按下起横向移动的距离
         * @param dy 从按下起纵向移动的距离
         */
        void onViewDrag(float dx, float dy);

        /**
         * 拖动后手指抬起
         */
        void onDragFinish();
    }
}
