package base.stock.trade.data

import android.view.View
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tools.view.ViewUtil

/**
 * One market-index slot of the home page's stocks card: its container and the title, latest
 * price and change texts.
 */
class HomeIndexViewItem(
    var layout: View,
    var title: TextView,
    var price: TextView,
    var ratio: TextView
) {

    /** Shows [index]: name, latest price and "change ratio", coloured by the change. */
    fun setData(index: Contract) {
        layout.tag = index.symbol
        title.text = index.name
        price.text = index.getLatestPriceString()
        val color = ColorConfigs.getColor(index.latestPrice - index.preClose)
        price.setTextColor(color)
        ratio.text = "${index.changeString} ${index.changeRatioString}"
        ratio.setTextColor(color)
    }

    fun setOnLayoutClickListener(listener: View.OnClickListener) {
        layout.setOnClickListener(listener)
    }

    /** Hidden but keeping its space, so the other slots stay in place. */
    fun invisible() {
        ViewUtil.setVisibleOrInvisible(layout, false)
    }

    fun visible() {
        ViewUtil.setVisibleOrInvisible(layout, true)
    }
}
