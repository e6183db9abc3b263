/*
 * Declares the views of the email verification code layout and the nullable EmailViewModel slot
 * that an implementing subclass fills in. Every static inflate and bind method ends at
 * inflateInternal or ViewDataBinding.bind with the activity_email_verificationcode layout. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.tuo.customview.VerificationCodeView;

public abstract class ActivityEmailVerificationcodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailVerificationAddress;

  @NonNull
  public final ImageView emailVerificationBack;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final ShapeButton sendConfirmationEmail;

  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Null until setEmailverViewModel stores a model; the getter returns it unchanged.
   */
  @Bindable
  protected EmailViewModel mEmailverViewModel;

  /**
   * The subclass passes each view already cast from its slot, and the views are stored once in
   * final fields. _localFieldCount goes to the base class as the number of observable fields this
   * binding may register.
   */
  protected ActivityEmailVerificationcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emailVerificationAddress, ImageView emailVerificationBack,
      TextView resendTextView, ShapeButton sendConfirmationEmail,
      VerificationCodeView verificationCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailVerificationAddress = emailVerificationAddress;
    this.emailVerificationBack = emailVerificationBack;
    this.resendTextView = resendTextView;
    this.sendConfirmationEmail = sendConfirmationEmail;
    this.verificationCode = verificationCode;
  }

  /**
   * Left to the subclass, which decides whether storing the model also marks bindings dirty.
   */
  public abstract void setEmailverViewModel(@Nullable EmailViewModel emailverViewModel);

  @Nullable
  public EmailViewModel getEmailverViewModel() {
    return mEmailverViewModel;
  }

  @NonNull
  public static ActivityEmailVerificationcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailVerificationcodeBinding>inflateInternal(inflater, R.layout.activity_email_verificationcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailVerificationcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false inflates a detached view with no parent layout parameters.
    return ViewDataBinding.<ActivityEmailVerificationcodeBinding>inflateInternal(inflater, R.layout.activity_email_verificationcode, null, false, component);
  }

  public static ActivityEmailVerificationcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailVerificationcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from activity_email_verificationcode and casts the result to
    // this type.
    return (ActivityEmailVerificationcodeBinding)bind(component, view, R.layout.activity_email_verificationcode);
  }
}
