/*
 * Keeps the app's small persisted settings, flags, timestamps and JSON blobs in one singleton,
 * each read or written through PrefUtil under a key built from a group prefix and a fixed name.
 * Settings that belong to the signed-in account add the uuid from AccountKernelModel to the key,
 * so each account keeps its own value while device-wide settings stay shared. Most members are
 * plain getter and setter pairs, but some are one-shot (they read a flag and clear it in the same
 * call) and some are time windows that compare the stored milliseconds with the current clock.
 * List-shaped settings are stored as JSON through GsonHelper and rebuilt on read, and callers get
 * a built-in default list or a null or empty result when nothing is stored. Because readers and
 * writers share only the key string, both sides of a pair must build it in exactly the same way.
 */
package base.stock.trade.utils

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.io.PrefUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomePageViewType.ACCOUNT
import com.quaroza.kernel.data.user.HomePageViewType.FRESHMAN
import com.quaroza.kernel.data.user.HomePageViewType.OPPORTUNITY
import com.quaroza.kernel.data.user.HomePageViewType.WATCHLIST
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.data.PopupsInfo
import com.quaroza.stock.data.VideoConfiguration

object Prefs {
    private const val STOCK_OPTION_PAPER_ANALYSIS_TAB = "pref_key_trade_analysis_period"
    private const val PREF_KEY_IS_FIRST_OPEN = "is_first_open"
    private const val PREF_KEY_IS_FIRST_OPEN_FB = "is_first_open_fb"
    private const val STOCK_OPTION_PAPER_PROFIT_RATE = "pref_key_trade_rate_of_return_paper_choose"
    private const val TRADE_UP_UUID_HASH = "pref_key_tradeup_uuidhash"
    private const val TRADE_UP_HAS_SHOW_HOME_FRAC_SHARE = "pref_key_tradeup_has_show_home_frac_share_tips"
    private const val HOME_VISITED = "home_visited"
    private const val PREF_KEY_IS_HOME_SCREENER_EXPAND = "is_home_screener_expand"
    private const val PREF_KEY_IS_HOME_OPTION_SCREENER_EXPAND = "is_home_option_screener_expand"
    private const val PREF_KEY_HOME_SCREENER_TAB = "home_screener_tab"
    private const val PREF_KEY_HOME_OPTION_SCREENER_TAB = "home_option_screener_tab"
    private const val PREF_KEY_HOME_PAGE_CUSTOM_TITLE = "home_page_custom_title"

    private const val PREF_KEY_VERSION_NAME = "application_version_name"

    private const val PREF_KEY_CUSTOMER_SETTING = "customer_setting"
    private const val PREF_KEY_LAST_CHECK_UPDATE_TIME = "last_check_update_time"
    private const val PREF_KEY_LAST_CHECK_PATCH_TIME = "last_check_patch_time"
    private const val PREF_KEY_UPDATE_NEXT_ALERT = "update_next_alert"

    private const val PREF_KEY_PUSH_ID = "push_id"

    const val PREF_KEY_CASH_PLUS_PROTOCOL_CHANGE = "cash_plus_protocol_change"

    private const val PREF_KEY_USER_POPUPS = "pref_key_user_popups"
    private const val PREF_KEY_CASH_PLUS_HIDE = "cash_plus_hide"
    private const val PREF_KEY_ACCOUNT_ASSET_DETAIL_SWITCH = "account_asset_detail_switch"
    private const val PREF_KEY_SHOW_WEALTH_SWITCH = "show_wealth_switch"
    private const val PREF_KEY_SHOW_WEALTH_TAB = "show_wealth_tab"
    private const val PREF_KEY_HOME_DEFAULT_PAGE = "home_default_page"
    private const val PREF_KEY_RECOMMEND_TIGER_VAULT = "recommend_tiger_vault"

    private const val PREF_KEY_AF_FUND_OPENED = "af_fund_opened"
    private const val PREF_KEY_AF_VIRTUAL_OPENED = "af_virtual_opened"
    /**
     * 新增功能提示 套餐id
     */
    private const val PREF_KEY_HOME_NEW_FUNC = "home_new_func_new"
    private const val PREF_KEY_HOME_NEW_FUNC_APP_VERSION = "home_new_func_app_version"
    const val PREF_KEY_ADS_ID_UPLOAD = "ads_id_upload"
    private const val PREF_KEY_START_UP_TODAY = "start_up_today"
    private const val PREF_KEY_SHOW_CASH_PLUS_AMOUNT = "show_cash_plus_amount"
    private const val PREF_KEY_LAST_APP_STOP_TIME = "pref_key_last_app_stop_time"
    private const val PREF_KEY_GUIDE_CLICK_ADD = "guide_click_add"
    private const val PREF_KEY_SHOW_SEARCH_GPT_POP = "show_search_gpt_pop"
    private const val PREF_KEY_SEARCH_GPT_POP = "search_gpt_pop"
    private const val PREF_KEY_IS_JUMP_TO_VIP_PAGE = "key_is_jump_to_vip_page"

    private const val PREF_KEY_HOLDINGS_SHOW_POP = "show_holdings_pop"
    private const val PREF_KEY_SHOW_STRING_KEY = "show_string_key"

    private const val PREF_KEY_NOTICE_CHOOSE_COLOR = "notice_choose_color"
    private const val PREF_KEY_ONE_KEY_FIRST_TIP = "one_key_first_tip"

