// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a FrameLayout holding its content,
// refreshing on autoRefresh() or a pull down at the top, loading more on a pull up at the bottom; no header/footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing, mLoading;
    private float mDownY;
    private boolean mDownAtTop, mDownAtBottom;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /**
     * Enters the refreshing state and calls the refresh listener on the next frame, as a pull would.
     */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    /**
     * The pull: a drag of 80dp that starts with the content at its top refreshes, one that starts at
     * its bottom loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
                mDownAtTop = !content.canScrollVertically(-1);
                mDownAtBottom = !content.canScrollVertically(1);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dy = ev.getY() - mDownY;
                float min = 80 * getResources().getDisplayMetrics().density;
                if (dy > min && mDownAtTop) {
                    autoRefresh();
                } else if (dy < -min && mDownAtBottom && mLoadmoreListener != null && !mRefreshing && !mLoading) {
                    mLoading = true;
                    mLoadmoreListener.onLoadmore(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
