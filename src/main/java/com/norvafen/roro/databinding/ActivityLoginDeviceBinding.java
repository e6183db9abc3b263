/*
 * Declares the data-binding contract for the activity_login_device layout: seven child views as
 * final fields, plus a bindable MyViewModel slot that subclasses fill in. Every inflate overload
 * ends in ViewDataBinding.inflateInternal for this layout, and both bind overloads end in
 * ViewDataBinding's bind. The overloads without a component argument supply DataBindingUtil's
 * default component. How the model variable is applied is left to the implementation of
 * setLogindeviceViewModel.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityLoginDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView device;

  @NonNull
  public final RecyclerView deviceInfoRec;

  @NonNull
  public final ShapeRelativeLayout deviceInfoRelative;

  @NonNull
  public final TextView deviceLogin;

  @NonNull
  public final ImageView deviceTrustedDevices;

  @NonNull
  public final ImageView marketSettingBack;

  @NonNull
  public final TextView trustedDevices;

  /**
   * Written by setLogindeviceViewModel implementations and read back by getLogindeviceViewModel;
   * it is null until a model is set.
   */
  @Bindable
  protected MyViewModel mLogindeviceViewModel;

  /**
   * Receives views already located by the subclass. _localFieldCount is forwarded unchanged to
   * ViewDataBinding along with the component and root.
   */
  protected ActivityLoginDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView device, RecyclerView deviceInfoRec, ShapeRelativeLayout deviceInfoRelative,
      TextView deviceLogin, ImageView deviceTrustedDevices, ImageView marketSettingBack,
      TextView trustedDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.device = device;
    this.deviceInfoRec = deviceInfoRec;
    this.deviceInfoRelative = deviceInfoRelative;
    this.deviceLogin = deviceLogin;
    this.deviceTrustedDevices = deviceTrustedDevices;
    this.marketSettingBack = marketSettingBack;
    this.trustedDevices = trustedDevices;
  }

  /**
   * Each subclass decides whether setting the model also schedules a rebind.
   */
  public abstract void setLogindeviceViewModel(@Nullable MyViewModel logindeviceViewModel);

  @Nullable
  public MyViewModel getLogindeviceViewModel() {
    return mLogindeviceViewModel;
  }

  @NonNull
  public static ActivityLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component here, so the deprecated four-argument overload does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding run in one step for this layout id, with root and attachToRoot passed
    // through as given.
    return ViewDataBinding.<ActivityLoginDeviceBinding>inflateInternal(inflater, R.layout.activity_login_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginDeviceBinding>inflateInternal(inflater, R.layout.activity_login_device, null, false, component);
  }

  /**
   * view is expected to be the root of an activity_login_device layout, because the runtime is
   * asked for a binding for that layout id.
   */
  public static ActivityLoginDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginDeviceBinding)bind(component, view, R.layout.activity_login_device);
  }
}
