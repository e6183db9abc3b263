/*
 * Locates the message layout's views and stores its two variables; no view property depends on
 * them. The nine views are found through sViewsWithIds, with slot 0 as the root clContain. The
 * constructor clears the root's tag, registers the binding on the root and calls invalidateAll.
 * Because executeBindings only swaps mDirtyFlags to zero, a binding pass changes no view.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.BR;

public class ZimkitFragmentMessageBindingImpl extends ZimkitFragmentMessageBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, from refreshLayout at 1
        // through multiSelectDelete at 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.refresh_header, 2);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.rv_message, 3);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.input_view_layout, 4);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.multi_select_operate, 5);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.multi_select_forward_merge, 6);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.multi_select_forward_onebyone, 7);
        sViewsWithIds.put(com.cyvalin.zimkit.R.id.multi_select_delete, 8);
    }

    public ZimkitFragmentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ZimkitFragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange never has a slot to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cyvalin.zimkit.components.message.widget.input.ZIMKitMessageInputView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.cyvalin.zimkit.components.message.widget.MessageRecyclerView) bindings[3]
            );
        // The root is the only view that carried a binding tag. Clearing it frees the tag once
        // mapping is done.
        this.clContain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full invalidation. Nothing reads it except the
                // hasPendingBindings check, which reports true until the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // After construction, only invalidateAll writes a nonzero value, so this is true just from
        // that call until the next executeBindings.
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
        // Returns false for any id other than vm or view.
        if (BR.vm == variableId) {
            setVm((com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM Vm) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.mVm = Vm;
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered for this layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock keeps this consistent with invalidateAll and
            // hasPendingBindings, although no view depends on the bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
