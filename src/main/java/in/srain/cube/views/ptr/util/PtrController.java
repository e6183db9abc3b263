/*
 * Couples a pull-to-refresh frame with a load-more list container so callers drive both through
 * one object. Refresh calls go to the frame, and every LoadMoreContainer method passes its
 * arguments unchanged to the list container. useTigerHeaderFooter must run before
 * setNextMarketStatus or setPullDrawable, because only it creates the header those two call into.
 */
package in.srain.cube.views.ptr.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrClassicTigerHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class PtrController implements LoadMoreContainer {
    /**
     * Stays null until useTigerHeaderFooter runs; that method also registers it as a UI handler on
     * the frame.
     */
    protected PtrClassicTigerHeader mPtrClassicHeader;
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    protected PtrFrameLayout ptrFrameLayout;

    /**
     * Only stores both views; no header or footer is installed here.
     */
    public PtrController(LoadMoreListViewContainer loadMoreListViewContainer,PtrFrameLayout ptrFrameLayout){
        this.loadMoreListViewContainer = loadMoreListViewContainer;

        this.ptrFrameLayout = ptrFrameLayout;
    }

    /**
     * Builds the header from the list container's context, makes it the frame's header view and
     * registers it for frame UI callbacks, then switches the list container to its matching
     * footer. Calling this again replaces the field with a new header.
     */
    public void useTigerHeaderFooter(){
        // header
        mPtrClassicHeader = new PtrClassicTigerHeader(loadMoreListViewContainer.getContext());
        ptrFrameLayout.setHeaderView(mPtrClassicHeader);
        ptrFrameLayout.addPtrUIHandler(mPtrClassicHeader);
        // footer
        loadMoreListViewContainer.useTigerFooter();
    }

    public LoadMoreListViewContainer getLoadMoreListViewContainer() {
        return loadMoreListViewContainer;
    }

    public PtrFrameLayout getPtrFrameLayout(){
        return ptrFrameLayout;
    }

    /**
     * Passes tag and value straight to the header, so it throws NullPointerException if
     * useTigerHeaderFooter has not run.
     */
    public void setNextMarketStatus(String tag,long l){
        mPtrClassicHeader.setNextMarketStatus(tag,l);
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
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        loadMoreListViewContainer.setOnScrollListener(l);
    }

    @Override
    public void setLoadMoreView(View view) {
        loadMoreListViewContainer.setLoadMoreView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreListViewContainer.setLoadMoreUIHandler(handler);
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
     * Both setPtrHandler overloads forward to the frame in the same way.
     */
    public void setPtrHandler(PtrDefaultHandler ptrDefaultHandler){
        ptrFrameLayout.setPtrHandler(ptrDefaultHandler);
    }

    /**
     * Ends only the frame's refresh; load-more state is finished separately through
     * loadMoreFinish.
     */
    public void refreshComplete(){
        ptrFrameLayout.refreshComplete();
    }
    public void setPtrHandler(PtrHandler ptrHandler){
        ptrFrameLayout.setPtrHandler(ptrHandler);
    }

    /**
     * Needs the header from useTigerHeaderFooter, as setNextMarketStatus does.
     */
    public void setPullDrawable(Drawable pullDrawable){
        mPtrClassicHeader.setDrawable(pullDrawable);
    }
}
