/*
 * Declares the typed binding for the ta_list layout, exposing two ImageViews, a TextView and one
 * MyViewModel variable. The LayoutInflater forms forward to inflateInternal with R.layout.ta_list,
 * and the View form goes to ViewDataBinding.bind. Each supplies DataBindingUtil's default
 * component when none is passed and casts the result. The subclass implements setTaViewModel.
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
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class TaListBinding extends ViewDataBinding {
  /**
   * These views are assigned once in the constructor, in the order taImg, taName, taPhoto in which
   * the subclass passes them.
   */
  @NonNull
  public final ImageView taImg;

  @NonNull
  public final TextView taName;

  @NonNull
  public final ImageView taPhoto;

  /**
   * Stores the row's model; getTaViewModel reads it back, and it is null until set.
   */
  @Bindable
  protected MyViewModel mTaViewModel;

  protected TaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView taImg, TextView taName, ImageView taPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taImg = taImg;
    this.taName = taName;
    this.taPhoto = taPhoto;
  }

  public abstract void setTaViewModel(@Nullable MyViewModel taViewModel);

  @Nullable
  public MyViewModel getTaViewModel() {
    return mTaViewModel;
  }

  @NonNull
  public static TaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component so callers need not pass one; the four-argument overload does the
    // work.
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
  public static TaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaListBinding>inflateInternal(inflater, R.layout.ta_list, root, attachToRoot, component);
  }

  @NonNull
  public static TaListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static TaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns the view without a parent, for the caller to attach later.
    return ViewDataBinding.<TaListBinding>inflateInternal(inflater, R.layout.ta_list, null, false, component);
  }

  @NonNull
  public static TaListBinding bind(@NonNull View view) {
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
  public static TaListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for R.layout.ta_list to this type.
    return (TaListBinding)bind(component, view, R.layout.ta_list);
  }
}
