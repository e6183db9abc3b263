/*
 * Declares the data-binding contract for the activity_security_setting layout: final references to
 * eight of its views plus one bindable MainViewModel variable. Every inflate and bind overload
 * hands off to ViewDataBinding helpers with this layout's id and a binding component. Because this
 * class is abstract, whatever they return is a subclass, which supplies the variable setter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivitySecuritySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout autoExitRelative;

  @NonNull
  public final RelativeLayout changePassword;

  @NonNull
  public final ImageView changingPasswordPage;

  @NonNull
  public final RelativeLayout freeTimeRelative;

  @NonNull
  public final RelativeLayout loginDeviceRelative;

  @NonNull
  public final RelativeLayout rlChangeTradePwd;

  @NonNull
  public final ImageView securitySettingBack;

  @NonNull
  public final TextView tvAutoLoginState;

  @Bindable
  protected MainViewModel mSecuritySettingViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the root and views
   * come from the subclass that found them.
   */
  protected ActivitySecuritySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout autoExitRelative, RelativeLayout changePassword, ImageView changingPasswordPage,
      RelativeLayout freeTimeRelative, RelativeLayout loginDeviceRelative,
      RelativeLayout rlChangeTradePwd, ImageView securitySettingBack, TextView tvAutoLoginState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoExitRelative = autoExitRelative;
    this.changePassword = changePassword;
    this.changingPasswordPage = changingPasswordPage;
    this.freeTimeRelative = freeTimeRelative;
    this.loginDeviceRelative = loginDeviceRelative;
    this.rlChangeTradePwd = rlChangeTradePwd;
    this.securitySettingBack = securitySettingBack;
    this.tvAutoLoginState = tvAutoLoginState;
  }

  public abstract void setSecuritySettingViewModel(@Nullable MainViewModel securitySettingViewModel);

  @Nullable
  public MainViewModel getSecuritySettingViewModel() {
    return mSecuritySettingViewModel;
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil.setDefaultComponent installed, which is null if none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type; inflateInternal inflates the layout by id,
    // honoring root and attachToRoot, and builds the binding for it.
    return ViewDataBinding.<ActivitySecuritySettingBinding>inflateInternal(inflater, R.layout.activity_security_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySecuritySettingBinding>inflateInternal(inflater, R.layout.activity_security_setting, null, false, component);
  }

  public static ActivitySecuritySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecuritySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the general bind which layout view belongs to, so view is expected to be
    // the root of activity_security_setting.
    return (ActivitySecuritySettingBinding)bind(component, view, R.layout.activity_security_setting);
  }
}
