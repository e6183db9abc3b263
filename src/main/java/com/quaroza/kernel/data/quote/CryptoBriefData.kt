/*
 * Holds one crypto quote row and builds display values and an IBContract from it.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.IBContract

data class CryptoBriefData(
    val symbol: String?,
    val name: String?,
    val timestamp: Long?,
    val price: Double?,
    val changeRate: Double?,
    val secType: String?
) {
    /**
     * A null rate becomes NaN here, while changeColor treats null as 0.0.
     */
    val changeRateString: String
        get() = NumberUtil.doubleToSignPercentageString(changeRate ?: Double.NaN)

    fun toContract(): IBContract {
        val ibContract = IBContract(symbol, name)
        // Null timestamp and price become 0, and secType and region are always CC, ignoring the
        // secType field.
        ibContract.timestamp = timestamp ?: 0L
        ibContract.latestPrice = price ?: 0.0
        ibContract.secType = SecType.CC
        ibContract.region = Region.CC
        return ibContract
    }

    val changeColor: Int
        get() {
            val changeRateVal = changeRate ?: 0.0
            return ColorConfigs.getColor(changeRateVal)
        }

}
