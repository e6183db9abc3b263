/*
 * Implements the activity_swift binding with no data expressions. The constructor maps the
 * inflated tree into a 19-slot array, hands the slots to the parent class's fields and marks the
 * binding dirty. Dirty state lives in mDirtyFlags and is guarded by synchronizing on this:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without
 * touching any view.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivitySwiftBindingImpl extends ActivitySwiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array. Slot 0 is kept for the root, so the
        // highest slot, 18, gives the array size of 19 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ro_relative, 1);
        sViewsWithIds.put(R.id.flash_details_back, 2);
        sViewsWithIds.put(R.id.exchangeRateHeader, 3);
        sViewsWithIds.put(R.id.swift_payee, 4);
        sViewsWithIds.put(R.id.swift_payee_id, 5);
        sViewsWithIds.put(R.id.swift_bank, 6);
        sViewsWithIds.put(R.id.swift_bank_id, 7);
        sViewsWithIds.put(R.id.swift_ringgitAccount, 8);
        sViewsWithIds.put(R.id.swift_ringgitAccount_id, 9);
        sViewsWithIds.put(R.id.swift_usdAccount, 10);
        sViewsWithIds.put(R.id.swift_usdAccount_id, 11);
        sViewsWithIds.put(R.id.swift_bankAddress, 12);
        sViewsWithIds.put(R.id.swift_bankAddress_id, 13);
        sViewsWithIds.put(R.id.swift_swiftCode, 14);
        sViewsWithIds.put(R.id.swift_swiftCode_id, 15);
        sViewsWithIds.put(R.id.swift_country, 16);
        sViewsWithIds.put(R.id.swift_country_id, 17);
        sViewsWithIds.put(R.id.next_after_transfer, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivitySwiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySwiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order. For
        // example, bindings[3] holds the view with R.id.exchangeRateHeader and becomes the first
        // view argument. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.norvafen.roro.view.widget.ExchangeRateHeaderView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.view.ShapeButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root so later bind
        // calls on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than adding a bit, so any earlier dirty state is
                // replaced. The result is non-zero, which hasPendingBindings reports as pending.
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
        // Only this variable ID is accepted. Any other ID returns false and leaves the binding
        // unchanged.
        if (117 == variableId) {
            setSwiftViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwiftViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel SwiftViewModel) {
        this.mSwiftViewModel = SwiftViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, which matches the zero observable fields passed to the parent constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under one lock, so an invalidateAll from another thread
            // cannot be lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
