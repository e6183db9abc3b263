/*
 * Concrete binding for fragment_news. A static table assigns each view with an id a slot, the
 * public constructor lets mapBindings fill a 10-slot array from the root, and the private
 * constructor hands those slots to the parent's fields. State lives in mDirtyFlags, guarded by
 * synchronized(this): invalidateAll sets it and requests a rebind, hasPendingBindings reports
 * whether it is nonzero, and executeBindings reads and clears it. setVariable reaches only
 * setNewsViewModel, which stores the reference without marking anything dirty.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentNewsBindingImpl extends FragmentNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root and the ids map to slots 1 to 9, which is why mapBindings is
        // sized 10. For example, R.id.news_list_rec lands in bindings[6] and becomes newsListRec.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.news_banner, 2);
        sViewsWithIds.put(R.id.news_banner_text_mask, 3);
        sViewsWithIds.put(R.id.news_details_title, 4);
        sViewsWithIds.put(R.id.news_banner_indicator, 5);
        sViewsWithIds.put(R.id.news_list_rec, 6);
        sViewsWithIds.put(R.id.news_load_more_container, 7);
        sViewsWithIds.put(R.id.iv_news_load_more_loading, 8);
        sViewsWithIds.put(R.id.tv_news_load_more_text, 9);
    }

    public FragmentNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and returns the filled slot array, so the
        // private constructor can cast each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root itself, a SwipeRefreshLayout passed as newsSmartRefresh. The
        // other casts follow the slot numbers in the table above, so changing one side without the
        // other breaks the casts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (com.youth.banner.Banner) bindings[2]
            , (com.youth.banner.indicator.RectangleIndicator) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root's tag before setRootTag records this binding on the root view;
        // invalidateAll then schedules the first pass.
        this.newsSmartRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller can tell it was ignored.
        if (82 == variableId) {
            setNewsViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewsViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel NewsViewModel) {
        this.mNewsViewModel = NewsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this always reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step, so an invalidateAll on another thread
        // either lands before the copy or leaves the flags set for the next pass. No view is
        // updated from them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
