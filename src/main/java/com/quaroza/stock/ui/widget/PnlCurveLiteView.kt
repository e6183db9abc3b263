/*
 * A vertical compound view shows an option position's maximum profit and maximum loss above a
 * small PnL chart. show fills both labels from the same inputs it then passes to the chart.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R
import com.quaroza.stock.utils.formatCurrency

class PnlCurveLiteView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {

    private val vProfitMaxProfit by lazyFind<TextView>(R.id.profit_max_profit)
    private val vProfitMaxLoss by lazyFind<TextView>(R.id.profit_max_loss)
    private val vPnlCurveChart by lazyFind<PnlCurveChartLite>(R.id.pnl_curve_chart)
    private val vTopDividerLine by lazyFind<View>(R.id.top_divider_line)
    init {
        orientation = VERTICAL
        // Inflating with this as parent attaches the layout's children here, which the lazyFind
        // lookups above rely on.
        LayoutInflater.from(context).inflate(R.layout.view_pnl_curve_lite, this)
    }

    /**
     * Hides or shows the whole view, labels included, not only the chart.
     */
    fun setChartVisibility(show: Boolean) {
        visibleOrGone(show)
    }

    fun isChartVisible() = isVisible

    fun show(currency: String, volume: Double, price: Double, strike: Double, ratio: Double, isCall: Boolean, showTopDividerLine:Boolean) {
        vTopDividerLine.visibleOrGone(showTopDividerLine)
        val currencyInfo: Currency = Currency.getCurrencyByName(currency)
        val balance = PnlCurveChart.getBalance(price, strike, ratio, isCall)
        // Positive volume is a long position, where the worst case is losing the premium. Example:
        // volume 2 at price 1.5 gives a max loss of -3. A long call's profit is shown as
        // unbounded.
        if (volume > 0) {
            vProfitMaxLoss.text = formatCredit(currencyInfo, -volume * price)
            if (isCall) vProfitMaxProfit.text = "+\u221e"
            else vProfitMaxProfit.text = formatCredit(currencyInfo, volume * balance / ratio)
        } else {
            // For a short position the roles swap: the premium is the max profit, for example
            // volume -2 at 1.5 gives +3. A short call's loss is shown as unbounded.
            vProfitMaxProfit.text = formatCredit(currencyInfo, -volume * price)
            if (isCall) vProfitMaxLoss.text = "-\u221e"
            else vProfitMaxLoss.text = formatCredit(currencyInfo, volume * balance / ratio)
        }
        vPnlCurveChart.show(currency, volume, price, strike, ratio, isCall)
    }

    /**
     * Converts the value to a signed number string with a unit, then applies the currency's
     * formatting.
     */
    private fun  formatCredit(currencyInfo: Currency, value: Double) = NumberUtil.doubleToSignedStringWithUnit(value, false).formatCurrency(currencyInfo)

}
