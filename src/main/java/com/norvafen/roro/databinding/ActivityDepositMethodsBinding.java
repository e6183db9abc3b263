/*
 * Holds typed references to the views of the activity_deposit_methods layout, plus the
 * HomeViewModel variable that layout declares. It also offers static factories that inflate or
 * attach that layout. Each inflate and bind overload funnels into a variant that takes a binding
 * component and lets ViewDataBinding do the inflation or lookup. The concrete subclass then finds
 * each view and passes it into the protected constructor. Callers get an instance from a factory,
 * set the view model, and read the public view fields, which are final and keep the same views for
 * the binding's whole life.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.ExchangeRateHeaderView;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Declares no rebinding logic of its own: the view model setter, executeBindings and dirty-flag
 * handling come from a subclass, and callers reach that subclass only through the static factories
 * below.
 */
public abstract class ActivityDepositMethodsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView depositMethodsBank;

  @NonNull
  public final ImageView depositMethodsGateway;

  @NonNull
  public final ImageView depositMethodsOther;

  @NonNull
  public final ImageView depositMethodsUdt;

  @NonNull
  public final ExchangeRateHeaderView exchangeRateHeader;

  @NonNull
  public final ImageView fansFollowPhoto;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final TextView paymentBankName;

  @NonNull
  public final TextView paymentBankRemark;

  @NonNull
  public final TextView paymentGatewayName;

  @NonNull
  public final TextView paymentGatewayRemark;

  @NonNull
  public final TextView paymentNotice;

  @NonNull
  public final TextView paymentOtherName;

  @NonNull
  public final TextView paymentOtherRemark;

  @NonNull
  public final TextView paymentSwiftTime;

  @NonNull
  public final TextView paymentsBankDescription;

  @NonNull
  public final TextView paymentsBankTime;

  @NonNull
  public final TextView paymentsContent;

  @NonNull
  public final ImageView paymentsFundOrder;

  @NonNull
  public final TextView paymentsGatewayDescription;

  @NonNull
  public final TextView paymentsGatewayTime;

  @NonNull
  public final TextView paymentsOtherDescription;

  @NonNull
  public final TextView paymentsOtherTime;

  @NonNull
  public final TextView paymentsSwiftDescription;

  @NonNull
  public final ShapeLinearLayout paymentsSwiftLinear;

  @NonNull
  public final TextView paymentsSwiftName;

  /**
   * Spelled as the layout id payments_switf_remark, which the subclass uses to look this view up.
   */
  @NonNull
  public final TextView paymentsSwitfRemark;

  @NonNull
  public final TextView paymentsUsDescription;

  @NonNull
  public final TextView paymentsUsName;

  @NonNull
  public final TextView paymentsUsRemark;

  @NonNull
  public final TextView paymentsUsTime;

  @NonNull
  public final RelativeLayout roRelative;

  @NonNull
  public final ShapeLinearLayout swiftBankLinear;

  @NonNull
  public final ShapeLinearLayout swiftGatewayLinear;

  @NonNull
  public final ShapeLinearLayout swiftOtherLinear;

  @NonNull
  public final ShapeLinearLayout usLinear;

  @Bindable
  protected HomeViewModel mDepositMethodsViewModel;

  /**
   * Stores views the subclass has already found. The argument order must match the subclass's call
   * exactly, because many parameters share a type: swapping two TextViews would still compile but
   * would attach the wrong view to each field.
   */
  protected ActivityDepositMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView depositMethodsBank, ImageView depositMethodsGateway, ImageView depositMethodsOther,
      ImageView depositMethodsUdt, ExchangeRateHeaderView exchangeRateHeader,
      ImageView fansFollowPhoto, ImageView flashDetailsBack, TextView paymentBankName,
      TextView paymentBankRemark, TextView paymentGatewayName, TextView paymentGatewayRemark,
      TextView paymentNotice, TextView paymentOtherName, TextView paymentOtherRemark,
      TextView paymentSwiftTime, TextView paymentsBankDescription, TextView paymentsBankTime,
      TextView paymentsContent, ImageView paymentsFundOrder, TextView paymentsGatewayDescription,
      TextView paymentsGatewayTime, TextView paymentsOtherDescription, TextView paymentsOtherTime,
      TextView paymentsSwiftDescription, ShapeLinearLayout paymentsSwiftLinear,
      TextView paymentsSwiftName, TextView paymentsSwitfRemark, TextView paymentsUsDescription,
      TextView paymentsUsName, TextView paymentsUsRemark, TextView paymentsUsTime,
      RelativeLayout roRelative, ShapeLinearLayout swiftBankLinear, ShapeLinearLayout swiftGatewayLinear,
      ShapeLinearLayout swiftOtherLinear, ShapeLinearLayout usLinear) {
    // _localFieldCount is how many observable fields the base class tracks for change callbacks;
    // the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.depositMethodsBank = depositMethodsBank;
    this.depositMethodsGateway = depositMethodsGateway;
    this.depositMethodsOther = depositMethodsOther;
    this.depositMethodsUdt = depositMethodsUdt;
    this.exchangeRateHeader = exchangeRateHeader;
    this.fansFollowPhoto = fansFollowPhoto;
    this.flashDetailsBack = flashDetailsBack;
    this.paymentBankName = paymentBankName;
    this.paymentBankRemark = paymentBankRemark;
    this.paymentGatewayName = paymentGatewayName;
    this.paymentGatewayRemark = paymentGatewayRemark;
    this.paymentNotice = paymentNotice;
    this.paymentOtherName = paymentOtherName;
    this.paymentOtherRemark = paymentOtherRemark;
    this.paymentSwiftTime = paymentSwiftTime;
    this.paymentsBankDescription = paymentsBankDescription;
    this.paymentsBankTime = paymentsBankTime;
    this.paymentsContent = paymentsContent;
    this.paymentsFundOrder = paymentsFundOrder;
    this.paymentsGatewayDescription = paymentsGatewayDescription;
    this.paymentsGatewayTime = paymentsGatewayTime;
    this.paymentsOtherDescription = paymentsOtherDescription;
    this.paymentsOtherTime = paymentsOtherTime;
    this.paymentsSwiftDescription = paymentsSwiftDescription;
    this.paymentsSwiftLinear = paymentsSwiftLinear;
    this.paymentsSwiftName = paymentsSwiftName;
    this.paymentsSwitfRemark = paymentsSwitfRemark;
    this.paymentsUsDescription = paymentsUsDescription;
    this.paymentsUsName = paymentsUsName;
    this.paymentsUsRemark = paymentsUsRemark;
    this.paymentsUsTime = paymentsUsTime;
    this.roRelative = roRelative;
    this.swiftBankLinear = swiftBankLinear;
    this.swiftGatewayLinear = swiftGatewayLinear;
    this.swiftOtherLinear = swiftOtherLinear;
    this.usLinear = usLinear;
  }

  /**
   * Implemented by the subclass, and it is the method setVariable routes to for this layout's only
   * variable.
   */
  public abstract void setDepositMethodsViewModel(@Nullable HomeViewModel depositMethodsViewModel);

  /**
   * Returns whatever was last stored, or null if no view model has been set yet.
   */
  @Nullable
  public HomeViewModel getDepositMethodsViewModel() {
    return mDepositMethodsViewModel;
  }

  /**
   * Passes the process-wide default component to the four-argument overload. With attachToRoot
   * true, the new view is added to root. Either way, a non-null root supplies the layout params
   * for the inflated view.
   */
  @NonNull
  public static ActivityDepositMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_deposit_methods through ViewDataBinding.inflateInternal and returns the
   * binding tied to the new view. The component is handed on to binding adapters that require one.
   */
  @Deprecated
  @NonNull
  public static ActivityDepositMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositMethodsBinding>inflateInternal(inflater, R.layout.activity_deposit_methods, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a container and is
   * attached nowhere; the caller must add it, for example with setContentView.
   */
  @NonNull
  public static ActivityDepositMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDepositMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositMethodsBinding>inflateInternal(inflater, R.layout.activity_deposit_methods, null, false, component);
  }

  /**
   * Binds a view hierarchy that is already inflated instead of creating a new one; the view must
   * be the root of an activity_deposit_methods hierarchy.
   */
  public static ActivityDepositMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDepositMethodsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast. The layout id tells the
    // library which binding class to build for this view.
    return (ActivityDepositMethodsBinding)bind(component, view, R.layout.activity_deposit_methods);
  }
}
