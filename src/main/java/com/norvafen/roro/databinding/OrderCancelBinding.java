/*
 * Defines the abstract binding for the order_cancel layout. It exposes that layout's two buttons
 * as public fields and a bindable MainViewModel whose setter the concrete subclass supplies. Every
 * static inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.order_cancel, and the overloads without a component argument fill in DataBindingUtil's
 * default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class OrderCancelBinding extends ViewDataBinding {
  public final ShapeButton confirmCancellation;

  public final ShapeButton userReconsider;

  /**
   * Protected so the subclass setter can write it. It stays null until a view model is set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  protected OrderCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton confirmCancellation, ShapeButton userReconsider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmCancellation = confirmCancellation;
    this.userReconsider = userReconsider;
  }

  public abstract void setMainViewModel(MainViewModel mainViewModel);

  public MainViewModel getMainViewModel() {
    // Returns the stored reference unchanged, which may be null.
    return mMainViewModel;
  }

  public static OrderCancelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderCancelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<OrderCancelBinding>inflateInternal(inflater, R.layout.order_cancel, root, attachToRoot, component);
  }

  public static OrderCancelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderCancelBinding inflate(LayoutInflater inflater, Object component) {
    // Passing a null parent and false gives a detached view with no parent layout parameters.
    return ViewDataBinding.<OrderCancelBinding>inflateInternal(inflater, R.layout.order_cancel, null, false, component);
  }

  public static OrderCancelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderCancelBinding bind(View view, Object component) {
    // The cast assumes the view's layout maps to an OrderCancelBinding.
    return (OrderCancelBinding)bind(component, view, R.layout.order_cancel);
  }
}
