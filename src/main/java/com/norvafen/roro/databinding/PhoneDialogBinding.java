/*
 * Defines the abstract binding for the phone_dialog layout. It exposes one TextView field,
 * confirm, and a bindable RegisterViewModel whose setter the concrete subclass supplies. The
 * static inflate and bind overloads all reach the library's inflateInternal or bind with
 * R.layout.phone_dialog, and the overloads without a component argument fill in DataBindingUtil's
 * default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.RegisterViewModel;

public abstract class PhoneDialogBinding extends ViewDataBinding {
  public final TextView confirm;

  /**
   * Protected so the subclass setter can write it. It is null until a view model is set.
   */
  @Bindable
  protected RegisterViewModel mRegisterViewModel;

  protected PhoneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view comes from the subclass constructor, which takes it from the bindings array.
    this.confirm = confirm;
  }

  public abstract void setRegisterViewModel(RegisterViewModel registerViewModel);

  public RegisterViewModel getRegisterViewModel() {
    // Returns the stored reference unchanged.
    return mRegisterViewModel;
  }

  public static PhoneDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is true, the view is added to root. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<PhoneDialogBinding>inflateInternal(inflater, R.layout.phone_dialog, root, attachToRoot, component);
  }

  public static PhoneDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneDialogBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with false produces a detached view.
    return ViewDataBinding.<PhoneDialogBinding>inflateInternal(inflater, R.layout.phone_dialog, null, false, component);
  }

  public static PhoneDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneDialogBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from phone_dialog.
    return (PhoneDialogBinding)bind(component, view, R.layout.phone_dialog);
  }
}
