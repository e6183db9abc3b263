/*
 * Wires up a layout whose root is a ShapeLinearLayout and which has thirteen views with ids. A
 * static table maps each id to a slot. mapBindings fills an array from that table, and the
 * constructor casts each slot to the type at the matching position of the base constructor. A
 * dirty-flag word guarded by the instance lock tracks whether a rebind is pending. setVariable
 * accepts one variable id for the view-model setter, and executeBindings clears the flags without
 * touching any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FollowAvatarBindingImpl extends FollowAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 13, with slot 0 kept for the root view. There are no included
        // layouts, because sIncludes is null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_avatar, 1);
        sViewsWithIds.put(R.id.fans_follow_close, 2);
        sViewsWithIds.put(R.id.fans_name, 3);
        sViewsWithIds.put(R.id.fans_linear, 4);
        sViewsWithIds.put(R.id.fans_account_number, 5);
        sViewsWithIds.put(R.id.fans_constraint, 6);
        sViewsWithIds.put(R.id.dynamic, 7);
        sViewsWithIds.put(R.id.fans_dynamic_number, 8);
        sViewsWithIds.put(R.id.attention, 9);
        sViewsWithIds.put(R.id.fans_follow_number, 10);
        sViewsWithIds.put(R.id.fans, 11);
        sViewsWithIds.put(R.id.fans_number, 12);
        sViewsWithIds.put(R.id.fans_view, 13);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public FollowAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 covers the root slot plus the thirteen ids. A smaller count would leave the higher
        // slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FollowAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (count 0). The slot order here must match the base
        // constructor parameters, or a field receives the wrong view or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the root. Its tag is cleared, and setRootTag then ties the root to this
        // binding.
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set the flags to all ones after super() returned. This call
        // replaces that value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set. Any nonzero value makes hasPendingBindings return
                // true.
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
        // Variable id 69 is the only one accepted. Any other id returns false and leaves the
        // stored model unchanged.
        if (69 == variableId) {
            setMainViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel MainViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields, a change callback never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset share one lock, so an invalidateAll on another thread is not
            // lost. The value read is not applied to any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
