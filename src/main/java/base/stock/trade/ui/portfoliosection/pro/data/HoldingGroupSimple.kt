package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType

import com.quaroza.kernel.data.Holding

/**
 * A holding group with one plain list: the group types that are not split by market or currency
 * (and any group type the app does not know).
 */
class HoldingGroupSimple(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {

    private val pinnedHolding = PinnedHolding(segType, secGroupType,
        PinnedData(Region.NULL, 0, 0, Currency.NULL), sectionName = secGroupType)

    init {
        addSection(pinnedHolding)
    }

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        pinnedHolding.setHolding(holdings)
    }
}
