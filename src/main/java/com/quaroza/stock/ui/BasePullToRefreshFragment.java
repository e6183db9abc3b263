/*
 * Adapts the list base to a pull-to-refresh wrapper around a ListView. A pull from the start calls
 * onRefresh. When the wrapper is a PullToRefreshListView, reaching the last item calls onLoadMore
 * while the wrapper reports new data. Emptiness and the error-view check read the adapter from
 * getAdapter, with plain and expandable adapters handled separately. listView is the inner
 * ListView captured when the wrapper is set up.
 */
package com.quaroza.stock.ui;

import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BasePullToRefreshFragment<T> extends TabListFragment<PullToRefreshAdapterViewBase, T> {
    /**
     * Arguments for setPullMode; any value other than REFRESH or REFRESH_FROM_END selects both
     * directions.
     */
    protected static final int REFRESH = 0;
    protected static final int BOTH = 1;
    protected static final int REFRESH_FROM_END = 2;

    protected ListView listView;

    @Override
    protected boolean isEmptyBesideHeader() {
        // The adapter count is reduced by the ListView's header views. For example, 2 rows under 2
        // headers gives 0 and counts as empty, while a null or other adapter type returns false.
        int headerCount = listView == null ? 0 : listView.getHeaderViewsCount();

        if (getAdapter() != null) {
            if (getAdapter() instanceof BaseAdapter) {
                BaseAdapter adapter = (BaseAdapter) getAdapter();
                if (adapter.getCount() - headerCount <= 0) {
                    return true;
                }
            } else if (getAdapter() instanceof BaseExpandableListAdapter) {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) getAdapter();
                if (adapter.getGroupCount() - headerCount <= 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onCreateRefreshableListView(PullToRefreshAdapterViewBase refreshableListView) {
        // The wrapped view must be a ListView for this cast; listView is later needed by
        // isEmptyBesideHeader and scrollToTop.
        listView = (ListView) refreshableListView.getRefreshableView();
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullFromStart(PullToRefreshBase refreshView) {
                onRefresh();
            }

            @Override
            public void onPullFromEnd(PullToRefreshBase refreshView) {

            }
        });

        if (refreshableListView instanceof PullToRefreshListView) {
            final PullToRefreshListView ptrListView = (PullToRefreshListView) refreshableListView;
            ptrListView.setShowIndicator(false);
            ptrListView.setOnLastItemVisibleListener(() -> {
                if (ptrListView.haveNewData()) {
                    // Fires only while haveNewData holds, so setHaveNewData(false) stops further
                    // load-more calls.
                    ptrListView.setLoadingMore(false);
                    onLoadMore();
                }
            });
        }
    }

    @Override
    protected boolean isContentEmpty() {
        if (getAdapter() instanceof Adapter) {
            Adapter adapter = (Adapter) getAdapter();
            if (adapter.isEmpty()) return true;
        } else if (getAdapter() instanceof BaseExpandableListAdapter) {
            BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) getAdapter();
            if (adapter.getGroupCount() == 0) return true;
        }

        return false;
    }

    protected void setHaveNewData(boolean have) {
        getRefreshableListView().setHaveNewData(have);
    }

    @Override
    public boolean scrollToTop() {
        // Already at the first row, the call starts a pull-from-start refresh instead of
        // scrolling; otherwise it smooth-scrolls up. The result says whether the list could scroll
        // up before either action.
        boolean scrollable = listView.canScrollVertically(-1);// 是否可以向上滑动
        if (listView.getFirstVisiblePosition() == 0) {
            refreshableListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshableListView.setRefreshing();
        } else {
            listView.smoothScrollToPosition(0);
        }
        return scrollable;
    }

    @Override
    protected void onRefreshCompleted() {
        getRefreshableListView().onRefreshComplete();
    }

    protected void setPullMode(int mode) {
        if (mode == REFRESH) {
            getRefreshableListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (mode == REFRESH_FROM_END) {
            getRefreshableListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            getRefreshableListView().setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
