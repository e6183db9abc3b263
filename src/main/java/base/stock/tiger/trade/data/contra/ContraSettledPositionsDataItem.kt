/*
 * Describes one settled contra position in which every field may be null, and turns its type
 * string into a display string resource by matching it against the companion's constants;
 * offsetOrderId defaults to null, so callers may leave it out.
 */
package base.stock.tiger.trade.data.contra

import base.stock.tiger.trade.R

data class ContraSettledPositionsDataItem(
        val contraNo: String?,
        val market: String?,
        val exchange: String?,
        val symbol: String?,
        val currency: String?,
        val name: String?,
        val amount: Double?,
        val settledDate: Long?,
        val type: String?,
        val contraTradeId: String?,
        val offsetOrderId: String? = null
) {
    companion object {
        /**
         * The stored value is LOSS_CASH_OFFSET, so only a type of exactly that string maps to the
         * loss resource in typeStringRes.
         */
        const val TYPE_LOSS = "LOSS_CASH_OFFSET"
        const val TYPE_GAIN = "GAIN"
        const val TYPE_POSITION_OFFSET = "POSITION_OFFSET"
        const val TYPE_CASH_OFFSET = "CASH_OFFSET"
    }

    // String resource for the settlement type, 0 when the type is unknown
    val typeStringRes: Int
        get() = when (type) {
            TYPE_LOSS -> R.string.mobile_comm_common_contra_loss
            TYPE_GAIN -> R.string.mobile_comm_common_contra_gain
            TYPE_POSITION_OFFSET -> R.string.mobile_comm_common_sell_securities
            TYPE_CASH_OFFSET -> R.string.mobile_comm_common_buy_securities
            else -> 0
        }
}
