/*
 * Declares the typed binding for the switch_remove_dialog layout: a TextView, a cancel and a
 * confirm ShapeButton, and a MainViewModel variable. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts the
 * result to this type. When the caller gives no component, DataBindingUtil's default component is
 * used. The concrete subclass supplies the setter.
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

public abstract class SwitchRemoveDialogBinding extends ViewDataBinding {
  /**
   * The view fields are final and are assigned once in the constructor from views the subclass has
   * already looked up.
   */
  @NonNull
  public final TextView capturePhoto;

  @NonNull
  public final ShapeButton switchCancel;

  @NonNull
  public final ShapeButton switchConfirm;

  /**
   * Holds the dialog's model; it changes only through setSwitchRemoveViewModel and may be null
   * until that is called.
   */
  @Bindable
  protected MainViewModel mSwitchRemoveViewModel;

  protected SwitchRemoveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView capturePhoto, ShapeButton switchCancel, ShapeButton switchConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capturePhoto = capturePhoto;
    this.switchCancel = switchCancel;
    this.switchConfirm = switchConfirm;
  }

  public abstract void setSwitchRemoveViewModel(@Nullable MainViewModel switchRemoveViewModel);

  @Nullable
  public MainViewModel getSwitchRemoveViewModel() {
    return mSwitchRemoveViewModel;
  }

  @NonNull
  public static SwitchRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static SwitchRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so the caller chooses whether the dialog view is added to root or
    // only takes layout parameters from it.
    return ViewDataBinding.<SwitchRemoveDialogBinding>inflateInternal(inflater, R.layout.switch_remove_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static SwitchRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view with no parent layout
    // parameters.
    return ViewDataBinding.<SwitchRemoveDialogBinding>inflateInternal(inflater, R.layout.switch_remove_dialog, null, false, component);
  }

  @NonNull
  public static SwitchRemoveDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static SwitchRemoveDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the cast narrows it to this layout's binding type.
    return (SwitchRemoveDialogBinding)bind(component, view, R.layout.switch_remove_dialog);
  }
}
