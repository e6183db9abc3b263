/*
 * Fills the five view fields of ActivityMobileNumberBinding from the inflated
 * activity_mobile_number tree and keeps the ChangePasswordViewModel reference. mapBindings places
 * the root LinearLayout in slot 0 and the views listed in sViewsWithIds in slots 1 to 5. The
 * private constructor hands those slots to the base constructor in that constructor's parameter
 * order. A single dirty-flag word, guarded by synchronizing on this, is set to 0x2 by
 * invalidateAll at the end of construction and cleared by executeBindings.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

public class ActivityMobileNumberBindingImpl extends ActivityMobileNumberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobile_number_back, 1);
        sViewsWithIds.put(R.id.authentication_phone_number, 2);
        sViewsWithIds.put(R.id.mobile_number_verification_code, 3);
        sViewsWithIds.put(R.id.resend_text_view, 4);
        sViewsWithIds.put(R.id.immediate_verification, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMobileNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root at index 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMobileNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the base constructor lists authenticationPhoneNumber first;
        // reordering the arguments would cast views into the wrong fields or throw
        // ClassCastException.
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
        // Only id 73 selects the view model; other ids return false. The cast throws
        // ClassCastException for any object that is not a ChangePasswordViewModel.
        if (73 == variableId) {
            setMobileNumberViewModel((ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMobileNumberViewModel(@Nullable com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel MobileNumberViewModel) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mMobileNumberViewModel = MobileNumberViewModel;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
