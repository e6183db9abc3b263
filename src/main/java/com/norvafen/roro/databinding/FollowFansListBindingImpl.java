/*
 * Wires up a list-item layout whose root is a RelativeLayout and which has seven views with ids. A
 * static table maps each id to an array slot. The constructor casts the slots that mapBindings
 * fills and passes them to the base class in its parameter order. A dirty-flag word guarded by the
 * instance lock records whether a rebind is pending. setVariable accepts one variable id for the
 * view-model setter, and executeBindings clears the flags without changing any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FollowFansListBindingImpl extends FollowFansListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 follow this table, and slot 0 is kept for the root view. sIncludes is null,
        // so no included layouts are looked up.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_follow_photo, 1);
        sViewsWithIds.put(R.id.fans_follow_name, 2);
        sViewsWithIds.put(R.id.fans_follow_number, 3);
        sViewsWithIds.put(R.id.ro_details_add, 4);
        sViewsWithIds.put(R.id.fans_linear, 5);
        sViewsWithIds.put(R.id.imgChat, 6);
        sViewsWithIds.put(R.id.fans_points, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FollowFansListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ids. A smaller count would leave the highest slots out
        // of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FollowFansListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Reordering this list or the table without the other would
        // hand a field the wrong view or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared before setRootTag ties the root to
        // this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so it turns the all-ones value into 0x2 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set. hasPendingBindings reports any nonzero value as
                // pending.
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
        // Only variable id 20 is accepted. Any other id returns false and nothing is stored.
        if (20 == variableId) {
            setCommunityViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommunityViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel CommunityViewModel) {
        // Keeps the reference without setting a dirty bit or requesting a rebind. A null argument
        // clears the stored model.
        this.mCommunityViewModel = CommunityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps a concurrent invalidateAll
            // from being lost. The value taken is not applied to any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
