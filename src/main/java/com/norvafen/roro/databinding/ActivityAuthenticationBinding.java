/*
 * Declares the binding for the authentication screen layout: it holds a final reference to each
 * view in R.layout.activity_authentication and a bindable AuthenticationViewModel. A concrete
 * subclass passes those views into the protected constructor. The static inflate overloads build a
 * new view tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree
 * that already exists. The overloads without a component argument forward to the ones that take
 * one, supplying DataBindingUtil.getDefaultComponent(). The view model setter is abstract, so how
 * a new model reaches the views depends on the subclass, while the getter only returns the stored
 * field.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel;

/**
 * Being abstract, this class cannot be created directly; an instance comes only from the static
 * inflate or bind methods, which return a subclass instance typed as this class.
 */
public abstract class ActivityAuthenticationBinding extends ViewDataBinding {

  /**
   * Every view field below is public, final and marked non-null, and is assigned exactly once in
   * the constructor. Code that holds a binding can read these references at any time after
   * creation, but cannot replace a view through them.
   */
  @NonNull
  public final ShapeButton accountApply;

  @NonNull
  public final LinearLayout accountDetailsLayout;

  @NonNull
  public final RelativeLayout accountDetailsRelative;

  @NonNull
  public final ImageView accountDetailsUnfold;

  @NonNull
  public final ShapeRelativeLayout accountInformationNationality;

  @NonNull
  public final RelativeLayout accountInformationRelative;

  @NonNull
  public final ScrollView authenticationScroll;

  @NonNull
  public final TextView authenticationTitle;

  @NonNull
  public final ShapeEditText beneficiaryAccountName;

  @NonNull
  public final ShapeEditText beneficiaryAccountNumber;

  @NonNull
  public final ShapeEditText beneficiaryAddress;

  @NonNull
  public final ShapeEditText beneficiaryBankAddress;

  @NonNull
  public final ShapeEditText beneficiaryBankName;

  @NonNull
  public final ShapeEditText beneficiaryCity;

  @NonNull
  public final ShapeTextView beneficiaryCountryNames;

  @NonNull
  public final ShapeEditText beneficiaryCountryNumber;

  @NonNull
  public final ShapeEditText beneficiaryCountryNumberTw;

  @NonNull
  public final ShapeRelativeLayout beneficiaryCountryRegions;

  @NonNull
  public final LinearLayout beneficiaryDetailsLayout;

  @NonNull
  public final ShapeEditText beneficiaryEmailAddress;

  @NonNull
  public final ImageView beneficiaryNotComplete;

  @NonNull
  public final ShapeEditText beneficiaryPassportNumber;

  @NonNull
  public final ShapeEditText beneficiaryPleaseCode;

  @NonNull
  public final ShapeEditText beneficiaryRelation;

  @NonNull
  public final RelativeLayout beneficiaryRelative;

  /**
   * The binding only holds this spinner; nothing in this class gives it an adapter, so the code
   * that uses the binding must attach one before the spinner shows any entries.
   */
  @NonNull
  public final Spinner beneficiarySpinner;

  @NonNull
  public final ShapeEditText beneficiarySwiftCode;

  @NonNull
  public final TextView beneficiaryTitle;

  @NonNull
  public final ImageView beneficiaryUnfold;

  @NonNull
  public final ShapeEditText beneficiaryUserName;

  @NonNull
  public final ShapeTextView countryName;

  @NonNull
  public final ShapeTextView countryNames;

  @NonNull
  public final ShapeRelativeLayout countryRegion;

  @NonNull
  public final ShapeRelativeLayout countryRegions;

  @NonNull
  public final TextView customerService;

  @NonNull
  public final LinearLayout dataProofLayout;

  @NonNull
  public final ImageView dataProofNotComplete;

  /**
   * No adapter or layout manager is set on this RecyclerView here; without both, the list shows no
   * items. The code that owns the binding must supply them.
   */
  @NonNull
  public final RecyclerView dataProofRec;

  @NonNull
  public final RelativeLayout dataProofRelative;

  @NonNull
  public final TextView dataProofTitle;

  @NonNull
  public final ImageView dataProofUnfold;

  @NonNull
  public final ShapeEditText detailsAccountNumbers;

  @NonNull
  public final ShapeEditText detailsBankAddress;

