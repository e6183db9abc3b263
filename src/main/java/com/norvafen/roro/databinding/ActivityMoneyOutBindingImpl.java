/*
 * Wraps the inflated money-out activity layout. The public constructor has the base class gather
 * 22 id-mapped views plus the root into an array. The private constructor casts each slot to its
 * widget type and passes it up to the parent's fields in slot order. The view model set through
 * setVariable or setMoneyOutViewModel is only kept in a field. A single dirty flag word, read and
 * written under the instance lock, is what hasPendingBindings reports.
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
 * Binding of layout activity_money_out. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityMoneyOutBindingImpl extends ActivityMoneyOutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run 1 to 22 and must match the argument positions below. For example, the id
    // put at 8 becomes the ShapeEditText argument, so reordering one side without the other would
    // cast the wrong view.
    sViewsWithIds.put(R.id.asset_total, 1);
    sViewsWithIds.put(R.id.clExChangeCurrency, 2);
    sViewsWithIds.put(R.id.deposit_currency_ealative, 3);
    sViewsWithIds.put(R.id.deposit_select, 4);
    sViewsWithIds.put(R.id.exchangeRateHeader, 5);
    sViewsWithIds.put(R.id.flash_details_back, 6);
    sViewsWithIds.put(R.id.img, 7);
    sViewsWithIds.put(R.id.money_out_number, 8);
    sViewsWithIds.put(R.id.next_step, 9);
    sViewsWithIds.put(R.id.order_out_name, 10);
    sViewsWithIds.put(R.id.paymentNotice, 11);
    sViewsWithIds.put(R.id.paymentsContent, 12);
    sViewsWithIds.put(R.id.payments_fund_order, 13);
    sViewsWithIds.put(R.id.ro_relative, 14);
    sViewsWithIds.put(R.id.star_linear, 15);
    sViewsWithIds.put(R.id.total_assets, 16);
    sViewsWithIds.put(R.id.triangle, 17);
    sViewsWithIds.put(R.id.tvAllWithdrawFunds, 18);
    sViewsWithIds.put(R.id.tvExChangeRate, 19);
    sViewsWithIds.put(R.id.tvExchangeCurrency, 20);
    sViewsWithIds.put(R.id.tvMark, 21);
    sViewsWithIds.put(R.id.tvWithdrawAmountError, 22);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMoneyOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots: the root at index 0 and the 22 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityMoneyOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (com.norvafen.roro.view.widget.ExchangeRateHeaderView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.hjq.shape.view.ShapeEditText) bindings[8]
        , (com.hjq.shape.view.ShapeButton) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag before setRootTag records this binding on the same root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones starting value is replaced by 0x2 and a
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
      // Any nonzero flag counts as pending; the flags only return to 0 inside executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 77 is the only id this binding takes. A HomeViewModel is expected, and anything else fails
    // the cast.
    if (77 == variableId) {
      setMoneyOutViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoneyOutViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel moneyOutViewModel) {
    // Only stores the reference; the flags are not touched and no rebind is requested.
    this.mMoneyOutViewModel = moneyOutViewModel;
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
      // Clearing under the lock is the whole bind step here, since no view reads a variable.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
