/*
 * Renders one row per option-chain line and shows either the call side or the put side, as
 * showType selects, with an optional forecast price and ratio next to the live values. Forecast
 * prices are kept in forecastPriceMap, keyed by the contract's fullSymbol. On each getView the
 * map, showType and hk are passed to LineViewHolder.bindData, which decides whether the forecast
 * views appear for that row.
 */
package com.quaroza.option.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import java.util.HashMap

class OptionChainGuideAdapter(context: Context, var hk:Boolean) : MyArrayAdapter<OptionChain.Line>(context, 0) {

    /**
     * Meant to be CALL or PUT. Any value other than CALL renders the put side. Changing it does
     * not redraw the list by itself.
     */
    var showType = CALL
    var forecastPriceMap = HashMap<String, Double>()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        // Reuses the holder kept in the recycled view's tag. When there is none, a fresh row is
        // inflated and wrapped.
        var holder = view?.tag as LineViewHolder?
        if (holder == null) {
            val v = LayoutInflater.from(context).inflate(R.layout.list_item_chain_guide, parent, false)
            holder = LineViewHolder(v)
        }

        val line = getItem(position) as OptionChain.Line
        holder.bindData(line, showType, forecastPriceMap, hk)
        return holder.itemView
    }

    /**
     * 添加期权预测价格
     */
    fun addForecastPrice(fullSymbol: String, price: Double) {
        // A later call for the same symbol replaces the earlier price. clearForecastPrice, by
        // contrast, empties the map without notifying, so rows already drawn keep their forecast
        // until the next redraw.
        forecastPriceMap[fullSymbol] = price
        // Redraws every row so the new forecast shows wherever that symbol appears.
        notifyDataSetChanged()
    }

    /**
     * 清空期权预测删除
     */
    fun clearForecastPrice() = forecastPriceMap.clear()

    class LineViewHolder(var itemView: View) {
        private val tvPriceType by lazy { itemView.findViewById<TextView>(R.id.tv_price_type) }
        private val tvPrice by lazy { itemView.findViewById<TextView>(R.id.tv_price) }
        private val tvPriceForecast by lazy { itemView.findViewById<TextView>(R.id.tv_price_forecast) }
        private val tvChangeRatio by lazy { itemView.findViewById<TextView>(R.id.tv_change_ratio) }
        private val tvChangeRatioForecast by lazy { itemView.findViewById<TextView>(R.id.tv_change_ratio_forecast) }

        // Fills the row from the side chosen by showType. The strike and the Call/Put label are
        // always written, whether or not a forecast exists.
        fun bindData(line: OptionChain.Line, showType: Int, forecastPriceMap: HashMap<String, Double>, hk: Boolean) {
            val optionDetail = if (CALL == showType) line.call else line.put
            val preText = ResourceUtil.getString(R.string.common_pre_1)
            tvPriceType.text = "${optionDetail.strike}  ${if (CALL == showType) "Call" else "Put"}"

            tvPrice.text = optionDetail.latestPriceString
            tvChangeRatio.text = optionDetail.changeRatioString
            tvChangeRatio.setTextColor(ColorConfigs.getColor(optionDetail.change))

            val forecastPrice = forecastPriceMap[optionDetail.fullSymbol]
            // The two forecast views are shown only when the map holds a price for this side's
            // fullSymbol, and are hidden otherwise.
            tvPriceForecast.visibleOrGone(forecastPrice != null)
            tvChangeRatioForecast.visibleOrGone(forecastPrice != null)

            forecastPriceMap[optionDetail.fullSymbol]?.let {
                //处理预估价格
                val isNan = NumberUtil.invalid(optionDetail.latestPrice) || optionDetail.latestPrice == 0.0
                if (isNan) {
                    tvPriceForecast.text = "--"
                    tvChangeRatioForecast.text = "--"
                    tvChangeRatioForecast.setTextColor(ColorConfigs.getColor(0.0))
                } else {
                    // When hk is true the forecast keeps three decimals, otherwise two. The same
                    // scale limits the value used for the ratio and the color, so they match the
                    // displayed price. For example, with a forecast of 1.5 against a latest price
                    // of 1.2, the color comes from +0.3.
                    val scale = if (hk) 3 else 2
                    val price = NumberUtil.limitDigit(it, scale)
                    tvPriceForecast.text = preText + NumberUtil.formatNumber(it, scale, scale)
                    tvChangeRatioForecast.text = preText + NumberUtil.calcRatioString(price, optionDetail.latestPrice)
                    tvChangeRatioForecast.setTextColor(ColorConfigs.getColor(price - optionDetail.latestPrice))
                }
            }
        }
    }

    companion object {
        const val CALL = 0
        const val PUT = 1
    }
}
