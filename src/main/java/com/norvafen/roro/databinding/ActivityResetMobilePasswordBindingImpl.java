/*
 * Concrete binding for the mobile password reset layout. The public constructor has mapBindings
 * place the root and six id-tagged views into a seven-slot array, then the private constructor
 * casts them into the parent's fields, tags the root and marks everything dirty. The dirty flags
 * are the only mutable state here, guarded by this object's lock. Setting the view model just
 * records it.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvafen.roro.R;

public class ActivityResetMobilePasswordBindingImpl extends ActivityResetMobilePasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the array that mapBindings fills; slot 0 is reserved for the root
        // LinearLayout, which is why the size passed below is 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reset_mobile_password_back, 1);
        sViewsWithIds.put(R.id.bt_password, 2);
        sViewsWithIds.put(R.id.password_visible_icon, 3);
        sViewsWithIds.put(R.id.bt_date_password, 4);
        sViewsWithIds.put(R.id.passwords_visible_icon, 5);
        sViewsWithIds.put(R.id.reset_mobile_bt, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityResetMobilePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityResetMobilePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order rather than slot order. For example,
        // resetMobileBt takes bindings[6] for reset_mobile_bt, and resetMobilePasswordBack takes
        // bindings[1].
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (com.hjq.shape.view.ShapeEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.hjq.shape.view.ShapeButton) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the dirty flags nonzero, so hasPendingBindings reports true until executeBindings
        // clears them.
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
        // Accepts only variable id 74; any other id returns false and leaves the binding
        // unchanged.
        if (74 == variableId) {
            setMobilePasswordViewModel((com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMobilePasswordViewModel(@Nullable com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel MobilePasswordViewModel) {
        // Records the model only: no dirty bit is set and no rebind is requested.
        this.mMobilePasswordViewModel = MobilePasswordViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock invalidateAll uses. A concurrent
        // invalidate that lands after the reset stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
