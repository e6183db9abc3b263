/*
 * Concrete binding for optional_add_dialog: it maps the inflated tree into seven slots by view id,
 * passes the six identified views to the abstract parent, and keeps a dirty-flag field for pending
 * work. Variable id 69 reaches setMainViewModel, which only stores the model. executeBindings
 * copies and clears the flags without touching any view, so the views keep whatever state they had
 * after inflation.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class OptionalAddDialogBindingImpl extends OptionalAddDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the six ids take slots 1 to 6 and mapBindings is asked for 7
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.region_relative, 1);
        sViewsWithIds.put(R.id.country_region_close, 2);
        sViewsWithIds.put(R.id.all_group, 3);
        sViewsWithIds.put(R.id.group_rec, 4);
        sViewsWithIds.put(R.id.edit_group, 5);
        sViewsWithIds.put(R.id.center, 6);
    }
    @NonNull
    private final com.hjq.shape.layout.ShapeRelativeLayout mboundView0;

    public OptionalAddDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OptionalAddDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order: allGroup is slot
        // 3, center 6, countryRegionClose 2, editGroup 5, groupRec 4 and regionRelative 1. The
        // local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.hjq.shape.view.ShapeButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.view.ShapeButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so a later bind on that view can return
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones starting value is overwritten with 0x2 rather than ORed with it;
                // the result is still non-zero, so hasPendingBindings returns true until
                // executeBindings clears it.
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
        // An unknown id returns false and leaves the stored model as it was.
        if (69 == variableId) {
            setMainViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel MainViewModel) {
        // The model is stored without setting a dirty bit or requesting a rebind, so this call
        // alone updates no view.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock, the same one invalidateAll takes, keeps an
        // invalidation from slipping in between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
