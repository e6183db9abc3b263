/*
 * Base for list screens: it inflates a root layout, finds a refreshable list view of type V and
 * toggles an empty view and a network-error view around each load. Subclasses supply the layout
 * ids, the adapter and the emptiness checks. A load begins in loadDataOnCreate, triggered by the
 * first resume, the error view's reload button, or the network coming back while content is empty.
 * The subclass then calls onLoadDataComplete to restore the error view, refresh indicator,
 * progress bar and empty view.
 */
package com.quaroza.stock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.R;
import base.stock.tools.view.ViewUtil;

public abstract class BaseListFragment<V extends View, T> extends BaseLoaderFragment {
    protected View emptyView;
    protected View networkErrorView;

    protected V refreshableListView;

    public V getRefreshableListView() {
        return refreshableListView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getRootLayoutId(), container, false);

        refreshableListView = rootView.findViewById(getRefreshableListResId());
        onCreateRefreshableListView(refreshableListView);
        networkErrorView = rootView.findViewById(R.id.layout_network_error);
        if (networkErrorView != null) {
            View reloadBtn = networkErrorView.findViewById(R.id.btn_network_error_submit);
            if (reloadBtn != null) {
                // Retry from the error screen goes through onRefresh, so the progress bar shows
                // and the error view hides before the reload starts.
                reloadBtn.setOnClickListener(v -> onRefresh());
            }
        }
        // Both overlays start hidden until a load result says otherwise.
        hideNetworkErrorView();
        hideEmptyView();
        return rootView;
    }

    protected final void onRefresh() {
        showProgressBar();
        hideNetworkErrorView();
        onPullToRefresh();
    }

    protected void onPullToRefresh() {
        loadDataOnCreate();
    }

    @Override
    protected void onNetworkResume(boolean networkState) {
        super.onNetworkResume(networkState);
        // Only a regained connection triggers a reload, and only when isContentEmpty reports
        // nothing to show, so data already on screen is not fetched again.
        if (networkState) {
            loadDataWhenContentEmpty();
        }
    }

    private void loadDataWhenContentEmpty() {
        if (isContentEmpty()) {
            loadDataOnCreate();
        }
    }

    /**
     * Subclasses must call this after every load. Success hides the error view, then the refresh
     * indicator and progress bar stop and the empty view follows isContentEmpty.
     */
    protected void onLoadDataComplete(boolean isSuccess) {
        updateNetworkErrorView(isSuccess);
        updateRefreshState();
    }

    protected void updateRefreshState() {
        onRefreshCompleted();
        hideProgressBar();
        updateEmptyView();
    }

    protected void updateNetworkErrorView(boolean isSuccess) {
        if (isSuccess) {
            hideNetworkErrorView();
        } else {
            showNetworkErrorView();
        }
    }

    protected void updateEmptyView() {
        ViewUtil.setVisibleOrGone(emptyView, isContentEmpty());
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void hideNetworkErrorView() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    protected void showNetworkErrorView() {
        // The error view appears only when the list has nothing besides its header rows, so a
        // failed refresh over existing items leaves those items visible.
        if (!isEmptyBesideHeader()) {
            return;
        }

        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void onRefreshCompleted();

    protected abstract boolean isContentEmpty();

    protected abstract boolean isEmptyBesideHeader();

    protected abstract void onCreateRefreshableListView(V refreshableListView);

    protected abstract T getAdapter();

    protected abstract int getRefreshableListResId();

    protected abstract int getRootLayoutId();

    protected void onLoadMore() {

    }

    protected void onLoadMoreFinish(boolean noData, boolean haveNewData) {

    }
}
