package com.norvafen.roro;

public final class R {
  public static final class Id {
    public static int details_exchange_currency = 2131363595;

    public static int details_not_complete = 2131363596;

    public static int details_order_placement_time = 2131363597;

    public static int details_refund_method = 2131363598;

    public static int details_swift_code = 2131363599;

    public static int details_title = 2131363600;

    public static int details_transaction_time = 2131363601;

    public static int details_user_name = 2131363602;

    public static int device = 2131363603;

    public static int device_close = 2131363604;

    public static int device_info_city = 2131363605;

    public static int device_info_rec = 2131363606;

    public static int device_info_relative = 2131363607;

    public static int device_info_time = 2131363608;

    public static int device_login = 2131363609;

    public static int device_phone = 2131363610;

    public static int device_trusted_devices = 2131363611;

    public static int dynamic = 2131363701;

    public static int edit_group = 2131363721;

    public static int edit_mailbox_back = 2131363728;

    public static int edtFromAmount = 2131363761;

    public static int edtToAmount = 2131363762;

    public static int em1 = 2131363766;

    public static int em2 = 2131363767;

    public static int em3 = 2131363768;

    public static int emailViewLine = 2131363769;

    public static int email_Number = 2131363770;

    public static int email_address = 2131363771;

    public static int email_code = 2131363772;

    public static int email_layout = 2131363773;

    public static int email_logon = 2131363774;

    public static int email_logon_back = 2131363775;

    public static int email_logon_bt = 2131363776;

    public static int email_name_text = 2131363777;

    public static int email_password = 2131363778;

    public static int email_verification = 2131363779;

    public static int email_verification_address = 2131363780;

    public static int email_verification_back = 2131363781;

    public static int email_visible_icon = 2131363782;

    public static int endView = 2131363810;

    public static int end_date = 2131363812;

    public static int end_zhi = 2131363822;

    public static int equityWithLoanValue = 2131363835;

    public static int etAccountNumbers = 2131363854;

    public static int etAccountType = 2131363855;

    public static int etAddress = 2131363856;

    public static int etBankAddress = 2131363857;

    public static int etBankContactNumber = 2131363858;

    public static int etBankName = 2131363859;

    public static int etBeneficiary1PhoneNumber = 2131363860;

    public static int etBeneficiary2PhoneNumber = 2131363861;

    public static int etBeneficiaryAccountNumber = 2131363862;

    public static int etBeneficiaryBankAddress = 2131363863;

    public static int etBeneficiaryBankName = 2131363864;

    public static int etBeneficiaryCity = 2131363865;

    public static int etBeneficiaryCountry = 2131363866;

    public static int etBeneficiaryEmail = 2131363867;

    public static int etBeneficiaryIdCard = 2131363868;

    public static int etBeneficiaryName = 2131363869;

    public static int etBeneficiaryPhoneNumber = 2131363870;

    public static int etBeneficiaryPostalCode = 2131363871;

    public static int etBeneficiaryRelation = 2131363872;

    public static int etBeneficiaryResidenceAddress = 2131363873;

    public static int etBeneficiarySwiftCode = 2131363874;

    public static int etBeneficiaryUserName = 2131363875;

    public static int etCity = 2131363876;

    public static int etCode = 2131363877;

    public static int etCompanyName = 2131363878;

    public static int etContactEmail = 2131363879;

    public static int etContactNumber = 2131363880;

    public static int etContent = 2131363881;

    public static int etCounties = 2131363882;

    public static int etCountry = 2131363883;

    public static int etCountryOfResidence = 2131363884;

    public static int etCountryResidence = 2131363885;

    public static int etEmail = 2131363886;

    public static int etExchangeRateAmount = 2131363887;

    public static int etFeedback = 2131363888;

    public static int etFullNamePassport = 2131363889;

    public static int etIdCard = 2131363890;

    public static int etInput = 2131363891;

    public static int etMail = 2131363892;

    public static int etNationality = 2131363893;

    public static int etOfficeAddress = 2131363894;

    public static int etPassword = 2131363895;

    public static int etPostalCode = 2131363896;

