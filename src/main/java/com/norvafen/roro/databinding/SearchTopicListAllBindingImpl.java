/*
 * Fills the search_topic_list_all binding: the constructor resolves the layout's views into a
 * six-slot array and passes them up in field order. It then tags the root and schedules a first
 * binding pass. Dirty state is one long guarded by synchronized(this): invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it. setVariable routes one recognised
 * variable id to setCommunityViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class SearchTopicListAllBindingImpl extends SearchTopicListAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array from mapBindings; slot 0 is the root LinearLayout,
        // so ids 1 to 5 plus the root need the six slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_topic_title, 1);
        sViewsWithIds.put(R.id.search_topic_member_photo, 2);
        sViewsWithIds.put(R.id.search_topic_name, 3);
        sViewsWithIds.put(R.id.search_topic_createdate, 4);
        sViewsWithIds.put(R.id.search_topic_divider, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchTopicListAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No included layouts are declared, so mapBindings works only from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchTopicListAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot table: createdate 4, divider 5, photo 2, name 3, title 1. Local
        // field count 0 means no observable fields are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Calls setRootTag so the binding can later be found from its root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty, so a new instance reports pending bindings until its
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value becomes exactly 0x2 after
                // construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so it sees
            // their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted; any other returns false with no state changed, so callers can
        // tell whether the layout declares that variable.
        if (20 == variableId) {
            setCommunityViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommunityViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel CommunityViewModel) {
        // Stores the model only; mDirtyFlags is untouched and no rebind is requested.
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
            // Snapshot and reset happen under one lock, so an invalidateAll racing this pass sets
            // fresh flags for the next pass instead of being cleared. For example, flags 0x2
            // become 0 here, and hasPendingBindings then returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
