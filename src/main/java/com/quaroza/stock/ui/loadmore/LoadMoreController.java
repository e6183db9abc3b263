package com.quaroza.stock.ui.loadmore;

import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;

/** Paging (load more) and pull-to-refresh of one list, driven together. */
public interface LoadMoreController extends LoadMoreContainer {
    void refreshComplete();
}
