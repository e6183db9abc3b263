/*
 * Declares the data-binding holder for the mobile password reset layout: final references to two
 * ShapeEditText inputs, three ImageViews and a ShapeButton, plus a bindable
 * RetrievePasswordViewModel slot. All inflate overloads end in inflateInternal with the
 * activity_reset_mobile_password resource, and both bind overloads go through the library's bind
 * lookup for it, so callers receive an instance of a concrete subclass. The model setter is
 * abstract and left to that subclass, while the getter reads the protected field the setter
 * writes.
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

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel;

public abstract class ActivityResetMobilePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditText btDatePassword;

  @NonNull
  public final ShapeEditText btPassword;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final ImageView passwordsVisibleIcon;

  @NonNull
  public final ShapeButton resetMobileBt;

  @NonNull
  public final ImageView resetMobilePasswordBack;

  /**
   * Written by the subclass's setMobilePasswordViewModel and read by getMobilePasswordViewModel;
   * null until a model has been set.
   */
  @Bindable
  protected RetrievePasswordViewModel mMobilePasswordViewModel;

  /**
   * The parameter order here fixes how the subclass must pass its mapped views; the body stores
   * each one unchanged after handing _localFieldCount to the superclass.
   */
  protected ActivityResetMobilePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeEditText btDatePassword, ShapeEditText btPassword,
      ImageView passwordVisibleIcon, ImageView passwordsVisibleIcon, ShapeButton resetMobileBt,
      ImageView resetMobilePasswordBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDatePassword = btDatePassword;
    this.btPassword = btPassword;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.passwordsVisibleIcon = passwordsVisibleIcon;
    this.resetMobileBt = resetMobileBt;
    this.resetMobilePasswordBack = resetMobilePasswordBack;
  }

  public abstract void setMobilePasswordViewModel(
      @Nullable RetrievePasswordViewModel mobilePasswordViewModel);

  @Nullable
  public RetrievePasswordViewModel getMobilePasswordViewModel() {
    return mMobilePasswordViewModel;
  }

  @NonNull
  public static ActivityResetMobilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and then follows the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetMobilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetMobilePasswordBinding>inflateInternal(inflater, R.layout.activity_reset_mobile_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetMobilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetMobilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the returned root has no layout params from a
    // container until the caller adds it.
    return ViewDataBinding.<ActivityResetMobilePasswordBinding>inflateInternal(inflater, R.layout.activity_reset_mobile_password, null, false, component);
  }

  public static ActivityResetMobilePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetMobilePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from activity_reset_mobile_password, the resource handed
    // to the lookup.
    return (ActivityResetMobilePasswordBinding)bind(component, view, R.layout.activity_reset_mobile_password);
  }
}
