/*
 * Sorts a contract into a market or product group for quantity shortcuts and maps each group to a
 * display label. fromContract and fromString produce a type, and textRes/text turn it into a
 * string resource or its resolved text. Input that matches nothing falls back to US.
 */
package base.stock.trade.ui.placeorder

import androidx.annotation.StringRes
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.data.IBContract
import kotlin.jvm.JvmStatic

enum class QuantityShortcutType {
    FUTURE, WIOrOption, DIGI, US, HK, CN, AU, NZ, SG, UK;

    @StringRes
    fun textRes() = when(this){
        FUTURE -> R.string.common_futures
        US -> R.string.common_us
        HK -> R.string.common_hk
        CN -> R.string.common_cn
        SG -> R.string.common_sg
        DIGI -> R.string.common_cryptos_1
        AU -> R.string.common_au
        NZ -> R.string.common_nz_1
        UK -> R.string.common_lon
        WIOrOption -> R.string.mobile_comm_common_derivatives
        else -> R.string.common_us
    }

    fun text() = ResourceUtil.getString(textRes())

    companion object {
        // Checks run top to bottom, so derivative flags come before market: an option on a US
        // contract gives WIOrOption, and a future gives FUTURE before any region is tested. A
        // contract that matches no check gives US.
        fun fromContract(contract: IBContract) = when {
            contract.isOption() || contract.isWI() || contract.isMLEG() -> WIOrOption
            contract.isFuture() -> FUTURE
            contract.isDigiccy() -> DIGI
            contract.isCn() -> CN
            contract.isUs() -> US
            contract.isHk() -> HK
            contract.isUk() -> UK
            contract.isSi() -> SG
            contract.isAu() -> AU
            contract.isNz() -> NZ
            else -> US
        }

        @JvmStatic
        fun fromString(s: String?) = values().firstOrNull {
            it.name.equals(s, ignoreCase = true)
        } ?: US
    }

}
