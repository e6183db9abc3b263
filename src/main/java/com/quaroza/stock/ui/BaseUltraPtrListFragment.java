/*
 * Wraps a ListView in a pull-to-refresh frame with a load-more footer, both driven by one
 * PtrController. onCreateRefreshableListView takes the two view ids the subclass supplies and
 * looks up the load-more container and the list. It then routes the pull gesture to onRefresh and
 * the load-more trigger to onLoadMore. Completion callbacks pass the results back to the
 * controller. That setup must run before scrollToTop, onRefreshCompleted or onLoadMoreFinish,
 * since those use listView and ptrController directly.
 */
package com.quaroza.stock.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.util.PtrController;

public abstract class BaseUltraPtrListFragment<T> extends TabListFragment<PtrFrameLayout, T> {
    protected PtrController ptrController;
    protected ListView listView;

    @Override
    protected boolean isEmptyBesideHeader() {
        // Content counts as empty when there are no more items than header rows. For example, 2
        // headers and 2 items gives true. Before listView is bound the header count is 0, so only
        // a count of 0 is empty.
        final int headerCount = listView == null ? 0 : listView.getHeaderViewsCount();
        return getItemCount() <= headerCount;
    }

    @Override
    protected void onCreateRefreshableListView(final PtrFrameLayout ptrFrameLayout) {
        LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) ptrFrameLayout.findViewById(getLoadMoreListView());
        ptrController = new PtrController(loadMoreListViewContainer, ptrFrameLayout);
        ptrController.setLoadMoreHandler(loadMoreContainer -> onLoadMore());
        listView = (ListView) ptrFrameLayout.findViewById(getPtrChildViewId());
        ptrController.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // The pull check runs on the list itself rather than the frame's content view, so
                // refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    @Override
    protected boolean isContentEmpty() {
        // BaseExpandableListAdapter is not an android.widget.Adapter, so it needs its own branch;
        // any other adapter type is reported as non-empty.
        if (getAdapter() instanceof android.widget.Adapter) {
            android.widget.Adapter adapter = (android.widget.Adapter) getAdapter();
            if (adapter.isEmpty()) return true;
        } else if (getAdapter() instanceof BaseExpandableListAdapter) {
            BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) getAdapter();
            if (adapter.getGroupCount() == 0) return true;
        }
        return false;
    }

    @Override
    public boolean scrollToTop() {
        // This is read before jumping, so the result tells whether the list was away from the top.
        boolean willScroll = listView.canScrollVertically(-1);
        listView.setSelection(0);
        return willScroll;
    }

    protected abstract int getLoadMoreListView();

    protected abstract int getPtrChildViewId();

    @Override
    protected void onLoadMore() {}

    @Override
    protected void onRefreshCompleted() {
        ptrController.refreshComplete();
    }

    @Override
    protected void onLoadMoreFinish(boolean emptyResult, boolean hasMore) {
        ptrController.loadMoreFinish(emptyResult, hasMore);
    }

    /**
     * An expandable adapter counts only its groups, not children; a null or unrecognised adapter
     * counts as 0.
     */
    protected int getItemCount() {
        if (getAdapter() != null) {
            if (getAdapter() instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) getAdapter();
                return baseAdapter.getCount();
            } else if (getAdapter() instanceof BaseExpandableListAdapter) {
                BaseExpandableListAdapter baseAdapter = (BaseExpandableListAdapter) getAdapter();
                return baseAdapter.getGroupCount();
            }
        }
        return 0;
    }
}