  @NonNull
  public final ShapeEditText detailsBankName;

  @NonNull
  public final ShapeEditText detailsContactNumber;

  @NonNull
  public final ImageView detailsNotComplete;

  @NonNull
  public final ShapeEditText detailsSwiftCode;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final ShapeEditText detailsUserName;

  @NonNull
  public final ShapeEditText individualAddress;

  @NonNull
  public final ShapeEditText individualCity;

  @NonNull
  public final ShapeEditText individualContactNumber;

  @NonNull
  public final ShapeEditText individualEmail;

  @NonNull
  public final ShapeEditText individualFullNamePassport;

  @NonNull
  public final ImageView individualNotComplete;

  @NonNull
  public final ShapeEditText individualPassportNumber;

  @NonNull
  public final ShapeEditText individualPondenceAddress;

  @NonNull
  public final ShapeEditText individualPostalCode;

  @NonNull
  public final TextView individualTitle;

  @NonNull
  public final ShapeEditText introducerAccountNumber;

  @NonNull
  public final LinearLayout introducerLayout;

  @NonNull
  public final ImageView introducerNotComplete;

  /**
   * This group and the two radio buttons below are held as plain references; this class registers
   * no check-change listener, so the code that uses the binding must wire any reaction to a
   * selection.
   */
  @NonNull
  public final RadioGroup introducerRadioGroup;

  @NonNull
  public final RelativeLayout introducerRelative;

  @NonNull
  public final TextView introducerTitle;

  @NonNull
  public final ImageView introducerUnfold;

  @NonNull
  public final LinearLayout llRoroAccount;

  @NonNull
  public final ImageView marketSettingBack;

  @NonNull
  public final ShapeTextView nationalityName;

  @NonNull
  public final LinearLayout personalAccountInformation;

  @NonNull
  public final ImageView personalAccountUnfold;

  @NonNull
  public final RadioButton radioHave;

  @NonNull
  public final RadioButton radioNone;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final LinearLayout taxDeclarationLayout;

  @NonNull
  public final ImageView taxDeclarationNotComplete;

  @NonNull
  public final RelativeLayout taxDeclarationRelative;

  @NonNull
  public final ImageView taxDeclarationUnfold;

  @NonNull
  public final ShapeEditText taxNumber;

  @NonNull
  public final ShapeEditText taxResident;

  @NonNull
  public final ShapeEditText taxTinNumber;

  @NonNull
  public final TextView taxTitle;

  @NonNull
  public final TextView tvRelative;

  @Bindable
  protected AuthenticationViewModel mAuthenticationViewModel;

