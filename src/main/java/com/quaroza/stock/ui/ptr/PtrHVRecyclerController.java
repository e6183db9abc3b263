/*
 * Exposes a load-more container and a pull-to-refresh frame as one LoadMoreController. The
 * load-more calls are forwarded to the HVRecyclerLoadMoreContainer, and the refresh calls to the
 * PtrFrameLayout. useTigerHeaderFooter creates the header and installs it on the frame, and
 * switches the container to its own footer. Any method that uses the header needs that call to
 * have run first.
 */
package com.quaroza.stock.ui.ptr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.LanguageUtil;

import com.quaroza.stock.ui.loadmore.HVRecyclerLoadMoreContainer;
import com.quaroza.stock.ui.loadmore.LoadMoreController;
import com.quaroza.stock.utils.UIUtilsKt;

import in.srain.cube.views.ptr.PtrClassicTigerHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class PtrHVRecyclerController implements LoadMoreController {
    protected PtrFrameLayout ptrFrameLayout;
    /**
     * Stays null until useTigerHeaderFooter runs.
     */
    protected PtrClassicTigerHeader mPtrClassicHeader;
    protected HVRecyclerLoadMoreContainer pinnedRecyclerLoadMoreContainer;

    public PtrHVRecyclerController(HVRecyclerLoadMoreContainer loadMoreListViewContainer, PtrFrameLayout header) {
        pinnedRecyclerLoadMoreContainer = loadMoreListViewContainer;
        ptrFrameLayout = header;
    }

    public void useTigerHeaderFooter() {
        // The header is registered both as the frame's header view and as a UI handler, so it
        // receives pull and refresh state changes.
        mPtrClassicHeader = new PtrClassicTigerHeader(pinnedRecyclerLoadMoreContainer.getContext(), !LanguageUtil.isNonChinese());
        ptrFrameLayout.setHeaderView(mPtrClassicHeader);
        ptrFrameLayout.addPtrUIHandler(mPtrClassicHeader);
        pinnedRecyclerLoadMoreContainer.useTigerFooter();
    }

    public HVRecyclerLoadMoreContainer getLoadMoreContainer() {
        return pinnedRecyclerLoadMoreContainer;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    /**
     * Does nothing if no header has been created.
     */
    public void setNextMarketStatus(String status, long timeDiff) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setNextMarketStatus(status, timeDiff);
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

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        pinnedRecyclerLoadMoreContainer.setOnScrollListener(onScrollListener);
    }

    /**
     * An overload for RecyclerView scroll listeners, next to the AbsListView one required by the
     * interface.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        pinnedRecyclerLoadMoreContainer.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setLoadMoreView(View view) {
        pinnedRecyclerLoadMoreContainer.setLoadMoreView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        pinnedRecyclerLoadMoreContainer.setLoadMoreUIHandler(handler);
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

    public void setPtrHandler(PtrDefaultHandler defaultHandler) {
        ptrFrameLayout.setPtrHandler(defaultHandler);
    }

    /**
     * Applies the shared horizontal-move handling from UIUtilsKt to the frame.
     */
    public void disableWhenHorizontalMove() {
        UIUtilsKt.horizontalMoveOptimized(ptrFrameLayout);
    }

    @Override
    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrFrameLayout.setPtrHandler(handler);
    }

    /**
     * Dereferences the header without a check, so useTigerHeaderFooter must have been called
     * first.
     */
    public void setPullDrawable(Drawable drawable) {
        mPtrClassicHeader.setDrawable(drawable);
    }
}
