// Stand-in for ultra-ptr's load-more module (in.srain.cube.views.ptr.loadmore, not in the served
// ultra-ptr 1.0.11): asked to load the next page.
package in.srain.cube.views.ptr.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
