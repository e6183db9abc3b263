/*
 * Gives typed handles to the eleven id-bearing views of activity_setting and holds the
 * settingViewModel variable. Every static entry point ends in a ViewDataBinding library call keyed
 * by R.layout.activity_setting. The resulting binding receives its views through the protected
 * constructor and supplies the abstract setter. The model reference lives in mSettingViewModel:
 * the implementing setter writes it and the getter reads it.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Binding for layout activity_setting: 11 views with ids and the variable settingViewModel, typed as MainViewModel.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout accountManagement;

  @NonNull
  public final RelativeLayout accountSwitching;

  @NonNull
  public final RelativeLayout asRegards;

  @NonNull
  public final RelativeLayout common;

  @NonNull
  public final RelativeLayout communitySetup;

  @NonNull
  public final LinearLayout lineSwitch;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final RelativeLayout marketSetting;

  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final RelativeLayout securitySetting;

  @NonNull
  public final ImageView settingBack;

  /**
   * Stays null until setSettingViewModel runs. It is protected so the implementing class can
   * assign it, and getSettingViewModel returns it unchanged.
   */
  @Bindable
  protected MainViewModel mSettingViewModel;

  /**
   * Subclasses must pass the views in exactly this positional order. Each view is stored once in a
   * final field, so a handle cannot be swapped after construction.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout accountManagement,
      RelativeLayout accountSwitching,
      RelativeLayout asRegards,
      RelativeLayout common,
      RelativeLayout communitySetup,
      LinearLayout lineSwitch,
      TextView logOut,
      RelativeLayout marketSetting,
      RelativeLayout privacy,
      RelativeLayout securitySetting,
      ImageView settingBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountManagement = accountManagement;
    this.accountSwitching = accountSwitching;
    this.asRegards = asRegards;
    this.common = common;
    this.communitySetup = communitySetup;
    this.lineSwitch = lineSwitch;
    this.logOut = logOut;
    this.marketSetting = marketSetting;
    this.privacy = privacy;
    this.securitySetting = securitySetting;
    this.settingBack = settingBack;
  }

  /**
   * Null is accepted; in ActivitySettingBindingImpl it simply replaces the stored reference.
   */
  public abstract void setSettingViewModel(@Nullable MainViewModel settingViewModel);

  @Nullable
  public MainViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  /**
   * Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflation, so the new tree is added under root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated views detached and without a container.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, and the cast narrows it to this layout's
    // type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
