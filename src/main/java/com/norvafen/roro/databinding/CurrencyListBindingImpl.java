/*
 * Binds the currency_list row layout. The constructor maps the root and two child views into
 * slots, passes them to CurrencyListBinding and schedules a first rebind. No expressions are
 * bound, so the view model is only stored, and each rebind clears the dirty flags under the
 * object's lock.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class CurrencyListBindingImpl extends CurrencyListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so currency_icon goes to slot 1 and currency_code to slot
        // 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.currency_icon, 1);
        sViewsWithIds.put(R.id.currency_code, 2);
    }

    public CurrencyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for three slots: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CurrencyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in reverse to match the superclass parameters. For example, currencyCode
        // comes from slot 2 and usdLinear from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            );
        // Clears the row root's tag once it has been mapped; setRootTag then stores this binding
        // on the root.
        this.usdLinear.setTag(null);
        setRootTag(root);
        // The field initializer has already run and set every bit. This call sets the flags to 2,
        // which is nonzero, so a pending binding is reported.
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
        // Only variable id 27 is accepted. Other ids return false and leave currencyWModel
        // unchanged.
        if (27 == variableId) {
            setCurrencyWModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencyWModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel CurrencyWModel) {
        // Stores the model only; no flag is set and no rebind is requested.
        this.mCurrencyWModel = CurrencyWModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so it always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
