/*
 * Declares the data binding type for the deposit details screen. Twelve views become final public
 * fields set once by the protected constructor, and the view model is held in a protected
 * @Bindable field that subclasses write through setDepositDetailsViewModel. Every inflate and bind
 * overload resolves to ViewDataBinding with R.layout.activity_deposit_details, and the ones
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Binding for layout activity_deposit_details: 12 views with ids and the variable deposit_detailsViewModel, typed as HomeViewModel.
 */
public abstract class ActivityDepositDetailsBinding extends ViewDataBinding {
  /**
   * The view fields are non-null and final, each copied from the constructor argument with the
   * same name.
   */
  @NonNull
  public final TextView detailsActualDeposit;

  @NonNull
  public final TextView detailsDepositAmount;

  @NonNull
  public final TextView detailsDepositStatus;

  @NonNull
  public final TextView detailsExchangeCurrency;

  @NonNull
  public final TextView detailsOrderPlacementTime;

  @NonNull
  public final TextView detailsRefundMethod;

  @NonNull
  public final TextView detailsTransactionTime;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final TextView fundOrderDetailsTitle;

  @NonNull
  public final TextView orderCancellation;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final ImageView orderNumberId;

  /**
   * Stays null until a subclass setter stores a value; the getter returns it without any check.
   */
  @Bindable
  protected HomeViewModel mDepositDetailsViewModel;

  protected ActivityDepositDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailsActualDeposit,
      TextView detailsDepositAmount,
      TextView detailsDepositStatus,
      TextView detailsExchangeCurrency,
      TextView detailsOrderPlacementTime,
      TextView detailsRefundMethod,
      TextView detailsTransactionTime,
      ImageView flashDetailsBack,
      TextView fundOrderDetailsTitle,
      TextView orderCancellation,
      TextView orderNumber,
      ImageView orderNumberId) {
    // _localFieldCount sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsActualDeposit = detailsActualDeposit;
    this.detailsDepositAmount = detailsDepositAmount;
    this.detailsDepositStatus = detailsDepositStatus;
    this.detailsExchangeCurrency = detailsExchangeCurrency;
    this.detailsOrderPlacementTime = detailsOrderPlacementTime;
    this.detailsRefundMethod = detailsRefundMethod;
    this.detailsTransactionTime = detailsTransactionTime;
    this.flashDetailsBack = flashDetailsBack;
    this.fundOrderDetailsTitle = fundOrderDetailsTitle;
    this.orderCancellation = orderCancellation;
    this.orderNumber = orderNumber;
    this.orderNumberId = orderNumberId;
  }

  /**
   * Each subclass decides whether storing the model also triggers a rebind.
   */
  public abstract void setDepositDetailsViewModel(@Nullable HomeViewModel depositDetailsViewModel);

  @Nullable
  public HomeViewModel getDepositDetailsViewModel() {
    return mDepositDetailsViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * view.
   */
  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositDetailsBinding>inflateInternal(inflater, R.layout.activity_deposit_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the view is inflated without layout parameters from a container.
   */
  @NonNull
  @Deprecated
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositDetailsBinding>inflateInternal(inflater, R.layout.activity_deposit_details, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_deposit_details layout; the result of the
   * base bind is cast to this class.
   */
  public static ActivityDepositDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDepositDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDepositDetailsBinding)bind(component, view, R.layout.activity_deposit_details);
  }
}
