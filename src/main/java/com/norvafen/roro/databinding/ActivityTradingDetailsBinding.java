/*
 * Declares the data-binding class for the trading-details layout. It holds the place-order panel
 * view and a bindable TradingViewModel, and its static factories inflate or bind that layout
 * through ViewDataBinding. The overloads without a component argument forward to the deprecated
 * ones with DataBindingUtil.getDefaultComponent(). A concrete subclass must supply
 * setTradingDetailsViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.stock.trade.ui.placeorder.POBasePanelView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.TradingViewModel;

public abstract class ActivityTradingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final POBasePanelView placeOrderBaseDetailLayout;

  /**
   * The subclass setter writes this field and getTradingDetailsViewModel reads it back; it is null
   * until a model is set.
   */
  @Bindable
  protected TradingViewModel mTradingDetailsViewModel;

  protected ActivityTradingDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, POBasePanelView placeOrderBaseDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeOrderBaseDetailLayout = placeOrderBaseDetailLayout;
  }

  /**
   * The subclass decides whether setting the model schedules any view update.
   */
  public abstract void setTradingDetailsViewModel(@Nullable TradingViewModel tradingDetailsViewModel);

  @Nullable
  public TradingViewModel getTradingDetailsViewModel() {
    return mTradingDetailsViewModel;
  }

  @NonNull
  public static ActivityTradingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_trading_details into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<ActivityTradingDetailsBinding>inflateInternal(inflater, R.layout.activity_trading_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTradingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attachment.
    return ViewDataBinding.<ActivityTradingDetailsBinding>inflateInternal(inflater, R.layout.activity_trading_details, null, false, component);
  }

  public static ActivityTradingDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTradingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind produces for this layout id. The cast holds only
    // if that layout maps to this class.
    return (ActivityTradingDetailsBinding)bind(component, view, R.layout.activity_trading_details);
  }
}
