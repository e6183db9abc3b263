/*
 * Enumerates account segments and maps each one to localized text through ResourceUtil, with
 * crypto labels taken from DigiccyUtils. Companion factories build a segment from a string, a
 * Contract or a Region. The one-argument fromString, fromContract and fromRegion fall back to SEC
 * when nothing else matches. CONSOLIDATED gives empty text in every label method.
 */
package base.stock.data

import base.stock.R
import base.stock.data.contract.Contract
import base.stock.tools.DigiccyUtils
import base.stock.tools.ResourceUtil

enum class SegType {
    SEC,
    FUT,
    DIGI,
    FUND,
    CONSOLIDATED;

    val isSec: Boolean
        get() = SEC == this

    val isFut: Boolean
        get() = FUT == this

    val isDigi: Boolean
        get() = DIGI == this

    val isFund: Boolean
        get() = FUND == this

    fun getAccountName(): String {
        return when (this) {
            FUT -> ResourceUtil.getString(R.string.mobile_comm_common_future_account)
            SEC -> ResourceUtil.getString(R.string.mobile_comm_common_security_account)
            DIGI -> ResourceUtil.getString(DigiccyUtils.digiccyNameRes)
            FUND -> ResourceUtil.getString(R.string.common_fund_account)
            CONSOLIDATED -> ""
        }
    }

    /**
     * Picks demo or prime text by isPaper; FUND ignores the flag, and DIGI gives empty text for
     * paper accounts.
     */
    fun getAccountNameWithStd(isPaper: Boolean): String {
        return when (this) {
            FUT -> if(isPaper) ResourceUtil.getString(R.string.common_demo_futures_segment) else ResourceUtil.getString(R.string.common_prime_futures_segment)
            SEC -> if(isPaper) ResourceUtil.getString(R.string.common_demo_securities_segment) else ResourceUtil.getString(R.string.common_prime_securities_segment)
            DIGI -> if(isPaper) "" else ResourceUtil.getString(DigiccyUtils.primeDigiccyNameRes)
            FUND -> ResourceUtil.getString(R.string.common_prime_funds_segment)
            CONSOLIDATED -> ""
        }
    }

    fun getName(): String {
        return when (this) {
            FUT -> ResourceUtil.getString(R.string.common_futures)
            SEC -> ResourceUtil.getString(R.string.common_securities)
            DIGI -> ResourceUtil.getString(DigiccyUtils.digiccyNameRes)
            FUND -> ResourceUtil.getString(R.string.common_fund_2)
            CONSOLIDATED -> ""
        }
    }

    companion object {
        @JvmStatic
        fun fromString(type: String?): SegType {
            // Null, empty or unknown text becomes SEC, so "digi" gives DIGI but "x" gives SEC.
            return fromString(type, null) ?: SEC
        }

        @JvmStatic
        fun fromString(type: String?, defType: SegType?): SegType? {
            // Null or empty text returns defType without scanning the values.
            if (type.isNullOrEmpty()) {
                return defType
            }
            // Matches enum names ignoring case, so "fut" yields FUT; unmatched text returns
            // defType, which may be null.
            return values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: defType
        }

        @JvmStatic
        fun fromContract(contract: Contract?) = when {
            contract == null -> SEC
            contract.isFund -> FUND
            contract.isDigiccy -> DIGI
            contract.isFuture -> FUT
            else -> SEC
        }

        @JvmStatic
        fun fromRegion(region: Region?) = when {
            region == null -> SEC
            region == Region.MF -> FUND
            region == Region.CC -> DIGI
            region == Region.FUT -> FUT
            else -> SEC
        }
    }
}
