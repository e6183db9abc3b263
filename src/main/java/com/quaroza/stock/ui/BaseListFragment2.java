/*
 * Base for ListView screens inside a pull-to-refresh frame with a load-more container, both tied
 * together by a PtrController. onCreateView builds the controller and routes load-more to
 * onLoadMore. The pull handler is attached later, in onActivityCreated, and reads the ListView
 * found by getPtrChildViewId. Emptiness is judged directly from the adapter returned by
 * getAdapter, with plain and expandable adapters handled separately, and it decides both reloads
 * on network return and whether the error view may show. Subclasses start loads in
 * loadDataOnCreate and end them with onLoadDataComplete.
 */
package com.quaroza.stock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;

import base.stock.R;

import com.quaroza.stock.utils.UIUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.util.PtrController;

public abstract class BaseListFragment2<T> extends BaseLoaderFragment {
    protected static final int REFRESH = 0;


    protected PtrController ptrController;
    protected View emptyView;
    protected View networkErrorView;
    /**
     * Set in onCreateView; the pull check, scrollToTop and the header count used for the error
     * view all read it.
     */
    protected ListView listView;


    protected abstract int getPtrFrameLayoutId();

    protected abstract int getPtrChildViewId();

    protected abstract int getLoadMoreListView();

    protected abstract int getRootLayoutId();


    protected abstract T getAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getRootLayoutId(), container, false);
        final PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) rootView.findViewById(getPtrFrameLayoutId());
        final LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) rootView.findViewById(getLoadMoreListView());
        // The controller owns both the pull-to-refresh frame and the load-more container, so
        // refresh completion and load-more callbacks both go through it.
        ptrController = new PtrController(loadMoreListViewContainer, ptrFrameLayout);
        ptrController.setLoadMoreHandler(loadMoreContainer -> onLoadMore());
        listView = (ListView) rootView.findViewById(getPtrChildViewId());
        networkErrorView = rootView.findViewById(R.id.layout_network_error);
        if (networkErrorView != null) {
            // Reload from the error screen reuses onRefresh, the same path a pull gesture takes.
            networkErrorView.findViewById(R.id.btn_network_error_submit).setOnClickListener(v -> onRefresh());
        }
        hideNetworkErrorView();
        hideEmptyView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is set after the view hierarchy exists because checkCanDoRefresh reads
        // listView. A pull is allowed only when that list can be pulled down, that is, when it
        // sits at its top.
        ptrController.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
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
        if (networkState) {
            loadDataWhenContentEmpty();
        }
    }

    private void loadDataWhenContentEmpty() {
        // Plain Adapters are checked with isEmpty and expandable adapters by group count. Any
        // other adapter type, or a null adapter, never triggers the reload.
        if (getAdapter() instanceof Adapter) {
            Adapter adapter = (Adapter) getAdapter();
            if (adapter.isEmpty()) {
                loadDataOnCreate();
            }
        } else if (getAdapter() instanceof BaseExpandableListAdapter) {
            BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) getAdapter();
            if (adapter.getGroupCount() == 0) {
                loadDataOnCreate();
            }
        }
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    protected void onLoadMore(){

    }

    /**
     * Subclasses call this after each load to set the error view, end the pull animation, hide the
     * progress bar and update the empty view, in that order.
     */
    protected void onLoadDataComplete(boolean isSuccess) {
        updateNetworkErrorView(isSuccess);
        updateRefreshState();
    }

    protected void updateRefreshState() {
        ptrController.refreshComplete();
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
        UIUtils.updateEmptyView(getAdapter(), emptyView);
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
        // The error view shows only when the adapter holds no more items than the list has header
        // views. For example, 1 header with an adapter count of 1 still shows it, while a count of
        // 2 keeps existing data on screen.
        int headerViewCount = listView == null ? 0 : listView.getHeaderViewsCount();
        if (getItemCount() > headerViewCount) {
            return;
        }

        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    protected int getItemCount() {
        // Counts BaseAdapter items or expandable groups. A null or other adapter counts as 0,
        // which lets the error view appear.
        if (getAdapter() != null) {
            if (getAdapter() instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) getAdapter();
                return baseAdapter.getCount();
            }else if (getAdapter() instanceof BaseExpandableListAdapter) {
                BaseExpandableListAdapter baseExpandableListAdapter = (BaseExpandableListAdapter) getAdapter();
                return baseExpandableListAdapter.getGroupCount();
            }
        }

        return 0;
    }
}
