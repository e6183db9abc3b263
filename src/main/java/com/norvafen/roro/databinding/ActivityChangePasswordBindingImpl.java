/*
 * Binds the change-password screen's layout to its view model. The constructor maps the inflated
 * view tree into a ten-slot array, hands nine of those views to the ActivityChangePasswordBinding
 * superclass and keeps the LinearLayout root itself. A long of dirty flags, guarded by
 * synchronizing on this, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, which writes nothing to the views. The view model arrives through setVariable
 * or its typed setter and is only stored.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, and slot 0 is kept for the root, so
        // the nine entries fill slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_password_back, 1);
        sViewsWithIds.put(R.id.bt_password, 2);
        sViewsWithIds.put(R.id.password_visible_icon, 3);
        sViewsWithIds.put(R.id.bt_data_password, 4);
        sViewsWithIds.put(R.id.passwords_visible_icon, 5);
        sViewsWithIds.put(R.id.send_sms_verification_code_btn, 6);
        sViewsWithIds.put(R.id.send_sms_verification_code, 7);
        sViewsWithIds.put(R.id.send_email_verification_code_bt, 8);
        sViewsWithIds.put(R.id.send_email_verification_code, 9);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the array size: the root at slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order of the superclass parameters, not in index order. Each
        // cast must match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (com.hjq.shape.view.ShapeEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes hasPendingBindings report true until the first
        // executeBindings runs; for example, the flags go from 0x2 to 0 once it clears them.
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
        // Only variable id 18 is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller knows it was not set.
        if (18 == variableId) {
            setChangepasswordViewModel((com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangepasswordViewModel(@Nullable com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel Changepasswordviewmodel) {
        this.mChangepasswordViewModel = Changepasswordviewmodel;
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
            mDirtyFlags = 0;
        }
    }
}
