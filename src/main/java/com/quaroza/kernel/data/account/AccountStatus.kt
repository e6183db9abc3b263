/*
 * Holds a Gson-built snapshot of a user's real and virtual account state, together with trade and
 * quote permission strings, and answers which account is in use and which permissions are held.
 * Most account queries delegate to actualStatus or virtualStatus, and currentTradeAccount, tested
 * with Account.isVirtual, picks between them. Every permission check goes through getPermission,
 * which caches tradePermissions followed by quotePermissions in a transient list. Each
 * updatePermission call with a non-null argument clears that cache so the next read rebuilds it.
 * The comparison helpers take a second AccountStatus and report version staleness or differences
 * in specific permissions.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import base.stock.tools.data.CollectionUtil

import com.google.gson.annotations.SerializedName

class AccountStatus {
    /**
     * The defaults apply when Gson builds the object through the no-arg constructor and the key is
     * absent; the nullable type still lets an explicit JSON null through.
     */
    @SerializedName("actualAccountInfo")
    var actualStatus: ActualStatus? = ActualStatus()

    /**
     * Only this value, tested by Account.isVirtual, decides whether the getters read virtualStatus
     * or actualStatus.
     */
    @SerializedName("currentAccountType")
    var currentTradeAccount: String? = ""

    @SerializedName("virtualAccountInfo")
    var virtualStatus: VirtualStatus? = VirtualStatus()
    var external: StatusExternal? = null
    var tradePermissions: List<String>? = emptyList()
    var quotePermissions: List<String>? = emptyList()
    /**
     * isInMainlandChina compares this case-insensitively with MAINLAND_CHINA, so the default
     * counts as being in mainland China.
     */
    var location = "CHN"
    /**
     * isExpired compares this with another snapshot's version.
     */
    var version: Long = 0

    // 行情权限类型
    var hkQuoteType: String = ""

    @Transient
    private var _permissionMerged: MutableList<String>? = null

    /**
     * A null external reads as false.
     */
    val isSignETF: Boolean get() = external?.signEtf == true

    fun isDisplayVirtualAccount(): Boolean {
        // Only the value 1 counts; a null external or any other value gives false.
        return external?.displayVirtualAccount == 1
    }

    /**
     * With an account given, an entry matches if both accounts are IB or if it is the very same
     * instance (===, not equals). Two IB entries checked against an IB account give count 2, so
     * the result is true. Without an account, it counts entries whose accountType is non-empty.
     */
    fun isMultiActualAccountsExisted(account: Account?): Boolean {
        var count = 0
        if (account != null) {
            actualStatus?.accountList?.forEach {
                val itAccount = it.account
                if (itAccount != null && (account.isIb() && itAccount.isIb() ||
                            account === itAccount)
                ) {
                    count++
                }
            }
            return count > 1
        } else {
            return (actualStatus?.accountList?.filter { !it.accountType.isNullOrEmpty() }?.size ?: 0) > 1
        }
    }

    /**
     * This is false while a virtual account is selected, and also when actualStatus is null,
     * whatever the customer id.
     */
    fun isUsingActualAccountByCustomerId(customerId: String?): Boolean {
        return !Account.isVirtual(currentTradeAccount) && (actualStatus?.isUsingByCustomerId(
            customerId
        )
            ?: false)
    }

    fun isUsingActualAccountByAccountId(accountId: String?): Boolean {
        return !Account.isVirtual(currentTradeAccount) && (actualStatus?.isUsingByAccountId(
            accountId
        )
            ?: false)
    }

    /**
     * This is the mirror of the actual-account checks: it needs a virtual current account and
     * virtualStatus confirming the id, and null falls to false.
     */
    fun isUsingVirtualAccount(accountId: String?): Boolean {
        return Account.isVirtual(currentTradeAccount) && virtualStatus?.isUsingByAccountId(
            accountId
        ) == true
    }

    /**
     * This uses the same non-empty accountType filter as the count in
     * isMultiActualAccountsExisted.
     */
    fun getActualAccountList(): List<Status2>? {
        return actualStatus?.accountList?.filter { !it.accountType.isNullOrEmpty() }
    }

    fun getStatusByCustomerId(customerId: String?): Status2? {
        return actualStatus?.getStatusByCustomerId(customerId)
    }

    fun getAccountByCustomerId(customerId: String?): Account? {
        return actualStatus?.getAccountByCustomerId(customerId)
    }

    /**
     * It returns an empty string when actualStatus or its customerId is null, never null.
     */
    fun getCustomerId(): String {
        actualStatus?.customerId?.let {
            return it
        }
        return ""
    }

    fun getAccountCloseStatus(): String {
        actualStatus?.accountCloseStatus?.let {
            return it
        }
        return ""
    }

    fun getAccountNo(): String? {
        return actualStatus?.accountNo
    }

    val isMarsco: Boolean? get() = actualStatus?.isMarsco

    fun getCountry(): String? {
        return actualStatus?.country
    }

    /**
     * A virtual currentTradeAccount selects the virtual current status, and anything else selects
     * the actual one.
     */
    fun getMixedCurrentStatus(): IStatus? {
        return if (Account.isVirtual(currentTradeAccount)) {
            virtualStatus?.currentStatus
        } else {
            actualStatus?.currentStatus
        }
    }

    /**
     * This returns null while a virtual account is selected, even if actualStatus holds a current
     * status.
     */
    fun getActualCurrentStatus(): Status2? {
        if (Account.isVirtual(currentTradeAccount)) {
            return null
        }
        return actualStatus?.currentStatus
    }

    fun getContraStatus(): Status2? {
        return actualStatus?.contraStatus
    }

    /**
     * If the current actual status is missing or a virtual account is selected, this falls back to
     * the first entry of the unfiltered account list. That entry may have an empty accountType.
     */
    val isOpenOmnibusAvailable: Boolean
        get() {
            var account = getActualCurrentStatus()
            if (account == null) {
                account = actualStatus?.accountList?.firstOrNull()
            }
            return account?.isOpenOmnibusAvailable ?: false
        }

    fun isAnyLiveDeposit(): Boolean {
        return actualStatus?.isAnyDeposit() ?: false
    }

    fun isAnyLiveOpened(): Boolean {
        return actualStatus?.isAnyOpened() ?: false
    }

    fun isAnyBsOpened(): Boolean {
        return actualStatus?.isAnyBsOpened() ?: false
    }

    /**
     * A list replaces the stored one only when it is non-empty, so an empty update keeps the old
     * permissions. The cache is still cleared for any non-null argument.
     */
    fun updatePermission(accountStatus: AccountStatus?, isQuote: Boolean) {
        if (accountStatus != null) {
            if (isQuote) {
                if (accountStatus.quotePermissions?.isNotEmpty() == true) {
                    quotePermissions = accountStatus.quotePermissions
                }
            } else {
                if (!accountStatus.tradePermissions.isNullOrEmpty()) {
                    tradePermissions = accountStatus.tradePermissions
                }
            }
            _permissionMerged = null
        }
    }

    /**
     * This follows the same rules as the AccountStatus overload, reading the singular field names
     * of PermissionStatus.
     */
    fun updatePermission(permissionStatus: PermissionStatus?, isQuote: Boolean) {
        if (permissionStatus != null) {
            if (isQuote) {
                if (!permissionStatus.quotePermission.isNullOrEmpty()) {
                    quotePermissions = permissionStatus.quotePermission
                }
            } else {
                if (!permissionStatus.tradePermission.isNullOrEmpty()) {
                    tradePermissions = permissionStatus.tradePermission
                }
            }
            _permissionMerged = null
        }
    }

    /**
     * The merged list is rebuilt lazily, trade permissions first, keeping duplicates, and the same
     * mutable instance is returned until invalidated. Assigning tradePermissions or
     * quotePermissions directly does not clear it; only updatePermission does.
     */
    fun getPermission(): List<String>? {
        if (_permissionMerged == null) {
            val tmp = mutableListOf<String>()
            tradePermissions?.let { tmp.addAll(it) }
            quotePermissions?.let { tmp.addAll(it) }
            _permissionMerged = tmp
        }
        return _permissionMerged
    }

    fun isInMainlandChina(): Boolean {
        return MAINLAND_CHINA.equals(location, true)
    }

    /**
     * This uses a suffix match because future permissions are stored as exchange code plus
     * permission name, the same form hasFuturePermission builds.
     */
    fun getFutureLvLimited(): Boolean {
        val permissions = getPermission() ?: return false
        permissions.forEach {
            if (it.endsWith(AccountPermission.FUT_QUOTE_LV1_LIMITED.toString()) || it.endsWith(
                    AccountPermission.FUT_QUOTE_LV2_LIMITED.toString()
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Hk level 2 down
     * 1. By account
     * HK_STOCK_QUOTE_LV2: false
     * hkQuoteType: buy
     * 2. By location
     * Not in mainland China
     *
     * @return [Boolean] true if Hk Stock quote is down from level 2
     */
    fun isHkLv2Down(): Boolean {
        // All three must hold: no HK_STOCK_QUOTE_LV2, hkQuoteType equal to QUOTE_TYPE_BUY, and a
        // location other than CHN in any case.
        return !hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2) && hkQuoteType == QUOTE_TYPE_BUY && !isInMainlandChina()
    }

    fun isHkLv2Limited(): Boolean {
        return hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2_LIMITED)
    }

    fun isUsQuoteLimited(): Boolean {
        return hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED)
    }

    /**
     * This covers US_STOCK_QUOTE_LIMITED plus two tape-limited permissions, so it is true whenever
     * isUsQuoteLimited is.
     */
    fun isUsLv2Limited(): Boolean {
        return hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED) ||
                hasPermission(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW_LIMITED) ||
                hasPermission(AccountPermission.US_STOCK_LV2_TAPE_ARCA_LIMITED)
    }

    fun isAQuoteLv0(): Boolean = hasPermission(AccountPermission.A_STOCK_QUOTE_LV0)

    fun isAuLv2Limited(): Boolean {
        return hasPermission(AccountPermission.AU_STOCK_QUOTE_LV2_LIMITED)
    }

    private fun hasBuyOrPromoteQuote(): Boolean {
        return hkQuoteType == QUOTE_TYPE_BUY || hkQuoteType == QUOTE_TYPE_COUPON
    }

    fun isOptionTradePermitted(): Boolean {
        return hasPermission(AccountPermission.US_OPTION_TRADE)
                || hasPermission(AccountPermission.US_OPTION_TRADE_LV1)
                || hasPermission(AccountPermission.US_OPTION_TRADE_LV2)
                || hasPermission(AccountPermission.US_OPTION_TRADE_LV3)
                || hasPermission(AccountPermission.US_OPTION_TRADE_LV4)
    }

    /**
     * This is an exact string match of the enum's toString against the merged list.
     */
    fun hasPermission(p: AccountPermission) =
        getPermission()?.contains(p.toString()) ?: false

    /**
     * The key is the exchange code directly followed by the permission's string; a null exchange
     * code gives false.
     */
    fun hasFuturePermission(exchangeCode: String?, p: AccountPermission) =
        exchangeCode?.let { getPermission()?.contains("$it$p") } ?: false

    /**
     * This is a substring match, so any exchange prefix or level suffix around the text qualifies.
     */
    fun hasAnyFuturePermission(): Boolean = getPermission()?.any {
        it.contains("FuturesQuoteLv")
    } ?: false

    fun setAccountInfo(customerId: String, accountExtraInfo: AccountExtraInfo) {
        actualStatus?.setAccountInfo(customerId, accountExtraInfo)
    }

    /**
     * Only a strictly lower version counts as expired; equal versions or a null argument give
     * false.
     */
    fun isExpired(accountStatus: AccountStatus?): Boolean {
        return if (accountStatus != null) {
            version < accountStatus.version
        } else false
    }

    /**
     * When external is null, this does nothing.
     */
    fun setSignETF(value: Boolean) {
        external?.signEtf = value
    }

    companion object {
        const val MAINLAND_CHINA = "CHN"
        @JvmStatic
        fun fromJson(json: String): AccountStatus? {
            return GsonHelper.fromJson(json, AccountStatus::class.java)
        }

        const val QUOTE_TYPE_BUY = "buy"
        const val QUOTE_TYPE_COUPON = "coupon"
    }

    fun copy(): AccountStatus {
        // A round trip through JSON gives a separate object graph. The !! operators throw if
        // serialization or parsing yields null, and the transient cache starts empty in the copy.
        return fromJson(GsonHelper.toJson(this)!!)!!
    }

    /**
     * 权限是否发生了改变
     */
    fun isPermissionChanged(newAccountPermissions: List<String>?): Boolean {
        // This is false whenever either side is empty, so losing all permissions is not reported.
        // Lists are compared as sets: ["A","B"] against ["B","A","A"] gives false.
        val permission = getPermission()
        return !permission.isNullOrEmpty() && !newAccountPermissions.isNullOrEmpty() &&
                permission.toHashSet() != newAccountPermissions.toHashSet()
    }

    /**
     * 期货维度行情权限集合
     */
    private fun getFutureQuotePermissionAll(): MutableList<String>? {
        // This keeps merged entries ending in any futures quote level, in their original order,
        // with exchange prefixes intact.
        val permissions = getPermission() ?: return null
        // 取期货权限
        return mutableListOf<String>().also { futureQuotePermission ->
            permissions.forEach {
                if (it.endsWith(AccountPermission.FUT_QUOTE_LV0.toString()) ||
                    it.endsWith(AccountPermission.FUT_QUOTE_LV1.toString()) ||
                    it.endsWith(AccountPermission.FUT_QUOTE_LV1_PLUS.toString()) ||
                    it.endsWith(AccountPermission.FUT_QUOTE_LV1_LIMITED.toString()) ||
                    it.endsWith(AccountPermission.FUT_QUOTE_LV2.toString()) ||
                    it.endsWith(AccountPermission.FUT_QUOTE_LV2_LIMITED.toString())
                ) {
                    futureQuotePermission.add(it)
                }
            }
        }
    }

    /**
     * 行情权限是否有变化
     */
    fun isQuotePermissionChanged(accountStatus: AccountStatus?) =
        !CollectionUtil.equals(quotePermissions, accountStatus?.quotePermissions)

    /**
     * Both sides are filtered with getFutureQuotePermissionAll before comparison; a null argument
     * passes null as the second list.
     */
    fun isFutureQuotePermissionChanged(accountStatus: AccountStatus?) =
        !CollectionUtil.equals(getFutureQuotePermissionAll(), accountStatus?.getFutureQuotePermissionAll())

    /**
     * 港股行情权限升降级
     */
    fun isHkQuotePermissionChanged(accountStatus: AccountStatus?): Boolean {
        return permissionXor(AccountPermission.HK_STOCK_QUOTE_LV2, accountStatus) ||
                permissionXor(AccountPermission.HK_STOCK_QUOTE_LV2_LIMITED, accountStatus)
    }

    fun isAuQuotePermissionChanged(accountStatus: AccountStatus?): Boolean {
        return permissionXor(AccountPermission.AU_STOCK_QUOTE_LV2_LIMITED, accountStatus)
    }

    fun isUsQuotePermissionChanged(accountStatus: AccountStatus?): Boolean {
        return permissionXor(AccountPermission.US_STOCK_QUOTE_LIMITED, accountStatus) ||
                permissionXor(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW_LIMITED, accountStatus) ||
                permissionXor(AccountPermission.US_STOCK_LV2_TAPE_ARCA_LIMITED, accountStatus) || permissionXor(
            AccountPermission.US_STOCK_LV2_TAPE_ARCA, accountStatus
        )
    }

    /**
     * This is true when exactly one side holds the permission, and a null accountStatus counts as
     * not holding it. If this object has HK_STOCK_QUOTE_LV2 and the other is null, the result is
     * true xor false, which is true.
     */
    private fun permissionXor(
        permission: AccountPermission,
        accountStatus: AccountStatus?
    ): Boolean {
        return hasPermission(permission).xor(accountStatus?.hasPermission(permission) == true)
    }

    // Property forms of the getter functions above, for Kotlin callers that read them as
    // properties (the JVM names differ so Java keeps calling getCustomerId() etc.).
    val customerId: String
        @JvmName("customerIdValue") get() = getCustomerId()
    val accountCloseStatus: String
        @JvmName("accountCloseStatusValue") get() = getAccountCloseStatus()
    val accountNo: String?
        @JvmName("accountNoValue") get() = getAccountNo()
    val country: String?
        @JvmName("countryValue") get() = getCountry()
    val mixedCurrentStatus: IStatus?
        @JvmName("mixedCurrentStatusValue") get() = getMixedCurrentStatus()
    val actualCurrentStatus: Status2?
        @JvmName("actualCurrentStatusValue") get() = getActualCurrentStatus()
    val contraStatus: Status2?
        @JvmName("contraStatusValue") get() = getContraStatus()
    val actualAccountList: List<Status2>?
        @JvmName("actualAccountListValue") get() = getActualAccountList()
}
