/*
 * Binds the switch-account list row layout. The constructor maps the inflated view tree into eight
 * slots, passes them to the base class and marks the binding dirty. A single MyViewModel variable
 * can be set through setVariable or setApViewModel. mDirtyFlags, read and written only under this
 * object's lock, records whether a rebind is pending until executeBindings clears it.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class SwitchAccountListBindingImpl extends SwitchAccountListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static  {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array mapBindings builds; slot 0 is kept
        // for the root, so the ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_account_con, 1);
        sViewsWithIds.put(R.id.switch_account_photo, 2);
        sViewsWithIds.put(R.id.switch_account_nick, 3);
        sViewsWithIds.put(R.id.switch_account_name, 4);
        sViewsWithIds.put(R.id.switch_button, 5);
        sViewsWithIds.put(R.id.radioGroup, 6);
        sViewsWithIds.put(R.id.radio_button, 7);
    }

    private long mDirtyFlags;

    public SwitchAccountListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed to mapBindings is the slot count: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SwitchAccountListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the base constructor expects, so this order must
        // match the slots in sViewsWithIds; the 0 is the local field count, and onFieldChange
        // tracks no fields.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[7]
            , (RadioGroup) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[0]
            );
        this.mDirtyFlags = -1L;
        this.versionRelative.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 0x2, so a new binding reports pending bindings until its
        // first executeBindings run.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id leaves state untouched and returns false.
        if (7 == variableId) {
            setApViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel ApViewModel) {
        // Only stores the reference; no dirty bit is set here.
        this.mApViewModel = ApViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock makes hasPendingBindings return false afterwards;
            // no view is written from the copied flags.
            mDirtyFlags = 0;
        }
    }
}
