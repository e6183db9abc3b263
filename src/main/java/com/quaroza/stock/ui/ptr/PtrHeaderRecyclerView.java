/*
 * A pull-to-refresh frame that holds a header/footer recycler inside a LoadMoreRecyclerContainer.
 * The recycler comes from a layout resource or from the subclass's createRecyclerView. The frame
 * wires up refresh and paging, and keeps an EndFooterView as the last footer. The counting methods
 * subtract that footer from the recycler's totals. Refresh requests are passed to an
 * OnRefreshHandler, and page loads to a LoadMoreHandler set on the container.
 */
package com.quaroza.stock.ui.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.R;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.loadmore.EndFooterView;
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer;
import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView;
import com.quaroza.stock.utils.UIUtilsKt;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

public abstract class PtrHeaderRecyclerView<T extends HeaderFooterRecyclerView> extends HorizontalDisablePtrFrameLayout {

    public interface OnRefreshHandler {
        void onRefresh(PtrFrameLayout frame);
    }

    static final int LIST_SCROLLBARS_NONE = 0;
    static final int LIST_SCROLLBARS_HORIZONTAL = 1;
    static final int LIST_SCROLLBARS_VERTICAL = 2;

    private OnRefreshHandler onRefreshHandler;
    private LoadMoreRecyclerContainer loadMoreRecyclerContainer;
    private EndFooterView defaultFooterView;
    private boolean hasMore;
    private boolean isRefreshEnabled = true;
    /**
     * Read from the listScrollbars attribute, defaulting to LIST_SCROLLBARS_NONE.
     */
    protected final int listScrollBars;
    /**
     * -1 means no layout attribute was given, so createRecyclerView is used instead.
     */
    private int recyclerViewLayoutId = -1;

    private T recyclerListView;

    public PtrHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public PtrHeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PtrHeaderRecyclerView, defStyle, 0);
        listScrollBars = a.getInt(R.styleable.PtrHeaderRecyclerView_listScrollbars, LIST_SCROLLBARS_NONE);
        recyclerViewLayoutId = a.getResourceId(R.styleable.PtrHeaderRecyclerView_recycler_view_layout, -1);
        a.recycle();

        // In the layout editor, init is skipped, so the container, recycler and footer stay null.
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        UIUtilsKt.horizontalMoveOptimized(this);

        loadMoreRecyclerContainer = new LoadMoreRecyclerContainer(getContext());
        addView(loadMoreRecyclerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (recyclerViewLayoutId != -1) {
            // The inflated root must be an instance of T. The cast is unchecked here, so a wrong
            // type fails later, where the view is used as T.
            recyclerListView = (T) ViewUtil.newInstance(getContext(), recyclerViewLayoutId);
        } else {
            // Runs inside the superclass constructor chain, before the subclass's own field
            // initializers have run.
            recyclerListView = createRecyclerView();
        }
        loadMoreRecyclerContainer.setUp(recyclerListView);

        defaultFooterView = new EndFooterView(getContext());
        defaultFooterView.setVisibility(GONE);
        // Set after setUp, so the footer is attached to the recycler at once rather than only
        // stored. It stays last because addFooterView inserts before it.
        loadMoreRecyclerContainer.setLoadMoreView(defaultFooterView);
        loadMoreRecyclerContainer.setLoadMoreUIHandler(defaultFooterView);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler rather than the content view passed in, so a pull starts
                // only when refresh is enabled and the list is scrolled to its top.
                return isRefreshEnabled && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshHandler != null) {
                    onRefreshHandler.onRefresh(frame);
                }
            }
        });

        // Removing the item animator turns off RecyclerView's default add, remove and change
        // animations.
        recyclerListView.setItemAnimator(null);
    }

    public void setBottomReachOffset(int bottomReachOffset) {
        loadMoreRecyclerContainer.setBottomReachOffset(bottomReachOffset);
    }

    /**
     * Replaces the default footer's content with the given layout resource.
     */
    public void setDefaultFooter(int footerView) {
        defaultFooterView.setupViews(footerView);
    }

    public void setRefreshEnabled(boolean enabled) {
        this.isRefreshEnabled = enabled;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        loadMoreRecyclerContainer.setLoadMoreHandler(loadMoreHandler);
    }

    public void setOnRefreshHandler(OnRefreshHandler onRefreshHandler) {
        this.onRefreshHandler = onRefreshHandler;
    }

    public T getRecyclerListView() {
        return recyclerListView;
    }

    protected abstract T createRecyclerView();

    public void addHeaderView(View child) {
        recyclerListView.addHeaderView(child);
    }

    public void addHeaderViewForOrder(View child) {
        recyclerListView.addHeaderViewForOrder(child);
    }

    public void addFooterView(View listFooter) {
        int footerCount = recyclerListView.getFooterCount();
        // Inserts before the last footer to keep the load-more footer at the end. Example: with 2
        // footers the new view goes to index 1; with none it goes to index 0.
        recyclerListView.addFooterView(footerCount > 0 ? (footerCount - 1) : 0, listFooter);
    }

    public void removeFooterView(View listFooter) {
        recyclerListView.removeFooterView(listFooter);
    }

    public void addHeaderView(int position, View child) {
        recyclerListView.addHeaderView(position, child);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerListView.setAdapter(adapter);
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    public void onLoadMoreFinish(boolean hasMore) {
        onLoadMoreFinish(false, hasMore);
    }

    public void onLoadMoreFinish(boolean empty, boolean hasMore) {
        this.hasMore = hasMore;
        loadMoreRecyclerContainer.loadMoreFinish(empty, this.hasMore);
    }

    public boolean haveNewData() {
        return hasMore;
    }

    public int getHeaderCount() {
        return recyclerListView.getHeaderCount();
    }

    /**
     * Subtracts the load-more footer that init adds, so only the caller's footers are counted.
     */
    public int getFooterCount() {
        return recyclerListView.getFooterCount() - 1;
    }

    /**
     * Also subtracts one for the load-more footer.
     */
    public int getItemCount() {
        return recyclerListView.getItemCount() - 1;
    }

    public LoadMoreContainer getLoadMoreContainer() {
        return loadMoreRecyclerContainer;
    }

    /**
     * Empties the default footer so nothing shows at the end of the list. setDefaultFooter can
     * inflate content into it again.
     */
    public void setEmptyEndFooter() {
        if (defaultFooterView != null) {
            defaultFooterView.removeAllViews();
        }
    }

    // check if list view reach to top
    public boolean isRecyclerViewReachTop() {
        // Only LinearLayoutManager and its subclasses are checked; any other layout manager
        // reports false.
        RecyclerView.LayoutManager flm = recyclerListView.getLayoutManager();
        if (flm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) flm;
            return llm.findFirstCompletelyVisibleItemPosition() == 0;
        } else {
            return false;
        }
    }

}
