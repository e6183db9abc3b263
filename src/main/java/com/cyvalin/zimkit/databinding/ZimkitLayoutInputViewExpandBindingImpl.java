/*
 * Binds the expanded input layout: eight view ids map to slots 1 through 8, the constructor casts
 * those slots and the root into the parent's fields, and a one-bit dirty flag tracks pending
 * rebinds. With nothing to evaluate, binding passes only clear the flag.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.R;

public class ZimkitLayoutInputViewExpandBindingImpl extends ZimkitLayoutInputViewExpandBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 9 slots passed to mapBindings are the root plus these eight ids; for example,
     * R.id.input_content_container fills slot 7 and becomes the FrameLayout field.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_collapse_panel, 1);
        sViewsWithIds.put(R.id.input_expand_title, 2);
        sViewsWithIds.put(R.id.input_edittext, 3);
        sViewsWithIds.put(R.id.input_buttons_layout_parent, 4);
        sViewsWithIds.put(R.id.input_buttons_layout, 5);
        sViewsWithIds.put(R.id.input_send, 6);
        sViewsWithIds.put(R.id.input_content_container, 7);
        sViewsWithIds.put(R.id.input_view_emoji_layout, 8);
    }

    public ZimkitLayoutInputViewExpandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ZimkitLayoutInputViewExpandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name-ordered parameters, so the slots come as 5, 4, 1, 7,
        // 3, 2, 6, 8 and then the root from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputEmojiPagerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Drops the root's layout tag, stores this binding on the view through setRootTag, and
        // only then marks it dirty so a rebind sees fully assigned fields.
        this.inputViewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and asks the library to schedule executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id reports success without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock; the layout has no expressions, so no view is
        // written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
