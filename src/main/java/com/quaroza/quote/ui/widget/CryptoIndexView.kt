/*
 * Binds crypto brief data into a pair of index tiles. buildIndexView looks up two sets of logo,
 * chart, title, value, ratio and layout views by fixed IDs inside the given group. It wraps each
 * set in a CryptoIndexViewItem and returns them in order: the "_1" views first, then the "_2"
 * views. The caller then passes one CryptoBriefData to each item's setData. setData converts the
 * data to a contract, tags the layout with the symbol, tints the chart and ratio with the change
 * color, and fills in the texts and logo.
 */
package com.quaroza.quote.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.softenShadows
import base.stock.tools.visible
import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.market.R
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.utils.StockLogoHelper

class CryptoIndexView {

    /**
     * Adds a logo view to the base item. The other five constructor arguments go to
     * IndexView.IndexViewItem, whose layout, chart, title, value and ratio properties are written
     * by setData.
     */
    class CryptoIndexViewItem(
        var l: View,
        var c: ThumbTimeChart,
        var t: TextView,
        var v: TextView,
        var r: TextView,
        var logo: ImageView
    ) : IndexView.IndexViewItem(
        l, c, t, v, r
    ) {
        fun setData(data: CryptoBriefData) {
            val index = data.toContract()
            // The tag is overwritten on every call, so a reused tile always carries the symbol of
            // its latest data.
            layout.tag = index.symbol
            val color = data.changeColor
            chart.run {
                // The change color is passed on its own and also as the first of a two-color
                // array. The second color in the array is the theme attribute colorA1 resolved
                // from the chart's context.
                setSymbol(
                    index.symbol,
                    color,
                    intArrayOf(color, ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                )
                visible()
            }
            StockLogoHelper.displayLogo(index, logo)

            // Title and price come from the converted contract. The ratio text and its color come
            // straight from the brief data.
            title.text = index.nameCN
            value.text = index.latestPriceString
            ratio.text = data.changeRateString
            ratio.setTextColor(color)
            l.softenShadows(0.5f)
        }
    }

    companion object {
        fun buildIndexView(indexView: ViewGroup): ArrayList<CryptoIndexViewItem> {
            // Each lookup is stored in a non-null type, so a layout missing any of these IDs fails
            // here with an exception rather than later in setData.
            val logo1: ImageView = indexView.findViewById(R.id.img_index_logo_1)
            val logo2: ImageView = indexView.findViewById(R.id.img_index_logo_2)

            val chart1: ThumbTimeChart = indexView.findViewById(R.id.text_index_chart_1)
            val chart2: ThumbTimeChart = indexView.findViewById(R.id.text_index_chart_2)
            val textTitle1: TextView = indexView.findViewById(R.id.text_index_title_1)
            val textTitle2: TextView = indexView.findViewById(R.id.text_index_title_2)
            val textValue1: TextView = indexView.findViewById(R.id.text_index_value_1)
            val textValue2: TextView = indexView.findViewById(R.id.text_index_value_2)
            val textRatio1: TextView = indexView.findViewById(R.id.text_index_ratio_1)
            val textRatio2: TextView = indexView.findViewById(R.id.text_index_ratio_2)

            val layout1: View = indexView.findViewById(R.id.layout_market_index_1)
            val layout2: View = indexView.findViewById(R.id.layout_market_index_2)

            // Capacity 2 matches the two tiles. Index 0 holds the "_1" views and index 1 holds the
            // "_2" views.
            val indexGroup = ArrayList<CryptoIndexViewItem>(2)

            indexGroup.add(
                CryptoIndexViewItem(
                    layout1,
                    chart1,
                    textTitle1,
                    textValue1,
                    textRatio1,
                    logo1
                )
            )

            indexGroup.add(
                CryptoIndexViewItem(
                    layout2,
                    chart2,
                    textTitle2,
                    textValue2,
                    textRatio2,
                    logo2
                )
            )
            return indexGroup
        }
    }
}
