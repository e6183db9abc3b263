/*
 * Holds typed references to the activity_email_logon layout's views, among them a ShapeEditText, a
 * ShapeButton and an ImageView field named passwordVisibleIcon, plus the RegisterViewModel
 * variable the layout declares. Static inflate and bind factories go through overloads that take a
 * binding component before reaching ViewDataBinding. A subclass supplies the found views to the
 * protected constructor and implements the view model setter.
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
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.RegisterViewModel;

public abstract class ActivityEmailLogonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emailLogonBack;

  @NonNull
  public final ShapeButton emailLogonBt;

  @NonNull
  public final TextView emailNameText;

  @NonNull
  public final ShapeEditText emailPassword;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final TextView retrievePassword;

  @NonNull
  public final TextView tv;

  @Bindable
  protected RegisterViewModel mEmailLogonViewModel;

  /**
   * Argument order must match the subclass exactly: three parameters are TextViews and two are
   * ImageViews, so a swap compiles but binds the wrong views.
   */
  protected ActivityEmailLogonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emailLogonBack, ShapeButton emailLogonBt, TextView emailNameText,
      ShapeEditText emailPassword, ImageView passwordVisibleIcon, TextView retrievePassword,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLogonBack = emailLogonBack;
    this.emailLogonBt = emailLogonBt;
    this.emailNameText = emailNameText;
    this.emailPassword = emailPassword;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.retrievePassword = retrievePassword;
    this.tv = tv;
  }

  /**
   * The subclass implements this; setVariable routes to it for this layout's variable id.
   */
  public abstract void setEmailLogonViewModel(@Nullable RegisterViewModel emailLogonViewModel);

  @Nullable
  public RegisterViewModel getEmailLogonViewModel() {
    return mEmailLogonViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true, the view is added to root, and a non-null
   * root supplies layout params either way.
   */
  @NonNull
  public static ActivityEmailLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailLogonBinding>inflateInternal(inflater, R.layout.activity_email_logon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailLogonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and false, leaving the returned root detached and without
   * container layout params.
   */
  @Deprecated
  @NonNull
  public static ActivityEmailLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailLogonBinding>inflateInternal(inflater, R.layout.activity_email_logon, null, false, component);
  }

  /**
   * For a view already inflated from activity_email_logon; nothing is inflated here.
   */
  public static ActivityEmailLogonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailLogonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the base-typed result is
    // cast.
    return (ActivityEmailLogonBinding)bind(component, view, R.layout.activity_email_logon);
  }
}
