/*
 * Concrete binding for account_can_dialog that resolves its views once at construction and has no
 * view expressions to evaluate. mapBindings walks the inflated tree into a four-slot array, slot 0
 * for the root layout and slots 1 to 3 for the ids in sViewsWithIds. The constructor passes those
 * slots to the abstract parent. A dirty-flag word guarded by synchronized blocks records whether a
 * rebind is pending, and executeBindings just clears it because no view reads the model.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class AccountCanDialogBindingImpl extends AccountCanDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the bindings indexes cast in the constructor:
        // capture_photo lands in bindings[1], cancel in [2] and confirm in [3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.capture_photo, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.confirm, 3);
    }
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public AccountCanDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AccountCanDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order (cancel, capturePhoto,
        // confirm), not slot order, which is why the indexes run 2, 1, 3.
        super(bindingComponent, root, 0
                , (com.hjq.shape.view.ShapeButton) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.hjq.shape.view.ShapeButton) bindings[3]
                );
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag tags the root with this binding so it can
        // be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero word makes hasPendingBindings report true until the next
                // executeBindings resets it to 0.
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
        // Any id other than the model's returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 69: id of the mainViewModel variable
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
        // Only stores the model; it sets no dirty bit and requests no rebind, since no expression
        // in the layout reads it.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field change ever triggers a rebind, which fits the
        // local field count of 0 passed up.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock keeps a concurrent invalidateAll from
            // being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after the parent constructor returns and before invalidateAll in the
     * constructor body, which overwrites it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
