/*
 * Abstract data-binding base for activity_version_data. Each inflate overload ends in
 * inflateInternal with this layout id, and each bind overload ends in ViewDataBinding.bind, with
 * DataBindingUtil.getDefaultComponent() filled in when no component is passed.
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
 * Binding for layout activity_version_data: 0 views with ids and no variable.
 */
public abstract class ActivityVersionDataBinding extends ViewDataBinding {
  protected ActivityVersionDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed straight through; the Impl passes 0, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVersionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionDataBinding>inflateInternal(inflater, R.layout.activity_version_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached, and its root layout parameters are not taken
    // from any container.
    return ViewDataBinding.<ActivityVersionDataBinding>inflateInternal(inflater, R.layout.activity_version_data, null, false, component);
  }

  public static ActivityVersionDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVersionDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the result is an ActivityVersionDataBinding; any other binding type fails
    // it with ClassCastException.
    return (ActivityVersionDataBinding)bind(component, view, R.layout.activity_version_data);
  }
}
