/*
 * Holds the back image and two text views of the flash details layout, plus a nullable
 * CommunityViewModel that a subclass sets. Every inflate and bind overload resolves to the
 * activity_flash_details layout. Those without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class ActivityFlashDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final TextView flashDetailsContent;

  @NonNull
  public final TextView flashDetailsTime;

  /**
   * Stays null until setFlashdetailsViewModel runs; getFlashdetailsViewModel returns whatever was
   * last stored.
   */
  @Bindable
  protected CommunityViewModel mFlashdetailsViewModel;

  /**
   * Views arrive already cast by the subclass and are stored once in final fields.
   * _localFieldCount tells the base class how many observable fields this binding uses.
   */
  protected ActivityFlashDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashDetailsBack, TextView flashDetailsContent, TextView flashDetailsTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashDetailsBack = flashDetailsBack;
    this.flashDetailsContent = flashDetailsContent;
    this.flashDetailsTime = flashDetailsTime;
  }

  public abstract void setFlashdetailsViewModel(@Nullable CommunityViewModel flashdetailsViewModel);

  @Nullable
  public CommunityViewModel getFlashdetailsViewModel() {
    return mFlashdetailsViewModel;
  }

  @NonNull
  public static ActivityFlashDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFlashDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityFlashDetailsBinding>inflateInternal(inflater, R.layout.activity_flash_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlashDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFlashDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached view.
    return ViewDataBinding.<ActivityFlashDetailsBinding>inflateInternal(inflater, R.layout.activity_flash_details, null, false, component);
  }

  public static ActivityFlashDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFlashDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from activity_flash_details and casts the result to this
    // type.
    return (ActivityFlashDetailsBinding)bind(component, view, R.layout.activity_flash_details);
  }
}
