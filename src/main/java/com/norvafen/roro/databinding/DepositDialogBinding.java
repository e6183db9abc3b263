/*
 * Declares the binding for the deposit_dialog layout. It holds a submit text view, an amount text
 * view and a ShapeButton, plus a bindable HomeViewModel slot named viewModel, which a subclass
 * fills. The static inflate overloads resolve to inflateInternal with the deposit_dialog id, and
 * the bind overloads wrap an existing view of that layout. Overloads without a component use
 * DataBindingUtil's default.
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
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class DepositDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView depositSubmit;

  @NonNull
  public final TextView moneyNumber;

  @NonNull
  public final ShapeButton reportBt;

  /**
   * Set only via the abstract setViewModel; getViewModel returns it unchanged, or null if it was
   * never set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The three views are assigned once here and kept final for the life of the binding.
   */
  protected DepositDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView depositSubmit, TextView moneyNumber, ShapeButton reportBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depositSubmit = depositSubmit;
    this.moneyNumber = moneyNumber;
    this.reportBt = reportBt;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Adds the default component. With attachToRoot true and a non-null root, the inflated view is
   * added to root.
   */
  @NonNull
  public static DepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositDialogBinding>inflateInternal(inflater, R.layout.deposit_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by passing a null root and false.
   */
  @NonNull
  public static DepositDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositDialogBinding>inflateInternal(inflater, R.layout.deposit_dialog, null, false, component);
  }

  /**
   * Uses the default component and binds against the deposit_dialog layout id.
   */
  public static DepositDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositDialogBinding)bind(component, view, R.layout.deposit_dialog);
  }
}
