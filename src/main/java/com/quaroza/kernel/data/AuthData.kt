/*
 * Holds the signed-in user's session and account data, and answers "may this account do X"
 * questions for the rest of the app. Nearly every check delegates to the nullable accountStatus,
 * so each query falls back to false, null, an empty string or a placeholder status until
 * setAccountStatus has stored a status. Identity and SNS fields come from the parsed JSON, and
 * setAccountStatus can merge a new status with the old one. The permission helpers build on
 * hasPermission, hasFuturePermission and currentStatus, which in turn read accountStatus. The
 * companion converts the object to and from a JSON string through GsonHelper.
 */
package com.quaroza.kernel.data

import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.TimeUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.AccountExtraInfo
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.account.AccountStatus
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.SnsStatus
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.data.account.UserInfo

/**
 * Extends AuthAccessToken, which supplies tokenType (used by isTouristMode) and the token fields;
 * the var fields here are what GsonHelper reads and writes, while getter-only properties hold no
 * backing field and are recomputed on each read.
 */
class AuthData : AuthAccessToken() {
  /**
   * 账户id
   */
  var uuid: String? = ""

  /**
   * 私有 id
   */
  var pid: String? = ""

  /**
   * 登录时带来的 url
   */
  var url: String? = ""

  /**
   * 拉起登录或注册时对象的标识
   */
  private var mode: String? = null

  /**
   * 经纪人账户标识
   */
  @SerializedName("broker_access_token")
  var brokerAccessToken: String? = ""

  /**
   * 是否有邮箱
   */
  @SerializedName("email")
  var hasEmail: Boolean? = null

  /**
   * 是否有手机号
   */
  @SerializedName("phone")
  var hasPhone: Boolean? = null
  /**
   * Shared state behind almost every getter below; it stays null until setAccountStatus receives a
   * non-null status, and every reader treats null as "no account data yet".
   */
  var accountStatus: AccountStatus? = null
  /**
   * open id
   */
  @SerializedName("open_id")
  var openId: String? = ""

  /**
   * 注册日期, 格式 yyyy-MM-dd HH:mm:ss
   */
  @SerializedName("signup_at")
  var registerDate: String? = ""

  /**
   * 交易密码有无标识
   */
  @SerializedName("trade_password")
  var tradePassword: Boolean? = null
  /**
   * 登录密码标识
   */
  @SerializedName("login_password")
  var loginPassword: Boolean? = null
  /**
   * SNS 绑定状态
   */
  var snsStatus: SnsStatus? = null
  /**
   * 第三方登录的 SNS id
   */
  @SerializedName("sns_id")
  var snsId = ""
  /**
   * 用户信息
   */
  var userInfo: UserInfo? = null

  /**
   * mode is private and nothing in this class assigns it after construction, so this is true only
   * when the parsed JSON set mode to exactly "signup" (case-sensitive).
   */
  val isNewAccount: Boolean
    get() = "signup" == mode

  /**
   * 更新账户状态; 非全量更新时, 先把旧状态中同一 customerId 的账户信息复制到新状态
   *
   * @param newStatus 新状态, 为 null 时不更新
   * @param updateAll 是否全量更新
   */
  fun setAccountStatus(newStatus: AccountStatus?, updateAll: Boolean) {
    // A null status is ignored, so the previous accountStatus is kept rather than cleared.
    if (newStatus == null) return
    if (!updateAll) {
      // The copy must run before the assignment at the end, because it looks up each account's old
      // data in the accountStatus that is about to be replaced.
      val accountList = newStatus.actualStatus?.accountList
      // For each new account, the old status with the same customerId is passed to
      // copyAccountInfo; if there is no old status, or no match, the argument is null.
      accountList?.forEach { it.copyAccountInfo(accountStatus?.actualStatus?.getStatusByCustomerId(it.customerId)) }
    }
    accountStatus = newStatus
  }

  /**
   * Compares tokenType from the parent class case-insensitively, so "guest" and "GUEST" both count
   * as tourist mode; a null tokenType gives false.
   */
  val isTouristMode: Boolean
    get() = "Guest".equals(tokenType, ignoreCase = true)

  /**
   * 是否已有账户状态
   */
  val isComplete: Boolean
    get() = accountStatus != null

  /**
   * This getter and the next three read userInfo rather than accountStatus, and turn a missing
   * userInfo into "" (or null for emailActive).
   */
  val phone: String
    get() = userInfo?.phone ?: ""

  val email: String
    get() = userInfo?.email ?: ""

  val emailActive: Boolean?
    get() = userInfo?.emailActive

  val inviteCode: String
    get() = userInfo?.inviteCode ?: ""

  /**
   * Does nothing when no status is stored yet, so extra info set before setAccountStatus is lost
   * rather than queued.
   */
  fun setAccountInfo(customerId: String, accountExtraInfo: AccountExtraInfo) {
    if (accountStatus != null) {
      accountStatus!!.setAccountInfo(customerId, accountExtraInfo)
    }
  }

  fun getCurrentTradeAccount(): Account? {
    // Passes the raw currentTradeAccount value, or null when there is no status, to
    // Account.fromType, which decides what a null or unknown value maps to.
    return Account.fromType(
        if (accountStatus == null) null else accountStatus!!.currentTradeAccount
    )
  }

