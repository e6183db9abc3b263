/*
 * Declares the binding for one device_info_list row. It holds three text views (city, time and
 * phone) inside a LinearLayout, plus a bindable CommunityViewModel slot that a subclass fills
 * through setCommunityViewModel. The static inflate overloads pass the device_info_list id to
 * inflateInternal, and the bind overloads wrap an existing row view. When no component is given,
 * DataBindingUtil's default is used.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class DeviceInfoListBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceInfoCity;

  @NonNull
  public final TextView deviceInfoTime;

  @NonNull
  public final TextView devicePhone;

  @NonNull
  public final LinearLayout phoneDevice;

  @Bindable
  protected CommunityViewModel mCommunityViewModel;

  /**
   * A subclass passes the four views in this order: city, time, phone, then the layout. They are
   * stored as final fields.
   */
  protected DeviceInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceInfoCity, TextView deviceInfoTime, TextView devicePhone,
      LinearLayout phoneDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceInfoCity = deviceInfoCity;
    this.deviceInfoTime = deviceInfoTime;
    this.devicePhone = devicePhone;
    this.phoneDevice = phoneDevice;
  }

  public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

  @Nullable
  public CommunityViewModel getCommunityViewModel() {
    return mCommunityViewModel;
  }

  /**
   * Adds the default component. attachToRoot only matters when root is non-null.
   */
  @NonNull
  public static DeviceInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceInfoListBinding>inflateInternal(inflater, R.layout.device_info_list, root, attachToRoot, component);
  }

  /**
   * Inflates a row with no parent and without attaching it.
   */
  @NonNull
  public static DeviceInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceInfoListBinding>inflateInternal(inflater, R.layout.device_info_list, null, false, component);
  }

  /**
   * Uses the default component and binds against the device_info_list layout id.
   */
  public static DeviceInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceInfoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceInfoListBinding)bind(component, view, R.layout.device_info_list);
  }
}
