/*
 * Declares the data-binding class for the mobile-number verification screen. It exposes the
 * phone-number text, verify button, back image, code-entry view and resend text, plus a bindable
 * ChangePasswordViewModel. The static inflate and bind factories route through ViewDataBinding
 * with layout activity_up_mobile_number. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the view fields through the
 * constructor and implements setUpMobileViewModel.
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

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.tuo.customview.VerificationCodeView;

public abstract class ActivityUpMobileNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationPhoneNumber;

  @NonNull
  public final ShapeButton immediateVerification;

  @NonNull
  public final ImageView mobileNumberBack;

  /**
   * The code-entry widget comes from com.tuo.customview rather than being a framework EditText.
   */
  @NonNull
  public final VerificationCodeView mobileNumberVerificationCode;

  @NonNull
  public final TextView resendTextView;

  /**
   * Holds the last model passed to setUpMobileViewModel; getUpMobileViewModel returns it, and it
   * is null until set.
   */
  @Bindable
  protected ChangePasswordViewModel mUpMobileViewModel;

  /**
   * The view parameters come in alphabetical field order, and the subclass picks each one out of
   * its own array slot. Reordering these parameters means updating that call to match.
   */
  protected ActivityUpMobileNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authenticationPhoneNumber, ShapeButton immediateVerification,
      ImageView mobileNumberBack, VerificationCodeView mobileNumberVerificationCode,
      TextView resendTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationPhoneNumber = authenticationPhoneNumber;
    this.immediateVerification = immediateVerification;
    this.mobileNumberBack = mobileNumberBack;
    this.mobileNumberVerificationCode = mobileNumberVerificationCode;
    this.resendTextView = resendTextView;
  }

  public abstract void setUpMobileViewModel(@Nullable ChangePasswordViewModel upMobileViewModel);

  @Nullable
  public ChangePasswordViewModel getUpMobileViewModel() {
    return mUpMobileViewModel;
  }

  @NonNull
  public static ActivityUpMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root when one is given, attaching only if attachToRoot is true.
    return ViewDataBinding.<ActivityUpMobileNumberBinding>inflateInternal(inflater, R.layout.activity_up_mobile_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ActivityUpMobileNumberBinding>inflateInternal(inflater, R.layout.activity_up_mobile_number, null, false, component);
  }

  public static ActivityUpMobileNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpMobileNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind produces for this layout id.
    return (ActivityUpMobileNumberBinding)bind(component, view, R.layout.activity_up_mobile_number);
  }
}
