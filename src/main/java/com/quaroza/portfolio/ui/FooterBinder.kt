/*
 * Refreshes the footer on each bind: updateState receives PortfolioModel's current group type and
 * HK-region watch count, and its result decides whether ViewUtil shows or hides the footer.
 */
package com.quaroza.portfolio.ui

import base.stock.data.Region
import base.stock.tools.view.ViewUtil
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.widget.ListFooterTipsView

internal class FooterBinder(private val footer: ListFooterTipsView) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        PortfolioModel.apply {
            ViewUtil.setVisibleOrGone(footer, footer.updateState(currentGroupType, getCurrentGroupWatchNumByRegion(Region.HK), true, false))
        }
    }
}
