package com.quaroza.kernel.data.fund

import base.stock.data.Region
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract

/**
 * A fund in a fund ranking (or a ranking a fund is in): the fund's code / currency / name, the
 * ranking's name and the fund's place in it, and the ranked value.
 */
data class RankItem(
    val code: String = "",
    val currency: String = "",
    val name: String? = null,
    val symbol: String? = null,
    val rankName: String? = null,
    val rankType: String? = null,
    val rank: Int = 0,
    val total: Int = 0,
    val value: Double = Double.NaN,
) {
    /** The fund as a contract: symbol "CODE.CURRENCY" in the mutual-fund market, like FundDetail.toContract. */
    fun toContract(): IBContract {
        val contract = IBContract(symbol ?: "$code.$currency", name, Region.MF)
        contract.secType = SecType.FUND
        return contract
    }
}
