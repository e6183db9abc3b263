/*
 * Models extra account details that fromJson maps from JSON field names through Gson, and derives
 * flags from them. The derived flags cover the clearing and category checks, a masked hin value,
 * and whether omnibus or contra accounts can be opened. The opening checks combine bsAvailable,
 * the natures listed in availableAccounts and the ContraTestingDisplay switch read from
 * FeaturesConfigModel. isOpenContraAvailable builds on isOpenOmnibusAvailable.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.model.FeaturesConfigModel

class AccountExtraInfo {

    companion object {

        @JvmStatic
        fun fromJson(json: String): AccountExtraInfo? {
            return GsonHelper.fromJson(json, AccountExtraInfo::class.java)
        }

        const val ACCOUNT_ABILITY_CASH = "CASH"
        const val ACCOUNT_ABILITY_MARGIN = "MARGIN"

        const val CONTRA_ACCOUNT = "contra_account"

        /**
         * 销户申请的流程状态
         */
        @Suppress("unused")
        const val CLOSE_STATUS_APPLY = "PENDING"

        @Suppress("unused")
        const val CLOSE_STATUS_REVOKING = "REVOKING"
    }

    /**
     * 券商
     */
    var clearing: String? = null

    /**
     * 国家
     */
    var country: String? = null

    /**
     * 销户状态
     */
    @SerializedName("close_status")
    var closeStatus: String? = null

    @SerializedName("ib_username")
    var ibUsername: String = ""

    var category: String? = null

    @Suppress("unused")
    var hin: String? = null

    /**
     * 账户能力
     */
    @SerializedName(value = "account_ability", alternate = ["account_capabilities"])
    var accountCapabilities = ""

    @SerializedName("br_id")
    var brId: String? = null

    @SerializedName("bs_available")
    var bsAvailable: Boolean = false

    @SerializedName("ib_available")
    var ibAvailable: Boolean = false

    @SerializedName("has_trade_permission")
    var hasTradePermission: Boolean = false

    @SerializedName("is_nd")
    var isNd: Boolean = false

    @SerializedName("show_nzd")
    var showNzd: Boolean = false

    @SerializedName("available_accounts")
    var availableAccounts: List<AvailableAccount>? = null

    val isMarsco: Boolean
        get() = clearing == "marsco"

    /**
     * 是否是个人账户（否则即为机构账户）
     */
    val isIndividual: Boolean
        get() = "Individual" == category

    /**
     * A null or empty hin is returned unchanged, so callers can still tell "no value" apart from a
     * hidden one. Any other hidden value becomes the same fixed asterisk string whatever its
     * length.
     */
    fun getHin(visible: Boolean): String? {
        if (hin.isNullOrEmpty()) return hin
        return if (visible) hin else "*********"
    }

    /**
     * 只有 contra_account 可用时，由功能开关决定；否则只要 bsAvailable 即可用
     */
    fun isOpenOmnibusAvailable(): Boolean {
        // Worked cases with bsAvailable true: natures [contra_account] only means the feature
        // switch decides; [contra_account, X], [X], an empty list or a null list all give true.
        // With bsAvailable false the result is always false.
        return if (bsAvailable) {
            if (isAccountNatureAvailable(CONTRA_ACCOUNT) && !isAnyAccountNatureAvailableBut(CONTRA_ACCOUNT)) {
                FeaturesConfigModel.isTrue("ContraTestingDisplay")
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Needs a contra_account entry, so the case where contra is the only nature always passes
     * through the feature switch.
     */
    fun isOpenContraAvailable(): Boolean =
        isOpenOmnibusAvailable() && isAccountNatureAvailable(CONTRA_ACCOUNT)

    fun isAccountNatureAvailable(accountNature: String?): Boolean {
        // A null list means no nature is available. A null argument matches entries whose
        // account_nature is null.
        return availableAccounts?.firstOrNull { it.account_nature == accountNature } != null
    }

    fun isAnyAccountNatureAvailableBut(accountNature: String?): Boolean {
        // True when at least one entry has a different nature; a null or empty list gives false.
        return availableAccounts?.firstOrNull { it.account_nature != accountNature } != null
    }

    data class AvailableAccount(val account_nature: String? = null)

}
