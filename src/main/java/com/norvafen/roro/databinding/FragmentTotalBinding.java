/*
 * Declares the binding type for the fragment_total layout, whose single variable is a
 * HomeViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal, and both bind
 * overloads end in ViewDataBinding's three-argument bind, each with R.layout.fragment_total.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Storing the
 * variable is left to subclasses through the abstract setter, while the getter reads the shared
 * protected field.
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
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Binding class for layout file res/layout/fragment_total.xml.
 */
public abstract class FragmentTotalBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setter and read by getTotalViewModel; null until a view model is
   * set.
   */
  @Bindable
  protected HomeViewModel mTotalViewModel;

  protected FragmentTotalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Gets the totalViewModel property value.
   * @return The property value.
   */
  @Nullable
  public HomeViewModel getTotalViewModel() {
    return mTotalViewModel;
  }

  /**
   * Abstract so the concrete binding decides what setting a new value does; its setVariable also
   * routes here.
   */
  public abstract void setTotalViewModel(@Nullable HomeViewModel totalViewModel);

  @NonNull
  public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths pass the same layout id, so they differ only in root, attachToRoot and
    // which component is used.
    return ViewDataBinding.<FragmentTotalBinding>inflateInternal(inflater, R.layout.fragment_total, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTotalBinding>inflateInternal(inflater, R.layout.fragment_total, null, false, component);
  }

  @NonNull
  public static FragmentTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTotalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_total.
    return (FragmentTotalBinding)bind(component, view, R.layout.fragment_total);
  }
}
