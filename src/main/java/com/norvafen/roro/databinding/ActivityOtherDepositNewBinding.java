/*
 * Declares the data-binding class for activity_other_deposit_new, which holds six views including
 * a WebView and an ExchangeRateHeaderView. The class is abstract, so callers never build it with
 * new. Instead, the static inflate and bind methods ask the data-binding library, through
 * inflateInternal or ViewDataBinding.bind, to create the instance for this layout id. They use the
 * default binding component unless one is passed explicitly.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.ExchangeRateHeaderView;

public abstract class ActivityOtherDepositNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ExchangeRateHeaderView exchangeRateHeader;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout roRelative;

  @NonNull
  public final WebView webView;

  /**
   * Called from a subclass constructor; it forwards the binding component, the root and the local
   * field count to ViewDataBinding before storing the views.
   */
  protected ActivityOtherDepositNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, ConstraintLayout clConfirm, ExchangeRateHeaderView exchangeRateHeader,
      ImageView imgBack, RelativeLayout roRelative, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.clConfirm = clConfirm;
    this.exchangeRateHeader = exchangeRateHeader;
    this.imgBack = imgBack;
    this.roRelative = roRelative;
    this.webView = webView;
  }

  @NonNull
  public static ActivityOtherDepositNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated overload that takes it
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtherDepositNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtherDepositNewBinding>inflateInternal(inflater, R.layout.activity_other_deposit_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherDepositNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOtherDepositNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtherDepositNewBinding>inflateInternal(inflater, R.layout.activity_other_deposit_new, null, false, component);
  }

  public static ActivityOtherDepositNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherDepositNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the library maps the view to the binding for
    // activity_other_deposit_new; the result is cast to this type.
    return (ActivityOtherDepositNewBinding)bind(component, view, R.layout.activity_other_deposit_new);
  }
}
