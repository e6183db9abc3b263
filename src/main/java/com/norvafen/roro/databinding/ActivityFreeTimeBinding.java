/*
 * Declares the free time screen's views and a nullable MyViewModel that a subclass sets. The views
 * are a back image, three ShapeRelativeLayout containers and three ImageViews. All inflate and
 * bind overloads resolve to activity_free_time, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivityFreeTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView marketSettingBack;

  /**
   * radioButtonO is a separate view from radioButtonOne; the subclass fills it from slot 7, the
   * slot after rl3.
   */
  @NonNull
  public final ImageView radioButtonO;

  @NonNull
  public final ImageView radioButtonOne;

  @NonNull
  public final ImageView radioButtonTwo;

  @NonNull
  public final ShapeRelativeLayout rl1;

  @NonNull
  public final ShapeRelativeLayout rl2;

  @NonNull
  public final ShapeRelativeLayout rl3;

  /**
   * Null until setFreeViewModel stores a model.
   */
  @Bindable
  protected MyViewModel mFreeViewModel;

  /**
   * The seven views are stored in final fields. The subclass passes them in this parameter order,
   * which differs from their slot order.
   */
  protected ActivityFreeTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView marketSettingBack, ImageView radioButtonO, ImageView radioButtonOne,
      ImageView radioButtonTwo, ShapeRelativeLayout rl1, ShapeRelativeLayout rl2,
      ShapeRelativeLayout rl3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marketSettingBack = marketSettingBack;
    this.radioButtonO = radioButtonO;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
  }

  public abstract void setFreeViewModel(@Nullable MyViewModel freeViewModel);

  @Nullable
  public MyViewModel getFreeViewModel() {
    return mFreeViewModel;
  }

  @NonNull
  public static ActivityFreeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view stays detached.
    return ViewDataBinding.<ActivityFreeTimeBinding>inflateInternal(inflater, R.layout.activity_free_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFreeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view.
    return ViewDataBinding.<ActivityFreeTimeBinding>inflateInternal(inflater, R.layout.activity_free_time, null, false, component);
  }

  public static ActivityFreeTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFreeTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an activity_free_time view to this type.
    return (ActivityFreeTimeBinding)bind(component, view, R.layout.activity_free_time);
  }
}