    public static int etPrefecture = 2131363897;

    public static int etPwd = 2131363898;

    public static int etPwd1 = 2131363899;

    public static int etPwd2 = 2131363900;

    public static int etPwd3 = 2131363901;

    public static int etPwd4 = 2131363902;

    public static int etPwd5 = 2131363903;

    public static int etPwd6 = 2131363904;

    public static int etPwdAgain = 2131363905;

    public static int etResidenceAddress = 2131363906;

    public static int etRoRoAccount = 2131363907;

    public static int etSearch = 2131363908;

    public static int etSwiftCode = 2131363909;

    public static int etTaxDeclarationIdCard = 2131363910;

    public static int etTaxDeclarationTINNumber = 2131363911;

    public static int etTaxDeclarationType = 2131363912;

    public static int etTitle = 2131363913;

    public static int etUserName = 2131363914;

    public static int exchangeRateHeader = 2131363925;

    public static int exchangeViewLine = 2131363926;

    public static int exchange_amount_row = 2131363928;

    public static int exchange_from_amount = 2131363930;

    public static int exchange_from_currency = 2131363931;

    public static int exchange_order_arrow = 2131363933;

    public static int exchange_order_img = 2131363934;

    public static int exchange_order_no = 2131363935;

    public static int exchange_order_state = 2131363936;

    public static int exchange_order_time = 2131363937;

    public static int exchange_to_amount = 2131363942;

    public static int exchange_to_currency = 2131363943;

    public static int false_information = 2131363988;

    public static int fans = 2131363989;

    public static int fans_account_number = 2131363990;

    public static int fans_avatar = 2131363991;

    public static int fans_cancel = 2131363992;

    public static int fans_constraint = 2131363993;

    public static int fans_dynamic_number = 2131363994;

    public static int fans_follow_close = 2131363995;

    public static int fans_follow_comment_number = 2131363996;

    public static int fans_follow_m_photo = 2131363997;

    public static int fans_follow_name = 2131363998;

    public static int fans_follow_number = 2131363999;

    public static int fans_follow_photo = 2131364000;

    public static int fans_follow_praise_number = 2131364001;

    public static int fans_follow_share_text = 2131364002;

    public static int fans_follow_time = 2131364003;

    public static int fans_follow_title = 2131364004;

    public static int fans_linear = 2131364005;

    public static int fans_name = 2131364006;

    public static int fans_number = 2131364007;

    public static int fans_points = 2131364008;

    public static int fans_view = 2131364009;

    public static int feedback_my = 2131364018;

    public static int first_login = 2131364056;

    public static int fits_system_windows_view = 2131364063;

    public static int fiv = 2131364064;

    public static int flMap = 2131364067;

    public static int flash_details_back = 2131364081;

    public static int flash_details_content = 2131364082;

    public static int flash_details_time = 2131364083;

    public static int flash_list_content = 2131364084;

    public static int flash_list_time = 2131364085;

    public static int flash_rec = 2131364086;

    public static int flash_round = 2131364087;

    public static int flush = 2131364096;

    public static int follow = 2131364099;

    public static int followFragment = 2131364100;

    public static int follow_fans_rec = 2131364101;

    public static int follow_load_more_container = 2131364102;

    public static int follow_rec = 2131364104;

    public static int follow_rec_click_overlay = 2131364105;

    public static int follow_rec_container = 2131364106;

    public static int follow_smartRefer = 2131364107;

    public static int fragmentContainerView = 2131364120;

    public static int fragment_container = 2131364121;

    public static int fragment_container_view = 2131364124;

    public static int free_time_relative = 2131364133;

    public static int fund_createdate = 2131364165;

    public static int fund_money = 2131364170;

    public static int fund_order_details_title = 2131364171;

    public static int fund_order_img = 2131364172;

    public static int fund_order_no = 2131364173;

    public static int fund_order_rec = 2131364174;

    public static int fund_order_search = 2131364175;

    public static int fund_order_state = 2131364176;

    public static int fund_reminders = 2131364177;

    public static int gender_cancel = 2131364192;

    public static int gender_confirm = 2131364193;

    public static int gender_female = 2131364194;

