/*
 * Describes one outstanding contra entry: its instrument, amount, quantity, trade, force-selling
 * and due dates, type and side. The companion maps the two type codes to localized labels through
 * ResourceUtil. hasPosition is true only for CONTRACT rows.
 */
package base.stock.tiger.trade.data.contra

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

data class ContraOutStandingsDataItem(
    val contraNo: String?,
    val market: String?,
    val exchange: String?,
    val symbol: String?,
    val name: String?,
    val amount: Double?,
    val quantity: Double?,
    val currency: String?,
    var tradeDate: Long?, //交易日
    var forceSellingDate: Long?, //强制平仓日
    var dueDate: Long?, //到期日
     val type: String?, //合约类型
    val side: String?, //合约方向
    val interestDate: Long? = null, //计息日
    val offsetOrderId: String? = null //订单号
) {
    companion object {
        const val TYPE_CONTRACT = "CONTRACT" //买入合约
        const val TYPE_CONTRA = "CONTRA" //合约损益

        /**
         * Any code other than the two constants, including null, yields null, so callers must
         * handle a missing label.
         */
        fun getTypeName(type: String?): String? {
            return when (type) {
                TYPE_CONTRACT -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_buy_contract)
                }
                TYPE_CONTRA -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_contra_loss)
                }
                else -> null
            }
        }
    }

    /**
     * CONTRA, unknown and null types all return false.
     */
    fun hasPosition(): Boolean {
        return type == TYPE_CONTRACT
    }
}
