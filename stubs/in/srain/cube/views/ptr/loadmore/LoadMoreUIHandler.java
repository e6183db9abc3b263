// Stand-in for ultra-ptr's load-more module (in.srain.cube.views.ptr.loadmore, not in the served
// ultra-ptr 1.0.11): shows the state of loading more.
package in.srain.cube.views.ptr.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
