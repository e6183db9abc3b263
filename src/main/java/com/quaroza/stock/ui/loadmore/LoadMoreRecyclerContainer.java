/*
 * Wraps a HeaderFooterRecyclerView and drives paging. A scroll listener reports reaching the
 * bottom, and a footer view can be tapped to trigger a load. A small state machine then decides
 * whether to call the LoadMoreHandler, and tells the LoadMoreUIHandler about each phase. Callers
 * must report every load back through loadMoreFinish or loadMoreError, because isLoading stays
 * true until one of them runs. setUp must be called before the footer is attached; a footer set
 * earlier is only stored.
 */
package com.quaroza.stock.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView;
import com.quaroza.stock.ui.recyclerview.ScrollBottomListener;

import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreTigerFooterView;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class LoadMoreRecyclerContainer extends LinearLayout implements LoadMoreContainer {

    private HeaderFooterRecyclerView recyclerView;

    private View footerView;
    private boolean isLoading;

    /**
     * Starts false and listEmpty starts true, so no load runs until loadMoreFinish reports more
     * data, unless showLoadingForFirstPage is set.
     */
    private boolean hasMore = false;
    private boolean autoLoadMore = true;
    /**
     * Set by loadMoreError and cleared only by loadMoreFinish. While it is set, reaching the
     * bottom does nothing, but tapping the footer can still retry.
     */
    private boolean loadError = false;
    private boolean listEmpty = true;
    private boolean showLoadingForFirstPage = false;

    private ScrollBottomListener scrollBottomListener;

    private LoadMoreHandler   loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;

    public LoadMoreRecyclerContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the recycler only if it has no parent, so a view already placed in a layout is not
     * re-parented. Then it attaches any footer stored by an earlier setLoadMoreView call.
     */
    public void setUp(HeaderFooterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (recyclerView.getParent() == null) {
            addView(this.recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (footerView != null) {
            footerView.setOnClickListener(v -> tryToPerformLoadMore());
            addFooterView(footerView);
        }

        scrollBottomListener = new ScrollBottomListener() {
            @Override
            public void onReachEnd() {
                super.onReachEnd();
                LoadMoreRecyclerContainer.this.onReachBottom();
            }

            @Override
            protected boolean shouldOptimizeLoading() {
                return false;
            }
        };
        recyclerView.addOnScrollListener(scrollBottomListener);
    }

    public void setBottomReachOffset(int bottomReachOffset) {
        if (scrollBottomListener != null) {
            scrollBottomListener.setBottomReachOffset(bottomReachOffset);
        }
    }

    private void tryToPerformLoadMore() {
        tryToPerformLoadMore(false);
    }

    /**
     * Passing justUI true shows the loading state without calling the handler. isLoading still
     * becomes true, so a later loadMoreFinish or loadMoreError is needed to unlock further loads.
     */
    public void tryToPerformLoadMore(boolean justUI) {
        // A load starts only when none is running and either more pages exist, or the list is
        // empty and first-page loading is enabled.
        if (!isLoading && (hasMore || (listEmpty && showLoadingForFirstPage))) {
            isLoading = true;

            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }
            if (!justUI && loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    private void onReachBottom() {
        if (loadError) {// if has error, just leave it
            return;
        }

        // With auto-load off, reaching the bottom only asks the UI handler to show a waiting
        // state, and only when more pages exist. The load itself then waits for a footer tap.
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMore && loadMoreUIHandler != null) {
            loadMoreUIHandler.onWaitToLoadMore(this);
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

    /**
     * Scroll events come from the recycler's own listener, so an AbsListView listener is not used.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // ignore
    }

    /**
     * The same footer acts as both the view and the UI handler. It starts GONE until a load state
     * makes it visible.
     */
    public void useTigerFooter() {
        LoadMoreTigerFooterView footerView = new LoadMoreTigerFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    public void setLoadMoreView(final View view) {
        // Before setUp there is no recycler to attach to, so the view is only stored; setUp
        // attaches it later.
        if (recyclerView == null) {
            footerView = view;
            return;
        }

        // Replacing the footer with a different view removes the old one first. Passing the same
        // view again only re-adds it.
        if (footerView != null && footerView != view) {
            removeFooterView(footerView);
        }

        footerView = view;
        footerView.setOnClickListener(v -> tryToPerformLoadMore());
        addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // The flags are cleared before the UI handler is notified, so the handler may start
        // another load straight away.
        this.loadError = false;
        this.listEmpty = emptyResult;
        this.isLoading = false;
        this.hasMore = hasMore;

        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        this.isLoading = false;
        this.loadError = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    protected void addFooterView(View view) {
        recyclerView.addFooterView(view);
    }

    protected void removeFooterView(View view) {
        recyclerView.removeFooterView(view);
    }

}
