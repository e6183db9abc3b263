/*
 * Concrete binding for the edit-mailbox layout. A static table assigns seven view ids to slots 1
 * through 7, mapBindings fills an 8-slot array whose slot 0 is the root LinearLayout, and the
 * private constructor casts each slot into its parent field. One dirty-flag word, guarded by this
 * object's lock, is set by the constructor and invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityEditMailboxBindingImpl extends ActivityEditMailboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value from 1 to 7 is used once; the 8 passed to mapBindings is that highest slot
        // plus the root's slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_mailbox_back, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.authentication_email_address, 3);
        sViewsWithIds.put(R.id.tvEmail, 4);
        sViewsWithIds.put(R.id.mobile_number_verification_code, 5);
        sViewsWithIds.put(R.id.resend_text_view, 6);
        sViewsWithIds.put(R.id.immediate_verification, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRootLayout;

    public ActivityEditMailboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEditMailboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 3, given to
        // authentication_email_address in the table, comes first. A mismatched cast type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[7]
            , (com.tuo.customview.VerificationCodeView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // A root that is not a LinearLayout would fail this cast during construction.
        this.boundRootLayout = (android.widget.LinearLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        setRootTag(root);
        // Leaves flags at 0x2, so hasPendingBindings is true until the scheduled pass clears them.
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
        // Only id 37 is accepted and cast to EmailViewModel; any other id returns false.
        if (37 == variableId) {
            setEmailsViewModel((com.norvafen.roro.viewmodel.login.EmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmailsViewModel(@Nullable com.norvafen.roro.viewmodel.login.EmailViewModel EmailsViewModel) {
        // Stores the reference only, without touching the dirty flags or requesting a rebind.
        this.mEmailsViewModel = EmailsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declared 0 observable local fields, so every change returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll, so no concurrent write
        // is lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
