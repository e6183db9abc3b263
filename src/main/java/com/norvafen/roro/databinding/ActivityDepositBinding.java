/*
 * Declares the deposit screen's data binding: twenty-one views from the activity_deposit layout as
 * final fields, plus a bindable HomeViewModel. The views include buttons, a ShapeEditText, an
 * ExchangeRateHeaderView, a RecyclerView and several layouts and texts. A subclass supplies the
 * model setter and passes the views to the constructor, which only stores them. Each inflate
 * overload reaches ViewDataBinding.inflateInternal with the deposit layout, each bind overload
 * reaches ViewDataBinding.bind, and both default the component to
 * DataBindingUtil.getDefaultComponent() when none is given.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.ExchangeRateHeaderView;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class ActivityDepositBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView assetTotal;

  @NonNull
  public final Button btnHkd;

  @NonNull
  public final Button btnUsd;

  @NonNull
  public final RelativeLayout depositCurrencyEalative;

  /**
   * Editable text field; nothing in this class reads or writes its content.
   */
  @NonNull
  public final ShapeEditText depositMoneyNumber;

  @NonNull
  public final ShapeRelativeLayout depositSelect;

  @NonNull
  public final ExchangeRateHeaderView exchangeRateHeader;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView initiateBankTransfer;

  @NonNull
  public final LinearLayout llImageUploader;

  @NonNull
  public final ShapeButton nextStep;

  @NonNull
  public final ImageView paymentsFundOrder;

  @NonNull
  public final TextView promptGenderWithdrawal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout roRelative;

  @NonNull
  public final LinearLayout starLinear;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExChangeRate;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final LinearLayout uploadReceiptPhotoLinear;

  /**
   * Null until a subclass's setDepositViewModel stores a model; getDepositViewModel returns
   * whatever is held, including null.
   */
  @Bindable
  protected HomeViewModel mDepositViewModel;

  /**
   * Parameters arrive in alphabetical order of field name, matching the field list, and each is
   * assigned exactly once. _localFieldCount goes to ViewDataBinding as the number of observed
   * fields.
   */
  protected ActivityDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView assetTotal, Button btnHkd, Button btnUsd, RelativeLayout depositCurrencyEalative,
      ShapeEditText depositMoneyNumber, ShapeRelativeLayout depositSelect,
      ExchangeRateHeaderView exchangeRateHeader, ImageView flashDetailsBack, ImageView img,
      TextView initiateBankTransfer, LinearLayout llImageUploader, ShapeButton nextStep,
      ImageView paymentsFundOrder, TextView promptGenderWithdrawal, RecyclerView recyclerView,
      RelativeLayout roRelative, LinearLayout starLinear, TextView tvDesc, TextView tvExChangeRate,
      TextView tvMark, LinearLayout uploadReceiptPhotoLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetTotal = assetTotal;
    this.btnHkd = btnHkd;
    this.btnUsd = btnUsd;
    this.depositCurrencyEalative = depositCurrencyEalative;
    this.depositMoneyNumber = depositMoneyNumber;
    this.depositSelect = depositSelect;
    this.exchangeRateHeader = exchangeRateHeader;
    this.flashDetailsBack = flashDetailsBack;
    this.img = img;
    this.initiateBankTransfer = initiateBankTransfer;
    this.llImageUploader = llImageUploader;
    this.nextStep = nextStep;
    this.paymentsFundOrder = paymentsFundOrder;
    this.promptGenderWithdrawal = promptGenderWithdrawal;
    this.recyclerView = recyclerView;
    this.roRelative = roRelative;
    this.starLinear = starLinear;
    this.tvDesc = tvDesc;
    this.tvExChangeRate = tvExChangeRate;
    this.tvMark = tvMark;
    this.uploadReceiptPhotoLinear = uploadReceiptPhotoLinear;
  }

  /**
   * Abstract, so the concrete subclass decides whether setting the model also schedules a rebind.
   */
  public abstract void setDepositViewModel(@Nullable HomeViewModel depositViewModel);

  @Nullable
  public HomeViewModel getDepositViewModel() {
    return mDepositViewModel;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps callers off the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with the deposit layout id, which inflates the tree and returns
    // its binding cast to this type.
    return ViewDataBinding.<ActivityDepositBinding>inflateInternal(inflater, R.layout.activity_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attaching, so the root gets no parent
    // layout params.
    return ViewDataBinding.<ActivityDepositBinding>inflateInternal(inflater, R.layout.activity_deposit, null, false, component);
  }

  public static ActivityDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDepositBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the given layout id on the view, and the cast
    // narrows it to this class.
    return (ActivityDepositBinding)bind(component, view, R.layout.activity_deposit);
  }
}
