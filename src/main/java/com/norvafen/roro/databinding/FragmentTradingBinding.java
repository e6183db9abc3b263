/*
 * Declares the typed view fields and factory methods for the data-binding form of the
 * fragment_trading layout, together with a bindable TradingViewModel slot. The class is abstract:
 * every inflate and bind method goes through ViewDataBinding, which creates the concrete binding
 * for R.layout.fragment_trading, and storing the view model is left to that subclass. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so both forms share one
 * path. The view fields are assigned once in the constructor and never change afterwards.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.TradingViewModel;

public abstract class FragmentTradingBinding extends ViewDataBinding {
  @NonNull
  public final TextView assetTotal;

  @NonNull
  public final LinearLayout assetTotalLinear;

  @NonNull
  public final TextView availableBalance;

  @NonNull
  public final TextView averageCost;

  @NonNull
  public final LinearLayout em1;

  @NonNull
  public final LinearLayout em2;

  @NonNull
  public final LinearLayout em3;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item4;

  @NonNull
  public final TextView marketValue;

  @NonNull
  public final ImageView noContent;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView optionalAllMarket;

  @NonNull
  public final TextView optionalAllSymbol;

  @NonNull
  public final TextView ordersTv;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final TextView pleaseEnterPassword;

  @NonNull
  public final RecyclerView positionsRec;

  @NonNull
  public final TextView positionsTv;

  @NonNull
  public final LinearLayout stockOptionalDetails;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView tvHomePosition;

  @NonNull
  public final TextView unrealizedPnl;

  /**
   * The subclass setter stores the model here, and getTradingViewModel reads it back. It stays
   * null until that setter is called.
   */
  @Bindable
  protected TradingViewModel mTradingViewModel;

  /**
   * Receives every view already resolved by the subclass and stores it. _localFieldCount is passed
   * to ViewDataBinding unchanged.
   */
  protected FragmentTradingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assetTotal, LinearLayout assetTotalLinear, TextView availableBalance,
      TextView averageCost, LinearLayout em1, LinearLayout em2, LinearLayout em3,
      LinearLayout item1, LinearLayout item2, LinearLayout item4, TextView marketValue,
      ImageView noContent, TextView noTv, TextView optionalAllMarket, TextView optionalAllSymbol,
      TextView ordersTv, ImageView passwordVisibleIcon, TextView pleaseEnterPassword,
      RecyclerView positionsRec, TextView positionsTv, LinearLayout stockOptionalDetails,
      SwipeRefreshLayout swipeRefresh, TextView symbol, ImageView triangle, TextView tvHomePosition,
      TextView unrealizedPnl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetTotal = assetTotal;
    this.assetTotalLinear = assetTotalLinear;
    this.availableBalance = availableBalance;
    this.averageCost = averageCost;
    this.em1 = em1;
    this.em2 = em2;
    this.em3 = em3;
    this.item1 = item1;
    this.item2 = item2;
    this.item4 = item4;
    this.marketValue = marketValue;
    this.noContent = noContent;
    this.noTv = noTv;
    this.optionalAllMarket = optionalAllMarket;
    this.optionalAllSymbol = optionalAllSymbol;
    this.ordersTv = ordersTv;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.pleaseEnterPassword = pleaseEnterPassword;
    this.positionsRec = positionsRec;
    this.positionsTv = positionsTv;
    this.stockOptionalDetails = stockOptionalDetails;
    this.swipeRefresh = swipeRefresh;
    this.symbol = symbol;
    this.triangle = triangle;
    this.tvHomePosition = tvHomePosition;
    this.unrealizedPnl = unrealizedPnl;
  }

  /**
   * Implemented by the concrete binding; getTradingViewModel only reads the stored value back.
   */
  public abstract void setTradingViewModel(@Nullable TradingViewModel tradingViewModel);

  @Nullable
  public TradingViewModel getTradingViewModel() {
    return mTradingViewModel;
  }

  @NonNull
  public static FragmentTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both overloads share
    // the single inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_trading and returns the binding that the data-binding library creates for
    // it, typed as FragmentTradingBinding.
    return ViewDataBinding.<FragmentTradingBinding>inflateInternal(inflater, R.layout.fragment_trading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is never attached and gets no layout params from
    // a container.
    return ViewDataBinding.<FragmentTradingBinding>inflateInternal(inflater, R.layout.fragment_trading, null, false, component);
  }

  public static FragmentTradingBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_trading; the default component is supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTradingBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind finds the binding for this layout id, and the cast narrows its
    // ViewDataBinding result. The view must come from fragment_trading for the cast to hold.
    return (FragmentTradingBinding)bind(component, view, R.layout.fragment_trading);
  }
}
