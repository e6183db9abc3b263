/*
 * Extends the pinned section so UK holdings can be shown either as one flat list or split into
 * GBP, USD and EUR sub-sections, with the choice persisted in TradePrefs. setHolding fills the
 * parent totals and flat list first, then the three groups, holding back every sort until all
 * lists are in place so that one pass sorts the visible view.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.trade.ui.R

import com.quaroza.kernel.data.Holding

class PinnedHoldingSecUK(
        segType: SegType,
        secGroupType: String,
        pinnedData: PinnedData,
        sectionName: String
) : PinnedHolding(segType, secGroupType, pinnedData, sectionName = sectionName) {

    var isShownItemGroup: Boolean = TradePrefs.isHoldingGroupByCurrency()
        set(value) {
            // Only a real change persists the choice and rebuilds the sections, so setting the
            // same value does nothing.
            if (field != value) {
                field = value
                TradePrefs.setHoldingGroupByCurrency(value)
                ensureItemGroups()
            }
        }
    private val ukGBPHolding = PinnedHoldingSecUKSub(segType, secGroupType, PinnedData(Region.NULL, 0, R.string.common_lon, Currency.GBP), "GBP")
    private val ukUSDHolding = PinnedHoldingSecUKSub(segType, secGroupType, PinnedData(Region.NULL, 0, R.string.common_lon, Currency.USD), "USD")
    private val ukEURHolding = PinnedHoldingSecUKSub(segType, secGroupType, PinnedData(Region.NULL, 0, R.string.common_lon, Currency.EUR), "EUR")
    private val itemGroups: List<PinnedHoldingSecUKSub> = listOf(ukGBPHolding, ukUSDHolding, ukEURHolding)

    // Sorting is suppressed while holdings are being split into the currency groups
    private var sortable = true

    init {
        ensureItemGroups()
    }

    private fun ensureItemGroups() {
        // clear drops the plainHolding child added by the superclass init before the chosen
        // children are added.
        clear()
        if (isShownItemGroup) {
            addAllSections(itemGroups)
        } else {
            addSection(plainHolding)
        }
        sort()
    }

    override fun setHolding(holdings: List<Holding>?) {
        sortable = false
        super.setHolding(holdings)

        val holdingUKGBP: MutableList<Holding> = mutableListOf()
        val holdingUKUSD: MutableList<Holding> = mutableListOf()
        val holdingUKEUR: MutableList<Holding> = mutableListOf()

        // Holdings in any other currency join no group but still count in the parent totals and
        // flat list; e.g. GBP, USD and JPY holdings give one GBP, one USD and an empty EUR group.
        holdings.orEmpty().forEach {
            when (Currency.getCurrencyByName(it.currency)) {
                Currency.GBP -> holdingUKGBP.add(it)
                Currency.USD -> holdingUKUSD.add(it)
                Currency.EUR -> holdingUKEUR.add(it)
                else -> {}
            }
        }

        ukGBPHolding.setHolding(holdingUKGBP)
        ukUSDHolding.setHolding(holdingUKUSD)
        ukEURHolding.setHolding(holdingUKEUR)
        sortable = true
        sort()
    }

    override fun sort() {
        if (sortable) {
            if (isShownItemGroup) {
                itemGroups.forEach { it.sort() }
            } else {
                super.sort()
            }
        }
    }

    /**
     * Inner so its sort can read the outer sortable flag; each group's PinnedData carries its own
     * currency, so group totals stay in that currency.
     */
    private inner class PinnedHoldingSecUKSub(
            segType: SegType,
            secGroupType: String,
            pinnedData: PinnedData,
            sectionName: String
    ) : PinnedHolding(segType, secGroupType, pinnedData, 2, sectionName = sectionName) {

        override fun sort() {
            if (sortable) {
                super.sort()
            }
        }
    }
}
