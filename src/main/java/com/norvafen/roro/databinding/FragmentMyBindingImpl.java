/*
 * Concrete binding for fragment_my. It maps each view id to a fixed slot of a 28-entry array and
 * passes the slots, cast to their widget types, into FragmentMyBinding's constructor. Dirty flags
 * follow the ViewDataBinding protocol: invalidateAll sets a flag and requests a rebind,
 * hasPendingBindings reports whether any flag is set, and executeBindings clears the flags. No
 * binding expression writes to any view, so a rebind only resets the flags, and setting
 * MyViewModel only stores it.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    /**
     * Null because fragment_my declares no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 27 come from this table, and slot 0 is left to the root. That is why
        // mapBindings is later asked for 28 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clRoot, 1);
        sViewsWithIds.put(R.id.user_avatar, 2);
        sViewsWithIds.put(R.id.user_avatar_loading, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.user_nick, 5);
        sViewsWithIds.put(R.id.setting_rela_tv, 6);
        sViewsWithIds.put(R.id.imgMessage, 7);
        sViewsWithIds.put(R.id.tvNoticeCount, 8);
        sViewsWithIds.put(R.id.dynamic, 9);
        sViewsWithIds.put(R.id.topic, 10);
        sViewsWithIds.put(R.id.attention, 11);
        sViewsWithIds.put(R.id.follow, 12);
        sViewsWithIds.put(R.id.fans, 13);
        sViewsWithIds.put(R.id.my_fans, 14);
        sViewsWithIds.put(R.id.chat, 15);
        sViewsWithIds.put(R.id.chat_count, 16);
        sViewsWithIds.put(R.id.myAccount, 17);
        sViewsWithIds.put(R.id.me_account, 18);
        sViewsWithIds.put(R.id.inviteFriends, 19);
        sViewsWithIds.put(R.id.invite_friends_icon, 20);
        sViewsWithIds.put(R.id.clCustomerService, 21);
        sViewsWithIds.put(R.id.collection_my, 22);
        sViewsWithIds.put(R.id.help_center, 23);
        sViewsWithIds.put(R.id.support_center_my, 24);
        sViewsWithIds.put(R.id.my_feedback, 25);
        sViewsWithIds.put(R.id.feedback_my, 26);
        sViewsWithIds.put(R.id.banner, 27);
    }

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and puts each view listed in sViewsWithIds
        // into its slot of a new 28-element array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow FragmentMyBinding's parameter order, not slot order. For example,
        // R.id.attention maps to slot 11, so bindings[11] comes first as the attention
        // ConstraintLayout. A layout whose view type differs from its cast would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.youth.banner.Banner) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on the root view before setRootTag records this binding against root.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so the first pending pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier flag bits are replaced by this
                // single bit.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later, outside the lock taken above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as a pending binding. The field starts with all bits set, but
            // the constructor's invalidateAll replaces that value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variableId 78 is accepted, and it routes to setMyViewModel. Any other id leaves the
        // binding unchanged and returns false, which tells the caller that this layout has no such
        // variable.
        if (78 == variableId) {
            setMyViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel MyViewModel) {
        // Stores the model without setting dirty flags or requesting a rebind, because no
        // expression reads it.
        this.mMyViewModel = MyViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero local observable fields, so no
        // field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll. A flag set during this
        // step is then either seen now or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
