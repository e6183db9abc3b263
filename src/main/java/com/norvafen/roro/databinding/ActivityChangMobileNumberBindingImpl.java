/*
 * Supplies the concrete binding for activity_chang_mobile_number. The public constructor has
 * mapBindings collect the root and the listed child views into a nine-slot array, then passes the
 * children to the superclass in its parameter order and marks the binding dirty. The dirty flags
 * are a long guarded by this object's lock: invalidateAll sets them, hasPendingBindings reports
 * whether any are set, and executeBindings takes and clears them. setVariable accepts one variable
 * id and routes it to the view-model setter.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityChangMobileNumberBindingImpl extends ActivityChangMobileNumberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobile_number_back, 1);
        sViewsWithIds.put(R.id.authentication_phone_number, 2);
        sViewsWithIds.put(R.id.country_code_layout, 3);
        sViewsWithIds.put(R.id.country_codee, 4);
        sViewsWithIds.put(R.id.country_code, 5);
        sViewsWithIds.put(R.id.phone_number, 6);
        sViewsWithIds.put(R.id.phone_bound_account, 7);
        sViewsWithIds.put(R.id.immediate_verification, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangMobileNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at index 0 plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChangMobileNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by the id table, not by argument order. For example, the first
        // argument takes slot 2, the authentication_phone_number view. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (com.hjq.shape.view.ShapeButton) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.view.ShapeEditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so the
        // binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run by this point, so the flags end at the value
        // invalidateAll writes, and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is locked because executeBindings reads and clears the same field under the
        // same lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled. Any other id leaves the binding unchanged and returns false. A
        // value that is not a ChangePasswordViewModel fails the cast with ClassCastException.
        if (1 == variableId) {
            setChangMobileNumberViewModel((com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangMobileNumberViewModel(@Nullable com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel ChangMobileNumberViewModel) {
        // Only stores the reference; this setter sets no dirty flag and requests no rebind.
        this.mChangMobileNumberViewModel = ChangMobileNumberViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
