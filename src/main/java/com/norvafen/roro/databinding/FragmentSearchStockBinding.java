/*
 * Declares the typed view fields and the one StockOptionalViewModel variable for
 * fragment_search_stock, together with static factories that inflate or bind that layout. A
 * concrete subclass supplies the setter. Each factory resolves to ViewDataBinding with
 * R.layout.fragment_search_stock and, unless one is given, DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

/**
 * Binding for layout fragment_search_stock: 2 views with ids and the variable search_stockViewModel, typed as StockOptionalViewModel.
 */
public abstract class FragmentSearchStockBinding extends ViewDataBinding {
  /**
   * Binding of the included no-content layout; its views are reached through this object.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  @NonNull
  public final RecyclerView searchStockRec;

  /**
   * Remains null until setSearchStockViewModel is called, and the getter returns the stored value
   * unchanged.
   */
  @Bindable
  protected StockOptionalViewModel mSearchStockViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding; both views arrive already resolved by the
   * caller.
   */
  protected FragmentSearchStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNoContentBinding noData,
      RecyclerView searchStockRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.searchStockRec = searchStockRec;
  }

  public abstract void setSearchStockViewModel(@Nullable StockOptionalViewModel searchStockViewModel);

  @Nullable
  public StockOptionalViewModel getSearchStockViewModel() {
    return mSearchStockViewModel;
  }

  @NonNull
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With a non-null root, attachToRoot decides whether the
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchStockBinding>inflateInternal(inflater, R.layout.fragment_search_stock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchStockBinding>inflateInternal(inflater, R.layout.fragment_search_stock, null, false, component);
  }

  public static FragmentSearchStockBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_search_stock layout, because the result is cast to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchStockBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchStockBinding)bind(component, view, R.layout.fragment_search_stock);
  }
}
