/*
 * Declares the typed binding for the us_hk_list layout: four TextViews plus a
 * StockOptionalViewModel variable. Each static inflate or bind overload forwards to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for R.layout.us_hk_list and casts the
 * result. When no component is passed, DataBindingUtil's default component is used. The subclass
 * implements setDateCnViewModel.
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
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

public abstract class UsHkListBinding extends ViewDataBinding {
  /**
   * All four views are non-null and set once in the constructor, in the parameter order
   * dataChange, dataChangeRate, dataName, dataPrice.
   */
  @NonNull
  public final TextView dataChange;

  @NonNull
  public final TextView dataChangeRate;

  @NonNull
  public final TextView dataName;

  @NonNull
  public final TextView dataPrice;

  /**
   * Set only through setDateCnViewModel; getDateCnViewModel returns it and may return null.
   */
  @Bindable
  protected StockOptionalViewModel mDateCnViewModel;

  protected UsHkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dataChange, TextView dataChangeRate, TextView dataName, TextView dataPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataChange = dataChange;
    this.dataChangeRate = dataChangeRate;
    this.dataName = dataName;
    this.dataPrice = dataPrice;
  }

  public abstract void setDateCnViewModel(@Nullable StockOptionalViewModel dateCnViewModel);

  @Nullable
  public StockOptionalViewModel getDateCnViewModel() {
    return mDateCnViewModel;
  }

  @NonNull
  public static UsHkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so every path reaches the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static UsHkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row joins root or only borrows its layout
    // parameters.
    return ViewDataBinding.<UsHkListBinding>inflateInternal(inflater, R.layout.us_hk_list, root, attachToRoot, component);
  }

  @NonNull
  public static UsHkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static UsHkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false yield a parentless view that the caller must attach.
    return ViewDataBinding.<UsHkListBinding>inflateInternal(inflater, R.layout.us_hk_list, null, false, component);
  }

  @NonNull
  public static UsHkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static UsHkListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result for R.layout.us_hk_list to UsHkListBinding.
    return (UsHkListBinding)bind(component, view, R.layout.us_hk_list);
  }
}
