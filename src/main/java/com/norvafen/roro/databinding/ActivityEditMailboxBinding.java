/*
 * Holds typed references to the activity_edit_mailbox layout's views, including a
 * VerificationCodeView and a ShapeButton, plus the EmailViewModel variable the layout declares.
 * Static inflate and bind factories reach ViewDataBinding through overloads that take a binding
 * component. A subclass supplies the found views to the protected constructor and implements the
 * view model setter.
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

/**
 * Callers only see this type; the concrete subclass is produced by the factories.
 */
public abstract class ActivityEditMailboxBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationEmailAddress;

  @NonNull
  public final ImageView editMailboxBack;

  @NonNull
  public final ShapeButton immediateVerification;

  @NonNull
  public final VerificationCodeView mobileNumberVerificationCode;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected EmailViewModel mEmailsViewModel;

  /**
   * The seven view arguments must come in exactly this order, since four are TextViews and
   * swapping any two would still compile.
   */
  protected ActivityEditMailboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authenticationEmailAddress, ImageView editMailboxBack,
      ShapeButton immediateVerification, VerificationCodeView mobileNumberVerificationCode,
      TextView resendTextView, TextView tvEmail, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationEmailAddress = authenticationEmailAddress;
    this.editMailboxBack = editMailboxBack;
    this.immediateVerification = immediateVerification;
    this.mobileNumberVerificationCode = mobileNumberVerificationCode;
    this.resendTextView = resendTextView;
    this.tvEmail = tvEmail;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass and reached through setVariable as well.
   */
  public abstract void setEmailsViewModel(@Nullable EmailViewModel emailsViewModel);

  @Nullable
  public EmailViewModel getEmailsViewModel() {
    return mEmailsViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated view is added to root, and a
   * non-null root provides layout params either way.
   */
  @NonNull
  public static ActivityEditMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMailboxBinding>inflateInternal(inflater, R.layout.activity_edit_mailbox, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no container layout
   * params.
   */
  @Deprecated
  @NonNull
  public static ActivityEditMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMailboxBinding>inflateInternal(inflater, R.layout.activity_edit_mailbox, null, false, component);
  }

  /**
   * For a view already inflated from activity_edit_mailbox; nothing new is inflated.
   */
  public static ActivityEditMailboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMailboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for the view, and the base-typed
    // result is cast.
    return (ActivityEditMailboxBinding)bind(component, view, R.layout.activity_edit_mailbox);
  }
}
