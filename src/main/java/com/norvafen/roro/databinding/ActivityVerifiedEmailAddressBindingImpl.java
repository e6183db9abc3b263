/*
 * Wraps an inflated activity_verified_email_address view tree: mapBindings collects views by id,
 * and the private constructor hands six of them to the base class and keeps the root LinearLayout.
 * A long of dirty flags, guarded by synchronized(this), is set by invalidateAll, read by
 * hasPendingBindings, and taken and cleared by executeBindings.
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
 * Binding of layout activity_verified_email_address. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityVerifiedEmailAddressBindingImpl extends ActivityVerifiedEmailAddressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each id to its slot in the bindings array; slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.authentication_mailbox, 1);
    sViewsWithIds.put(R.id.currently_authenticated, 2);
    sViewsWithIds.put(R.id.email_verification_address, 3);
    sViewsWithIds.put(R.id.email_verification_back, 4);
    sViewsWithIds.put(R.id.modify_email, 5);
    sViewsWithIds.put(R.id.up_email_address, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityVerifiedEmailAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 7 covers the root in slot 0 plus the six ids above, so it has to grow with any id
    // added to the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityVerifiedEmailAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the whole flag word, so any earlier bits are dropped; the value stays nonzero
      // until executeBindings clears it.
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
    // Only id 132 is taken. A value of another type under that id fails the cast with
    // ClassCastException, while null passes.
    if (132 == variableId) {
      setVerViewModel((com.norvafen.roro.viewmodel.login.EmailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVerViewModel(@Nullable com.norvafen.roro.viewmodel.login.EmailViewModel verViewModel) {
    this.mVerViewModel = verViewModel;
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
      mDirtyFlags = 0;
    }
  }

  /**
   * Java runs this initializer after the super constructor and before the constructor body, whose
   * invalidateAll then replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
