/*
 * Declares the two TextView fields and the HomeViewModel variable for fragment_stock, with static
 * factories that inflate or bind that layout. A concrete subclass implements the setter. Each
 * factory ends in ViewDataBinding with R.layout.fragment_stock and, unless one is given,
 * DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Binding for layout fragment_stock: 2 views with ids and the variable stockViewModel, typed as HomeViewModel.
 */
public abstract class FragmentStockBinding extends ViewDataBinding {
  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockName2;

  /**
   * Null until setStockViewModel runs; getStockViewModel hands back exactly what was stored.
   */
  @Bindable
  protected HomeViewModel mStockViewModel;

  /**
   * Both text views arrive already resolved by the caller, and _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stockName,
      TextView stockName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockName = stockName;
    this.stockName2 = stockName2;
  }

  public abstract void setStockViewModel(@Nullable HomeViewModel stockViewModel);

  @Nullable
  public HomeViewModel getStockViewModel() {
    return mStockViewModel;
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With a non-null root, attachToRoot decides whether the
    // inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStockBinding>inflateInternal(inflater, R.layout.fragment_stock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStockBinding>inflateInternal(inflater, R.layout.fragment_stock, null, false, component);
  }

  public static FragmentStockBinding bind(@NonNull View view) {
    // Casts the result to this type, so the view must be the root of a fragment_stock layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStockBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStockBinding)bind(component, view, R.layout.fragment_stock);
  }
}
