/*
 * Holds typed references to the views of the register screen layout, plus a bindable register view
 * model slot and static factories that build the holder. The factories either inflate
 * R.layout.activity_register or attach to a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which return the concrete subclass that
 * looks up the views. The view fields are set once in the constructor and are final, so callers
 * can read them as soon as a factory returns. The view model is kept apart and stays null until
 * setRegisterViewModel stores one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.youth.banner.Banner;

/**
 * Abstract, so view lookup and the variable setter live in the implementing subclass, while this
 * type fixes the public shape that activity code is written against.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null and arrives already cast. A layout change that drops or
   * retypes an id must change the matching field and constructor parameter together.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btPhonePasswordLogin;

  @NonNull
  public final Button btPhoneSend;

  @NonNull
  public final ShapeCheckBox checkbox;

  @NonNull
  public final ShapeCheckBox checkboxEmail;

  @NonNull
  public final TextView checkboxTextEmailName;

  @NonNull
  public final TextView checkboxTextName;

  @NonNull
  public final ShapeTextView countryCode;

  @NonNull
  public final ShapeRelativeLayout countryCodeLayout;

  @NonNull
  public final ShapeTextView countryCodee;

  @NonNull
  public final ShapeEditText emailAddress;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ShapeButton emailLogon;

  @NonNull
  public final View emailViewLine;

  @NonNull
  public final TextView firstLogin;

  @NonNull
  public final TextView inputEmail;

  @NonNull
  public final LinearLayout llCheckBox;

  @NonNull
  public final LinearLayout llEmailCheckBox;

  @NonNull
  public final ConstraintLayout llTabs;

  @NonNull
  public final TabLayout loginTab;

  @NonNull
  public final TextView passwordLogin;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ShapeEditText phoneNumber;

  @NonNull
  public final TextView phonePrivacyAgreement;

  @NonNull
  public final TextView phoneUserAgreement;

  @NonNull
  public final View phoneViewLine;

  @NonNull
  public final ShapeEditText pleaseEnterPassword;

  @NonNull
  public final ShapeRelativeLayout pleaseEnterPasswordLayout;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView quickLoginTitle;

  @NonNull
  public final ShapeEditText referralCode;

  @NonNull
  public final TextView retrievePassword;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLineSwitch;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView verificationCodeLogin;

  /**
   * Holds the last view model given to setRegisterViewModel, and getRegisterViewModel returns it
   * as stored. It is null before the first set or after setting null.
   */
  @Bindable
  protected RegisterViewModel mRegisterViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding. The views follow in alphabetical
   * order of field name, not layout order, so a subclass must place each view in the slot that
   * matches its field.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, Button btPhonePasswordLogin, Button btPhoneSend, ShapeCheckBox checkbox,
      ShapeCheckBox checkboxEmail, TextView checkboxTextEmailName, TextView checkboxTextName,
      ShapeTextView countryCode, ShapeRelativeLayout countryCodeLayout,
      ShapeTextView countryCodee, ShapeEditText emailAddress, LinearLayout emailLayout,
      ShapeButton emailLogon, View emailViewLine, TextView firstLogin, TextView inputEmail,
      LinearLayout llCheckBox, LinearLayout llEmailCheckBox, ConstraintLayout llTabs,
      TabLayout loginTab, TextView passwordLogin, ImageView passwordVisibleIcon,
      LinearLayout phoneLayout, ShapeEditText phoneNumber, TextView phonePrivacyAgreement,
      TextView phoneUserAgreement, View phoneViewLine, ShapeEditText pleaseEnterPassword,
      ShapeRelativeLayout pleaseEnterPasswordLayout, TextView privacyAgreement,
      TextView quickLoginTitle, ShapeEditText referralCode, TextView retrievePassword,
      TextView tvEmail, TextView tvLineSwitch, TextView tvPhone, TextView userAgreement,
      TextView verificationCodeLogin) {
    // Java requires this call first; it records the binding component, the root and the count of
    // observed fields before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btPhonePasswordLogin = btPhonePasswordLogin;
    this.btPhoneSend = btPhoneSend;
    this.checkbox = checkbox;
    this.checkboxEmail = checkboxEmail;
    this.checkboxTextEmailName = checkboxTextEmailName;
    this.checkboxTextName = checkboxTextName;
    this.countryCode = countryCode;
    this.countryCodeLayout = countryCodeLayout;
    this.countryCodee = countryCodee;
    this.emailAddress = emailAddress;
    this.emailLayout = emailLayout;
    this.emailLogon = emailLogon;
    this.emailViewLine = emailViewLine;
    this.firstLogin = firstLogin;
    this.inputEmail = inputEmail;
    this.llCheckBox = llCheckBox;
    this.llEmailCheckBox = llEmailCheckBox;
    this.llTabs = llTabs;
    this.loginTab = loginTab;
    this.passwordLogin = passwordLogin;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.phoneLayout = phoneLayout;
    this.phoneNumber = phoneNumber;
    this.phonePrivacyAgreement = phonePrivacyAgreement;
    this.phoneUserAgreement = phoneUserAgreement;
    this.phoneViewLine = phoneViewLine;
    this.pleaseEnterPassword = pleaseEnterPassword;
    this.pleaseEnterPasswordLayout = pleaseEnterPasswordLayout;
    this.privacyAgreement = privacyAgreement;
    this.quickLoginTitle = quickLoginTitle;
    this.referralCode = referralCode;
    this.retrievePassword = retrievePassword;
    this.tvEmail = tvEmail;
    this.tvLineSwitch = tvLineSwitch;
    this.tvPhone = tvPhone;
    this.userAgreement = userAgreement;
    this.verificationCodeLogin = verificationCodeLogin;
  }

  /**
   * The subclass decides what storing a view model does, so callers use this setter rather than
   * writing the field.
   */
  public abstract void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel);

  @Nullable
  public RegisterViewModel getRegisterViewModel() {
    return mRegisterViewModel;
  }

  /**
   * Shortest form, the same as inflate(inflater, null, false) with the default component; the
   * returned tree has no parent.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent lets the layout's root take that parent's layout params. With attachToRoot
   * true, the inflated tree is also added to root.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Full form that all the other inflate overloads reduce to; the component, which may be null, is
   * handed on unchanged.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false, so the tree comes back
   * detached.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * For a view already inflated from activity_register, for example through setContentView; it
   * uses the default component.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view really came from activity_register, because the lookup is
   * keyed by that layout id.
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
