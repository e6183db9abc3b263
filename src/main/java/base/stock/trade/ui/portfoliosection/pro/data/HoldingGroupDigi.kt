/*
 * Keeps every digital holding in one pinned section, which is added once at construction. Each
 * update stores the list in the base group first and then hands the same list to that section.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType

import com.quaroza.kernel.data.Holding

/** Digital-currency holdings: one list, valued in USD. */
class HoldingGroupDigi(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {

    /**
     * Region.NULL and Currency.USD give a section with no region that is valued in USD.
     */
    private val pinnedHolding = PinnedHolding(segType, secGroupType,
        PinnedData(Region.NULL, 0, 0, Currency.USD), sectionName = secGroupType)

    init {
        addSection(pinnedHolding)
    }

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        pinnedHolding.setHolding(holdings)
    }
}