  fun getStatusByCustomerId(customerId: String?): Status2? {
    return if (accountStatus != null) accountStatus!!.getStatusByCustomerId(customerId) else null
  }

  fun getAccountByCustomerId(customerId: String?): Account? {
    return if (accountStatus != null) accountStatus!!.getAccountByCustomerId(customerId) else null
  }

  /**
   * Only an explicit true from isMultiBsOpened counts; a missing status or a missing actualStatus
   * gives false.
   */
  val isMultiBsAccount: Boolean
    get() = accountStatus?.actualStatus?.isMultiBsOpened() == true

  /**
   * Goes through actualCurrentStatus, so without a status it asks the Account.TMP placeholder
   * instead of returning false directly.
   */
  fun hasTradePermission(): Boolean {
    return actualCurrentStatus.hasTradePermission()
  }

  val customerId: String
    get() = accountStatus?.customerId ?: ""

  val accountCloseStatus: String
    get() = accountStatus?.accountCloseStatus ?: ""

  val accountNo: String
    get() = accountStatus?.accountNo ?: ""

  /**
   * Unlike the neighbouring getters, this one defaults to true when accountStatus is null, which
   * feeds isUsingOmnibus, isUsingIbFd and isUsingIbNd.
   */
  val isMarsco: Boolean
    get() = accountStatus?.isMarsco ?: true

  fun getCountry(): String? {
    return if (accountStatus == null) null else accountStatus!!.country
  }

  /**
   * Never null: callers get the real current status when there is one, or otherwise a status built
   * by Status2.generateStatus for Account.TMP.
   */
  val actualCurrentStatus: Status2
    get() {
      val status = actualCurrentStatusNullable
      return if (status != null) status else Status2.generateStatus(Account.TMP)
    }

  /**
   * Non-null version of currentStatusNullable; when no status exists it uses
   * IStatus.defaultStatus(), and the !! throws if that also returns null.
   */
  val currentStatus: IStatus
    get() {
      val status = currentStatusNullable
      return status ?: IStatus.defaultStatus()!!
    }

  /**
   * Uses the nullable variant, so no status means null here rather than the placeholder's extra
   * info.
   */
  val currentAccountInfo: AccountExtraInfo?
    get() = actualCurrentStatusNullable?.accountExtraInfo

  val isCurrentCashAccount: Boolean
    get() = actualCurrentStatus.isCashAccount

  val accountCapabilities: String
    get() = actualCurrentStatus.accountCapabilities

  /**
   * The actual-status view; currentStatusNullable below reads mixedCurrentStatus instead, so the
   * two can differ for the same account.
   */
  val actualCurrentStatusNullable: Status2?
    get() = if (accountStatus == null) null else accountStatus!!.actualCurrentStatus

  val contraStatus: Status2?
    get() = if (accountStatus == null) null else accountStatus!!.contraStatus

  val currentStatusNullable: IStatus?
    get() = if (accountStatus == null) null else accountStatus!!.mixedCurrentStatus

  /**
   * Null both when there is no status and when virtualStatus is missing.
   */
  val virtualAccount: String?
    get() = if (accountStatus == null) null else accountStatus!!.virtualStatus?.currentAccountId

  /**
   * This and the following account-usage checks return true only when the status exists and its
   * answer is exactly true.
   */
  fun isUsingActualAccountByCustomerId(customerId: String?): Boolean {
    return accountStatus?.isUsingActualAccountByCustomerId(customerId) == true
  }

  fun isUsingActualAccountByAccountId(accountId: String?): Boolean {
    return accountStatus?.isUsingActualAccountByAccountId(accountId) == true
  }

  /**
   * 是否正在使用 Virtual
   *
   * @param accountId 账户 id
   * @return boolean
   */
  fun isUsingVirtualAccount(accountId: String?): Boolean {
    return accountStatus?.isUsingVirtualAccount(accountId) == true
  }

  /**
   * The two modes use different rules: in trade-up mode omnibus means not virtual and Marsco,
   * otherwise it means the current trade account maps to Account.OMNIBUS.
   */
  fun isUsingOmnibus(): Boolean {
    return if (KernelService.getAndroidService().isTradeUp()) {
      // Without any account status this gives true in trade-up mode: isUsingVirtual is false (null
      // != "virtual") and isMarsco defaults to true.
      !isUsingVirtual && isMarsco
    } else {
      Account.OMNIBUS == getCurrentTradeAccount()
    }
  }

  /**
   * Requires both omnibus usage and the FA flag of currentStatus; isFutureTradeEnable uses this to
   * block futures trading.
   */
  fun isUsingOmnibusFA(): Boolean {
    return isUsingOmnibus() && currentStatus.isFA
  }

  fun isUsingContra(): Boolean {
    return currentStatus.isContra
  }

  fun isRelationTypeCustomer(): Boolean {
    return currentStatus.isRelationTypeCustomer
  }

  fun isRelationTypeClient(): Boolean {
    return currentStatus.isRelationTypeClient
  }

  fun isLinkCustomerOrClient(): Boolean {
    return currentStatus.isLinkCustomerOrClient
  }

  /**
   * 是否使用 IB FD 或者 ND 通道
   *
   * @return true | false
   */
  fun isUsingFdOrNd(): Boolean {
    // True if either the IB FD or the IB ND check passes; both follow the same trade-up rule
    // below.
    return isUsingIbFd() || isUsingIbNd()
  }

