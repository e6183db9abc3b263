/*
 * Declares the binding type for activity_third_part_deposit, a layout with no views with ids and
 * no variables, so only the root is reachable. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads wrap an existing view.
 * Both use the default component unless a caller passes one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

/**
 * Binding for layout activity_third_part_deposit: 0 views with ids and no variable.
 */
public abstract class ActivityThirdPartDepositBinding extends ViewDataBinding {
  protected ActivityThirdPartDepositBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // There are no fields to set, so the local field count goes straight to the base.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityThirdPartDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThirdPartDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThirdPartDepositBinding>inflateInternal(inflater, R.layout.activity_third_part_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThirdPartDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThirdPartDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root carries no parent layout params and is not attached.
    return ViewDataBinding.<ActivityThirdPartDepositBinding>inflateInternal(inflater, R.layout.activity_third_part_deposit, null, false, component);
  }

  public static ActivityThirdPartDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThirdPartDepositBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding.bind creates, and the result is cast to
    // this type.
    return (ActivityThirdPartDepositBinding)bind(component, view, R.layout.activity_third_part_deposit);
  }
}
