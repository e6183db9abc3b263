/*
 * Splits bond holdings into one pinned section per currency. The constructor builds one section
 * for each regionsMap entry and adds them all once. After that, updateHoldings only groups
 * incoming holdings by currency and gives each section its group.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.trade.ui.R
import com.quaroza.kernel.data.Holding

class HoldingGroupBond(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {
    private val regionsMap: Map<Currency, Int> = mapOf(
        Currency.USD to R.drawable.ic_us_stock,
        Currency.HKD to R.drawable.ic_hk_stock,
        Currency.CNH to R.drawable.ic_cn_stock,
        Currency.SGD to R.drawable.ic_market_index_sgp,
        Currency.AUD to R.drawable.ic_market_index_aus,
        Currency.GBP to R.drawable.ic_uk_stock,
        Currency.NULL to R.drawable.bg_transparent
    )

    private val holdingCollection = mutableMapOf<Currency, PinnedHolding>()

    init {
        regionsMap.entries.forEach {
            holdingCollection[it.key] =
                PinnedHolding(segType, secGroupType, PinnedData(it.key.region, it.value, it.key.currencyStrResId, it.key), sectionName = it.key.name)
        }

        // Both maps keep insertion order, so sections appear in regionsMap order, from USD through
        // to NULL.
        addAllSections(holdingCollection.values.toList())
    }

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        val holdingsTemp = mutableMapOf<Currency, MutableList<Holding>>()
        holdings?.forEach {
            // Each holding's currency name is resolved to a Currency that becomes the grouping
            // key.
            val currency = Currency.getCurrencyByName(it.currency)
            if (holdingsTemp[currency] == null) {
                holdingsTemp[currency] = mutableListOf()
            }
            holdingsTemp[currency]?.add(it)
        }
        holdingCollection.entries.forEach {
            // A currency with no holdings gets null. Holdings grouped under a currency that has no
            // section are never handed to any section.
            it.value.setHolding(holdingsTemp[it.key])
        }

    }


}
