/*
 * Connects the comment_list_dialog views to CommentListDialogBinding and keeps a dirty flag that
 * records whether a rebind is pending. The id table tells mapBindings which slot each view goes
 * into, and the private constructor passes the slots to the base class. The constructor then calls
 * invalidateAll to mark the binding dirty and request a rebind. executeBindings resets the flag
 * under the lock that hasPendingBindings also holds.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class CommentListDialogBindingImpl extends CommentListDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // comment_add fills slot 1 and comment_send fills slot 2. Slot 0 is the root, which the
        // constructor passes on as commentLinear.
        sViewsWithIds.put(R.id.comment_add, 1);
        sViewsWithIds.put(R.id.comment_send, 2);
    }

    public CommentListDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommentListDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in base-constructor order, so the middle one, commentLinear, comes from
        // slot 0.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeEditText) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[0]
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            );
        // The root is commentLinear, so its tag is cleared through that field before setRootTag
        // stores this binding on it.
        this.commentLinear.setTag(null);
        setRootTag(root);
        // Marks the binding dirty only after all the views are assigned.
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
            // Read under the same lock that executeBindings uses to reset the flags, so a
            // concurrent reset is never seen half done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 57 is accepted. Any other id returns false, and a value of another type
        // throws a ClassCastException at the cast.
        if (57 == variableId) {
            setHomeViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed (the count passed up is 0), so false is returned for every field
        // id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
