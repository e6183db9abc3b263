package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.SegType

import com.quaroza.kernel.data.Holding

/**
 * Futures holdings, one section per settlement currency (each section sums its market value and
 * P&L in that currency). Currencies appear in the order their first holding arrives.
 */
class HoldingGroupFut(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {

    private val holdingCollection = LinkedHashMap<Currency, PinnedHolding>()

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        val byCurrency = LinkedHashMap<Currency, MutableList<Holding>>()
        holdings?.forEach {
            byCurrency.getOrPut(Currency.getCurrencyByName(it.currency)) { mutableListOf() }.add(it)
        }
        byCurrency.keys.forEach { currency ->
            holdingCollection.getOrPut(currency) {
                PinnedHolding(segType, secGroupType,
                    PinnedData(currency.region, 0, currency.currencyStrResId, currency), sectionName = currency.name)
            }
        }
        // Currencies without holdings any more keep no rows.
        holdingCollection.forEach { (currency, section) -> section.setHolding(byCurrency[currency]) }
        clear()
        addAllSections(holdingCollection.filterKeys { byCurrency.containsKey(it) }.values.toList())
    }
}
