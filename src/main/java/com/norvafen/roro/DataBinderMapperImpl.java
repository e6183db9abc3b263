/*
 * Binds inflated views to their binding classes for the 158 layouts listed here, and answers
 * reverse lookups from tag text, and from numeric property ids, to names. A request for a layout
 * resource id is first turned into a dense internal number from 1 to 158 through a static table.
 * That number routes the request to one of four switch helpers, which check the view's tag text
 * and build the matching binding object. getLayoutId runs the other way, from a "layout/<name>_0"
 * tag to the resource id, and convertBrIdToString turns a numeric property id into its name; both
 * read holder tables that are built on first use. Every table is filled once in a static
 * initializer and only read afterwards, and collectDependencies returns a fresh list of four
 * further mappers from other packages.
 */
package com.norvafen.roro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.databinding.AccountCanDialogBindingImpl;
import com.norvafen.roro.databinding.ActivityAboutVersionBindingImpl;
import com.norvafen.roro.databinding.ActivityAccountManagementBindingImpl;
import com.norvafen.roro.databinding.ActivityAppVersionBindingImpl;
import com.norvafen.roro.databinding.ActivityAuthenticationBindingImpl;
import com.norvafen.roro.databinding.ActivityAutoExitBindingImpl;
import com.norvafen.roro.databinding.ActivityChangMobileNumberBindingImpl;
import com.norvafen.roro.databinding.ActivityChangeEmailPasswordBindingImpl;
import com.norvafen.roro.databinding.ActivityChangePasswordBindingImpl;
import com.norvafen.roro.databinding.ActivityCommunitySetupBindingImpl;
import com.norvafen.roro.databinding.ActivityDepositBindingImpl;
import com.norvafen.roro.databinding.ActivityDepositDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivityDepositMethodsBindingImpl;
import com.norvafen.roro.databinding.ActivityEditMailboxBindingImpl;
import com.norvafen.roro.databinding.ActivityEmailLogonBindingImpl;
import com.norvafen.roro.databinding.ActivityEmailVerificationcodeBindingImpl;
import com.norvafen.roro.databinding.ActivityFlashDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivityFollowFansBindingImpl;
import com.norvafen.roro.databinding.ActivityFreeTimeBindingImpl;
import com.norvafen.roro.databinding.ActivityFundOrderBindingImpl;
import com.norvafen.roro.databinding.ActivityHelpCenterBindingImpl;
import com.norvafen.roro.databinding.ActivityHelpCenterDateBindingImpl;
import com.norvafen.roro.databinding.ActivityHelpCenterDateInfoBindingImpl;
import com.norvafen.roro.databinding.ActivityInformBindingImpl;
import com.norvafen.roro.databinding.ActivityInformDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivityLanguageBindingImpl;
import com.norvafen.roro.databinding.ActivityLoginDeviceBindingImpl;
import com.norvafen.roro.databinding.ActivityMain2BindingImpl;
import com.norvafen.roro.databinding.ActivityMainBindingImpl;
import com.norvafen.roro.databinding.ActivityMarketSettingBindingImpl;
import com.norvafen.roro.databinding.ActivityMobileNumberBindingImpl;
import com.norvafen.roro.databinding.ActivityModifyEmailBindingImpl;
import com.norvafen.roro.databinding.ActivityMoneyOutBindingImpl;
import com.norvafen.roro.databinding.ActivityMyFeedbackBindingImpl;
import com.norvafen.roro.databinding.ActivityMyNewsBindingImpl;
import com.norvafen.roro.databinding.ActivityMyTopicBindingImpl;
import com.norvafen.roro.databinding.ActivityNewsDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivityOtherDepositNewBindingImpl;
import com.norvafen.roro.databinding.ActivityPrivacyBindingImpl;
import com.norvafen.roro.databinding.ActivityPrivacyInfoBindingImpl;
import com.norvafen.roro.databinding.ActivityPublishBindingImpl;
import com.norvafen.roro.databinding.ActivityRegisterBindingImpl;
import com.norvafen.roro.databinding.ActivityReportBindingImpl;
import com.norvafen.roro.databinding.ActivityResetEmailPasswordBindingImpl;
import com.norvafen.roro.databinding.ActivityResetMobilePasswordBindingImpl;
import com.norvafen.roro.databinding.ActivityRetrievePasswordBindingImpl;
import com.norvafen.roro.databinding.ActivityRoroDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivitySearchBindingImpl;
import com.norvafen.roro.databinding.ActivitySecuritySettingBindingImpl;
import com.norvafen.roro.databinding.ActivitySettingBindingImpl;
import com.norvafen.roro.databinding.ActivitySplashBindingImpl;
import com.norvafen.roro.databinding.ActivitySwiftBindingImpl;
import com.norvafen.roro.databinding.ActivitySwitchAccountBindingImpl;
import com.norvafen.roro.databinding.ActivityTaBindingImpl;
import com.norvafen.roro.databinding.ActivityThirdPartDepositBindingImpl;
import com.norvafen.roro.databinding.ActivityTradingDetailsBindingImpl;
import com.norvafen.roro.databinding.ActivityUpMobileNumberBindingImpl;
import com.norvafen.roro.databinding.ActivityUserProfileBindingImpl;
import com.norvafen.roro.databinding.ActivityVerificationBindingImpl;
import com.norvafen.roro.databinding.ActivityVerifiedEmailAddressBindingImpl;
import com.norvafen.roro.databinding.ActivityVersionDataBindingImpl;
import com.norvafen.roro.databinding.ActivityWebviewBindingImpl;
import com.norvafen.roro.databinding.AppVersionListBindingImpl;
import com.norvafen.roro.databinding.ApplyDialogBindingImpl;
import com.norvafen.roro.databinding.CodeListBindingImpl;
import com.norvafen.roro.databinding.CommentListBindingImpl;
import com.norvafen.roro.databinding.CommentListDetailsBindingImpl;
import com.norvafen.roro.databinding.CommentListDialogBindingImpl;
import com.norvafen.roro.databinding.CommentNullDialogBindingImpl;
import com.norvafen.roro.databinding.CommentOneBindingImpl;
import com.norvafen.roro.databinding.CommonNoContentBindingImpl;
import com.norvafen.roro.databinding.CountryAndRegionBindingImpl;
import com.norvafen.roro.databinding.CountryItemlIstBindingImpl;
import com.norvafen.roro.databinding.CountryListBindingImpl;
import com.norvafen.roro.databinding.CreateGroupDialogBindingImpl;
import com.norvafen.roro.databinding.CurrencyDialogBindingImpl;
import com.norvafen.roro.databinding.CurrencyListBindingImpl;
import com.norvafen.roro.databinding.CustomTabBindingImpl;
import com.norvafen.roro.databinding.DeleteAddDialogBindingImpl;
import com.norvafen.roro.databinding.DepositDialogBindingImpl;
import com.norvafen.roro.databinding.DetaImgItemBindingImpl;
import com.norvafen.roro.databinding.DeviceDialogBindingImpl;
import com.norvafen.roro.databinding.DeviceInfoListBindingImpl;
import com.norvafen.roro.databinding.FansFollowListBindingImpl;
import com.norvafen.roro.databinding.FlashListBindingImpl;
import com.norvafen.roro.databinding.FollowAvatarBindingImpl;
import com.norvafen.roro.databinding.FollowFansListBindingImpl;
import com.norvafen.roro.databinding.FollowListRecBindingImpl;
import com.norvafen.roro.databinding.FollowReportDialogBindingImpl;
import com.norvafen.roro.databinding.FollowTranspondDialogBindingImpl;
import com.norvafen.roro.databinding.FragmentAllBindingImpl;
import com.norvafen.roro.databinding.FragmentAllStockBindingImpl;
import com.norvafen.roro.databinding.FragmentCommunityBindingImpl;
import com.norvafen.roro.databinding.FragmentCommunityListBindingImpl;
import com.norvafen.roro.databinding.FragmentCustomBindingImpl;
import com.norvafen.roro.databinding.FragmentFlashBindingImpl;
import com.norvafen.roro.databinding.FragmentFollowBindingImpl;
import com.norvafen.roro.databinding.FragmentHandpickBindingImpl;
import com.norvafen.roro.databinding.FragmentHkStockBindingImpl;
import com.norvafen.roro.databinding.FragmentHomeBindingImpl;
import com.norvafen.roro.databinding.FragmentMarketBindingImpl;
import com.norvafen.roro.databinding.FragmentMyBindingImpl;
import com.norvafen.roro.databinding.FragmentNewsBindingImpl;
import com.norvafen.roro.databinding.FragmentNewsListBindingImpl;
import com.norvafen.roro.databinding.FragmentOptionalBindingImpl;
import com.norvafen.roro.databinding.FragmentPushBindingImpl;
import com.norvafen.roro.databinding.FragmentRecommendBindingImpl;
import com.norvafen.roro.databinding.FragmentSearchAllBindingImpl;
import com.norvafen.roro.databinding.FragmentSearchMemberBindingImpl;
import com.norvafen.roro.databinding.FragmentSearchNewsBindingImpl;
import com.norvafen.roro.databinding.FragmentSearchStockBindingImpl;
import com.norvafen.roro.databinding.FragmentSearchTopicBindingImpl;
import com.norvafen.roro.databinding.FragmentStockBindingImpl;
import com.norvafen.roro.databinding.FragmentStockOptionalBindingImpl;
import com.norvafen.roro.databinding.FragmentStockOptionalPageBindingImpl;
import com.norvafen.roro.databinding.FragmentTotalBindingImpl;
import com.norvafen.roro.databinding.FragmentTradingBindingImpl;
import com.norvafen.roro.databinding.FragmentUsStockBindingImpl;
import com.norvafen.roro.databinding.FundOrderListBindingImpl;
import com.norvafen.roro.databinding.GenderDialogBindingImpl;
import com.norvafen.roro.databinding.GroupDeleteDialogBindingImpl;
import com.norvafen.roro.databinding.HelpDateListBindingImpl;
import com.norvafen.roro.databinding.HelpcenterListBindingImpl;
import com.norvafen.roro.databinding.InformListBindingImpl;
import com.norvafen.roro.databinding.ItemRecyclerViewBindingImpl;
import com.norvafen.roro.databinding.LoadPhotoDialogBindingImpl;
import com.norvafen.roro.databinding.NewsDetaListBindingImpl;
import com.norvafen.roro.databinding.NewsListBindingImpl;
import com.norvafen.roro.databinding.NickDialogBindingImpl;
import com.norvafen.roro.databinding.OptionalAddDialogBindingImpl;
import com.norvafen.roro.databinding.OptionalGroupDialogBindingImpl;
import com.norvafen.roro.databinding.OrderCancelBindingImpl;
import com.norvafen.roro.databinding.PasswordErrorBindingImpl;
import com.norvafen.roro.databinding.PaymentsListBindingImpl;
import com.norvafen.roro.databinding.PhoneDialogBindingImpl;
import com.norvafen.roro.databinding.ProblemListBindingImpl;
import com.norvafen.roro.databinding.ReportDialogBindingImpl;
import com.norvafen.roro.databinding.ResetMobilePwdBindingImpl;
import com.norvafen.roro.databinding.RoCommunityImgListBindingImpl;
import com.norvafen.roro.databinding.SearchMemberListAllBindingImpl;
import com.norvafen.roro.databinding.SearchMemberListBindingImpl;
import com.norvafen.roro.databinding.SearchNewsListAllBindingImpl;
import com.norvafen.roro.databinding.SearchNewsListBindingImpl;
import com.norvafen.roro.databinding.SearchTopicListAllBindingImpl;
import com.norvafen.roro.databinding.SearchTopicListBindingImpl;
import com.norvafen.roro.databinding.StockGroupAddListBindingImpl;
import com.norvafen.roro.databinding.StockGroupListBindingImpl;
import com.norvafen.roro.databinding.StockListBindingImpl;
import com.norvafen.roro.databinding.StockSearchDialogBindingImpl;
import com.norvafen.roro.databinding.StockSearchListBindingImpl;
import com.norvafen.roro.databinding.StockTransactionListBindingImpl;
import com.norvafen.roro.databinding.SubmitDepositDialogBindingImpl;
import com.norvafen.roro.databinding.SwitchAccountListBindingImpl;
import com.norvafen.roro.databinding.SwitchRemoveDialogBindingImpl;
import com.norvafen.roro.databinding.TaDialogBindingImpl;
import com.norvafen.roro.databinding.TaListBindingImpl;
import com.norvafen.roro.databinding.TabItemBindingImpl;
import com.norvafen.roro.databinding.UsHkListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Dense internal ids start at 1, never 0, because getDataBinder reads them from a SparseIntArray
   * whose get returns 0 for an unknown key. A result of 0 therefore means the layout is not one of
   * this mapper's, and the `> 0` test there depends on no constant here ever being 0.
   */
  private static final int LAYOUT_ACCOUNTCANDIALOG = 1;

  private static final int LAYOUT_ACTIVITYABOUTVERSION = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTMANAGEMENT = 3;

  private static final int LAYOUT_ACTIVITYAPPVERSION = 4;

  private static final int LAYOUT_ACTIVITYAUTHENTICATION = 5;

  private static final int LAYOUT_ACTIVITYAUTOEXIT = 6;

  /**
   * Holds 8 although it is declared above the constant holding 7. The numbers follow the order of
   * layout names in the static block, where activity_chang_mobile_number comes before
   * activity_change_email_password because '_' sorts below 'e'. The declarations follow the
   * constant names instead, where CHANGE sorts before CHANGM. Any new value must stay unique and
   * inside the run the helpers cover.
   */
  private static final int LAYOUT_ACTIVITYCHANGEEMAILPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 9;

  /**
   * With 7 here the ids 1 to 158 have no gap, and the case counts of the four helpers (50, 50, 50
   * and 8) add up to exactly 158.
   */
  private static final int LAYOUT_ACTIVITYCHANGMOBILENUMBER = 7;

  private static final int LAYOUT_ACTIVITYCOMMUNITYSETUP = 10;

  /**
   * activity_deposit takes 11, ahead of activity_deposit_details (12) and activity_deposit_methods
   * (13), because a name that is a prefix of another sorts first, and 'd' sorts below 'm'.
   */
  private static final int LAYOUT_ACTIVITYDEPOSIT = 11;

  private static final int LAYOUT_ACTIVITYDEPOSITDETAILS = 12;

  private static final int LAYOUT_ACTIVITYDEPOSITMETHODS = 13;

  private static final int LAYOUT_ACTIVITYEDITMAILBOX = 14;

  private static final int LAYOUT_ACTIVITYEMAILLOGON = 15;

  private static final int LAYOUT_ACTIVITYEMAILVERIFICATIONCODE = 16;

  private static final int LAYOUT_ACTIVITYFLASHDETAILS = 17;

  private static final int LAYOUT_ACTIVITYFOLLOWFANS = 18;

  private static final int LAYOUT_ACTIVITYFREETIME = 19;

  private static final int LAYOUT_ACTIVITYFUNDORDER = 20;

  /**
   * activity_help_center (21), activity_help_center_date (22) and activity_help_center_date_info
   * (23) are numbered by the same prefix-first rule. Each is a separate layout with its own tag
   * text and binding class.
   */
  private static final int LAYOUT_ACTIVITYHELPCENTER = 21;

  private static final int LAYOUT_ACTIVITYHELPCENTERDATE = 22;

  private static final int LAYOUT_ACTIVITYHELPCENTERDATEINFO = 23;

  /**
   * activity_inform gets 24 and activity_inform_details gets 25; the shorter name is the prefix,
   * so it comes first.
   */
  private static final int LAYOUT_ACTIVITYINFORM = 24;

  private static final int LAYOUT_ACTIVITYINFORMDETAILS = 25;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 26;

  private static final int LAYOUT_ACTIVITYLOGINDEVICE = 27;

  /**
   * activity_main is a prefix of activity_main2, so it takes 28 and the other takes 29. Their tags
   * differ only by that "2", and they still select different binding classes.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 28;

  private static final int LAYOUT_ACTIVITYMAIN2 = 29;

  private static final int LAYOUT_ACTIVITYMARKETSETTING = 30;

  private static final int LAYOUT_ACTIVITYMOBILENUMBER = 31;

  private static final int LAYOUT_ACTIVITYMODIFYEMAIL = 32;

  private static final int LAYOUT_ACTIVITYMONEYOUT = 33;

  private static final int LAYOUT_ACTIVITYMYFEEDBACK = 34;

  private static final int LAYOUT_ACTIVITYMYNEWS = 35;

  private static final int LAYOUT_ACTIVITYMYTOPIC = 36;

  private static final int LAYOUT_ACTIVITYNEWSDETAILS = 37;

  private static final int LAYOUT_ACTIVITYOTHERDEPOSITNEW = 38;

  /**
   * activity_privacy (39) precedes activity_privacy_info (40) under the prefix-first ordering used
   * for every number here.
   */
  private static final int LAYOUT_ACTIVITYPRIVACY = 39;

  private static final int LAYOUT_ACTIVITYPRIVACYINFO = 40;

  private static final int LAYOUT_ACTIVITYPUBLISH = 41;

  private static final int LAYOUT_ACTIVITYREGISTER = 42;

  private static final int LAYOUT_ACTIVITYREPORT = 43;

  private static final int LAYOUT_ACTIVITYRESETEMAILPASSWORD = 44;

  private static final int LAYOUT_ACTIVITYRESETMOBILEPASSWORD = 45;

  private static final int LAYOUT_ACTIVITYRETRIEVEPASSWORD = 46;

  private static final int LAYOUT_ACTIVITYRORODETAILS = 47;

  private static final int LAYOUT_ACTIVITYSEARCH = 48;

  private static final int LAYOUT_ACTIVITYSECURITYSETTING = 49;

  /**
   * Highest id of the first block: (50 - 1) / 50 = 0, so it is the last case that
   * internalGetViewDataBinding0 handles.
   */
  private static final int LAYOUT_ACTIVITYSETTING = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so requests for this layout go to
   * internalGetViewDataBinding1 rather than the first helper.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 51;

  private static final int LAYOUT_ACTIVITYSWIFT = 52;

  private static final int LAYOUT_ACTIVITYSWITCHACCOUNT = 53;

  private static final int LAYOUT_ACTIVITYTA = 54;

  private static final int LAYOUT_ACTIVITYTHIRDPARTDEPOSIT = 55;

  private static final int LAYOUT_ACTIVITYTRADINGDETAILS = 56;

  private static final int LAYOUT_ACTIVITYUPMOBILENUMBER = 57;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 58;

  private static final int LAYOUT_ACTIVITYVERIFICATION = 59;

  private static final int LAYOUT_ACTIVITYVERIFIEDEMAILADDRESS = 60;

  private static final int LAYOUT_ACTIVITYVERSIONDATA = 61;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 62;

  /**
   * Gets 63, one below apply_dialog's 64. app_version_list and apply_dialog first differ at the
   * fourth character, and '_' sorts below 'l'.
   */
  private static final int LAYOUT_APPVERSIONLIST = 63;

  private static final int LAYOUT_APPLYDIALOG = 64;

  private static final int LAYOUT_CODELIST = 65;

  private static final int LAYOUT_COMMENTLIST = 66;

  private static final int LAYOUT_COMMENTLISTDETAILS = 67;

  private static final int LAYOUT_COMMENTLISTDIALOG = 68;

  private static final int LAYOUT_COMMENTNULLDIALOG = 69;

  private static final int LAYOUT_COMMENTONE = 70;

  private static final int LAYOUT_COMMONNOCONTENT = 71;

  private static final int LAYOUT_COUNTRYANDREGION = 72;

  /**
   * The constant drops the underscores, but the layout resource, the tag text and the binding
   * class spell it country_iteml_ist and CountryItemlIst. A search for this layout has to use that
   * spelling.
   */
  private static final int LAYOUT_COUNTRYITEMLIST = 73;

  private static final int LAYOUT_COUNTRYLIST = 74;

  private static final int LAYOUT_CREATEGROUPDIALOG = 75;

  private static final int LAYOUT_CURRENCYDIALOG = 76;

  private static final int LAYOUT_CURRENCYLIST = 77;

  private static final int LAYOUT_CUSTOMTAB = 78;

  private static final int LAYOUT_DELETEADDDIALOG = 79;

  private static final int LAYOUT_DEPOSITDIALOG = 80;

  private static final int LAYOUT_DETAIMGITEM = 81;

  private static final int LAYOUT_DEVICEDIALOG = 82;

  private static final int LAYOUT_DEVICEINFOLIST = 83;

  private static final int LAYOUT_FANSFOLLOWLIST = 84;

  private static final int LAYOUT_FLASHLIST = 85;

  private static final int LAYOUT_FOLLOWAVATAR = 86;

  private static final int LAYOUT_FOLLOWFANSLIST = 87;

  private static final int LAYOUT_FOLLOWLISTREC = 88;

  private static final int LAYOUT_FOLLOWREPORTDIALOG = 89;

  private static final int LAYOUT_FOLLOWTRANSPONDDIALOG = 90;

  /**
   * fragment_all (91) precedes fragment_all_stock (92) because it is a prefix of it.
   */
  private static final int LAYOUT_FRAGMENTALL = 91;

  private static final int LAYOUT_FRAGMENTALLSTOCK = 92;

  /**
   * fragment_community (93) and fragment_community_list (94) are two layouts, each with its own
   * tag and binding class.
   */
  private static final int LAYOUT_FRAGMENTCOMMUNITY = 93;

  private static final int LAYOUT_FRAGMENTCOMMUNITYLIST = 94;

  private static final int LAYOUT_FRAGMENTCUSTOM = 95;

  private static final int LAYOUT_FRAGMENTFLASH = 96;

  private static final int LAYOUT_FRAGMENTFOLLOW = 97;

  private static final int LAYOUT_FRAGMENTHANDPICK = 98;

  private static final int LAYOUT_FRAGMENTHKSTOCK = 99;

  /**
   * Highest id of the second block: (100 - 1) / 50 = 1, so it is the final case of
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTHOME = 100;

  /**
   * First id of the third block: (101 - 1) / 50 = 2, which routes it to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTMARKET = 101;

  private static final int LAYOUT_FRAGMENTMY = 102;

  private static final int LAYOUT_FRAGMENTNEWS = 103;

  private static final int LAYOUT_FRAGMENTNEWSLIST = 104;

  private static final int LAYOUT_FRAGMENTOPTIONAL = 105;

  private static final int LAYOUT_FRAGMENTPUSH = 106;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 107;

  private static final int LAYOUT_FRAGMENTSEARCHALL = 108;

  private static final int LAYOUT_FRAGMENTSEARCHMEMBER = 109;

  private static final int LAYOUT_FRAGMENTSEARCHNEWS = 110;

  private static final int LAYOUT_FRAGMENTSEARCHSTOCK = 111;

  private static final int LAYOUT_FRAGMENTSEARCHTOPIC = 112;

  /**
   * fragment_stock (113), fragment_stock_optional (114) and fragment_stock_optional_page (115)
   * follow the prefix-first order, one number for each layout.
   */
  private static final int LAYOUT_FRAGMENTSTOCK = 113;

  private static final int LAYOUT_FRAGMENTSTOCKOPTIONAL = 114;

  private static final int LAYOUT_FRAGMENTSTOCKOPTIONALPAGE = 115;

  private static final int LAYOUT_FRAGMENTTOTAL = 116;

  private static final int LAYOUT_FRAGMENTTRADING = 117;

  private static final int LAYOUT_FRAGMENTUSSTOCK = 118;

  private static final int LAYOUT_FUNDORDERLIST = 119;

  private static final int LAYOUT_GENDERDIALOG = 120;

  private static final int LAYOUT_GROUPDELETEDIALOG = 121;

  /**
   * Gets 122, one below helpcenter_list's 123. help_date_list and helpcenter_list first differ at
   * the fifth character, where '_' sorts below 'c'.
   */
  private static final int LAYOUT_HELPDATELIST = 122;

  private static final int LAYOUT_HELPCENTERLIST = 123;

  private static final int LAYOUT_INFORMLIST = 124;

  private static final int LAYOUT_ITEMRECYCLERVIEW = 125;

  private static final int LAYOUT_LOADPHOTODIALOG = 126;

  private static final int LAYOUT_NEWSDETALIST = 127;

  private static final int LAYOUT_NEWSLIST = 128;

  private static final int LAYOUT_NICKDIALOG = 129;

  private static final int LAYOUT_OPTIONALADDDIALOG = 130;

  private static final int LAYOUT_OPTIONALGROUPDIALOG = 131;

  private static final int LAYOUT_ORDERCANCEL = 132;

  private static final int LAYOUT_PASSWORDERROR = 133;

  private static final int LAYOUT_PAYMENTSLIST = 134;

  private static final int LAYOUT_PHONEDIALOG = 135;

  private static final int LAYOUT_PROBLEMLIST = 136;

  private static final int LAYOUT_REPORTDIALOG = 137;

  private static final int LAYOUT_RESETMOBILEPWD = 138;

  private static final int LAYOUT_ROCOMMUNITYIMGLIST = 139;

  /**
   * search_member_list (140) precedes search_member_list_all (141); the same pairing holds for the
   * news lists (142, 143) and the topic lists (144, 145).
   */
  private static final int LAYOUT_SEARCHMEMBERLIST = 140;

  private static final int LAYOUT_SEARCHMEMBERLISTALL = 141;

  private static final int LAYOUT_SEARCHNEWSLIST = 142;

  private static final int LAYOUT_SEARCHNEWSLISTALL = 143;

  private static final int LAYOUT_SEARCHTOPICLIST = 144;

  private static final int LAYOUT_SEARCHTOPICLISTALL = 145;

  private static final int LAYOUT_STOCKGROUPADDLIST = 146;

  private static final int LAYOUT_STOCKGROUPLIST = 147;

  private static final int LAYOUT_STOCKLIST = 148;

  private static final int LAYOUT_STOCKSEARCHDIALOG = 149;

  /**
   * Highest id of the third block: (150 - 1) / 50 = 2, so it is the final case of
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_STOCKSEARCHLIST = 150;

  /**
   * First id of the last block: (151 - 1) / 50 = 3, which routes it to
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_STOCKTRANSACTIONLIST = 151;

  private static final int LAYOUT_SUBMITDEPOSITDIALOG = 152;

  private static final int LAYOUT_SWITCHACCOUNTLIST = 153;

  private static final int LAYOUT_SWITCHREMOVEDIALOG = 154;

  /**
   * ta_dialog (155) and ta_list (156) come before tab_item (157) because '_' sorts below 'b' at
   * the third character.
   */
  private static final int LAYOUT_TADIALOG = 155;

  private static final int LAYOUT_TALIST = 156;

  private static final int LAYOUT_TABITEM = 157;

  /**
   * Highest id, and the same number as the capacity of the two sized tables. (158 - 1) / 50 = 3
   * keeps it in the last helper. A value of 201 or more would give 4, for which the switch in
   * getDataBinder has no case, so that request would return null.
   */
  private static final int LAYOUT_USHKLIST = 158;

  /**
   * Keys are R.layout resource ids and values are the dense numbers above. It is sized for 158
   * entries, one per layout. The array keeps its keys sorted and finds them by binary search, so
   * the order of the puts does not affect lookup. get on a missing key returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(158);

  static {
    // Runs once when the class is initialised, and nothing in this class writes to the table
    // afterwards. Under the language's class-initialisation rules, later reads from any thread see
    // the finished contents. Each resource id must map to exactly one dense id, and each dense id
    // needs a case in the helper chosen by (id - 1) / 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.account_can_dialog, LAYOUT_ACCOUNTCANDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_about_version, LAYOUT_ACTIVITYABOUTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_account_management, LAYOUT_ACTIVITYACCOUNTMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_app_version, LAYOUT_ACTIVITYAPPVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_auto_exit, LAYOUT_ACTIVITYAUTOEXIT);
    // This entry and the next carry the values 7 and 8. Read in this block, the numbers climb by
    // one from each line to the next, unlike the field declarations above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_chang_mobile_number, LAYOUT_ACTIVITYCHANGMOBILENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_change_email_password, LAYOUT_ACTIVITYCHANGEEMAILPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_community_setup, LAYOUT_ACTIVITYCOMMUNITYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_deposit, LAYOUT_ACTIVITYDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_deposit_details, LAYOUT_ACTIVITYDEPOSITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_deposit_methods, LAYOUT_ACTIVITYDEPOSITMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_edit_mailbox, LAYOUT_ACTIVITYEDITMAILBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_email_logon, LAYOUT_ACTIVITYEMAILLOGON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_email_verificationcode, LAYOUT_ACTIVITYEMAILVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_flash_details, LAYOUT_ACTIVITYFLASHDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_follow_fans, LAYOUT_ACTIVITYFOLLOWFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_free_time, LAYOUT_ACTIVITYFREETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_fund_order, LAYOUT_ACTIVITYFUNDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_help_center_date, LAYOUT_ACTIVITYHELPCENTERDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_help_center_date_info, LAYOUT_ACTIVITYHELPCENTERDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_inform, LAYOUT_ACTIVITYINFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_inform_details, LAYOUT_ACTIVITYINFORMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_login_device, LAYOUT_ACTIVITYLOGINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_market_setting, LAYOUT_ACTIVITYMARKETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_mobile_number, LAYOUT_ACTIVITYMOBILENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_modify_email, LAYOUT_ACTIVITYMODIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_money_out, LAYOUT_ACTIVITYMONEYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_my_feedback, LAYOUT_ACTIVITYMYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_my_news, LAYOUT_ACTIVITYMYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_my_topic, LAYOUT_ACTIVITYMYTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_news_details, LAYOUT_ACTIVITYNEWSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_other_deposit_new, LAYOUT_ACTIVITYOTHERDEPOSITNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_privacy_info, LAYOUT_ACTIVITYPRIVACYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_publish, LAYOUT_ACTIVITYPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_reset_email_password, LAYOUT_ACTIVITYRESETEMAILPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_reset_mobile_password, LAYOUT_ACTIVITYRESETMOBILEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_retrieve_password, LAYOUT_ACTIVITYRETRIEVEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_roro_details, LAYOUT_ACTIVITYRORODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_security_setting, LAYOUT_ACTIVITYSECURITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_swift, LAYOUT_ACTIVITYSWIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_switch_account, LAYOUT_ACTIVITYSWITCHACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_ta, LAYOUT_ACTIVITYTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_third_part_deposit, LAYOUT_ACTIVITYTHIRDPARTDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_trading_details, LAYOUT_ACTIVITYTRADINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_up_mobile_number, LAYOUT_ACTIVITYUPMOBILENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_verification, LAYOUT_ACTIVITYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_verified_email_address, LAYOUT_ACTIVITYVERIFIEDEMAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_version_data, LAYOUT_ACTIVITYVERSIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.app_version_list, LAYOUT_APPVERSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.apply_dialog, LAYOUT_APPLYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.code_list, LAYOUT_CODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.comment_list, LAYOUT_COMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.comment_list_details, LAYOUT_COMMENTLISTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.comment_list_dialog, LAYOUT_COMMENTLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.comment_null_dialog, LAYOUT_COMMENTNULLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.comment_one, LAYOUT_COMMENTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.common_no_content, LAYOUT_COMMONNOCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.country_and_region, LAYOUT_COUNTRYANDREGION);
    // The resource name is spelled country_iteml_ist, and it maps to the dense id 73 held by
    // LAYOUT_COUNTRYITEMLIST.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.country_iteml_ist, LAYOUT_COUNTRYITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.country_list, LAYOUT_COUNTRYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.create_group_dialog, LAYOUT_CREATEGROUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.currency_dialog, LAYOUT_CURRENCYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.currency_list, LAYOUT_CURRENCYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.custom_tab, LAYOUT_CUSTOMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.delete_add_dialog, LAYOUT_DELETEADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.deposit_dialog, LAYOUT_DEPOSITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.deta_img_item, LAYOUT_DETAIMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.device_dialog, LAYOUT_DEVICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.device_info_list, LAYOUT_DEVICEINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fans_follow_list, LAYOUT_FANSFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.flash_list, LAYOUT_FLASHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.follow_avatar, LAYOUT_FOLLOWAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.follow_fans_list, LAYOUT_FOLLOWFANSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.follow_list_rec, LAYOUT_FOLLOWLISTREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.follow_report_dialog, LAYOUT_FOLLOWREPORTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.follow_transpond_dialog, LAYOUT_FOLLOWTRANSPONDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_all, LAYOUT_FRAGMENTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_all_stock, LAYOUT_FRAGMENTALLSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_community_list, LAYOUT_FRAGMENTCOMMUNITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_custom, LAYOUT_FRAGMENTCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_flash, LAYOUT_FRAGMENTFLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_handpick, LAYOUT_FRAGMENTHANDPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_hk_stock, LAYOUT_FRAGMENTHKSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_market, LAYOUT_FRAGMENTMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_news_list, LAYOUT_FRAGMENTNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_optional, LAYOUT_FRAGMENTOPTIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_push, LAYOUT_FRAGMENTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_search_all, LAYOUT_FRAGMENTSEARCHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_search_member, LAYOUT_FRAGMENTSEARCHMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_search_news, LAYOUT_FRAGMENTSEARCHNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_search_stock, LAYOUT_FRAGMENTSEARCHSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_search_topic, LAYOUT_FRAGMENTSEARCHTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_stock, LAYOUT_FRAGMENTSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_stock_optional, LAYOUT_FRAGMENTSTOCKOPTIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_stock_optional_page, LAYOUT_FRAGMENTSTOCKOPTIONALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_total, LAYOUT_FRAGMENTTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_trading, LAYOUT_FRAGMENTTRADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fragment_us_stock, LAYOUT_FRAGMENTUSSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.fund_order_list, LAYOUT_FUNDORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.gender_dialog, LAYOUT_GENDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.group_delete_dialog, LAYOUT_GROUPDELETEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.help_date_list, LAYOUT_HELPDATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.helpcenter_list, LAYOUT_HELPCENTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.inform_list, LAYOUT_INFORMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.item_recycler_view, LAYOUT_ITEMRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.load_photo_dialog, LAYOUT_LOADPHOTODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.news_deta_list, LAYOUT_NEWSDETALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.news_list, LAYOUT_NEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.nick_dialog, LAYOUT_NICKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.optional_add_dialog, LAYOUT_OPTIONALADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.optional_group_dialog, LAYOUT_OPTIONALGROUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.order_cancel, LAYOUT_ORDERCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.password_error, LAYOUT_PASSWORDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.payments_list, LAYOUT_PAYMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.phone_dialog, LAYOUT_PHONEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.problem_list, LAYOUT_PROBLEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.report_dialog, LAYOUT_REPORTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.reset_mobile_pwd, LAYOUT_RESETMOBILEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.ro_community_img_list, LAYOUT_ROCOMMUNITYIMGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_member_list, LAYOUT_SEARCHMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_member_list_all, LAYOUT_SEARCHMEMBERLISTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_news_list, LAYOUT_SEARCHNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_news_list_all, LAYOUT_SEARCHNEWSLISTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_topic_list, LAYOUT_SEARCHTOPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.search_topic_list_all, LAYOUT_SEARCHTOPICLISTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_group_add_list, LAYOUT_STOCKGROUPADDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_group_list, LAYOUT_STOCKGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_list, LAYOUT_STOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_search_dialog, LAYOUT_STOCKSEARCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_search_list, LAYOUT_STOCKSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.stock_transaction_list, LAYOUT_STOCKTRANSACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.submit_deposit_dialog, LAYOUT_SUBMITDEPOSITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.switch_account_list, LAYOUT_SWITCHACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.switch_remove_dialog, LAYOUT_SWITCHREMOVEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.ta_dialog, LAYOUT_TADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.ta_list, LAYOUT_TALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.tab_item, LAYOUT_TABITEM);
    // Final put, the 158th, matching the 158 constants. Each dense id from 1 to 158 is reached
    // from exactly one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norvafen.roro.R.layout.us_hk_list, LAYOUT_USHKLIST);
  }

  /**
   * Handles dense ids 1 to 50, its 50 cases; getDataBinder calls it only when (id - 1) / 50 is 0.
   * Each case accepts one tag text, "layout/<layout name>_0", and throws on anything else. The
   * trailing return null is reached only by an id with no case here, and that routing never sends
   * one.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so no case falls through to the next, even
    // with no break statements.
    switch(internalId) {
      // Tag "layout/account_can_dialog_0" yields a new AccountCanDialogBindingImpl built on the
      // given component and view. The literal's equals receives the tag as its argument, so a tag
      // of another type, such as an Integer, just fails the test instead of raising
      // ClassCastException.
      case  LAYOUT_ACCOUNTCANDIALOG: {
        if ("layout/account_can_dialog_0".equals(tag)) {
          return new AccountCanDialogBindingImpl(component, view);
        }
        // Reached for any non-null tag other than the expected text, including the tag text of a
        // different layout. The message names the layout this id stands for and appends the tag
        // that was found.
        throw new IllegalArgumentException("The tag for account_can_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUTVERSION: {
        if ("layout/activity_about_version_0".equals(tag)) {
          return new ActivityAboutVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_version is invalid. Received: " + tag);
      }
      // The comparison is on the whole text. "layout/activity_account_management" without the "_0"
      // suffix, or with any other suffix, fails here and throws.
      case  LAYOUT_ACTIVITYACCOUNTMANAGEMENT: {
        if ("layout/activity_account_management_0".equals(tag)) {
          return new ActivityAccountManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPVERSION: {
        if ("layout/activity_app_version_0".equals(tag)) {
          return new ActivityAppVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_version is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHENTICATION: {
        if ("layout/activity_authentication_0".equals(tag)) {
          return new ActivityAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOEXIT: {
        if ("layout/activity_auto_exit_0".equals(tag)) {
          return new ActivityAutoExitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_exit is invalid. Received: " + tag);
      }
      // Cases run in numeric order, 1 through 9 here. This one is 7 and the next is 8, even though
      // the field declarations list these two constants the other way round.
      case  LAYOUT_ACTIVITYCHANGMOBILENUMBER: {
        if ("layout/activity_chang_mobile_number_0".equals(tag)) {
          return new ActivityChangMobileNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chang_mobile_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEEMAILPASSWORD: {
        if ("layout/activity_change_email_password_0".equals(tag)) {
          return new ActivityChangeEmailPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_email_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITYSETUP: {
        if ("layout/activity_community_setup_0".equals(tag)) {
          return new ActivityCommunitySetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEPOSIT: {
        if ("layout/activity_deposit_0".equals(tag)) {
          return new ActivityDepositBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEPOSITDETAILS: {
        if ("layout/activity_deposit_details_0".equals(tag)) {
          return new ActivityDepositDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEPOSITMETHODS: {
        if ("layout/activity_deposit_methods_0".equals(tag)) {
          return new ActivityDepositMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITMAILBOX: {
        if ("layout/activity_edit_mailbox_0".equals(tag)) {
          return new ActivityEditMailboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_mailbox is invalid. Received: " + tag);
      }
      // Dense id 15: (15 - 1) / 50 = 0, so a view inflated from activity_email_logon is bound in
      // this helper.
      case  LAYOUT_ACTIVITYEMAILLOGON: {
        if ("layout/activity_email_logon_0".equals(tag)) {
          return new ActivityEmailLogonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_logon is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILVERIFICATIONCODE: {
        if ("layout/activity_email_verificationcode_0".equals(tag)) {
          return new ActivityEmailVerificationcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_verificationcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLASHDETAILS: {
        if ("layout/activity_flash_details_0".equals(tag)) {
          return new ActivityFlashDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_flash_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLLOWFANS: {
        if ("layout/activity_follow_fans_0".equals(tag)) {
          return new ActivityFollowFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_follow_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFREETIME: {
        if ("layout/activity_free_time_0".equals(tag)) {
          return new ActivityFreeTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_free_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFUNDORDER: {
        if ("layout/activity_fund_order_0".equals(tag)) {
          return new ActivityFundOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fund_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPCENTER: {
        if ("layout/activity_help_center_0".equals(tag)) {
          return new ActivityHelpCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
      }
      // The three help-center layouts (21, 22, 23) each need their own exact tag. A view tagged
      // "layout/activity_help_center_0" is rejected by the date and date-info cases.
      case  LAYOUT_ACTIVITYHELPCENTERDATE: {
        if ("layout/activity_help_center_date_0".equals(tag)) {
          return new ActivityHelpCenterDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPCENTERDATEINFO: {
        if ("layout/activity_help_center_date_info_0".equals(tag)) {
          return new ActivityHelpCenterDateInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center_date_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFORM: {
        if ("layout/activity_inform_0".equals(tag)) {
          return new ActivityInformBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inform is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFORMDETAILS: {
        if ("layout/activity_inform_details_0".equals(tag)) {
          return new ActivityInformDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inform_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINDEVICE: {
        if ("layout/activity_login_device_0".equals(tag)) {
          return new ActivityLoginDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_device is invalid. Received: " + tag);
      }
      // "layout/activity_main_0" and "layout/activity_main2_0" differ only by the "2". Because
      // equals compares whole strings, neither tag passes the other's case.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN2: {
        if ("layout/activity_main2_0".equals(tag)) {
          return new ActivityMain2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETSETTING: {
        if ("layout/activity_market_setting_0".equals(tag)) {
          return new ActivityMarketSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOBILENUMBER: {
        if ("layout/activity_mobile_number_0".equals(tag)) {
          return new ActivityMobileNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mobile_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYEMAIL: {
        if ("layout/activity_modify_email_0".equals(tag)) {
          return new ActivityModifyEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONEYOUT: {
        if ("layout/activity_money_out_0".equals(tag)) {
          return new ActivityMoneyOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_money_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFEEDBACK: {
        if ("layout/activity_my_feedback_0".equals(tag)) {
          return new ActivityMyFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYNEWS: {
        if ("layout/activity_my_news_0".equals(tag)) {
          return new ActivityMyNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYTOPIC: {
        if ("layout/activity_my_topic_0".equals(tag)) {
          return new ActivityMyTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWSDETAILS: {
        if ("layout/activity_news_details_0".equals(tag)) {
          return new ActivityNewsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERDEPOSITNEW: {
        if ("layout/activity_other_deposit_new_0".equals(tag)) {
          return new ActivityOtherDepositNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_deposit_new is invalid. Received: " + tag);
      }
      // activity_privacy (39) and activity_privacy_info (40) share a prefix but not a tag, so each
      // case builds only its own binding class.
      case  LAYOUT_ACTIVITYPRIVACY: {
        if ("layout/activity_privacy_0".equals(tag)) {
          return new ActivityPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYINFO: {
        if ("layout/activity_privacy_info_0".equals(tag)) {
          return new ActivityPrivacyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISH: {
        if ("layout/activity_publish_0".equals(tag)) {
          return new ActivityPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORT: {
        if ("layout/activity_report_0".equals(tag)) {
          return new ActivityReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETEMAILPASSWORD: {
        if ("layout/activity_reset_email_password_0".equals(tag)) {
          return new ActivityResetEmailPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_email_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETMOBILEPASSWORD: {
        if ("layout/activity_reset_mobile_password_0".equals(tag)) {
          return new ActivityResetMobilePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_mobile_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRETRIEVEPASSWORD: {
        if ("layout/activity_retrieve_password_0".equals(tag)) {
          return new ActivityRetrievePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_retrieve_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRORODETAILS: {
        if ("layout/activity_roro_details_0".equals(tag)) {
          return new ActivityRoroDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_roro_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECURITYSETTING: {
        if ("layout/activity_security_setting_0".equals(tag)) {
          return new ActivitySecuritySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_security_setting is invalid. Received: " + tag);
      }
      // Dense id 50, the last one routed here. A layout added after it in numbering belongs in the
      // second helper, not in this switch.
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
    }
    // Unreachable through getDataBinder, since every id in 1 to 50 has a case above. Any other
    // caller passing an id outside that run gets null.
    return null;
  }

  /**
   * Handles dense ids 51 to 100, its 50 cases, chosen when (id - 1) / 50 is 1. It uses the same
   * tag rule and exceptions as the first helper.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.activity_splash looks up to 51, (51 - 1) / 50 = 1 selects this method, and
      // the tag "layout/activity_splash_0" yields an ActivitySplashBindingImpl.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWIFT: {
        if ("layout/activity_swift_0".equals(tag)) {
          return new ActivitySwiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_swift is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWITCHACCOUNT: {
        if ("layout/activity_switch_account_0".equals(tag)) {
          return new ActivitySwitchAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_account is invalid. Received: " + tag);
      }
      // Dense id 54. Its tag text is "layout/activity_ta_0", and the check is an exact match, so
      // the longer ta_dialog and ta_list tags never pass here.
      case  LAYOUT_ACTIVITYTA: {
        if ("layout/activity_ta_0".equals(tag)) {
          return new ActivityTaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ta is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHIRDPARTDEPOSIT: {
        if ("layout/activity_third_part_deposit_0".equals(tag)) {
          return new ActivityThirdPartDepositBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_third_part_deposit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRADINGDETAILS: {
        if ("layout/activity_trading_details_0".equals(tag)) {
          return new ActivityTradingDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trading_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPMOBILENUMBER: {
        if ("layout/activity_up_mobile_number_0".equals(tag)) {
          return new ActivityUpMobileNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_up_mobile_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERPROFILE: {
        if ("layout/activity_user_profile_0".equals(tag)) {
          return new ActivityUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFICATION: {
        if ("layout/activity_verification_0".equals(tag)) {
          return new ActivityVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFIEDEMAILADDRESS: {
        if ("layout/activity_verified_email_address_0".equals(tag)) {
          return new ActivityVerifiedEmailAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verified_email_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERSIONDATA: {
        if ("layout/activity_version_data_0".equals(tag)) {
          return new ActivityVersionDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      // app_version_list (63) and apply_dialog (64) sit next to each other because of name
      // ordering; they are unrelated in binding, and each has its own class.
      case  LAYOUT_APPVERSIONLIST: {
        if ("layout/app_version_list_0".equals(tag)) {
          return new AppVersionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_version_list is invalid. Received: " + tag);
      }
      case  LAYOUT_APPLYDIALOG: {
        if ("layout/apply_dialog_0".equals(tag)) {
          return new ApplyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for apply_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CODELIST: {
        if ("layout/code_list_0".equals(tag)) {
          return new CodeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLIST: {
        if ("layout/comment_list_0".equals(tag)) {
          return new CommentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTDETAILS: {
        if ("layout/comment_list_details_0".equals(tag)) {
          return new CommentListDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_list_details is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTDIALOG: {
        if ("layout/comment_list_dialog_0".equals(tag)) {
          return new CommentListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_list_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTNULLDIALOG: {
        if ("layout/comment_null_dialog_0".equals(tag)) {
          return new CommentNullDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_null_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTONE: {
        if ("layout/comment_one_0".equals(tag)) {
          return new CommentOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_one is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONNOCONTENT: {
        if ("layout/common_no_content_0".equals(tag)) {
          return new CommonNoContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_no_content is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYANDREGION: {
        if ("layout/country_and_region_0".equals(tag)) {
          return new CountryAndRegionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for country_and_region is invalid. Received: " + tag);
      }
      // The tag text keeps the layout's own spelling, "country_iteml_ist", not the spelling of the
      // constant, and the exception message uses the same name.
      case  LAYOUT_COUNTRYITEMLIST: {
        if ("layout/country_iteml_ist_0".equals(tag)) {
          return new CountryItemlIstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for country_iteml_ist is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYLIST: {
        if ("layout/country_list_0".equals(tag)) {
          return new CountryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for country_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATEGROUPDIALOG: {
        if ("layout/create_group_dialog_0".equals(tag)) {
          return new CreateGroupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_group_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CURRENCYDIALOG: {
        if ("layout/currency_dialog_0".equals(tag)) {
          return new CurrencyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for currency_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CURRENCYLIST: {
        if ("layout/currency_list_0".equals(tag)) {
          return new CurrencyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for currency_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMTAB: {
        if ("layout/custom_tab_0".equals(tag)) {
          return new CustomTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_DELETEADDDIALOG: {
        if ("layout/delete_add_dialog_0".equals(tag)) {
          return new DeleteAddDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_add_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DEPOSITDIALOG: {
        if ("layout/deposit_dialog_0".equals(tag)) {
          return new DepositDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deposit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAIMGITEM: {
        if ("layout/deta_img_item_0".equals(tag)) {
          return new DetaImgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for deta_img_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEDIALOG: {
        if ("layout/device_dialog_0".equals(tag)) {
          return new DeviceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEINFOLIST: {
        if ("layout/device_info_list_0".equals(tag)) {
          return new DeviceInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FANSFOLLOWLIST: {
        if ("layout/fans_follow_list_0".equals(tag)) {
          return new FansFollowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fans_follow_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FLASHLIST: {
        if ("layout/flash_list_0".equals(tag)) {
          return new FlashListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flash_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWAVATAR: {
        if ("layout/follow_avatar_0".equals(tag)) {
          return new FollowAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFANSLIST: {
        if ("layout/follow_fans_list_0".equals(tag)) {
          return new FollowFansListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_fans_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWLISTREC: {
        if ("layout/follow_list_rec_0".equals(tag)) {
          return new FollowListRecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_list_rec is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWREPORTDIALOG: {
        if ("layout/follow_report_dialog_0".equals(tag)) {
          return new FollowReportDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_report_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWTRANSPONDDIALOG: {
        if ("layout/follow_transpond_dialog_0".equals(tag)) {
          return new FollowTranspondDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_transpond_dialog is invalid. Received: " + tag);
      }
      // fragment_all (91) and fragment_all_stock (92) are checked by separate cases. A
      // "layout/fragment_all_stock_0" tag arriving with id 91 throws rather than binding.
      case  LAYOUT_FRAGMENTALL: {
        if ("layout/fragment_all_0".equals(tag)) {
          return new FragmentAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLSTOCK: {
        if ("layout/fragment_all_stock_0".equals(tag)) {
          return new FragmentAllStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_stock is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMUNITY: {
        if ("layout/fragment_community_0".equals(tag)) {
          return new FragmentCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMUNITYLIST: {
        if ("layout/fragment_community_list_0".equals(tag)) {
          return new FragmentCommunityListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCUSTOM: {
        if ("layout/fragment_custom_0".equals(tag)) {
          return new FragmentCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLASH: {
        if ("layout/fragment_flash_0".equals(tag)) {
          return new FragmentFlashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOW: {
        if ("layout/fragment_follow_0".equals(tag)) {
          return new FragmentFollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHANDPICK: {
        if ("layout/fragment_handpick_0".equals(tag)) {
          return new FragmentHandpickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_handpick is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHKSTOCK: {
        if ("layout/fragment_hk_stock_0".equals(tag)) {
          return new FragmentHkStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hk_stock is invalid. Received: " + tag);
      }
      // Dense id 100: (100 - 1) / 50 = 1, so this is the highest id handled here, and
      // fragment_market at 101 moves to the next helper.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 to 100, which getDataBinder never passes to this method.
    return null;
  }

  /**
   * Handles dense ids 101 to 150, its 50 cases, chosen when (id - 1) / 50 is 2.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.fragment_market gives 101, (101 - 1) / 50 = 2 picks this method, and only
      // "layout/fragment_market_0" yields a FragmentMarketBindingImpl.
      case  LAYOUT_FRAGMENTMARKET: {
        if ("layout/fragment_market_0".equals(tag)) {
          return new FragmentMarketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMY: {
        if ("layout/fragment_my_0".equals(tag)) {
          return new FragmentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWS: {
        if ("layout/fragment_news_0".equals(tag)) {
          return new FragmentNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSLIST: {
        if ("layout/fragment_news_list_0".equals(tag)) {
          return new FragmentNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONAL: {
        if ("layout/fragment_optional_0".equals(tag)) {
          return new FragmentOptionalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_optional is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUSH: {
        if ("layout/fragment_push_0".equals(tag)) {
          return new FragmentPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOMMEND: {
        if ("layout/fragment_recommend_0".equals(tag)) {
          return new FragmentRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHALL: {
        if ("layout/fragment_search_all_0".equals(tag)) {
          return new FragmentSearchAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_all is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHMEMBER: {
        if ("layout/fragment_search_member_0".equals(tag)) {
          return new FragmentSearchMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_member is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHNEWS: {
        if ("layout/fragment_search_news_0".equals(tag)) {
          return new FragmentSearchNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_news is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHSTOCK: {
        if ("layout/fragment_search_stock_0".equals(tag)) {
          return new FragmentSearchStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_stock is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHTOPIC: {
        if ("layout/fragment_search_topic_0".equals(tag)) {
          return new FragmentSearchTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_topic is invalid. Received: " + tag);
      }
      // fragment_stock, fragment_stock_optional and fragment_stock_optional_page (113 to 115) are
      // distinct cases. The shorter tags are prefixes of the longer ones, but equals accepts only
      // an exact match.
      case  LAYOUT_FRAGMENTSTOCK: {
        if ("layout/fragment_stock_0".equals(tag)) {
          return new FragmentStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stock is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTOCKOPTIONAL: {
        if ("layout/fragment_stock_optional_0".equals(tag)) {
          return new FragmentStockOptionalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stock_optional is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTOCKOPTIONALPAGE: {
        if ("layout/fragment_stock_optional_page_0".equals(tag)) {
          return new FragmentStockOptionalPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stock_optional_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOTAL: {
        if ("layout/fragment_total_0".equals(tag)) {
          return new FragmentTotalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_total is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRADING: {
        if ("layout/fragment_trading_0".equals(tag)) {
          return new FragmentTradingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trading is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSSTOCK: {
        if ("layout/fragment_us_stock_0".equals(tag)) {
          return new FragmentUsStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_us_stock is invalid. Received: " + tag);
      }
      case  LAYOUT_FUNDORDERLIST: {
        if ("layout/fund_order_list_0".equals(tag)) {
          return new FundOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fund_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_GENDERDIALOG: {
        if ("layout/gender_dialog_0".equals(tag)) {
          return new GenderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gender_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPDELETEDIALOG: {
        if ("layout/group_delete_dialog_0".equals(tag)) {
          return new GroupDeleteDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_delete_dialog is invalid. Received: " + tag);
      }
      // Dense id 122, just below helpcenter_list's 123, because '_' sorts below 'c' in the layout
      // names. Both cases fall in this helper: (122 - 1) / 50 = 2.
      case  LAYOUT_HELPDATELIST: {
        if ("layout/help_date_list_0".equals(tag)) {
          return new HelpDateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for help_date_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HELPCENTERLIST: {
        if ("layout/helpcenter_list_0".equals(tag)) {
          return new HelpcenterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for helpcenter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMLIST: {
        if ("layout/inform_list_0".equals(tag)) {
          return new InformListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inform_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLERVIEW: {
        if ("layout/item_recycler_view_0".equals(tag)) {
          return new ItemRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADPHOTODIALOG: {
        if ("layout/load_photo_dialog_0".equals(tag)) {
          return new LoadPhotoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for load_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSDETALIST: {
        if ("layout/news_deta_list_0".equals(tag)) {
          return new NewsDetaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_deta_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSLIST: {
        if ("layout/news_list_0".equals(tag)) {
          return new NewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NICKDIALOG: {
        if ("layout/nick_dialog_0".equals(tag)) {
          return new NickDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nick_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONALADDDIALOG: {
        if ("layout/optional_add_dialog_0".equals(tag)) {
          return new OptionalAddDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for optional_add_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONALGROUPDIALOG: {
        if ("layout/optional_group_dialog_0".equals(tag)) {
          return new OptionalGroupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for optional_group_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERCANCEL: {
        if ("layout/order_cancel_0".equals(tag)) {
          return new OrderCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDERROR: {
        if ("layout/password_error_0".equals(tag)) {
          return new PasswordErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_error is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTSLIST: {
        if ("layout/payments_list_0".equals(tag)) {
          return new PaymentsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payments_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEDIALOG: {
        if ("layout/phone_dialog_0".equals(tag)) {
          return new PhoneDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PROBLEMLIST: {
        if ("layout/problem_list_0".equals(tag)) {
          return new ProblemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for problem_list is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTDIALOG: {
        if ("layout/report_dialog_0".equals(tag)) {
          return new ReportDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RESETMOBILEPWD: {
        if ("layout/reset_mobile_pwd_0".equals(tag)) {
          return new ResetMobilePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reset_mobile_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ROCOMMUNITYIMGLIST: {
        if ("layout/ro_community_img_list_0".equals(tag)) {
          return new RoCommunityImgListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ro_community_img_list is invalid. Received: " + tag);
      }
      // search_member_list (140) and search_member_list_all (141) bind different classes. A view
      // carrying the "_all" tag under id 140 throws with that tag in the message.
      case  LAYOUT_SEARCHMEMBERLIST: {
        if ("layout/search_member_list_0".equals(tag)) {
          return new SearchMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHMEMBERLISTALL: {
        if ("layout/search_member_list_all_0".equals(tag)) {
          return new SearchMemberListAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_member_list_all is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHNEWSLIST: {
        if ("layout/search_news_list_0".equals(tag)) {
          return new SearchNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHNEWSLISTALL: {
        if ("layout/search_news_list_all_0".equals(tag)) {
          return new SearchNewsListAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_news_list_all is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTOPICLIST: {
        if ("layout/search_topic_list_0".equals(tag)) {
          return new SearchTopicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_topic_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHTOPICLISTALL: {
        if ("layout/search_topic_list_all_0".equals(tag)) {
          return new SearchTopicListAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_topic_list_all is invalid. Received: " + tag);
      }
      case  LAYOUT_STOCKGROUPADDLIST: {
        if ("layout/stock_group_add_list_0".equals(tag)) {
          return new StockGroupAddListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_group_add_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STOCKGROUPLIST: {
        if ("layout/stock_group_list_0".equals(tag)) {
          return new StockGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STOCKLIST: {
        if ("layout/stock_list_0".equals(tag)) {
          return new StockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STOCKSEARCHDIALOG: {
        if ("layout/stock_search_dialog_0".equals(tag)) {
          return new StockSearchDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_search_dialog is invalid. Received: " + tag);
      }
      // Dense id 150: (150 - 1) / 50 = 2, the highest id this helper takes.
      case  LAYOUT_STOCKSEARCHLIST: {
        if ("layout/stock_search_list_0".equals(tag)) {
          return new StockSearchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_search_list is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 101 to 150, which the routing in getDataBinder never sends
    // here.
    return null;
  }

  /**
   * Handles dense ids 151 to 158, the only eight cases of the last block, chosen when (id - 1) /
   * 50 is 3.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.stock_transaction_list gives 151, (151 - 1) / 50 = 3 picks this method,
      // and "layout/stock_transaction_list_0" yields a StockTransactionListBindingImpl.
      case  LAYOUT_STOCKTRANSACTIONLIST: {
        if ("layout/stock_transaction_list_0".equals(tag)) {
          return new StockTransactionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stock_transaction_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBMITDEPOSITDIALOG: {
        if ("layout/submit_deposit_dialog_0".equals(tag)) {
          return new SubmitDepositDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_deposit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHACCOUNTLIST: {
        if ("layout/switch_account_list_0".equals(tag)) {
          return new SwitchAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHREMOVEDIALOG: {
        if ("layout/switch_remove_dialog_0".equals(tag)) {
          return new SwitchRemoveDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_remove_dialog is invalid. Received: " + tag);
      }
      // ta_dialog, ta_list and tab_item (155 to 157) share the "ta" start. Each case still
      // requires its full tag, so "layout/ta_list_0" fails under id 155.
      case  LAYOUT_TADIALOG: {
        if ("layout/ta_dialog_0".equals(tag)) {
          return new TaDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ta_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TALIST: {
        if ("layout/ta_list_0".equals(tag)) {
          return new TaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ta_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TABITEM: {
        if ("layout/tab_item_0".equals(tag)) {
          return new TabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item is invalid. Received: " + tag);
      }
      // Dense id 158, the highest in the mapper: (158 - 1) / 50 = 3.
      case  LAYOUT_USHKLIST: {
        if ("layout/us_hk_list_0".equals(tag)) {
          return new UsHkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for us_hk_list is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 151 to 158, which getDataBinder never passes here.
    return null;
  }

  /**
   * Returns null for a resource id that is not in the table, and throws RuntimeException for a
   * known layout whose view has no tag. For a known layout whose tag is wrong, the chosen helper
   * throws IllegalArgumentException. Otherwise it returns a new binding built from the view and
   * the component, which is passed through unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id of another package, or any unknown int, comes back as 0 from the
    // SparseIntArray rather than raising an error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids this mapper owns read the tag. An unknown layout skips the tag check entirely and
    // falls through to the final null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the helper, which compares it against the single
      // text its case accepts.
      final Object tag = view.getTag();
      // A missing tag gets a plain RuntimeException, while a tag that is present but wrong gets
      // IllegalArgumentException from the helper. Callers can tell the two failures apart by their
      // type.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split across the helper methods in blocks of 50 ids
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give a quotient of 0; for example, activity_main at 28 gives (28 - 1) / 50 =
        // 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 give 1; both 51 (50 / 50) and 100 (99 / 50) land here under integer
        // division.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 give 2; for example, stock_list at 148 gives 147 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 158 give 3; tab_item at 157 gives 156 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown resource id. The switch has no default, but dense ids stop at 158, so
    // the quotient never exceeds 3 and every known id returns from one of the helpers.
    return null;
  }

  /**
   * Array form for a layout given as several root views. A null or empty array returns null. A
   * known layout whose first view has no tag throws RuntimeException. Every other call returns
   * null, whether or not the layout is known here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing so that views[0] below never hits a null array or an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-dense table as the single-view form; 0 means the layout is not one
    // of this mapper's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the other views in the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both after a successful tag check and for unknown layouts; no binding object is
    // built on this path.
    return null;
  }

  /**
   * Reverse of the tag checks: it maps tag text to the R.layout resource id, not to the dense
   * number. For example, "layout/tab_item_0" gives R.layout.tab_item, which getDataBinder can then
   * take as its layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 at once, without reading InnerLayoutIdLookup, so a null query does not cause that
    // holder class to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first access initialises the holder class and fills its map. An unknown tag gives null,
    // and holding the result as Integer lets that be tested before unboxing, since unboxing null
    // would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 is the same "not found" result returned for a null tag, so callers see one value for both
    // cases.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric property id to its name. For example, 138 gives "vm" and 0 gives "_all". Ids
   * outside 0 to 140 return null from SparseArray.get, with no exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises InnerBrLookup and builds its 141 entries; later calls only read
    // them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding four new mapper instances on every call, with nothing cached in this
   * class. The capacity of 4 matches the four adds, and the list keeps them in the order added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The base-adapters mapper from the androidx data binding library goes in first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The other three entries are the mappers of three more packages, each created with its
    // no-argument constructor.
    result.add(new com.torteren.lib_api.DataBinderMapperImpl());
    result.add(new com.torteren.lib_common.DataBinderMapperImpl());
    result.add(new com.cyvalin.zimkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. The JVM initialises a nested class on its first use, so this table is built only
   * when convertBrIdToString first runs, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 141 matches the keys 0 to 140 put below, one slot per name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(141);

    static {
      // "_all" holds id 0 ahead of every other name, even though '_' sorts after the uppercase
      // letters used by the next three entries.
      sKeys.put(0, "_all");
      // From here on, names run in character-code order, with uppercase starts ("Chang...",
      // "UpMobile...", "ViewModel") before the lowercase ones that begin at id 4.
      sKeys.put(1, "Chang_mobile_numberViewModel");
      sKeys.put(2, "UpMobileViewModel");
      sKeys.put(3, "ViewModel");
      sKeys.put(4, "about_versionViewModel");
      sKeys.put(5, "accountViewModel");
      sKeys.put(6, "all_stockViewModel");
      sKeys.put(7, "apViewModel");
      sKeys.put(8, "appViewModel");
      sKeys.put(9, "applyViewModel");
      sKeys.put(10, "appversionViewModel");
      sKeys.put(11, "audioDuration");
      sKeys.put(12, "authenticationViewModel");
      sKeys.put(13, "autoViewModel");
      sKeys.put(14, "avatar");
      sKeys.put(15, "center_dateViewModel");
      sKeys.put(16, "center_date_infoViewModel");
      sKeys.put(17, "change_email_passwordViewModel");
      sKeys.put(18, "changepasswordViewModel");
      sKeys.put(19, "check");
      sKeys.put(20, "communityViewModel");
      sKeys.put(21, "community_setupViewModel");
      sKeys.put(22, "community_stock_ViewModel");
      sKeys.put(23, "communitylistViewModel");
      // currencyViewModel (26) precedes currency_wModel (27) because 'V' has a lower code than
      // '_'.
      sKeys.put(24, "config");
      sKeys.put(25, "content");
      sKeys.put(26, "currencyViewModel");
      sKeys.put(27, "currency_wModel");
      sKeys.put(28, "date_cnViewModel");
      sKeys.put(29, "depositViewModel");
      sKeys.put(30, "deposit_detailsViewModel");
      sKeys.put(31, "deposit_methodsViewModel");
      sKeys.put(32, "device_dailogViewModel");
      sKeys.put(33, "doNotDisturb");
      sKeys.put(34, "downloadProgress");
      sKeys.put(35, "email_logonViewModel");
      sKeys.put(36, "email_passwordViewModel");
      sKeys.put(37, "emailsViewModel");
      sKeys.put(38, "emailverViewModel");
      sKeys.put(39, "emojiContent");
      sKeys.put(40, "extra");
      sKeys.put(41, "feedbackViewModel");
      sKeys.put(42, "fileDownloadUrl");
      sKeys.put(43, "fileIcon");
      sKeys.put(44, "fileLocalPath");
      sKeys.put(45, "fileName");
      sKeys.put(46, "fileSize");
      sKeys.put(47, "fileUID");
      sKeys.put(48, "flashViewModel");
      sKeys.put(49, "flashdetailsViewModel");
      sKeys.put(50, "followViewModel");
      sKeys.put(51, "follow_fansViewModel");
      sKeys.put(52, "freeViewModel");
      sKeys.put(53, "fund_orderViewModel");
      sKeys.put(54, "handpickViewModel");
      sKeys.put(55, "helpcenterViewModel");
      sKeys.put(56, "hk_stockViewModel");
      sKeys.put(57, "homeViewModel");
      sKeys.put(58, "imgHeight");
      sKeys.put(59, "imgWidth");
      sKeys.put(60, "informViewModel");
      sKeys.put(61, "inform_detailsViewModel");
      sKeys.put(62, "itemModel");
      sKeys.put(63, "languageViewModel");
      sKeys.put(64, "largeImageDownloadUrl");
      sKeys.put(65, "lastMsgContent");
      sKeys.put(66, "leftButtonContent");
      sKeys.put(67, "logindeviceViewModel");
      sKeys.put(68, "main2ViewModel");
      sKeys.put(69, "mainViewModel");
      sKeys.put(70, "marketViewModel");
      sKeys.put(71, "market_settingViewModel");
      sKeys.put(72, "messageList");
      sKeys.put(73, "mobile_numberViewModel");
      sKeys.put(74, "mobile_passwordViewModel");
      sKeys.put(75, "model");
      sKeys.put(76, "modifyemailViewModel");
      sKeys.put(77, "money_outViewModel");
      sKeys.put(78, "myViewModel");
      sKeys.put(79, "my_newsViewModel");
      sKeys.put(80, "mytopicViewModel");
      sKeys.put(81, "name");
      sKeys.put(82, "newsViewModel");
      sKeys.put(83, "news_detailsViewModel");
      sKeys.put(84, "newslistViewModel");
      sKeys.put(85, "nickName");
      sKeys.put(86, "optionalViewModel");
      sKeys.put(87, "pinned");
      sKeys.put(88, "privacyViewModel");
      sKeys.put(89, "privacy_infoViewModel");
      sKeys.put(90, "pubViewModel");
      sKeys.put(91, "pushViewModel");
      sKeys.put(92, "reactions");
      sKeys.put(93, "recommendViewModel");
      sKeys.put(94, "registerViewModel");
      sKeys.put(95, "repliedInfo");
      sKeys.put(96, "reportViewModel");
      sKeys.put(97, "retrievepasswordViewModel");
      sKeys.put(98, "rightButtonContent");
      sKeys.put(99, "roro_detailsViewModel");
      sKeys.put(100, "searchViewModel");
      // search_memberViewModel is 102 and search_member_listViewModel is 103; after the common
      // prefix, 'V' sorts below '_'.
      sKeys.put(101, "search_allViewModel");
      sKeys.put(102, "search_memberViewModel");
      sKeys.put(103, "search_member_listViewModel");
      sKeys.put(104, "search_newsViewModel");
      sKeys.put(105, "search_stockViewModel");
      sKeys.put(106, "search_topicViewModel");
      sKeys.put(107, "security_settingViewModel");
      sKeys.put(108, "sentStatus");
      sKeys.put(109, "settingViewModel");
      sKeys.put(110, "showDuration");
      sKeys.put(111, "sizeLimit");
      // stock_optionalPageViewModel (114) sorts before stock_optionalViewModel (115) since 'P' is
      // below 'V'.
      sKeys.put(112, "splashViewModel");
      sKeys.put(113, "stockViewModel");
      sKeys.put(114, "stock_optionalPageViewModel");
      sKeys.put(115, "stock_optionalViewModel");
      sKeys.put(116, "summary");
      sKeys.put(117, "swiftViewModel");
      sKeys.put(118, "switchViewModel");
      sKeys.put(119, "switch_removeViewModel");
      sKeys.put(120, "taViewModel");
      sKeys.put(121, "thumbnailDownloadUrl");
      sKeys.put(122, "time");
      sKeys.put(123, "title");
      sKeys.put(124, "totalViewModel");
      sKeys.put(125, "tradingViewModel");
      sKeys.put(126, "trading_detailsViewModel");
      sKeys.put(127, "uiModel");
      sKeys.put(128, "unReadCount");
      sKeys.put(129, "uploadProgress");
      // us_stockViewModel (130) precedes userViewModel (131) because "us_" sorts below "use" ('_'
      // is below 'e').
      sKeys.put(130, "us_stockViewModel");
      sKeys.put(131, "userViewModel");
      sKeys.put(132, "verViewModel");
      sKeys.put(133, "verificationViewModel");
      sKeys.put(134, "versiondataViewModel");
      sKeys.put(135, "videoDuration");
      sKeys.put(136, "videoFirstFrameDownloadUrl");
      sKeys.put(137, "view");
      sKeys.put(138, "vm");
      sKeys.put(139, "webviewViewModel");
      // Highest id, 140, which makes 141 names in all and matches the array's capacity.
      sKeys.put(140, "zimImage");
    }
  }

  /**
   * Holder class, initialised on the first getLayoutId call with a non-null tag. Until then, its
   * map is not built.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 158 up to 256 buckets, and at the default load factor of 0.75
     * that allows 192 entries, so the 158 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(158);

    static {
      // Each key must equal, character for character, the text the matching helper case accepts,
      // and each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. Round
      // trip: "layout/account_can_dialog_0" gives R.layout.account_can_dialog, which gives dense
      // 1, which routes to helper 0, where the tag passes.
      sKeys.put("layout/account_can_dialog_0", com.norvafen.roro.R.layout.account_can_dialog);
      sKeys.put("layout/activity_about_version_0", com.norvafen.roro.R.layout.activity_about_version);
      sKeys.put("layout/activity_account_management_0", com.norvafen.roro.R.layout.activity_account_management);
      sKeys.put("layout/activity_app_version_0", com.norvafen.roro.R.layout.activity_app_version);
      sKeys.put("layout/activity_authentication_0", com.norvafen.roro.R.layout.activity_authentication);
      sKeys.put("layout/activity_auto_exit_0", com.norvafen.roro.R.layout.activity_auto_exit);
      sKeys.put("layout/activity_chang_mobile_number_0", com.norvafen.roro.R.layout.activity_chang_mobile_number);
      sKeys.put("layout/activity_change_email_password_0", com.norvafen.roro.R.layout.activity_change_email_password);
      sKeys.put("layout/activity_change_password_0", com.norvafen.roro.R.layout.activity_change_password);
      sKeys.put("layout/activity_community_setup_0", com.norvafen.roro.R.layout.activity_community_setup);
      sKeys.put("layout/activity_deposit_0", com.norvafen.roro.R.layout.activity_deposit);
      sKeys.put("layout/activity_deposit_details_0", com.norvafen.roro.R.layout.activity_deposit_details);
      sKeys.put("layout/activity_deposit_methods_0", com.norvafen.roro.R.layout.activity_deposit_methods);
      sKeys.put("layout/activity_edit_mailbox_0", com.norvafen.roro.R.layout.activity_edit_mailbox);
      sKeys.put("layout/activity_email_logon_0", com.norvafen.roro.R.layout.activity_email_logon);
      sKeys.put("layout/activity_email_verificationcode_0", com.norvafen.roro.R.layout.activity_email_verificationcode);
      sKeys.put("layout/activity_flash_details_0", com.norvafen.roro.R.layout.activity_flash_details);
      sKeys.put("layout/activity_follow_fans_0", com.norvafen.roro.R.layout.activity_follow_fans);
      sKeys.put("layout/activity_free_time_0", com.norvafen.roro.R.layout.activity_free_time);
      sKeys.put("layout/activity_fund_order_0", com.norvafen.roro.R.layout.activity_fund_order);
      sKeys.put("layout/activity_help_center_0", com.norvafen.roro.R.layout.activity_help_center);
      sKeys.put("layout/activity_help_center_date_0", com.norvafen.roro.R.layout.activity_help_center_date);
      sKeys.put("layout/activity_help_center_date_info_0", com.norvafen.roro.R.layout.activity_help_center_date_info);
      sKeys.put("layout/activity_inform_0", com.norvafen.roro.R.layout.activity_inform);
      sKeys.put("layout/activity_inform_details_0", com.norvafen.roro.R.layout.activity_inform_details);
      sKeys.put("layout/activity_language_0", com.norvafen.roro.R.layout.activity_language);
      sKeys.put("layout/activity_login_device_0", com.norvafen.roro.R.layout.activity_login_device);
      // "layout/activity_main_0" and "layout/activity_main2_0" are separate keys, so each tag
      // returns its own resource id.
      sKeys.put("layout/activity_main_0", com.norvafen.roro.R.layout.activity_main);
      sKeys.put("layout/activity_main2_0", com.norvafen.roro.R.layout.activity_main2);
      sKeys.put("layout/activity_market_setting_0", com.norvafen.roro.R.layout.activity_market_setting);
      sKeys.put("layout/activity_mobile_number_0", com.norvafen.roro.R.layout.activity_mobile_number);
      sKeys.put("layout/activity_modify_email_0", com.norvafen.roro.R.layout.activity_modify_email);
      sKeys.put("layout/activity_money_out_0", com.norvafen.roro.R.layout.activity_money_out);
      sKeys.put("layout/activity_my_feedback_0", com.norvafen.roro.R.layout.activity_my_feedback);
      sKeys.put("layout/activity_my_news_0", com.norvafen.roro.R.layout.activity_my_news);
      sKeys.put("layout/activity_my_topic_0", com.norvafen.roro.R.layout.activity_my_topic);
      sKeys.put("layout/activity_news_details_0", com.norvafen.roro.R.layout.activity_news_details);
      sKeys.put("layout/activity_other_deposit_new_0", com.norvafen.roro.R.layout.activity_other_deposit_new);
      sKeys.put("layout/activity_privacy_0", com.norvafen.roro.R.layout.activity_privacy);
      sKeys.put("layout/activity_privacy_info_0", com.norvafen.roro.R.layout.activity_privacy_info);
      sKeys.put("layout/activity_publish_0", com.norvafen.roro.R.layout.activity_publish);
      sKeys.put("layout/activity_register_0", com.norvafen.roro.R.layout.activity_register);
      sKeys.put("layout/activity_report_0", com.norvafen.roro.R.layout.activity_report);
      sKeys.put("layout/activity_reset_email_password_0", com.norvafen.roro.R.layout.activity_reset_email_password);
      sKeys.put("layout/activity_reset_mobile_password_0", com.norvafen.roro.R.layout.activity_reset_mobile_password);
      sKeys.put("layout/activity_retrieve_password_0", com.norvafen.roro.R.layout.activity_retrieve_password);
      sKeys.put("layout/activity_roro_details_0", com.norvafen.roro.R.layout.activity_roro_details);
      sKeys.put("layout/activity_search_0", com.norvafen.roro.R.layout.activity_search);
      sKeys.put("layout/activity_security_setting_0", com.norvafen.roro.R.layout.activity_security_setting);
      sKeys.put("layout/activity_setting_0", com.norvafen.roro.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.norvafen.roro.R.layout.activity_splash);
      sKeys.put("layout/activity_swift_0", com.norvafen.roro.R.layout.activity_swift);
      sKeys.put("layout/activity_switch_account_0", com.norvafen.roro.R.layout.activity_switch_account);
      sKeys.put("layout/activity_ta_0", com.norvafen.roro.R.layout.activity_ta);
      sKeys.put("layout/activity_third_part_deposit_0", com.norvafen.roro.R.layout.activity_third_part_deposit);
      sKeys.put("layout/activity_trading_details_0", com.norvafen.roro.R.layout.activity_trading_details);
      sKeys.put("layout/activity_up_mobile_number_0", com.norvafen.roro.R.layout.activity_up_mobile_number);
      sKeys.put("layout/activity_user_profile_0", com.norvafen.roro.R.layout.activity_user_profile);
      sKeys.put("layout/activity_verification_0", com.norvafen.roro.R.layout.activity_verification);
      sKeys.put("layout/activity_verified_email_address_0", com.norvafen.roro.R.layout.activity_verified_email_address);
      sKeys.put("layout/activity_version_data_0", com.norvafen.roro.R.layout.activity_version_data);
      sKeys.put("layout/activity_webview_0", com.norvafen.roro.R.layout.activity_webview);
      sKeys.put("layout/app_version_list_0", com.norvafen.roro.R.layout.app_version_list);
      sKeys.put("layout/apply_dialog_0", com.norvafen.roro.R.layout.apply_dialog);
      sKeys.put("layout/code_list_0", com.norvafen.roro.R.layout.code_list);
      sKeys.put("layout/comment_list_0", com.norvafen.roro.R.layout.comment_list);
      sKeys.put("layout/comment_list_details_0", com.norvafen.roro.R.layout.comment_list_details);
      sKeys.put("layout/comment_list_dialog_0", com.norvafen.roro.R.layout.comment_list_dialog);
      sKeys.put("layout/comment_null_dialog_0", com.norvafen.roro.R.layout.comment_null_dialog);
      sKeys.put("layout/comment_one_0", com.norvafen.roro.R.layout.comment_one);
      sKeys.put("layout/common_no_content_0", com.norvafen.roro.R.layout.common_no_content);
      sKeys.put("layout/country_and_region_0", com.norvafen.roro.R.layout.country_and_region);
      // The key keeps the resource's spelling, country_iteml_ist, the same text the helper case
      // for dense id 73 checks.
      sKeys.put("layout/country_iteml_ist_0", com.norvafen.roro.R.layout.country_iteml_ist);
      sKeys.put("layout/country_list_0", com.norvafen.roro.R.layout.country_list);
      sKeys.put("layout/create_group_dialog_0", com.norvafen.roro.R.layout.create_group_dialog);
      sKeys.put("layout/currency_dialog_0", com.norvafen.roro.R.layout.currency_dialog);
      sKeys.put("layout/currency_list_0", com.norvafen.roro.R.layout.currency_list);
      sKeys.put("layout/custom_tab_0", com.norvafen.roro.R.layout.custom_tab);
      sKeys.put("layout/delete_add_dialog_0", com.norvafen.roro.R.layout.delete_add_dialog);
      sKeys.put("layout/deposit_dialog_0", com.norvafen.roro.R.layout.deposit_dialog);
      sKeys.put("layout/deta_img_item_0", com.norvafen.roro.R.layout.deta_img_item);
      sKeys.put("layout/device_dialog_0", com.norvafen.roro.R.layout.device_dialog);
      sKeys.put("layout/device_info_list_0", com.norvafen.roro.R.layout.device_info_list);
      sKeys.put("layout/fans_follow_list_0", com.norvafen.roro.R.layout.fans_follow_list);
      sKeys.put("layout/flash_list_0", com.norvafen.roro.R.layout.flash_list);
      sKeys.put("layout/follow_avatar_0", com.norvafen.roro.R.layout.follow_avatar);
      sKeys.put("layout/follow_fans_list_0", com.norvafen.roro.R.layout.follow_fans_list);
      sKeys.put("layout/follow_list_rec_0", com.norvafen.roro.R.layout.follow_list_rec);
      sKeys.put("layout/follow_report_dialog_0", com.norvafen.roro.R.layout.follow_report_dialog);
      sKeys.put("layout/follow_transpond_dialog_0", com.norvafen.roro.R.layout.follow_transpond_dialog);
      sKeys.put("layout/fragment_all_0", com.norvafen.roro.R.layout.fragment_all);
      sKeys.put("layout/fragment_all_stock_0", com.norvafen.roro.R.layout.fragment_all_stock);
      sKeys.put("layout/fragment_community_0", com.norvafen.roro.R.layout.fragment_community);
      sKeys.put("layout/fragment_community_list_0", com.norvafen.roro.R.layout.fragment_community_list);
      sKeys.put("layout/fragment_custom_0", com.norvafen.roro.R.layout.fragment_custom);
      sKeys.put("layout/fragment_flash_0", com.norvafen.roro.R.layout.fragment_flash);
      sKeys.put("layout/fragment_follow_0", com.norvafen.roro.R.layout.fragment_follow);
      sKeys.put("layout/fragment_handpick_0", com.norvafen.roro.R.layout.fragment_handpick);
      sKeys.put("layout/fragment_hk_stock_0", com.norvafen.roro.R.layout.fragment_hk_stock);
      sKeys.put("layout/fragment_home_0", com.norvafen.roro.R.layout.fragment_home);
      sKeys.put("layout/fragment_market_0", com.norvafen.roro.R.layout.fragment_market);
      sKeys.put("layout/fragment_my_0", com.norvafen.roro.R.layout.fragment_my);
      sKeys.put("layout/fragment_news_0", com.norvafen.roro.R.layout.fragment_news);
      sKeys.put("layout/fragment_news_list_0", com.norvafen.roro.R.layout.fragment_news_list);
      sKeys.put("layout/fragment_optional_0", com.norvafen.roro.R.layout.fragment_optional);
      sKeys.put("layout/fragment_push_0", com.norvafen.roro.R.layout.fragment_push);
      sKeys.put("layout/fragment_recommend_0", com.norvafen.roro.R.layout.fragment_recommend);
      sKeys.put("layout/fragment_search_all_0", com.norvafen.roro.R.layout.fragment_search_all);
      sKeys.put("layout/fragment_search_member_0", com.norvafen.roro.R.layout.fragment_search_member);
      sKeys.put("layout/fragment_search_news_0", com.norvafen.roro.R.layout.fragment_search_news);
      sKeys.put("layout/fragment_search_stock_0", com.norvafen.roro.R.layout.fragment_search_stock);
      sKeys.put("layout/fragment_search_topic_0", com.norvafen.roro.R.layout.fragment_search_topic);
      sKeys.put("layout/fragment_stock_0", com.norvafen.roro.R.layout.fragment_stock);
      sKeys.put("layout/fragment_stock_optional_0", com.norvafen.roro.R.layout.fragment_stock_optional);
      sKeys.put("layout/fragment_stock_optional_page_0", com.norvafen.roro.R.layout.fragment_stock_optional_page);
      sKeys.put("layout/fragment_total_0", com.norvafen.roro.R.layout.fragment_total);
      sKeys.put("layout/fragment_trading_0", com.norvafen.roro.R.layout.fragment_trading);
      sKeys.put("layout/fragment_us_stock_0", com.norvafen.roro.R.layout.fragment_us_stock);
      sKeys.put("layout/fund_order_list_0", com.norvafen.roro.R.layout.fund_order_list);
      sKeys.put("layout/gender_dialog_0", com.norvafen.roro.R.layout.gender_dialog);
      sKeys.put("layout/group_delete_dialog_0", com.norvafen.roro.R.layout.group_delete_dialog);
      sKeys.put("layout/help_date_list_0", com.norvafen.roro.R.layout.help_date_list);
      sKeys.put("layout/helpcenter_list_0", com.norvafen.roro.R.layout.helpcenter_list);
      sKeys.put("layout/inform_list_0", com.norvafen.roro.R.layout.inform_list);
      sKeys.put("layout/item_recycler_view_0", com.norvafen.roro.R.layout.item_recycler_view);
      sKeys.put("layout/load_photo_dialog_0", com.norvafen.roro.R.layout.load_photo_dialog);
      sKeys.put("layout/news_deta_list_0", com.norvafen.roro.R.layout.news_deta_list);
      sKeys.put("layout/news_list_0", com.norvafen.roro.R.layout.news_list);
      sKeys.put("layout/nick_dialog_0", com.norvafen.roro.R.layout.nick_dialog);
      sKeys.put("layout/optional_add_dialog_0", com.norvafen.roro.R.layout.optional_add_dialog);
      sKeys.put("layout/optional_group_dialog_0", com.norvafen.roro.R.layout.optional_group_dialog);
      sKeys.put("layout/order_cancel_0", com.norvafen.roro.R.layout.order_cancel);
      sKeys.put("layout/password_error_0", com.norvafen.roro.R.layout.password_error);
      sKeys.put("layout/payments_list_0", com.norvafen.roro.R.layout.payments_list);
      sKeys.put("layout/phone_dialog_0", com.norvafen.roro.R.layout.phone_dialog);
      sKeys.put("layout/problem_list_0", com.norvafen.roro.R.layout.problem_list);
      sKeys.put("layout/report_dialog_0", com.norvafen.roro.R.layout.report_dialog);
      sKeys.put("layout/reset_mobile_pwd_0", com.norvafen.roro.R.layout.reset_mobile_pwd);
      sKeys.put("layout/ro_community_img_list_0", com.norvafen.roro.R.layout.ro_community_img_list);
      sKeys.put("layout/search_member_list_0", com.norvafen.roro.R.layout.search_member_list);
      sKeys.put("layout/search_member_list_all_0", com.norvafen.roro.R.layout.search_member_list_all);
      sKeys.put("layout/search_news_list_0", com.norvafen.roro.R.layout.search_news_list);
      sKeys.put("layout/search_news_list_all_0", com.norvafen.roro.R.layout.search_news_list_all);
      sKeys.put("layout/search_topic_list_0", com.norvafen.roro.R.layout.search_topic_list);
      sKeys.put("layout/search_topic_list_all_0", com.norvafen.roro.R.layout.search_topic_list_all);
      sKeys.put("layout/stock_group_add_list_0", com.norvafen.roro.R.layout.stock_group_add_list);
      sKeys.put("layout/stock_group_list_0", com.norvafen.roro.R.layout.stock_group_list);
      sKeys.put("layout/stock_list_0", com.norvafen.roro.R.layout.stock_list);
      sKeys.put("layout/stock_search_dialog_0", com.norvafen.roro.R.layout.stock_search_dialog);
      sKeys.put("layout/stock_search_list_0", com.norvafen.roro.R.layout.stock_search_list);
      sKeys.put("layout/stock_transaction_list_0", com.norvafen.roro.R.layout.stock_transaction_list);
      sKeys.put("layout/submit_deposit_dialog_0", com.norvafen.roro.R.layout.submit_deposit_dialog);
      sKeys.put("layout/switch_account_list_0", com.norvafen.roro.R.layout.switch_account_list);
      sKeys.put("layout/switch_remove_dialog_0", com.norvafen.roro.R.layout.switch_remove_dialog);
      sKeys.put("layout/ta_dialog_0", com.norvafen.roro.R.layout.ta_dialog);
      sKeys.put("layout/ta_list_0", com.norvafen.roro.R.layout.ta_list);
      sKeys.put("layout/tab_item_0", com.norvafen.roro.R.layout.tab_item);
      // The 158th key, one for each layout in the resource-id table, so every tag the helpers
      // accept can be turned back into its resource id.
      sKeys.put("layout/us_hk_list_0", com.norvafen.roro.R.layout.us_hk_list);
    }
  }
}
