/*
 * Binds one inflated layout to typed, final view references, so callers reach each view through a
 * field instead of searching for it themselves. Control enters through either inflate overload,
 * which inflates R.layout.activity_authentication_new, optionally adds the result to a parent, and
 * hands the root to bind. bind looks up each view by its R.id constant in a fixed order and stops
 * at the first lookup that returns null, then throws a NullPointerException naming that id. When
 * every lookup succeeds, bind passes all found views to the private constructor, which only stores
 * them. The root must itself be a ConstraintLayout; it is exposed twice, through getRoot and
 * through the clRoot field, as one object.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.norvafen.roro.R;

/**
 * Every instance comes from bind, because the constructor is private and bind is the only code
 * here that calls it; both inflate overloads reach it through bind as well. An instance therefore
 * exists only after every lookup has succeeded and every implicit cast has passed. That is why
 * callers can treat each field as non-null without checking it, and why no field ever holds a
 * placeholder for an absent view.
 */
public final class ActivityAuthenticationNewBinding implements ViewBinding {
    /**
     * Holds the argument bind received, cast to ConstraintLayout; the clRoot field receives the
     * very same object, so the two references can be used interchangeably. It stays private and is
     * exposed only through getRoot, the single method the ViewBinding interface asks for, while
     * clRoot gives the same view under a public field name.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field from here on is final and is set once, by the constructor, to a view that
     * bind found under the root. It points at that view inside the inflated tree rather than at a
     * separate object, so changes made through the field, such as text, visibility or listeners,
     * act on the view that is part of the tree returned by getRoot.
     */
    @NonNull
    public final Button btnApply;

    @NonNull
    public final Button btnApply1;

    @NonNull
    public final Button btnApply2;

    @NonNull
    public final Button btnApply3;

    @NonNull
    public final Button btnApply6;

    @NonNull
    public final Button btnApply7;

    /**
     * ConstraintLayout fields accept the found view through an implicit cast at assignment in
     * bind, so a subclass of ConstraintLayout placed under the same id binds here as well. A view
     * of an unrelated class under one of these ids does not reach the missing-view message; it
     * fails earlier, in bind, with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clAccountDetail;

    /**
     * Found under R.id.clAccountDetail1_2: the field name drops the underscore, so a text search
     * of callers for the id will not find uses of this field. The digits 12 are the pair 1 and 2
     * from the id, not the number twelve, and the same reading holds for every other field whose
     * id carries an underscore.
     */
    @NonNull
    public final ConstraintLayout clAccountDetail12;

    @NonNull
    public final ConstraintLayout clAccountInfo;

    @NonNull
    public final ConstraintLayout clAccountNumbers;

    @NonNull
    public final ConstraintLayout clAccountTypePick;

    @NonNull
    public final ConstraintLayout clAddress;

    @NonNull
    public final ConstraintLayout clBankAddress;

    @NonNull
    public final ConstraintLayout clBankContactNumber;

    @NonNull
    public final ConstraintLayout clBankName;

    @NonNull
    public final ConstraintLayout clBeneficiary;

    /**
     * clBeneficiary13 and clBeneficiary23 come from R.id.clBeneficiary1_3 and
     * R.id.clBeneficiary2_3 with the underscore dropped. clBeneficiary1PhoneNumber and
     * clBeneficiary2PhoneNumber, declared next to them, come from ids that already contain no
     * underscore, so their field names match their ids exactly.
     */
    @NonNull
    public final ConstraintLayout clBeneficiary13;

    @NonNull
    public final ConstraintLayout clBeneficiary1PhoneNumber;

    @NonNull
    public final ConstraintLayout clBeneficiary23;

    @NonNull
    public final ConstraintLayout clBeneficiary2PhoneNumber;

    @NonNull
    public final ConstraintLayout clBeneficiaryAccountNumber;

    @NonNull
    public final ConstraintLayout clBeneficiaryAccountType;

    @NonNull
    public final ConstraintLayout clBeneficiaryBankAddress;

    @NonNull
    public final ConstraintLayout clBeneficiaryBankName;

    @NonNull
    public final ConstraintLayout clBeneficiaryCity;

    @NonNull
    public final ConstraintLayout clBeneficiaryCountry;

    @NonNull
    public final ConstraintLayout clBeneficiaryCountryPick;

    @NonNull
    public final ConstraintLayout clBeneficiaryEmail;

    @NonNull
    public final ConstraintLayout clBeneficiaryIdCard;

    @NonNull
    public final ConstraintLayout clBeneficiaryName;

    @NonNull
    public final ConstraintLayout clBeneficiaryPostalCode;

    @NonNull
    public final ConstraintLayout clBeneficiaryRelation;

    @NonNull
    public final ConstraintLayout clBeneficiaryResidenceAddress;

    @NonNull
    public final ConstraintLayout clBeneficiarySwiftCode;

    @NonNull
    public final ConstraintLayout clBeneficiaryUserName;

    @NonNull
    public final ConstraintLayout clCity;

    @NonNull
    public final ConstraintLayout clContactNumber;

    @NonNull
    public final ConstraintLayout clCountry;

    @NonNull
    public final ConstraintLayout clCountryPick;

    @NonNull
    public final ConstraintLayout clCountryResidence;

    @NonNull
    public final ConstraintLayout clCountryResidencePick;

    /**
     * clData is its own lookup of R.id.clData. The five numbered fields declared after it come
     * from R.id.clData1_6 through R.id.clData5_6 with each underscore removed, so clData16 reads
     * as the pair 1 and 6 and is unrelated to any id spelled clData16.
     */
    @NonNull
    public final ConstraintLayout clData;

    @NonNull
    public final ConstraintLayout clData16;

    @NonNull
    public final ConstraintLayout clData26;

    @NonNull
    public final ConstraintLayout clData36;

    @NonNull
    public final ConstraintLayout clData46;

    @NonNull
    public final ConstraintLayout clData56;

    @NonNull
    public final ConstraintLayout clEmail;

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
    public final ConstraintLayout clPostalCode;

    /**
     * clReferrer is found under R.id.clReferrer, while clReferrer14, clReferrer24 and clReferrer34
     * come from R.id.clReferrer1_4, R.id.clReferrer2_4 and R.id.clReferrer3_4. bind searches for
     * them in that order, right after the unnumbered one.
     */
    @NonNull
    public final ConstraintLayout clReferrer;

    @NonNull
    public final ConstraintLayout clReferrer14;

    @NonNull
    public final ConstraintLayout clReferrer24;

    @NonNull
    public final ConstraintLayout clReferrer34;

    @NonNull
    public final ConstraintLayout clResidenceAddress;

    @NonNull
    public final ConstraintLayout clRoRoAccount;

    /**
     * Unlike its neighbors, not found by id: bind casts the root view it was given and passes that
     * object in this slot, so clRoot, rootView and getRoot all refer to one view. Its place in the
     * declaration list has no effect on what it holds, but the constructor parameter in the same
     * slot must stay in step with the argument at the call in bind.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clSwiftCode;

    /**
     * clTaxDeclaration comes from R.id.clTaxDeclaration; the four numbered fields after it come
     * from R.id.clTaxDeclaration1_5 through R.id.clTaxDeclaration4_5, each stored with only the
     * digits kept. The IdCard, TINNumber, Type and TypePick fields that follow come from ids
     * spelled the same as the field names.
     */
    @NonNull
    public final ConstraintLayout clTaxDeclaration;

    @NonNull
    public final ConstraintLayout clTaxDeclaration15;

    @NonNull
    public final ConstraintLayout clTaxDeclaration25;

    @NonNull
    public final ConstraintLayout clTaxDeclaration35;

    @NonNull
    public final ConstraintLayout clTaxDeclaration45;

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
     * The six ConsecutiveScrollerLayout fields are bound exactly like the androidx views: the
     * generic lookup only requires a View subclass, and the type bound on findChildViewById
     * enforces that when this class compiles. Nothing in this class links cslGroup1 to
     * scrollView1, or any numbered view to another with the same number; each is an independent
     * lookup by its own id.
     */
    @NonNull
    public final ConsecutiveScrollerLayout cslGroup1;

    @NonNull
    public final ConsecutiveScrollerLayout cslGroup2;

    @NonNull
    public final ConsecutiveScrollerLayout cslGroup3;

    @NonNull
    public final ConsecutiveScrollerLayout cslGroup4;

    @NonNull
    public final ConsecutiveScrollerLayout cslGroup5;

    @NonNull
    public final ConsecutiveScrollerLayout cslGroup6;

    /**
     * EditText fields reach callers exactly as the layout inflated them: bind sets no text,
     * listeners, filters or input types, and the constructor only stores the references. Any
     * reading, formatting or validation of what a user types is left to code that runs after bind
     * returns.
     */
    @NonNull
    public final EditText etAccountNumbers;

    @NonNull
    public final EditText etAccountType;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etBankAddress;

    @NonNull
    public final EditText etBankContactNumber;

    @NonNull
    public final EditText etBankName;

    @NonNull
    public final EditText etBeneficiary1PhoneNumber;

    @NonNull
    public final EditText etBeneficiary2PhoneNumber;

    @NonNull
    public final EditText etBeneficiaryAccountNumber;

    @NonNull
    public final EditText etBeneficiaryBankAddress;

    @NonNull
    public final EditText etBeneficiaryBankName;

    @NonNull
    public final EditText etBeneficiaryCity;

    @NonNull
    public final EditText etBeneficiaryCountry;

    @NonNull
    public final EditText etBeneficiaryEmail;

    @NonNull
    public final EditText etBeneficiaryIdCard;

    @NonNull
    public final EditText etBeneficiaryName;

    @NonNull
    public final EditText etBeneficiaryPostalCode;

    @NonNull
    public final EditText etBeneficiaryRelation;

    @NonNull
    public final EditText etBeneficiaryResidenceAddress;

