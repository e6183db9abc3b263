/*
 * Supplies the concrete binding for activity_change_email_password. The public constructor lets
 * mapBindings fill a six-slot array with the root and five child views, passes the children to the
 * superclass in its parameter order, and marks the binding dirty. The dirty flags are a long read
 * and written under this object's lock by invalidateAll, hasPendingBindings and executeBindings.
 * setVariable routes its single accepted id to the view-model setter.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityChangeEmailPasswordBindingImpl extends ActivityChangeEmailPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_mailbox_back, 1);
        sViewsWithIds.put(R.id.authentication_email_address, 2);
        sViewsWithIds.put(R.id.change_email_verification_code, 3);
        sViewsWithIds.put(R.id.resend_text_view, 4);
        sViewsWithIds.put(R.id.immediate_verification, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangeEmailPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeEmailPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are read by slot, not in table order. For example, the third argument,
        // editMailboxBack, comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.tuo.customview.VerificationCodeView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags hold the value invalidateAll writes, and
        // a rebind is queued.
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
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is accepted. Any other id returns false and changes nothing, and a value of
        // the wrong type throws ClassCastException.
        if (17 == variableId) {
            setChangeEmailPasswordViewModel((com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangeEmailPasswordViewModel(@Nullable com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel ChangeEmailPasswordViewModel) {
        // Stores the reference only; no flag is set and no rebind is requested.
        this.mChangeEmailPasswordViewModel = ChangeEmailPasswordViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags under the lock, after which hasPendingBindings reports false until
            // invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
