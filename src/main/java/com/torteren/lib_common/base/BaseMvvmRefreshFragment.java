/*
 * Adds pull-to-refresh to the MVVM fragment base: after the parent's observers, five refresh
 * events from the view model's getUiChangeRefresh() become autoRefresh, finishRefresh or
 * finishLoadMore calls on a SmartRefreshLayout. initRefreshView takes that layout from the
 * subclass's getRefreshLayout and must run before any stop event, because the two-argument stop
 * methods use mRefreshLayout without a null check. The item click and long-click listeners are
 * only stored here, for subclasses.
 */
package com.torteren.lib_common.base;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.torteren.lib_common.base.adapter.BaseAdapter;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseRefreshViewModel;
import com.torteren.lib_common.util.klog.KLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p>描述：（MVVM Refresh Base Fragment）</p>
 */
public abstract class BaseMvvmRefreshFragment<V extends ViewDataBinding, VM extends BaseRefreshViewModel> extends BaseMvvmFragment<V, VM> {

    /**
     * 处理Refresh的View
     */
    protected SmartRefreshLayout mRefreshLayout;

    /**
     * Null until the matching setter is called; held for subclasses.
     */
    protected BaseAdapter.OnItemClickListener mItemClickListener;
    protected BaseAdapter.OnItemLongClickListener mOnItemLongClickListener;

    @Override
    public void initCommonView(View view) {
        KLog.d("fragment","initCommonView");
        super.initCommonView(view);
    }

    @Override
    protected void initBaseViewObservable() {
        super.initBaseViewObservable();
        // The parent's observers are registered first, then the refresh ones, all with this
        // fragment as lifecycle owner.
        initBaseViewRefreshObservable();
    }

    /**
     * 声明Refresh的监听
     */
    private void initBaseViewRefreshObservable() {
        //自动刷新视图
        mViewModel.getUiChangeRefresh().getAutoRefresLiveEvent().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object v) {
                // The event's payload is ignored; any emission starts an auto-refresh.
                autoLoadData();
            }
        });
        //停止刷新
        mViewModel.getUiChangeRefresh().getStopRefreshLiveEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean noMoreData) {
                Log.e("sss","onChanged----------noMoreData");
                // The event must carry a non-null Boolean, since it is unboxed into noMoreData;
                // true marks that no more data remains.
                stopRefresh(true, noMoreData);
            }
        });

        mViewModel.getUiChangeRefresh().getStopRefresFailedLiveEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean noMoreData) {

                // Failure path: finishes after 2000 ms with success false, instead of at once.
                stopRefresh(false, noMoreData);
            }
        });

        //停止加载更多
        mViewModel.getUiChangeRefresh().getStopLoadMoreLiveEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean noMoreData) {
                stopLoadMore(true, noMoreData);
            }
        });


        mViewModel.getUiChangeRefresh().getStopLoadMoreFailedLiveEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean noMoreData) {
                stopLoadMore(false, noMoreData);
            }
        });

    }

    /**
     * SmartRefreshLayout 的 init
     */
    public void initRefreshView() {
        mRefreshLayout = getRefreshLayout();
        // The header is always installed, but the footer only when enableLoadMore() is true, and
        // the same value decides whether load-more is enabled.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mRefreshLayout.setEnableRefresh(enableRefresh());
        if (enableLoadMore()) {
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        }
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableAutoLoadMore(enableAutoLoadMore());
    }

    /**
     * 绑定改布局的SmartRefreLayout
     *
     * @return
     */
    public abstract SmartRefreshLayout getRefreshLayout();

    /**
     * 是否允许自动刷新
     *
     * @return
     */
    public boolean enableAutoLoadMore() {
        return false;
    }

    /**
     * 是否允许刷新
     *
     * @return
     */
    public boolean enableRefresh() {
        return true;
    }

    /**
     * 是否允许加载更多
     *
     * @return
     */
    public boolean enableLoadMore() {
        return true;
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // The no-argument form checks for null, so before initRefreshView it does nothing;
        // otherwise it uses the library's default finish.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }

        isFilterClass();
    }

    /**
     * 停止刷新
     *
     * @param isSuccess
     * @param noMoreData
     */
    public void stopRefresh(boolean isSuccess, boolean noMoreData) {
        // Example: stopRefresh(false, true) finishes the header after 2000 ms, marking failure and
        // no more data, while stopRefresh(true, false) finishes at once.
        mRefreshLayout.finishRefresh(isSuccess ?0 : 2000, isSuccess, noMoreData);
        isFilterClass();
    }

    /**
     * 停止加载
     *
     * @param isSuccess
     * @param noMoreData
     */
    public void stopLoadMore(boolean isSuccess, boolean noMoreData) {
        // The same delay rule applies to the footer: 0 ms on success, 2000 ms on failure.
        mRefreshLayout.finishLoadMore(isSuccess ? 0 : 2000, isSuccess, noMoreData);
        isFilterClass();
    }

    /**
     * 自动刷新数据
     */
    public void autoLoadData() {
        // An auto-refresh event that arrives before initRefreshView is ignored rather than
        // failing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }


    private void isFilterClass() {
        // Called after every stop; it matches the view model by its exact simple class name.
        String simpleName = mViewModel.getClass().getSimpleName();

        switch (simpleName) {

            case "MyAppsViewModel":
                break;
        }
    }

    public void afterLoadData(){}

    public void setItemClickListener(BaseAdapter.OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(BaseAdapter.OnItemLongClickListener onItemLongClickListener){
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
}
