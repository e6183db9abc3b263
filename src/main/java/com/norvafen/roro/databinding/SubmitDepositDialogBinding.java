/*
 * Declares the twelve view fields of the submit_deposit_dialog layout (ten TextViews, a
 * ConstraintLayout and a ShapeButton) and static helpers that inflate that layout or bind an
 * existing view of it. A subclass passes every view into the constructor and implements
 * setViewModel, which fills the @Bindable mViewModel returned by getViewModel. The overloads
 * without a component use DataBindingUtil's default component and delegate to the overloads that
 * take one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class SubmitDepositDialogBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and is marked non-null.
   */
  @NonNull
  public final TextView confirmationOrder;

  @NonNull
  public final TextView depositAmount;

  @NonNull
  public final TextView depositAmountName;

  @NonNull
  public final TextView depositCancel;

  @NonNull
  public final TextView refundMethod;

  @NonNull
  public final ConstraintLayout relative;

  @NonNull
  public final ShapeButton reportBt;

  @NonNull
  public final TextView tvCurrencyType;

  @NonNull
  public final TextView tvCurrencyTypeTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyTitle;

  @NonNull
  public final TextView tvRefundMethodTitle;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Parameters follow the alphabetical field order, not the order of views in the layout, so a
   * subclass must pick each argument by its slot.
   */
  protected SubmitDepositDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmationOrder, TextView depositAmount, TextView depositAmountName,
      TextView depositCancel, TextView refundMethod, ConstraintLayout relative,
      ShapeButton reportBt, TextView tvCurrencyType, TextView tvCurrencyTypeTitle, TextView tvMoney,
      TextView tvMoneyTitle, TextView tvRefundMethodTitle) {
    // _localFieldCount is forwarded unchanged and sizes the observed-field slots available to the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmationOrder = confirmationOrder;
    this.depositAmount = depositAmount;
    this.depositAmountName = depositAmountName;
    this.depositCancel = depositCancel;
    this.refundMethod = refundMethod;
    this.relative = relative;
    this.reportBt = reportBt;
    this.tvCurrencyType = tvCurrencyType;
    this.tvCurrencyTypeTitle = tvCurrencyTypeTitle;
    this.tvMoney = tvMoney;
    this.tvMoneyTitle = tvMoneyTitle;
    this.tvRefundMethodTitle = tvRefundMethodTitle;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubmitDepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubmitDepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are passed through; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SubmitDepositDialogBinding>inflateInternal(inflater, R.layout.submit_deposit_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SubmitDepositDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubmitDepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached and must be added by the caller.
    return ViewDataBinding.<SubmitDepositDialogBinding>inflateInternal(inflater, R.layout.submit_deposit_dialog, null, false, component);
  }

  public static SubmitDepositDialogBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubmitDepositDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a submit_deposit_dialog layout.
    return (SubmitDepositDialogBinding)bind(component, view, R.layout.submit_deposit_dialog);
  }
}