    public static int gender_label = 2131364195;

    public static int gender_label_page = 2131364196;

    public static int gender_label_relative = 2131364197;

    public static int gender_male = 2131364198;

    public static int gender_radioGroup = 2131364199;

    public static int green_rise = 2131364218;

    public static int groupLoginVerification = 2131364229;

    public static int group_cancel = 2131364232;

    public static int group_confirm = 2131364235;

    public static int group_delete = 2131364236;

    public static int group_name = 2131364244;

    public static int group_rec = 2131364245;

    public static int group_sort = 2131364249;

    public static int group_update = 2131364251;

    public static int hScrollView = 2131364291;

    public static int handpick_load_more_container = 2131364295;

    public static int header = 2131364297;

    public static int help_center = 2131364339;

    public static int help_center_back = 2131364340;

    public static int help_center_name = 2131364341;

    public static int help_center_problem = 2131364342;

    public static int help_center_problem_rec = 2131364343;

    public static int help_center_rec = 2131364344;

    public static int help_center_relative = 2131364345;

    public static int help_down = 2131364346;

    public static int help_search = 2131364347;

    public static int hkViewLine = 2131364360;

    public static int homePromotionBanner = 2131364378;

    public static int hsScrollView = 2131364394;

    public static int hsScrollViewRight = 2131364395;

    public static int icon_fractional_shares = 2131364434;

    public static int imSecurity = 2131364447;

    public static int im_left = 2131364448;

    public static int im_right = 2131364449;

    public static int image_tabbar_trade_bg = 2131364559;

    public static int img = 2131364573;

    public static int img1 = 2131364574;

    public static int img2 = 2131364575;

    public static int img3 = 2131364576;

    public static int imgAccountType = 2131364577;

    public static int imgAdd = 2131364578;

    public static int imgAddGroupAction = 2131364579;

    public static int imgAddOpenAccountData = 2131364580;

    public static int imgAskPriceSortDown = 2131364581;

    public static int imgAskPriceSortUp = 2131364582;

    public static int imgAssetMoney = 2131364583;

    public static int imgAvatar = 2131364584;

    public static int imgBack = 2131364585;

    public static int imgBanner = 2131364586;

    public static int imgBeneficiaryCountry = 2131364587;

    public static int imgBidPriceSortDown = 2131364588;

    public static int imgBidPriceSortUp = 2131364589;

    public static int imgBillReport = 2131364590;

    public static int imgBiometry = 2131364591;

    public static int imgBoFuSortDown = 2131364592;

    public static int imgBoFuSortUp = 2131364593;

    public static int imgCalendar = 2131364594;

    public static int imgChangeSortDown = 2131364595;

    public static int imgChangeSortUp = 2131364596;

    public static int imgChat = 2131364597;

    public static int imgCheck = 2131364598;

    public static int imgCheckBox = 2131364599;

    public static int imgChoose = 2131364600;

    public static int imgClear = 2131364601;

    public static int imgClickRead = 2131364602;

    public static int imgClose = 2131364603;

    public static int imgCommunity = 2131364604;

    public static int imgCompany = 2131364605;

    public static int imgCopy = 2131364606;

    public static int imgCountry = 2131364607;

    public static int imgCountryResidence = 2131364608;

    public static int imgCurrency = 2131364609;

    public static int imgDate = 2131364610;

    public static int imgDebug = 2131364611;

    public static int imgDelete = 2131364612;

    public static int imgDeleteAction = 2131364613;

    public static int imgDeviceList = 2131364614;

    public static int imgDown = 2131364615;

    public static int imgDownload = 2131364616;

    public static int imgDrag = 2131364617;

    public static int imgDurationNext = 2131364618;

    public static int imgEdit = 2131364619;

    public static int imgEmoji = 2131364620;

    public static int imgExpand = 2131364621;

    public static int imgExpand1_2 = 2131364622;

    public static int imgExpand1_3 = 2131364623;

    public static int imgExpand1_4 = 2131364624;

    public static int imgExpand1_5 = 2131364625;

    public static int imgExpand1_6 = 2131364626;

