package base.stock.trade.ui.portfoliosection.lite.data

import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterSimpleSection

/**
 * Holds holding rows. setHoldings passes the list straight to setDatas, null included.
 */
class PlainHoldingSection constructor(val secGroupType: String, val portfolioId: Long,
                                      viewType: Int = 22, viewTypeHead: Int = 21)
    : HeaderFooterSimpleSection<Holding>(secGroupType, viewType, viewTypeHead, 1024),
        IHoldingSection {

    /**
     * These flags start false and are not read in this class.
     */
    var holdingColumnRedDot = false
    var showYesterdayPnl = false
    var showTodayPnlPercent = false

    /**
     * 设置holdings数据
     */
    override fun setHoldings(holdings: List<Holding>?) {
        datas = holdings
    }

}
