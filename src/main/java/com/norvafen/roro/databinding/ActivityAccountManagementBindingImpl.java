/*
 * Concrete binding for the account management layout. The public constructor has mapBindings walk
 * the view tree once into a twelve-slot array, slot 0 being the root LinearLayout and slots 1 to
 * 11 the views in sViewsWithIds, and the private constructor hands those slots to the parent's
 * fields. mDirtyFlags, guarded by synchronizing on this, drives rebinding: invalidateAll sets it
 * and requests a rebind, and executeBindings takes and clears it. Setting the view model stores
 * the reference, and executeBindings updates no view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityAccountManagementBindingImpl extends ActivityAccountManagementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example,
        // R.id.account_cancellation goes to slot 11, which the private constructor passes as
        // accountCancellation.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accounty_management_back, 1);
        sViewsWithIds.put(R.id.mobile_phone, 2);
        sViewsWithIds.put(R.id.account_management_mobile, 3);
        sViewsWithIds.put(R.id.account_phone_page, 4);
        sViewsWithIds.put(R.id.email_verification, 5);
        sViewsWithIds.put(R.id.account_management_email, 6);
        sViewsWithIds.put(R.id.account_mailbox_page, 7);
        sViewsWithIds.put(R.id.user_authentication, 8);
        sViewsWithIds.put(R.id.tvOpenAccount, 9);
        sViewsWithIds.put(R.id.account_real_name_page, 10);
        sViewsWithIds.put(R.id.account_cancellation, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAccountManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root LinearLayout so that mapBindings could find it;
        // setRootTag then links this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value that the field initializer set before the
                // constructor body ran. This leaves one pending bit, so hasPendingBindings reports
                // true until executeBindings runs.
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
        // Returns false for any id other than the single variable this layout declares, so callers
        // can tell the variable was not applied.
        if (5 == variableId) {
            setAccountViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel AccountViewModel) {
        this.mAccountViewModel = AccountViewModel;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