    public static int imgExpand2 = 2131364627;

    public static int imgExpand2_3 = 2131364628;

    public static int imgExpand2_4 = 2131364629;

    public static int imgExpand2_5 = 2131364630;

    public static int imgExpand2_6 = 2131364631;

    public static int imgExpand3 = 2131364632;

    public static int imgExpand3_4 = 2131364633;

    public static int imgExpand3_5 = 2131364634;

    public static int imgExpand3_6 = 2131364635;

    public static int imgExpand4 = 2131364636;

    public static int imgExpand4_5 = 2131364637;

    public static int imgExpand4_6 = 2131364638;

    public static int imgExpand5 = 2131364639;

    public static int imgExpand5_6 = 2131364640;

    public static int imgExpand6 = 2131364641;

    public static int imgExpend = 2131364642;

    public static int imgExpend1 = 2131364643;

    public static int imgExpend2 = 2131364644;

    public static int imgExpend3 = 2131364645;

    public static int imgExpend4 = 2131364646;

    public static int imgExpend5 = 2131364647;

    public static int imgExpend6 = 2131364648;

    public static int imgGood = 2131364649;

    public static int imgGroup = 2131364650;

    public static int imgHeader = 2131364651;

    public static int imgHelp = 2131364652;

    public static int imgHighPriceSortDown = 2131364653;

    public static int imgHighPriceSortUp = 2131364654;

    public static int imgHistory = 2131364655;

    public static int imgIcon = 2131364656;

    public static int imgInOutReport = 2131364657;

    public static int imgIndex = 2131364658;

    public static int imgKao = 2131364659;

    public static int imgLine1 = 2131364660;

    public static int imgLine2 = 2131364661;

    public static int imgLoading = 2131364662;

    public static int imgLogo = 2131364663;

    public static int imgLowPriceSortDown = 2131364664;

    public static int imgLowPriceSortUp = 2131364665;

    public static int imgMarket = 2131364666;

    public static int imgMessage = 2131364667;

    public static int imgMinus = 2131364668;

    public static int imgMore = 2131364669;

    public static int imgMoreExChangeRate = 2131364670;

    public static int imgMoveBottom = 2131364671;

    public static int imgMoveTop = 2131364672;

    public static int imgMultipleDeviceLoginTips = 2131364673;

    public static int imgMy = 2131364674;

    public static int imgNationalityDown = 2131364675;

    public static int imgNews = 2131364676;

    public static int imgNext = 2131364677;

    public static int imgNoData = 2131364678;

    public static int imgNoVerification = 2131364679;

    public static int imgNoticeClose = 2131364680;

    public static int imgOpenAccount = 2131364681;

    public static int imgOpenSortDown = 2131364682;

    public static int imgOpenSortUp = 2131364683;

    public static int imgOther = 2131364684;

    public static int imgPersonalData = 2131364685;

    public static int imgPhone = 2131364686;

    public static int imgPreClosePriceSortDown = 2131364687;

    public static int imgPreClosePriceSortUp = 2131364688;

    public static int imgPriceSortDown = 2131364689;

    public static int imgPriceSortUp = 2131364690;

    public static int imgQuotes = 2131364691;

    public static int imgRateSortDown = 2131364692;

    public static int imgRateSortUp = 2131364693;

    public static int imgRefresh = 2131364694;

    public static int imgRefreshRate = 2131364695;

    public static int imgRemove = 2131364696;

    public static int imgRemoveDevice = 2131364697;

    public static int imgRoRo = 2131364698;

    public static int imgSearch = 2131364699;

    public static int imgSelected = 2131364700;

    public static int imgSelfUser = 2131364701;

    public static int imgShare = 2131364702;

    public static int imgShowHidden = 2131364703;

    public static int imgSort = 2131364704;

    public static int imgStock = 2131364705;

    public static int imgStockChoose = 2131364706;

    public static int imgStockTradeReport = 2131364707;

    public static int imgStrategyIcon = 2131364708;

    public static int imgStrategyOpportunityRobot = 2131364709;

    public static int imgSwap = 2131364710;

    public static int imgSystemNotification = 2131364711;

