/*
 * Declares the binding type for activity_verified_email_address: five text views and a back image
 * found by id, plus a bindable EmailViewModel slot. Inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads wrap a view already
 * inflated. Each path uses the default component unless one is passed. The abstract
 * setVerViewModel leaves storing the model to a subclass, and getVerViewModel reads the field
 * back.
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
import com.norvafen.roro.viewmodel.login.EmailViewModel;

/**
 * Binding for layout activity_verified_email_address: 6 views with ids and the variable verViewModel, typed as EmailViewModel.
 */
public abstract class ActivityVerifiedEmailAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationMailbox;

  @NonNull
  public final TextView currentlyAuthenticated;

  @NonNull
  public final TextView emailVerificationAddress;

  @NonNull
  public final ImageView emailVerificationBack;

  @NonNull
  public final TextView modifyEmail;

  @NonNull
  public final TextView upEmailAddress;

  /**
   * Backing field returned by getVerViewModel; it starts null as a field default until a subclass
   * setter stores a model.
   */
  @Bindable
  protected EmailViewModel mVerViewModel;

  protected ActivityVerifiedEmailAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authenticationMailbox,
      TextView currentlyAuthenticated,
      TextView emailVerificationAddress,
      ImageView emailVerificationBack,
      TextView modifyEmail,
      TextView upEmailAddress) {
    // The six views are stored after the base is initialised, in the order the subclass passes
    // them.
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationMailbox = authenticationMailbox;
    this.currentlyAuthenticated = currentlyAuthenticated;
    this.emailVerificationAddress = emailVerificationAddress;
    this.emailVerificationBack = emailVerificationBack;
    this.modifyEmail = modifyEmail;
    this.upEmailAddress = upEmailAddress;
  }

  public abstract void setVerViewModel(@Nullable EmailViewModel verViewModel);

  @Nullable
  public EmailViewModel getVerViewModel() {
    return mVerViewModel;
  }

  @NonNull
  public static ActivityVerifiedEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifiedEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityVerifiedEmailAddressBinding>inflateInternal(inflater, R.layout.activity_verified_email_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerifiedEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifiedEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the root, and it gets no parent layout params.
    return ViewDataBinding.<ActivityVerifiedEmailAddressBinding>inflateInternal(inflater, R.layout.activity_verified_email_address, null, false, component);
  }

  public static ActivityVerifiedEmailAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifiedEmailAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind make the matching binding for the view, and the
    // result is cast to this type.
    return (ActivityVerifiedEmailAddressBinding)bind(component, view, R.layout.activity_verified_email_address);
  }
}
