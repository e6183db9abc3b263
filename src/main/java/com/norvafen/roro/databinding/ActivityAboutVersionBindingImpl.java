/*
 * Concrete binding for activity_about_version that resolves ten views once and evaluates no
 * expressions. mapBindings fills a ten-slot array, slot 0 for the LinearLayout root and slots 1 to
 * 9 for the ids registered in sViewsWithIds. The constructor passes those slots to the parent in
 * its parameter order. A synchronized dirty-flag word tracks whether a rebind is pending, and
 * executeBindings only clears it because nothing in the layout reads the view model.
 */
package com.norvafen.roro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityAboutVersionBindingImpl extends ActivityAboutVersionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets the slot its view will occupy in bindings, so adding a view needs a new
        // slot here, a larger count in mapBindings and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_version_back, 1);
        sViewsWithIds.put(R.id.user_avatar, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.user_nick, 4);
        sViewsWithIds.put(R.id.version_introduction_relative, 5);
        sViewsWithIds.put(R.id.rlCheckUpdate, 6);
        sViewsWithIds.put(R.id.rlOfficialWebsite, 7);
        sViewsWithIds.put(R.id.rlInstallTips, 8);
        sViewsWithIds.put(R.id.rlOpenSetting, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAboutVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root plus the nine ids above; it must stay one more than the
        // highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAboutVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so the slots jump: rlCheckUpdate is [6],
        // rlInstallTips [8], rlOfficialWebsite [7] and rlOpenSetting [9]. Reordering a cast would
        // hand one layout row to another field.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout before setRootTag attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero word keeps hasPendingBindings true until executeBindings zeroes it.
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
        // Returns false for any id other than the view model's, so the caller can tell the
        // variable is not part of this layout.
        boolean variableSet = true;
        // 4: id of the aboutVersionViewModel variable
        if (4 == variableId) {
            setAboutVersionViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAboutVersionViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel AboutVersionViewModel) {
        // Only stores the model; no dirty bit or rebind follows, since no expression reads it.
        this.mAboutVersionViewModel = AboutVersionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change can
        // report a need to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps an invalidateAll that runs meanwhile from
            // being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Runs after the parent constructor and is overwritten by invalidateAll in this constructor's
     * body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
