/*
 * Wraps a PinnedSectionRecyclerView in a pull-to-refresh frame with a load-more container, driven
 * by a PtrPinnedRecyclerController. onCreateRefreshableListView binds the views from the subclass
 * ids and routes the pull gesture to onRefresh and the load-more trigger to onLoadMore. Completion
 * callbacks hand results back to the controller. scrollToTop may also start a refresh, depending
 * on the list position and the scrollToTopWithRefresh flag.
 */
package com.quaroza.stock.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer;
import com.quaroza.stock.ui.ptr.PtrPinnedRecyclerController;
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseUltraPtrPinnedRecyclerFragment<T> extends TabListFragment<PtrFrameLayout, T> {

    protected PtrPinnedRecyclerController ptrController;
    protected PinnedSectionRecyclerView pinnedSectionRecyclerView;
    /**
     * Set through setScrollToTopWithRefresh and read only by scrollToTop.
     */
    private boolean scrollToTopWithRefresh = false;

    @Override
    protected boolean isEmptyBesideHeader() {
        // The header count comes from the recycler view rather than the adapter. Before the view
        // is bound it is 0.
        final int headerCount = pinnedSectionRecyclerView == null ? 0 : pinnedSectionRecyclerView.getHeaderCount();
        return getItemCount() <= headerCount;
    }

    @Override
    protected void onCreateRefreshableListView(final PtrFrameLayout ptrFrameLayout) {
        PinnedRecyclerLoadMoreContainer loadMoreListViewContainer = (PinnedRecyclerLoadMoreContainer) ptrFrameLayout.findViewById(getLoadMoreListView());
        ptrController = new PtrPinnedRecyclerController(loadMoreListViewContainer, ptrFrameLayout);
        ptrController.setLoadMoreHandler(loadMoreContainer -> onLoadMore());
        pinnedSectionRecyclerView = (PinnedSectionRecyclerView) ptrFrameLayout.findViewById(getPtrChildViewId());
        ptrController.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Goes through the overridable canDoRefresh so subclasses can change when a pull
                // may start.
                return canDoRefresh(frame, content,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    protected boolean canDoRefresh(PtrFrameLayout frame, View content,
                                   View header) {
        // By default refresh is allowed only when the recycler view itself can no longer scroll
        // up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, pinnedSectionRecyclerView,
                header);
    }

    protected abstract int getLoadMoreListView();

    protected abstract int getPtrChildViewId();

    @Override
    protected boolean isContentEmpty() {
        if(getAdapter() instanceof android.widget.Adapter) {
            android.widget.Adapter adapter = (android.widget.Adapter) getAdapter();
            if(adapter.isEmpty()) return true;
        } else if(getAdapter() instanceof BaseExpandableListAdapter) {
            BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) getAdapter();
            if(adapter.getGroupCount() == 0) return true;
        } else if(getAdapter() instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) getAdapter();
            if (adapter.size() <= 1) return true;
        }
        return false;
    }

    @Override
    public boolean scrollToTop() {
        // Returns false without scrolling when the controller holds no frame layout.
        if (ptrController.getPtrFrameLayout() == null) {
            return false;
        }
        // Captured before scrolling, so the result says whether the list was away from the top.
        boolean willScroll = pinnedSectionRecyclerView.canScrollVertically(-1);
        // A tap while already at the top, or with the flag set, triggers an automatic refresh. The
        // smooth scroll to position 0 follows in both cases.
        if (pinnedSectionRecyclerView.isReachTop() || scrollToTopWithRefresh) {
            ptrController.getPtrFrameLayout().autoRefresh();
        }
        pinnedSectionRecyclerView.smoothScrollToPosition(0);
        return willScroll;
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void onLoadMoreFinish(boolean emptyResult, boolean hasMore) {
        ptrController.loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    protected void onRefreshCompleted() {
        ptrController.refreshComplete();
    }

    protected int getItemCount() {
        if (getAdapter() != null) {
            if (getAdapter() instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) getAdapter();
                return baseAdapter.getCount();
            } else if (getAdapter() instanceof BaseExpandableListAdapter) {
                BaseExpandableListAdapter baseAdapter = (BaseExpandableListAdapter) getAdapter();
                return baseAdapter.getGroupCount();
            } else if (getAdapter() instanceof RecyclerView.Adapter) {
                // Recycler adapters are counted by getItemCount; a null or unrecognised adapter
                // falls through to 0.
                return ((RecyclerView.Adapter) getAdapter()).getItemCount();
            }
        }
        return 0;
    }

    /**
     * When true, scrollToTop also triggers a refresh even if the list is not at the top.
     * @param scrollToTopWithRefresh
     */
    public void setScrollToTopWithRefresh(boolean scrollToTopWithRefresh) {
        this.scrollToTopWithRefresh = scrollToTopWithRefresh;
    }
}