    private const val PREF_KEY_CLOSE_WATCHLIST_RECOMMEND = "close_watchlist_recommend"
    private const val PREF_KEY_SHOW_SWIPE_WATCHLIST = "show_swipe_watchlist"

    private const val PREF_KEY_HOME_WATCHLIST_EXPAND = "home_watchlist_expand"
    private const val PREF_KEY_OPTION_INPUT = "pref_key_option_input"
    private const val PREF_KEY_DEVICE_RESET_PASSWORD_LINK = "pref_key_device_reset_password_link"
    private const val PREF_KEY_DEVICE_DEPOSIT_LINK = "pref_key_device_deposit_link"
    private const val PREF_KEY_DEVICE_WITHDRAW_LINK = "pref_key_device_withdraw"
    private const val PREF_KEY_DEVICE_ACATS = "pref_key_device_acats"
    private const val PREF_KEY_DEVICE_ACATS_HISTORY = "pref_key_device_acats_histroy"
    private const val PREF_KEY_DEVICE_FUNDING_HISTORY = "pref_key_device_funding_history"
    private const val PREF_KEY_WEB_VIEW_DNS = "web_view_dns"

    private const val PREF_KEY_LTB_VIEW_MORE_DISPLAY = "ltb_viewmore_display"

    private const val PREF_KEY_TIGER_GPT = "tiger_gpt"
    private const val PREF_KEY_GPT_JUMP_URL = "gpt_jump_url"
    private const val PREF_KEY_HOME_JUMP_TO_GPT = "home_jump_to_jpt"
    private const val PREF_KEY_HOME_SHOW_LONG_CLICK_CLOSE_GPT = "home_show_long_click_close_gpt"
    private const val PREF_KEY_HOME_GPT_ASK_ME_SHOW = "home_gpt_ask_me_show"
    private const val PREF_KEY_HOME_MODULE_RECOMMEND = "home_module_recommend"
    private const val PREF_KEY_HOME_VIEW_INDEX = "home_view_index"
    private const val PREF_KEY_DISPLAY_OPTION_LAPSE = "display_option_lapse"
    private const val PREF_KEY_DISPLAY_EARLY_EXERCISE = "display_early_exercise"

    private const val PREF_KEY_HOME_RECOMMEND_NO_DISTURB_TIMESTAMP = "pref_key_home_recommend_no_disturb_timestamp"

    private const val PREF_KEY_SHOW_REVIEW = "key_show_google_play_review"

    private const val PREF_KEY_PERSONALIZE_RULE_LIST = "personalize_rule_list"

    private const val PREF_KEY_VISIT_HOME_DEFAULT_PAGE = "visit_home_default_page"
    private const val PREF_KEY_VISIT_HOME_EDIT_PAGE = "visit_home_edit_page"
    private const val PREF_KEY_VISIT_GPT_SETTINGS = "visit_gpt_setting"

    /**
     * Generic flag read under the "account__" group; with byAccount the account uuid is appended
     * to the name first, so "visit_3" becomes "visit_3" plus the uuid. If no account is signed in,
     * Kotlin appends the text "null", so every signed-out state shares one key.
     */
    fun getBoolean(key: String, defValue: Boolean, byAccount: Boolean): Boolean {
        val newKey = if (byAccount) key + userName else key
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", newKey), defValue)
    }

    /**
     * Must be called with the same key and byAccount value as the matching getBoolean read,
     * otherwise the value lands under a different stored key and is never seen.
     */
    fun setBoolean(key: String, value: Boolean, byAccount: Boolean) {
        val newKey = if (byAccount) key + userName else key
        PrefUtil.putBoolean(PrefUtil.genKey("account__", newKey), value)
    }