    public static int imgTaxDeclarationType = 2131364712;

    public static int imgTitle1Down = 2131364713;

    public static int imgTitle1Up = 2131364714;

    public static int imgTitle2Down = 2131364715;

    public static int imgTitle2Up = 2131364716;

    public static int imgTitle3Down = 2131364717;

    public static int imgTitle3Up = 2131364718;

    public static int imgTitle4Down = 2131364719;

    public static int imgTitle4Up = 2131364720;

    public static int imgTopics = 2131364721;

    public static int imgTrade = 2131364722;

    public static int imgUp = 2131364723;

    public static int imgUsStock = 2131364724;

    public static int imgUsStockOptions = 2131364725;

    public static int imgUser = 2131364726;

    public static int imgUsers = 2131364727;

    public static int imgViewDetail = 2131364728;

    public static int imgWarning = 2131364729;

    public static int imgZhenFuSortDown = 2131364730;

    public static int imgZhenFuSortUp = 2131364731;

    public static int img_news_thumb = 2131364751;

    public static int img_theme_day = 2131364758;

    public static int img_theme_night = 2131364759;

    public static int img_theme_system = 2131364760;

    public static int immediate_verification = 2131364767;

    public static int imv_contra = 2131364786;

    public static int inViewLine = 2131364843;

    public static int individual_address = 2131364867;

    public static int individual_city = 2131364868;

    public static int individual_contact_number = 2131364869;

    public static int individual_email = 2131364870;

    public static int individual_full_name_passport = 2131364871;

    public static int individual_not_complete = 2131364872;

    public static int individual_passport_number = 2131364873;

    public static int individual_pondence_address = 2131364874;

    public static int individual_postal_code = 2131364875;

    public static int individual_title = 2131364876;

    public static int inform_contexts = 2131364895;

    public static int inform_rec = 2131364896;

    public static int inform_time = 2131364897;

    public static int inform_title = 2131364898;

    public static int initiate_bank_transfer = 2131364900;

    public static int input_email = 2131364913;

    public static int introducer_account_number = 2131364931;

    public static int introducer_card = 2131364932;

    public static int introducer_layout = 2131364933;

    public static int introducer_name = 2131364934;

    public static int introducer_not_complete = 2131364935;

    public static int introducer_radioGroup = 2131364936;

    public static int introducer_relative = 2131364937;

    public static int introducer_title = 2131364938;

    public static int introducer_unfold = 2131364939;

    public static int inviteFriends = 2131364943;

    public static int invite_friends_icon = 2131364944;

    public static int item1 = 2131364964;

    public static int item2 = 2131364965;

    public static int item4 = 2131364966;

    public static int ivCashToggle = 2131364994;

    public static int ivFromCurrencyIcon = 2131364995;

    public static int ivHeader = 2131364996;

    public static int ivNewsFooterLoading = 2131364997;

    public static int ivToCurrencyIcon = 2131364998;

    public static int iv_add_portfolio = 2131364999;

    public static int iv_del = 2131365008;

    public static int iv_follow_load_more_loading = 2131365015;

    public static int iv_handpick_load_more_loading = 2131365017;

    public static int iv_news_load_more_loading = 2131365025;

    public static int iv_push_load_more_loading = 2131365036;

    public static int iv_recommend_load_more_loading = 2131365038;

    public static int layoutCashContent = 2131365137;

    public static int layoutExchangeRateAmount = 2131365138;

    public static int layoutFromCurrency = 2131365139;

    public static int layoutFromInput = 2131365140;

    public static int layoutToCurrency = 2131365141;

    public static int layoutToInput = 2131365142;

    public static int layoutToolbar = 2131365143;

    public static int layout_stock_detail_more = 2131365747;

    public static int layout_stock_detail_portfolio = 2131365750;

    public static int layout_stock_detail_position_1 = 2131365752;

    public static int layout_stock_detail_position_2 = 2131365753;

    public static int layout_stock_detail_position_3 = 2131365754;

    public static int layout_stock_detail_position_4 = 2131365755;

    public static int likeCount = 2131365911;

    public static int like_img = 2131365912;
  }
}
