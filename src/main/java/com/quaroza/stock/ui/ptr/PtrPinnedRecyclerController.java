/*
 * Wraps a pull-to-refresh frame and a pinned recycler load-more container behind
 * LoadMoreController, so callers drive refreshing and paging through one object. Load-more calls
 * go unchanged to the container, and refresh handling and completion go to the frame. The classic
 * header exists only after useTigerHeaderFooter runs. setNextMarketStatus tolerates its absence,
 * but setPullDrawable dereferences it, so that call needs the header set up first.
 */
package com.quaroza.stock.ui.ptr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.LanguageUtil;

import com.quaroza.stock.ui.loadmore.LoadMoreController;
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer;
import com.quaroza.stock.utils.UIUtilsKt;

import in.srain.cube.views.ptr.PtrClassicTigerHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class PtrPinnedRecyclerController implements LoadMoreController {
    protected PtrFrameLayout ptrFrameLayout;
    protected PinnedRecyclerLoadMoreContainer pinnedRecyclerLoadMoreContainer;
    /**
     * Stays null until useTigerHeaderFooter creates it, which is why the accessors below must
     * consider that state.
     */
    protected PtrClassicTigerHeader mPtrClassicHeader;

    public PtrPinnedRecyclerController(PinnedRecyclerLoadMoreContainer loadMoreListViewContainer, PtrFrameLayout ptrFrameLayout) {
        pinnedRecyclerLoadMoreContainer = loadMoreListViewContainer;
        this.ptrFrameLayout = ptrFrameLayout;
    }

    /**
     * The header is registered twice: setHeaderView makes the frame draw it, and addPtrUIHandler
     * makes it receive pull-state callbacks. Without the second call it would show but never react
     * to pulling. The constructor's second argument is the negation of
     * LanguageUtil.isNonChinese(), and the container's footer is switched in the same step.
     */
    public void useTigerHeaderFooter() {
        mPtrClassicHeader = new PtrClassicTigerHeader(pinnedRecyclerLoadMoreContainer.getContext(), !LanguageUtil.isNonChinese());
        ptrFrameLayout.setHeaderView(mPtrClassicHeader);
        ptrFrameLayout.addPtrUIHandler(mPtrClassicHeader);
        pinnedRecyclerLoadMoreContainer.useTigerFooter();
    }

    public PinnedRecyclerLoadMoreContainer getLoadMoreContainer() {
        return pinnedRecyclerLoadMoreContainer;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    /**
     * Silently does nothing until the header has been created, so it can be called early.
     */
    public void setNextMarketStatus(String status, long millisUntilFinished) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setNextMarketStatus(status, millisUntilFinished);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        pinnedRecyclerLoadMoreContainer.setShowLoadingForFirstPage(showLoading);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        pinnedRecyclerLoadMoreContainer.setAutoLoadMore(autoLoadMore);
    }

    /**
     * Satisfies the interface's AbsListView listener signature; the overload below takes the
     * RecyclerView listener type.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        pinnedRecyclerLoadMoreContainer.setOnScrollListener(listener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        pinnedRecyclerLoadMoreContainer.setOnScrollListener(listener);
    }

    @Override
    public void setLoadMoreView(View customLoadMoreView) {
        pinnedRecyclerLoadMoreContainer.setLoadMoreView(customLoadMoreView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        pinnedRecyclerLoadMoreContainer.setLoadMoreUIHandler(loadMoreUIHandler);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        pinnedRecyclerLoadMoreContainer.setLoadMoreHandler(handler);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        pinnedRecyclerLoadMoreContainer.loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        pinnedRecyclerLoadMoreContainer.loadMoreError(errorCode, errorMessage);
    }

    /**
     * Both setPtrHandler overloads forward to the same frame method; Java picks this one for
     * PtrDefaultHandler arguments because it is more specific.
     */
    public void setPtrHandler(PtrDefaultHandler ptrDefaultHandler) {
        ptrFrameLayout.setPtrHandler(ptrDefaultHandler);
    }

    public void disableWhenHorizontalMove() {
        UIUtilsKt.horizontalMoveOptimized(ptrFrameLayout);
    }

    /**
     * Ends a running refresh on the frame; the load-more state in the container is untouched and
     * is ended separately through loadMoreFinish or loadMoreError.
     */
    @Override
    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }

    /**
     * Requires useTigerHeaderFooter to have run, because mPtrClassicHeader is used without a null
     * check.
     */
    public void setPullDrawable(Drawable drawable) {
        mPtrClassicHeader.setDrawable(drawable);
    }

}
