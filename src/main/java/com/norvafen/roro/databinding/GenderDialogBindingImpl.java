/*
 * Implements the gender_dialog binding. It maps the inflated tree into an array, passes five child
 * views to the parent constructor, and tracks pending work in a single long of dirty flags. The
 * constructor ends with invalidateAll, which sets a flag and requests a rebind. executeBindings
 * later takes and clears the flags under the same lock that hasPendingBindings reads, so neither
 * sees a half-written value. executeBindings only clears the flags and writes nothing to the
 * views.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public class GenderDialogBindingImpl extends GenderDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 of the bindings array is kept for the root layout, so the mapped ids use indices
        // 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gender_radioGroup, 1);
        sViewsWithIds.put(R.id.gender_male, 2);
        sViewsWithIds.put(R.id.gender_female, 3);
        sViewsWithIds.put(R.id.gender_cancel, 4);
        sViewsWithIds.put(R.id.gender_confirm, 5);
    }
    @NonNull
    private final ShapeLinearLayout rootLayout;

    public GenderDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root at 0 plus the five ids above. mapBindings walks the tree
        // and stores each view at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GenderDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow sViewsWithIds. For example, gender_cancel maps to 4, so bindings[4]
        // becomes genderCancel. The 0 is the count of observed fields, which matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0
            , (ShapeButton) bindings[4]
            , (ShapeButton) bindings[5]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[2]
            , (RadioGroup) bindings[1]
            );
        this.rootLayout = (ShapeLinearLayout) bindings[0];
        // Clears the tag the runtime read while mapping. setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the initial all-ones value. After construction, hasPendingBindings
                // therefore returns true until executeBindings sets the flags to 0.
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
        // Only id 69 is accepted. A non-MainViewModel object makes the cast throw
        // ClassCastException, and any other id returns false without changing state.
        if (69 == variableId) {
            setMainViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable MainViewModel MainViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means bits set afterwards by
        // invalidateAll survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
