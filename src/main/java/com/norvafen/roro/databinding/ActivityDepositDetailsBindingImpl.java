/*
 * Connects activity_deposit_details to its binding. Twelve view ids get slots 1 to 12, mapBindings
 * fills a 13-entry array from the root, and the constructor casts each slot for the base class.
 * setVariable accepts only the deposit details model and stores it without rebinding, while
 * executeBindings just clears the dirty flags.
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
 * Binding of layout activity_deposit_details. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityDepositDetailsBindingImpl extends ActivityDepositDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the bindings indices used in the constructor below, with index 0
    // reserved for the root LinearLayout.
    sViewsWithIds.put(R.id.details_actual_deposit, 1);
    sViewsWithIds.put(R.id.details_deposit_amount, 2);
    sViewsWithIds.put(R.id.details_deposit_status, 3);
    sViewsWithIds.put(R.id.details_exchange_currency, 4);
    sViewsWithIds.put(R.id.details_order_placement_time, 5);
    sViewsWithIds.put(R.id.details_refund_method, 6);
    sViewsWithIds.put(R.id.details_transaction_time, 7);
    sViewsWithIds.put(R.id.flash_details_back, 8);
    sViewsWithIds.put(R.id.fund_order_details_title, 9);
    sViewsWithIds.put(R.id.order_cancellation, 10);
    sViewsWithIds.put(R.id.order_number, 11);
    sViewsWithIds.put(R.id.order_number_id, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDepositDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root slot plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityDepositDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 8 and 12 are cast to ImageView and all the rest to TextView, so a layout view of
    // another class throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the flags start at 0x2 rather than all ones, and a
    // rebind is requested.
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
    // Id 30 is the only variable accepted; any other id returns false, and a value that is not a
    // HomeViewModel fails the cast.
    if (30 == variableId) {
      setDepositDetailsViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDepositDetailsViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel depositDetailsViewModel) {
    this.mDepositDetailsViewModel = depositDetailsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the constructor passes 0 local fields, so there
    // is never a change to react to.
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
