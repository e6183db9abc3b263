// Stand-in for ultra-ptr's load-more module (in.srain.cube.views.ptr.loadmore, not in the served
// ultra-ptr 1.0.11): a layout around a ListView (its child in the layout) that asks its
// LoadMoreHandler for the next page when the list is scrolled to its end, and keeps a footer view
// informed through the LoadMoreUIHandler.
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private View mFooterView;
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreHandler mLoadMoreHandler;
    private LoadMoreUIHandler mLoadMoreUIHandler;

    private boolean mIsLoading;
    private boolean mHasMore;
    private boolean mAutoLoadMore = true;
    private boolean mLoadError;
    private boolean mListEmpty = true;
    private boolean mShowLoadingForFirstPage;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first ListView among the children becomes the list, at whatever position it sits.
        // ultra-ptr's own container casts its first child to ListView instead.
        for (int i = 0; i < getChildCount() && mListView == null; i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
            }
        }
        if (mListView == null) {
            return;
        }
        if (mFooterView != null) {
            mListView.addFooterView(mFooterView);
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastItemVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /** Uses a LoadMoreTigerFooterView as footer and state view. */
    public void useTigerFooter() {
        LoadMoreTigerFooterView footerView = new LoadMoreTigerFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    private void onReachBottom() {
        if (mLoadError) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (mHasMore && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void tryToPerformLoadMore() {
        if (!mIsLoading && (mHasMore || (mListEmpty && mShowLoadingForFirstPage))) {
            mIsLoading = true;
            if (mLoadMoreUIHandler != null) {
                mLoadMoreUIHandler.onLoading(this);
            }
            if (mLoadMoreHandler != null) {
                mLoadMoreHandler.onLoadMore(this);
            }
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    /** The footer view; a click on it loads the next page. */
    @Override
    public void setLoadMoreView(View view) {
        if (mListView != null && mFooterView != null && mFooterView != view) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(v -> tryToPerformLoadMore());
        if (mListView != null) {
            mListView.addFooterView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadError = false;
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
