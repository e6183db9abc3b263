/*
 * Declares typed references to the auto-exit layout's views: four selectable rows, each with an
 * indicator image, a back image and a radio group of four buttons. It also declares the bindable
 * view-model slot. Every inflate and bind helper ends in the data binding library's
 * inflateInternal or bind with the activity_auto_exit layout. A concrete subclass fills the fields
 * through the protected constructor and implements the setter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivityAutoExitBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView autoFifteenImg;
  @NonNull
  public final ShapeRelativeLayout autoFifteenMinutes;
  @NonNull
  public final ImageView autoFiveImg;
  @NonNull
  public final ShapeRelativeLayout autoFiveMinutes;
  @NonNull
  public final ImageView autoKeepLoggedImg;
  @NonNull
  public final ShapeRelativeLayout autoKeepLoggedIns;
  @NonNull
  public final ImageView autoThirtyImg;
  @NonNull
  public final ShapeRelativeLayout autoThirtyMinutes;
  @NonNull
  public final RadioGroup introducerRadioGroup;
  @NonNull
  public final ImageView marketSettingBack;
  @NonNull
  public final RadioButton radioButtonO;
  @NonNull
  public final RadioButton radioButtonOne;
  @NonNull
  public final RadioButton radioButtonOo;
  @NonNull
  public final RadioButton radioButtonTwo;
  @Bindable
  protected MyViewModel mAutoViewModel;

  /**
   * localFieldCount is the number of observed fields, passed on to ViewDataBinding. The views
   * arrive already cast by the subclass and are stored as they are.
   */
  protected ActivityAutoExitBinding(Object bindingComponent, View root, int localFieldCount, ImageView autoFifteenImg, ShapeRelativeLayout autoFifteenMinutes, ImageView autoFiveImg, ShapeRelativeLayout autoFiveMinutes, ImageView autoKeepLoggedImg, ShapeRelativeLayout autoKeepLoggedIns, ImageView autoThirtyImg, ShapeRelativeLayout autoThirtyMinutes, RadioGroup introducerRadioGroup, ImageView marketSettingBack, RadioButton radioButtonO, RadioButton radioButtonOne, RadioButton radioButtonOo, RadioButton radioButtonTwo) {
    super(bindingComponent, root, localFieldCount);
    this.autoFifteenImg = autoFifteenImg;
    this.autoFifteenMinutes = autoFifteenMinutes;
    this.autoFiveImg = autoFiveImg;
    this.autoFiveMinutes = autoFiveMinutes;
    this.autoKeepLoggedImg = autoKeepLoggedImg;
    this.autoKeepLoggedIns = autoKeepLoggedIns;
    this.autoThirtyImg = autoThirtyImg;
    this.autoThirtyMinutes = autoThirtyMinutes;
    this.introducerRadioGroup = introducerRadioGroup;
    this.marketSettingBack = marketSettingBack;
    this.radioButtonO = radioButtonO;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonOo = radioButtonOo;
    this.radioButtonTwo = radioButtonTwo;
  }

  /**
   * Implemented by the concrete subclass; the getter below reads the same field that the subclass
   * writes.
   */
  public abstract void setAutoViewModel(@Nullable MyViewModel autoViewModel);

  @Nullable
  public MyViewModel getAutoViewModel() {
    return this.mAutoViewModel;
  }

  @NonNull
  public static ActivityAutoExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, 
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding for activity_auto_exit; the cast assumes that
    // layout maps to this type.
    return (ActivityAutoExitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_auto_exit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAutoExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, 
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload with a root, except that the view is never attached and has no parent
    // for layout parameters.
    return (ActivityAutoExitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_auto_exit, null, false, component);
  }

  @NonNull
  public static ActivityAutoExitBinding bind(@NonNull View view) {
    return bind(view, 
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoExitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated activity_auto_exit tree for the returned
    // binding to be of this type.
    return (ActivityAutoExitBinding)bind(component, view, R.layout.activity_auto_exit);
  }
}