    /**
     * Defaults to true, so the view-more area is shown until someone explicitly stores false.
     */
    @JvmStatic
    fun isHomeBasicViewMoreDisplay():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("tools__", PREF_KEY_LTB_VIEW_MORE_DISPLAY), true)
    }

    @JvmStatic
    fun setHomeBasicViewMoreDisplay(display:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("tools__", PREF_KEY_LTB_VIEW_MORE_DISPLAY), display)
    }

    @JvmStatic
    fun isJumpToVipPage():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("dot__",PREF_KEY_IS_JUMP_TO_VIP_PAGE), false)
    }

    @JvmStatic
    fun setIsJumpToVipPage(isJumpToVipPage:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("dot__",PREF_KEY_IS_JUMP_TO_VIP_PAGE), isJumpToVipPage)
    }

    /**
     * Stores the current clock time in milliseconds and not a passed value; getLastCheckPatchTime
     * returns 0 until this has run once.
     */
    @JvmStatic
    fun setLastCheckPatchTime() {
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_CHECK_PATCH_TIME), System.currentTimeMillis())
    }

    @JvmStatic
    fun getLastCheckPatchTime(): Long {
        return PrefUtil.getLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_CHECK_PATCH_TIME), 0)
    }

    /**
     * Stamps the current time; callers compare getLastCheckUpdateTime against the clock to space
     * out update checks, and 0 means no check has been recorded.
     */
    @JvmStatic
    fun setLastCheckUpdateTime() {
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_CHECK_UPDATE_TIME), System.currentTimeMillis())
    }

    @JvmStatic
    fun getLastCheckUpdateTime(): Long {
        return PrefUtil.getLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_CHECK_UPDATE_TIME), 0)
    }


    /**
     * The review-prompt time shares its group prefix with the string-key flag further down, but
     * has its own name, so the two never overwrite each other.
     */
    @JvmStatic
    fun setReviewShowTime() {
        PrefUtil.putLong(PrefUtil.genKey("tiger_brokers",PREF_KEY_SHOW_REVIEW),System.currentTimeMillis())
    }

    @JvmStatic
    fun getLastReviewShowTime(): Long{
        return PrefUtil.getLong(PrefUtil.genKey("tiger_brokers",PREF_KEY_SHOW_REVIEW),0)
    }
    /**
     * Returns an empty string rather than null when no id has been stored.
     */
    @JvmStatic
    fun getPushId(): String? {
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_PUSH_ID), "")
    }

    /**
     * Null or empty ids are ignored, so a blank value from the push service never erases an id
     * that was stored earlier.
     */
    @JvmStatic
    fun setPushId(pushId: String?) {
        if (!TextUtils.isEmpty(pushId)) {
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_PUSH_ID), pushId)
        }
    }

    /**
     * Account uuid used as a per-account key suffix; it is read fresh on every access, so after an
     * account switch the same getter returns the new account's value.
     */
    @JvmStatic
    private val userName: String?
        get() = AccountKernelModel.getUuid()

    /**
     * 弹更新框后，距离n天后再次弹
     * @param days 0 不设定时间 每次进來都弹
     */
    @JvmStatic
    fun setNextUpdateAlert(days: Int) {
        // Zero or a negative number writes nothing, so the earlier alert time stays; if none was
        // ever stored, the read default of 0 makes the prompt show on every check.
        if (days > 0) {
            // The 24L literal makes the product Long, so a large day count cannot overflow Int;
            // for example, 3 days gives 3 × 86,400,000 = 259,200,000 ms added to now.
            val nextTime = System.currentTimeMillis() + days * 24L * 3600 * 1000
            PrefUtil.putLong(PrefUtil.genKey("app_update__", PREF_KEY_UPDATE_NEXT_ALERT), nextTime)
        }
    }

    /**
     * 比较当前时间和下次弹出时间
     */
    @JvmStatic
    fun isTimeToAlertUpdate(): Boolean {
        // Never stored means nextTime is 0, so any current time is past it and the answer is true.
        val curTime = System.currentTimeMillis()
        val nextTime = PrefUtil.getLong(PrefUtil.genKey("app_update__", PREF_KEY_UPDATE_NEXT_ALERT), 0L)
        return curTime >= nextTime
    }

    /**
     * Here the uuid is added to the name inside genKey, while other account flags add it after
     * genKey; moving it would change the stored key and lose existing values.
     */
    @JvmStatic
    fun isShowChooseColor(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_CHOOSE_COLOR+ userName), false)
    }

    @JvmStatic
    fun setShowChooseColor(b: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("account__", PREF_KEY_NOTICE_CHOOSE_COLOR+ userName), b)
    }

    /**
     * The raw JSON string is stored unparsed; parsing is left to the caller of getCustomerService,
     * which gets null when nothing is stored.
     */
    @JvmStatic
    fun setCustomerService( json:String?){
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_CUSTOMER_SETTING), json)
    }

    @JvmStatic
    fun getCustomerService(): String? {
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_CUSTOMER_SETTING),null)
    }

    @JvmStatic
    fun putVersionName(versionName: String?) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_VERSION_NAME), versionName)
    }

    /**
     * Returns the caller's defaultVersion until putVersionName has stored a value.
     */
    @JvmStatic
    fun getVersionName(defaultVersion: String?): String? {
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_VERSION_NAME),defaultVersion)
    }

    /**
     * Unlike the other time setters, this takes the timestamp from the caller instead of reading
     * the clock itself.
     */
    @JvmStatic
    fun setLastAppStopTime(ts: Long) {
        PrefUtil.putLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_APP_STOP_TIME), ts)
    }

    @JvmStatic
    fun getLastAppStopTime():Long{
        return PrefUtil.getLong(PrefUtil.genKey("setting__", PREF_KEY_LAST_APP_STOP_TIME),0)
    }
    /**
     * Defaults to true, so the add tip shows until it is turned off with
     * setGuideShowClickAddTip(false).
     */
    @JvmStatic
    fun isGuideShowClickAddTip():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_GUIDE_CLICK_ADD),true)
    }
    @JvmStatic
    fun setGuideShowClickAddTip(isShow:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_GUIDE_CLICK_ADD),isShow)
    }

    /**
     * Only ever writes true; no member here clears the flag again.
     */
    @JvmStatic
    fun signPrivacyPolicy() {
       PrefUtil.putBoolean(PrefUtil.genKey("account__", "pref_key_privacy_policy"), true)
    }

    /**
     * Records when the upload last ran, and needUploadFirebaseInfo measures its seven-day window
     * from this time.
     */
    @JvmStatic
    fun firebaseInfoUploaded() {
        PrefUtil.putLong(PrefUtil.genKey("account__", "last_firebase_upload_time"), System.currentTimeMillis())
    }

    /**
     * 604,800,000 ms is 7 × 24 × 3600 × 1000; with no record the last time is 0, so the gap is
     * huge and the answer is true.
     */
    @JvmStatic
    fun needUploadFirebaseInfo(): Boolean {
        val lastTime = PrefUtil.getLong(PrefUtil.genKey("account__", "last_firebase_upload_time"), 0)
        // 间隔超过 7 天
        return (System.currentTimeMillis() - lastTime) > 604800000L
    }

    /**
     * Outside the CHN build this returns true without reading storage, so the stored flag only
     * matters in that build.
     */
    @JvmStatic
    fun isSignPrivacyPolicy(): Boolean{
        return if(!KernelService.getAndroidService().isCHNApp())
            true
        else PrefUtil.getBoolean(PrefUtil.genKey("account__", "pref_key_privacy_policy"), false)

    }
    /**
     * Defaults to true, so the amount is visible until it is hidden explicitly.
     */
    @JvmStatic
    fun isShowCashPlusAmount(): Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("cash_plus_", PREF_KEY_SHOW_CASH_PLUS_AMOUNT), true)
    }
    @JvmStatic
    fun setShowCashPlusAmount( isShow: Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("cash_plus_", PREF_KEY_SHOW_CASH_PLUS_AMOUNT), isShow)
    }

    /**
     * This key is passed to PrefUtil as is, without a genKey group, unlike most settings here.
     */
    @JvmStatic
    fun setShowSearchGptPop(isShow:Boolean){
        PrefUtil.putBoolean(PREF_KEY_SHOW_SEARCH_GPT_POP,isShow)
    }

    @JvmStatic
    fun isShowSearchGptPop():Boolean{
        return PrefUtil.getBoolean(PREF_KEY_SHOW_SEARCH_GPT_POP,false)
    }

    /**
     * The list is kept as one JSON string per account; a null list is handed to GsonHelper.toJson
     * like any other value.
     */
    @JvmStatic
    fun setUserPopupInfo(popupInfo: List<PopupsInfo>?){
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_USER_POPUPS + userName), GsonHelper.toJson(popupInfo))
    }

    /**
     * Parsing is left to PopupsInfo.listFromJson, which receives null when this account has
     * nothing stored.
     */
    @JvmStatic
    fun getUserPopupInfo(): List<PopupsInfo>?
    {
        val info = PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_USER_POPUPS + userName),null)
        return PopupsInfo.listFromJson(info)
    }
    /**
     * Raw key plus uuid with no genKey group; set and read must both keep this exact form.
     */
    fun setOneKeyFistDialog(isFirst:Boolean){
        PrefUtil.putBoolean(PREF_KEY_ONE_KEY_FIRST_TIP+userName,isFirst)
    }
    fun isOneKeyFistDialog():Boolean{
        return PrefUtil.getBoolean(PREF_KEY_ONE_KEY_FIRST_TIP+userName,false)
    }

    /**
     * Per-account flag with no group prefix; it stays false until setSwipeToWatchListShown(true)
     * is called.
     */
    fun setSwipeToWatchListShown(shown:Boolean){
        PrefUtil.putBoolean(PREF_KEY_SHOW_SWIPE_WATCHLIST+userName,shown)
    }
    fun isSwipeToWatchListShown():Boolean{
        return PrefUtil.getBoolean(PREF_KEY_SHOW_SWIPE_WATCHLIST+userName,false)
    }

    /**
     * 累加关闭推荐弹框的次数
     */
    @JvmStatic
    fun closeWatchListRecommendDialog( add:Int){
        // Read-modify-write counter per account: a stored 2 with add = 1 becomes 3, and a negative
        // add lowers it. Two calls running at the same time can both read the same old count.
        val times = PrefUtil.getInt(PREF_KEY_CLOSE_WATCHLIST_RECOMMEND+userName,0)
        PrefUtil.putInt(PREF_KEY_CLOSE_WATCHLIST_RECOMMEND+userName,times+add)
    }

    @JvmStatic
    fun getCloseWatchListRecommendDialogTimes():Int{
        return PrefUtil.getInt(PREF_KEY_CLOSE_WATCHLIST_RECOMMEND+userName,0)
    }

    /**
     * Device-wide and not per account, default collapsed (false).
     */
    fun setHomeWatchListExpand(expand: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_WATCHLIST_EXPAND), expand)
    }

    fun isHomeWatchListExpand(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOME_WATCHLIST_EXPAND), false)
    }

    fun setOptionInput(input: String) {
        PrefUtil.putString(PREF_KEY_OPTION_INPUT, input)
    }

    /**
     * Returns "" when no input has been saved.
     */
    fun getOptionInput(): String {
        return PrefUtil.getString(PREF_KEY_OPTION_INPUT, "")
    }

    fun setResetPasswordLink(input:String){
        PrefUtil.putString(PREF_KEY_DEVICE_RESET_PASSWORD_LINK,input)
    }

    /**
     * The argument is not stored; it is the fallback returned when no link has been saved yet. The
     * other link getters below work the same way.
     */
    fun getResetPasswordLink(input:String):String{
        return PrefUtil.getString(PREF_KEY_DEVICE_RESET_PASSWORD_LINK, input)
    }

    fun setDepositLink(input:String){
        PrefUtil.putString(PREF_KEY_DEVICE_DEPOSIT_LINK,input)
    }
    fun getDepositLink(input:String):String{
        return PrefUtil.getString(PREF_KEY_DEVICE_DEPOSIT_LINK, input)
    }

    fun setWithdrawLink(input:String){
        PrefUtil.putString(PREF_KEY_DEVICE_WITHDRAW_LINK,input)
    }

    fun getWithdrawLink(input:String):String{
        return PrefUtil.getString(PREF_KEY_DEVICE_WITHDRAW_LINK, input)
    }

    fun setTransferLink(input: String) {
        PrefUtil.putString(PREF_KEY_DEVICE_ACATS,input)
    }

    fun getTransferLink(input: String): String {
        return PrefUtil.getString(PREF_KEY_DEVICE_ACATS,input)
    }

    fun setTransferHistoryLink(input: String) {
        PrefUtil.putString(PREF_KEY_DEVICE_ACATS_HISTORY,input)
    }

    fun getTransferHistoryLink(input: String): String {
        return PrefUtil.getString(PREF_KEY_DEVICE_ACATS_HISTORY,input)
    }

    fun setDepositHistoryLink(input: String) {
        PrefUtil.putString(PREF_KEY_DEVICE_FUNDING_HISTORY,input)
    }

    fun getDepositHistoryLink(input: String): String {
        return PrefUtil.getString(PREF_KEY_DEVICE_FUNDING_HISTORY,input)
    }


    /**
     * Saved under a raw key with no group prefix and no account suffix, so the value is shared
     * across accounts on the device.
     */
    fun setUuidHash(input: String) {
        PrefUtil.putString(TRADE_UP_UUID_HASH, input)
    }

    fun getUuidHash(input: String): String {
        return PrefUtil.getString(TRADE_UP_UUID_HASH, input)
    }

    fun setHasShowHomeFracShareTips(hasShow: Boolean) {
        PrefUtil.putBoolean(TRADE_UP_HAS_SHOW_HOME_FRAC_SHARE, hasShow)
    }

    /**
     * The argument is the default returned while the flag has never been written.
     */
    fun getHasShowHomeFracShareTips(input: Boolean): Boolean {
        return PrefUtil.getBoolean(TRADE_UP_HAS_SHOW_HOME_FRAC_SHARE, input)
    }

    /**
     * Stores a raw int with no range check, so whatever the caller passes comes back from
     * getPaperAnalysisPeriod.
     */
    fun setPaperAnalysisPeriod(input: Int) {
        PrefUtil.putInt(STOCK_OPTION_PAPER_ANALYSIS_TAB, input)
    }

    fun getPaperAnalysisPeriod(input: Int): Int {
        return PrefUtil.getInt(STOCK_OPTION_PAPER_ANALYSIS_TAB, input)
    }

    fun setPaperRateOfReturn(input: Int) {
        PrefUtil.putInt(STOCK_OPTION_PAPER_PROFIT_RATE, input)
    }

    fun getPaperRateOfReturn(input: Int): Int {
        return PrefUtil.getInt(STOCK_OPTION_PAPER_PROFIT_RATE, input)
    }

    @JvmStatic
    fun setWebViewDnsEnabled(enabled: Boolean) {
        PrefUtil.putBoolean(PREF_KEY_WEB_VIEW_DNS, enabled)
    }

    /**
     * Until a value is stored explicitly, the default follows Volatiles.isOnlineVersion(), so
     * different builds can start with different settings.
     */
    @JvmStatic
    fun isWebViewDnsEnabled(): Boolean {
        return PrefUtil.getBoolean(PREF_KEY_WEB_VIEW_DNS, Volatiles.isOnlineVersion())
    }

    /**
     * One-way per-account flag: only true is ever written, so hiding lasts for that account.
     */
    fun setCashPlusHide() {
        PrefUtil.putBoolean(PREF_KEY_CASH_PLUS_HIDE + userName, true)
    }

    fun isCashPlusHide(): Boolean {
        return PrefUtil.getBoolean(PREF_KEY_CASH_PLUS_HIDE + userName, false)
    }

    /**
     * The uuid is appended after genKey here, unlike isShowChooseColor, which appends it to the
     * name inside genKey.
     */
    fun setAccountAssetDetailSwitch(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_ACCOUNT_ASSET_DETAIL_SWITCH) + userName, show)
    }

    fun isAccountAssetDetailSwitch(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_ACCOUNT_ASSET_DETAIL_SWITCH) + userName, false)
    }

    fun setRecommendTVHide() {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_RECOMMEND_TIGER_VAULT) + userName, true)
    }

    fun isRecommendTVHide(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_RECOMMEND_TIGER_VAULT) + userName, false)
    }

    /**
     * One int key holds three states: 1 means new home page, 0 means old, and -1 (the read
     * default) means never chosen.
     */
    @JvmStatic
    fun setUseNewHomePage() {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_DEFAULT_PAGE), 1)
    }

    @JvmStatic
    fun setUseOldHomePage() {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_DEFAULT_PAGE), 0)
    }

    /**
     * An unset value reads as -1, so this is false both for "old" and for "not configured"; use
     * isHomePageNotConfig to tell the two apart.
     */
    @JvmStatic
    fun isUseNewHomePage(): Boolean {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_DEFAULT_PAGE), -1) == 1
    }

    /**
     * True only when neither setUseNewHomePage nor setUseOldHomePage has ever run on this device.
     */
    @JvmStatic
    fun isHomePageNotConfig(): Boolean {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_DEFAULT_PAGE), -1) == -1
    }

    /**
     * Per-account flag that is set once and never cleared here.
     */
    fun setHomeVisited() {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", HOME_VISITED) + userName, true)
    }

    fun isHomeVisited(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", HOME_VISITED) + userName, false)
    }

    /**
     * Return Home Module config
     */
    @JvmStatic
    fun getHomeModuleConfig(): List<BFFConfig> {
        // When nothing is stored, a default order is built: virtual or deposit accounts get
        // ACCOUNT, OPPORTUNITY, WATCHLIST, and others get FRESHMAN first instead of ACCOUNT, all
        // visible and selected.
        return if (PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HOME_VIEW_INDEX), "").isNullOrEmpty()) {
            if (KernelService.getTradeService().isUsingVirtual()) {
                 listOf(ACCOUNT, OPPORTUNITY, WATCHLIST).map {  BFFConfig(it.name, true,true)  }
            } else if (KernelService.getTradeService().isDeposit()) {
                listOf(ACCOUNT, OPPORTUNITY, WATCHLIST).map { BFFConfig(it.name, true, true) }
            } else
                listOf(FRESHMAN, OPPORTUNITY, WATCHLIST).map { BFFConfig(it.name, true, true) }
        } else {
            // The stored JSON is read a second time here rather than reusing the value from the
            // emptiness check above.
            val list = GsonHelper.listFromJson(PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HOME_VIEW_INDEX), ""), BFFConfig::class.java)
            // Entries whose name maps to HomePageViewType.NONE are dropped, so unknown module
            // names are left out on read but stay in storage until the next save.
            list?.filter {
                HomePageViewType.fromString(it.name) != HomePageViewType.NONE
            }
        } ?: emptyList()
    }

    /**
     * Storing an empty or null list makes getHomeModuleConfig fall back to its default order only
     * if GsonHelper turns it into an empty string; otherwise the parsed empty list is returned.
     */
    fun setHomeModuleConfig(seq: List<BFFConfig>?) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_HOME_VIEW_INDEX), GsonHelper.toJson(seq))
    }

    fun setHomeModuleRecommend(seq: List<BFFConfig>?){
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_HOME_MODULE_RECOMMEND), GsonHelper.toJson(seq))
    }

    /**
     * No default is built here; the result is whatever GsonHelper parses from the stored text,
     * including null.
     */
    fun getHomeModuleRecommend():List<BFFConfig>?{
        return GsonHelper.listFromJson(PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HOME_MODULE_RECOMMEND), ""), BFFConfig::class.java)
    }

    @JvmStatic
    fun getTigerGptVisibleMap(): Map<String,Boolean>? {
        // Returns null when nothing is stored, and an empty map when stored text parses to
        // nothing; with duplicate names the last entry's visible value wins.
        val gptKey = PrefUtil.genKey("name_gpt_", PREF_KEY_TIGER_GPT)
        val config = PrefUtil.getString(gptKey, "")
        if (config.isNullOrEmpty()){
            return null
        }else {
            val list = GsonHelper.listFromJson(PrefUtil.getString(gptKey, ""), BFFConfig::class.java)
            val map = mutableMapOf<String, Boolean>()
            list?.forEach { map[it.name] = it.visible }
            return map
        }
    }

    @JvmStatic
    fun getTigerGptSelectedMap(): Map<String,Boolean>? {
        // Same stored list as getTigerGptVisibleMap, but maps each name to its selected flag; null
        // still means no stored config.
        val gptKey = PrefUtil.genKey("name_gpt_", PREF_KEY_TIGER_GPT)
        val config = PrefUtil.getString(gptKey, "")
        if (config.isNullOrEmpty()){
            return null
        }else {
            val list = GsonHelper.listFromJson(PrefUtil.getString(gptKey, ""), BFFConfig::class.java)
            val map = mutableMapOf<String, Boolean>()
            list?.forEach { map[it.name] = it.selected }
            return map
        }
    }

    /**
     * Unlike the two map getters, this turns a missing or unparseable config into an empty list
     * rather than null.
     */
    fun getTigerGptConfig():List<BFFConfig>{
        return GsonHelper.listFromJson(PrefUtil.getString(PrefUtil.genKey("name_gpt_", PREF_KEY_TIGER_GPT), ""), BFFConfig::class.java) ?: emptyList()
    }

    /**
     * All three GPT config getters read what this writes under the "name_gpt_" group.
     */
    fun setGptConfig(seq: List<BFFConfig>?) {
        PrefUtil.putString(PrefUtil.genKey("name_gpt_", PREF_KEY_TIGER_GPT), GsonHelper.toJson(seq))
    }

    fun getGptJumpUrl(): String {
        return PrefUtil.getString(PrefUtil.genKey("name_gpt_", PREF_KEY_GPT_JUMP_URL), "")
    }

    fun setGptJumpUrl(url: String) {
        PrefUtil.putString(PrefUtil.genKey("name_gpt_",PREF_KEY_GPT_JUMP_URL),url)
    }
    fun isJumpToGpt():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("name_gpt_", PREF_KEY_HOME_JUMP_TO_GPT), false)
    }
    fun setJumpToGpt( isJumpToGpt:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("name_gpt_", PREF_KEY_HOME_JUMP_TO_GPT), isJumpToGpt)
    }
    fun isShowLongPressCloseHomeGpt():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("name_gpt_", PREF_KEY_HOME_SHOW_LONG_CLICK_CLOSE_GPT), false)
    }
    fun setShowLongPressCloseHomeGpt( isShow:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("name_gpt_", PREF_KEY_HOME_SHOW_LONG_CLICK_CLOSE_GPT), isShow)
    }
    /**
     * The timestamp is kept as a string, and "0" is returned when none is stored, so callers parse
     * it themselves.
     */
    fun getHomeRecommendNoDisturbTimeStamp():String{
       return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HOME_RECOMMEND_NO_DISTURB_TIMESTAMP), "0")
    }
    fun setHomeRecommendNoDisturbTimeStamp(timeStamp:String){
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_HOME_RECOMMEND_NO_DISTURB_TIMESTAMP), timeStamp)
    }

    /**
     * Builds a one-line summary from the effective module list, defaults included, e.g. "ACCOUNT
     * d:T,OPPORTUNITY d:T,WATCHLIST d:T"; only visible is encoded, selected is left out.
     */
    @JvmStatic
    fun getHomeModuleConfigTrack(): String {
        return getHomeModuleConfig().joinToString(",") {
            "${it.name} d:${if (it.visible) "T" else "F"}"
        }
    }

    /**
     * Return Visit Home Default Page or not
     */
    @JvmStatic
    fun isVisitHomeDefaultPage(): Boolean {
        // Goes through getBoolean without byAccount, so this visit flag is shared by all accounts
        // on the device.
        return getBoolean(PREF_KEY_VISIT_HOME_DEFAULT_PAGE, false, false)
    }

    @JvmStatic
    fun visitHomeDefaultPage() {
        setBoolean(PREF_KEY_VISIT_HOME_DEFAULT_PAGE, true, false)
    }

    /**
     * The key is "visit_" plus the event number, e.g. event 7 reads "visit_7" under the account
     * group without a uuid suffix.
     */
    @JvmStatic
    fun isVisit(event: Int): Boolean {
        return getBoolean("visit_$event", false, false)
    }

    /**
     * Marks the event as seen; no member here resets it.
     */
    @JvmStatic
    fun visitPage(event: Int) {
        setBoolean("visit_$event", true, false)
    }

    /**
     * Return Visit Home Module Edit Page or not
     */
    @JvmStatic
    fun isVisitHomeEditPage(): Boolean {
        return getBoolean(PREF_KEY_VISIT_HOME_EDIT_PAGE, false, false)
    }

    @JvmStatic
    fun isVisitGptSettingPage(): Boolean {
        return getBoolean(PREF_KEY_VISIT_GPT_SETTINGS, false, false)
    }

    @JvmStatic
    fun visitGptSettingPage() {
        setBoolean(PREF_KEY_VISIT_GPT_SETTINGS, true, false)
    }

    @JvmStatic
    fun visitHomeEditPage() {
        setBoolean(PREF_KEY_VISIT_HOME_EDIT_PAGE, true, false)
    }

    /**
     * Return whether Account Fund Opened has been set
     */
    @JvmStatic
    fun hasSetAfFundOpened(): Boolean {
        // Uses byAccount = true, so each account tracks this opened flag on its own, unlike the
        // visit flags above.
        return getBoolean(PREF_KEY_AF_FUND_OPENED, false, true)
    }

    @JvmStatic
    fun setAfFundOpened() {
        setBoolean(PREF_KEY_AF_FUND_OPENED, true, true)
    }

    @JvmStatic
    fun hasSetAfVirtualOpened(): Boolean {
        return getBoolean(PREF_KEY_AF_VIRTUAL_OPENED, false, true)
    }

    /**
     * One-way per-account flag; only true is ever stored.
     */
    @JvmStatic
    fun setAfVirtualOpened() {
        setBoolean(PREF_KEY_AF_VIRTUAL_OPENED, true, true)
    }

    /**
     * Save Old Show New Func Pack Id
     */
    @JvmStatic
    fun setOldFuncShowPackId(oldFeatureListString: String) {
        // The string is stored exactly as passed; its format is up to the caller, and "" is
        // returned until something is saved.
        PrefUtil.putString(PrefUtil.genKey("home_new_func", PREF_KEY_HOME_NEW_FUNC), oldFeatureListString)
    }

    @JvmStatic
    fun getOldShowFuncPackId(): String {
        return PrefUtil.getString(PrefUtil.genKey("home_new_func", PREF_KEY_HOME_NEW_FUNC), "")
    }

    @JvmStatic
    fun getOldShowFuncAppVersion():String{
        return PrefUtil.getString(PrefUtil.genKey("home_new_func",PREF_KEY_HOME_NEW_FUNC_APP_VERSION), "")
    }

    /**
     * Saved next to the pack id under the same group so both describe the same prompt.
     */
    @JvmStatic
    fun setOldShowFuncAppVersion(appVersion:String){
        PrefUtil.putString(PrefUtil.genKey("home_new_func", PREF_KEY_HOME_NEW_FUNC_APP_VERSION), appVersion)
    }

    @JvmStatic
    fun updateStartUpToday(): Boolean {
        // The day string from TimeUtil.toDate is compared as text, so the first call on each new
        // date returns true and stores it, and later calls that day return false.
        val today = TimeUtil.toDate(System.currentTimeMillis())
        val lastDay = PrefUtil.getString(PREF_KEY_START_UP_TODAY, "")
        return if(lastDay != today) {
            PrefUtil.putString(PREF_KEY_START_UP_TODAY, today)
            true
        } else false
    }

    @JvmStatic
    fun setShowStringKey(closed:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("tiger_brokers", PREF_KEY_SHOW_STRING_KEY), closed)
    }
    @JvmStatic
    fun isShowStringKey(): Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("tiger_brokers",PREF_KEY_SHOW_STRING_KEY),false)
    }

    /**
     * 是否第一次打开
     */
    fun isFirstOpen(): Boolean {
        // Read-and-clear: the first call ever returns true and stores false in the same call, so
        // every later call, including a second check in the same session, returns false.
        val key = PrefUtil.genKey("tools__", PREF_KEY_IS_FIRST_OPEN)
        val result = PrefUtil.getBoolean(key, true)
        PrefUtil.putBoolean(key, false)
        return result
    }

    /**
     * FB激活首次为true，激活后永远为false
     */
    fun isFirstOpenForFaceBook(): Boolean {
        // Has its own key and works like isFirstOpen, so consuming one flag does not consume the
        // other.
        val key = PrefUtil.genKey("tools__", PREF_KEY_IS_FIRST_OPEN_FB)
        val result = PrefUtil.getBoolean(key, true)
        PrefUtil.putBoolean(key, false)
        return result
    }

    /**
     * 行情首页--看盘展开
     */
    fun isHomeScreenerExpand(): Boolean {
        // Screener expansion state is device-wide under "trade_settings__" and defaults to
        // collapsed.
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_SCREENER_EXPAND),false)
    }
    fun setHomeScreenerExpand(value: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_SCREENER_EXPAND),value)
    }
    /**
     * 行情首页--期权看盘展开
     */
    fun isHomeOptionScreenerExpand(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_OPTION_SCREENER_EXPAND),false)
    }
    fun setHomeOptionScreenerExpand(value: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_IS_HOME_OPTION_SCREENER_EXPAND),value)
    }
    /**
     * 行情首页--看盘Tab Index
     */
    fun getHomeScreenerSelectedTab(): Int {
        // Tab index defaults to 0, the first tab, and stored values are not range-checked against
        // the current tab count.
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_SCREENER_TAB), 0)
    }
    fun setHomeScreenerSelectedTab(value: Int) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_SCREENER_TAB), value)
    }
    /**
     * 行情首页--期权看盘Tab Index
     */
    fun getHomeOptionScreenerSelectedTab(): Int {
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_OPTION_SCREENER_TAB), 0)
    }
    fun setHomeOptionScreenerSelectedTab(value: Int) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_HOME_OPTION_SCREENER_TAB), value)
    }

    /**
     * Default false, so the holdings pop-up stays off until it is enabled.
     */
    fun setHoldingsShowPop(isShow:Boolean){
        PrefUtil.putBoolean(PrefUtil.genKey("setting__",PREF_KEY_HOLDINGS_SHOW_POP),isShow)
    }
    fun showHoldingShowPop():Boolean{
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__",PREF_KEY_HOLDINGS_SHOW_POP),false)
    }

    @Suppress("UNCHECKED_CAST")
    fun getHomeLearnBasics(): HashMap<String, VideoConfiguration>? {
        // Three outcomes: nothing stored gives an empty map, valid JSON gives the parsed map, and
        // any parse exception is logged and gives null.
        return try {
            val json = PrefUtil.getString(PrefUtil.genKey("pref_key_home_learn_basics_","NAME_MATERIAL_INFO"), null)
            if (TextUtils.isEmpty(json)) {
                HashMap()
            } else GsonHelper.fromJson<HashMap<String, VideoConfiguration>>(json, object : TypeToken<HashMap<String, VideoConfiguration>>() {}.type)
        } catch (e: Exception) {
            L.e(e)
            null
        }
    }

    fun saveHomeLearnBasics(map: Map<String, VideoConfiguration>) {
        val json = GsonHelper.toJson(map)
        // An empty JSON result is not written, so whatever map was saved earlier stays in place.
        if (!TextUtils.isEmpty(json))
            PrefUtil.putString(PrefUtil.genKey("pref_key_home_learn_basics_","NAME_MATERIAL_INFO"), json)
    }

    /**
     * Per-account, with the uuid appended after genKey, default false.
     */
    @JvmStatic
    fun isShowWealthSwitch(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_WEALTH_SWITCH) + userName, false)
    }

    @JvmStatic
    fun setShowWealthSwitch(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_WEALTH_SWITCH) + userName, show)
    }

    @JvmStatic
    fun isShowWealthTab(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_WEALTH_TAB) + userName, false)
    }

    @JvmStatic
    fun setShowWealthTab(show: Boolean) {

        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_WEALTH_TAB) + userName, show)
    }
    /**
     * The rule list is stored as raw JSON, and getPersonalizeRuleList returns "" when none is
     * saved.
     */
    @JvmStatic
    fun setPersonalizeRuleList(json: String) {
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_PERSONALIZE_RULE_LIST), json)
    }

    @JvmStatic
    fun getPersonalizeRuleList(): String {
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_PERSONALIZE_RULE_LIST),"")
    }

    @JvmStatic
    fun setDisplayOptionLapse(isDisplay: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_DISPLAY_OPTION_LAPSE),isDisplay)
    }

    /**
     * Defaults to true, so the lapse display is on until it is turned off; isDisplayEarlyExercise
     * works the same way.
     */
    @JvmStatic
    fun isDisplayOptionLapse(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_DISPLAY_OPTION_LAPSE),true)
    }
    @JvmStatic
    fun setDisplayEarlyExercise(isDisplay: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_DISPLAY_EARLY_EXERCISE),isDisplay)
    }

    @JvmStatic
    fun isDisplayEarlyExercise(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_DISPLAY_EARLY_EXERCISE),true)
    }
    @JvmStatic
    fun setHomePageCustomTitle(title:String){
        PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_HOME_PAGE_CUSTOM_TITLE),title)
    }
    /**
     * Returns "" when no custom title has been saved, so callers must supply their own fallback
     * title.
     */
    @JvmStatic
    fun getHomePageCustomTitle(): String{
        return PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_HOME_PAGE_CUSTOM_TITLE),"")
    }
}
