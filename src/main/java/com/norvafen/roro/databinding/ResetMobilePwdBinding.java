/*
 * Ties the reset_mobile_pwd layout to one ShapeButton and an optional MainViewModel. The inflate
 * overloads build a new view tree from that layout, and the bind overloads wrap a tree that
 * already exists. Each overload goes through ViewDataBinding, using either the caller's component
 * or DataBindingUtil's default one. A concrete subclass must supply setMainViewModel.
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

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ResetMobilePwdBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass hands in, so callers can reach the
   * button directly without a lookup.
   */
  @NonNull
  public final ShapeButton resetMobileBt;

  /**
   * Stays null until a subclass's setMainViewModel stores a value; getMainViewModel returns
   * whatever was stored last, including null.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  protected ResetMobilePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton resetMobileBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetMobileBt = resetMobileBt;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ResetMobilePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetMobilePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResetMobilePwdBinding>inflateInternal(inflater, R.layout.reset_mobile_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ResetMobilePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetMobilePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout's root view gets no parent layout parameters
    // and is returned detached.
    return ViewDataBinding.<ResetMobilePwdBinding>inflateInternal(inflater, R.layout.reset_mobile_pwd, null, false, component);
  }

  public static ResetMobilePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetMobilePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // If the binding found for this view belongs to another class, the cast throws
    // ClassCastException.
    return (ResetMobilePwdBinding)bind(component, view, R.layout.reset_mobile_pwd);
  }
}
