/*
 * Describes one trading account: its identifiers, type, license, link relation, FA and CONTRA
 * markers, and an optional AccountExtraInfo that supplies most capability flags. Display name,
 * name suffix and broker flags are worked out from these fields. The ND, FD and BS results are
 * overridden when the app runs as TradeUp. Flags read from a missing AccountExtraInfo fall back to
 * false, except isMarsco and isIndividual, which fall back to true. The companion object builds
 * instances from JSON, from an Account or as a CONTRA placeholder, and orders lists by account
 * weight and then _index.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

/**
 * 账户状态
 */

class Status2 : IStatus() {
    override var customerId: String? = null
    override var accountId: String? = null
    override var accountType: String? = null
    override var license: String? = null
    override var status: TradeAccountStatus = TradeAccountStatus.UNACCOUNT
    var relationType: String? = null
    var isLink: Int = 0
    var isLinkFA: Int = 0               // 是否接口返回为 FA
    var accountAliasFA: String? = null     // FA 账户名
    var ibAccount: String? = null     // IB 名
    var accountNature: String? = null // contra_account --> Cash Booster [CONTRA 账户]

    var hasTradePermission: Int = HAS_TRADE_PERMISSION
    var _index: Int = 0                 // 索引，用于排序
    var accountExtraInfo: AccountExtraInfo? = null

    /**
     * An FA alias is used only when non-empty. An FA account with an empty alias falls through to
     * the CONTRA check and then to null.
     */
    override val name: String?
        get() {
            // FA 和 CONTRA 账户名比较特殊
            if (isFA) {
                if (!accountAliasFA.isNullOrEmpty()) {
                    return accountAliasFA
                }
            }
            if (isContra) {
                return ResourceUtil.getString(R.string.mobile_comm_common_cash_boost_acc)
            }

            return null
        }

    override val accountNameSuffixId: String?
        get() {
            // A non-empty IB name replaces whatever suffix the base class would give.
            if (!ibAccount.isNullOrEmpty()) {
                return ibAccount
            }

            return super.accountNameSuffixId
        }

    override val isIbNd: Boolean
        get() {
            // Under TradeUp, Marsco accounts never count as ND. Because isMarsco is true when
            // accountExtraInfo is null, a status without extra info also reports false here.
            if (KernelService.getAndroidService().isTradeUp && isMarsco) {
                return false
            }
            return super.isIbNd
        }

    override val isIbFd: Boolean
        get() {
            if (KernelService.getAndroidService().isTradeUp && isMarsco) {
                return false
            }
            return super.isIbFd
        }

    override val isBs: Boolean
        get() {
            // Under TradeUp, BS simply mirrors isMarsco, so a status with no extra info counts as
            // BS.
            return if (KernelService.getAndroidService().isTradeUp) {
                isMarsco
            } else super.isBs
        }
    
    /**
     * 复制另一个状态的账户扩展信息
     */
    fun copyAccountInfo(status: Status2?) {
        // Existing extra info is kept when the other status is null or has none.
        if (status?.accountExtraInfo != null) {
            accountExtraInfo = status.accountExtraInfo
        }
    }

    val isCashAccount: Boolean
        get() = accountExtraInfo?.accountCapabilities == "CASH"

    val accountCapabilities: String
        get() = accountExtraInfo?.accountCapabilities ?: ""

    // 是否可以打开 Omnibus Tab
    val isOpenOmnibusAvailable: Boolean
        get() = accountExtraInfo?.isOpenOmnibusAvailable().orFalse()

    // 是否可以打开 ContraTab
    val isOpenContraAvailable: Boolean
        get() = accountExtraInfo?.isOpenContraAvailable().orFalse()

    // 是否可以打开 ib Tab
    val isOpenIbAvailable: Boolean
        get() = accountExtraInfo?.ibAvailable == true

    val isNdAccountTradeLimited:Boolean
        get() = if (accountExtraInfo?.isNd == true && accountExtraInfo?.hasTradePermission == false) {
            true
        } else {
            false
        }

    fun hasTradePermission():Boolean {
        // Only the exact value 1 grants permission, so 0 or 2 both give false; new instances start
        // with permission.
        return hasTradePermission == HAS_TRADE_PERMISSION
    }

    val accountCloseStatus:String?
        get() = accountExtraInfo?.closeStatus

    val accountNo: String
        get() = accountExtraInfo?.brId ?: ""

    override val isFA: Boolean
        get() = isLinkFA != 0

    // 判断是否为 CONTRA 账户
    override val isContra: Boolean
        get() = ACCOUNT_NATURE_CONTRA == accountNature

    val isMarsco: Boolean
        get() = accountExtraInfo?.isMarsco ?: true

    val isIndividual:Boolean
        get() = accountExtraInfo?.isIndividual ?: true

    val country:String?
        get() = accountExtraInfo?.country

    override val isRelationTypeCustomer: Boolean
        get() = isLink == 1 && RELATION_TYPE_CUSTOMER == relationType

    override val isRelationTypeClient: Boolean
        get() = isLink == 1 && RELATION_TYPE_CLIENT == relationType

    override val isLinkCustomerOrClient: Boolean
        get() = isLink == 1 && (RELATION_TYPE_CLIENT == relationType || RELATION_TYPE_CUSTOMER == relationType)

    companion object {

        const val HAS_TRADE_PERMISSION:Int = 1
        const val ACCOUNT_NATURE_CONTRA = "contra_account"
        const val RELATION_TYPE_CLIENT = "CLIENT"
        const val RELATION_TYPE_CUSTOMER = "CUSTOMER"
        @JvmStatic
        var URL_OPEN_ACCOUNT = ""

        @JvmStatic
        fun fromJson(json: String?): Status2 = GsonHelper.fromJson(json, Status2::class.java) ?: defaultStatus()

        @JvmStatic
        fun defaultStatus(): Status2 {
            return Status2()
        }

        @JvmStatic
        fun generateStatus(account: Account): Status2 {
            val status = Status2()
            status.accountType = account.type
            return status
        }

        @JvmStatic
        fun generateContraStatus(): Status2 {
            val status = Status2()
            status.accountType = Account.OMNIBUS.type
            status.accountNature = ACCOUNT_NATURE_CONTRA
            return status
        }

        @JvmStatic
        fun sort(accounts: MutableList<Status2>?): MutableList<Status2>? {
            // Sorts in place and returns the same list; a null list is returned unchanged. For
            // example, weights 2 and 5 give -3, so lhs comes first.
            accounts?.sortWith(Comparator { lhs, rhs ->
                val accountLhs = lhs.account
                val accountRhs = rhs.account
                // A status without an account gets Int.MAX_VALUE, which places it after accounts
                // with an ordinary weight.
                val weightA = if (accountLhs != null) accountLhs.weight else Int.MAX_VALUE
                val weightB = if (accountRhs != null) accountRhs.weight else Int.MAX_VALUE
                if (weightA != weightB) {
                    weightA - weightB
                } else lhs._index - rhs._index
            })

            return accounts
        }
    }

    // ---- call forms
    @JvmName("getAccountExtraInfoFn")
    fun getAccountExtraInfo(): AccountExtraInfo? = accountExtraInfo
}
