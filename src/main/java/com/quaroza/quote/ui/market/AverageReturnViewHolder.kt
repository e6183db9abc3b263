/*
 * Binds a crypto card with a title, a single-choice selector and a detail row showing logo, name,
 * currency, latest price, change ratio and a thumbnail chart. The one-argument bindData builds the
 * selector from a CryptoDataResponse. Picking a choice hands the matching CryptoBriefData to
 * onChoiceChangedListener. The detail row is filled separately by the two-argument bindData from a
 * contract and its candles.
 */
package com.quaroza.quote.ui.market

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatPrice
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.market.R
import com.quaroza.stock.ui.widget.SingleChoiceView2
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.utils.StockLogoHelper

class AverageReturnViewHolder(
        private val view: View
) {

    private val title: TextView = view.findViewById(R.id.text_title)
    private val singleChoiceView: SingleChoiceView2 = view.findViewById(R.id.single_choice_average_return)

    private val logo: ImageView = view.findViewById(R.id.logo)
    private val name: TextView = view.findViewById(R.id.text_stock_name)

    private val changeRatioView: TextView = view.findViewById(R.id.text_change_ratio)
    private val latestPriceView: TextView = view.findViewById(R.id.text_latest_price)
    private val thumbChart: ThumbTimeChart = view.findViewById(R.id.thumb_chart)
    private val currency: TextView = view.findViewById(R.id.text_currency_name)

    /**
     * Renames the generated setter on the JVM, so it does not clash with the explicit
     * setOnChoiceChangedListener function, which has the same signature.
     */
    @set:JvmName("assignOnChoiceChangedListener")
    var onChoiceChangedListener: ((cryptoBriefData: CryptoBriefData) -> Unit)? = null
    fun setOnChoiceChangedListener(value: ((cryptoBriefData: CryptoBriefData) -> Unit)?) {
        this.onChoiceChangedListener = value
    }

    fun bindData(data: CryptoDataResponse?) {
        view.visibleOrGone(data != null)
        if (data != null) {
            title.text = data.name
            data.data?.let { list ->
                singleChoiceView.data = list.map { it.name ?: "" }
                singleChoiceView.setOnChoiceChangedListener(object : SingleChoiceView2.OnChoiceChangedListener {
                    override fun onChoiceChanged(pos: Int) {
                        // The receiver captures the list from this bind; a later bind installs a
                        // new receiver with the new list.
                        onChoiceChangedListener?.invoke(list[pos])
                    }
                })
            }
        }
    }

    fun bindData(contract: Contract?, candleData: CandleData?) {
        // A null contract leaves the previous logo, name and currency in place.
        if (contract != null) {
            StockLogoHelper.displayLogo(contract, logo)
            name.text = contract.nameCN
            currency.text = contract.cryptoCurrency
        }

        candleData?.entries?.let { entries ->
            if (entries.isNullOrEmpty()) return
            val first = entries.first().close
            val last = entries.last().close
            val later = last
            val list = entries.map { it.close.toDouble() }
            // The color follows the sign of the change over the whole period and is shared by the
            // ratio text and the chart.
            val topColor = ColorConfigs.getColor(later - first)
            val bottomColor = ResourceUtil.getColorFromTheme(view.context, R.attr.colorA1)
            // The ratio is relative to the first close. For example, a first close of 100 and a
            // last close of 110 give (110 - 100) / 100 = 0.1.
            changeRatioView.text = NumberUtil.doubleToSignPercentageString((later - first) / first)
            changeRatioView.setTextColor(topColor)
            // The Boolean returned by setSymbol decides whether the chart is shown.
            thumbChart.setSymbol(list, entries.size, topColor, intArrayOf(topColor, bottomColor)).let {
                thumbChart.visibleOrGone(it)
            }

            latestPriceView.text = last.toDouble().formatPrice()
        }
    }
}
