/*
 * Declares the binding for the activity_swift layout: final references to 18 child views plus one
 * bindable HomeViewModel variable, built on the data-binding ViewDataBinding base. The static
 * inflate and bind overloads delegate to the base class with that layout resource and fill in the
 * default binding component when none is given. The variable's setter is abstract and is
 * implemented by a subclass.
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

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.ExchangeRateHeaderView;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class ActivitySwiftBinding extends ViewDataBinding {
  @NonNull
  public final ExchangeRateHeaderView exchangeRateHeader;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final ShapeButton nextAfterTransfer;

  @NonNull
  public final RelativeLayout roRelative;

  @NonNull
  public final TextView swiftBank;

  @NonNull
  public final TextView swiftBankAddress;

  @NonNull
  public final ImageView swiftBankAddressId;

  @NonNull
  public final ImageView swiftBankId;

  @NonNull
  public final TextView swiftCountry;

  @NonNull
  public final ImageView swiftCountryId;

  @NonNull
  public final TextView swiftPayee;

  @NonNull
  public final ImageView swiftPayeeId;

  @NonNull
  public final TextView swiftRinggitAccount;

  @NonNull
  public final ImageView swiftRinggitAccountId;

  @NonNull
  public final TextView swiftSwiftCode;

  @NonNull
  public final ImageView swiftSwiftCodeId;

  @NonNull
  public final TextView swiftUsdAccount;

  @NonNull
  public final ImageView swiftUsdAccountId;

  @Bindable
  protected HomeViewModel mSwiftViewModel;

  /**
   * Receives the views already located by the subclass and stores them as given. _localFieldCount
   * passes straight to the base, where it sizes the bookkeeping for observed fields.
   */
  protected ActivitySwiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExchangeRateHeaderView exchangeRateHeader, ImageView flashDetailsBack,
      ShapeButton nextAfterTransfer, RelativeLayout roRelative, TextView swiftBank,
      TextView swiftBankAddress, ImageView swiftBankAddressId, ImageView swiftBankId,
      TextView swiftCountry, ImageView swiftCountryId, TextView swiftPayee, ImageView swiftPayeeId,
      TextView swiftRinggitAccount, ImageView swiftRinggitAccountId, TextView swiftSwiftCode,
      ImageView swiftSwiftCodeId, TextView swiftUsdAccount, ImageView swiftUsdAccountId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeRateHeader = exchangeRateHeader;
    this.flashDetailsBack = flashDetailsBack;
    this.nextAfterTransfer = nextAfterTransfer;
    this.roRelative = roRelative;
    this.swiftBank = swiftBank;
    this.swiftBankAddress = swiftBankAddress;
    this.swiftBankAddressId = swiftBankAddressId;
    this.swiftBankId = swiftBankId;
    this.swiftCountry = swiftCountry;
    this.swiftCountryId = swiftCountryId;
    this.swiftPayee = swiftPayee;
    this.swiftPayeeId = swiftPayeeId;
    this.swiftRinggitAccount = swiftRinggitAccount;
    this.swiftRinggitAccountId = swiftRinggitAccountId;
    this.swiftSwiftCode = swiftSwiftCode;
    this.swiftSwiftCodeId = swiftSwiftCodeId;
    this.swiftUsdAccount = swiftUsdAccount;
    this.swiftUsdAccountId = swiftUsdAccountId;
  }

  /**
   * Abstract, so the subclass decides whether setting the variable affects pending bindings.
   */
  public abstract void setSwiftViewModel(@Nullable HomeViewModel swiftViewModel);

  @Nullable
  public HomeViewModel getSwiftViewModel() {
    // Returns null until a view model has been set.
    return mSwiftViewModel;
  }

  @NonNull
  public static ActivitySwiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this form acts like the deprecated overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates R.layout.activity_swift and returns the binding for it, cast here to
    // this type.
    return ViewDataBinding.<ActivitySwiftBinding>inflateInternal(inflater, R.layout.activity_swift, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attaching, so the returned root is not
    // added to any view group.
    return ViewDataBinding.<ActivitySwiftBinding>inflateInternal(inflater, R.layout.activity_swift, null, false, component);
  }

  public static ActivitySwiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwiftBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the binding resolved for this layout
    // ID is an ActivitySwiftBinding.
    return (ActivitySwiftBinding)bind(component, view, R.layout.activity_swift);
  }
}