  /**
   * 是否使用IB FD通道
   */
  fun isUsingIbFd(): Boolean {
    // In trade-up mode the FD channel is only considered when the account is virtual or not
    // Marsco; a real Marsco account always gets false here.
    return if (KernelService.getAndroidService().isTradeUp()) {
      if (isUsingVirtual || !isMarsco) {
        return Account.IB_FD == getCurrentTradeAccount()
      }
      // Reached only when the account is real and Marsco; the return inside the if leaves the
      // function early in the other case.
      false
    } else {
      Account.IB_FD == getCurrentTradeAccount()
    }
  }

  /**
   * 是否使用IB ND通道
   */
  fun isUsingIbNd(): Boolean {
    // Same structure as isUsingIbFd but compares against Account.IB_ND; a change to one usually
    // needs the same change in the other.
    return if (KernelService.getAndroidService().isTradeUp()) {
      if (isUsingVirtual || !isMarsco) {
        return Account.IB_ND == getCurrentTradeAccount()
      }
      false
    } else {
      Account.IB_ND == getCurrentTradeAccount()
    }
  }

  /**
   * 当前是否正在使用虚拟账户
   *
   * @return true | false
   */
  val isUsingVirtual: Boolean
    get() = accountStatus?.currentTradeAccount == "virtual"

  /**
   * Null when no status is stored, so callers must tell "no data" apart from an empty list.
   */
  fun getActualAccountList(): List<Status2>? {
    return if (accountStatus == null) null else accountStatus!!.actualAccountList
  }

  /**
   * Needs both accountStatus and its actualStatus; if either is missing the result is null, not an
   * empty list.
   */
  val bsStatuses: List<Status2>?
    get() = if (accountStatus == null || accountStatus!!.actualStatus == null) null else accountStatus!!.actualStatus!!.getBsStatuses()

  /**
   * 检查多账户情况下, 是否存在目标账户
   * 该方法只针对多账户
   *
   * @param account [Account]
   * @return true false
   */
  fun isMultiActualAccountsExisted(account: Account?): Boolean {
    // A missing status gives false, so callers cannot tell "not multi-account" apart from "no
    // data".
    return accountStatus?.isMultiActualAccountsExisted(account) == true
  }

  /**
   * 是否可开通 Omnibus 账户
   */
  fun isOpenOmnibusAvailable(): Boolean {
    return accountStatus?.isOpenOmnibusAvailable == true
  }

