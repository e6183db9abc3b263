/*
 * Declares the data binding type for the change password screen. The nine views are final public
 * fields filled once by the protected constructor, and the view model sits in a protected field
 * that a subclass writes through the abstract setter. The static inflate and bind methods all
 * delegate to ViewDataBinding with R.layout.activity_change_password, and the overloads without a
 * component argument supply DataBindingUtil's default component.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

/**
 * Binding for layout activity_change_password: 9 views with ids and the variable changepasswordViewModel.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  /**
   * Every view field is non-null and final, assigned only in the constructor from the argument of
   * the same name.
   */
  @NonNull
  public final ShapeEditText btDataPassword;

  @NonNull
  public final ShapeEditText btPassword;

  @NonNull
  public final ImageView changePasswordBack;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final ImageView passwordsVisibleIcon;

  @NonNull
  public final TextView sendEmailVerificationCode;

  @NonNull
  public final ShapeRelativeLayout sendEmailVerificationCodeBt;

  @NonNull
  public final TextView sendSmsVerificationCode;

  @NonNull
  public final ShapeRelativeLayout sendSmsVerificationCodeBtn;

  @Bindable
  protected ChangePasswordViewModel mChangepasswordViewModel;

  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeEditText btDataPassword,
      ShapeEditText btPassword,
      ImageView changePasswordBack,
      ImageView passwordVisibleIcon,
      ImageView passwordsVisibleIcon,
      TextView sendEmailVerificationCode,
      ShapeRelativeLayout sendEmailVerificationCodeBt,
      TextView sendSmsVerificationCode,
      ShapeRelativeLayout sendSmsVerificationCodeBtn) {
    // _localFieldCount sizes the base class's table of observed local fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDataPassword = btDataPassword;
    this.btPassword = btPassword;
    this.changePasswordBack = changePasswordBack;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.passwordsVisibleIcon = passwordsVisibleIcon;
    this.sendEmailVerificationCode = sendEmailVerificationCode;
    this.sendEmailVerificationCodeBt = sendEmailVerificationCodeBt;
    this.sendSmsVerificationCode = sendSmsVerificationCode;
    this.sendSmsVerificationCodeBtn = sendSmsVerificationCodeBtn;
  }

  public abstract void setChangepasswordViewModel(@Nullable ChangePasswordViewModel changepasswordViewModel);

  @Nullable
  public ChangePasswordViewModel getChangepasswordViewModel() {
    return mChangepasswordViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the view
   * itself.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * not attached.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_change_password layout; the base bind result is
   * cast to this type.
   */
  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
