/*
 * Pairs a pull-to-refresh frame with a LoadMoreRecyclerContainer and exposes the library's
 * LoadMoreContainer interface by forwarding each load-more call to the container. Refresh handler
 * and completion calls go to the frame. Both setNextMarketStatus and setPullDrawable use the
 * header without checking it, so useTigerHeaderFooter must be called before either of them.
 */
package com.quaroza.stock.ui.ptr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import base.stock.tools.LanguageUtil;

import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer;

import in.srain.cube.views.ptr.PtrClassicTigerHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class PtrRecyclerController implements LoadMoreContainer {

    protected PtrFrameLayout ptrFrameLayout;
    /**
     * Despite its name this holds the recycler-based container passed to the constructor, and
     * every load-more method delegates to it.
     */
    protected LoadMoreRecyclerContainer loadMoreListViewContainer;
    protected PtrClassicTigerHeader mPtrClassicHeader;

    public PtrRecyclerController(LoadMoreRecyclerContainer loadMoreRecyclerContainer, PtrFrameLayout ptrFrameLayout) {
        loadMoreListViewContainer = loadMoreRecyclerContainer;
        this.ptrFrameLayout = ptrFrameLayout;
    }

    /**
     * Sets the header both as the frame's header view and as a UI handler, so it is drawn and also
     * gets pull-state callbacks. It then switches the container's footer.
     */
    public void useTigerHeaderFooter() {
        mPtrClassicHeader = new PtrClassicTigerHeader(loadMoreListViewContainer.getContext(), !LanguageUtil.isNonChinese());
        ptrFrameLayout.setHeaderView(mPtrClassicHeader);
        ptrFrameLayout.addPtrUIHandler(mPtrClassicHeader);
        loadMoreListViewContainer.useTigerFooter();
    }

    public LoadMoreRecyclerContainer getLoadMoreListViewContainer() {
        return loadMoreListViewContainer;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    /**
     * Needs useTigerHeaderFooter first, since the header is dereferenced directly.
     */
    public void setNextMarketStatus(String status, long millisUntilFinished) {
        mPtrClassicHeader.setNextMarketStatus(status, millisUntilFinished);
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        loadMoreListViewContainer.setShowLoadingForFirstPage(showLoading);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        loadMoreListViewContainer.setAutoLoadMore(autoLoadMore);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        loadMoreListViewContainer.setOnScrollListener(listener);
    }

    @Override
    public void setLoadMoreView(View customLoadMoreView) {
        loadMoreListViewContainer.setLoadMoreView(customLoadMoreView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreUIHandler);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreListViewContainer.setLoadMoreHandler(handler);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadMoreListViewContainer.loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loadMoreListViewContainer.loadMoreError(errorCode, errorMessage);
    }

    /**
     * For PtrDefaultHandler arguments the compiler chooses this more specific overload; it behaves
     * exactly like the PtrHandler one.
     */
    public void setPtrHandler(PtrDefaultHandler ptrDefaultHandler) {
        ptrFrameLayout.setPtrHandler(ptrDefaultHandler);
    }

    /**
     * Unlike the pinned controller this is not an interface override, so it is only reachable
     * through this concrete type.
     */
    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }

    public void setPullDrawable(Drawable drawable) {
        mPtrClassicHeader.setDrawable(drawable);
    }

}
