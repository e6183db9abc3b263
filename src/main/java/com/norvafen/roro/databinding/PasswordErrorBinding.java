/*
 * Defines the abstract binding for the password_error layout. It declares no view fields, only a
 * bindable MainViewModel whose setter the concrete subclass must provide. The static inflate and
 * bind overloads route to the library's inflateInternal or bind with R.layout.password_error, and
 * the overloads without a component argument supply DataBindingUtil's default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class PasswordErrorBinding extends ViewDataBinding {
  /**
   * Null until the subclass setter writes it, and returned unchanged by the getter.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Only the root and the observed-field count are passed, because the layout exposes no child
   * views here.
   */
  protected PasswordErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMainViewModel(MainViewModel mainViewModel);

  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  public static PasswordErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is true, the new view is added to root. Otherwise root only shapes its
    // layout parameters.
    return ViewDataBinding.<PasswordErrorBinding>inflateInternal(inflater, R.layout.password_error, root, attachToRoot, component);
  }

  public static PasswordErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordErrorBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false yields a detached view.
    return ViewDataBinding.<PasswordErrorBinding>inflateInternal(inflater, R.layout.password_error, null, false, component);
  }

  public static PasswordErrorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordErrorBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from password_error.
    return (PasswordErrorBinding)bind(component, view, R.layout.password_error);
  }
}
