/*
 * Turns an optional contract into the query map for a P&L component request, or null when there is
 * no contract, adding symbol, option terms, the segment's cost algorithm and an optional quote
 * type.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.network.api.TradeApi
import com.quaroza.kernel.data.IBContract

class PnlComponentRequest(
    val contract: IBContract?,
) {
    fun toMap(): Map<String, String>? {
        contract ?: return null
        return mutableMapOf<String, String>().apply {
            put("sec_type", contract.secTypeString)
            // Multi-leg contracts send no symbol.
            when (contract.isMLEG) {
                false -> put("symbol", contract.symbol)
                else -> {}
            }
            when (contract.isOption || contract.isWI) {
                true -> {
                    put("expiry",contract.expiry)
                    put("strike", contract.strike)
                    put("right", contract.rightString)
                }
                else -> {
                }
            }
            val costAlgo = PositionSettingsModel.getCostAlgo(SegType.fromContract(contract))
            put("position_cost_type", costAlgo.value)
            // quote_type is sent only when TradeApi returns a non-empty value; otherwise the key
            // is left out.
            TradeApi.getQuoteTypePnl()?.takeIf {
                it.isNotEmpty()
            }?.let { put("quote_type", it) }
        }
    }
}
