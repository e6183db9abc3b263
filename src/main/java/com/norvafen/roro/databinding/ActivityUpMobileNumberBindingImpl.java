/*
 * Concrete binding for the mobile-number screen. The constructor maps the inflated tree into six
 * slots using the id table, passes slots 1 to 5 to the parent's view fields, and keeps slot 0 as
 * the root LinearLayout. mDirtyFlags, read and written under synchronized(this), tracks pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings clears it. The view model
 * setter only stores the reference.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvafen.roro.R;

public class ActivityUpMobileNumberBindingImpl extends ActivityUpMobileNumberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order of these puts: back image 1, phone number 2, code view 3, resend
        // text 4, verify button 5. The constructor reads the views back by these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mobile_number_back, 1);
        sViewsWithIds.put(R.id.authentication_phone_number, 2);
        sViewsWithIds.put(R.id.mobile_number_verification_code, 3);
        sViewsWithIds.put(R.id.resend_text_view, 4);
        sViewsWithIds.put(R.id.immediate_verification, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUpMobileNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUpMobileNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its fields in a different order, so slots are read out of sequence. For
        // example, authenticationPhoneNumber gets bindings[2], immediateVerification gets
        // bindings[5] and mobileNumberBack gets bindings[1]. A wrong index hands a view to the
        // wrong field or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.hjq.shape.view.ShapeButton) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.tuo.customview.VerificationCodeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags nonzero, so hasPendingBindings returns true until the next
        // executeBindings.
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
        // Accepts only variable id 2 and casts the value to ChangePasswordViewModel. Any other id
        // stores nothing and returns false.
        if (2 == variableId) {
            setUpMobileViewModel((com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpMobileViewModel(@Nullable com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel UpMobileViewModel) {
        // Sets no dirty bit and requests no rebind, so this call alone schedules no update.
        this.mUpMobileViewModel = UpMobileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset happen under one lock, so flags set by another thread between
            // them are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
