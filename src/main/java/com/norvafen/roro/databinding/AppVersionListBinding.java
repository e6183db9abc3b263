/*
 * Abstract data-binding base for app_version_list, with no view fields and no variables. Every
 * inflate overload ends in inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when none is given.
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
 * Binding for layout app_version_list: 0 views with ids and no variable.
 */
public abstract class AppVersionListBinding extends ViewDataBinding {
  protected AppVersionListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the local field count straight through; the Impl uses 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AppVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppVersionListBinding>inflateInternal(inflater, R.layout.app_version_list, root, attachToRoot, component);
  }

  @NonNull
  public static AppVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller has to add the root to a container itself.
    return ViewDataBinding.<AppVersionListBinding>inflateInternal(inflater, R.layout.app_version_list, null, false, component);
  }

  public static AppVersionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppVersionListBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of another type returned for the view fails this cast with ClassCastException.
    return (AppVersionListBinding)bind(component, view, R.layout.app_version_list);
  }
}
