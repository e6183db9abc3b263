/*
 * Ties the activity_deposit layout to its binding. A static table gives each of twenty-one view
 * ids a slot, mapBindings fills a 22-entry array from the root view, and the private constructor
 * casts every slot to the view type the base class expects. The view model setter stores a
 * HomeViewModel without rebinding, and the dirty flags only record whether executeBindings has run
 * since the last invalidateAll.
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
 * Binding of layout activity_deposit. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityDepositBindingImpl extends ActivityDepositBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run 1 to 21 in the order the base constructor takes its views, so adding or moving a
    // view means renumbering both this table and the constructor casts together.
    sViewsWithIds.put(R.id.asset_total, 1);
    sViewsWithIds.put(R.id.btnHkd, 2);
    sViewsWithIds.put(R.id.btnUsd, 3);
    sViewsWithIds.put(R.id.deposit_currency_ealative, 4);
    sViewsWithIds.put(R.id.deposit_money_number, 5);
    sViewsWithIds.put(R.id.deposit_select, 6);
    sViewsWithIds.put(R.id.exchangeRateHeader, 7);
    sViewsWithIds.put(R.id.flash_details_back, 8);
    sViewsWithIds.put(R.id.img, 9);
    sViewsWithIds.put(R.id.initiate_bank_transfer, 10);
    sViewsWithIds.put(R.id.llImageUploader, 11);
    sViewsWithIds.put(R.id.next_step, 12);
    sViewsWithIds.put(R.id.payments_fund_order, 13);
    sViewsWithIds.put(R.id.prompt_gender_withdrawal, 14);
    sViewsWithIds.put(R.id.recyclerView, 15);
    sViewsWithIds.put(R.id.ro_relative, 16);
    sViewsWithIds.put(R.id.star_linear, 17);
    sViewsWithIds.put(R.id.tvDesc, 18);
    sViewsWithIds.put(R.id.tvExChangeRate, 19);
    sViewsWithIds.put(R.id.tvMark, 20);
    sViewsWithIds.put(R.id.upload_receipt_photo_linear, 21);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDepositBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is one slot for the root at index 0 plus the 21 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private ActivityDepositBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose class differs from its cast, for example a plain TextView where slot 1 expects
    // a ShapeTextView, throws ClassCastException here.
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeTextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.hjq.shape.view.ShapeEditText) bindings[5]
        , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[6]
        , (com.norvafen.roro.view.widget.ExchangeRateHeaderView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (com.hjq.shape.view.ShapeButton) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[21]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
      // flags to 0.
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
    // Variable id 29 is the only one accepted; for any other id the method returns false and
    // stores nothing.
    if (29 == variableId) {
      setDepositViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDepositViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel depositViewModel) {
    this.mDepositViewModel = depositViewModel;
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
      // The flags are read and cleared under the lock, but no view is updated from them.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, and the invalidateAll at the end of the constructor overwrites it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
