/*
 * Concrete binding for the deposit-methods layout. A static table assigns 36 view ids to slots 1
 * through 36. The public constructor walks the root with mapBindings into a 37-slot array, with
 * slot 0 for the root RelativeLayout, and the private constructor casts each slot into the
 * matching parent field. Pending work is tracked in one long of dirty flags guarded by this
 * object's lock: the constructor and invalidateAll set it, hasPendingBindings reads it, and
 * executeBindings clears it. The view model is stored by setDepositMethodsViewModel, called
 * directly or through setVariable.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityDepositMethodsBindingImpl extends ActivityDepositMethodsBinding {

    /**
     * Null tells mapBindings there are no included layouts to create bindings for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array, with each value from 1 to
        // 36 used once. The count 37 passed to mapBindings is the highest slot plus one, leaving
        // slot 0 for the root. Adding a view means a new slot here, a larger count and a new
        // constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ro_relative, 1);
        sViewsWithIds.put(R.id.flash_details_back, 2);
        sViewsWithIds.put(R.id.payments_fund_order, 3);
        sViewsWithIds.put(R.id.exchangeRateHeader, 4);
        sViewsWithIds.put(R.id.payments_swift_linear, 5);
        sViewsWithIds.put(R.id.fans_follow_photo, 6);
        sViewsWithIds.put(R.id.payments_swift_name, 7);
        sViewsWithIds.put(R.id.payments_switf_remark, 8);
        sViewsWithIds.put(R.id.payment_swift_time, 9);
        sViewsWithIds.put(R.id.payments_swift_description, 10);
        sViewsWithIds.put(R.id.swift_bank_linear, 11);
        sViewsWithIds.put(R.id.deposit_methods_bank, 12);
        sViewsWithIds.put(R.id.payment_bank_name, 13);
        sViewsWithIds.put(R.id.payment_bank_remark, 14);
        sViewsWithIds.put(R.id.payments_bank_time, 15);
        sViewsWithIds.put(R.id.payments_bank_Description, 16);
        sViewsWithIds.put(R.id.swift_other_linear, 17);
        sViewsWithIds.put(R.id.deposit_methods_other, 18);
        sViewsWithIds.put(R.id.payment_other_name, 19);
        sViewsWithIds.put(R.id.payment_other_remark, 20);
        sViewsWithIds.put(R.id.payments_other_time, 21);
        sViewsWithIds.put(R.id.payments_other_Description, 22);
        sViewsWithIds.put(R.id.swift_gateway_linear, 23);
        sViewsWithIds.put(R.id.deposit_methods_gateway, 24);
        sViewsWithIds.put(R.id.payment_gateway_name, 25);
        sViewsWithIds.put(R.id.payment_gateway_remark, 26);
        sViewsWithIds.put(R.id.payments_gateway_time, 27);
        sViewsWithIds.put(R.id.payments_gateway_Description, 28);
        sViewsWithIds.put(R.id.us_linear, 29);
        sViewsWithIds.put(R.id.deposit_methods_udt, 30);
        sViewsWithIds.put(R.id.payments_us_name, 31);
        sViewsWithIds.put(R.id.payments_us_remark, 32);
        sViewsWithIds.put(R.id.payments_us_time, 33);
        sViewsWithIds.put(R.id.payments_us_Description, 34);
        sViewsWithIds.put(R.id.paymentNotice, 35);
        sViewsWithIds.put(R.id.paymentsContent, 36);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout boundRootLayout;

    public ActivityDepositMethodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, so every cast there
        // sees views already found in root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityDepositMethodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. For example, slot 12, which
        // the table gives to deposit_methods_bank, is the first view argument and becomes
        // depositMethodsBank. A wrong cast type throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[30]
            , (com.norvafen.roro.view.widget.ExchangeRateHeaderView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[23]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[17]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[29]
            );
        this.boundRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Empties the root view's tag; setRootTag then stores this binding on root so it can be
        // fetched back from the view.
        this.boundRootLayout.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings true from construction until the first scheduled
        // executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writes a non-zero flag word under the lock that guards mDirtyFlags. requestRebind is
            // called after the lock is released and schedules executeBindings rather than running
            // it at once.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is still owed: 0x2 right after invalidateAll gives true, and 0
            // after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 31 is accepted, and the object is cast to HomeViewModel, so another
        // type with that id throws ClassCastException. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (31 == variableId) {
            setDepositMethodsViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDepositMethodsViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel DepositMethodsViewModel) {
        // Only stores the reference; it neither changes mDirtyFlags nor calls requestRebind.
        this.mDepositMethodsViewModel = DepositMethodsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observable local fields, so no change is reported as
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a concurrent invalidateAll either
        // lands before the snapshot or leaves a fresh non-zero value for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
