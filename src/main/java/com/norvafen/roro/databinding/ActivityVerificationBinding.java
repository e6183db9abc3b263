/*
 * Declares the binding type for activity_verification: two text views, a back image and a custom
 * VerificationCodeView, plus a bindable RegisterViewModel slot. Inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap an already inflated
 * view. Both use the default component unless one is given. The subclass implements
 * setVerificationViewModel.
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
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.tuo.customview.VerificationCodeView;

/**
 * Binding for layout activity_verification: 4 views with ids and the variable verificationViewModel, typed as RegisterViewModel.
 */
public abstract class ActivityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView immediateVerification;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final ImageView verificationBack;

  /**
   * The view at this id must be a VerificationCodeView, or the cast that fills this field fails.
   */
  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Backing field for getVerificationViewModel; the setter that fills it is abstract.
   */
  @Bindable
  protected RegisterViewModel mVerificationViewModel;

  protected ActivityVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView immediateVerification,
      TextView resendTextView,
      ImageView verificationBack,
      VerificationCodeView verificationCode) {
    // The views are stored after the base is set up, and each field keeps the view the subclass
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.immediateVerification = immediateVerification;
    this.resendTextView = resendTextView;
    this.verificationBack = verificationBack;
    this.verificationCode = verificationCode;
  }

  public abstract void setVerificationViewModel(@Nullable RegisterViewModel verificationViewModel);

  @Nullable
  public RegisterViewModel getVerificationViewModel() {
    return mVerificationViewModel;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the deprecated overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVerificationBinding>inflateInternal(inflater, R.layout.activity_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the root unattached and without parent layout params.
    return ViewDataBinding.<ActivityVerificationBinding>inflateInternal(inflater, R.layout.activity_verification, null, false, component);
  }

  public static ActivityVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to make for the view, and the result
    // is cast to this type.
    return (ActivityVerificationBinding)bind(component, view, R.layout.activity_verification);
  }
}