    @NonNull
    public final EditText etBeneficiarySwiftCode;

    @NonNull
    public final EditText etBeneficiaryUserName;

    @NonNull
    public final EditText etCity;

    @NonNull
    public final EditText etContactNumber;

    @NonNull
    public final EditText etCountry;

    @NonNull
    public final EditText etCountryResidence;

    @NonNull
    public final EditText etFullNamePassport;

    @NonNull
    public final EditText etIdCard;

    /**
     * Found under R.id.etMail, spelled as it stands; neighboring fields such as clEmail and
     * tvEmail use a different spelling, so a search for an Email spelling among the EditText ids
     * will not reach this one.
     */
    @NonNull
    public final EditText etMail;

    @NonNull
    public final EditText etNationality;

    @NonNull
    public final EditText etPostalCode;

    @NonNull
    public final EditText etResidenceAddress;

    @NonNull
    public final EditText etRoRoAccount;

    @NonNull
    public final EditText etSwiftCode;

    @NonNull
    public final EditText etTaxDeclarationIdCard;

    @NonNull
    public final EditText etTaxDeclarationTINNumber;

    @NonNull
    public final EditText etTaxDeclarationType;

    @NonNull
    public final EditText etUserName;

    /**
     * ImageView fields receive no drawable, tint or click handling from this class. bind only
     * checks that each of these ids resolves to an ImageView or a subclass of it, so anything
     * shown in or triggered by these views is set up elsewhere after binding.
     */
    @NonNull
    public final ImageView imgAccountType;

    @NonNull
    public final ImageView imgAddOpenAccountData;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgBeneficiaryCountry;

    @NonNull
    public final ImageView imgCountry;

    @NonNull
    public final ImageView imgCountryResidence;

    /**
     * imgExpand12 through imgExpand16 come from R.id.imgExpand1_2 through R.id.imgExpand1_6.
     * imgExpand2, declared after them, comes from R.id.imgExpand2 with no underscore, so
     * imgExpand2 and imgExpand12 are separate views even though their field names differ only by
     * one leading digit.
     */
    @NonNull
    public final ImageView imgExpand12;

    @NonNull
    public final ImageView imgExpand13;

    @NonNull
    public final ImageView imgExpand14;

    @NonNull
    public final ImageView imgExpand15;

    @NonNull
    public final ImageView imgExpand16;

    @NonNull
    public final ImageView imgExpand2;

    /**
     * imgExpand23 through imgExpand26 come from R.id.imgExpand2_3 through R.id.imgExpand2_6 and
     * follow the plain imgExpand2 in declaration, constructor and lookup order alike.
     */
    @NonNull
    public final ImageView imgExpand23;

    @NonNull
    public final ImageView imgExpand24;

    @NonNull
    public final ImageView imgExpand25;

    @NonNull
    public final ImageView imgExpand26;

    @NonNull
    public final ImageView imgExpand3;

    /**
     * imgExpand34, imgExpand35 and imgExpand36 come from R.id.imgExpand3_4, 3_5 and 3_6. The same
     * underscore rule gives imgExpand45 and imgExpand46 from 4_5 and 4_6, and imgExpand56 from
     * 5_6, each placed right after the plain imgExpand id whose first digit it shares.
     */
    @NonNull
    public final ImageView imgExpand34;

    @NonNull
    public final ImageView imgExpand35;

    @NonNull
    public final ImageView imgExpand36;

    @NonNull
    public final ImageView imgExpand4;

    @NonNull
    public final ImageView imgExpand45;

    @NonNull
    public final ImageView imgExpand46;

    @NonNull
    public final ImageView imgExpand5;

    @NonNull
    public final ImageView imgExpand56;

    @NonNull
    public final ImageView imgExpand6;

    /**
     * Declared, passed and looked up right after imgExpand6, under R.id.imgExpend1 spelled as it
     * stands. A search for imgExpand1 reaches only the underscored ids such as R.id.imgExpand1_2,
     * never this view.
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
     * Bound without an adapter or layout manager: bind only confirms that the view under this id
     * is a RecyclerView. Whatever supplies its items has to attach them after bind returns, and
     * until then the RecyclerView shows no rows.
     */
    @NonNull
    public final RecyclerView recyclerViewOpenAccountData;

    /**
     * Independent of recyclerViewOpenAccountData: the two RecyclerView fields come from separate
     * ids and share no adapter, layout manager or data through this class.
     */
    @NonNull
    public final RecyclerView recyclerViewPersonalData;

    /**
     * The six NestedScrollView fields are plain lookups; the binding sets no scroll position or
     * listeners on them. Because the search reaches views nested at any depth under the root, a
     * scroll view placed inside another container binds the same way as one placed directly under
     * the root.
     */
    @NonNull
    public final NestedScrollView scrollView1;

    @NonNull
    public final NestedScrollView scrollView2;

    @NonNull
    public final NestedScrollView scrollView3;

    @NonNull
    public final NestedScrollView scrollView4;

    @NonNull
    public final NestedScrollView scrollView5;

    @NonNull
    public final NestedScrollView scrollView6;

    /**
     * TextView fields accept subclasses through the implicit cast in bind. Since Button and
     * EditText both extend TextView, a view of either class under one of these ids binds here
     * without error, and through the field only the TextView methods are reachable.
     */
    @NonNull
    public final TextView tvAccountDetail;

    /**
     * Comes from R.id.tvAccountDetail1_2 and shares its number pair with clAccountDetail12, but
     * bind looks the two up independently and never checks that one sits inside the other in the
     * tree.
     */
    @NonNull
    public final TextView tvAccountDetail12;

    @NonNull
    public final TextView tvAccountInfo;

    @NonNull
    public final TextView tvAccountNumbers;

    @NonNull
    public final TextView tvAccountType;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBankAddress;

    @NonNull
    public final TextView tvBankContactNumber;

    @NonNull
    public final TextView tvBankName;

    @NonNull
    public final TextView tvBeneficiary;

    /**
     * tvBeneficiary13 and tvBeneficiary23 come from R.id.tvBeneficiary1_3 and
     * R.id.tvBeneficiary2_3, matching the numbering of clBeneficiary13 and clBeneficiary23; each
     * is still found on its own search.
     */
    @NonNull
    public final TextView tvBeneficiary13;

    @NonNull
    public final TextView tvBeneficiary1PhoneNumber;

    @NonNull
    public final TextView tvBeneficiary23;

    @NonNull
    public final TextView tvBeneficiary2PhoneNumber;

    @NonNull
    public final TextView tvBeneficiaryAccountNumber;

    @NonNull
    public final TextView tvBeneficiaryBankAddress;

    @NonNull
    public final TextView tvBeneficiaryBankName;

    @NonNull
    public final TextView tvBeneficiaryCity;

    @NonNull
    public final TextView tvBeneficiaryCountry;

    @NonNull
    public final TextView tvBeneficiaryEmail;

    @NonNull
    public final TextView tvBeneficiaryIdCard;

    @NonNull
    public final TextView tvBeneficiaryName;

    @NonNull
    public final TextView tvBeneficiaryPostalCode;

    @NonNull
    public final TextView tvBeneficiaryRelation;

    @NonNull
    public final TextView tvBeneficiaryResidenceAddress;

    @NonNull
    public final TextView tvBeneficiarySwiftCode;

    @NonNull
    public final TextView tvBeneficiaryUserName;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvContactNumber;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvCountryResidence;

    @NonNull
    public final TextView tvData;

    /**
     * tvData16 through tvData56 come from R.id.tvData1_6 through R.id.tvData5_6, while tvData
     * itself is the unnumbered R.id.tvData found just before them.
     */
    @NonNull
    public final TextView tvData16;

    @NonNull
    public final TextView tvData26;

    @NonNull
    public final TextView tvData36;

    @NonNull
    public final TextView tvData46;

    @NonNull
    public final TextView tvData56;

    @NonNull
    public final TextView tvDeclare;

    @NonNull
    public final TextView tvEmail;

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
    public final TextView tvPostalCode;

    @NonNull
    public final TextView tvReferrer;

    /**
     * tvReferrer14, tvReferrer24 and tvReferrer34 come from R.id.tvReferrer1_4, 2_4 and 3_4,
     * looked up right after R.id.tvReferrer.
     */
    @NonNull
    public final TextView tvReferrer14;

    @NonNull
    public final TextView tvReferrer24;

    @NonNull
    public final TextView tvReferrer34;

    @NonNull
    public final TextView tvResidenceAddress;

    @NonNull
    public final TextView tvRoRoAccount;

    @NonNull
    public final TextView tvSwiftCode;

    @NonNull
    public final TextView tvTaxDeclaration;

    /**
     * tvTaxDeclaration15 through tvTaxDeclaration45 come from R.id.tvTaxDeclaration1_5 through
     * R.id.tvTaxDeclaration4_5 and are looked up before the IdCard, TINNumber and Type text views.
     */
    @NonNull
    public final TextView tvTaxDeclaration15;

    @NonNull
    public final TextView tvTaxDeclaration25;

    @NonNull
    public final TextView tvTaxDeclaration35;

    @NonNull
    public final TextView tvTaxDeclaration45;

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

    /**
     * Last field, matching the last constructor parameter and the last lookup in bind. A new field
     * needs a parameter, an assignment, a lookup and an argument at the call in bind; the
     * parameter and the argument must sit at the same position, while the lookup position only
     * decides which missing view gets reported first.
     */
    @NonNull
    public final TextView tvUserName;

    private ActivityAuthenticationNewBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Button btnApply, @NonNull Button btnApply1,
                                             @NonNull Button btnApply2, @NonNull Button btnApply3,
                                             @NonNull Button btnApply6, @NonNull Button btnApply7,
                                             @NonNull ConstraintLayout clAccountDetail,
                                             @NonNull ConstraintLayout clAccountDetail12,
                                             @NonNull ConstraintLayout clAccountInfo,
                                             @NonNull ConstraintLayout clAccountNumbers,
                                             @NonNull ConstraintLayout clAccountTypePick,
                                             @NonNull ConstraintLayout clAddress,
                                             @NonNull ConstraintLayout clBankAddress,
                                             @NonNull ConstraintLayout clBankContactNumber,
                                             @NonNull ConstraintLayout clBankName,
                                             @NonNull ConstraintLayout clBeneficiary,
                                             @NonNull ConstraintLayout clBeneficiary13,
                                             @NonNull ConstraintLayout clBeneficiary1PhoneNumber,
                                             @NonNull ConstraintLayout clBeneficiary23,
                                             @NonNull ConstraintLayout clBeneficiary2PhoneNumber,
                                             @NonNull ConstraintLayout clBeneficiaryAccountNumber,
                                             @NonNull ConstraintLayout clBeneficiaryAccountType,
                                             @NonNull ConstraintLayout clBeneficiaryBankAddress,
                                             @NonNull ConstraintLayout clBeneficiaryBankName,
                                             @NonNull ConstraintLayout clBeneficiaryCity,
                                             @NonNull ConstraintLayout clBeneficiaryCountry,
                                             @NonNull ConstraintLayout clBeneficiaryCountryPick,
                                             @NonNull ConstraintLayout clBeneficiaryEmail,
                                             @NonNull ConstraintLayout clBeneficiaryIdCard,
                                             @NonNull ConstraintLayout clBeneficiaryName,
                                             @NonNull ConstraintLayout clBeneficiaryPostalCode,
                                             @NonNull ConstraintLayout clBeneficiaryRelation,
                                             @NonNull ConstraintLayout clBeneficiaryResidenceAddress,
                                             @NonNull ConstraintLayout clBeneficiarySwiftCode,
                                             @NonNull ConstraintLayout clBeneficiaryUserName,
                                             @NonNull ConstraintLayout clCity,
                                             @NonNull ConstraintLayout clContactNumber,
                                             @NonNull ConstraintLayout clCountry,
                                             @NonNull ConstraintLayout clCountryPick,
                                             @NonNull ConstraintLayout clCountryResidence,
                                             @NonNull ConstraintLayout clCountryResidencePick,
                                             @NonNull ConstraintLayout clData,
                                             @NonNull ConstraintLayout clData16,
                                             @NonNull ConstraintLayout clData26,
                                             @NonNull ConstraintLayout clData36,
                                             @NonNull ConstraintLayout clData46,
                                             @NonNull ConstraintLayout clData56,
                                             @NonNull ConstraintLayout clEmail,
                                             @NonNull ConstraintLayout clFullNamePassport,
                                             @NonNull ConstraintLayout clHave,
                                             @NonNull ConstraintLayout clIdCard,
                                             @NonNull ConstraintLayout clNationality,
                                             @NonNull ConstraintLayout clNationalityDown,
                                             @NonNull ConstraintLayout clOpenAccountData,
                                             @NonNull ConstraintLayout clPostalCode,
                                             @NonNull ConstraintLayout clReferrer,
                                             @NonNull ConstraintLayout clReferrer14,
                                             @NonNull ConstraintLayout clReferrer24,
                                             @NonNull ConstraintLayout clReferrer34,
                                             @NonNull ConstraintLayout clResidenceAddress,
                                             @NonNull ConstraintLayout clRoRoAccount,
                                             @NonNull ConstraintLayout clRoot,
                                             @NonNull ConstraintLayout clSwiftCode,
                                             @NonNull ConstraintLayout clTaxDeclaration,
                                             @NonNull ConstraintLayout clTaxDeclaration15,
                                             @NonNull ConstraintLayout clTaxDeclaration25,
                                             @NonNull ConstraintLayout clTaxDeclaration35,
                                             @NonNull ConstraintLayout clTaxDeclaration45,
                                             @NonNull ConstraintLayout clTaxDeclarationIdCard,
                                             @NonNull ConstraintLayout clTaxDeclarationTINNumber,
                                             @NonNull ConstraintLayout clTaxDeclarationType,
                                             @NonNull ConstraintLayout clTaxDeclarationTypePick,
                                             @NonNull ConstraintLayout clTitle,
                                             @NonNull ConstraintLayout clUserName,
                                             @NonNull ConsecutiveScrollerLayout cslGroup1,
                                             @NonNull ConsecutiveScrollerLayout cslGroup2,
                                             @NonNull ConsecutiveScrollerLayout cslGroup3,
                                             @NonNull ConsecutiveScrollerLayout cslGroup4,
                                             @NonNull ConsecutiveScrollerLayout cslGroup5,
                                             @NonNull ConsecutiveScrollerLayout cslGroup6,
                                             @NonNull EditText etAccountNumbers,
                                             @NonNull EditText etAccountType,
                                             @NonNull EditText etAddress,
                                             @NonNull EditText etBankAddress,
                                             @NonNull EditText etBankContactNumber,
                                             @NonNull EditText etBankName,
                                             @NonNull EditText etBeneficiary1PhoneNumber,
                                             @NonNull EditText etBeneficiary2PhoneNumber,
                                             @NonNull EditText etBeneficiaryAccountNumber,
                                             @NonNull EditText etBeneficiaryBankAddress,
                                             @NonNull EditText etBeneficiaryBankName,
                                             @NonNull EditText etBeneficiaryCity,
                                             @NonNull EditText etBeneficiaryCountry,
                                             @NonNull EditText etBeneficiaryEmail,
                                             @NonNull EditText etBeneficiaryIdCard,
                                             @NonNull EditText etBeneficiaryName,
                                             @NonNull EditText etBeneficiaryPostalCode,
                                             @NonNull EditText etBeneficiaryRelation,
                                             @NonNull EditText etBeneficiaryResidenceAddress,
                                             @NonNull EditText etBeneficiarySwiftCode,
                                             @NonNull EditText etBeneficiaryUserName,
                                             @NonNull EditText etCity,
                                             @NonNull EditText etContactNumber,
                                             @NonNull EditText etCountry,
                                             @NonNull EditText etCountryResidence,
                                             @NonNull EditText etFullNamePassport,
                                             @NonNull EditText etIdCard,
                                             @NonNull EditText etMail,
                                             @NonNull EditText etNationality,
                                             @NonNull EditText etPostalCode,
                                             @NonNull EditText etResidenceAddress,
                                             @NonNull EditText etRoRoAccount,
                                             @NonNull EditText etSwiftCode,
                                             @NonNull EditText etTaxDeclarationIdCard,
                                             @NonNull EditText etTaxDeclarationTINNumber,
                                             @NonNull EditText etTaxDeclarationType,
                                             @NonNull EditText etUserName,
                                             @NonNull ImageView imgAccountType,
                                             @NonNull ImageView imgAddOpenAccountData,
                                             @NonNull ImageView imgBack,
                                             @NonNull ImageView imgBeneficiaryCountry,
                                             @NonNull ImageView imgCountry,
                                             @NonNull ImageView imgCountryResidence,
                                             @NonNull ImageView imgExpand12,
                                             @NonNull ImageView imgExpand13,
                                             @NonNull ImageView imgExpand14,
                                             @NonNull ImageView imgExpand15,
                                             @NonNull ImageView imgExpand16,
                                             @NonNull ImageView imgExpand2,
                                             @NonNull ImageView imgExpand23,
                                             @NonNull ImageView imgExpand24,
                                             @NonNull ImageView imgExpand25,
                                             @NonNull ImageView imgExpand26,
                                             @NonNull ImageView imgExpand3,
                                             @NonNull ImageView imgExpand34,
                                             @NonNull ImageView imgExpand35,
                                             @NonNull ImageView imgExpand36,
                                             @NonNull ImageView imgExpand4,
                                             @NonNull ImageView imgExpand45,
                                             @NonNull ImageView imgExpand46,
                                             @NonNull ImageView imgExpand5,
                                             @NonNull ImageView imgExpand56,
                                             @NonNull ImageView imgExpand6,
                                             @NonNull ImageView imgExpend1,
                                             @NonNull ImageView imgNationalityDown,
                                             @NonNull ImageView imgPersonalData,
                                             @NonNull ImageView imgTaxDeclarationType,
                                             @NonNull RecyclerView recyclerViewOpenAccountData,
                                             @NonNull RecyclerView recyclerViewPersonalData,
                                             @NonNull NestedScrollView scrollView1,
                                             @NonNull NestedScrollView scrollView2,
                                             @NonNull NestedScrollView scrollView3,
                                             @NonNull NestedScrollView scrollView4,
                                             @NonNull NestedScrollView scrollView5,
                                             @NonNull NestedScrollView scrollView6,
                                             @NonNull TextView tvAccountDetail,
                                             @NonNull TextView tvAccountDetail12,
                                             @NonNull TextView tvAccountInfo,
                                             @NonNull TextView tvAccountNumbers,
                                             @NonNull TextView tvAccountType,
                                             @NonNull TextView tvAddress,
                                             @NonNull TextView tvBankAddress,
                                             @NonNull TextView tvBankContactNumber,
                                             @NonNull TextView tvBankName,
                                             @NonNull TextView tvBeneficiary,
                                             @NonNull TextView tvBeneficiary13,
                                             @NonNull TextView tvBeneficiary1PhoneNumber,
                                             @NonNull TextView tvBeneficiary23,
                                             @NonNull TextView tvBeneficiary2PhoneNumber,
                                             @NonNull TextView tvBeneficiaryAccountNumber,
                                             @NonNull TextView tvBeneficiaryBankAddress,
                                             @NonNull TextView tvBeneficiaryBankName,
                                             @NonNull TextView tvBeneficiaryCity,
                                             @NonNull TextView tvBeneficiaryCountry,
                                             @NonNull TextView tvBeneficiaryEmail,
                                             @NonNull TextView tvBeneficiaryIdCard,
                                             @NonNull TextView tvBeneficiaryName,
                                             @NonNull TextView tvBeneficiaryPostalCode,
                                             @NonNull TextView tvBeneficiaryRelation,
                                             @NonNull TextView tvBeneficiaryResidenceAddress,
                                             @NonNull TextView tvBeneficiarySwiftCode,
                                             @NonNull TextView tvBeneficiaryUserName,
                                             @NonNull TextView tvCity,
                                             @NonNull TextView tvContactNumber,
                                             @NonNull TextView tvCountry,
                                             @NonNull TextView tvCountryResidence,
                                             @NonNull TextView tvData,
                                             @NonNull TextView tvData16,
                                             @NonNull TextView tvData26,
                                             @NonNull TextView tvData36,
                                             @NonNull TextView tvData46,
                                             @NonNull TextView tvData56,
                                             @NonNull TextView tvDeclare,
                                             @NonNull TextView tvEmail,
                                             @NonNull TextView tvFullNamePassport,
                                             @NonNull TextView tvHave,
                                             @NonNull TextView tvIdCard,
                                             @NonNull TextView tvNationality,
                                             @NonNull TextView tvNone,
                                             @NonNull TextView tvOpenAccountData,
                                             @NonNull TextView tvPersonalData,
                                             @NonNull TextView tvPostalCode,
                                             @NonNull TextView tvReferrer,
                                             @NonNull TextView tvReferrer14,
                                             @NonNull TextView tvReferrer24,
                                             @NonNull TextView tvReferrer34,
                                             @NonNull TextView tvResidenceAddress,
                                             @NonNull TextView tvRoRoAccount,
                                             @NonNull TextView tvSwiftCode,
                                             @NonNull TextView tvTaxDeclaration,
                                             @NonNull TextView tvTaxDeclaration15,
                                             @NonNull TextView tvTaxDeclaration25,
                                             @NonNull TextView tvTaxDeclaration35,
                                             @NonNull TextView tvTaxDeclaration45,
                                             @NonNull TextView tvTaxDeclarationIdCard,
                                             @NonNull TextView tvTaxDeclarationTINNumber,
                                             @NonNull TextView tvTaxDeclarationType,
                                             @NonNull TextView tvTips2,
                                             @NonNull TextView tvTitle,
                                             @NonNull TextView tvUserName) {
        // rootView and clRoot, the latter assigned further down, both receive the root view bind
        // was given, one as the first argument and one in the clRoot slot, so after construction
        // they hold the same object.
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnApply1 = btnApply1;
        this.btnApply2 = btnApply2;
        this.btnApply3 = btnApply3;
        this.btnApply6 = btnApply6;
        this.btnApply7 = btnApply7;
        this.clAccountDetail = clAccountDetail;
        this.clAccountDetail12 = clAccountDetail12;
        this.clAccountInfo = clAccountInfo;
        this.clAccountNumbers = clAccountNumbers;
        this.clAccountTypePick = clAccountTypePick;
        this.clAddress = clAddress;
        this.clBankAddress = clBankAddress;
        this.clBankContactNumber = clBankContactNumber;
        this.clBankName = clBankName;
        this.clBeneficiary = clBeneficiary;
        this.clBeneficiary13 = clBeneficiary13;
        this.clBeneficiary1PhoneNumber = clBeneficiary1PhoneNumber;
        this.clBeneficiary23 = clBeneficiary23;
        this.clBeneficiary2PhoneNumber = clBeneficiary2PhoneNumber;
        this.clBeneficiaryAccountNumber = clBeneficiaryAccountNumber;
        this.clBeneficiaryAccountType = clBeneficiaryAccountType;
        this.clBeneficiaryBankAddress = clBeneficiaryBankAddress;
        this.clBeneficiaryBankName = clBeneficiaryBankName;
        this.clBeneficiaryCity = clBeneficiaryCity;
        this.clBeneficiaryCountry = clBeneficiaryCountry;
        this.clBeneficiaryCountryPick = clBeneficiaryCountryPick;
        this.clBeneficiaryEmail = clBeneficiaryEmail;
        this.clBeneficiaryIdCard = clBeneficiaryIdCard;
        this.clBeneficiaryName = clBeneficiaryName;
        this.clBeneficiaryPostalCode = clBeneficiaryPostalCode;
        this.clBeneficiaryRelation = clBeneficiaryRelation;
        this.clBeneficiaryResidenceAddress = clBeneficiaryResidenceAddress;
        this.clBeneficiarySwiftCode = clBeneficiarySwiftCode;
        this.clBeneficiaryUserName = clBeneficiaryUserName;
        this.clCity = clCity;
        this.clContactNumber = clContactNumber;
        this.clCountry = clCountry;
        this.clCountryPick = clCountryPick;
        this.clCountryResidence = clCountryResidence;
        this.clCountryResidencePick = clCountryResidencePick;
        this.clData = clData;
        this.clData16 = clData16;
        this.clData26 = clData26;
        this.clData36 = clData36;
        this.clData46 = clData46;
        this.clData56 = clData56;
        this.clEmail = clEmail;
        this.clFullNamePassport = clFullNamePassport;
        this.clHave = clHave;
        this.clIdCard = clIdCard;
        this.clNationality = clNationality;
        this.clNationalityDown = clNationalityDown;
        this.clOpenAccountData = clOpenAccountData;
        this.clPostalCode = clPostalCode;
        this.clReferrer = clReferrer;
        this.clReferrer14 = clReferrer14;
        this.clReferrer24 = clReferrer24;
        this.clReferrer34 = clReferrer34;
        this.clResidenceAddress = clResidenceAddress;
        this.clRoRoAccount = clRoRoAccount;
        this.clRoot = clRoot;
        this.clSwiftCode = clSwiftCode;
        this.clTaxDeclaration = clTaxDeclaration;
        this.clTaxDeclaration15 = clTaxDeclaration15;
        this.clTaxDeclaration25 = clTaxDeclaration25;
        this.clTaxDeclaration35 = clTaxDeclaration35;
        this.clTaxDeclaration45 = clTaxDeclaration45;
        this.clTaxDeclarationIdCard = clTaxDeclarationIdCard;
        this.clTaxDeclarationTINNumber = clTaxDeclarationTINNumber;
        this.clTaxDeclarationType = clTaxDeclarationType;
        this.clTaxDeclarationTypePick = clTaxDeclarationTypePick;
        this.clTitle = clTitle;
        this.clUserName = clUserName;
        this.cslGroup1 = cslGroup1;
        this.cslGroup2 = cslGroup2;
        this.cslGroup3 = cslGroup3;
        this.cslGroup4 = cslGroup4;
        this.cslGroup5 = cslGroup5;
        this.cslGroup6 = cslGroup6;
        this.etAccountNumbers = etAccountNumbers;
        this.etAccountType = etAccountType;
        this.etAddress = etAddress;
        this.etBankAddress = etBankAddress;
        this.etBankContactNumber = etBankContactNumber;
        this.etBankName = etBankName;
        this.etBeneficiary1PhoneNumber = etBeneficiary1PhoneNumber;
        this.etBeneficiary2PhoneNumber = etBeneficiary2PhoneNumber;
        this.etBeneficiaryAccountNumber = etBeneficiaryAccountNumber;
        this.etBeneficiaryBankAddress = etBeneficiaryBankAddress;
        this.etBeneficiaryBankName = etBeneficiaryBankName;
        this.etBeneficiaryCity = etBeneficiaryCity;
        this.etBeneficiaryCountry = etBeneficiaryCountry;
        this.etBeneficiaryEmail = etBeneficiaryEmail;
        this.etBeneficiaryIdCard = etBeneficiaryIdCard;
        this.etBeneficiaryName = etBeneficiaryName;
        this.etBeneficiaryPostalCode = etBeneficiaryPostalCode;
        this.etBeneficiaryRelation = etBeneficiaryRelation;
        this.etBeneficiaryResidenceAddress = etBeneficiaryResidenceAddress;
        this.etBeneficiarySwiftCode = etBeneficiarySwiftCode;
        this.etBeneficiaryUserName = etBeneficiaryUserName;
        this.etCity = etCity;
        this.etContactNumber = etContactNumber;
        this.etCountry = etCountry;
        this.etCountryResidence = etCountryResidence;
        this.etFullNamePassport = etFullNamePassport;
        this.etIdCard = etIdCard;
        this.etMail = etMail;
        this.etNationality = etNationality;
        this.etPostalCode = etPostalCode;
        this.etResidenceAddress = etResidenceAddress;
        this.etRoRoAccount = etRoRoAccount;
        this.etSwiftCode = etSwiftCode;
        this.etTaxDeclarationIdCard = etTaxDeclarationIdCard;
        this.etTaxDeclarationTINNumber = etTaxDeclarationTINNumber;
        this.etTaxDeclarationType = etTaxDeclarationType;
        this.etUserName = etUserName;
        this.imgAccountType = imgAccountType;
        this.imgAddOpenAccountData = imgAddOpenAccountData;
        this.imgBack = imgBack;
        this.imgBeneficiaryCountry = imgBeneficiaryCountry;
        this.imgCountry = imgCountry;
        this.imgCountryResidence = imgCountryResidence;
        this.imgExpand12 = imgExpand12;
        this.imgExpand13 = imgExpand13;
        this.imgExpand14 = imgExpand14;
        this.imgExpand15 = imgExpand15;
        this.imgExpand16 = imgExpand16;
        this.imgExpand2 = imgExpand2;
        this.imgExpand23 = imgExpand23;
        this.imgExpand24 = imgExpand24;
        this.imgExpand25 = imgExpand25;
        this.imgExpand26 = imgExpand26;
        this.imgExpand3 = imgExpand3;
        this.imgExpand34 = imgExpand34;
        this.imgExpand35 = imgExpand35;
        this.imgExpand36 = imgExpand36;
        this.imgExpand4 = imgExpand4;
        this.imgExpand45 = imgExpand45;
        this.imgExpand46 = imgExpand46;
        this.imgExpand5 = imgExpand5;
        this.imgExpand56 = imgExpand56;
        this.imgExpand6 = imgExpand6;
        this.imgExpend1 = imgExpend1;
        this.imgNationalityDown = imgNationalityDown;
        this.imgPersonalData = imgPersonalData;
        this.imgTaxDeclarationType = imgTaxDeclarationType;
        this.recyclerViewOpenAccountData = recyclerViewOpenAccountData;
        this.recyclerViewPersonalData = recyclerViewPersonalData;
        this.scrollView1 = scrollView1;
        this.scrollView2 = scrollView2;
        this.scrollView3 = scrollView3;
        this.scrollView4 = scrollView4;
        this.scrollView5 = scrollView5;
        this.scrollView6 = scrollView6;
        this.tvAccountDetail = tvAccountDetail;
        this.tvAccountDetail12 = tvAccountDetail12;
        this.tvAccountInfo = tvAccountInfo;
        this.tvAccountNumbers = tvAccountNumbers;
        this.tvAccountType = tvAccountType;
        this.tvAddress = tvAddress;
        this.tvBankAddress = tvBankAddress;
        this.tvBankContactNumber = tvBankContactNumber;
        this.tvBankName = tvBankName;
        this.tvBeneficiary = tvBeneficiary;
        this.tvBeneficiary13 = tvBeneficiary13;
        this.tvBeneficiary1PhoneNumber = tvBeneficiary1PhoneNumber;
        this.tvBeneficiary23 = tvBeneficiary23;
        this.tvBeneficiary2PhoneNumber = tvBeneficiary2PhoneNumber;
        this.tvBeneficiaryAccountNumber = tvBeneficiaryAccountNumber;
        this.tvBeneficiaryBankAddress = tvBeneficiaryBankAddress;
        this.tvBeneficiaryBankName = tvBeneficiaryBankName;
        this.tvBeneficiaryCity = tvBeneficiaryCity;
        this.tvBeneficiaryCountry = tvBeneficiaryCountry;
        this.tvBeneficiaryEmail = tvBeneficiaryEmail;
        this.tvBeneficiaryIdCard = tvBeneficiaryIdCard;
        this.tvBeneficiaryName = tvBeneficiaryName;
        this.tvBeneficiaryPostalCode = tvBeneficiaryPostalCode;
        this.tvBeneficiaryRelation = tvBeneficiaryRelation;
        this.tvBeneficiaryResidenceAddress = tvBeneficiaryResidenceAddress;
        this.tvBeneficiarySwiftCode = tvBeneficiarySwiftCode;
        this.tvBeneficiaryUserName = tvBeneficiaryUserName;
        this.tvCity = tvCity;
        this.tvContactNumber = tvContactNumber;
        this.tvCountry = tvCountry;
        this.tvCountryResidence = tvCountryResidence;
        this.tvData = tvData;
        this.tvData16 = tvData16;
        this.tvData26 = tvData26;
        this.tvData36 = tvData36;
        this.tvData46 = tvData46;
        this.tvData56 = tvData56;
        this.tvDeclare = tvDeclare;
        this.tvEmail = tvEmail;
        this.tvFullNamePassport = tvFullNamePassport;
        this.tvHave = tvHave;
        this.tvIdCard = tvIdCard;
        this.tvNationality = tvNationality;
        this.tvNone = tvNone;
        this.tvOpenAccountData = tvOpenAccountData;
        this.tvPersonalData = tvPersonalData;
        this.tvPostalCode = tvPostalCode;
        this.tvReferrer = tvReferrer;
        this.tvReferrer14 = tvReferrer14;
        this.tvReferrer24 = tvReferrer24;
        this.tvReferrer34 = tvReferrer34;
        this.tvResidenceAddress = tvResidenceAddress;
        this.tvRoRoAccount = tvRoRoAccount;
        this.tvSwiftCode = tvSwiftCode;
        this.tvTaxDeclaration = tvTaxDeclaration;
        this.tvTaxDeclaration15 = tvTaxDeclaration15;
        this.tvTaxDeclaration25 = tvTaxDeclaration25;
        this.tvTaxDeclaration35 = tvTaxDeclaration35;
        this.tvTaxDeclaration45 = tvTaxDeclaration45;
        this.tvTaxDeclarationIdCard = tvTaxDeclarationIdCard;
        this.tvTaxDeclarationTINNumber = tvTaxDeclarationTINNumber;
        this.tvTaxDeclarationType = tvTaxDeclarationType;
        this.tvTips2 = tvTips2;
        this.tvTitle = tvTitle;
        // After the last assignment every field is set. The constructor touches no view, so
        // building a binding changes nothing in the tree it receives; all visible behavior comes
        // from code that uses the fields afterwards.
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the stored root instead of looking anything up, so repeated calls return the same
     * ConstraintLayout that clRoot also holds; the ConstraintLayout return type narrows the View
     * that the interface method declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment. With no parent, the inflater has nothing to
     * build layout params from, so the layout attributes on the root element are not applied yet,
     * and the returned root stays detached until the caller adds it to a window or a container.
     */
    @NonNull
    public static ActivityAuthenticationNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthenticationNewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passes false for attachment even when the caller asked for it. A non-null parent is
        // still used by the inflater to create the root's layout params, and with false the
        // inflater returns the inflated root itself, which bind needs, rather than returning the
        // parent as it would with true.
        View root = inflater.inflate(R.layout.activity_authentication_new, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, keeping the layout params produced during
            // inflation; this happens before bind, so the view is already inside the parent by the
            // time any lookup runs.
            parent.addView(root);
        }
        // If a required view is missing, bind throws after the root has already been added above;
        // the exception propagates to the caller, no binding is returned, and the parent keeps the
        // added child.
        return bind(root);
    }

    /**
     * Works on any View passed in, not only one produced by inflate: each id is satisfied by a
     * matching view anywhere under rootView, so a different tree that holds every id with fitting
     * classes also binds. A plain View with no children fails at the very first lookup, so the
     * message names btnApply. When an id occurs more than once, the lookup returns the first match
     * its child-by-child search reaches and the others stay unbound.
     */
    @NonNull
    public static ActivityAuthenticationNewBinding bind(@NonNull View rootView) {
        // Every view is required; the first one not found leaves the block and is reported by its id.
        int id;
        // A labeled block rather than a loop: break missingId jumps to the code after the closing
        // brace and skips the return, so reaching that code means some lookup failed and id names
        // it. The label shares the name missingId with the String declared after the block; labels
        // and variables live in separate namespaces in Java, so both compile.
        missingId:
        {
            // Each lookup follows one pattern: id is set before the search so that, if the search
            // returns null, id still holds the value the message after the block must report.
            // Assigning the result to a typed local performs an implicit cast, so a found view of
            // the wrong class throws ClassCastException on this line instead of reaching that
            // message.
            id = R.id.btnApply;
            Button btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                // Skips every later lookup: views after this point are not searched for at all, so
                // a single run can report only one missing id even when several are absent.
                break missingId;
            }

            // Worked case: with btnApply present and btnApply1 absent, id is R.id.btnApply1 when
            // the break runs, so the message names the btnApply1 resource; btnApply2 onward are
            // never searched, even if they are missing too.
            id = R.id.btnApply1;
            Button btnApply1 = ViewBindings.findChildViewById(rootView, id);
            if (btnApply1 == null) {
                break missingId;
            }

            id = R.id.btnApply2;
            Button btnApply2 = ViewBindings.findChildViewById(rootView, id);
            if (btnApply2 == null) {
                break missingId;
            }

            id = R.id.btnApply3;
            Button btnApply3 = ViewBindings.findChildViewById(rootView, id);
            if (btnApply3 == null) {
                break missingId;
            }

            id = R.id.btnApply6;
            Button btnApply6 = ViewBindings.findChildViewById(rootView, id);
            if (btnApply6 == null) {
                break missingId;
            }

            // Last Button lookup; once it passes, every Button id has resolved and the
            // ConstraintLayout group begins.
            id = R.id.btnApply7;
            Button btnApply7 = ViewBindings.findChildViewById(rootView, id);
            if (btnApply7 == null) {
                break missingId;
            }

            // First ConstraintLayout lookup. A missing view here stops the search before any
            // EditText, ImageView or TextView is examined, because those groups come later in the
            // fixed order.
            id = R.id.clAccountDetail;
            ConstraintLayout clAccountDetail = ViewBindings.findChildViewById(rootView, id);
            if (clAccountDetail == null) {
                break missingId;
            }

            // The id has an underscore and the local does not: R.id.clAccountDetail1_2 is stored
            // as clAccountDetail12. On failure the message prints the underscored resource name,
            // which is the spelling a search of the layout will find.
            id = R.id.clAccountDetail1_2;
            ConstraintLayout clAccountDetail12 = ViewBindings.findChildViewById(rootView, id);
            if (clAccountDetail12 == null) {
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

            id = R.id.clAccountTypePick;
            ConstraintLayout clAccountTypePick = ViewBindings.findChildViewById(rootView, id);
            if (clAccountTypePick == null) {
                break missingId;
            }

            id = R.id.clAddress;
            ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
            if (clAddress == null) {
                break missingId;
            }

            id = R.id.clBankAddress;
            ConstraintLayout clBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (clBankAddress == null) {
                break missingId;
            }

            id = R.id.clBankContactNumber;
            ConstraintLayout clBankContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (clBankContactNumber == null) {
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

            // Found under R.id.clBeneficiary1_3 and looked up before
            // R.id.clBeneficiary1PhoneNumber, so if both were absent the message would name
            // clBeneficiary1_3.
            id = R.id.clBeneficiary1_3;
            ConstraintLayout clBeneficiary13 = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiary13 == null) {
                break missingId;
            }

            id = R.id.clBeneficiary1PhoneNumber;
            ConstraintLayout clBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiary1PhoneNumber == null) {
                break missingId;
            }

            id = R.id.clBeneficiary2_3;
            ConstraintLayout clBeneficiary23 = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiary23 == null) {
                break missingId;
            }

            id = R.id.clBeneficiary2PhoneNumber;
            ConstraintLayout clBeneficiary2PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiary2PhoneNumber == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryAccountNumber;
            ConstraintLayout clBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryAccountNumber == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryAccountType;
            ConstraintLayout clBeneficiaryAccountType = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryAccountType == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryBankAddress;
            ConstraintLayout clBeneficiaryBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryBankAddress == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryBankName;
            ConstraintLayout clBeneficiaryBankName = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryBankName == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryCity;
            ConstraintLayout clBeneficiaryCity = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryCity == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryCountry;
            ConstraintLayout clBeneficiaryCountry = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryCountry == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryCountryPick;
            ConstraintLayout clBeneficiaryCountryPick = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryCountryPick == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryEmail;
            ConstraintLayout clBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryEmail == null) {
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

            id = R.id.clBeneficiaryPostalCode;
            ConstraintLayout clBeneficiaryPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryPostalCode == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryRelation;
            ConstraintLayout clBeneficiaryRelation = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryRelation == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryResidenceAddress;
            ConstraintLayout clBeneficiaryResidenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryResidenceAddress == null) {
                break missingId;
            }

            id = R.id.clBeneficiarySwiftCode;
            ConstraintLayout clBeneficiarySwiftCode = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiarySwiftCode == null) {
                break missingId;
            }

            id = R.id.clBeneficiaryUserName;
            ConstraintLayout clBeneficiaryUserName = ViewBindings.findChildViewById(rootView, id);
            if (clBeneficiaryUserName == null) {
                break missingId;
            }

            id = R.id.clCity;
            ConstraintLayout clCity = ViewBindings.findChildViewById(rootView, id);
            if (clCity == null) {
                break missingId;
            }

            id = R.id.clContactNumber;
            ConstraintLayout clContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (clContactNumber == null) {
                break missingId;
            }

            id = R.id.clCountry;
            ConstraintLayout clCountry = ViewBindings.findChildViewById(rootView, id);
            if (clCountry == null) {
                break missingId;
            }

            id = R.id.clCountryPick;
            ConstraintLayout clCountryPick = ViewBindings.findChildViewById(rootView, id);
            if (clCountryPick == null) {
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

            id = R.id.clData;
            ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            // Worked case: clData is found, then R.id.clData1_6 through R.id.clData5_6 are tried
            // in turn. If clData2_6 and clData4_6 were both absent, the first run would report
            // only clData2_6, and a run after adding it would then report clData4_6.
            id = R.id.clData1_6;
            ConstraintLayout clData16 = ViewBindings.findChildViewById(rootView, id);
            if (clData16 == null) {
                break missingId;
            }

            id = R.id.clData2_6;
            ConstraintLayout clData26 = ViewBindings.findChildViewById(rootView, id);
            if (clData26 == null) {
                break missingId;
            }

            id = R.id.clData3_6;
            ConstraintLayout clData36 = ViewBindings.findChildViewById(rootView, id);
            if (clData36 == null) {
                break missingId;
            }

            id = R.id.clData4_6;
            ConstraintLayout clData46 = ViewBindings.findChildViewById(rootView, id);
            if (clData46 == null) {
                break missingId;
            }

            id = R.id.clData5_6;
            ConstraintLayout clData56 = ViewBindings.findChildViewById(rootView, id);
            if (clData56 == null) {
                break missingId;
            }

            id = R.id.clEmail;
            ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
            if (clEmail == null) {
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

            id = R.id.clPostalCode;
            ConstraintLayout clPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (clPostalCode == null) {
                break missingId;
            }

            id = R.id.clReferrer;
            ConstraintLayout clReferrer = ViewBindings.findChildViewById(rootView, id);
            if (clReferrer == null) {
                break missingId;
            }

            // R.id.clReferrer1_4, clReferrer2_4 and clReferrer3_4 are searched in that order right
            // after R.id.clReferrer, and each is stored without its underscore.
            id = R.id.clReferrer1_4;
            ConstraintLayout clReferrer14 = ViewBindings.findChildViewById(rootView, id);
            if (clReferrer14 == null) {
                break missingId;
            }

            id = R.id.clReferrer2_4;
            ConstraintLayout clReferrer24 = ViewBindings.findChildViewById(rootView, id);
            if (clReferrer24 == null) {
                break missingId;
            }

            id = R.id.clReferrer3_4;
            ConstraintLayout clReferrer34 = ViewBindings.findChildViewById(rootView, id);
            if (clReferrer34 == null) {
                break missingId;
            }

            id = R.id.clResidenceAddress;
            ConstraintLayout clResidenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (clResidenceAddress == null) {
                break missingId;
            }

            // Last lookup before the root cast; if it succeeds and the root is not a
            // ConstraintLayout, the cast that follows fails before any later id is checked.
            id = R.id.clRoRoAccount;
            ConstraintLayout clRoRoAccount = ViewBindings.findChildViewById(rootView, id);
            if (clRoRoAccount == null) {
                break missingId;
            }

            // The root itself is never searched for by id; it is cast here, between lookups. A
            // root of another class therefore throws ClassCastException only after every earlier
            // lookup has succeeded, and a missing view among those earlier ids is reported ahead
            // of a wrong root class.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

            // R.id.clTaxDeclaration1_5 through R.id.clTaxDeclaration4_5 are tried in order here;
            // the locals clTaxDeclaration15 to clTaxDeclaration45 keep only the digits of each id.
            id = R.id.clTaxDeclaration1_5;
            ConstraintLayout clTaxDeclaration15 = ViewBindings.findChildViewById(rootView, id);
            if (clTaxDeclaration15 == null) {
                break missingId;
            }

            id = R.id.clTaxDeclaration2_5;
            ConstraintLayout clTaxDeclaration25 = ViewBindings.findChildViewById(rootView, id);
            if (clTaxDeclaration25 == null) {
                break missingId;
            }

            id = R.id.clTaxDeclaration3_5;
            ConstraintLayout clTaxDeclaration35 = ViewBindings.findChildViewById(rootView, id);
            if (clTaxDeclaration35 == null) {
                break missingId;
            }

            id = R.id.clTaxDeclaration4_5;
            ConstraintLayout clTaxDeclaration45 = ViewBindings.findChildViewById(rootView, id);
            if (clTaxDeclaration45 == null) {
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

            // Last ConstraintLayout lookup; passing it means every ConstraintLayout id resolved
            // and the root cast above succeeded, so the ConsecutiveScrollerLayout group is next.
            id = R.id.clUserName;
            ConstraintLayout clUserName = ViewBindings.findChildViewById(rootView, id);
            if (clUserName == null) {
                break missingId;
            }

            // ConsecutiveScrollerLayout lookups use the same generic call; the implicit cast here
            // is to that library class, so a view of any other class under R.id.cslGroup1 fails
            // with ClassCastException rather than with the missing-view message.
            id = R.id.cslGroup1;
            ConsecutiveScrollerLayout cslGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup1 == null) {
                break missingId;
            }

            id = R.id.cslGroup2;
            ConsecutiveScrollerLayout cslGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup2 == null) {
                break missingId;
            }

            id = R.id.cslGroup3;
            ConsecutiveScrollerLayout cslGroup3 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup3 == null) {
                break missingId;
            }

            id = R.id.cslGroup4;
            ConsecutiveScrollerLayout cslGroup4 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup4 == null) {
                break missingId;
            }

            id = R.id.cslGroup5;
            ConsecutiveScrollerLayout cslGroup5 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup5 == null) {
                break missingId;
            }

            id = R.id.cslGroup6;
            ConsecutiveScrollerLayout cslGroup6 = ViewBindings.findChildViewById(rootView, id);
            if (cslGroup6 == null) {
                break missingId;
            }

            // EditText lookups begin here; a view under these ids that is a TextView but not an
            // EditText fails the implicit cast, since the cast narrows from View all the way down
            // to EditText.
            id = R.id.etAccountNumbers;
            EditText etAccountNumbers = ViewBindings.findChildViewById(rootView, id);
            if (etAccountNumbers == null) {
                break missingId;
            }

            id = R.id.etAccountType;
            EditText etAccountType = ViewBindings.findChildViewById(rootView, id);
            if (etAccountType == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = R.id.etBankAddress;
            EditText etBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (etBankAddress == null) {
                break missingId;
            }

            id = R.id.etBankContactNumber;
            EditText etBankContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (etBankContactNumber == null) {
                break missingId;
            }

            id = R.id.etBankName;
            EditText etBankName = ViewBindings.findChildViewById(rootView, id);
            if (etBankName == null) {
                break missingId;
            }

            id = R.id.etBeneficiary1PhoneNumber;
            EditText etBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiary1PhoneNumber == null) {
                break missingId;
            }

            id = R.id.etBeneficiary2PhoneNumber;
            EditText etBeneficiary2PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiary2PhoneNumber == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryAccountNumber;
            EditText etBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryAccountNumber == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryBankAddress;
            EditText etBeneficiaryBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryBankAddress == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryBankName;
            EditText etBeneficiaryBankName = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryBankName == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryCity;
            EditText etBeneficiaryCity = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryCity == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryCountry;
            EditText etBeneficiaryCountry = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryCountry == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryEmail;
            EditText etBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryEmail == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryIdCard;
            EditText etBeneficiaryIdCard = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryIdCard == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryName;
            EditText etBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryName == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryPostalCode;
            EditText etBeneficiaryPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryPostalCode == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryRelation;
            EditText etBeneficiaryRelation = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryRelation == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryResidenceAddress;
            EditText etBeneficiaryResidenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryResidenceAddress == null) {
                break missingId;
            }

            id = R.id.etBeneficiarySwiftCode;
            EditText etBeneficiarySwiftCode = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiarySwiftCode == null) {
                break missingId;
            }

            id = R.id.etBeneficiaryUserName;
            EditText etBeneficiaryUserName = ViewBindings.findChildViewById(rootView, id);
            if (etBeneficiaryUserName == null) {
                break missingId;
            }

            id = R.id.etCity;
            EditText etCity = ViewBindings.findChildViewById(rootView, id);
            if (etCity == null) {
                break missingId;
            }

            id = R.id.etContactNumber;
            EditText etContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (etContactNumber == null) {
                break missingId;
            }

            id = R.id.etCountry;
            EditText etCountry = ViewBindings.findChildViewById(rootView, id);
            if (etCountry == null) {
                break missingId;
            }

            id = R.id.etCountryResidence;
            EditText etCountryResidence = ViewBindings.findChildViewById(rootView, id);
            if (etCountryResidence == null) {
                break missingId;
            }

            id = R.id.etFullNamePassport;
            EditText etFullNamePassport = ViewBindings.findChildViewById(rootView, id);
            if (etFullNamePassport == null) {
                break missingId;
            }

            id = R.id.etIdCard;
            EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
            if (etIdCard == null) {
                break missingId;
            }

            // Looked up under R.id.etMail as spelled; the neighboring ids spelled with Email
            // belong to other views, not to this one.
            id = R.id.etMail;
            EditText etMail = ViewBindings.findChildViewById(rootView, id);
            if (etMail == null) {
                break missingId;
            }

            id = R.id.etNationality;
            EditText etNationality = ViewBindings.findChildViewById(rootView, id);
            if (etNationality == null) {
                break missingId;
            }

            id = R.id.etPostalCode;
            EditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (etPostalCode == null) {
                break missingId;
            }

            id = R.id.etResidenceAddress;
            EditText etResidenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (etResidenceAddress == null) {
                break missingId;
            }

            id = R.id.etRoRoAccount;
            EditText etRoRoAccount = ViewBindings.findChildViewById(rootView, id);
            if (etRoRoAccount == null) {
                break missingId;
            }

            id = R.id.etSwiftCode;
            EditText etSwiftCode = ViewBindings.findChildViewById(rootView, id);
            if (etSwiftCode == null) {
                break missingId;
            }

            id = R.id.etTaxDeclarationIdCard;
            EditText etTaxDeclarationIdCard = ViewBindings.findChildViewById(rootView, id);
            if (etTaxDeclarationIdCard == null) {
                break missingId;
            }

            id = R.id.etTaxDeclarationTINNumber;
            EditText etTaxDeclarationTINNumber = ViewBindings.findChildViewById(rootView, id);
            if (etTaxDeclarationTINNumber == null) {
                break missingId;
            }

            id = R.id.etTaxDeclarationType;
            EditText etTaxDeclarationType = ViewBindings.findChildViewById(rootView, id);
            if (etTaxDeclarationType == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            // ImageView lookups start here; they are reached only when every ConstraintLayout,
            // ConsecutiveScrollerLayout and EditText lookup above has succeeded and the root cast
            // has passed.
            id = R.id.imgAccountType;
            ImageView imgAccountType = ViewBindings.findChildViewById(rootView, id);
            if (imgAccountType == null) {
                break missingId;
            }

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

            id = R.id.imgBeneficiaryCountry;
            ImageView imgBeneficiaryCountry = ViewBindings.findChildViewById(rootView, id);
            if (imgBeneficiaryCountry == null) {
                break missingId;
            }

            id = R.id.imgCountry;
            ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
            if (imgCountry == null) {
                break missingId;
            }

            id = R.id.imgCountryResidence;
            ImageView imgCountryResidence = ViewBindings.findChildViewById(rootView, id);
            if (imgCountryResidence == null) {
                break missingId;
            }

            // R.id.imgExpand1_2 is stored as imgExpand12. The ids R.id.imgExpand1_2 through 1_6
            // come before R.id.imgExpand2 in this order, so an absent imgExpand1_4 would be
            // reported ahead of an absent imgExpand2.
            id = R.id.imgExpand1_2;
            ImageView imgExpand12 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand12 == null) {
                break missingId;
            }

            id = R.id.imgExpand1_3;
            ImageView imgExpand13 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand13 == null) {
                break missingId;
            }

            id = R.id.imgExpand1_4;
            ImageView imgExpand14 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand14 == null) {
                break missingId;
            }

            id = R.id.imgExpand1_5;
            ImageView imgExpand15 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand15 == null) {
                break missingId;
            }

            id = R.id.imgExpand1_6;
            ImageView imgExpand16 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand16 == null) {
                break missingId;
            }

            // R.id.imgExpand2 has no underscore and names a separate view from R.id.imgExpand1_2,
            // even though the stored names imgExpand2 and imgExpand12 differ only by one leading
            // digit.
            id = R.id.imgExpand2;
            ImageView imgExpand2 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand2 == null) {
                break missingId;
            }

            id = R.id.imgExpand2_3;
            ImageView imgExpand23 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand23 == null) {
                break missingId;
            }

            id = R.id.imgExpand2_4;
            ImageView imgExpand24 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand24 == null) {
                break missingId;
            }

            id = R.id.imgExpand2_5;
            ImageView imgExpand25 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand25 == null) {
                break missingId;
            }

            id = R.id.imgExpand2_6;
            ImageView imgExpand26 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand26 == null) {
                break missingId;
            }

            id = R.id.imgExpand3;
            ImageView imgExpand3 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand3 == null) {
                break missingId;
            }

            id = R.id.imgExpand3_4;
            ImageView imgExpand34 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand34 == null) {
                break missingId;
            }

            id = R.id.imgExpand3_5;
            ImageView imgExpand35 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand35 == null) {
                break missingId;
            }

            id = R.id.imgExpand3_6;
            ImageView imgExpand36 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand36 == null) {
                break missingId;
            }

            id = R.id.imgExpand4;
            ImageView imgExpand4 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand4 == null) {
                break missingId;
            }

            id = R.id.imgExpand4_5;
            ImageView imgExpand45 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand45 == null) {
                break missingId;
            }

            id = R.id.imgExpand4_6;
            ImageView imgExpand46 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand46 == null) {
                break missingId;
            }

            id = R.id.imgExpand5;
            ImageView imgExpand5 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand5 == null) {
                break missingId;
            }

            id = R.id.imgExpand5_6;
            ImageView imgExpand56 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand56 == null) {
                break missingId;
            }

            id = R.id.imgExpand6;
            ImageView imgExpand6 = ViewBindings.findChildViewById(rootView, id);
            if (imgExpand6 == null) {
                break missingId;
            }

            // R.id.imgExpend1 is searched right after R.id.imgExpand6 and stored under the same
            // spelling as its id.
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

            // RecyclerView lookups only confirm presence and class; the binding attaches no
            // adapter, so the list stays empty until a caller sets one.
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

            // NestedScrollView lookups begin here; because the search walks nested children, a
            // scroll view inside another container is still found, as long as it lies somewhere
            // under rootView.
            id = R.id.scrollView1;
            NestedScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.scrollView3;
            NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView3 == null) {
                break missingId;
            }

            id = R.id.scrollView4;
            NestedScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView4 == null) {
                break missingId;
            }

            id = R.id.scrollView5;
            NestedScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView5 == null) {
                break missingId;
            }

            id = R.id.scrollView6;
            NestedScrollView scrollView6 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView6 == null) {
                break missingId;
            }

            // TextView lookups start here and form the last group. The implicit cast accepts
            // Button and EditText too, since both extend TextView, so a view of either class under
            // one of these ids binds without error.
            id = R.id.tvAccountDetail;
            TextView tvAccountDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountDetail == null) {
                break missingId;
            }

            // R.id.tvAccountDetail1_2 is stored as tvAccountDetail12; it is found independently of
            // clAccountDetail12, so its place in the tree relative to that layout is not checked.
            id = R.id.tvAccountDetail1_2;
            TextView tvAccountDetail12 = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountDetail12 == null) {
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

            id = R.id.tvAccountType;
            TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountType == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvBankAddress;
            TextView tvBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvBankAddress == null) {
                break missingId;
            }

            id = R.id.tvBankContactNumber;
            TextView tvBankContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBankContactNumber == null) {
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

            // R.id.tvBeneficiary1_3 is searched before R.id.tvBeneficiary1PhoneNumber, following
            // the same order used for the matching ConstraintLayout ids above.
            id = R.id.tvBeneficiary1_3;
            TextView tvBeneficiary13 = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiary13 == null) {
                break missingId;
            }

            id = R.id.tvBeneficiary1PhoneNumber;
            TextView tvBeneficiary1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiary1PhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvBeneficiary2_3;
            TextView tvBeneficiary23 = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiary23 == null) {
                break missingId;
            }

            id = R.id.tvBeneficiary2PhoneNumber;
            TextView tvBeneficiary2PhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiary2PhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryAccountNumber;
            TextView tvBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryAccountNumber == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryBankAddress;
            TextView tvBeneficiaryBankAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryBankAddress == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryBankName;
            TextView tvBeneficiaryBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryBankName == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryCity;
            TextView tvBeneficiaryCity = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryCity == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryCountry;
            TextView tvBeneficiaryCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryCountry == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryEmail;
            TextView tvBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryEmail == null) {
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

            id = R.id.tvBeneficiaryPostalCode;
            TextView tvBeneficiaryPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryPostalCode == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryRelation;
            TextView tvBeneficiaryRelation = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryRelation == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryResidenceAddress;
            TextView tvBeneficiaryResidenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryResidenceAddress == null) {
                break missingId;
            }

            id = R.id.tvBeneficiarySwiftCode;
            TextView tvBeneficiarySwiftCode = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiarySwiftCode == null) {
                break missingId;
            }

            id = R.id.tvBeneficiaryUserName;
            TextView tvBeneficiaryUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvBeneficiaryUserName == null) {
                break missingId;
            }

            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvContactNumber;
            TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvContactNumber == null) {
                break missingId;
            }

            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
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

            // R.id.tvData1_6 through tvData5_6 follow R.id.tvData; with all six present, the
            // locals tvData, tvData16, tvData26, tvData36, tvData46 and tvData56 are filled in
            // that order.
            id = R.id.tvData1_6;
            TextView tvData16 = ViewBindings.findChildViewById(rootView, id);
            if (tvData16 == null) {
                break missingId;
            }

            id = R.id.tvData2_6;
            TextView tvData26 = ViewBindings.findChildViewById(rootView, id);
            if (tvData26 == null) {
                break missingId;
            }

            id = R.id.tvData3_6;
            TextView tvData36 = ViewBindings.findChildViewById(rootView, id);
            if (tvData36 == null) {
                break missingId;
            }

            id = R.id.tvData4_6;
            TextView tvData46 = ViewBindings.findChildViewById(rootView, id);
            if (tvData46 == null) {
                break missingId;
            }

            id = R.id.tvData5_6;
            TextView tvData56 = ViewBindings.findChildViewById(rootView, id);
            if (tvData56 == null) {
                break missingId;
            }

            id = R.id.tvDeclare;
            TextView tvDeclare = ViewBindings.findChildViewById(rootView, id);
            if (tvDeclare == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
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

            id = R.id.tvPostalCode;
            TextView tvPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPostalCode == null) {
                break missingId;
            }

            id = R.id.tvReferrer;
            TextView tvReferrer = ViewBindings.findChildViewById(rootView, id);
            if (tvReferrer == null) {
                break missingId;
            }

            // R.id.tvReferrer1_4 through 3_4 follow R.id.tvReferrer and are stored without their
            // underscores.
            id = R.id.tvReferrer1_4;
            TextView tvReferrer14 = ViewBindings.findChildViewById(rootView, id);
            if (tvReferrer14 == null) {
                break missingId;
            }

            id = R.id.tvReferrer2_4;
            TextView tvReferrer24 = ViewBindings.findChildViewById(rootView, id);
            if (tvReferrer24 == null) {
                break missingId;
            }

            id = R.id.tvReferrer3_4;
            TextView tvReferrer34 = ViewBindings.findChildViewById(rootView, id);
            if (tvReferrer34 == null) {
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

            // R.id.tvTaxDeclaration1_5 through 4_5 follow R.id.tvTaxDeclaration and come before
            // the IdCard, TINNumber and Type ids, so an absent numbered one is reported first.
            id = R.id.tvTaxDeclaration1_5;
            TextView tvTaxDeclaration15 = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxDeclaration15 == null) {
                break missingId;
            }

            id = R.id.tvTaxDeclaration2_5;
            TextView tvTaxDeclaration25 = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxDeclaration25 == null) {
                break missingId;
            }

            id = R.id.tvTaxDeclaration3_5;
            TextView tvTaxDeclaration35 = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxDeclaration35 == null) {
                break missingId;
            }

            id = R.id.tvTaxDeclaration4_5;
            TextView tvTaxDeclaration45 = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxDeclaration45 == null) {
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

            // Last lookup; once it succeeds, control reaches the return inside the block and the
            // code after the block never runs.
            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Arguments are passed by position in the constructor's parameter order. clRoot fills
            // its slot with the root already cast above, and rootView is cast a second time for
            // the first argument, so both name one object.
            return new ActivityAuthenticationNewBinding((ConstraintLayout) rootView, btnApply,
                    btnApply1, btnApply2, btnApply3, btnApply6, btnApply7, clAccountDetail,
                    clAccountDetail12, clAccountInfo, clAccountNumbers, clAccountTypePick,
                    clAddress, clBankAddress, clBankContactNumber, clBankName, clBeneficiary,
                    clBeneficiary13, clBeneficiary1PhoneNumber, clBeneficiary23,
                    clBeneficiary2PhoneNumber, clBeneficiaryAccountNumber,
                    clBeneficiaryAccountType, clBeneficiaryBankAddress, clBeneficiaryBankName,
                    clBeneficiaryCity, clBeneficiaryCountry, clBeneficiaryCountryPick,
                    clBeneficiaryEmail, clBeneficiaryIdCard, clBeneficiaryName,
                    clBeneficiaryPostalCode, clBeneficiaryRelation, clBeneficiaryResidenceAddress,
                    clBeneficiarySwiftCode, clBeneficiaryUserName, clCity, clContactNumber,
                    clCountry, clCountryPick, clCountryResidence, clCountryResidencePick, clData,
                    clData16, clData26, clData36, clData46, clData56, clEmail, clFullNamePassport,
                    clHave, clIdCard, clNationality, clNationalityDown, clOpenAccountData,
                    clPostalCode, clReferrer, clReferrer14, clReferrer24, clReferrer34,
                    clResidenceAddress, clRoRoAccount, clRoot, clSwiftCode, clTaxDeclaration,
                    clTaxDeclaration15, clTaxDeclaration25, clTaxDeclaration35,
                    clTaxDeclaration45, clTaxDeclarationIdCard, clTaxDeclarationTINNumber,
                    clTaxDeclarationType, clTaxDeclarationTypePick, clTitle, clUserName,
                    cslGroup1, cslGroup2, cslGroup3, cslGroup4, cslGroup5, cslGroup6,
                    etAccountNumbers, etAccountType, etAddress, etBankAddress, etBankContactNumber,
                    etBankName, etBeneficiary1PhoneNumber, etBeneficiary2PhoneNumber,
                    etBeneficiaryAccountNumber, etBeneficiaryBankAddress, etBeneficiaryBankName,
                    etBeneficiaryCity, etBeneficiaryCountry, etBeneficiaryEmail,
                    etBeneficiaryIdCard, etBeneficiaryName, etBeneficiaryPostalCode,
                    etBeneficiaryRelation, etBeneficiaryResidenceAddress, etBeneficiarySwiftCode,
                    etBeneficiaryUserName, etCity, etContactNumber, etCountry, etCountryResidence,
                    etFullNamePassport, etIdCard, etMail, etNationality, etPostalCode,
                    etResidenceAddress, etRoRoAccount, etSwiftCode, etTaxDeclarationIdCard,
                    etTaxDeclarationTINNumber, etTaxDeclarationType, etUserName, imgAccountType,
                    imgAddOpenAccountData, imgBack, imgBeneficiaryCountry, imgCountry,
                    imgCountryResidence, imgExpand12, imgExpand13, imgExpand14, imgExpand15,
                    imgExpand16, imgExpand2, imgExpand23, imgExpand24, imgExpand25, imgExpand26,
                    imgExpand3, imgExpand34, imgExpand35, imgExpand36, imgExpand4, imgExpand45,
                    imgExpand46, imgExpand5, imgExpand56, imgExpand6, imgExpend1,
                    imgNationalityDown, imgPersonalData, imgTaxDeclarationType,
                    recyclerViewOpenAccountData, recyclerViewPersonalData, scrollView1, scrollView2,
                    scrollView3, scrollView4, scrollView5, scrollView6, tvAccountDetail,
                    tvAccountDetail12, tvAccountInfo, tvAccountNumbers, tvAccountType, tvAddress,
                    tvBankAddress, tvBankContactNumber, tvBankName, tvBeneficiary, tvBeneficiary13,
                    tvBeneficiary1PhoneNumber, tvBeneficiary23, tvBeneficiary2PhoneNumber,
                    tvBeneficiaryAccountNumber, tvBeneficiaryBankAddress, tvBeneficiaryBankName,
                    tvBeneficiaryCity, tvBeneficiaryCountry, tvBeneficiaryEmail,
                    tvBeneficiaryIdCard, tvBeneficiaryName, tvBeneficiaryPostalCode,
                    tvBeneficiaryRelation, tvBeneficiaryResidenceAddress, tvBeneficiarySwiftCode,
                    tvBeneficiaryUserName, tvCity, tvContactNumber, tvCountry, tvCountryResidence,
                    tvData, tvData16, tvData26, tvData36, tvData46, tvData56, tvDeclare, tvEmail,
                    tvFullNamePassport, tvHave, tvIdCard, tvNationality, tvNone, tvOpenAccountData,
                    tvPersonalData, tvPostalCode, tvReferrer, tvReferrer14, tvReferrer24,
                    tvReferrer34, tvResidenceAddress, tvRoRoAccount, tvSwiftCode, tvTaxDeclaration,
                    tvTaxDeclaration15, tvTaxDeclaration25, tvTaxDeclaration35, tvTaxDeclaration45,
                    tvTaxDeclarationIdCard, tvTaxDeclarationTINNumber, tvTaxDeclarationType,
                    tvTips2, tvTitle, tvUserName);
        }
        // Reached only through a break, so id holds the id whose lookup returned null.
        // getResourceName turns that integer into the full resource name in package:type/entry
        // form, for example a name ending in id/btnApply1 for the worked case above, which matches
        // the spelling used in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so bind and both inflate overloads declare no throws
        // clause and callers are not forced to handle it; concat joins the fixed prefix and the
        // resource name into a single message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
