/*
 * Concrete binding for activity_login_device. Its static table assigns each of seven view ids a
 * slot, mapBindings fills an eight-slot array from the inflated tree with the root LinearLayout in
 * slot 0, and the constructor passes those slots to the parent's fields. A single long of dirty
 * flags, guarded by the instance lock, records pending work. invalidateAll sets the flags and
 * requests a rebind, and executeBindings clears them without updating any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityLoginDeviceBindingImpl extends ActivityLoginDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array returned by mapBindings. Slot 0 is left for the root, so
        // the table uses 1 to 7 and the array size passed below is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_setting_back, 1);
        sViewsWithIds.put(R.id.device_login, 2);
        sViewsWithIds.put(R.id.device, 3);
        sViewsWithIds.put(R.id.device_info_relative, 4);
        sViewsWithIds.put(R.id.trusted_devices, 5);
        sViewsWithIds.put(R.id.device_trusted_devices, 6);
        sViewsWithIds.put(R.id.device_info_rec, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLoginDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Slots go out in the parent's parameter order: for
        // example, device is slot 3 and deviceInfoRec is slot 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view, then setRootTag links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, so any earlier pending bits are replaced
                // before the rebind request.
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
        // Only variable id 67 is accepted. Any other id returns false so the caller knows nothing
        // was set, and a value of the wrong type throws ClassCastException on the cast.
        if (67 == variableId) {
            setLogindeviceViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogindeviceViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel LogindeviceViewModel) {
        // Stores the model only: no dirty flag is set and no rebind is requested.
        this.mLogindeviceViewModel = LogindeviceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means hasPendingBindings reports false once
        // this runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Field initializers run before the constructor body, so the
     * constructor's invalidateAll then narrows the flags to a single value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
