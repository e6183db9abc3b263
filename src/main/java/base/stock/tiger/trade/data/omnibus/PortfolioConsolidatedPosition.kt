/*
 * Holds one portfolio's holdings, taken from either a plain or a complex list, and offers a view
 * of them sorted by symbol plus a lookup by portfolio id.
 */
package base.stock.tiger.trade.data.omnibus

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.PortfolioId

class PortfolioConsolidatedPosition {
    var portfolioId: Long = 0
    var portfolioName: String? = null
    var positionDetails: List<Holding>? = null
    var complexPositionDetails: List<Holding>? = null

    /**
     * A non-null positionDetails wins even when it is empty; complexPositionDetails is used only
     * when positionDetails is null.
     */
    val holdings: List<Holding>?
        get() = positionDetails ?: complexPositionDetails

    val holdingsSortedByName: List<Holding>?
        get() = holdings?.sortedBy { it.symbol }

    val sectionName: String?
        get() = PortfolioId.getSectionName(portfolioId)

    fun sortHoldings() {
        positionDetails = positionDetails?.sortedBy { it.symbol }
    }

    companion object {
        fun find(list: List<PortfolioConsolidatedPosition>?, portfolioId: Long): PortfolioConsolidatedPosition? =
            list?.find { it.portfolioId == portfolioId }
    }
}
