package base.stock.trade.ui.portfoliosection.lite.data

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection

/**
 * Cash group row with item view type 10 and head type 2. It wraps exactly one PlainCashSection and
 * forwards asset and loan updates to it.
 */
class CashSection(val secGroupType: String, val portfolioId: Long, private val plainSection: PlainCashSection) : HeaderFooterMultiSection<PlainCashSection>(secGroupType, listOf(plainSection), viewTypeHead = 10, viewTypeTail = 2), ICashSection {

    /**
     * Uses group "CASH" and portfolio 0, so its expand state shares the preference key of that
     * pair.
     */
    constructor() : this("CASH", 0, PlainCashSection("CASH", 0))

    override var text: String? = ResourceUtil.getString(R.string.common_cash)

    /**
     * The initial value is read from preferences keyed by group and portfolio. Every assignment
     * writes back, even when the value is unchanged.
     */
    override var expand: Boolean = TradePrefs.getPortfolioLiteSectionExpand(secGroupType, portfolioId)
        set(value) {
            field = value
            TradePrefs.setPortfolioLiteSectionExpand(value, secGroupType, portfolioId)
        }

    override fun setAsset(asset: OmnibusAsset, main: Boolean) = plainSection.setAsset(asset, main)

    override fun updateLoanStatus(list: List<ForexCurrency>?) = plainSection.updateLoanStatus(list)

}
