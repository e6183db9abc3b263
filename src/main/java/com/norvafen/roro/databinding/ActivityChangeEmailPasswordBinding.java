/*
 * Declares the data-binding holder for activity_change_email_password: final references to five
 * child views, including a VerificationCodeView, plus one bindable ChangePasswordViewModel
 * variable. Creating and binding go through ViewDataBinding, which resolves the concrete binding
 * for the layout. The component-free overloads forward DataBindingUtil's default component. Only
 * the getter is implemented here; the setter that fills the field is left to a subclass.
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

/**
 * Abstract because the view-model setter has no body here.
 */
public abstract class ActivityChangeEmailPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationEmailAddress;

  @NonNull
  public final VerificationCodeView changeEmailVerificationCode;

  @NonNull
  public final ImageView editMailboxBack;

  @NonNull
  public final ShapeButton immediateVerification;

  @NonNull
  public final TextView resendTextView;

  /**
   * Holds whatever the subclass setter stored; it stays null until that setter runs.
   */
  @Bindable
  protected ChangePasswordViewModel mChangeEmailPasswordViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding to size its observer slots.
   */
  protected ActivityChangeEmailPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authenticationEmailAddress,
      VerificationCodeView changeEmailVerificationCode, ImageView editMailboxBack,
      ShapeButton immediateVerification, TextView resendTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationEmailAddress = authenticationEmailAddress;
    this.changeEmailVerificationCode = changeEmailVerificationCode;
    this.editMailboxBack = editMailboxBack;
    this.immediateVerification = immediateVerification;
    this.resendTextView = resendTextView;
  }

  public abstract void setChangeEmailPasswordViewModel(
      @Nullable ChangePasswordViewModel ChangeEmailPasswordViewModel);

  @Nullable
  public ChangePasswordViewModel getChangeEmailPasswordViewModel() {
    return mChangeEmailPasswordViewModel;
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only shapes the layout
    // params.
    return ViewDataBinding.<ActivityChangeEmailPasswordBinding>inflateInternal(inflater, R.layout.activity_change_email_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root itself.
    return ViewDataBinding.<ActivityChangeEmailPasswordBinding>inflateInternal(inflater, R.layout.activity_change_email_password, null, false, component);
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeEmailPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding resolves the binding for this view and layout id, and the result is cast to
    // this type.
    return (ActivityChangeEmailPasswordBinding)bind(component, view, R.layout.activity_change_email_password);
  }
}
