/*
 * Fills one contract trade record row from ContraRecordData: number, trade date, side, quantity
 * with price, amount and fees. Buy and sell sides get a colored label and a quantity@price line.
 * Any other side is shown as a cash repayment with an empty price line.
 */
package base.stock.trade.ui.contra.outstandingcontract

import android.view.View
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.contra.ContraRecordData
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder

class ContractRecordHolder (itemView: View) : SimpleViewHolder(itemView) {

    private val id = itemView.findViewById<TextView>(R.id.txt_id)
    private val date = itemView.findViewById<TextView>(R.id.txt_date)
    private val side = itemView.findViewById<TextView>(R.id.txt_side)
    private val priceAndQuantity = itemView.findViewById<TextView>(R.id.txt_price_and_quantity)
    private val amount = itemView.findViewById<TextView>(R.id.txt_amount)
    private val fees = itemView.findViewById<TextView>(R.id.txt_fees)

    fun bindData(item: ContraRecordData) {

        id.text = item.contraNo

        // The trade date is always formatted in the America/New_York zone, whatever zone the
        // device uses.
        date.text = TimeUtil.toDate(item.tradeDate, "America/New_York")

        // Prices of 1.0 or more use two decimals, and lower or missing prices use four; for
        // example 12.3 gets scale 2, while 0.5 and null (read as 0.0) get scale 4.
        val scale = if ((item.price ?: 0.0) >= 1.0) 2 else 4

        when {
            // The suffix match ignores case, so sides ending in Buy or BUY both take this branch.
            item.side.endsWith("buy", true) -> {
                side.setText(R.string.common_buy_1)
                side.setTextColor(ColorConfigs.getColor(true))
                // The quantity is truncated to an Int, so 100.0 shows as 100 before the @, and a
                // null quantity shows as --.
                priceAndQuantity.text = "${item.quantity?.let { it.toInt() } ?: "--"}@${NumberUtil.formatNumber(item.price ?: Double.NaN, scale, scale)}"
            }
            item.side.endsWith("sell", true) -> {
                side.setText(R.string.common_sell_2)
                side.setTextColor(ColorConfigs.getColor(false))
                priceAndQuantity.text = "${item.quantity?.let { it.toInt() } ?: "--"}@${NumberUtil.formatNumber(item.price ?: Double.NaN, scale, scale)}"
            }
            else -> {
                side.setText(R.string.mobile_comm_common_cash_repay)
                side.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB1))
                priceAndQuantity.text = ""
            }
        }

        amount.text = NumberUtil.formatPrice(item.amount, 2, 2)
        amount.setTextColor(ColorConfigs.getColor(item.amount))
        fees.text = NumberUtil.formatPrice(item.fees ?: Double.NaN, 2, 2)


    }
}
