/*
 * Concrete binding for the community layout. The constructor maps three views into slots, passes
 * them to FragmentCommunityBinding, tags the root to this binding and schedules a first rebind.
 * The CommunityViewModel variable is stored but no view reads it, and executeBindings only clears
 * the dirty bits guarded by this object's lock.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public class FragmentCommunityBindingImpl extends FragmentCommunityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without a binding tag are found by id: the tab goes to slot 1 and the view pager
        // to slot 2, with slot 0 being the tagged root.
        sViewsWithIds.put(R.id.community_tab, 1);
        sViewsWithIds.put(R.id.community_vp, 2);
    }

    public FragmentCommunityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 3 is one more than the highest index in sViewsWithIds, so both mapped
        // views fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCommunityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.norvafen.roro.tab.widget.SlidingTabLayout) bindings[1]
            , (com.norvafen.roro.viewpg.NonSwipeViewPager) bindings[2]
            );
        // Clears the root's binding marker tag after mapping.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, and requestRebind then schedules executeBindings.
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

    @SuppressWarnings("RedundantCast")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 20 is recognised, and any other id returns false.
        if (20 == variableId) {
            setCommunityViewModel((CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommunityViewModel(@Nullable CommunityViewModel CommunityViewModel) {
        this.mCommunityViewModel = CommunityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock makes hasPendingBindings report false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
