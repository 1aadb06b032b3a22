/*
 * Base for list screens with pull-to-refresh and load-more. updateView and refreshView start an
 * automatic refresh, which runs the subclass onRefresh. Load-more calls getListData. onFinish
 * stops whichever animation is still running once a request ends.
 */
package com.elnoza.kechengbiao.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elnoza.kechengbiao.R;

public abstract class BaseRefreshActivity extends BaseProtocolActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at -1. The load-more listener is installed only after a refresh leaves it at 0.
     */
    protected int mPage = -1;


    public BaseRefreshActivity(int layout) {
        super(layout);
    }

    public abstract void getListData();

    @Override
    public void findIds() {
        // Load-more is not wired up front. After the subclass onRefresh runs, the listener is
        // attached only if mPage is 0, so a subclass that never sets mPage to 0 never loads
        // further pages.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onRefresh(refreshLayout);
                if (mPage == 0) {
                    mRefreshLayout.setOnLoadmoreListener(BaseRefreshActivity.this);
                }
            }

        });
    }

    public void updateView() {
        refreshView();
    }

    public void refreshView() {
        // Does nothing before the layout is bound.
        if (mRefreshLayout != null)
            mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        getListData();
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // Both checks are needed because one finish may end a pull-to-refresh or a load-more, and
        // only the running one is stopped.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }
}
