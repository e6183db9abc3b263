/*
 * Declares the data-binding holder for the password retrieval layout. It keeps nineteen final view
 * references, all assigned once in the constructor from views a concrete subclass supplies, plus a
 * bindable RetrievePasswordViewModel slot. Callers obtain an instance through the inflate and bind
 * factories rather than the protected constructor. Every inflate overload ends in inflateInternal
 * with the activity_retrieve_password resource, either under a caller-given parent or with no
 * parent and no attaching. The bind overloads pass an existing view through the library's bind
 * lookup for the same resource. The model setter is abstract, and the getter returns whatever that
 * setter stored.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel;

public abstract class ActivityRetrievePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btEmail;

  @NonNull
  public final ShapeButton btPhoen;

  @NonNull
  public final ShapeTextView countryCode;

  @NonNull
  public final ShapeRelativeLayout countryCodeLayout;

  @NonNull
  public final ShapeTextView countryCodee;

  @NonNull
  public final ShapeEditText emailCode;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ShapeEditText emailNumber;

  @NonNull
  public final View emailViewLine;

  @NonNull
  public final ConstraintLayout llTabs;

  @NonNull
  public final TextView mailSendCode;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ShapeEditText phoneNumber;

  @NonNull
  public final View phoneViewLine;

  @NonNull
  public final ImageView retrieveBack;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ShapeEditText verificationCode;

  /**
   * Protected so the concrete subclass's setRetrievepasswordViewModel can write it;
   * getRetrievepasswordViewModel returns it, and it stays null until a model is set.
   */
  @Bindable
  protected RetrievePasswordViewModel mRetrievepasswordViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged. Each of the nineteen view
   * arguments is stored in the field of the same name, so a subclass must pass them in exactly
   * this parameter order or fields receive the wrong views.
   */
  protected ActivityRetrievePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btEmail, ShapeButton btPhoen, ShapeTextView countryCode,
      ShapeRelativeLayout countryCodeLayout, ShapeTextView countryCodee, ShapeEditText emailCode,
      LinearLayout emailLayout, ShapeEditText emailNumber, View emailViewLine,
      ConstraintLayout llTabs, TextView mailSendCode, LinearLayout phoneLayout,
      ShapeEditText phoneNumber, View phoneViewLine, ImageView retrieveBack, TextView sendCode,
      TextView tvEmail, TextView tvPhone, ShapeEditText verificationCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btEmail = btEmail;
    this.btPhoen = btPhoen;
    this.countryCode = countryCode;
    this.countryCodeLayout = countryCodeLayout;
    this.countryCodee = countryCodee;
    this.emailCode = emailCode;
    this.emailLayout = emailLayout;
    this.emailNumber = emailNumber;
    this.emailViewLine = emailViewLine;
    this.llTabs = llTabs;
    this.mailSendCode = mailSendCode;
    this.phoneLayout = phoneLayout;
    this.phoneNumber = phoneNumber;
    this.phoneViewLine = phoneViewLine;
    this.retrieveBack = retrieveBack;
    this.sendCode = sendCode;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.verificationCode = verificationCode;
  }

  public abstract void setRetrievepasswordViewModel(
      @Nullable RetrievePasswordViewModel retrievepasswordViewModel);

  @Nullable
  public RetrievePasswordViewModel getRetrievepasswordViewModel() {
    return mRetrievepasswordViewModel;
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and then follows the four-argument overload, so
    // both paths inflate the same resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attachment is decided by attachToRoot. When it is false, a non-null root only lends layout
    // params, and the caller adds the returned binding's root itself.
    return ViewDataBinding.<ActivityRetrievePasswordBinding>inflateInternal(inflater, R.layout.activity_retrieve_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the result must be added to a container by
    // the caller.
    return ViewDataBinding.<ActivityRetrievePasswordBinding>inflateInternal(inflater, R.layout.activity_retrieve_password, null, false, component);
  }

  public static ActivityRetrievePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRetrievePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_retrieve_password, the
    // resource handed to the lookup.
    return (ActivityRetrievePasswordBinding)bind(component, view, R.layout.activity_retrieve_password);
  }
}
