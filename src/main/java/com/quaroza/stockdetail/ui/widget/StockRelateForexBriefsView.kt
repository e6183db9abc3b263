/*
 * A horizontal row, hidden until bound, that shows a related forex pair's name, latest price,
 * absolute change and signed percentage change. All three numbers share one color, chosen by the
 * sign of the change. bindDataToView fills the texts and makes the row open that pair's detail
 * page. Detaching from the window hides the row again, so it shows only after being bound again.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stockdetail.R

class StockRelateForexBriefsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvForexName by lazyFind<TextView>(R.id.tv_forex_name)
    private val tvPrice by lazyFind<TextView>(R.id.tv_price)
    private val tvUpsAndDowns by lazyFind<TextView>(R.id.tv_ups_and_downs)
    private val tvQuoteChange by lazyFind<TextView>(R.id.tv_quote_change)

    init {
        visibility = View.GONE
        orientation = HORIZONTAL
        setPadding(
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_15),
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_10),
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_15),
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_10)
        )
        LayoutInflater.from(context).inflate(R.layout.layout_relate_forex_briefs, this)
    }


    fun bindDataToView(relateForexBrief: StockDetail.RelateForexBrief) {
        // The click builds a FOREX contract from the brief's symbol and name rather than using a
        // contract object kept in the brief.
        setOnClickListener {
            val contract = IBContract(relateForexBrief.symbol, relateForexBrief.name)
            contract.secType = SecType.FOREX
            Navigations.startStockDetail(context, contract)
        }
        visibility = View.VISIBLE
        tvForexName.text = relateForexBrief.name
        // Positive prices are used as they are; non-positive ones are formatted at maxScale and
        // parsed back to a double.
        val quote = if (relateForexBrief.latestPrice > 0.0) relateForexBrief.latestPrice else NumberUtil.formatPrice(relateForexBrief.latestPrice, relateForexBrief.maxScale, relateForexBrief.maxScale).toDouble()
        val preClose = if (relateForexBrief.preClose > 0.0) relateForexBrief.preClose else NumberUtil.formatPrice(relateForexBrief.preClose, relateForexBrief.maxScale, relateForexBrief.maxScale).toDouble()

        tvPrice.text = (NumberUtil.formatPrice(relateForexBrief.latestPrice, relateForexBrief.maxScale, relateForexBrief.maxScale))
        tvUpsAndDowns.text = NumberUtil.formatPrice(quote - preClose, relateForexBrief.maxScale, relateForexBrief.maxScale)
        // The ratio is rounded to maxScale before being shown as a signed percentage; for example,
        // quote 7.20, preClose 7.10 and maxScale 4 give 0.01408…, rounded to 0.0141.
        tvQuoteChange.text = NumberUtil.doubleToSignPercentageString(NumberUtil.formatPrice((quote - preClose) / preClose, relateForexBrief.maxScale, relateForexBrief.maxScale).toDouble())
        val delta = (quote - preClose) / preClose

        var textColor = 0
        // Zero change takes the rising color; a NaN delta matches neither branch and leaves
        // textColor at 0.
        when {
            delta >= 0 -> {
                textColor = ColorConfigs.getColor(1.0)
            }
            delta < 0 -> {
                textColor = ColorConfigs.getColor(-1.0)
            }
        }
        tvPrice.setTextColor(textColor)
        tvUpsAndDowns.setTextColor(textColor)
        tvQuoteChange.setTextColor(textColor)
    }

    /**
     * Hides the row on detach, so a reattached view stays hidden until bindDataToView runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.GONE
    }

}
