/*
 * Binds the input bar layout: mapBindings looks up eleven view ids, the constructor casts each
 * slot into the matching field of the parent binding, and one dirty flag tracks pending work. No
 * variables are declared, so setVariable, onFieldChange and executeBindings never write to views.
 * They only keep the pending-binding state consistent.
 */
package com.cyvalin.zimkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalin.zimkit.R;

public class ZimkitLayoutInputViewBindingImpl extends ZimkitLayoutInputViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 follow this table, and mapBindings is given 12 so that slot 0 holds the root.
     * For example, R.id.input_send fills slot 7, which arrives as the ImageView for inputSend.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_edittext, 1);
        sViewsWithIds.put(R.id.input_reply_layout, 2);
        sViewsWithIds.put(R.id.input_reply_delete, 3);
        sViewsWithIds.put(R.id.input_reply_content, 4);
        sViewsWithIds.put(R.id.input_expand_panel, 5);
        sViewsWithIds.put(R.id.input_buttons_layout, 6);
        sViewsWithIds.put(R.id.input_send, 7);
        sViewsWithIds.put(R.id.input_line, 8);
        sViewsWithIds.put(R.id.input_view_audio_layout, 9);
        sViewsWithIds.put(R.id.input_view_emoji_layout, 10);
        sViewsWithIds.put(R.id.input_view_more_layout, 11);
    }

    public ZimkitLayoutInputViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ZimkitLayoutInputViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout; if a mapped view changes type, this
        // throws a ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputAudioRecordView) bindings[9]
            , (com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputEmojiPagerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cyvalin.zimkit.components.message.widget.input.ZIMKitInputAddMoreView) bindings[11]
            );
        // Clears the root's layout tag after mapping, then setRootTag records this binding on the
        // view so DataBindingUtil.getBinding can return it. invalidateAll comes last so every
        // field is set first.
        this.inputViewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists here, so invalidating sets just 0x1; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use when writing the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and any id is reported as
        // handled.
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
        // Resets the flags to 0 under the lock, so hasPendingBindings returns false until the next
        // invalidateAll. No view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
