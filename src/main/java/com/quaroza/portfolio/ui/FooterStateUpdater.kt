/*
 * Recomputes a footer's visibility from the portfolio model.
 */
package com.quaroza.portfolio.ui

import base.stock.data.Region
import base.stock.tools.view.ViewUtil

import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.widget.ListFooterTipsView

/**
 * Footer状态更新
 */
class FooterStateUpdater(private val view: ListFooterTipsView): (Any?) -> Unit {

    /**
     * The bound value is ignored. updateState takes the current group type and the Hong Kong watch
     * count, and its boolean result makes the footer visible or gone.
     */
    override fun invoke(p1: Any?) {
        val group = PortfolioModel.getCurrentGroupType()
        val num = PortfolioModel.getCurrentGroupWatchNumByRegion(Region.HK)
        ViewUtil.setVisibleOrGone(view, view.updateState(group, num, true, false))
    }

}
