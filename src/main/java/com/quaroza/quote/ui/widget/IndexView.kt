/*
 * Binds market index quotes to a layout with three fixed slots. The companion factories look up
 * each slot's views by numbered ids and wrap them, in slot order, in IndexViewItem holders (with a
 * ThumbTimeChart) or HomeIndexViewItem holders (text only). Callers bind a slot fully with
 * setData, which sets the title, tag and colors and, for IndexViewItem, the chart symbol and
 * background. Later quote pushes go through setDataByPush, which rewrites only the changing texts
 * and colors. Visibility helpers and a click hook act on the slot's layout view.
 */
package com.quaroza.quote.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.listener.ChartOnClickListener
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.stock.ui.widget.ThumbTimeChart

class IndexView {

    open class IndexViewItem(var layout: View, var chart: ThumbTimeChart,
                        var title: TextView, var value: TextView, var ratio: TextView) {

        /**
         * Used after setData: it rewrites only the price, the change and their shared color, and
         * leaves the title, tag, chart and background as last set.
         */
        fun setDataByPush(index: MarketDataset.Index) {
            value.text = index.latestPriceString
            ratio.text = index.changeString
            value.setTextColor(index.changeColor)
            ratio.setTextColor(index.changeColor)
        }

        fun setData(index: MarketDataset.Index) {

            // Stores the symbol as the layout's tag, so code holding the layout view can read back
            // which index the slot shows.
            layout.tag = index.symbol
            val color = index.changeColor
            // The chart gets the change color plus a second color taken from the theme's colorA1
            // attribute, resolved against the chart's own context.
            val colors = intArrayOf(color, ResourceUtil.getColorFromTheme(chart.context,
                    R.attr.colorA1))
            chart.setSymbol(index.symbol, color, colors)
            // The chart is made visible on every full bind.
            chart.visible()

            title.text = index.nameCN
            value.text = index.latestPriceString
            ratio.text = index.changeString

            value.setTextColor(color)
            ratio.setTextColor(color)
            // The background resource is chosen by the index itself through getBgResId.
            layout.setBackgroundResource(index.getBgResId())
        }

        fun invisible() {
            ViewUtil.setVisibleOrInvisible(layout, false)
        }

        fun visible() {
            ViewUtil.setVisibleOrInvisible(layout, true)
        }

        /**
         * Uses the gone variant rather than the invisible one that invisible() uses.
         */
        fun gone() {
            ViewUtil.setVisibleOrGone(layout, false)
        }

        /**
         * Layout clicks reach the listener with the layout view, which carries the symbol tag.
         * Chart taps come through the chart's own listener and are forwarded with the chart as the
         * view, which gets no tag here. Touch move and touch up events are ignored.
         */
        fun setOnLayoutClickListener(listener: View.OnClickListener) {
            layout.setOnClickListener(listener)
            chart.setChartOnClickListener(object :ChartOnClickListener{
                override fun onClick(x: Float, mappedValue: Float) {
                    listener?.onClick(chart)
                }

                override fun onTouchMove(x: Float, y: Float) {}

                override fun onTouchUp() {}

            })
        }
        
    }


    //: 3+ 行情指数入口.
    class HomeIndexViewItem(var layout: View,
                            var title: TextView, var price: TextView, var ratio: TextView) {

       /**
        * Updates only the ratio text and its color. The text becomes changeString alone, without
        * the ratio part that setData appends, and the title and price keep their last values.
        */
       fun setDataByPush(index: MarketDataset.Index) {
           ratio.text = index.changeString
           ratio.setTextColor(index.changeColor)
       }

        fun setData(index: MarketDataset.Index) {
            layout.tag = index.symbol
            title.text = index.nameCN
            price.text = index.latestPriceString
            price.setTextColor(index.changeColor)
            // If changeString is "+12.30" and changeRatioString is "+0.45%", the text reads
            // "+12.30(+0.45%)".
            ratio.text = "${index.changeString}(${index.changeRatioString})"
            ratio.setTextColor(index.changeColor)
        }

        /**
         * Unlike the Index overload, the color comes from ColorConfigs for latestPrice minus
         * preClose; for example, 10.5 and 10.0 give 0.5. The change and the ratio are joined with
         * a space instead of parentheses.
         */
        fun setData(indice: Contract) {
            layout.tag = indice.symbol
            title.text = indice.name
            price.text = indice.getLatestPriceString()
            price.setTextColor(ColorConfigs.getColor(indice.latestPrice-indice.preClose))
            ratio.text = "${indice.changeString} ${indice.changeRatioString}"
            ratio.setTextColor(ColorConfigs.getColor(indice.latestPrice-indice.preClose))
            
        }

        fun invisible() {
            ViewUtil.setVisibleOrInvisible(layout, false)
        }

        fun visible() {
            ViewUtil.setVisibleOrInvisible(layout, true)
        }

        fun gone() {
            ViewUtil.setVisibleOrGone(layout, false)
        }

        fun setOnLayoutClickListener(listener: View.OnClickListener) {
            layout.setOnClickListener(listener)
        }


    }

