/*
 * Ties the email logon layout's views to a binding object and tracks pending work in a dirty-bit
 * field. The public constructor has mapBindings fill an eight-slot array from the root using the
 * id table. The private constructor casts each slot to its widget type and schedules a first pass.
 * executeBindings only clears the bits, so hasPendingBindings then returns false.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityEmailLogonBindingImpl extends ActivityEmailLogonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's value is its array slot, and slot 0 holds the root LinearLayout, so
        // email_logon_back takes slot 1 and retrieve_password takes slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_logon_back, 1);
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.email_name_text, 3);
        sViewsWithIds.put(R.id.email_password, 4);
        sViewsWithIds.put(R.id.password_visible_icon, 5);
        sViewsWithIds.put(R.id.email_logon_bt, 6);
        sViewsWithIds.put(R.id.retrieve_password, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEmailLogonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus seven ids, and the count must exceed the largest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEmailLogonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing replaces the all-ones starting value, leaving a
                // single bit that asks for a full rebind.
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
        // Only id 35 is handled; any other id leaves the binding untouched and returns false.
        if (35 == variableId) {
            setEmailLogonViewModel((com.norvafen.roro.viewmodel.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setEmailLogonViewModel(@Nullable com.norvafen.roro.viewmodel.RegisterViewModel EmailLogonViewModel) {
        // Only the reference is stored; no dirty bit is set and no rebind is requested.
        this.mEmailLogonViewModel = EmailLogonViewModel;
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
        // Reading and zeroing under the lock means bits set by a concurrent invalidateAll survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
