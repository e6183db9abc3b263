/*
 * Models a paper-trading account read from and written to JSON through Gson. Derived flags come
 * from the trade-permission list, the template id and the capability string. The copy constructor
 * and the companion `get` build a field-by-field copy with its own permission list. Companion
 * helpers turn single accounts and lists into JSON and back through GsonHelper.
 */
package com.quaroza.kernel.data.account

import android.text.TextUtils

import base.stock.tools.GsonHelper
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.KernelService

import kotlin.jvm.JvmStatic

class VirtualAccount() : IVirtualItem() {
    /** Display name; may be set locally (e.g. "Demo account" for an unopened one). */
    @SerializedName("name")
    override var name: String? = null
    var description: String? = null
    /**
     * Returned as accountId below.
     */
    @SerializedName("account_id_str")
    var accountIdStr: String? = null
    /**
     * 可否重置
     */
    var resettable: Boolean = false
    @SerializedName("myself_url")
    var myselfUrl: String? = null
    @SerializedName("rank_url")
    var rankUrl: String? = null
    var tradable: Boolean = false

    var expired: Boolean = false
    @SerializedName("expiry_time")
    var expiryTime: Long = 0

    /**
     * isNormalVirtualAccount compares this with 10000 or 100; a null value never matches.
     */
    @SerializedName("template_id")
    var templateId: Long? = null
    /**
     * Holds permission names that the is...Tradeable getters compare with the toString() of
     * AccountPermission constants. It starts as an empty list, but JSON can set it to null, and
     * the getters then yield false.
     */
    @SerializedName("trade_permissions")
    var tradePermission: MutableList<String>? = mutableListOf()
    /**
     * 是否是未开户账户（模拟交易）
     */
    var notOpenAccount: Boolean = false

    /**
     * isCash and isMargin compare this with CASH and MARGIN; any other value, null included, makes
     * both false.
     */
    @SerializedName("account_capability")
    var accountCapability: String? = null

    /** A paper account that mirrors an omnibus account; vsOmniText is its tracking label. */
    var isOmnibus: Boolean = false
    var vsOmniText: String? = null

    //通过旧账户的数据拷贝一份新账户
    constructor(account: VirtualAccount) : this() {
        this.name = account.name
        this.description = account.description
        this.accountIdStr = account.accountIdStr
        this.resettable = account.resettable
        this.myselfUrl = account.myselfUrl
        this.rankUrl = account.rankUrl
        this.tradable = account.tradable
        this.expired = account.expired
        this.expiryTime = account.expiryTime
        this.templateId = account.templateId
        // this() has already given tradePermission a fresh empty list, so the source's entries are
        // appended to it instead of sharing the source list. A null or empty source leaves the
        // copy with an empty list, not null.
        if (!CollectionUtil.isEmpty(account.tradePermission)) {
            this.tradePermission?.addAll(account.tradePermission!!)
        }
        this.notOpenAccount = account.notOpenAccount
        this.accountCapability = account.accountCapability
        this.isOmnibus = account.isOmnibus
        this.vsOmniText = account.vsOmniText
    }

    /**
     * Overrides the base-class id with accountIdStr, so a null string gives a null id.
     */
    override val accountId: String?
        get() = accountIdStr

    /**
     * Each permission getter from here on checks the list for one AccountPermission name; a
     * missing name or a null list gives false.
     */
    val isUsOtcTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.US_OTC_TRADE.toString()) ?: false

    val isUsStkTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.US_STOCK_TRADE.toString()) ?: false

    val isUsOptTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.US_OPTION_TRADE.toString()) ?: false

    val isHkStkTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.HK_STOCK_TRADE.toString()) ?: false

    /**
     * Returns false whatever permissions the account holds.
     */
    val isWiTradeable: Boolean
        get() = false

    val isSgStkTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.SG_STOCK_TRADE.toString()) ?: false

    val isAuStkTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.AU_STOCK_TRADE.toString()) ?: false

    /**
     * Futures and fractional shares check the OMNIBUS_-named permissions.
     */
    val isFutureTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.OMNIBUS_FUTURE_TRADE.toString()) ?: false

    val isFracShareTradeable: Boolean
        get() = tradePermission?.contains(AccountPermission.OMNIBUS_FRAC_SHARE_TRADE.toString()) ?: false

    /**
     * Template 10000 marks a normal account when isTradeUp is set, and 100 when it is not; for
     * example, templateId 100 with isTradeUp true gives false.
     */
    val isNormalVirtualAccount: Boolean
        get() = if (KernelService.androidService.isTradeUp){
            templateId != null && templateId == 10000L
        } else {
            templateId != null && templateId == 100L
        }

    fun isCash() = CASH == accountCapability
    fun isMargin() = MARGIN == accountCapability

    val formatExpiredTime: String
        get() = TimeUtil.toDateCN(this.expiryTime)

    companion object {
        /** A copy of [account] (null for null), so the caller may read or change it freely. */
        @JvmStatic
        fun get(account: VirtualAccount?): VirtualAccount? = account?.let { VirtualAccount(it) }

        const val CASH = "CASH" //现金
        const val MARGIN = "MARGIN" //保证金

        // The anonymous TypeToken keeps the List element type, so Gson builds VirtualAccount
        // objects rather than maps.
        @JvmStatic
        fun listFromJson(json: String?): List<VirtualAccount>? {
            return GsonHelper.fromJson(json, object : TypeToken<List<VirtualAccount>>() {}.type)
        }

        @JvmStatic
        fun fromJson(json: String?): VirtualAccount? {
            return GsonHelper.fromJson(json, VirtualAccount::class.java)
        }

        @JvmStatic
        fun listToString(accounts: List<VirtualAccount>?): String? {
            return GsonHelper.toJson(accounts)
        }

        @JvmStatic
        fun toString(account: VirtualAccount?): String? {
            return GsonHelper.toJson(account)
        }

        // An account with a null or empty name counts as empty, whatever its id.
        fun isEmpty(account: VirtualAccount?): Boolean {
            return account == null || TextUtils.isEmpty(account.name)
        }
    }

}
