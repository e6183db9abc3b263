/*
 * Declares the typed view fields of the stock_search_list layout and the static entry points that
 * inflate it or attach to an existing view. Every path ends in ViewDataBinding with the
 * R.layout.stock_search_list id, and the result is cast to this type. A subclass supplies the
 * views through the constructor and implements setHomeViewModel, which writes the bindable field
 * read by getHomeViewModel.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class StockSearchListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is marked non-null.
   */
  @NonNull
  public final ImageView searchStockImage;

  @NonNull
  public final TextView searchStockMarket;

  @NonNull
  public final TextView searchStockName;

  @NonNull
  public final TextView searchStockSymbol;

  @NonNull
  public final LinearLayout stockOptionalDetails;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected StockSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchStockImage, TextView searchStockMarket, TextView searchStockName,
      TextView searchStockSymbol, LinearLayout stockOptionalDetails) {
    // _localFieldCount goes straight to ViewDataBinding and sizes the observed-field slots a
    // subclass can use.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchStockImage = searchStockImage;
    this.searchStockMarket = searchStockMarket;
    this.searchStockName = searchStockName;
    this.searchStockSymbol = searchStockSymbol;
    this.stockOptionalDetails = stockOptionalDetails;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static StockSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StockSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only lends layout parameters, and the returned view is left
    // unattached.
    return ViewDataBinding.<StockSearchListBinding>inflateInternal(inflater, R.layout.stock_search_list, root, attachToRoot, component);
  }

  @NonNull
  public static StockSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StockSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<StockSearchListBinding>inflateInternal(inflater, R.layout.stock_search_list, null, false, component);
  }

  public static StockSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StockSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a stock_search_list layout.
    return (StockSearchListBinding)bind(component, view, R.layout.stock_search_list);
  }
}
