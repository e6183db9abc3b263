/*
 * Declares the typed binding for the account_can_dialog layout. It holds the layout's cancel and
 * confirm buttons, its capturePhoto text view and a bindable MainViewModel variable. Every static
 * inflate and bind method passes the layout id to ViewDataBinding, using the default binding
 * component when none is given. The concrete subclass supplies the variable setter and looks up
 * the views.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class AccountCanDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton cancel;

  @NonNull
  public final TextView capturePhoto;

  @NonNull
  public final ShapeButton confirm;

  /**
   * Holds the model last passed to setMainViewModel; it stays null until a setter call, so
   * getMainViewModel may return null.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * The three views arrive already resolved, and _localFieldCount tells the base class how many
   * observable fields it must watch.
   */
  protected AccountCanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton cancel, TextView capturePhoto, ShapeButton confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.capturePhoto = capturePhoto;
    this.confirm = confirm;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters and the inflated view comes back
   * unattached.
   */
  @NonNull
  public static AccountCanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountCanDialogBinding>inflateInternal(inflater, R.layout.account_can_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static AccountCanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountCanDialogBinding>inflateInternal(inflater, R.layout.account_can_dialog, null, false, component);
  }

  /**
   * Expects a view inflated from account_can_dialog, because the lookup is keyed by that layout
   * id.
   */
  public static AccountCanDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountCanDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountCanDialogBinding)bind(component, view, R.layout.account_can_dialog);
  }
}
