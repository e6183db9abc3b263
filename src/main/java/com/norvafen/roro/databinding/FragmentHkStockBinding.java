/*
 * Declares the binding type for the fragment_hk_stock layout and the factories that create it. The
 * inflate and bind overloads without a component add DataBindingUtil.getDefaultComponent() and
 * forward to their deprecated counterparts, so inflation ends in ViewDataBinding.inflateInternal
 * and binding in ViewDataBinding.bind, both given R.layout.fragment_hk_stock. A subclass supplies
 * the setter for the stored MarketViewModel.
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MarketViewModel;

/**
 * Binding for layout fragment_hk_stock: 0 views with ids and the variable hk_stockViewModel, typed as MarketViewModel.
 */
public abstract class FragmentHkStockBinding extends ViewDataBinding {
  /**
   * Null until a subclass setter stores a value; getHkStockViewModel returns whatever was stored
   * last.
   */
  @Bindable
  protected MarketViewModel mHkStockViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks;
   * FragmentHkStockBindingImpl passes 0.
   */
  protected FragmentHkStockBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHkStockViewModel(@Nullable MarketViewModel hkStockViewModel);

  @Nullable
  public MarketViewModel getHkStockViewModel() {
    return mHkStockViewModel;
  }

  @NonNull
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHkStockBinding>inflateInternal(inflater, R.layout.fragment_hk_stock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the layout unattached, with no layout params taken from a
    // parent.
    return ViewDataBinding.<FragmentHkStockBinding>inflateInternal(inflater, R.layout.fragment_hk_stock, null, false, component);
  }

  public static FragmentHkStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHkStockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds when view is the root of an inflated fragment_hk_stock layout.
    return (FragmentHkStockBinding)bind(component, view, R.layout.fragment_hk_stock);
  }
}
