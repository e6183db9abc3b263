/*
 * Concrete binding for the report layout. A static table gives each of the twelve view ids a slot
 * from 1 to 12, mapBindings fills a 13-slot array from the inflated tree, and the private
 * constructor casts each slot into the parent's field. Slot 0 holds the root LinearLayout. Rebind
 * state lives in one flag word, locked on this: invalidateAll sets it, hasPendingBindings tests
 * it, and executeBindings clears it.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityReportBindingImpl extends ActivityReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the bindings[] reads below; for example, R.id.report_bt at 12
        // becomes the reportBt argument bindings[12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvafen.roro.R.id.flash_details_back, 1);
        sViewsWithIds.put(com.norvafen.roro.R.id.abuse_and_provocation, 2);
        sViewsWithIds.put(com.norvafen.roro.R.id.stock_touting_and_fraud, 3);
        sViewsWithIds.put(com.norvafen.roro.R.id.violation_of_rules, 4);
        sViewsWithIds.put(com.norvafen.roro.R.id.pornographic_harassment, 5);
        sViewsWithIds.put(com.norvafen.roro.R.id.spam_advertising, 6);
        sViewsWithIds.put(com.norvafen.roro.R.id.suspected_fraud, 7);
        sViewsWithIds.put(com.norvafen.roro.R.id.false_information, 8);
        sViewsWithIds.put(com.norvafen.roro.R.id.other_violations, 9);
        sViewsWithIds.put(com.norvafen.roro.R.id.report_linear, 10);
        sViewsWithIds.put(com.norvafen.roro.R.id.report_remark, 11);
        sViewsWithIds.put(com.norvafen.roro.R.id.report_bt, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are root slot 0 plus ids 1 through 12, so a new id needs slot 13 and a count of
        // 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (com.hjq.shape.view.ShapeButton) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[9]
            , (com.hjq.shape.view.ShapeButton) bindings[5]
            , (com.hjq.shape.view.ShapeButton) bindings[12]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (com.hjq.shape.view.ShapeButton) bindings[6]
            , (com.hjq.shape.view.ShapeButton) bindings[3]
            , (com.hjq.shape.view.ShapeButton) bindings[7]
            , (com.hjq.shape.view.ShapeButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the inflation tag from the root, then setRootTag stores this binding there for
        // later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x2 alone, so a rebind stays pending
                // from construction until executeBindings.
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
        // Only this id is accepted, and the object is cast to CommunityViewModel, which throws if
        // another type is passed. Other ids leave state unchanged and return false.
        if (96 == variableId) {
            setReportViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReportViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel ReportViewModel) {
        // Stores the reference that getReportViewModel returns.
        this.mReportViewModel = ReportViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so bits set by a later invalidateAll survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
