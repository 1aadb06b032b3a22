/*
 * Base fragment whose layout is a SmartRefreshLayout. A pull triggers the subclass's onRefresh,
 * load-more triggers getListData, and onFinish stops whichever animation is still running.
 * updateView starts a refresh programmatically through autoRefresh. mPage is the paging state that
 * subclasses update; it decides whether load-more gets switched on.
 */
package com.elnoza.kechengbiao.base;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elnoza.kechengbiao.R;

public abstract class BaseRefreshFragment extends BaseProtocolFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at -1. The load-more listener is attached only after a refresh leaves this at 0.
     */
    protected int mPage = -1;
    /**
     * Defaults to -1 until setTabPosition is called; it is not read here.
     */
    protected int tabPosition = -1;

    @Override
    public void findIds() {
        // Needs mRefreshLayout already bound. The wrapper registers the load-more listener only if
        // the subclass's onRefresh set mPage to 0; while mPage stays -1, load-more is never
        // attached.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                BaseRefreshFragment.this.onRefresh(refreshLayout);
                if (mPage == 0) {
                    mRefreshLayout.setOnLoadmoreListener(BaseRefreshFragment.this);
                }
            }
        });
    }

    @Override
    public void updateView() {
        refreshView();
    }

    public void refreshView() {
        // The layout may be unbound or not yet bound, so the call is skipped instead of throwing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        if (mRefreshLayout != null) {
            // Only the state that is currently active is finished, so refresh and load-more are
            // handled independently.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * 获取列表数据
     */
    public abstract void getListData();

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        getListData();
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.custom_refresh_layout;
    }
}
