/*
 * Holds the views of one watchlist row's quote cell and fills them from a StockMarket. bindData
 * has PortfolioItem.bindDataByTitle write text, colours and background into firstInfoText, then
 * copies them to the two lines. The second line becomes invisible, not gone, when empty. With
 * isRth set, a pre- or post-market label appears, and hour trading forces the second line to show
 * its change ratio.
 */
package com.quaroza.portfolio.ui

import android.view.View
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.portfolio.R

class ItemContentHolder(val view: View, val isRth: Boolean) {
    val rth: TextView = view.findViewById(R.id.text_stock_outside_rth)
    val first = view.findViewById<TextView>(R.id.first_line_info)
    val second = view.findViewById<TextView>(R.id.second_line_info)
    /**
     * Reused across binds, so each call overwrites the previous values.
     */
    var firstInfoText = WatchlistColumn()

    fun bindData(item: StockMarket, portfolioTitle: PortfolioTitle) {
        PortfolioItem.bindDataByTitle(firstInfoText, item, portfolioTitle, ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorPrimary)
                , ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorTertiary)
                , true)
        first.text = firstInfoText.textTop
        first.setTextColor(firstInfoText.textColorTop)
        first.setBackgroundResource(firstInfoText.colorBlockRes)
        second.visibleOrInvisible(!firstInfoText.textBottom.isNullOrEmpty())
        second.text = firstInfoText.textBottom
        if (isRth) {
            if (item.isPreMarket) {
                TextViewUtil.setText(rth, R.string.common_pre)
            } else if (item.isPostMarket) {
                TextViewUtil.setText(rth, R.string.common_post_1)
            } else {
                rth.gone()
            }
            if (item.isHourTrading) {
                second.visible()
                second.text = item.hourTradingChangeRatioString
            }
        } else {
            rth.gone()
        }
    }

}
