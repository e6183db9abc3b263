package base.stock.trade.ui.portfoliosection.lite.data

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.SecGroupType
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection

/**
 * Holding group row with view type 20. It shares head type 2 with CashSection and wraps a single
 * PlainHoldingSection.
 */
class HoldingSection(val secGroupType: String, val portfolioId: Long, val plainSection: PlainHoldingSection)
    : HeaderFooterMultiSection<PlainHoldingSection>(secGroupType, listOf(plainSection), viewTypeHead = 20, viewTypeTail = 2), IHoldingSection {

    /**
     * Portfolio 0, so the expand preference is keyed by secGroupType with portfolio 0.
     */
    constructor(secGroupType: String) : this(secGroupType, 0, PlainHoldingSection(secGroupType, 0))

    /**
     * 设置holdings数据
     */
    override fun setHoldings(holdings: List<Holding>?) = plainSection.setHoldings(holdings)

    /**
     * 订单数量
     */
    var orderCount: Int = 0
        set(value) {
            // Mirrored so orderCountNullable stays null until a count is first set. Writing
            // orderCountNullable directly does not update orderCount.
            field = value
            orderCountNullable = value
        }

    var orderCountNullable: Int? = null

    /**
     * Persisted per group and portfolio, like CashSection.expand.
     */
    override var expand: Boolean = TradePrefs.getPortfolioLiteSectionExpand(secGroupType, portfolioId)
        set(value) {
            field = value
            TradePrefs.setPortfolioLiteSectionExpand(value, secGroupType, portfolioId)
        }

    override var text: String? = SecGroupType.getText(secGroupType)

}
