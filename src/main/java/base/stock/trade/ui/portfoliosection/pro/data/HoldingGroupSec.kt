/*
 * Groups securities holdings by market region, using PinnedHoldingSecUK for the UK section.
 * updateHoldings groups holdings by region, hands each section its group, and sets the US
 * yesterday-PnL flag from the position calculation setting. It then rebuilds the visible section
 * list in the order MarketSequenceModel gives.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.trade.ui.R
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.model.MarketSequenceModel

class HoldingGroupSec(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {

    private val regionsMap: Map<Region, Int> = mapOf(
        Region.US to R.drawable.ic_us_stock,
        Region.HK to R.drawable.ic_hk_stock,
        Region.CN to R.drawable.ic_cn_stock,
        Region.SI to R.drawable.ic_market_index_sgp,
        Region.UK to R.drawable.ic_uk_stock,
        Region.AU to R.drawable.ic_market_index_aus,
        Region.NZ to R.drawable.ic_market_index_nz,
        Region.OTHER to R.drawable.bg_transparent
    )

    private val holdingCollection = mutableMapOf<Region, PinnedHolding>()

    init {
        regionsMap.entries.forEach {
            holdingCollection[it.key] = if (it.key == Region.UK) {
                // UK is the only region built with a different section class.
                PinnedHoldingSecUK(segType, secGroupType, PinnedData(it.key, it.value, it.key.marketStringRes, it.key.marketCurrency), sectionName = Region.UK.name)
            } else {
                PinnedHolding(segType, secGroupType, PinnedData(it.key, it.value, it.key.marketStringRes, it.key.marketCurrency), sectionName = it.key.name)
            }
        }
    }

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        val holdingsTemp = mutableMapOf<Region, MutableList<Holding>>()
        holdings?.forEach {
            // The isCn check comes first, so a China holding goes to CN whatever its region field
            // says.
            val region = if (it.isCn()) {
                Region.CN
            } else {
                // A holding whose region has no entry in regionsMap is grouped under OTHER.
                if (!regionsMap.containsKey(it.region)) Region.OTHER else it.region
            }
            if (holdingsTemp[region] == null) {
                holdingsTemp[region] = mutableListOf()
            }
            holdingsTemp[region]?.add(it)
        }
        holdingCollection.entries.forEach {
            it.value.setHolding(holdingsTemp[it.key])
        }
        // Only the US section gets the yesterday-PnL flag.
        holdingCollection[Region.US]?.let {
            val globalMode = PositionSettingsModel.getPositionCalculation(SegType.SEC).equals("Overnight")
            if(globalMode) {
                // In Overnight mode the flag is true only if at least one US holding has a non-NaN
                // yesterdayPnl. If all of them are NaN, or there are none, it is false.
                it.pinnedData.showYesterdayPnl = it.getHolding()?.firstOrNull { !it.yesterdayPnl.isNaN() } != null
            } else {
                it.pinnedData.showYesterdayPnl = false
            }
        }
        updateSections()
    }

    private fun updateSections() {
        val regions = MarketSequenceModel.getMarketSequences().toMutableList()
        // For the SEC segment, CN is appended at the end when the market sequence leaves it out,
        // so CN holdings still get a section.
        if(segType == SegType.SEC && !regions.contains(Region.CN.name)) {
                regions.add(Region.CN.name)
        }
        val sectionList = ArrayList<PinnedHolding>()
        regions.forEach { secRegion: String ->
            holdingCollection[Region.fromString(secRegion)]?.let {
                sectionList.add(it)
            }
        }
        // The group is cleared before the ordered list is added, so the displayed order matches
        // the current sequence.
        clear()
        addAllSections(sectionList)
    }

}
