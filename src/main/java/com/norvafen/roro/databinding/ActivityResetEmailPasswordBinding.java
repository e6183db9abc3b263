/*
 * Declares the data-binding holder for the email password reset layout: final references to two
 * ShapeEditText inputs, three ImageViews and a ShapeButton, plus a bindable
 * RetrievePasswordViewModel slot. Every inflate overload ends in inflateInternal with the same
 * layout resource, and both bind overloads go through the library's bind lookup for that resource,
 * so callers receive an instance of a concrete subclass. The model setter is left abstract for
 * that subclass, while the getter reads the protected field the setter writes.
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

public abstract class ActivityResetEmailPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditText btDatePassword;

  @NonNull
  public final ShapeEditText btPassword;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final ImageView passwordsVisibleIcon;

  @NonNull
  public final ImageView resetEmailPasswordBack;

  @NonNull
  public final ShapeButton resetMobileBt;

  /**
   * Written by the subclass's setter and read by getEmailPasswordViewModel; null until a model has
   * been set.
   */
  @Bindable
  protected RetrievePasswordViewModel mEmailPasswordViewModel;

  /**
   * _localFieldCount goes to the superclass unchanged, and each view argument is stored as given
   * in its final field.
   */
  protected ActivityResetEmailPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeEditText btDatePassword, ShapeEditText btPassword,
      ImageView passwordVisibleIcon, ImageView passwordsVisibleIcon,
      ImageView resetEmailPasswordBack, ShapeButton resetMobileBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDatePassword = btDatePassword;
    this.btPassword = btPassword;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.passwordsVisibleIcon = passwordsVisibleIcon;
    this.resetEmailPasswordBack = resetEmailPasswordBack;
    this.resetMobileBt = resetMobileBt;
  }

  public abstract void setEmailPasswordViewModel(
      @Nullable RetrievePasswordViewModel emailPasswordViewModel);

  @Nullable
  public RetrievePasswordViewModel getEmailPasswordViewModel() {
    return mEmailPasswordViewModel;
  }

  @NonNull
  public static ActivityResetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil and then takes the same path as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetEmailPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_email_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityResetEmailPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_email_password, null, false, component);
  }

  public static ActivityResetEmailPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetEmailPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_reset_email_password, the
    // resource passed to the lookup.
    return (ActivityResetEmailPasswordBinding)bind(component, view, R.layout.activity_reset_email_password);
  }
}