  /**
   * Protected, so only a subclass or code in this package can call it. The many view parameters
   * are matched by position, and a large share of them have the same type (ShapeEditText,
   * ImageView, RelativeLayout). Swapping two of them in the caller would still compile but would
   * point fields at the wrong views.
   */
  protected ActivityAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton accountApply, LinearLayout accountDetailsLayout,
      RelativeLayout accountDetailsRelative, ImageView accountDetailsUnfold,
      ShapeRelativeLayout accountInformationNationality, RelativeLayout accountInformationRelative,
      ScrollView authenticationScroll, TextView authenticationTitle,
      ShapeEditText beneficiaryAccountName, ShapeEditText beneficiaryAccountNumber,
      ShapeEditText beneficiaryAddress, ShapeEditText beneficiaryBankAddress,
      ShapeEditText beneficiaryBankName, ShapeEditText beneficiaryCity,
      ShapeTextView beneficiaryCountryNames, ShapeEditText beneficiaryCountryNumber,
      ShapeEditText beneficiaryCountryNumberTw, ShapeRelativeLayout beneficiaryCountryRegions,
      LinearLayout beneficiaryDetailsLayout, ShapeEditText beneficiaryEmailAddress,
      ImageView beneficiaryNotComplete, ShapeEditText beneficiaryPassportNumber,
      ShapeEditText beneficiaryPleaseCode, ShapeEditText beneficiaryRelation,
      RelativeLayout beneficiaryRelative, Spinner beneficiarySpinner,
      ShapeEditText beneficiarySwiftCode, TextView beneficiaryTitle, ImageView beneficiaryUnfold,
      ShapeEditText beneficiaryUserName, ShapeTextView countryName, ShapeTextView countryNames,
      ShapeRelativeLayout countryRegion, ShapeRelativeLayout countryRegions,
      TextView customerService, LinearLayout dataProofLayout, ImageView dataProofNotComplete,
      RecyclerView dataProofRec, RelativeLayout dataProofRelative, TextView dataProofTitle,
      ImageView dataProofUnfold, ShapeEditText detailsAccountNumbers,
      ShapeEditText detailsBankAddress, ShapeEditText detailsBankName,
      ShapeEditText detailsContactNumber, ImageView detailsNotComplete,
      ShapeEditText detailsSwiftCode, TextView detailsTitle, ShapeEditText detailsUserName,
      ShapeEditText individualAddress, ShapeEditText individualCity,
      ShapeEditText individualContactNumber, ShapeEditText individualEmail,
      ShapeEditText individualFullNamePassport, ImageView individualNotComplete,
      ShapeEditText individualPassportNumber, ShapeEditText individualPondenceAddress,
      ShapeEditText individualPostalCode, TextView individualTitle,
      ShapeEditText introducerAccountNumber, LinearLayout introducerLayout,
      ImageView introducerNotComplete, RadioGroup introducerRadioGroup,
      RelativeLayout introducerRelative, TextView introducerTitle, ImageView introducerUnfold,
      LinearLayout llRoroAccount, ImageView marketSettingBack, ShapeTextView nationalityName,
      LinearLayout personalAccountInformation, ImageView personalAccountUnfold,
      RadioButton radioHave, RadioButton radioNone, RelativeLayout relative,
      LinearLayout taxDeclarationLayout, ImageView taxDeclarationNotComplete,
      RelativeLayout taxDeclarationRelative, ImageView taxDeclarationUnfold,
      ShapeEditText taxNumber, ShapeEditText taxResident, ShapeEditText taxTinNumber,
      TextView taxTitle, TextView tvRelative) {
    // Java requires the superclass call to run first. ViewDataBinding keeps the binding component
    // and root view, and _localFieldCount sets how many observable local fields it tracks for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field takes the parameter of the same name. Because the fields are final, the
    // compiler rejects a constructor that leaves any of them unassigned, so adding a view means
    // adding a field, a parameter and an assignment together.
    this.accountApply = accountApply;
    this.accountDetailsLayout = accountDetailsLayout;
    this.accountDetailsRelative = accountDetailsRelative;
    this.accountDetailsUnfold = accountDetailsUnfold;
    this.accountInformationNationality = accountInformationNationality;
    this.accountInformationRelative = accountInformationRelative;
    this.authenticationScroll = authenticationScroll;
    this.authenticationTitle = authenticationTitle;
    this.beneficiaryAccountName = beneficiaryAccountName;
    this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    this.beneficiaryAddress = beneficiaryAddress;
    this.beneficiaryBankAddress = beneficiaryBankAddress;
    this.beneficiaryBankName = beneficiaryBankName;
    this.beneficiaryCity = beneficiaryCity;
    this.beneficiaryCountryNames = beneficiaryCountryNames;
    this.beneficiaryCountryNumber = beneficiaryCountryNumber;
    this.beneficiaryCountryNumberTw = beneficiaryCountryNumberTw;
    this.beneficiaryCountryRegions = beneficiaryCountryRegions;
    this.beneficiaryDetailsLayout = beneficiaryDetailsLayout;
    this.beneficiaryEmailAddress = beneficiaryEmailAddress;
    this.beneficiaryNotComplete = beneficiaryNotComplete;
    this.beneficiaryPassportNumber = beneficiaryPassportNumber;
    this.beneficiaryPleaseCode = beneficiaryPleaseCode;
    this.beneficiaryRelation = beneficiaryRelation;
    this.beneficiaryRelative = beneficiaryRelative;
    this.beneficiarySpinner = beneficiarySpinner;
    this.beneficiarySwiftCode = beneficiarySwiftCode;
    this.beneficiaryTitle = beneficiaryTitle;
    this.beneficiaryUnfold = beneficiaryUnfold;
    this.beneficiaryUserName = beneficiaryUserName;
    this.countryName = countryName;
    this.countryNames = countryNames;
    this.countryRegion = countryRegion;
    this.countryRegions = countryRegions;
    this.customerService = customerService;
    this.dataProofLayout = dataProofLayout;
    this.dataProofNotComplete = dataProofNotComplete;
    this.dataProofRec = dataProofRec;
    this.dataProofRelative = dataProofRelative;
    this.dataProofTitle = dataProofTitle;
    this.dataProofUnfold = dataProofUnfold;
    this.detailsAccountNumbers = detailsAccountNumbers;
    this.detailsBankAddress = detailsBankAddress;
    this.detailsBankName = detailsBankName;
    this.detailsContactNumber = detailsContactNumber;
    this.detailsNotComplete = detailsNotComplete;
    this.detailsSwiftCode = detailsSwiftCode;
    this.detailsTitle = detailsTitle;
    this.detailsUserName = detailsUserName;
    this.individualAddress = individualAddress;
    this.individualCity = individualCity;
    this.individualContactNumber = individualContactNumber;
    this.individualEmail = individualEmail;
    this.individualFullNamePassport = individualFullNamePassport;
    this.individualNotComplete = individualNotComplete;
    this.individualPassportNumber = individualPassportNumber;
    this.individualPondenceAddress = individualPondenceAddress;
    this.individualPostalCode = individualPostalCode;
    this.individualTitle = individualTitle;
    this.introducerAccountNumber = introducerAccountNumber;
    this.introducerLayout = introducerLayout;
    this.introducerNotComplete = introducerNotComplete;
    this.introducerRadioGroup = introducerRadioGroup;
    this.introducerRelative = introducerRelative;
    this.introducerTitle = introducerTitle;
    this.introducerUnfold = introducerUnfold;
    this.llRoroAccount = llRoroAccount;
    this.marketSettingBack = marketSettingBack;
    this.nationalityName = nationalityName;
    this.personalAccountInformation = personalAccountInformation;
    this.personalAccountUnfold = personalAccountUnfold;
    this.radioHave = radioHave;
    this.radioNone = radioNone;
    this.relative = relative;
    this.taxDeclarationLayout = taxDeclarationLayout;
    this.taxDeclarationNotComplete = taxDeclarationNotComplete;
    this.taxDeclarationRelative = taxDeclarationRelative;
    this.taxDeclarationUnfold = taxDeclarationUnfold;
    this.taxNumber = taxNumber;
    this.taxResident = taxResident;
    this.taxTinNumber = taxTinNumber;
    this.taxTitle = taxTitle;
    this.tvRelative = tvRelative;
  }

  /**
   * Left to the concrete subclass, which decides how the new model is stored and applied to the
   * views. The annotation allows null, for example to detach the model.
   */
  public abstract void setAuthenticationViewModel(@Nullable AuthenticationViewModel authenticationViewModel);

  @Nullable
  public AuthenticationViewModel getAuthenticationViewModel() {
    return mAuthenticationViewModel;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload. For
    // example, inflate(inflater, parent, false) becomes inflate(inflater, parent, false,
    // DataBindingUtil.getDefaultComponent()), which then inflates R.layout.activity_authentication
    // with parent as the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authentication, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to R.layout.activity_authentication, so callers choose only the
    // parent, attach flag and component. With attachToRoot true, LayoutInflater adds the new view
    // tree to root; with false, root only supplies layout parameters for the top view.
    return ViewDataBinding.<ActivityAuthenticationBinding>inflateInternal(inflater, R.layout.activity_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent view, such as an activity calling setContentView with the
    // binding's root. It forwards with the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authentication, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new tree is not attached anywhere. Without a parent,
    // LayoutInflater ignores the layout_ attributes on the layout's top element, so sizes set
    // there take effect only once the view is added to a parent.
    return ViewDataBinding.<ActivityAuthenticationBinding>inflateInternal(inflater, R.layout.activity_authentication, null, false, component);
  }

  public static ActivityAuthenticationBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, passing the default component to the two-argument
    // overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified call takes three arguments (Object, View, int), so it resolves to the static
    // bind inherited from ViewDataBinding rather than to either overload here. The view passed in
    // should be the root of R.layout.activity_authentication, and the result is cast to this type.
    return (ActivityAuthenticationBinding)bind(component, view, R.layout.activity_authentication);
  }
}
