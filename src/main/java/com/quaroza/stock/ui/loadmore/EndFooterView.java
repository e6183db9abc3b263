/*
 * A load-more footer whose visibility follows the load state reported by its container. It is
 * shown when there is nothing more to load or while waiting for the user, hidden while loading,
 * and kept invisible but still taking space when more pages remain. Its content is a layout
 * inflated into the view and can be swapped by calling setupViews again.
 */
package com.quaroza.stock.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import base.stock.R;

import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class EndFooterView extends RelativeLayout implements LoadMoreUIHandler {

    public EndFooterView(Context context) {
        this(context, null);
    }

    public EndFooterView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndFooterView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupViews(R.layout.layout_end_footer_view);
    }

    /**
     * Clears the current children first, so each call replaces the footer content instead of
     * stacking layouts.
     */
    public void setupViews(int footerView) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(footerView, this);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(GONE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the footer's space in the list while more pages
            // remain.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
    }

    /**
     * Load errors leave the visibility unchanged.
     */
    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {

    }



}
