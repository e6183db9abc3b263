/*
 * Concrete binding for fragment_news_list. mapBindings fills a 3-slot array from the root: slots 1
 * and 2 become the parent's tab strip and pager fields, and slot 0, the root LinearLayout, is kept
 * privately. Pending-work state is the single mDirtyFlags value, read and written under
 * synchronized(this) by invalidateAll, hasPendingBindings and executeBindings. setVariable routes
 * one id to setNewslistViewModel, which only stores the reference.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentNewsListBindingImpl extends FragmentNewsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 and 2. Slot 0 is reserved for the root, which is why mapBindings
        // below is sized 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.news_list_tab, 1);
        sViewsWithIds.put(R.id.news_list_vp, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNewsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.norvafen.roro.tab.widget.SlidingTabLayout) bindings[1]
            , (com.norvafen.roro.viewpg.EdgeAwareViewPager) bindings[2]
            );
        // bindings[0] is the root view. Its tag is cleared before setRootTag stores this binding
        // on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only this id is handled; any other id returns false and leaves the binding unchanged.
        if (84 == variableId) {
            setNewslistViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewslistViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel NewslistViewModel) {
        // Stores the reference only. mDirtyFlags is not touched and no rebind is requested.
        this.mNewslistViewModel = NewslistViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step. An invalidateAll racing with this call is
        // either seen here or leaves the flags set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
