/*
 * Wires up a list-item layout that has twenty views with ids and no included layouts. A static
 * table gives each id a fixed slot. The constructor takes the views from the array that
 * mapBindings fills using that table and passes them to the base class in its parameter order. One
 * dirty-flag word, read and written only under the instance lock, records whether a rebind is
 * pending. setVariable sends a single variable id to the view-model setter, and executeBindings
 * consumes the flags without writing to any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FansFollowListBindingImpl extends FansFollowListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 20 index the array that mapBindings returns, and slot 0 is kept for the root
        // view. The size passed to mapBindings must therefore be one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_follow_photo, 1);
        sViewsWithIds.put(R.id.fans_follow_name, 2);
        sViewsWithIds.put(R.id.fans_follow_time, 3);
        sViewsWithIds.put(R.id.attention, 4);
        sViewsWithIds.put(R.id.tvStockInfo, 5);
        sViewsWithIds.put(R.id.fans_follow_title, 6);
        sViewsWithIds.put(R.id.follow_rec_container, 7);
        sViewsWithIds.put(R.id.follow_rec, 8);
        sViewsWithIds.put(R.id.follow_rec_click_overlay, 9);
        sViewsWithIds.put(R.id.like_linear, 10);
        sViewsWithIds.put(R.id.like_img, 11);
        sViewsWithIds.put(R.id.fans_follow_praise_number, 12);
        sViewsWithIds.put(R.id.comment_img, 13);
        sViewsWithIds.put(R.id.fans_follow_comment_number, 14);
        sViewsWithIds.put(R.id.rotate_linear, 15);
        sViewsWithIds.put(R.id.share_img, 16);
        sViewsWithIds.put(R.id.fans_follow_share_text, 17);
        sViewsWithIds.put(R.id.report_linear, 18);
        sViewsWithIds.put(R.id.more_img, 19);
        sViewsWithIds.put(R.id.comment_one_rec, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FansFollowListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count: the root at 0 plus the twenty ids in the table. sIncludes is null,
        // so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FansFollowListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each slot is cast to
        // the type at that position in the base constructor, so changing the table or this list
        // without the other hands a field the wrong view or fails the cast.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared first, and setRootTag then ties the
        // root view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs after super() returns, so this call overwrites the
        // all-ones value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets. hasPendingBindings treats any nonzero
                // value as pending.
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
        // Only variable id 20 is accepted. Any other id returns false and changes nothing.
        if (20 == variableId) {
            setCommunityViewModel((com.norvafen.roro.viewmodel.CommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommunityViewModel(@Nullable com.norvafen.roro.viewmodel.CommunityViewModel CommunityViewModel) {
        // Stores the reference and nothing more: no dirty bit is set and no rebind is requested.
        // Passing null just clears the stored model.
        this.mCommunityViewModel = CommunityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change callback never marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing inside one lock means a concurrent invalidateAll lands either
            // before the read or after the reset, and is never lost. The value read is not applied
            // to any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
