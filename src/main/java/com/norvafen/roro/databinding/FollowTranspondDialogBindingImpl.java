/*
 * Fills FollowTranspondDialogBinding from an inflated dialog view and keeps a dirty-flag word that
 * decides whether a rebind is pending. The constructor has mapBindings collect the root and nine
 * id-bearing views into a ten-slot array. It passes slots 1 to 9 to the superclass in that class's
 * parameter order and keeps slot 0 as the root layout. setVariable accepts only id 69 for the
 * MainViewModel. executeBindings clears the flags without writing to any view, so after a rebind
 * hasPendingBindings reports false.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvafen.roro.R;

public class FollowTranspondDialogBindingImpl extends FollowTranspondDialogBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the bindings array; for example, llWeChat lands in slot
        // 1 and is passed eighth to the superclass, which stores it in llWeChat.
        sViewsWithIds.put(R.id.llWeChat, 1);
        sViewsWithIds.put(R.id.fans_avatar, 2);
        sViewsWithIds.put(R.id.attention, 3);
        sViewsWithIds.put(R.id.llFacebook, 4);
        sViewsWithIds.put(R.id.llWhatsApp, 5);
        sViewsWithIds.put(R.id.fans, 6);
        sViewsWithIds.put(R.id.llBrowser, 7);
        sViewsWithIds.put(R.id.llMore, 8);
        sViewsWithIds.put(R.id.fans_cancel, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FollowTranspondDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FollowTranspondDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (69 == variableId) {
            // A value of another type fails this cast with ClassCastException, while null passes
            // through and clears the stored model.
            setMainViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a later invalidateAll sets fresh
            // bits and requests another pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
