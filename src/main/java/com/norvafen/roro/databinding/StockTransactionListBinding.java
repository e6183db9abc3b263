/*
 * Declares the view fields of the stock_transaction_list layout and static helpers that inflate
 * that layout or bind a view that already holds it. A subclass passes the seven views into the
 * constructor and implements setStockViewModel, which writes the @Bindable mStockViewModel that
 * getStockViewModel returns. The inflate overloads without a component use DataBindingUtil's
 * default component and delegate to the overloads that take one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class StockTransactionListBinding extends ViewDataBinding {
  /**
   * The seven view fields are set once from constructor arguments given in the same order as
   * declared, and each is marked non-null.
   */
  @NonNull
  public final TextView averageCost;

  @NonNull
  public final TextView marketValue;

  @NonNull
  public final TextView optionalAllMarket;

  @NonNull
  public final TextView optionalAllSymbol;

  @NonNull
  public final LinearLayout stockOptionalDetails;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView unrealizedPnl;

  /**
   * Holds a HomeViewModel under the variable name stockViewModel; null until the setter runs.
   */
  @Bindable
  protected HomeViewModel mStockViewModel;

  protected StockTransactionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageCost, TextView marketValue, TextView optionalAllMarket,
      TextView optionalAllSymbol, LinearLayout stockOptionalDetails, TextView symbol,
      TextView unrealizedPnl) {
    // _localFieldCount is passed to ViewDataBinding unchanged and sizes the observed-field slots
    // the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.averageCost = averageCost;
    this.marketValue = marketValue;
    this.optionalAllMarket = optionalAllMarket;
    this.optionalAllSymbol = optionalAllSymbol;
    this.stockOptionalDetails = stockOptionalDetails;
    this.symbol = symbol;
    this.unrealizedPnl = unrealizedPnl;
  }

  public abstract void setStockViewModel(@Nullable HomeViewModel stockViewModel);

  @Nullable
  public HomeViewModel getStockViewModel() {
    return mStockViewModel;
  }

  @NonNull
  public static StockTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form: same as the four-argument one with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StockTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are passed through; with attachToRoot true the inflated view is added
    // to root.
    return ViewDataBinding.<StockTransactionListBinding>inflateInternal(inflater, R.layout.stock_transaction_list, root, attachToRoot, component);
  }

  @NonNull
  public static StockTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StockTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<StockTransactionListBinding>inflateInternal(inflater, R.layout.stock_transaction_list, null, false, component);
  }

  public static StockTransactionListBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StockTransactionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a stock_transaction_list layout.
    return (StockTransactionListBinding)bind(component, view, R.layout.stock_transaction_list);
  }
}
