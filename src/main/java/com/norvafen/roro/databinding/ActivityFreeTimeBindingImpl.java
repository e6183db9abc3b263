/*
 * Connects the free time layout's seven identified views to a binding and tracks pending work with
 * dirty bits. The constructor fills an eight-slot array, casts the slots to widget types in the
 * parent's parameter order, tags the root and schedules a first pass. setVariable accepts one
 * variable id, and executeBindings only clears the bits.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityFreeTimeBindingImpl extends ActivityFreeTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow this table: rl1 takes 2, radioButtonOne 3, rl2 4, radioButtonTwo 5, rl3 6
        // and radioButtonO 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_setting_back, 1);
        sViewsWithIds.put(R.id.rl1, 2);
        sViewsWithIds.put(R.id.radioButtonOne, 3);
        sViewsWithIds.put(R.id.rl2, 4);
        sViewsWithIds.put(R.id.radioButtonTwo, 5);
        sViewsWithIds.put(R.id.rl3, 6);
        sViewsWithIds.put(R.id.radioButtonO, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFreeTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFreeTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. For example, the second
        // argument is slot 7 (radioButtonO) and the fifth is slot 2 (rl1), so changing the id
        // table means changing these indices too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[2]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[4]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit, and the assignment drops the all-ones starting
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is pending; there is no child binding to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 52 is handled; other ids return false without touching the model.
        if (52 == variableId) {
            setFreeViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFreeViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel FreeViewModel) {
        // Stores the reference only; no dirty bit or rebind follows.
        this.mFreeViewModel = FreeViewModel;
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
        synchronized(this) {
            // Reading and zeroing under the lock lets bits set by a concurrent invalidateAll
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
