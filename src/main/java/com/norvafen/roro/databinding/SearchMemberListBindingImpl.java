/*
 * Collects the search_member_list views into an array indexed by sViewsWithIds, passes six of them
 * to the parent and keeps the root RelativeLayout. mDirtyFlags tracks pending work under a lock on
 * this. executeBindings consumes the flags without writing any view values.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norvafen.roro.R;

public class SearchMemberListBindingImpl extends SearchMemberListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 hold the six views with ids, and slot 0 holds the root, hence the array
        // size of 7 given to mapBindings.
        sViewsWithIds.put(R.id.search_member_photo, 1);
        sViewsWithIds.put(R.id.search_member_name, 2);
        sViewsWithIds.put(R.id.search_member_number, 3);
        sViewsWithIds.put(R.id.search_member_add, 4);
        sViewsWithIds.put(R.id.fans_linear, 5);
        sViewsWithIds.put(R.id.fans_points, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SearchMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are ordered to match the parent's parameters rather than the slots. For
        // example, bindings[5] from fans_linear comes first, and bindings[1] from the photo comes
        // last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // The root is a RelativeLayout here, and it is held only by this class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and schedules a rebind, so the binding counts as pending from
        // construction until executeBindings runs.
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
        // binding variable id of searchMemberListViewModel
        if (103 == variableId) {
            setSearchMemberListViewModel((com.norvafen.roro.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchMemberListViewModel(@Nullable com.norvafen.roro.viewmodel.SearchViewModel SearchMemberListViewModel) {
        // Only stores the reference: no flag is set and no rebind is requested.
        this.mSearchMemberListViewModel = SearchMemberListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the parent got a local field count of 0 and so no field is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step makes hasPendingBindings return
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
