/*
 * Gives typed access to the views of the activity_other_deposit_new layout and tracks whether a
 * rebind is pending. A static table assigns each view id a slot, and the public constructor fills
 * a slot array from the inflated root. The private constructor passes slots 1 to 6 to the parent
 * class and keeps slot 0, the root. One flag word, guarded by this object's lock, links
 * invalidateAll, hasPendingBindings and executeBindings.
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
 * Binding of layout activity_other_deposit_new. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityOtherDepositNewBindingImpl extends ActivityOtherDepositNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. For example, btnConfirm goes to slot 1,
    // which the private constructor casts to Button and passes as the first view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnConfirm, 1);
    sViewsWithIds.put(R.id.clConfirm, 2);
    sViewsWithIds.put(R.id.exchangeRateHeader, 3);
    sViewsWithIds.put(R.id.imgBack, 4);
    sViewsWithIds.put(R.id.ro_relative, 5);
    sViewsWithIds.put(R.id.web_view, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityOtherDepositNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 is one root slot plus the six ids in sViewsWithIds. mapBindings fills the slots from
    // the root's view tree, and the private constructor reads them by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityOtherDepositNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.norvafen.roro.view.widget.ExchangeRateHeaderView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.webkit.WebView) bindings[6]
        );
    // Slot 0 holds the root itself. If the root is not a LinearLayout, this cast throws
    // ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, once every field is set. It replaces the all-ones start value of mDirtyFlags with
    // 0x1 and asks for the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every variable id, so this layout takes no variable by id.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and zeroes the flags in one locked step. The copy is not read afterwards, so a pass
      // changes no view and only ends the pending state.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
