/*
 * Binds a dialog layout whose ShapeLinearLayout root holds an icon, a ShapeEditText, a
 * RecyclerView, a country view and an included no-content layout. mapBindings fills a six-slot
 * array from the static tables, and the private constructor casts those slots into the parent's
 * fields. Invalidation, pending checks, lifecycle owner and executeBindings are each passed on to
 * the included binding. Dirty bits live in one long guarded by this object's lock.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class StockSearchDialogBindingImpl extends StockSearchDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    static {
        // The include sits on the view in slot 0, the root, and its binding goes to slot 1; the
        // size 6 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"common_no_content"}
            , new int[] {1}
            , new int[] {R.layout.common_no_content});
        // Each value is a slot in the bindings array; for example stock_search maps to 3, and
        // bindings[3] is cast to ShapeEditText in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.stock_search, 3);
        sViewsWithIds.put(R.id.stock_search_rec, 4);
        sViewsWithIds.put(R.id.country_view, 5);
    }

    public StockSearchDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StockSearchDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included binding, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.norvafen.roro.databinding.CommonNoContentBinding) bindings[1]
            , (com.hjq.shape.view.ShapeEditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.searchNoData);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is separate from the 0x1 bit that onChangeSearchNoData sets.
                mDirtyFlags = 0x4L;
        }
        searchNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (searchNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 69 is handled; any other id returns false.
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
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchNoData((com.norvafen.roro.databinding.CommonNoContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchNoData(com.norvafen.roro.databinding.CommonNoContentBinding SearchNoData, int fieldId) {
        // Only field id 0 marks this binding dirty; other ids return false and leave the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change arriving during binding sets a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expression of its own is bound here, so executing only runs the included layout's
        // pending bindings.
        executeBindingsOn(searchNoData);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