    companion object {
        /**
         * Every id must exist in indexView, because findViewById returning null into these
         * non-null vals throws at the assignment. Slot n of the layout becomes list element n-1.
         */
        fun buildIndexView(indexView: ViewGroup): ArrayList<IndexViewItem> {

            val chart1: ThumbTimeChart = indexView.findViewById(R.id.text_index_chart_1)
            val chart2: ThumbTimeChart = indexView.findViewById(R.id.text_index_chart_2)
            val chart3: ThumbTimeChart = indexView.findViewById(R.id.text_index_chart_3)

            val textTitle1: TextView = indexView.findViewById(R.id.text_index_title_1)
            val textTitle2: TextView = indexView.findViewById(R.id.text_index_title_2)
            val textTitle3: TextView = indexView.findViewById(R.id.text_index_title_3)


            val textValue1: TextView = indexView.findViewById(R.id.text_index_value_1)
            val textValue2: TextView = indexView.findViewById(R.id.text_index_value_2)
            val textValue3: TextView = indexView.findViewById(R.id.text_index_value_3)


            val textRatio1: TextView = indexView.findViewById(R.id.text_index_ratio_1)
            val textRatio2: TextView = indexView.findViewById(R.id.text_index_ratio_2)
            val textRatio3: TextView = indexView.findViewById(R.id.text_index_ratio_3)


            val layout1: View = indexView.findViewById(R.id.layout_market_index_1)
            val layout2: View = indexView.findViewById(R.id.layout_market_index_2)
            val layout3: View = indexView.findViewById(R.id.layout_market_index_3)
            val indexGroup = ArrayList<IndexViewItem>(3)
            indexGroup.add(IndexViewItem(layout1, chart1, textTitle1, textValue1, textRatio1))
            indexGroup.add(IndexViewItem(layout2, chart2, textTitle2, textValue2, textRatio2))
            indexGroup.add(IndexViewItem(layout3, chart3, textTitle3, textValue3, textRatio3))
            
            return indexGroup
        }
        
        //: 创建3 +入口

        fun buildHomeStockIndexView(indexView: ViewGroup): ArrayList<HomeIndexViewItem> {
            // Works under the same three-slot rules as buildIndexView, but without charts. Prices
            // come from txt_index_price ids instead of text_index_value ids, while the title,
            // ratio and layout ids are shared.
            val textTitle1: TextView = indexView.findViewById(R.id.text_index_title_1)
            val textTitle2: TextView = indexView.findViewById(R.id.text_index_title_2)
            val textTitle3: TextView = indexView.findViewById(R.id.text_index_title_3)


            val textValue1: TextView = indexView.findViewById(R.id.txt_index_price_1)
            val textValue2: TextView = indexView.findViewById(R.id.txt_index_price_2)
            val textValue3: TextView = indexView.findViewById(R.id.txt_index_price_3)
            
            val ratio1: TextView = indexView.findViewById(R.id.text_index_ratio_1)
            val ratio2: TextView = indexView.findViewById(R.id.text_index_ratio_2)
            val ratio3: TextView = indexView.findViewById(R.id.text_index_ratio_3)

            val layout1: View = indexView.findViewById(R.id.layout_market_index_1)
            val layout2: View = indexView.findViewById(R.id.layout_market_index_2)
            val layout3: View = indexView.findViewById(R.id.layout_market_index_3)
            val indexGroup = ArrayList<HomeIndexViewItem>(3)
            indexGroup.add(HomeIndexViewItem(layout1, textTitle1, textValue1, ratio1))
            indexGroup.add(HomeIndexViewItem(layout2, textTitle2, textValue2, ratio2))
            indexGroup.add(HomeIndexViewItem(layout3, textTitle3, textValue3, ratio3))
            
            return indexGroup
        }
    }
}
