/*
 * Gives each name in a fixed list a distinct int id as a public static final constant, holding no
 * state and computing nothing. The ids run from 0 to 140 with no gaps or repeats. After the first
 * entry, names are numbered in ascending character-code order, so the capitalised names take the
 * lowest ids and the lowercase names follow.
 */
package com.norvafen.roro;

/**
 * These are compile-time constants, so any class reading them gets the value copied in when it
 * compiles; renumbering an entry here leaves already compiled readers with the old number until
 * they are rebuilt as well.
 */
public class BR {
  /**
   * Id 0 stands outside the sorted order of the rest; it is the only name beginning with an
   * underscore and is placed first.
   */
  public static final int _all = 0;

  /**
   * Uppercase letters sort before lowercase ones, which is why ids 1 to 3 go to the three
   * capitalised names; names are case-sensitive, so this one and mobile_numberViewModel at 73 are
   * separate ids.
   */
  public static final int Chang_mobile_numberViewModel = 1;

  public static final int UpMobileViewModel = 2;

  public static final int ViewModel = 3;

  public static final int about_versionViewModel = 4;

  public static final int accountViewModel = 5;

  public static final int all_stockViewModel = 6;

  public static final int apViewModel = 7;

  public static final int appViewModel = 8;

  public static final int applyViewModel = 9;

  public static final int appversionViewModel = 10;

  public static final int audioDuration = 11;

  public static final int authenticationViewModel = 12;

  public static final int autoViewModel = 13;

  /**
   * Plain names such as this one share the single sequence with the ViewModel-suffixed names, so
   * no id repeats across both kinds.
   */
  public static final int avatar = 14;

  public static final int center_dateViewModel = 15;

  /**
   * An underscore (code 95) sorts after uppercase V (code 86), so center_dateViewModel takes 15
   * and this longer name 16.
   */
  public static final int center_date_infoViewModel = 16;

  public static final int change_email_passwordViewModel = 17;

  public static final int changepasswordViewModel = 18;

  public static final int check = 19;

  public static final int communityViewModel = 20;

  public static final int community_setupViewModel = 21;

  public static final int community_stock_ViewModel = 22;

  public static final int communitylistViewModel = 23;

  public static final int config = 24;

  public static final int content = 25;

  public static final int currencyViewModel = 26;

  public static final int currency_wModel = 27;

  public static final int date_cnViewModel = 28;

  public static final int depositViewModel = 29;

  public static final int deposit_detailsViewModel = 30;

  public static final int deposit_methodsViewModel = 31;

  public static final int device_dailogViewModel = 32;

  public static final int doNotDisturb = 33;

  public static final int downloadProgress = 34;

  public static final int email_logonViewModel = 35;

  public static final int email_passwordViewModel = 36;

  public static final int emailsViewModel = 37;

  public static final int emailverViewModel = 38;

  public static final int emojiContent = 39;

  public static final int extra = 40;

  public static final int feedbackViewModel = 41;

  public static final int fileDownloadUrl = 42;

  public static final int fileIcon = 43;

  public static final int fileLocalPath = 44;

  public static final int fileName = 45;

  public static final int fileSize = 46;

  public static final int fileUID = 47;

  public static final int flashViewModel = 48;

  public static final int flashdetailsViewModel = 49;

  public static final int followViewModel = 50;

  public static final int follow_fansViewModel = 51;

  public static final int freeViewModel = 52;

  public static final int fund_orderViewModel = 53;

  public static final int handpickViewModel = 54;

  public static final int helpcenterViewModel = 55;

  public static final int hk_stockViewModel = 56;

  public static final int homeViewModel = 57;

  public static final int imgHeight = 58;

  public static final int imgWidth = 59;

  public static final int informViewModel = 60;

  public static final int inform_detailsViewModel = 61;

  public static final int itemModel = 62;

  public static final int languageViewModel = 63;

  public static final int largeImageDownloadUrl = 64;

  public static final int lastMsgContent = 65;

  public static final int leftButtonContent = 66;

  public static final int logindeviceViewModel = 67;

  /**
   * A digit sorts before any letter, so main2ViewModel takes 68 ahead of mainViewModel at 69.
   */
  public static final int main2ViewModel = 68;

  public static final int mainViewModel = 69;

  public static final int marketViewModel = 70;

  public static final int market_settingViewModel = 71;

  public static final int messageList = 72;

  public static final int mobile_numberViewModel = 73;

  public static final int mobile_passwordViewModel = 74;

  public static final int model = 75;

  public static final int modifyemailViewModel = 76;

  public static final int money_outViewModel = 77;

  public static final int myViewModel = 78;

  public static final int my_newsViewModel = 79;

  public static final int mytopicViewModel = 80;

  public static final int name = 81;

  public static final int newsViewModel = 82;

  public static final int news_detailsViewModel = 83;

  public static final int newslistViewModel = 84;

  public static final int nickName = 85;

  public static final int optionalViewModel = 86;

  public static final int pinned = 87;

  public static final int privacyViewModel = 88;

  public static final int privacy_infoViewModel = 89;

  public static final int pubViewModel = 90;

  public static final int pushViewModel = 91;

  public static final int reactions = 92;

  public static final int recommendViewModel = 93;

  public static final int registerViewModel = 94;

  public static final int repliedInfo = 95;

  public static final int reportViewModel = 96;

  public static final int retrievepasswordViewModel = 97;

  public static final int rightButtonContent = 98;

  public static final int roro_detailsViewModel = 99;

  public static final int searchViewModel = 100;

  public static final int search_allViewModel = 101;

  public static final int search_memberViewModel = 102;

  public static final int search_member_listViewModel = 103;

  public static final int search_newsViewModel = 104;

  public static final int search_stockViewModel = 105;

  public static final int search_topicViewModel = 106;

  public static final int security_settingViewModel = 107;

  public static final int sentStatus = 108;

  public static final int settingViewModel = 109;

  public static final int showDuration = 110;

  public static final int sizeLimit = 111;

  public static final int splashViewModel = 112;

  public static final int stockViewModel = 113;

  public static final int stock_optionalPageViewModel = 114;

  /**
   * Uppercase P sorts before uppercase V, so stock_optionalPageViewModel at 114 comes before
   * stock_optionalViewModel at 115.
   */
  public static final int stock_optionalViewModel = 115;

  public static final int summary = 116;

  public static final int swiftViewModel = 117;

  public static final int switchViewModel = 118;

  public static final int switch_removeViewModel = 119;

  public static final int taViewModel = 120;

  public static final int thumbnailDownloadUrl = 121;

  public static final int time = 122;

  public static final int title = 123;

  public static final int totalViewModel = 124;

  public static final int tradingViewModel = 125;

  public static final int trading_detailsViewModel = 126;

  public static final int uiModel = 127;

  public static final int unReadCount = 128;

  public static final int uploadProgress = 129;

  /**
   * The underscore sorts before lowercase e, so us_stockViewModel takes 130 ahead of userViewModel
   * at 131.
   */
  public static final int us_stockViewModel = 130;

  public static final int userViewModel = 131;

  public static final int verViewModel = 132;

  public static final int verificationViewModel = 133;

  public static final int versiondataViewModel = 134;

  public static final int videoDuration = 135;

  public static final int videoFirstFrameDownloadUrl = 136;

  public static final int view = 137;

  public static final int vm = 138;

  public static final int webviewViewModel = 139;

  /**
   * Highest id; counting 0, the class defines 141 ids, and a name added anywhere but the end keeps
   * the sequence contiguous and sorted only if every later id moves up by one.
   */
  public static final int zimImage = 140;
}
