/*
 * Holds the views of an inflated dialog layout and passes them to the parent binding. At
 * construction, mapBindings walks the root and fills an eight-slot array: slot 0 is the root
 * layout, and slots 1 to 7 are the views whose ids are mapped in sViewsWithIds. A single
 * dirty-flag word, guarded by this object's monitor, records whether a rebind is pending:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it. The only
 * variable accepted is a MainViewModel, which is stored without scheduling a rebind.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public class OptionalGroupDialogBindingImpl extends OptionalGroupDialogBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings resolves only views within
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot that the private constructor casts. For example,
        // R.id.group_rec goes to slot 5 and is cast to RecyclerView, so a slot number and its cast
        // must be changed together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.country_relative_close, 1);
        sViewsWithIds.put(R.id.closeView, 2);
        sViewsWithIds.put(R.id.country_region_close, 3);
        sViewsWithIds.put(R.id.all_group, 4);
        sViewsWithIds.put(R.id.group_rec, 5);
        sViewsWithIds.put(R.id.edit_group, 6);
        sViewsWithIds.put(R.id.create_group, 7);
    }
    /**
     * The root sits in slot 0 and is not one of the parent's fields, so this class keeps it
     * itself.
     */
    @NonNull
    private final ShapeRelativeLayout mboundView0;

    /**
     * Starting with every bit set means a new instance reports pending bindings even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public OptionalGroupDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array length: one slot for the root plus the seven ids mapped above, which
        // is one more than the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OptionalGroupDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of locally observed fields, which matches onFieldChange never
        // reacting. Views are passed in the parent's parameter order, not slot order, so slot 4
        // goes first.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (ShapeButton) bindings[7]
            , (ShapeButton) bindings[6]
            , (RecyclerView) bindings[5]
            );
        this.mboundView0 = (ShapeRelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties the root view to this binding object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind, and this class only ever tests the
                // flag against zero.
                mDirtyFlags = 0x2L;
        }
        // requestRebind runs outside the lock, after the flag is visible to other threads.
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
        // Only variable id 69 is taken. Any other id returns false so the caller knows it was
        // ignored, and a non-null value of another type makes the cast throw.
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
        // Only the reference is stored. No flag is set and no rebind is requested, so this call
        // alone refreshes no view.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0 above), so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to zero under the lock, which makes hasPendingBindings report
        // false afterwards. The local copy is not read again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        return;
    }
}
