/*
 * Declares the binding type for the fragment_all layout, which exposes no views as fields and
 * carries only a MarketViewModel variable. The inflate overloads and bind forward to
 * ViewDataBinding with this layout's id, using DataBindingUtil's default component when none is
 * passed, and cast the result to this type. A subclass must implement setMarketViewModel to fill
 * the field that getMarketViewModel reads.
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

public abstract class FragmentAllBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setMarketViewModel assigns it; getMarketViewModel returns it as is.
   */
  @Bindable
  protected MarketViewModel mMarketViewModel;

  protected FragmentAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMarketViewModel(@Nullable MarketViewModel marketViewModel);

  @Nullable
  public MarketViewModel getMarketViewModel() {
    return mMarketViewModel;
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllBinding>inflateInternal(inflater, R.layout.fragment_all, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view is returned unattached and the caller adds it
    // where needed.
    return ViewDataBinding.<FragmentAllBinding>inflateInternal(inflater, R.layout.fragment_all, null, false, component);
  }

  public static FragmentAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from fragment_all, since the result is cast to this type.
    return (FragmentAllBinding)bind(component, view, R.layout.fragment_all);
  }
}
