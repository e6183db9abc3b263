/*
 * Declares the typed binding for the account management screen: eleven final view references plus
 * a bindable MyViewModel slot, with a subclass supplying setAccountViewModel. Every inflate and
 * bind overload ends in ViewDataBinding's internal inflate or bind with the layout
 * activity_account_management. When no component is passed, the overloads use DataBindingUtil's
 * default component.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public abstract class ActivityAccountManagementBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout accountCancellation;

  @NonNull
  public final ImageView accountMailboxPage;

  @NonNull
  public final TextView accountManagementEmail;

  @NonNull
  public final TextView accountManagementMobile;

  @NonNull
  public final ImageView accountPhonePage;

  @NonNull
  public final ImageView accountRealNamePage;

  @NonNull
  public final RelativeLayout accountyManagementBack;

  @NonNull
  public final RelativeLayout emailVerification;

  @NonNull
  public final RelativeLayout mobilePhone;

  @NonNull
  public final ShapeTextView tvOpenAccount;

  @NonNull
  public final ShapeRelativeLayout userAuthentication;

  /**
   * Backing field for the accountViewModel variable; only subclasses write it, and
   * getAccountViewModel returns it as is, so it stays null until a setter call.
   */
  @Bindable
  protected MyViewModel mAccountViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive already looked up, so this constructor only stores them.
   */
  protected ActivityAccountManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeRelativeLayout accountCancellation, ImageView accountMailboxPage,
      TextView accountManagementEmail, TextView accountManagementMobile, ImageView accountPhonePage,
      ImageView accountRealNamePage, RelativeLayout accountyManagementBack,
      RelativeLayout emailVerification, RelativeLayout mobilePhone, ShapeTextView tvOpenAccount,
      ShapeRelativeLayout userAuthentication) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCancellation = accountCancellation;
    this.accountMailboxPage = accountMailboxPage;
    this.accountManagementEmail = accountManagementEmail;
    this.accountManagementMobile = accountManagementMobile;
    this.accountPhonePage = accountPhonePage;
    this.accountRealNamePage = accountRealNamePage;
    this.accountyManagementBack = accountyManagementBack;
    this.emailVerification = emailVerification;
    this.mobilePhone = mobilePhone;
    this.tvOpenAccount = tvOpenAccount;
    this.userAuthentication = userAuthentication;
  }

  public abstract void setAccountViewModel(@Nullable MyViewModel accountViewModel);

  @Nullable
  public MyViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and delegates, so the deprecated four-argument form
    // stays the single place that names the layout for this path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountManagementBinding>inflateInternal(inflater, R.layout.activity_account_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path, with no parent and no attachment.
    return ViewDataBinding.<ActivityAccountManagementBinding>inflateInternal(inflater, R.layout.activity_account_management, null, false, component);
  }

  public static ActivityAccountManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding runtime which binding class to build for view; the result
    // comes back as ViewDataBinding and is cast to this type.
    return (ActivityAccountManagementBinding)bind(component, view, R.layout.activity_account_management);
  }
}
