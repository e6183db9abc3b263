/*
 * Abstract data-binding class for the common_no_content layout that declares no view fields and no
 * variables, so its only role is to create or attach the binding. Each overload without a
 * component argument forwards DataBindingUtil's default component to a deprecated overload, which
 * does the real work through ViewDataBinding.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public abstract class CommonNoContentBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected CommonNoContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static CommonNoContentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonNoContentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.common_no_content under root and returns the binding;
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<CommonNoContentBinding>inflateInternal(inflater, R.layout.common_no_content, root, attachToRoot, component);
  }

  public static CommonNoContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonNoContentBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false creates the view detached, so no parent layout params are applied
    // to its root.
    return ViewDataBinding.<CommonNoContentBinding>inflateInternal(inflater, R.layout.common_no_content, null, false, component);
  }

  public static CommonNoContentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonNoContentBinding bind(View view, Object component) {
    // Binds a view that was already inflated; the cast assumes the view came from
    // common_no_content.
    return (CommonNoContentBinding)bind(component, view, R.layout.common_no_content);
  }
}
