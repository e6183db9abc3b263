/*
 * A RecyclerView that keeps its own lists of header and footer views and wraps any adapter it is
 * given in a HeaderViewRecyclerAdapter built on those same list objects. Header and footer edits
 * go to the wrapper first, which updates the shared list and notifies the RecyclerView. The view
 * then changes its own list only if the size did not change, so the lists stay right whether views
 * are added before or after setAdapter. Styled attributes read in the constructor choose
 * full-height measuring and whether createLayoutManager or a WideScreenListHelper sets up the
 * layout. Subclasses supply the layout manager and the visible-position queries.
 */
package com.quaroza.stock.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaroza.common.ui.R;

import java.util.ArrayList;

public abstract class HeaderFooterRecyclerView<T extends RecyclerView.LayoutManager> extends InnerScrollFriendlyRecyclerView {

    /**
     * Read from the supportWideScreen attribute; it only has an effect when mUseLinearLayout is
     * true.
     */
    protected boolean mSupportWideScreen = false;
    private WideScreenListHelper wideScreenListHelper = null;
    private final boolean mFullheight;
    protected final boolean mUseLinearLayout;
    /**
     * The same list object is handed to the wrapper in setAdapter, so additions the wrapper makes
     * show up here too.
     */
    private ArrayList<View> headerViewInfo;
    private ArrayList<View> footerViewInfo;
    /**
     * Null until setAdapter receives a non-null adapter; getAdapter returns this wrapper rather
     * than the adapter that was passed in.
     */
    private HeaderViewRecyclerAdapter wrapperAdapter;

    public HeaderFooterRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeaderFooterRecyclerView, defStyle, 0);
        mFullheight = typedArray.getBoolean(R.styleable.HeaderFooterRecyclerView_fullHeight, false);
        mUseLinearLayout = typedArray.getBoolean(R.styleable.HeaderFooterRecyclerView_useLinearLayout, true);
        mSupportWideScreen = typedArray.getBoolean(R.styleable.HeaderFooterRecyclerView_supportWideScreen, false);
        typedArray.recycle();
        // init needs mUseLinearLayout, so it runs after the attributes are read;
        // createLayoutManager is therefore called while this constructor is still running, before
        // any subclass field initializers have run.
        init();

    }

    @Override
    @SuppressWarnings("unchecked")
    public T getLayoutManager() {
        // The cast is unchecked because of erasure, so a layout manager of another type only fails
        // where the caller uses the result as T.
        return (T) super.getLayoutManager();
    }

    @Override
    public HeaderViewRecyclerAdapter getAdapter() {
        return wrapperAdapter;
    }

    private void init(){
        headerViewInfo = new ArrayList<>();
        footerViewInfo = new ArrayList<>();
        if (mUseLinearLayout) {
            // With wide screen support on, no layout manager is set here; the helper receives this
            // view instead.
            if (mSupportWideScreen) {
                wideScreenListHelper = new WideScreenListHelper(this);
            } else {
                setLayoutManager(createLayoutManager());
            }
        }
    }
    public WideScreenListHelper getWideScreenListHelper(){
        return wideScreenListHelper;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mFullheight) {
            // Integer.MAX_VALUE >> 2 is 536870911, which still fits MeasureSpec's 30-bit size
            // field; the loose AT_MOST bound lets the list measure to the full height of its
            // content.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void addHeaderView(View headerView) {
        // If the wrapper shares this list it has already added the view and the size has grown, so
        // the add below is skipped; with no wrapper the view is stored here and used when
        // setAdapter builds one.
        int size = headerViewInfo.size();
        if (wrapperAdapter != null)
            wrapperAdapter.addHeaderView(headerView);
        if (headerViewInfo.size() == size)
            headerViewInfo.add(headerView);

    }

    /**
     * Only reaches the wrapper, so with no adapter set the view is dropped.
     */
    public void addHeaderViewForOrder(View headerView) {
        if (wrapperAdapter != null)
            wrapperAdapter.addHeaderView(headerView);

    }

    /**
     * position must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void addHeaderView(int position, View headerView) {
        int size = headerViewInfo.size();
        if (wrapperAdapter != null)
            wrapperAdapter.addHeaderView(position, headerView);
        if (headerViewInfo.size() == size)
            headerViewInfo.add(position, headerView);
    }

    public void addFooterView(int position, View footerView) {
        int size = footerViewInfo.size();
        if (wrapperAdapter != null)
            wrapperAdapter.addFooterView(position, footerView);
        if (footerViewInfo.size() == size)
            footerViewInfo.add(position, footerView);
    }

    public void addFooterView(View footerView) {
        int size = footerViewInfo.size();
        if (wrapperAdapter != null)
            wrapperAdapter.addFooterView(footerView);
        if (footerViewInfo.size() == size)
            footerViewInfo.add(footerView);
    }

    public void clearHeaderView() {
        if (headerViewInfo != null) {
            // Iterates over a copy because removeHeaderView removes from headerViewInfo, which
            // would throw ConcurrentModificationException during direct iteration.
            for (View headerView : new ArrayList<>(headerViewInfo)) {
                removeHeaderView(headerView);
            }
        }

    }

    public void removeHeaderView(View headerView) {
        // Views not in this list are ignored, even if an adapter supplied already wrapped holds
        // them in its own list.
        if (headerViewInfo.contains(headerView)) {
            int size = headerViewInfo.size();
            if (wrapperAdapter != null) {
                wrapperAdapter.removeHeaderView(headerView);
            }
            if (headerViewInfo.size() == size) {
                headerViewInfo.remove(headerView);
            }
        }
    }

    public void removeFooterView(View footerView) {
        if (footerViewInfo.contains(footerView)) {
            int size = footerViewInfo.size();
            if (wrapperAdapter != null) {
                wrapperAdapter.removeFooterView(footerView);
            }
            if (footerViewInfo.size() == size) {
                footerViewInfo.remove(footerView);
            }
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof HeaderViewRecyclerAdapter) {
            // An adapter that is already a wrapper is used as is, with its own lists, so headers
            // and footers added earlier through this view are not in it.
            wrapperAdapter = (HeaderViewRecyclerAdapter) adapter;
        } else {
            wrapperAdapter = adapter == null ? null
                    : new HeaderViewRecyclerAdapter(headerViewInfo, footerViewInfo, adapter);
        }
        super.setAdapter(wrapperAdapter);
    }
    @SuppressWarnings("unchecked")
    public int getItemCount(){
        // wrapperAdapter is null until a non-null adapter is set, so calling this earlier throws
        // NullPointerException; the count includes headers and footers.
        return wrapperAdapter.getItemCount();
    }
    public int getHeaderCount() {
        return headerViewInfo.size();
    }
    public int getFooterCount() {
        return footerViewInfo.size();
    }
    /**
     * Called only from init, and only when useLinearLayout is true and wide screen support is off.
     */
    protected abstract T createLayoutManager();
    /**
     * Returns the position in the data set of the last item visible to the user.
     */
    public abstract int findLastVisibleItem();
    /**
     * Returns the position in the data set of the first item visible to the user.
     */
    public abstract int findFirstVisibleItem();
    /**
     * Returns the position in the data set of the first completely visible item.
     */
    public abstract int findFirstCompletelyVisibleItem();
    /**
     * Returns the position in the data set of the last completely visible item.
     */
    public abstract int findLastCompletelyVisibleItem();
}
