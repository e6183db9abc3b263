/*
 * Builds one portfolio header section with two children, a cash section and a holding section, and
 * forwards the cash and holding interfaces to those children so callers can use the portfolio as
 * either.
 */
package base.stock.trade.ui.portfoliosection.lite.data

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.PortfolioId
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection

class PortfolioSection(
    val portfolioId: Long,
    val cashSection: PlainCashSection,
    val holdingSection: PlainHoldingSection
) :
    HeaderFooterMultiSection<BaseSectionAdapter.BaseSection>(
        PortfolioId.getSectionName(portfolioId),
        listOf(cashSection, holdingSection),
        com.quaroza.stock.ui.recyclerview.section.SectionComparators.nullComparator,
        30,
        2
    ), ICashSection by cashSection, IHoldingSection by holdingSection {

    constructor(portfolioId: Long): this(
        portfolioId,
        PlainCashSection("CASH", portfolioId),
        PlainHoldingSection("HOLDING", portfolioId)
    )

    /**
     * The initial value is read from saved prefs for this portfolio id, and every assignment
     * writes it back, so the expanded or collapsed state persists.
     */
    override var expand: Boolean = TradePrefs.getPortfolioLiteSectionExpand(null, portfolioId)
        set(value) {
            field = value
            TradePrefs.setPortfolioLiteSectionExpand(value, null, portfolioId)
        }

    var orderCount: Int = 0
}
