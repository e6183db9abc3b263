/*
 * Binds the views of the activity_account_apply layout to typed, final fields, so callers read
 * them directly instead of looking each one up by id. A caller either calls inflate, which
 * inflates the layout and passes the new root to bind, or calls bind on a view tree it already
 * holds. bind looks up 84 required ids under the root in a fixed order. It stops at the first id
 * it cannot find and throws; otherwise it hands every view it found, in the same order, to the
 * private constructor. The resulting object only holds references: it sets no text, listeners,
 * adapters, visibility or other state on any view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;

/**
 * Because the class is final and its constructor private, instances come only from bind, directly
 * or through either inflate overload. No instance can exist with some views left unset.
 */
public final class ActivityAccountApplyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed root to ConstraintLayout
   * only after all 84 lookups succeed. A root of another type therefore fails with
   * ClassCastException at construction, not with the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field below is final and marked NonNull. That holds because bind reaches the
   * constructor only after each lookup has returned a non-null view, so callers need no null
   * checks before using any field.
   */
  @NonNull
  public final ShapeButton accountApply;

  /**
   * The LinearLayout and RelativeLayout fields are plain container references. This class never
   * changes their visibility or their children, so whatever a section shows right after inflation
   * is what the layout XML declares.
   */
  @NonNull
  public final LinearLayout accountDetailsLayout;

  @NonNull
  public final RelativeLayout accountDetailsRelative;

  /**
   * The ImageView fields get no image, tint or click handler here. A tap on one does nothing until
   * a caller attaches a listener to it.
   */
  @NonNull
  public final ImageView accountDetailsUnfold;

  /**
   * ShapeRelativeLayout, ShapeButton, ShapeEditText and ShapeTextView come from the com.hjq.shape
   * library. Here they are handled like any other view: each is only found by id and stored under
   * its declared type.
   */
  @NonNull
  public final ShapeRelativeLayout accountInformationNationality;

  @NonNull
  public final RelativeLayout accountInformationRelative;

  /**
   * The binding does not touch this ScrollView's scroll position or content. Any scrolling to a
   * particular field must be done by the code that holds the binding.
   */
  @NonNull
  public final ScrollView authenticationScroll;

  @NonNull
  public final TextView authenticationTitle;

  /**
   * The ShapeEditText fields start with whatever the layout declares. Nothing in this class reads,
   * validates, saves or restores what the user types, so entered values exist only in the views
   * themselves.
   */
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

  /**
   * beneficiaryCountryNames is bound to the id beneficiary_country_names. It is a different view
   * from countryName, countryNames and nationalityName, although all four are ShapeTextView.
   */
  @NonNull
  public final ShapeTextView beneficiaryCountryNames;

  @NonNull
  public final ShapeEditText beneficiaryCountryNumber;

  /**
   * beneficiary_country_number_tw is its own id and its own view, separate from
   * beneficiaryCountryNumber. The layout must contain both, or bind throws.
   */
  @NonNull
  public final ShapeEditText beneficiaryCountryNumberTw;

  @NonNull
  public final ShapeRelativeLayout beneficiaryCountryRegions;

  @NonNull
  public final LinearLayout beneficiaryDetailsLayout;

  @NonNull
  public final ShapeEditText beneficiaryEmailAddress;

  /**
   * One of six NotComplete ImageViews, along with dataProof, details, individual, introducer and
   * taxDeclaration. Each is bound to its own id, and the binding does not tie any of them to the
   * section fields near it.
   */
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
   * The Spinner is bound without an adapter, selection or listener being set here. Any items or
   * selection it shows come from the layout XML or from a caller.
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

  /**
   * countryName and countryNames, and countryRegion and countryRegions, are four separate ids
   * bound to four separate fields. Choosing the wrong one of a near-identical pair compiles
   * without complaint and simply touches a different view.
   */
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
   * This class sets neither an adapter nor a layout manager on the RecyclerView. Whatever the
   * layout XML declares is all it starts with, and supplying data is left to the caller.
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

  /**
   * detailsNotComplete and the other details* fields belong to the details_ ids. Note that
   * detailsAccountNumbers maps to details_account_numbers, in the plural.
   */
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

  /**
   * individualPondenceAddress is bound to the id individual_pondence_address exactly as written.
   * Renaming either the id or the field means changing bind, the constructor and the field
   * together.
   */
  @NonNull
  public final ShapeEditText individualPondenceAddress;

  @NonNull
  public final ShapeEditText individualPostalCode;

  @NonNull
  public final TextView individualTitle;

  @NonNull
  public final ShapeEditText introducerAccountNumber;

  @NonNull
  public final ShapeEditText introducerCard;

  @NonNull
  public final LinearLayout introducerLayout;

  @NonNull
  public final ShapeEditText introducerName;

  @NonNull
  public final ImageView introducerNotComplete;

  /**
   * The RadioGroup is looked up separately from radioHave and radioNone. The binding neither
   * checks that those buttons sit inside this group nor sets which one is checked.
   */
  @NonNull
  public final RadioGroup introducerRadioGroup;

  @NonNull
  public final RelativeLayout introducerRelative;

  @NonNull
  public final TextView introducerTitle;

  @NonNull
  public final ImageView introducerUnfold;

  /**
   * marketSettingBack is an ImageView with no click handling attached here. Any back behaviour
   * must be wired up by the holder of the binding.
   */
  @NonNull
  public final ImageView marketSettingBack;

  @NonNull
  public final ShapeTextView nationalityName;

  @NonNull
  public final LinearLayout personalAccountInformation;

  @NonNull
  public final ImageView personalAccountUnfold;

  /**
   * radioHave and radioNone are two independent lookups. Their checked state at start comes only
   * from the layout XML.
   */
  @NonNull
  public final RadioButton radioHave;

  @NonNull
  public final RadioButton radioNone;

  /**
   * relative and tvRelative are bound to the ids relative and tv_relative. The first is stored as
   * a RelativeLayout and the second as a TextView.
   */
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

  /**
   * tvRelative is the last field, the last constructor parameter and the last lookup in bind. The
   * three lists are kept in the same order, which is what keeps their positional matching easy to
   * check.
   */
  @NonNull
  public final TextView tvRelative;

  /**
   * Takes the root plus 84 views by position and stores each one. Many parameters share a type (34
   * are ShapeEditText), so swapping two same-typed arguments at the call in bind would still
   * compile but would silently wire fields to the wrong views.
   */
  private ActivityAccountApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton accountApply, @NonNull LinearLayout accountDetailsLayout,
      @NonNull RelativeLayout accountDetailsRelative, @NonNull ImageView accountDetailsUnfold,
      @NonNull ShapeRelativeLayout accountInformationNationality,
      @NonNull RelativeLayout accountInformationRelative, @NonNull ScrollView authenticationScroll,
      @NonNull TextView authenticationTitle, @NonNull ShapeEditText beneficiaryAccountName,
      @NonNull ShapeEditText beneficiaryAccountNumber, @NonNull ShapeEditText beneficiaryAddress,
      @NonNull ShapeEditText beneficiaryBankAddress, @NonNull ShapeEditText beneficiaryBankName,
      @NonNull ShapeEditText beneficiaryCity, @NonNull ShapeTextView beneficiaryCountryNames,
      @NonNull ShapeEditText beneficiaryCountryNumber,
      @NonNull ShapeEditText beneficiaryCountryNumberTw,
      @NonNull ShapeRelativeLayout beneficiaryCountryRegions,
      @NonNull LinearLayout beneficiaryDetailsLayout, @NonNull ShapeEditText beneficiaryEmailAddress,
      @NonNull ImageView beneficiaryNotComplete,
      @NonNull ShapeEditText beneficiaryPassportNumber,
      @NonNull ShapeEditText beneficiaryPleaseCode, @NonNull ShapeEditText beneficiaryRelation,
      @NonNull RelativeLayout beneficiaryRelative, @NonNull Spinner beneficiarySpinner,
      @NonNull ShapeEditText beneficiarySwiftCode, @NonNull TextView beneficiaryTitle,
      @NonNull ImageView beneficiaryUnfold, @NonNull ShapeEditText beneficiaryUserName,
      @NonNull ShapeTextView countryName, @NonNull ShapeTextView countryNames,
      @NonNull ShapeRelativeLayout countryRegion, @NonNull ShapeRelativeLayout countryRegions,
      @NonNull TextView customerService, @NonNull LinearLayout dataProofLayout,
      @NonNull ImageView dataProofNotComplete, @NonNull RecyclerView dataProofRec,
      @NonNull RelativeLayout dataProofRelative, @NonNull TextView dataProofTitle,
      @NonNull ImageView dataProofUnfold, @NonNull ShapeEditText detailsAccountNumbers,
      @NonNull ShapeEditText detailsBankAddress, @NonNull ShapeEditText detailsBankName,
      @NonNull ShapeEditText detailsContactNumber, @NonNull ImageView detailsNotComplete,
      @NonNull ShapeEditText detailsSwiftCode, @NonNull TextView detailsTitle,
      @NonNull ShapeEditText detailsUserName, @NonNull ShapeEditText individualAddress,
      @NonNull ShapeEditText individualCity, @NonNull ShapeEditText individualContactNumber,
      @NonNull ShapeEditText individualEmail, @NonNull ShapeEditText individualFullNamePassport,
      @NonNull ImageView individualNotComplete, @NonNull ShapeEditText individualPassportNumber,
      @NonNull ShapeEditText individualPondenceAddress,
      @NonNull ShapeEditText individualPostalCode, @NonNull TextView individualTitle,
      @NonNull ShapeEditText introducerAccountNumber, @NonNull ShapeEditText introducerCard,
      @NonNull LinearLayout introducerLayout, @NonNull ShapeEditText introducerName,
      @NonNull ImageView introducerNotComplete, @NonNull RadioGroup introducerRadioGroup,
      @NonNull RelativeLayout introducerRelative, @NonNull TextView introducerTitle,
      @NonNull ImageView introducerUnfold, @NonNull ImageView marketSettingBack,
      @NonNull ShapeTextView nationalityName,
      @NonNull LinearLayout personalAccountInformation,
      @NonNull ImageView personalAccountUnfold, @NonNull RadioButton radioHave,
      @NonNull RadioButton radioNone, @NonNull RelativeLayout relative,
      @NonNull LinearLayout taxDeclarationLayout, @NonNull ImageView taxDeclarationNotComplete,
      @NonNull RelativeLayout taxDeclarationRelative, @NonNull ImageView taxDeclarationUnfold,
      @NonNull ShapeEditText taxNumber, @NonNull ShapeEditText taxResident,
      @NonNull ShapeEditText taxTinNumber, @NonNull TextView taxTitle, @NonNull TextView tvRelative) {
    // The arguments are stored as given, with no checks. The NonNull annotations are not enforced
    // at runtime, so the non-null guarantee comes from bind's lookups, not from this constructor.
    this.rootView = rootView;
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
    this.introducerCard = introducerCard;
    this.introducerLayout = introducerLayout;
    this.introducerName = introducerName;
    this.introducerNotComplete = introducerNotComplete;
    this.introducerRadioGroup = introducerRadioGroup;
    this.introducerRelative = introducerRelative;
    this.introducerTitle = introducerTitle;
    this.introducerUnfold = introducerUnfold;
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
   * Satisfies ViewBinding while narrowing the return type to ConstraintLayout. It returns the same
   * root object that bind received, on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root element are not
   * resolved against any parent. The returned root is detached, and the caller must put it into a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAccountApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. When
    // LayoutInflater attaches, it returns the parent rather than the inflated root, and bind needs
    // the layout's own root. Passing parent still lets the inflater build the root's layout params
    // from the parent's type.
    View root = inflater.inflate(R.layout.activity_account_apply, parent, false);
    // attachToParent true requires a non-null parent. With a null parent, the addView call throws
    // NullPointerException. Otherwise the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while the
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree that has already been inflated; it neither inflates nor attaches anything.
   * rootView must be the layout's root ConstraintLayout, since the ids are searched beneath it and
   * the root itself is cast at the end.
   */
  @NonNull
  public static ActivityAccountApplyBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id whose
    // lookup failed. The code after the block turns that id into the name reported in the
    // exception.
    int id;
    // Any failed lookup breaks out of this block. Success returns from inside it, so the code
    // after the block runs only when a required view is missing.
    missingId: {
      id = R.id.account_apply;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type on assignment, so a view that has
      // the right id but a different class throws ClassCastException here instead of taking the
      // missing-id path.
      ShapeButton accountApply = ViewBindings.findChildViewById(rootView, id);
      if (accountApply == null) {
        break missingId;
      }

      // Worked example: if account_apply is found but account_details_layout is not, id equals
      // R.id.account_details_layout when the break runs. The exception then names that id, and
      // none of the 82 later ids are looked up.
      id = R.id.account_details_layout;
      LinearLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.account_details_relative;
      RelativeLayout accountDetailsRelative = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsRelative == null) {
        break missingId;
      }

      id = R.id.account_details_unfold;
      ImageView accountDetailsUnfold = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsUnfold == null) {
        break missingId;
      }

      id = R.id.account_information_nationality;
      ShapeRelativeLayout accountInformationNationality = ViewBindings.findChildViewById(rootView, id);
      if (accountInformationNationality == null) {
        break missingId;
      }

      id = R.id.account_information_relative;
      RelativeLayout accountInformationRelative = ViewBindings.findChildViewById(rootView, id);
      if (accountInformationRelative == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the id names, and each one searches the whole
      // tree again. When several views are missing, only the first in this order is reported.
      id = R.id.authentication_scroll;
      ScrollView authenticationScroll = ViewBindings.findChildViewById(rootView, id);
      if (authenticationScroll == null) {
        break missingId;
      }

      id = R.id.authentication_title;
      TextView authenticationTitle = ViewBindings.findChildViewById(rootView, id);
      if (authenticationTitle == null) {
        break missingId;
      }

      id = R.id.beneficiary_account_name;
      ShapeEditText beneficiaryAccountName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAccountName == null) {
        break missingId;
      }

      id = R.id.beneficiary_account_number;
      ShapeEditText beneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAccountNumber == null) {
        break missingId;
      }

      id = R.id.beneficiary_address;
      ShapeEditText beneficiaryAddress = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAddress == null) {
        break missingId;
      }

      id = R.id.beneficiary_bank_address;
      ShapeEditText beneficiaryBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryBankAddress == null) {
        break missingId;
      }

      id = R.id.beneficiary_bank_name;
      ShapeEditText beneficiaryBankName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryBankName == null) {
        break missingId;
      }

      id = R.id.beneficiary_city;
      ShapeEditText beneficiaryCity = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCity == null) {
        break missingId;
      }

      // The three beneficiary country lookups that follow (names, number, number_tw) and the later
      // country_region and country_regions lookups are all required. Removing any one of them from
      // the layout makes every bind call throw.
      id = R.id.beneficiary_country_names;
      ShapeTextView beneficiaryCountryNames = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCountryNames == null) {
        break missingId;
      }

      id = R.id.beneficiary_country_number;
      ShapeEditText beneficiaryCountryNumber = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCountryNumber == null) {
        break missingId;
      }

      id = R.id.beneficiary_country_number_tw;
      ShapeEditText beneficiaryCountryNumberTw = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCountryNumberTw == null) {
        break missingId;
      }

      id = R.id.beneficiary_country_regions;
      ShapeRelativeLayout beneficiaryCountryRegions = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCountryRegions == null) {
        break missingId;
      }

      id = R.id.beneficiary_details_layout;
      LinearLayout beneficiaryDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryDetailsLayout == null) {
        break missingId;
      }

      id = R.id.beneficiary_email_address;
      ShapeEditText beneficiaryEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryEmailAddress == null) {
        break missingId;
      }

      id = R.id.beneficiary_not_complete;
      ImageView beneficiaryNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryNotComplete == null) {
        break missingId;
      }

      id = R.id.beneficiary_passport_number;
      ShapeEditText beneficiaryPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryPassportNumber == null) {
        break missingId;
      }

      id = R.id.beneficiary_please_code;
      ShapeEditText beneficiaryPleaseCode = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryPleaseCode == null) {
        break missingId;
      }

      id = R.id.beneficiary_relation;
      ShapeEditText beneficiaryRelation = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryRelation == null) {
        break missingId;
      }

      id = R.id.beneficiary_relative;
      RelativeLayout beneficiaryRelative = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryRelative == null) {
        break missingId;
      }

      // The Spinner lookup behaves like the others. If the view with this id is not a Spinner, the
      // assignment throws ClassCastException rather than breaking out of the block.
      id = R.id.beneficiary_spinner;
      Spinner beneficiarySpinner = ViewBindings.findChildViewById(rootView, id);
      if (beneficiarySpinner == null) {
        break missingId;
      }

      id = R.id.beneficiary_swift_code;
      ShapeEditText beneficiarySwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (beneficiarySwiftCode == null) {
        break missingId;
      }

      id = R.id.beneficiary_title;
      TextView beneficiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTitle == null) {
        break missingId;
      }

      id = R.id.beneficiary_unfold;
      ImageView beneficiaryUnfold = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryUnfold == null) {
        break missingId;
      }

      id = R.id.beneficiary_user_name;
      ShapeEditText beneficiaryUserName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryUserName == null) {
        break missingId;
      }

      id = R.id.country_name;
      ShapeTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // country_names is looked up right after country_name. If two views in the tree shared one
      // of these ids, findChildViewById would return whichever it found first while walking the
      // children.
      id = R.id.country_names;
      ShapeTextView countryNames = ViewBindings.findChildViewById(rootView, id);
      if (countryNames == null) {
        break missingId;
      }

      id = R.id.country_region;
      ShapeRelativeLayout countryRegion = ViewBindings.findChildViewById(rootView, id);
      if (countryRegion == null) {
        break missingId;
      }

      id = R.id.country_regions;
      ShapeRelativeLayout countryRegions = ViewBindings.findChildViewById(rootView, id);
      if (countryRegions == null) {
        break missingId;
      }

      id = R.id.customer_service;
      TextView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.data_proof_layout;
      LinearLayout dataProofLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataProofLayout == null) {
        break missingId;
      }

      id = R.id.data_proof_not_complete;
      ImageView dataProofNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (dataProofNotComplete == null) {
        break missingId;
      }

      // data_proof_rec has to resolve to a RecyclerView or one of its subclasses for the
      // assignment to succeed.
      id = R.id.data_proof_rec;
      RecyclerView dataProofRec = ViewBindings.findChildViewById(rootView, id);
      if (dataProofRec == null) {
        break missingId;
      }

      id = R.id.data_proof_relative;
      RelativeLayout dataProofRelative = ViewBindings.findChildViewById(rootView, id);
      if (dataProofRelative == null) {
        break missingId;
      }

      id = R.id.data_proof_title;
      TextView dataProofTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataProofTitle == null) {
        break missingId;
      }

      id = R.id.data_proof_unfold;
      ImageView dataProofUnfold = ViewBindings.findChildViewById(rootView, id);
      if (dataProofUnfold == null) {
        break missingId;
      }

      id = R.id.details_account_numbers;
      ShapeEditText detailsAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (detailsAccountNumbers == null) {
        break missingId;
      }

      id = R.id.details_bank_address;
      ShapeEditText detailsBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (detailsBankAddress == null) {
        break missingId;
      }

      id = R.id.details_bank_name;
      ShapeEditText detailsBankName = ViewBindings.findChildViewById(rootView, id);
      if (detailsBankName == null) {
        break missingId;
      }

      id = R.id.details_contact_number;
      ShapeEditText detailsContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactNumber == null) {
        break missingId;
      }

      id = R.id.details_not_complete;
      ImageView detailsNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (detailsNotComplete == null) {
        break missingId;
      }

      id = R.id.details_swift_code;
      ShapeEditText detailsSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (detailsSwiftCode == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.details_user_name;
      ShapeEditText detailsUserName = ViewBindings.findChildViewById(rootView, id);
      if (detailsUserName == null) {
        break missingId;
      }

      id = R.id.individual_address;
      ShapeEditText individualAddress = ViewBindings.findChildViewById(rootView, id);
      if (individualAddress == null) {
        break missingId;
      }

      id = R.id.individual_city;
      ShapeEditText individualCity = ViewBindings.findChildViewById(rootView, id);
      if (individualCity == null) {
        break missingId;
      }

      id = R.id.individual_contact_number;
      ShapeEditText individualContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (individualContactNumber == null) {
        break missingId;
      }

      id = R.id.individual_email;
      ShapeEditText individualEmail = ViewBindings.findChildViewById(rootView, id);
      if (individualEmail == null) {
        break missingId;
      }

      id = R.id.individual_full_name_passport;
      ShapeEditText individualFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (individualFullNamePassport == null) {
        break missingId;
      }

      id = R.id.individual_not_complete;
      ImageView individualNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (individualNotComplete == null) {
        break missingId;
      }

      id = R.id.individual_passport_number;
      ShapeEditText individualPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (individualPassportNumber == null) {
        break missingId;
      }

      // individual_pondence_address is matched exactly as spelled. An id written any other way in
      // the layout is not found, which sends control to the missing-id path.
      id = R.id.individual_pondence_address;
      ShapeEditText individualPondenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (individualPondenceAddress == null) {
        break missingId;
      }

      id = R.id.individual_postal_code;
      ShapeEditText individualPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (individualPostalCode == null) {
        break missingId;
      }

      id = R.id.individual_title;
      TextView individualTitle = ViewBindings.findChildViewById(rootView, id);
      if (individualTitle == null) {
        break missingId;
      }

      id = R.id.introducer_account_number;
      ShapeEditText introducerAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (introducerAccountNumber == null) {
        break missingId;
      }

      id = R.id.introducer_card;
      ShapeEditText introducerCard = ViewBindings.findChildViewById(rootView, id);
      if (introducerCard == null) {
        break missingId;
      }

      id = R.id.introducer_layout;
      LinearLayout introducerLayout = ViewBindings.findChildViewById(rootView, id);
      if (introducerLayout == null) {
        break missingId;
      }

      id = R.id.introducer_name;
      ShapeEditText introducerName = ViewBindings.findChildViewById(rootView, id);
      if (introducerName == null) {
        break missingId;
      }

      id = R.id.introducer_not_complete;
      ImageView introducerNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (introducerNotComplete == null) {
        break missingId;
      }

      // The id introducer_radioGroup mixes case, unlike the other ids, and is matched exactly as
      // written. The field keeps the name introducerRadioGroup.
      id = R.id.introducer_radioGroup;
      RadioGroup introducerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (introducerRadioGroup == null) {
        break missingId;
      }

      id = R.id.introducer_relative;
      RelativeLayout introducerRelative = ViewBindings.findChildViewById(rootView, id);
      if (introducerRelative == null) {
        break missingId;
      }

      id = R.id.introducer_title;
      TextView introducerTitle = ViewBindings.findChildViewById(rootView, id);
      if (introducerTitle == null) {
        break missingId;
      }

      id = R.id.introducer_unfold;
      ImageView introducerUnfold = ViewBindings.findChildViewById(rootView, id);
      if (introducerUnfold == null) {
        break missingId;
      }

      id = R.id.market_setting_back;
      ImageView marketSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (marketSettingBack == null) {
        break missingId;
      }

      id = R.id.nationality_name;
      ShapeTextView nationalityName = ViewBindings.findChildViewById(rootView, id);
      if (nationalityName == null) {
        break missingId;
      }

      id = R.id.personal_account_information;
      LinearLayout personalAccountInformation = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountInformation == null) {
        break missingId;
      }

      id = R.id.personal_account_unfold;
      ImageView personalAccountUnfold = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountUnfold == null) {
        break missingId;
      }

      // radio_have and radio_none are found anywhere under the root, independently of
      // introducer_radioGroup. A layout that moves them outside that group still binds.
      id = R.id.radio_have;
      RadioButton radioHave = ViewBindings.findChildViewById(rootView, id);
      if (radioHave == null) {
        break missingId;
      }

      id = R.id.radio_none;
      RadioButton radioNone = ViewBindings.findChildViewById(rootView, id);
      if (radioNone == null) {
        break missingId;
      }

      // The id relative is distinct from every *_relative id above it and from tv_relative below
      // it. Each of these lookups stands on its own.
      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.tax_declaration_layout;
      LinearLayout taxDeclarationLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxDeclarationLayout == null) {
        break missingId;
      }

      id = R.id.tax_declaration_not_complete;
      ImageView taxDeclarationNotComplete = ViewBindings.findChildViewById(rootView, id);
      if (taxDeclarationNotComplete == null) {
        break missingId;
      }

      id = R.id.tax_declaration_relative;
      RelativeLayout taxDeclarationRelative = ViewBindings.findChildViewById(rootView, id);
      if (taxDeclarationRelative == null) {
        break missingId;
      }

      id = R.id.tax_declaration_unfold;
      ImageView taxDeclarationUnfold = ViewBindings.findChildViewById(rootView, id);
      if (taxDeclarationUnfold == null) {
        break missingId;
      }

      id = R.id.tax_number;
      ShapeEditText taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      id = R.id.tax_resident;
      ShapeEditText taxResident = ViewBindings.findChildViewById(rootView, id);
      if (taxResident == null) {
        break missingId;
      }

      id = R.id.tax_tin_number;
      ShapeEditText taxTinNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxTinNumber == null) {
        break missingId;
      }

      id = R.id.tax_title;
      TextView taxTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxTitle == null) {
        break missingId;
      }

      // This is the final lookup. Once it succeeds, every local variable holds a non-null view of
      // its declared type.
      id = R.id.tv_relative;
      TextView tvRelative = ViewBindings.findChildViewById(rootView, id);
      if (tvRelative == null) {
        break missingId;
      }

      // Reached only when all 84 lookups succeeded. The root is cast here, and the arguments
      // follow the constructor's parameter order exactly.
      return new ActivityAccountApplyBinding((ConstraintLayout) rootView, accountApply,
          accountDetailsLayout, accountDetailsRelative, accountDetailsUnfold,
          accountInformationNationality, accountInformationRelative, authenticationScroll,
          authenticationTitle, beneficiaryAccountName, beneficiaryAccountNumber,
          beneficiaryAddress, beneficiaryBankAddress, beneficiaryBankName, beneficiaryCity,
          beneficiaryCountryNames, beneficiaryCountryNumber, beneficiaryCountryNumberTw,
          beneficiaryCountryRegions, beneficiaryDetailsLayout, beneficiaryEmailAddress,
          beneficiaryNotComplete, beneficiaryPassportNumber, beneficiaryPleaseCode,
          beneficiaryRelation, beneficiaryRelative, beneficiarySpinner, beneficiarySwiftCode,
          beneficiaryTitle, beneficiaryUnfold, beneficiaryUserName, countryName, countryNames,
          countryRegion, countryRegions, customerService, dataProofLayout, dataProofNotComplete,
          dataProofRec, dataProofRelative, dataProofTitle, dataProofUnfold,
          detailsAccountNumbers, detailsBankAddress, detailsBankName, detailsContactNumber,
          detailsNotComplete, detailsSwiftCode, detailsTitle, detailsUserName,
          individualAddress, individualCity, individualContactNumber, individualEmail,
          individualFullNamePassport, individualNotComplete, individualPassportNumber,
          individualPondenceAddress, individualPostalCode, individualTitle,
          introducerAccountNumber, introducerCard, introducerLayout, introducerName,
          introducerNotComplete, introducerRadioGroup, introducerRelative, introducerTitle,
          introducerUnfold, marketSettingBack, nationalityName, personalAccountInformation,
          personalAccountUnfold, radioHave, radioNone, relative, taxDeclarationLayout,
          taxDeclarationNotComplete, taxDeclarationRelative, taxDeclarationUnfold, taxNumber,
          taxResident, taxTinNumber, taxTitle, tvRelative);
    }
    // getResourceName gives the full resource name of the id that failed, in package:type/entry
    // form. For example, it ends in id/account_details_layout when that lookup was the one that
    // broke out.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, with this fixed prefix followed by the
    // resource name. A caller wanting to handle a layout that lacks a required view must catch
    // that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
