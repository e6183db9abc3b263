/*
 * Wraps the inflated message pop-up menu layout in typed view references, with no data variables
 * to bind. The static table gives each of eight view ids a slot in a nine-slot array, and the
 * public constructor has mapBindings fill that array from the root view. Each slot is then cast to
 * its widget type and handed to the parent class; slot 0 is the root LinearLayout, which has no
 * entry in the table. With no variables or observed fields, a rebind pass only clears the dirty
 * flag.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.R;

public class ZimkitLayoutMessagePopMenuBindingImpl extends ZimkitLayoutMessagePopMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the index its view gets in the bindings array; index 0 is kept for the
        // root, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_pop_menu_recent_emoji_layout, 1);
        sViewsWithIds.put(R.id.chat_pop_menu_recent_emoji, 2);
        sViewsWithIds.put(R.id.chat_pop_menu_recent_button, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.chat_pop_menu_action_view, 5);
        sViewsWithIds.put(R.id.chat_pop_menu_emoji_layout, 6);
        sViewsWithIds.put(R.id.chat_pop_menu_emojis, 7);
        sViewsWithIds.put(R.id.chat_pop_menu_emoji_tablayout, 8);
    }

    public ZimkitLayoutMessagePopMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must be one more than the highest index in sViewsWithIds (8), or mapBindings
        // would have no slot for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ZimkitLayoutMessagePopMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: this layout observes no objects, which is why
        // onFieldChange has no case to match and always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root's layout tag is no longer needed once mapBindings has read it, so it is cleared
        // before setRootTag records this binding on the root.
        this.menuContentLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that one binding pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout defines, and it marks the whole layout as
                // needing a pass.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
        synchronized(this) {
            // The flags are copied and zeroed under the same lock that invalidateAll uses, so a
            // flag set during a pass is kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
