/*
 * Binds the leading column of a watchlist row according to the watchlist item mode preference.
 * Mode 0 hides the mini time chart and stretches the two column-1 layouts to the parent's end. Any
 * other mode feeds the chart the item's data and ends those layouts at the chart's start.
 */
package com.quaroza.portfolio.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrInvisible
import com.quaroza.portfolio.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.widget.ThumbTimeChart

internal class ItemHeadHolder(view: View) : AbsWatchlistHolder(view) {

    private val thumbChart: ThumbTimeChart = view.findViewById(R.id.mini_quote_chart)

    override fun onBindData(item: PortfolioItem) {
        // 缩略图
        if (QuotePrefs.getWatchlistItemMode() == 0) {
            thumbChart.gone()
            // 0 is ConstraintLayout's parent id. endToStart is reset because a recycled holder may
            // still carry the chart anchor from the other mode.
            layoutColumn1Bottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.endToEnd = 0
                this.endToStart = ConstraintLayout.LayoutParams.UNSET
            }
            layoutColumn1Top.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.endToEnd = 0
                this.endToStart = ConstraintLayout.LayoutParams.UNSET
            }
        } else {
            // setSymbol reports whether data for the symbol exists. The colour array pairs the
            // change colour with the theme background, and preClose is passed as the chart's
            // reference price.
            val hasDataSymbol = thumbChart.setSymbol(
                item.thumbDataSymbol,
                item.changeColor,
                intArrayOf(
                    item.changeColor,
                    ResourceUtil.getColorFromTheme(
                        itemView.context,
                        android.R.attr.colorBackground
                    )
                ),
                item.stockMarket.preClose
            )
            // Invisible rather than gone keeps the chart's space, so column 1 ends at the same
            // place with or without chart data.
            thumbChart.visibleOrInvisible(hasDataSymbol)
            layoutColumn1Bottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = R.id.mini_quote_chart
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            layoutColumn1Top.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = R.id.mini_quote_chart
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
        }
    }
}
