/*
 * Builds the activity_user_profile binding from an eleven-slot array: slot 0 is the root
 * LinearLayout and slots 1 to 10 are the views in the id map. The layout observes no fields, so
 * the dirty mask is the only state. invalidateAll sets bit 0x2 and requests a rebind, and
 * executeBindings just clears the mask. The view model is stored without touching any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

/**
 * Binding of layout activity_user_profile. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are the indices the private constructor reads, so changing one here
    // without changing the matching cast mixes up the views.
    sViewsWithIds.put(R.id.account_copy_id, 1);
    sViewsWithIds.put(R.id.account_id_label, 2);
    sViewsWithIds.put(R.id.avatar_label, 3);
    sViewsWithIds.put(R.id.avatar_label_relative, 4);
    sViewsWithIds.put(R.id.avatar_loading, 5);
    sViewsWithIds.put(R.id.gender_label, 6);
    sViewsWithIds.put(R.id.gender_label_relative, 7);
    sViewsWithIds.put(R.id.nickname_label, 8);
    sViewsWithIds.put(R.id.nickname_label_relative, 9);
    sViewsWithIds.put(R.id.personal_info_back, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven covers the root at slot 0 plus the ten views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields, which is why onFieldChange never reports a change.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 131 is the only one accepted; other ids return false and leave the model as it
    // was.
    if (131 == variableId) {
      setUserViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel userViewModel) {
    this.mUserViewModel = userViewModel;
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
      // Clearing under the lock means hasPendingBindings reports false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
