/*
 * Declares the data-binding holder for activity_chang_mobile_number: final references to eight
 * child views plus one bindable ChangePasswordViewModel variable. The static inflate and bind
 * helpers delegate to ViewDataBinding, which resolves the concrete binding for this layout.
 * Overloads without a component argument pass DataBindingUtil's default component. A subclass
 * supplies the view-model setter, while the getter here reads the protected field that the setter
 * fills.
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
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

/**
 * Abstract because setChangMobileNumberViewModel has no body here, so instances come from the
 * inflate and bind helpers or from a subclass.
 */
public abstract class ActivityChangMobileNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationPhoneNumber;

  @NonNull
  public final ShapeTextView countryCode;

  @NonNull
  public final ShapeRelativeLayout countryCodeLayout;

  @NonNull
  public final ShapeTextView countryCodee;

  @NonNull
  public final ShapeButton immediateVerification;

  @NonNull
  public final ImageView mobileNumberBack;

  @NonNull
  public final TextView phoneBoundAccount;

  @NonNull
  public final ShapeEditText phoneNumber;

  /**
   * Null until a view model is set; the getter returns it as is.
   */
  @Bindable
  protected ChangePasswordViewModel mChangMobileNumberViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots for observable fields
   * by it.
   */
  protected ActivityChangMobileNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authenticationPhoneNumber, ShapeTextView countryCode,
      ShapeRelativeLayout countryCodeLayout, ShapeTextView countryCodee,
      ShapeButton immediateVerification, ImageView mobileNumberBack, TextView phoneBoundAccount,
      ShapeEditText phoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationPhoneNumber = authenticationPhoneNumber;
    this.countryCode = countryCode;
    this.countryCodeLayout = countryCodeLayout;
    this.countryCodee = countryCodee;
    this.immediateVerification = immediateVerification;
    this.mobileNumberBack = mobileNumberBack;
    this.phoneBoundAccount = phoneBoundAccount;
    this.phoneNumber = phoneNumber;
  }

  public abstract void setChangMobileNumberViewModel(
      @Nullable ChangePasswordViewModel ChangMobileNumberViewModel);

  @Nullable
  public ChangePasswordViewModel getChangMobileNumberViewModel() {
    return mChangMobileNumberViewModel;
  }

  @NonNull
  public static ActivityChangMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app sets one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding found for it.
    return ViewDataBinding.<ActivityChangMobileNumberBinding>inflateInternal(inflater, R.layout.activity_chang_mobile_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form but with no parent and no attach, so the root has no
    // container layout params.
    return ViewDataBinding.<ActivityChangMobileNumberBinding>inflateInternal(inflater, R.layout.activity_chang_mobile_number, null, false, component);
  }

  @NonNull
  public static ActivityChangMobileNumberBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangMobileNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding resolves the binding for this view and layout id, and the result is cast to
    // this type.
    return (ActivityChangMobileNumberBinding)bind(component, view, R.layout.activity_chang_mobile_number);
  }
}
