/*
 * Activity-side counterpart of the refresh fragment base: it fixes the view model to
 * BaseRefreshViewModel and declares getRefreshLayout and the refresh switches. Its observer setup,
 * initRefreshView, and stop and auto-load methods do nothing unless a subclass overrides them.
 */
package com.torteren.lib_common.base;

import androidx.databinding.ViewDataBinding;

import com.torteren.lib_common.frame.mvvm.viewmodel.BaseRefreshViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p>描述：（MVVM Refresh Base Activity）</p>
 */
public abstract class BaseMvvmRefreshActivity<V extends ViewDataBinding, VM extends BaseRefreshViewModel> extends BaseMvvmActivity<V, VM> {
    public static String TAG = BaseMvvmRefreshActivity.class.getSimpleName();

    /**
     * Overridden without calling super, so the parent's observer setup does not run for subclasses
     * of this class.
     */
    @Override
    protected void initBaseViewObservable() {
    }

    private void initBaseViewRefreshObservable() {
    }

    /**
     * SmartRefreshLayout 的 init
     */
    public void initRefreshView() {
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
        // Defaults: auto load-more is off here, while enableRefresh and enableLoadMore return
        // true.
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

    public void stopRefresh() {

    }

    public void stopRefresh(boolean isSuccess, boolean noMoreData) {
    }

    public void stopLoadMore(boolean isSuccess, boolean noMoreData) {
    }

    public void autoLoadData() {
    }


}
