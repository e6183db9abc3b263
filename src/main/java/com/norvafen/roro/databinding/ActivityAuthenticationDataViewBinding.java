/*
 * Finds a fixed set of views by resource id inside the activity_authentication_data_view layout
 * and keeps each one in a public final field, so calling code can use them without its own
 * findViewById calls. The two inflate overloads build the view tree from that layout and pass its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. bind checks the ids
 * one at a time in a fixed order and either returns an instance with every view filled in or
 * throws at the first id it cannot find. An instance therefore never holds a null view, and
 * getRoot hands back the root that bind was given.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * The constructor is private, so an instance can only be obtained through the static inflate and
 * bind methods, and every instance has passed bind's checks. The class and all its fields are
 * final, so the references stay fixed for the life of the instance and all point into the single
 * view tree bind received.
 */
public final class ActivityAuthenticationDataViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. It is private and reachable only
   * through getRoot, unlike the child views below, which are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ConstraintLayout field from here down holds the descendant of the root whose R.id entry
   * has the same name as the field. bind never builds an instance with one of them null, so
   * callers need no null checks before using them.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clAccountDetail;

  @NonNull
  public final ConstraintLayout clAccountInfo;

  @NonNull
  public final ConstraintLayout clAccountNumbers;

  @NonNull
  public final ConstraintLayout clBankName;

  @NonNull
  public final ConstraintLayout clBeneficiary;

  @NonNull
  public final ConstraintLayout clBeneficiary1PhoneNumber;

  @NonNull
  public final ConstraintLayout clBeneficiaryIdCard;

  @NonNull
  public final ConstraintLayout clBeneficiaryName;

  @NonNull
  public final ConstraintLayout clContactEmail;

  @NonNull
  public final ConstraintLayout clContactNumber;

  @NonNull
  public final ConstraintLayout clCountryResidence;

  @NonNull
  public final ConstraintLayout clCountryResidencePick;

  @NonNull
  public final ConstraintLayout clData;

  @NonNull
  public final ConstraintLayout clFullNamePassport;

  @NonNull
  public final ConstraintLayout clHave;

  @NonNull
  public final ConstraintLayout clIdCard;

  @NonNull
  public final ConstraintLayout clNationality;

  @NonNull
  public final ConstraintLayout clNationalityDown;

  @NonNull
  public final ConstraintLayout clOpenAccountData;

  @NonNull
  public final ConstraintLayout clReferrer;

  @NonNull
  public final ConstraintLayout clResidenceAddress;

  @NonNull
  public final ConstraintLayout clRoRoAccount;

  @NonNull
  public final ConstraintLayout clSwiftCode;

  @NonNull
  public final ConstraintLayout clTaxDeclaration;

  @NonNull
  public final ConstraintLayout clTaxDeclarationIdCard;

  @NonNull
  public final ConstraintLayout clTaxDeclarationTINNumber;

  @NonNull
  public final ConstraintLayout clTaxDeclarationType;

  @NonNull
  public final ConstraintLayout clTaxDeclarationTypePick;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clUserName;

  /**
   * The et-prefixed fields are declared as TextView, so code using them gets only the TextView API
   * unless it casts. Whatever class the layout actually declares under that id is still the
   * runtime type of the object.
   */
  @NonNull
  public final TextView etAccountNumbers;

  @NonNull
  public final TextView etBankName;

  @NonNull
  public final TextView etBeneficiary1PhoneNumber;

  @NonNull
  public final TextView etBeneficiaryIdCard;

  @NonNull
  public final TextView etBeneficiaryName;

  @NonNull
  public final TextView etContactEmail;

  @NonNull
  public final TextView etContactNumber;

  @NonNull
  public final TextView etCountryResidence;

  @NonNull
  public final TextView etFullNamePassport;

  @NonNull
  public final TextView etIdCard;

  @NonNull
  public final TextView etNationality;

  @NonNull
  public final TextView etResidenceAddress;

  @NonNull
  public final TextView etRoRoAccount;

  @NonNull
  public final TextView etSwiftCode;

  @NonNull
  public final TextView etTaxDeclarationIdCard;

  @NonNull
  public final TextView etTaxDeclarationTINNumber;

  @NonNull
  public final TextView etTaxDeclarationType;

  @NonNull
  public final TextView etUserName;

  /**
   * The ImageView fields follow the same rule: one field per id, never null, and looked up in bind
   * in the same order in which they are declared here.
   */
  @NonNull
  public final ImageView imgAddOpenAccountData;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCountryResidence;

  @NonNull
  public final ImageView imgExpand2;

  @NonNull
  public final ImageView imgExpand3;

  @NonNull
  public final ImageView imgExpand4;

  @NonNull
  public final ImageView imgExpand5;

  @NonNull
  public final ImageView imgExpand6;

  /**
   * The id name imgExpend1 is spelled differently from the imgExpand ids around it. The layout id,
   * the R.id constant used in bind and this field must keep the same spelling. Renaming the id in
   * the layout alone removes R.id.imgExpend1, and the lookup in bind would then fail to compile.
   */
  @NonNull
  public final ImageView imgExpend1;

  @NonNull
  public final ImageView imgNationalityDown;

  @NonNull
  public final ImageView imgPersonalData;

  @NonNull
  public final ImageView imgTaxDeclarationType;

  /**
   * Only the RecyclerView objects are held here. This class sets no adapter or layout manager on
   * them, so nothing appears in either list until the caller supplies them.
   */
  @NonNull
  public final RecyclerView recyclerViewOpenAccountData;

  @NonNull
  public final RecyclerView recyclerViewPersonalData;

  /**
   * The tv-prefixed TextView fields form the last group, and bind also looks them up last, after
   * both RecyclerViews.
   */
  @NonNull
  public final TextView tvAccountDetail;

  @NonNull
  public final TextView tvAccountInfo;

  @NonNull
  public final TextView tvAccountNumbers;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvBeneficiary1PhoneNumber;

  @NonNull
  public final TextView tvBeneficiaryIdCard;

  @NonNull
  public final TextView tvBeneficiaryName;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvCountryResidence;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDeclare;

  @NonNull
  public final TextView tvFullNamePassport;

  @NonNull
  public final TextView tvHave;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvOpenAccountData;

  @NonNull
  public final TextView tvPersonalData;

  @NonNull
  public final TextView tvReferrer;

  @NonNull
  public final TextView tvResidenceAddress;

  @NonNull
  public final TextView tvRoRoAccount;

  @NonNull
  public final TextView tvSwiftCode;

  @NonNull
  public final TextView tvTaxDeclaration;

  @NonNull
  public final TextView tvTaxDeclarationIdCard;

  @NonNull
  public final TextView tvTaxDeclarationTINNumber;

  @NonNull
  public final TextView tvTaxDeclarationType;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores each argument unchanged in the field of the same name and runs no checks, because bind,
   * its only caller, has already rejected nulls. The parameter order must match the argument order
   * in bind's return statement exactly. Many neighbouring parameters share a type, so swapping two
   * of them would still compile but would point fields at the wrong views.
   */
  private ActivityAuthenticationDataViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout clAccountDetail,
      @NonNull ConstraintLayout clAccountInfo, @NonNull ConstraintLayout clAccountNumbers,
      @NonNull ConstraintLayout clBankName, @NonNull ConstraintLayout clBeneficiary,
      @NonNull ConstraintLayout clBeneficiary1PhoneNumber,
      @NonNull ConstraintLayout clBeneficiaryIdCard, @NonNull ConstraintLayout clBeneficiaryName,
      @NonNull ConstraintLayout clContactEmail, @NonNull ConstraintLayout clContactNumber,
      @NonNull ConstraintLayout clCountryResidence,
      @NonNull ConstraintLayout clCountryResidencePick, @NonNull ConstraintLayout clData,
      @NonNull ConstraintLayout clFullNamePassport, @NonNull ConstraintLayout clHave,
      @NonNull ConstraintLayout clIdCard, @NonNull ConstraintLayout clNationality,
      @NonNull ConstraintLayout clNationalityDown, @NonNull ConstraintLayout clOpenAccountData,
      @NonNull ConstraintLayout clReferrer, @NonNull ConstraintLayout clResidenceAddress,
      @NonNull ConstraintLayout clRoRoAccount, @NonNull ConstraintLayout clSwiftCode,
      @NonNull ConstraintLayout clTaxDeclaration, @NonNull ConstraintLayout clTaxDeclarationIdCard,
      @NonNull ConstraintLayout clTaxDeclarationTINNumber,
      @NonNull ConstraintLayout clTaxDeclarationType,
      @NonNull ConstraintLayout clTaxDeclarationTypePick, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clUserName, @NonNull TextView etAccountNumbers,
      @NonNull TextView etBankName, @NonNull TextView etBeneficiary1PhoneNumber,
      @NonNull TextView etBeneficiaryIdCard, @NonNull TextView etBeneficiaryName,
      @NonNull TextView etContactEmail, @NonNull TextView etContactNumber,
      @NonNull TextView etCountryResidence, @NonNull TextView etFullNamePassport,
      @NonNull TextView etIdCard, @NonNull TextView etNationality,
      @NonNull TextView etResidenceAddress, @NonNull TextView etRoRoAccount,
      @NonNull TextView etSwiftCode, @NonNull TextView etTaxDeclarationIdCard,
      @NonNull TextView etTaxDeclarationTINNumber, @NonNull TextView etTaxDeclarationType,
      @NonNull TextView etUserName, @NonNull ImageView imgAddOpenAccountData,
      @NonNull ImageView imgBack, @NonNull ImageView imgCountryResidence,
      @NonNull ImageView imgExpand2, @NonNull ImageView imgExpand3, @NonNull ImageView imgExpand4,
      @NonNull ImageView imgExpand5, @NonNull ImageView imgExpand6, @NonNull ImageView imgExpend1,
      @NonNull ImageView imgNationalityDown, @NonNull ImageView imgPersonalData,
      @NonNull ImageView imgTaxDeclarationType,
      @NonNull RecyclerView recyclerViewOpenAccountData,
      @NonNull RecyclerView recyclerViewPersonalData, @NonNull TextView tvAccountDetail,
      @NonNull TextView tvAccountInfo, @NonNull TextView tvAccountNumbers,
      @NonNull TextView tvBankName, @NonNull TextView tvBeneficiary,
      @NonNull TextView tvBeneficiary1PhoneNumber, @NonNull TextView tvBeneficiaryIdCard,
      @NonNull TextView tvBeneficiaryName, @NonNull TextView tvContactEmail,
      @NonNull TextView tvContactNumber, @NonNull TextView tvCountryResidence,
      @NonNull TextView tvData, @NonNull TextView tvDeclare, @NonNull TextView tvFullNamePassport,
      @NonNull TextView tvHave, @NonNull TextView tvIdCard, @NonNull TextView tvNationality,
      @NonNull TextView tvNone, @NonNull TextView tvOpenAccountData,
      @NonNull TextView tvPersonalData, @NonNull TextView tvReferrer,
      @NonNull TextView tvResidenceAddress, @NonNull TextView tvRoRoAccount,
      @NonNull TextView tvSwiftCode, @NonNull TextView tvTaxDeclaration,
      @NonNull TextView tvTaxDeclarationIdCard, @NonNull TextView tvTaxDeclarationTINNumber,
      @NonNull TextView tvTaxDeclarationType, @NonNull TextView tvTips2, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.clAccountDetail = clAccountDetail;
    this.clAccountInfo = clAccountInfo;
    this.clAccountNumbers = clAccountNumbers;
    this.clBankName = clBankName;
    this.clBeneficiary = clBeneficiary;
    this.clBeneficiary1PhoneNumber = clBeneficiary1PhoneNumber;
    this.clBeneficiaryIdCard = clBeneficiaryIdCard;
    this.clBeneficiaryName = clBeneficiaryName;
    this.clContactEmail = clContactEmail;
    this.clContactNumber = clContactNumber;
    this.clCountryResidence = clCountryResidence;
    this.clCountryResidencePick = clCountryResidencePick;
    this.clData = clData;
    this.clFullNamePassport = clFullNamePassport;
    this.clHave = clHave;
    this.clIdCard = clIdCard;
    this.clNationality = clNationality;
    this.clNationalityDown = clNationalityDown;
    this.clOpenAccountData = clOpenAccountData;
    this.clReferrer = clReferrer;
    this.clResidenceAddress = clResidenceAddress;
    this.clRoRoAccount = clRoRoAccount;
    this.clSwiftCode = clSwiftCode;
    this.clTaxDeclaration = clTaxDeclaration;
    this.clTaxDeclarationIdCard = clTaxDeclarationIdCard;
    this.clTaxDeclarationTINNumber = clTaxDeclarationTINNumber;
    this.clTaxDeclarationType = clTaxDeclarationType;
    this.clTaxDeclarationTypePick = clTaxDeclarationTypePick;
    this.clTitle = clTitle;
    this.clUserName = clUserName;
    this.etAccountNumbers = etAccountNumbers;
    this.etBankName = etBankName;
    this.etBeneficiary1PhoneNumber = etBeneficiary1PhoneNumber;
    this.etBeneficiaryIdCard = etBeneficiaryIdCard;
    this.etBeneficiaryName = etBeneficiaryName;
    this.etContactEmail = etContactEmail;
    this.etContactNumber = etContactNumber;
    this.etCountryResidence = etCountryResidence;
    this.etFullNamePassport = etFullNamePassport;
    this.etIdCard = etIdCard;
    this.etNationality = etNationality;
    this.etResidenceAddress = etResidenceAddress;
    this.etRoRoAccount = etRoRoAccount;
    this.etSwiftCode = etSwiftCode;
    this.etTaxDeclarationIdCard = etTaxDeclarationIdCard;
    this.etTaxDeclarationTINNumber = etTaxDeclarationTINNumber;
    this.etTaxDeclarationType = etTaxDeclarationType;
    this.etUserName = etUserName;
    this.imgAddOpenAccountData = imgAddOpenAccountData;
    this.imgBack = imgBack;
    this.imgCountryResidence = imgCountryResidence;
    this.imgExpand2 = imgExpand2;
    this.imgExpand3 = imgExpand3;
    this.imgExpand4 = imgExpand4;
    this.imgExpand5 = imgExpand5;
    this.imgExpand6 = imgExpand6;
    this.imgExpend1 = imgExpend1;
    this.imgNationalityDown = imgNationalityDown;
    this.imgPersonalData = imgPersonalData;
    this.imgTaxDeclarationType = imgTaxDeclarationType;
    this.recyclerViewOpenAccountData = recyclerViewOpenAccountData;
    this.recyclerViewPersonalData = recyclerViewPersonalData;
    this.tvAccountDetail = tvAccountDetail;
    this.tvAccountInfo = tvAccountInfo;
    this.tvAccountNumbers = tvAccountNumbers;
    this.tvBankName = tvBankName;
    this.tvBeneficiary = tvBeneficiary;
    this.tvBeneficiary1PhoneNumber = tvBeneficiary1PhoneNumber;
    this.tvBeneficiaryIdCard = tvBeneficiaryIdCard;
    this.tvBeneficiaryName = tvBeneficiaryName;
    this.tvContactEmail = tvContactEmail;
    this.tvContactNumber = tvContactNumber;
    this.tvCountryResidence = tvCountryResidence;
    this.tvData = tvData;
    this.tvDeclare = tvDeclare;
    this.tvFullNamePassport = tvFullNamePassport;
    this.tvHave = tvHave;
    this.tvIdCard = tvIdCard;
    this.tvNationality = tvNationality;
    this.tvNone = tvNone;
    this.tvOpenAccountData = tvOpenAccountData;
    this.tvPersonalData = tvPersonalData;
    this.tvReferrer = tvReferrer;
    this.tvResidenceAddress = tvResidenceAddress;
    this.tvRoRoAccount = tvRoRoAccount;
    this.tvSwiftCode = tvSwiftCode;
    this.tvTaxDeclaration = tvTaxDeclaration;
    this.tvTaxDeclarationIdCard = tvTaxDeclarationIdCard;
    this.tvTaxDeclarationTINNumber = tvTaxDeclarationTINNumber;
    this.tvTaxDeclarationType = tvTaxDeclarationType;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same ConstraintLayout on every call, namely the view bind received. For an
   * instance made through inflate, this is the root of the freshly inflated layout, which the
   * caller can hand to setContentView or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the inflated tree is attached to
   * nothing. Without a parent, the inflater cannot turn the root's own layout_width and
   * layout_height attributes into LayoutParams at this point.
   */
  @NonNull
  public static ActivityAuthenticationDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent with attachToRoot false. The parent is still used to build LayoutParams
    // for the root from its XML attributes, but the inflater does not add the root to it, which
    // leaves attaching to the next step.
    View root = inflater.inflate(R.layout.activity_authentication_data_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. When
    // false, parent may be null and the root stays detached.
    if (attachToParent) {
      // addView picks up the LayoutParams made during inflation, so the root keeps the size given
      // in the layout file inside this parent.
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing, the exception is thrown while
    // the root is already part of the parent's hierarchy.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as rootView is a
   * ConstraintLayout with every required id among its descendants. Each lookup uses
   * ViewBindings.findChildViewById, which searches the children of rootView rather than rootView
   * itself, so an id placed on the root would not count. The method either returns a fully built
   * instance or throws; it never returns a partly filled object.
   */
  @NonNull
  public static ActivityAuthenticationDataViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for. It is set before each lookup, so after a break it
    // still names the view that was missing, and the code after the block turns it into the error
    // message.
    int id;
    // A labelled block used as a forward jump: any break missingId skips the return and lands on
    // the error path at the end of the method, while reaching the return means every lookup
    // succeeded. For example, if the layout lacked clBankName, the first four lookups would
    // succeed, the fifth would give null, id would still equal R.id.clBankName, and control would
    // resume at getResourceName below.
    missingId: {
      id = R.id.cl1;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view found under this id but of another class would raise ClassCastException
      // here, not the missing-view error at the end.
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      // A null here stops all further lookups, so only the first absent id in this order is
      // reported, even when several are missing.
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.clAccountDetail;
      ConstraintLayout clAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (clAccountDetail == null) {
        break missingId;
      }

      id = R.id.clAccountInfo;
      ConstraintLayout clAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (clAccountInfo == null) {
        break missingId;
      }

      id = R.id.clAccountNumbers;
      ConstraintLayout clAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (clAccountNumbers == null) {
        break missingId;
      }

      id = R.id.clBankName;
      ConstraintLayout clBankName = ViewBindings.findChildViewById(rootView, id);
      if (clBankName == null) {
        break missingId;
      }

      id = R.id.clBeneficiary;
      ConstraintLayout clBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiary == null) {
        break missingId;
      }

      id = R.id.clBeneficiary1PhoneNumber;
      ConstraintLayout clBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiary1PhoneNumber == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryIdCard;
      ConstraintLayout clBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryName;
      ConstraintLayout clBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.clContactEmail;
      ConstraintLayout clContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (clContactEmail == null) {
        break missingId;
      }

      id = R.id.clContactNumber;
      ConstraintLayout clContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (clContactNumber == null) {
        break missingId;
      }

      id = R.id.clCountryResidence;
      ConstraintLayout clCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (clCountryResidence == null) {
        break missingId;
      }

      id = R.id.clCountryResidencePick;
      ConstraintLayout clCountryResidencePick = ViewBindings.findChildViewById(rootView, id);
      if (clCountryResidencePick == null) {
        break missingId;
      }

      // Each lookup searches the tree below rootView afresh, so the cost of bind grows with the
      // number of ids times the size of the tree. Keeping the returned instance is cheaper than
      // binding the same tree again.
      id = R.id.clData;
      ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.clFullNamePassport;
      ConstraintLayout clFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (clFullNamePassport == null) {
        break missingId;
      }

      id = R.id.clHave;
      ConstraintLayout clHave = ViewBindings.findChildViewById(rootView, id);
      if (clHave == null) {
        break missingId;
      }

      id = R.id.clIdCard;
      ConstraintLayout clIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clIdCard == null) {
        break missingId;
      }

      id = R.id.clNationality;
      ConstraintLayout clNationality = ViewBindings.findChildViewById(rootView, id);
      if (clNationality == null) {
        break missingId;
      }

      id = R.id.clNationalityDown;
      ConstraintLayout clNationalityDown = ViewBindings.findChildViewById(rootView, id);
      if (clNationalityDown == null) {
        break missingId;
      }

      id = R.id.clOpenAccountData;
      ConstraintLayout clOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (clOpenAccountData == null) {
        break missingId;
      }

      id = R.id.clReferrer;
      ConstraintLayout clReferrer = ViewBindings.findChildViewById(rootView, id);
      if (clReferrer == null) {
        break missingId;
      }

      id = R.id.clResidenceAddress;
      ConstraintLayout clResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (clResidenceAddress == null) {
        break missingId;
      }

      id = R.id.clRoRoAccount;
      ConstraintLayout clRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (clRoRoAccount == null) {
        break missingId;
      }

      id = R.id.clSwiftCode;
      ConstraintLayout clSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (clSwiftCode == null) {
        break missingId;
      }

      id = R.id.clTaxDeclaration;
      ConstraintLayout clTaxDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclaration == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationIdCard;
      ConstraintLayout clTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationTINNumber;
      ConstraintLayout clTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationType;
      ConstraintLayout clTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.clTaxDeclarationTypePick;
      ConstraintLayout clTaxDeclarationTypePick = ViewBindings.findChildViewById(rootView, id);
      if (clTaxDeclarationTypePick == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clUserName;
      ConstraintLayout clUserName = ViewBindings.findChildViewById(rootView, id);
      if (clUserName == null) {
        break missingId;
      }

      // From here the lookups switch to TextView ids. Throughout bind, the lookup order mirrors
      // the field declaration order, and that order decides which missing id is reported first.
      id = R.id.etAccountNumbers;
      TextView etAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumbers == null) {
        break missingId;
      }

      id = R.id.etBankName;
      TextView etBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.etBeneficiary1PhoneNumber;
      TextView etBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiary1PhoneNumber == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryIdCard;
      TextView etBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryName;
      TextView etBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.etContactEmail;
      TextView etContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etContactEmail == null) {
        break missingId;
      }

      id = R.id.etContactNumber;
      TextView etContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (etContactNumber == null) {
        break missingId;
      }

      id = R.id.etCountryResidence;
      TextView etCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (etCountryResidence == null) {
        break missingId;
      }

      id = R.id.etFullNamePassport;
      TextView etFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (etFullNamePassport == null) {
        break missingId;
      }

      id = R.id.etIdCard;
      TextView etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.etNationality;
      TextView etNationality = ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }

      id = R.id.etResidenceAddress;
      TextView etResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (etResidenceAddress == null) {
        break missingId;
      }

      id = R.id.etRoRoAccount;
      TextView etRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (etRoRoAccount == null) {
        break missingId;
      }

      id = R.id.etSwiftCode;
      TextView etSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (etSwiftCode == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationIdCard;
      TextView etTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationTINNumber;
      TextView etTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.etTaxDeclarationType;
      TextView etTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (etTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      // ImageView lookups. As above, an id that exists but belongs to a view that is not an
      // ImageView fails with a cast error, not with the missing-view message.
      id = R.id.imgAddOpenAccountData;
      ImageView imgAddOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (imgAddOpenAccountData == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCountryResidence;
      ImageView imgCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryResidence == null) {
        break missingId;
      }

      id = R.id.imgExpand2;
      ImageView imgExpand2 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand2 == null) {
        break missingId;
      }

      id = R.id.imgExpand3;
      ImageView imgExpand3 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand3 == null) {
        break missingId;
      }

      id = R.id.imgExpand4;
      ImageView imgExpand4 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand4 == null) {
        break missingId;
      }

      id = R.id.imgExpand5;
      ImageView imgExpand5 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand5 == null) {
        break missingId;
      }

      id = R.id.imgExpand6;
      ImageView imgExpand6 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand6 == null) {
        break missingId;
      }

      id = R.id.imgExpend1;
      ImageView imgExpend1 = ViewBindings.findChildViewById(rootView, id);
      if (imgExpend1 == null) {
        break missingId;
      }

      id = R.id.imgNationalityDown;
      ImageView imgNationalityDown = ViewBindings.findChildViewById(rootView, id);
      if (imgNationalityDown == null) {
        break missingId;
      }

      id = R.id.imgPersonalData;
      ImageView imgPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalData == null) {
        break missingId;
      }

      id = R.id.imgTaxDeclarationType;
      ImageView imgTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (imgTaxDeclarationType == null) {
        break missingId;
      }

      // Both RecyclerView ids must be present even if a list later stays empty. A RecyclerView
      // with no items is still a found view and passes the null check.
      id = R.id.recyclerViewOpenAccountData;
      RecyclerView recyclerViewOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOpenAccountData == null) {
        break missingId;
      }

      id = R.id.recyclerViewPersonalData;
      RecyclerView recyclerViewPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPersonalData == null) {
        break missingId;
      }

      // The tv-prefixed lookups run last, so a missing TextView here is reported only after every
      // container, image and list id above was found.
      id = R.id.tvAccountDetail;
      TextView tvAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDetail == null) {
        break missingId;
      }

      id = R.id.tvAccountInfo;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountNumbers;
      TextView tvAccountNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumbers == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvBeneficiary;
      TextView tvBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiary == null) {
        break missingId;
      }

      id = R.id.tvBeneficiary1PhoneNumber;
      TextView tvBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiary1PhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryIdCard;
      TextView tvBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryIdCard == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryName;
      TextView tvBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.tvContactEmail;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tvContactNumber;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.tvCountryResidence;
      TextView tvCountryResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryResidence == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDeclare;
      TextView tvDeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclare == null) {
        break missingId;
      }

      id = R.id.tvFullNamePassport;
      TextView tvFullNamePassport = ViewBindings.findChildViewById(rootView, id);
      if (tvFullNamePassport == null) {
        break missingId;
      }

      id = R.id.tvHave;
      TextView tvHave = ViewBindings.findChildViewById(rootView, id);
      if (tvHave == null) {
        break missingId;
      }

      id = R.id.tvIdCard;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tvNationality;
      TextView tvNationality = ViewBindings.findChildViewById(rootView, id);
      if (tvNationality == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvOpenAccountData;
      TextView tvOpenAccountData = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAccountData == null) {
        break missingId;
      }

      id = R.id.tvPersonalData;
      TextView tvPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalData == null) {
        break missingId;
      }

      id = R.id.tvReferrer;
      TextView tvReferrer = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrer == null) {
        break missingId;
      }

      id = R.id.tvResidenceAddress;
      TextView tvResidenceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceAddress == null) {
        break missingId;
      }

      id = R.id.tvRoRoAccount;
      TextView tvRoRoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoRoAccount == null) {
        break missingId;
      }

      id = R.id.tvSwiftCode;
      TextView tvSwiftCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiftCode == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclaration;
      TextView tvTaxDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclaration == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationIdCard;
      TextView tvTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationIdCard == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationTINNumber;
      TextView tvTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationTINNumber == null) {
        break missingId;
      }

      id = R.id.tvTaxDeclarationType;
      TextView tvTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxDeclarationType == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Passing its null check means every required id was found and the
      // constructor is called with non-null values only.
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups succeed. A root that is some
      // other ViewGroup can pass every child check and still fail here with ClassCastException. A
      // root that is not a ViewGroup at all yields null from the first lookup and takes the
      // missing-id path instead. The arguments must follow the constructor's parameter order one
      // for one.
      return new ActivityAuthenticationDataViewBinding((ConstraintLayout) rootView, cl1,
          clAccountDetail, clAccountInfo, clAccountNumbers, clBankName, clBeneficiary,
          clBeneficiary1PhoneNumber, clBeneficiaryIdCard, clBeneficiaryName, clContactEmail,
          clContactNumber, clCountryResidence, clCountryResidencePick, clData, clFullNamePassport,
          clHave, clIdCard, clNationality, clNationalityDown, clOpenAccountData, clReferrer,
          clResidenceAddress, clRoRoAccount, clSwiftCode, clTaxDeclaration, clTaxDeclarationIdCard,
          clTaxDeclarationTINNumber, clTaxDeclarationType, clTaxDeclarationTypePick, clTitle,
          clUserName, etAccountNumbers, etBankName, etBeneficiary1PhoneNumber, etBeneficiaryIdCard,
          etBeneficiaryName, etContactEmail, etContactNumber, etCountryResidence,
          etFullNamePassport, etIdCard, etNationality, etResidenceAddress, etRoRoAccount,
          etSwiftCode, etTaxDeclarationIdCard, etTaxDeclarationTINNumber, etTaxDeclarationType,
          etUserName, imgAddOpenAccountData, imgBack, imgCountryResidence, imgExpand2, imgExpand3,
          imgExpand4, imgExpand5, imgExpand6, imgExpend1, imgNationalityDown, imgPersonalData,
          imgTaxDeclarationType, recyclerViewOpenAccountData, recyclerViewPersonalData,
          tvAccountDetail, tvAccountInfo, tvAccountNumbers, tvBankName, tvBeneficiary,
          tvBeneficiary1PhoneNumber, tvBeneficiaryIdCard, tvBeneficiaryName, tvContactEmail,
          tvContactNumber, tvCountryResidence, tvData, tvDeclare, tvFullNamePassport, tvHave,
          tvIdCard, tvNationality, tvNone, tvOpenAccountData, tvPersonalData, tvReferrer,
          tvResidenceAddress, tvRoRoAccount, tvSwiftCode, tvTaxDeclaration, tvTaxDeclarationIdCard,
          tvTaxDeclarationTINNumber, tvTaxDeclarationType, tvTips2, tvTitle, tvUserName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the missing view, for example a name ending in
    // id/clBankName, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's non-null return and the non-null fields
    // true for every instance. A caller that has to cope with a layout lacking one of these ids
    // can only do so by catching this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
