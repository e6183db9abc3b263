/*
 * Declares the data-binding class for the activity_market_setting layout, which has fourteen view
 * fields: two ConstraintLayouts, three ImageViews, six TextViews, a RadioGroup and two
 * RadioButtons. The class is abstract, and ViewDataBinding's inflateInternal and bind create the
 * concrete instance for this layout ID and pass the views into the constructor. Each factory
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(), and each of those ends in inflateInternal or
 * ViewDataBinding.bind. The layout variable is stored in mMarketSettingViewModel, set by the
 * subclass and read through the getter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivityMarketSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final TextView flush;

  @NonNull
  public final TextView greenRise;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final RadioGroup introducerRadioGroup;

  @NonNull
  public final ImageView marketSettingBack;

  @NonNull
  public final RadioButton radioButtonOne;

  @NonNull
  public final RadioButton radioButtonTwo;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv22;

  @Bindable
  protected MainViewModel mMarketSettingViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields tracked; the
   * view arguments follow the alphabetical order of the fields.
   */
  protected ActivityMarketSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cl1, ConstraintLayout cl2, TextView flush,
      TextView greenRise, ImageView img1, ImageView img2, RadioGroup introducerRadioGroup,
      ImageView marketSettingBack, RadioButton radioButtonOne, RadioButton radioButtonTwo,
      TextView tv11, TextView tv12, TextView tv21, TextView tv22) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.flush = flush;
    this.greenRise = greenRise;
    this.img1 = img1;
    this.img2 = img2;
    this.introducerRadioGroup = introducerRadioGroup;
    this.marketSettingBack = marketSettingBack;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv21 = tv21;
    this.tv22 = tv22;
  }

  /**
   * Implemented by the concrete subclass; getMarketSettingViewModel returns whatever this setter
   * last stored.
   */
  public abstract void setMarketSettingViewModel(@Nullable MainViewModel marketSettingViewModel);

  @Nullable
  public MainViewModel getMarketSettingViewModel() {
    return mMarketSettingViewModel;
  }

  @NonNull
  public static ActivityMarketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is null unless the app has registered one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_market_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMarketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_market_setting under root, attaching only when
    // attachToRoot is true, and returns the binding built for that layout ID.
    return ViewDataBinding.<ActivityMarketSettingBinding>inflateInternal(inflater, R.layout.activity_market_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_market_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMarketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root is detached and carries no container
    // layout params.
    return ViewDataBinding.<ActivityMarketSettingBinding>inflateInternal(inflater, R.layout.activity_market_setting, null, false, component);
  }

  public static ActivityMarketSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMarketSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_market_setting, so the view must be the root of a
    // tree inflated from that layout for the cast to hold.
    return (ActivityMarketSettingBinding)bind(component, view, R.layout.activity_market_setting);
  }
}