  /**
   * 检查当前账户是否拥有US普通期权交易权限
   */
  fun isOptionTradeEnable(): Boolean {
    // Any one of the five US option trade permissions is enough, including the plain
    // US_OPTION_TRADE that the Marsco variant below leaves out.
    return (hasPermission(AccountPermission.US_OPTION_TRADE)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV1)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV2)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV3)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV4))
  }

  /**
   * 基金交易权限
   *
   * @return true|false
   */
  fun isFundMallTradeEnable(): Boolean {
    return hasPermission(AccountPermission.FUND_MALL_TRADE)
  }

  /**
   * 检查当前账户是否拥有US普通期权交易权限
   * 只能用于 Marsco
   */
  fun isOptionTradeEnableForMarsco(): Boolean {
    // Only the level-based permissions LV1 to LV4 count here; an account holding just
    // US_OPTION_TRADE gets false.
    return (hasPermission(AccountPermission.US_OPTION_TRADE_LV1)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV2)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV3)
        || hasPermission(AccountPermission.US_OPTION_TRADE_LV4))
  }

  /**
   * 是否有新西兰股票行情权限
   */
  fun isNzQuoteEnable(): Boolean {
    return isStockQuoteEnable(Region.NZ)
  }

  /**
   * 是否是延时行情
   */
  fun isDelayQuote(region: Region?, secType: SecType): Boolean {
    // Any region and security type pair with no branch below falls through to the final false, so
    // for example US futures are never reported as delayed.
    when (region) {
      Region.US -> when (secType) {
        // For US stocks, delay depends only on holding US_STOCK_DELAY, even when a real-time quote
        // permission is held as well.
        SecType.STK -> return hasPermission(AccountPermission.US_STOCK_DELAY)
        SecType.OPT -> return hasPermission(AccountPermission.US_OPTION_QUOTE_DELAY)
        else -> {
        }
      }
      Region.HK, Region.HKNTL -> when (secType) {
        // In Hong Kong, delay means lacking every LV1 and LV2 permission, full or limited; an
        // account with only HK_STOCK_QUOTE_LV0 is therefore delayed.
        SecType.BK, SecType.PLATE, SecType.STK -> return notContainsPermission(
            AccountPermission.HK_STOCK_QUOTE_LV1,
            AccountPermission.HK_STOCK_QUOTE_LV1_LIMITED,
            AccountPermission.HK_STOCK_QUOTE_LV2,
            AccountPermission.HK_STOCK_QUOTE_LV2_LIMITED
        )
        SecType.OPT -> return notContainsPermission(
            AccountPermission.HK_OPTION_QUOTE_LV1,
            AccountPermission.HK_OPTION_QUOTE_LV1_LIMITED,
            AccountPermission.HK_OPTION_QUOTE_LV2,
            AccountPermission.HK_OPTION_QUOTE_LV2_LIMITED
        )
        // Futures use the fixed exchange code "HKEX" instead of the contract's exchange, and are
        // delayed only when none of the four listed levels is held there.
        SecType.FUT -> return notContainsFuturePermission("HKEX",
            AccountPermission.FUT_QUOTE_LV1, AccountPermission.FUT_QUOTE_LV2,
            AccountPermission.FUT_QUOTE_LV1_LIMITED, AccountPermission.FUT_QUOTE_LV2_LIMITED
        )
        else -> {
        }
      }
      // Singapore returns before any check of secType, so every security type follows the SI delay
      // permission.
      Region.SI -> return hasPermission(AccountPermission.SI_STOCK_QUOTE_LV1_DELAY)
      else -> {
      }
    }
    // The default for the US and HK branches without a matching secType, and for every other
    // region.
    return false
  }

  /**
   * 是否有Region的期权报价权限
   *
   * @param region Region
   * @return true false
   */
  fun isOptionQuoteEnable(region: Region): Boolean {
    // Only the US and HK have option quote rules; every other region returns false, which differs
    // from isStockQuoteEnable's default.
    return when (region) {
      Region.US -> {
        val topQuote = hasPermission(AccountPermission.US_OPTION_QUOTE)
        val delayQuote = hasPermission(AccountPermission.US_OPTION_QUOTE_DELAY)
        topQuote || delayQuote
      }
      Region.HK -> {
        val optionQuoteLv0 = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV0)
        val optionQuoteLv1 = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV1)
        val optionQuoteLv2 = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV2)
        optionQuoteLv0 || optionQuoteLv1 || optionQuoteLv2
      }
      else -> false
    }
  }

  /**
   * 是否有该 Region 的股票报价权限, 包括延时行情
   *
   * @param region Region
   * @return 是否有权限
   */
  fun isStockQuoteEnable(region: Region): Boolean {
    // Any permission from a region's list counts, delayed ones included; regions not listed here
    // return true, so for example a region with no case is always treated as quotable.
    return when (region) {
      Region.AU -> {
        hasPermission(AccountPermission.AU_STOCK_QUOTE_LV0) ||
            hasPermission(AccountPermission.AU_STOCK_QUOTE_LV2) ||
            hasPermission(AccountPermission.AU_STOCK_QUOTE_LV2_LIMITED)
      }
      // HKNTL shares the HK rules; HK_STOCK_QUOTE_DELAY alone is enough to pass.
      Region.HK, Region.HKNTL -> {
        val hkQuoteLv0 = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV0)
        val hkQuoteLv1 = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV1)
        val hkQuoteLv2 = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2)
        val hkDelay = hasPermission(AccountPermission.HK_STOCK_QUOTE_DELAY)
        hkQuoteLv0 || hkQuoteLv1 || hkQuoteLv2 || hkDelay
      }
      Region.US -> {
        val usQuoteBasic = hasPermission(AccountPermission.US_STOCK_QUOTE_BASIC)
        val usStockQuote = hasPermission(AccountPermission.US_STOCK_QUOTE)
        val delayQuote = hasPermission(AccountPermission.US_STOCK_DELAY)
        usQuoteBasic || usStockQuote || delayQuote
      }
      Region.SI -> {
        val currentQuoteLv1 = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV1)
        val currentQuoteLv2 = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV2)
        val delayQuoteLv1 = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV1_DELAY)
        currentQuoteLv1 || currentQuoteLv2 || delayQuoteLv1
      }
      // CN, SH and SZ share one rule; holding A_STOCK_QUOTE_Nil alone makes this true.
      Region.CN, Region.SH, Region.SZ -> {
        val aQuoteNil = hasPermission(AccountPermission.A_STOCK_QUOTE_Nil)
        val aQuoteLv0 = hasPermission(AccountPermission.A_STOCK_QUOTE_LV0)
        val aQuoteLv1 = hasPermission(
            AccountPermission.A_STOCK_QUOTE_LV1)
        aQuoteNil || aQuoteLv0 || aQuoteLv1
      }
      Region.UK -> {
        hasPermission(AccountPermission.UK_STOCK_QUOTE_LV0) ||
            hasPermission(AccountPermission.UK_STOCK_QUOTE_LV1)
      }
      Region.NZ -> {
        hasPermission(AccountPermission.NZ_STOCK_QUOTE_LV0) ||
            hasPermission(AccountPermission.NZ_STOCK_QUOTE_LV2)
      }
      else -> true
    }
  }

  /**
   * Returns the name of the first permission found in this order, so an account holding LV1 and
   * LV3 gets LV1's toString(); plain US_OPTION_TRADE is only reported when no level is held.
   */
  fun getOptionTradePermission(): String? {
    return when {
      hasPermission(AccountPermission.US_OPTION_TRADE_LV1) -> {
        AccountPermission.US_OPTION_TRADE_LV1.toString()
      }
      hasPermission(AccountPermission.US_OPTION_TRADE_LV2) -> {
        AccountPermission.US_OPTION_TRADE_LV2.toString()
      }
      hasPermission(AccountPermission.US_OPTION_TRADE_LV3) -> {
        AccountPermission.US_OPTION_TRADE_LV3.toString()
      }
      hasPermission(AccountPermission.US_OPTION_TRADE_LV4) -> {
        AccountPermission.US_OPTION_TRADE_LV4.toString()
      }
      hasPermission(AccountPermission.US_OPTION_TRADE) -> {
        AccountPermission.US_OPTION_TRADE.toString()
      }
      else -> {
        // Null means none of the five US option trade permissions is held, including when no
        // status exists.
        null
      }
    }
  }

  val isHkGreyTradeEnable: Boolean
    /**
     * 判断是否有香港暗盘交易权限
     *
     * @return 是否可交易
     */
    get() = hasPermission(AccountPermission.HK_GREY_TRADE)

  val isHKTradeEnable: Boolean
    get() = hasPermission(AccountPermission.HK_STOCK_TRADE)

  /**
   * Omnibus FA or contra usage blocks futures trading before the permission is checked, so
   * OMNIBUS_FUTURE_TRADE alone is not enough.
   */
  val isFutureTradeEnable: Boolean
    get() = if (isUsingOmnibusFA() || isUsingContra()) {
      false
    } else hasPermission(AccountPermission.OMNIBUS_FUTURE_TRADE)

  val isFutureDigiTradeEnable: Boolean
    /**
     * 判断是否有数字货币期货交易权限
     *
     * @return 是否可交易
     */
    get() = hasPermission(AccountPermission.OMNIBUS_FUTURE_DIGI_TRADE)

  val isFracShareTradeEnable: Boolean
    /**
     * 判断是否有Fractional Share交易权限
     * @return 是否可交易
     */
    get() = hasPermission(AccountPermission.OMNIBUS_FRAC_SHARE_TRADE)

  val isUsOtcEnable: Boolean
    /**
     * 判断是否有美股OTC交易权限
     * @return 是否可交易
     */
    get() = hasPermission(AccountPermission.US_OTC_TRADE)

  val isSgDlcEnable: Boolean
    /**
     * 判断是否有SG DLC交易权限
     * @return 是否可交易
     */
    get() = hasPermission(AccountPermission.SG_DLC_TRADE)

  /**
   * 判断是否有窝轮和牛熊的交易权限
   *
   * @return 是否可交易
   */
  fun isWITradeEnable(isOmnibus: Boolean): Boolean {
    // The caller picks the rule: omnibus accounts reuse the US option trade check, and all others
    // need HK stock trade permission.
    return if (isOmnibus) {
      isOptionTradeEnable()
    } else {
      hasPermission(AccountPermission.HK_STOCK_TRADE)
    }
  }

  val isWarrantTradeEnable: Boolean
    get() = hasPermission(AccountPermission.WARRANTS_TRADE)

  /**
   * 判断是否有IOPT交易权限
   *
   * @return 是否可交易
   */
  val isIoptTradeEnable: Boolean
    get() = hasPermission(AccountPermission.IOPT_TRADE)

  /**
   * Either cash plus permission is enough.
   */
  val isCashPlusTradeEnable: Boolean
    get() = hasPermission(AccountPermission.CASH_PLUS2_TRADE) || hasPermission(AccountPermission.CASH_PLUS_TRADE)

  val isHkLv0: Boolean
    /**
     * 是否有HK0级行情
     */
    get() = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV0)

  val isHkLv2: Boolean
    /**
     * 香港L2行情权限, 其他地区置false
     */
    get() = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2)

  val isHkLv1Limited: Boolean
    /**
     * 香港L1有限版行情权限, 其他地区置false
     */
    get() = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV1_LIMITED)

  val isHkLv1: Boolean
    /**
     * 香港L1行情权限, 其他地区置false
     */
    get() = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV1)

  /**
   * True only when HK LV2 is held and the stored hkQuoteType equals "coupon" exactly; without a
   * status it is false.
   */
  val isHkLv2Coupon: Boolean
    /**
     * 香港L2行情是否为 coupon 类型
     */
    get() {
      if (isHkLv2) {
        if ("coupon" == accountStatus?.hkQuoteType) {
          return true
        }
      }
      return false
    }

  val isHkLv2Limited: Boolean
    /**
     * 香港L2有限版行情权限, 其他地区置false
     */
    get() = hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2_LIMITED)

  /**
   * Without a status this returns false, as the other quote checks do.
   */
  val isHkLv2Down: Boolean
    /**
     * 香港L2权限是否降级
     */
    get() = if (accountStatus != null) accountStatus!!.isHkLv2Down() else false

  val isAQuoteNil: Boolean
    /**
     * 是否有A股Nil级行情
     *
     * @return this
     */
    get() = hasPermission(AccountPermission.A_STOCK_QUOTE_Nil)

  val isAQuoteLv0: Boolean
    /**
     * 是否有A股LV0行情
     *
     * @return this
     */
    get() = hasPermission(AccountPermission.A_STOCK_QUOTE_LV0)

  val isAQuoteLv1: Boolean
    /**
     * 是否有A股LV1行情
     *
     * @return this
     */
    get() = hasPermission(AccountPermission.A_STOCK_QUOTE_LV1)

  /**
   * 期货QUOTE LV1 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv1(contract: Contract?): Boolean {
    // This and the next five checks pass the contract's future exchange code to
    // hasFuturePermission; a null contract gives a null exchange code, not an early false.
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV1)
  }

  /**
   * 期货QUOTE LV0 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv0(contract: Contract?): Boolean {
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV0)
  }

  /**
   * 期货QUOTE LV1Plus 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv1Plus(contract: Contract?): Boolean {
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV1_PLUS)
  }

  /**
   * 期货QUOTE LV1 limited 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv1Limited(contract: Contract?): Boolean {
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV1_LIMITED)
  }

  /**
   * 期货QUOTE LV2 limited 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv2Limited(contract: Contract?): Boolean {
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV2_LIMITED)
  }

  /**
   * 期货QUOTE LV2 权限检查
   *
   * @param contract contract
   * @return 是、否
   */
  fun isFutureQuoteLv2(contract: Contract?): Boolean {
    return hasFuturePermission(contract, AccountPermission.FUT_QUOTE_LV2)
  }

  /**
   * 美股 LV2 行情权限 (OpenBook / Arca / TotalView 之一),
   * 持有 limited 版时返回 false
   *
   * @return 是否有
   */
  fun isUsLv2(): Boolean {
    // Limited wins: an account holding both ARCA and ARCA_LIMITED gets false here.
    if (isUsLv2Limited()) {
      return false
    }
    // Any one of the three full LV2 feeds is enough once no limited feed is held.
    return isOpenBookPermission || isArcaPermission || isTotalViewPermission
  }

  /**
   * 美股 LV2 limited 行情权限 (Arca limited 或 TotalView limited)
   *
   * @return 是否有
   */
  fun isUsLv2Limited(): Boolean {
    // Only the ARCA and TotalView limited feeds are checked; OpenBook has no limited variant among
    // these checks.
    return (hasPermission(AccountPermission.US_STOCK_LV2_TAPE_ARCA_LIMITED)
        || hasPermission(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW_LIMITED))
  }

  fun isUsQuoteLimited(): Boolean {
    return hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED)
  }

  val isOpenBookPermission: Boolean
    get() = hasPermission(AccountPermission.US_STOCK_LV2_TAPE_OPEN_BOOK)

  val isTotalViewPermission: Boolean
    get() = hasPermission(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW)

  val isArcaPermission: Boolean
    get() = hasPermission(AccountPermission.US_STOCK_LV2_TAPE_ARCA)

  val isUsLv1Standard: Boolean
    get() = hasPermission(AccountPermission.US_STOCK_QUOTE_BASIC)

  /**
   * The getter is read as (not limited and US_STOCK_QUOTE) or BASIC: BASIC alone gives true even
   * when US_STOCK_QUOTE_LIMITED is held, while QUOTE plus LIMITED without BASIC gives false.
   */
  val isUsLv1: Boolean
    /**
     * Checks whether the customer has US Lv1 quote:
     * [AccountPermission.US_STOCK_QUOTE] without [AccountPermission.US_STOCK_QUOTE_LIMITED],
     * or [AccountPermission.US_STOCK_QUOTE_BASIC].
     *
     * @return is US Lv1 or not
     */
    get() = !hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED) &&
        hasPermission(AccountPermission.US_STOCK_QUOTE) || hasPermission(
        AccountPermission.US_STOCK_QUOTE_BASIC)

  /**
   * Matches the first half of isUsLv1 but ignores US_STOCK_QUOTE_BASIC.
   */
  val isUsLv1Plus: Boolean
    /**
     * This method is used to check whether customer has US Lv1 Plus quote.
     *
     * @return is US Lv1_Plus or not
     */
    get() = hasPermission(AccountPermission.US_STOCK_QUOTE) && !hasPermission(
        AccountPermission.US_STOCK_QUOTE_LIMITED)

  val isUkLv1: Boolean
    /**
     * @return true: UK LV1; else false
     */
    get() = hasPermission(AccountPermission.UK_STOCK_QUOTE_LV1)

  val isUkLv0: Boolean
    get() = hasPermission(AccountPermission.UK_STOCK_QUOTE_LV0)

  val isUSOTCLV0: Boolean
    /**
     * @return 是否拥有美股OTC LV0权限
     */
    get() = hasPermission(AccountPermission.US_OTC_DEPTH_LV0)

  val isUSOTCLV1: Boolean
    get() = hasPermission(AccountPermission.US_OTC_DEPTH_LV1)

  val isUSOTCLV2: Boolean
    get() = hasPermission(AccountPermission.US_OTC_DEPTH_LV2)

  val isSiLv1Delay: Boolean
    /**
     * 新加坡延时LV1行情权限
     */
    get() = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV1_DELAY)

  val isSiLv1: Boolean
    /**
     * 新加坡LV1行情权限
     */
    get() = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV1)

  val isSiLv2: Boolean
    /**
     * 新加坡LV2行情权限
     */
    get() = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV2)

  val isSiLv2Limited: Boolean
    /**
     * 新加坡LV2 limited行情权限
     */
    get() = hasPermission(AccountPermission.SI_STOCK_QUOTE_LV2_LIMITED)

  val isAuLv0: Boolean
    /**
     * 是否有澳洲lv0行情权限
     */
    get() = hasPermission(AccountPermission.AU_STOCK_QUOTE_LV0)

  val isAuLv2: Boolean
    /**
     * 是否有澳洲lv2行情权限
     */
    get() = hasPermission(AccountPermission.AU_STOCK_QUOTE_LV2)

  val isNzLv0: Boolean
    /**
     * 是否有新西兰lv0行情权限
     */
    get() = hasPermission(AccountPermission.NZ_STOCK_QUOTE_LV0)

  val isNzLv2: Boolean
    /**
     * 是否有新西兰lv2行情权限
     */
    get() = hasPermission(AccountPermission.NZ_STOCK_QUOTE_LV2)

  val isAuLv2Limited: Boolean
    /**
     * 是否有澳洲lv2 - limited权限
     */
    get() = hasPermission(AccountPermission.AU_STOCK_QUOTE_LV2_LIMITED)

  val isAuStockTradeEnable: Boolean
    /**
     * 是否有澳洲股票交易权限
     */
    get() = hasPermission(AccountPermission.AU_STOCK_TRADE)

  /**
   * Holding either the real-time or the delayed US option quote permission counts.
   */
  val isOptionQuotePermitted: Boolean
    /**
     * 期权报价权限, 新老权限合并处理
     *
     * @return true | false
     */
    get() = (hasPermission(AccountPermission.US_OPTION_QUOTE)
        || hasPermission(AccountPermission.US_OPTION_QUOTE_DELAY))

  val isOptionQuoteDelay: Boolean
    /**
     * 是否持有美股延迟期权权限
     */
    get() = hasPermission(AccountPermission.US_OPTION_QUOTE_DELAY)

  val isOptionQuoteLv2: Boolean
    get() = hasPermission(AccountPermission.US_OPTION_QUOTE_LV2)

  val isUSOptionQuoteDelay: Boolean
    /**
     * 延迟期权
     */
    get() = hasPermission(AccountPermission.US_OPTION_QUOTE_DELAY)

  val isHkOptionQuoteLv2: Boolean
    get() = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV2)

  val isHkOptionQuoteLv1Delay: Boolean
    /**
     * 是否持有港股延时期权权限
     */
    get() = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV1_DELAY)

  val isHkOptionQuoteLv1: Boolean
    get() = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV1)

  val isHkOptionLimited: Boolean
    /**
     * 是否持有港股期权 limited 权限
     *
     * @return 是否可用
     */
    get() = (hasPermission(AccountPermission.HK_OPTION_QUOTE_LV1_LIMITED)
        || hasPermission(AccountPermission.HK_OPTION_QUOTE_LV2_LIMITED))

  val isHkOptionLv2Limited: Boolean
    get() = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV2_LIMITED)

  val isHkOptionLv1Limited: Boolean
    get() = hasPermission(AccountPermission.HK_OPTION_QUOTE_LV1_LIMITED)

  val isOptionQuoteLv2Limited: Boolean
    /**
     * 是否有美股期权二级行情limited权限
     *
     * @return true | false
     */
    get() = hasPermission(AccountPermission.US_OPTION_QUOTE_LV2_LIMITED)

  val isUSStockTradePermitted: Boolean
    /**
     * 美股交易权限
     *
     * @return true | false
     */
    get() = hasPermission(AccountPermission.US_STOCK_TRADE)

  val isUKStockTradePermitted: Boolean
    /**
     * 英股交易权限
     *
     * @return true | false
     */
    get() = hasPermission(AccountPermission.UK_STOCK_TRADE)

  val isSGStockTradePermitted: Boolean
    /**
     * 新加坡交易权限
     *
     * @return true | false
     */
    get() = hasPermission(AccountPermission.SG_STOCK_TRADE)

  /**
   * 是否有A股交易权限
   *
   * @return true 有;否则false
   */
  val isCNStockTradePermitted: Boolean
    get() = hasPermission(AccountPermission.CN_STOCK_TRADE)

  val isDigiccyTradePermitted: Boolean
    /**
     * 是否有虚拟货币的交易权限
     *
     * @return true 有;否则false
     */
    get() = hasPermission(AccountPermission.HK_CRYPTO_TRADE)

  val isDigiccyQuoteLv1: Boolean
    /**
     * 虚拟货币行情 lv1 权限
     *
     * @return true 有;否则false
     */
    get() = hasPermission(AccountPermission.CRYPTO_QUOTE_LV1)

  val isHkDigiccyQuoteLv1: Boolean
    /**
     * 是否有香港虚拟货币行情 lv1 权限
     */
    get() = hasPermission(AccountPermission.HK_CRYPTO_QUOTE_LV1)

  val isFundTradePermitted: Boolean
    /**
     * 基金交易权限
     */
    get() = hasPermission(AccountPermission.FUND_MALL_TRADE)

  val isSyepTradePermitted: Boolean
    /**
     * SYEP交易权限
     */
    get() = hasPermission(AccountPermission.SYEP_TRADE)

  val isNzTradePermitted: Boolean
    /**
     * 新西兰股票交易权限
     */
    get() = hasPermission(AccountPermission.NZ_STOCK_TRADE)

  val isFcnTradePermitted: Boolean
    /**
     * 结构投资交易权限
     */
    get() = hasPermission(AccountPermission.FCN_TRADE)

  val isUSCryptoNonDerivativePermitted: Boolean
    /**
     * 美股虚拟币非衍生品交易权限
     *
     * @return boolean
     */
    get() = hasPermission(AccountPermission.US_CRYPTO_NON_DERIVATIVE_TRADE)

  val isHKCryptoNonDerivativePermitted: Boolean
    /**
     * 港股虚拟币非衍生品交易权限
     */
    get() = hasPermission(AccountPermission.HK_CRYPTO_NON_DERIVATIVE_TRADE)

  /**
   * Like the other single-permission getters, this is false whenever accountStatus is null.
   */
  val isTreasuryTrade: Boolean // 国债交易
    get() = hasPermission(AccountPermission.TREASURY_TRADE)

  val isUSTotalViewLimited: Boolean
    /**
     * 是否拥有限制版 total
     */
    get() = hasPermission(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW_LIMITED)

  val isUSArcaLimited: Boolean
    /**
     * 是否拥有限制版 arca
     */
    get() = hasPermission(AccountPermission.US_STOCK_LV2_TAPE_ARCA_LIMITED)

  /**
   * Base of every permission getter above: only an explicit true from the stored status counts, so
   * a missing status means no permission.
   */
  fun hasPermission(accountPermission: AccountPermission): Boolean {
    return accountStatus?.hasPermission(accountPermission) == true
  }

  /**
   * 是否没有传入的任何一个或多个权限
   */
  private fun notContainsPermission(vararg keys: AccountPermission): Boolean {
    // Stops at the first held permission; with no keys passed the loop does not run and the result
    // is true.
    for (key in keys) {
      if (hasPermission(key)) {
        return false
      }
    }
    return true
  }

  /**
   * 是否没有传入的任何一个期货权限
   */
  private fun notContainsFuturePermission(exchangeCode: String,
      vararg actualKeys: AccountPermission): Boolean {
    // Same early-exit pattern as notContainsPermission, but each key is checked against the given
    // exchange code.
    for (key in actualKeys) {
      // The null check sits inside the loop, so with no status every key is skipped and the result
      // is true, meaning "no permission held".
      if (accountStatus != null && accountStatus!!.hasFuturePermission(exchangeCode, key)) {
        return false
      }
    }
    return true
  }

  private fun hasFuturePermission(contract: Contract?, key: AccountPermission): Boolean {
    // The exchange code is null when either the contract or its futureContract is null; the null
    // is passed on to accountStatus rather than handled here.
    val exchangeCode = if (contract == null) null else contract.futureContract?.exchangeCode
    return accountStatus != null && accountStatus!!.hasFuturePermission(exchangeCode, key)
  }

  /**
   * 是否有任何的期货权限
   */
  fun hasAnyFuturePermission(): Boolean {
    // False without a status; otherwise the stored status decides whether any futures permission
    // is held.
    return accountStatus != null && accountStatus!!.hasAnyFuturePermission()
  }

  fun isAnyLiveDeposit(): Boolean {
    return accountStatus?.isAnyLiveDeposit() == true
  }

  val isAnyLiveOpened: Boolean
    get() = accountStatus?.isAnyLiveOpened() == true

  fun isAnyBsOpened(): Boolean {
    return accountStatus?.isAnyBsOpened() == true
  }

  /**
   * 只有登录密码标识明确为 false 时才返回 false
   */
  fun hasLoginPassword(): Boolean {
    // A missing userInfo or a null loginPassword both give true; note this reads userInfo, not the
    // loginPassword field of this class.
    return userInfo?.loginPassword != false
  }

  /**
   * 设置loginpassword为true
   */
  fun setHasLoginPassword() {
    // Only updates an existing userInfo; when it is null nothing is created, so hasLoginPassword
    // keeps returning true anyway.
    if (userInfo != null) {
      userInfo!!.loginPassword = true
    }
  }

  /**
   * 获取服务端期权行情轮训间隔, 取值可以是 3 ~ 6 秒, 单位毫秒
   *
   * @return Int
   */
  val optionQuotePolling: Int
    get() = Math.min(
        Math.max(KernelPrefs.getDeviceInitState().globalConfig.quotePolling.toInt(), 3000), 6000)

  /**
   * share order
   *
   * @return open or close
   */
  val isShareOrderOpened: Boolean
    get() = KernelPrefs.getDeviceInitState().globalConfig.shareOrderOpened

  /**
   * 注册日期的时间戳
   *
   * @return Date.getMills(), 注册日期为空时返回 0
   */
  val registerTimestamp: Long
    get() {
      // An empty or null registerDate gives 0L; otherwise the string is parsed with the same
      // pattern documented on registerDate, so a date in another format depends on how
      // TimeUtil.fromString handles it.
      return if (!registerDate.isNullOrEmpty()) {
        TimeUtil.fromString(registerDate, "yyyy-MM-dd HH:mm:ss")
      } else 0L
    }

  companion object {

    /**
     * 通过 local source 生成一个本地对象
     *
     * @param s local source
     * @return new object
     */
    @JvmStatic
    fun fromJsonString(s: String): AuthData? {
      // Returns whatever GsonHelper produces for the given string; the nullable return type leaves
      // failed or empty input to be handled by the caller.
      return GsonHelper.fromJson(s, AuthData::class.java)
    }

    /**
     * 本地对象序列化为 json 字符串
     *
     * @param authData local authData
     * @return local json-string
     */
    @JvmStatic
    fun toLocalString(authData: AuthData?): String? {
      // Accepts a null AuthData; the result for null is decided by GsonHelper.toJson.
      return GsonHelper.toJson(authData)
    }
  }
}
