/*
 * Holds IPO radar counters for one market or, through setCompoundMarket, totals summed over
 * per-market entries parsed from a JSON array. Each region getter uses the fixed market when one
 * is set, otherwise the first compound entry whose matching counter is positive.
 */
package base.stock.discovery.data

import base.stock.data.Region
import base.stock.discovery.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import com.google.gson.reflect.TypeToken

class IpoRadar {

    var hasNew = false
    var hitResult: Int = 0
    var listToday: Int = 0
    var toList: Int = 0
    var open: Int = 0
    var market = ""

    /**
     * Active when any of the four counters is positive; hasNew plays no part.
     */
    fun isActive(): Boolean {
        return toList > 0 || hitResult > 0 || listToday > 0 || open > 0
    }

    fun getToListRegion(): Region {
        // An empty market with no matching entry passes null to Region.fromString.
        return Region.fromString(if (market.isNotEmpty()) market else compoundMarketList?.find { it.toList > 0 }?.market)
    }

    fun getHitRegion(): Region {
        return Region.fromString(if (market.isNotEmpty()) market else compoundMarketList?.find { it.hitResult > 0 }?.market)
    }

    fun getListTodayRegion(): Region {
        return Region.fromString(if (market.isNotEmpty()) market else compoundMarketList?.find { it.listToday > 0 }?.market)
    }

    fun getOpenRegion(): Region {
        return Region.fromString(if (market.isNotEmpty()) market else compoundMarketList?.find { it.open > 0 }?.market)
    }

    fun getMarketString(): String {
        return if (market.isNotEmpty()) {
            Region.getMarketString(Region.fromString(market))
        } else {
            // An empty market falls back to a fixed string resource.
            ResourceUtil.getString(R.string.common_hkus)
        }
    }

    var compoundMarketList: List<IpoRadar>? = null

    var activeIPOs: List<ActiveIpo>? = null

    var greyMarketSymbols: List<ActiveIpo>? = null

    // Stores the per-market entries and sums their counters into this one
    fun setCompoundMarket(list: List<IpoRadar>?) {
        compoundMarketList = list
        // Counters add onto their current values rather than replacing them: toList 1 plus entries
        // with 2 and 3 gives 6. A null list clears compoundMarketList and leaves the counters
        // unchanged.
        list?.forEach { ipo ->
            hasNew = hasNew || ipo.hasNew
            hitResult += ipo.hitResult
            listToday += ipo.listToday
            toList += ipo.toList
            open += ipo.open
        }
    }

    companion object {
        @JvmStatic
        fun fromJsonArray(array: String?): List<IpoRadar>? {
            return GsonHelper.fromJson(array, object : TypeToken<List<IpoRadar>>() {}.type)
        }
    }


}
