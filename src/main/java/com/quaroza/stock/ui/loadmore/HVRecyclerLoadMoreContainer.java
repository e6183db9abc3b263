/*
 * On inflate it searches its own children for the list and hooks a scroll listener whose
 * end-of-list callback may start a page load. Four flags decide this: isLoading, hasMore,
 * loadError and listEmpty. The page owner must answer every onLoadMore with loadMoreFinish or
 * loadMoreError, or isLoading stays set and no later load starts. The footer may be set before or
 * after the list is found, because both setUp and setLoadMoreView attach it.
 */
package com.quaroza.stock.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.WithHeaderFooterHVRecyclerView;

import com.quaroza.stock.ui.recyclerview.ScrollBottomListener;

import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreTigerFooterView;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

/**
 * Load-more around the two-way scrolling list (WithHeaderFooterHVRecyclerView) found among its
 * children when inflated: reaching the end asks for the next page, the footer shows the state.
 * Same rules as LoadMoreRecyclerContainer.
 */
public class HVRecyclerLoadMoreContainer extends LinearLayout implements LoadMoreContainer {

    private WithHeaderFooterHVRecyclerView recyclerView;
    private View footerView;
    /**
     * Set when a load starts and cleared only by loadMoreFinish or loadMoreError; it blocks
     * overlapping requests.
     */
    private boolean isLoading;
    private boolean hasMore;
    private boolean autoLoadMore = true;
    /**
     * While set, reaching the end does nothing; a tap on the footer still retries, since
     * tryToPerformLoadMore does not check this flag.
     */
    private boolean loadError;
    /**
     * Starts true while hasMore starts false, so the first end-reach loads only when
     * showLoadingForFirstPage is on.
     */
    private boolean listEmpty = true;
    private boolean showLoadingForFirstPage;
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;

    public HVRecyclerLoadMoreContainer(Context context) {
        super(context);
    }

    public HVRecyclerLoadMoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WithHeaderFooterHVRecyclerView list = findList(this);
        if (list != null) {
            setUp(list);
        }
    }

    public void setUp(WithHeaderFooterHVRecyclerView list) {
        recyclerView = list;
        // A footer set before the list was found is attached here.
        if (footerView != null) {
            list.addFooterView(footerView);
        }
        list.addOnScrollListener(new ScrollBottomListener() {
            @Override
            public void onReachEnd() {
                super.onReachEnd();
                if (loadError) {
                    return;
                }
                // With auto-loading off, the UI is only told to wait, and the load starts from a
                // footer tap.
                if (autoLoadMore) {
                    tryToPerformLoadMore();
                } else if (hasMore && loadMoreUIHandler != null) {
                    loadMoreUIHandler.onWaitToLoadMore(HVRecyclerLoadMoreContainer.this);
                }
            }
        });
    }

    private void tryToPerformLoadMore() {
        // With hasMore false, listEmpty true and showLoadingForFirstPage true, a load starts;
        // after loadMoreFinish(false, false), neither branch holds and nothing loads.
        if (!isLoading && (hasMore || (listEmpty && showLoadingForFirstPage))) {
            isLoading = true;
            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    public void useTigerFooter() {
        // The footer is both the view and the UI handler, and stays hidden until the handler's
        // callbacks change it.
        LoadMoreTigerFooterView footer = new LoadMoreTigerFooterView(getContext());
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Listeners are added, not replaced, and calls made before the list is found are ignored.
        if (recyclerView != null && listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** An AbsListView listener does not apply to a RecyclerView, so it is dropped. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
    }

    @Override
    public void setLoadMoreView(View view) {
        // The old footer is detached only when a different view replaces it.
        if (recyclerView != null && footerView != null && footerView != view) {
            recyclerView.removeFooterView(footerView);
        }
        footerView = view;
        // A footer tap goes through the same guard as end-of-list, so it cannot start a second
        // load while one is running.
        view.setOnClickListener(v -> tryToPerformLoadMore());
        if (recyclerView != null) {
            recyclerView.addFooterView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // A success clears the error, so reaching the end loads again.
        loadError = false;
        listEmpty = emptyResult;
        isLoading = false;
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        isLoading = false;
        loadError = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    private static WithHeaderFooterHVRecyclerView findList(ViewGroup group) {
        // Depth-first in child order: the first matching list wins, including one nested inside
        // another child.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WithHeaderFooterHVRecyclerView) {
                return (WithHeaderFooterHVRecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                WithHeaderFooterHVRecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
