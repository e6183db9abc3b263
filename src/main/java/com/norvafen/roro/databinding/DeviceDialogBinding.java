/*
 * Declares the binding for the device_dialog layout. It holds a RelativeLayout, a close image and
 * a bindable MyViewModel slot named deviceDailogViewModel, which a subclass fills. The inflate
 * overloads call inflateInternal with the device_dialog id, with or without a parent. The bind
 * overloads wrap an already inflated view of that layout. Each overload without a component uses
 * the default one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class DeviceDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout countryRelativeClose;

  @NonNull
  public final ImageView deviceClose;

  @Bindable
  protected MyViewModel mDeviceDailogViewModel;

  /**
   * Assigns both views once; as final fields they cannot be replaced later.
   */
  protected DeviceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout countryRelativeClose, ImageView deviceClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryRelativeClose = countryRelativeClose;
    this.deviceClose = deviceClose;
  }

  public abstract void setDeviceDailogViewModel(@Nullable MyViewModel deviceDailogViewModel);

  @Nullable
  public MyViewModel getDeviceDailogViewModel() {
    return mDeviceDailogViewModel;
  }

  /**
   * Supplies the default component and forwards. A null root means the dialog view has no parent.
   */
  @NonNull
  public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceDialogBinding>inflateInternal(inflater, R.layout.device_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller places the view.
   */
  @NonNull
  public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceDialogBinding>inflateInternal(inflater, R.layout.device_dialog, null, false, component);
  }

  /**
   * Forwards with the default component. The base bind receives the device_dialog layout id.
   */
  public static DeviceDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceDialogBinding)bind(component, view, R.layout.device_dialog);
  }
}
