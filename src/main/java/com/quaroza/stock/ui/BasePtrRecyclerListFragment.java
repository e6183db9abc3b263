/*
 * Adapts the list base to a PtrHeaderRecyclerView. Pulls call onRefresh, load-more requests reach
 * onLoadMore only while the view reports new data, and emptiness is measured by item counts minus
 * header and footer rows.
 */
package com.quaroza.stock.ui;

import com.quaroza.stock.ui.ptr.PtrHeaderRecyclerView;

public abstract class BasePtrRecyclerListFragment<T> extends TabListFragment<PtrHeaderRecyclerView, T> {

    private boolean scrollToTopWithRefresh = false;

    @Override
    protected boolean isEmptyBesideHeader() {
        // Footers are not subtracted here, unlike in isContentEmpty: with 1 header, 1 footer and 2
        // items this returns false while isContentEmpty returns true.
        return getRefreshableListView().getItemCount() <= getRefreshableListView().getHeaderCount();
    }

    @Override
    protected void onCreateRefreshableListView(PtrHeaderRecyclerView refreshableListView) {
        refreshableListView.setOnRefreshHandler(v -> onRefresh());
        refreshableListView.setLoadMoreHandler(loadMoreContainer -> {
            if (refreshableListView.haveNewData()) {
                onLoadMore();
            }
        });
    }

    @Override
    protected boolean isContentEmpty() {
        if (getRefreshableListView() != null) {
            return getRefreshableListView().getItemCount() - getRefreshableListView().getHeaderCount() - getRefreshableListView().getFooterCount() <= 0;
        }
        // With no list view yet, the content counts as empty.
        return true;
    }

    @Override
    protected void onLoadMore(){

    }

    @Override
    protected void onRefreshCompleted() {
        if (getRefreshableListView() != null) {
            getRefreshableListView().refreshComplete();
        }
    }

    @Override
    public boolean scrollToTop() {
        if (getRefreshableListView() == null) return false;
        // The return value reports whether the list was away from the top before the jump. When
        // scrollToTopWithRefresh is set, a refresh is also started.
        boolean needScroll = getRefreshableListView().getRecyclerListView().canScrollVertically(-1);
        if (scrollToTopWithRefresh) {
            getRefreshableListView().autoRefresh();
        }
        getRefreshableListView().getRecyclerListView().scrollToPosition(0);
        return needScroll;
    }


    public void setRefreshEnabled(boolean enabled) {
        if (getRefreshableListView() != null) {
            getRefreshableListView().setRefreshEnabled(enabled);
        }
    }

    public void setScrollToTopWithRefresh(boolean scrollToTopWithRefresh) {
        this.scrollToTopWithRefresh = scrollToTopWithRefresh;
    }
}
