/*
 * Concrete binding for the country_and_region layout. A static table maps eleven view IDs to slots
 * 1 through 11 of the bindings array, and slot 0 holds the root LinearLayout. The public
 * constructor has mapBindings fill that array, and the private constructor casts each slot into
 * the typed fields of CountryAndRegionBinding. State is tracked in mDirtyFlags under the object's
 * lock. invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class CountryAndRegionBindingImpl extends CountryAndRegionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here must match the indexes read in the private constructor, for
        // example R.id.lv_area goes to slot 6, which is cast to ListView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.country_relative_close, 1);
        sViewsWithIds.put(R.id.country_region_close, 2);
        sViewsWithIds.put(R.id.search_icon, 3);
        sViewsWithIds.put(R.id.country_search, 4);
        sViewsWithIds.put(R.id.country_layout, 5);
        sViewsWithIds.put(R.id.lv_area, 6);
        sViewsWithIds.put(R.id.sb_index, 7);
        sViewsWithIds.put(R.id.no_country_find, 8);
        sViewsWithIds.put(R.id.no_country_name, 9);
        sViewsWithIds.put(R.id.no_country_code, 10);
        sViewsWithIds.put(R.id.country_view, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CountryAndRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: slot 0 for the root plus the eleven IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CountryAndRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so no observable fields are registered and onFieldChange
        // never receives events.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (android.view.View) bindings[11]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.dlong.rep.dlsidebar.DLSideBar) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag the framework used to identify it before
        // setRootTag stores this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags, so the two do
            // not interleave.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable ID is accepted; for any other ID the method returns false and stores
        // nothing.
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
        // Only stores the reference; no dirty bit is set here.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed, so no rebind is ever requested from a
        // field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together inside the lock, leaving hasPendingBindings
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
