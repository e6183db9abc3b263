/*
 * Builds the parameter map for a contract's P&L trade history: contract fields, the
 * include_derivatives flag, the last loaded order id and the cost method, plus an indexed block of
 * fields per leg for a multi-leg position.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import kotlin.math.abs

class PnlTradeHistoryRequest(
    val contract: IBContract,
    val position: Holding? = null,
) {
    fun getParams(includeDerivatives: Boolean, orderDetails: List<OmnibusTradeDetail>): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("sec_type", contract.secTypeString)
            when (contract.isMLEG) {
                false -> put("symbol", contract.symbol)
                else -> {}
            }
            when (contract.isOption || contract.isWI) {
                true -> {
                    put("expiry", contract.expiry)
                    put("strike", contract.strikeDouble.toString())
                    put("right", contract.rightString)
                }
                else -> {
                }
            }
            put("include_derivatives", includeDerivatives)
            // Empty orderDetails, or a null id on its last item, leaves last_order_id out.
            orderDetails.lastOrNull()?.orderId?.let { put("last_order_id", it) }
            put("cost_basic_method", PositionSettingsModel.getCostAlgo(SegType.fromContract(contract)).param)
            // Only a multi-leg position adds leg fields, with keys such as contracts[0].symbol,
            // then contracts[1].symbol, and so on.
            position?.takeIf { it.isMLEG }?.let { position ->
                position.legPositions?.forEachIndexed { index, h ->
                    val key = "contracts[$index]."
                    put(key + "symbol", h.symbol)
                    put(key + "expiry", h.expiry)
                    put(key + "strike", h.strike)
                    put(key + "right", h.right.toString())
                    // Action comes from the sign of the leg's position: zero or more is BUY,
                    // negative is SELL.
                    put(key + "action", (if (h.position >= 0) OrderOrientation.BUY else OrderOrientation.SELL).toString())
                    put(key + "secType", h.secType.value)
                    // Ratio divides the leg's scaledPosition by the combo's, truncates, and takes
                    // the absolute value; e.g. leg -4 over combo 2 gives 2.
                    put(key + "ratio", abs((h.scaledPosition / position.scaledPosition).toInt()))
                }
                position.comboType?.let { put("combo_type", it) }
            }
        }
    }
}
