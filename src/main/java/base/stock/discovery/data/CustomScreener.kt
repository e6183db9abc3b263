/*
 * Holds one user-built stock screener as a fixed set of ScreenerCondition fields, one per filter,
 * and turns it into request JSON. The three market conditions act as a selector: setMarket marks
 * the matching region CUSTOM and the others ANY, and the init block starts with US selected.
 * screenerConditions returns the short list when CN is selected and the full list otherwise, and
 * generateJsonParams, sortCount and transFrom all work through that list. transFrom sets the
 * market before copying values, so the list it fills matches the stored market.
 */
package base.stock.discovery.data

import base.stock.data.Region
import base.stock.discovery.data.ScreenerCondition.ConditionName
import base.stock.discovery.data.ScreenerCondition.ConditionSort
import base.stock.discovery.data.ScreenerCondition.ConditionState
import base.stock.discovery.data.ScreenerCondition.ConditionState.CUSTOM

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CustomScreener(var title: String = "", val id: String? = null) {

    /**
     * Checks US, then HK, then CN, and the first CUSTOM one wins; if none is CUSTOM, for example
     * after setMarket with another region, the US name is returned.
     */
    val market: String
        get() = if (usMarket.state == CUSTOM) {
            usMarket.region.name
        } else if (hkMarket.state == CUSTOM) {
            hkMarket.region.name
        } else if (cnMarket.state == CUSTOM) {
            cnMarket.region.name
        } else {
            // set default
            Region.US.name
        }

    @Throws(JSONException::class)
    fun generateJsonParams(): JSONObject {
        val jsonObject = JSONObject()
        val screenerConditions = screenerConditions()
        // Market conditions left at ANY are dropped here, so only the selected market reaches the
        // JSON, e.g. HK selected gives "market": "HK".
        val filterCondition = screenerConditions.filter {
            !(it.isSort || it.state == ConditionState.ANY)
        }
        // A condition takes part either as a filter or as a sort depending on isSort, never both.
        val sortConditions = screenerConditions.filter {
            it.isSort && it.sortState != ConditionSort.ANY
        }
        for (condition in filterCondition) {
            if (condition.name == ConditionName.market &&
                    condition.state == CUSTOM) {
                // The market is sent as the bare region name rather than through
                // generateFilterParam.
                jsonObject.put(condition.name.name,
                        condition.region.name)
            } else if (condition.state != ConditionState.ANY) {
                jsonObject.put(condition.name.name, condition.generateFilterParam())
            }
        }
        // The "orderFilter" key is left out entirely when there are no active sorts.
        if (sortConditions.isNotEmpty()) {
            val orderFilter = JSONArray()
            for (element in sortConditions) {
                orderFilter.put(element.generateSortJsonParam())
            }
            jsonObject.put("orderFilter", orderFilter)
        }
        return jsonObject
    }

    /**
     * Which list is used depends only on cnMarket, so callers that read or write conditions should
     * set the market first.
     */
    fun screenerConditions(): ArrayList<ScreenerCondition> {
        return if (cnMarket.state == CUSTOM) {
            cnMarketConditions()
        } else {
            hkUsMarketConditions()
        }
    }

    /**
     * The three market conditions share ConditionName.market and differ only by region; their
     * state is written by init and setMarket.
     */
    var usMarket = ScreenerCondition(ConditionName.market, Region.US)
    var hkMarket = ScreenerCondition(ConditionName.market, Region.HK)
    var cnMarket = ScreenerCondition(ConditionName.market, Region.CN)
    var marketValue = ScreenerCondition(ConditionName.marketValue)
    var peRate = ScreenerCondition(ConditionName.peRate)
    var pbRate = ScreenerCondition(ConditionName.pbRate)
    var eps = ScreenerCondition(ConditionName.eps)
    var roa = ScreenerCondition(ConditionName.roa)
    var roe = ScreenerCondition(ConditionName.roe)
    var latestPrice = ScreenerCondition(ConditionName.latestPrice)
    var changeRate = ScreenerCondition(ConditionName.changeRate)
    var committee = ScreenerCondition(ConditionName.committee)
    var volume = ScreenerCondition(ConditionName.volume)
    var turnoverRate = ScreenerCondition(ConditionName.turnoverRate)

    //financial statement
    var grossMargin = ScreenerCondition(ConditionName.grossMargin)
    var netIncomeMargin = ScreenerCondition(ConditionName.netIncomeMargin)
    var earningsFromContOpsMargin = ScreenerCondition(ConditionName.earningsFromContOpsMargin)
    var totalDebtToEquity = ScreenerCondition(ConditionName.totalDebtToEquity)
    var ltDebtToEquity = ScreenerCondition(ConditionName.ltDebtToEquity)
    var ebitToInterestExp = ScreenerCondition(ConditionName.ebitToInterestExp)
    var totalLiabilitiesToTotalAssets = ScreenerCondition(ConditionName.totalLiabilitiesToTotalAssets)
    var totalAssetTurnover = ScreenerCondition(ConditionName.totalAssetTurnover)
    var fixedAssetTurnover = ScreenerCondition(ConditionName.fixedAssetTurnover)
    var accountsReceivableTurnover = ScreenerCondition(ConditionName.accountsReceivableTurnover)
    var inventoryTurnover = ScreenerCondition(ConditionName.inventoryTurnover)
    var currentRatio = ScreenerCondition(ConditionName.currentRatio)
    var quickRatio = ScreenerCondition(ConditionName.quickRatio)
    var totalRevenues1YrGrowth = ScreenerCondition(ConditionName.totalRevenues1YrGrowth)
    var grossProfit1YrGrowth = ScreenerCondition(ConditionName.grossProfit1YrGrowth)
    var netIncome1YrGrowth = ScreenerCondition(ConditionName.netIncome1YrGrowth)
    var accountsReceivable1YrGrowth = ScreenerCondition(ConditionName.accountsReceivable1YrGrowth)
    var inventory1YrGrowth = ScreenerCondition(ConditionName.inventory1YrGrowth)
    var totalAssets1YrGrowth = ScreenerCondition(ConditionName.totalAssets1YrGrowth)
    var tangibleBookValue1YrGrowth = ScreenerCondition(ConditionName.tangibleBookValue1YrGrowth)
    var cashFromOperations1YrGrowth = ScreenerCondition(ConditionName.cashFromOperations1YrGrowth)
    var capitalExpenditures1YrGrowth = ScreenerCondition(ConditionName.capitalExpenditures1YrGrowth)
    var totalRevenues3YrCagr = ScreenerCondition(ConditionName.totalRevenues3YrCagr)
    var grossProfit3YrCagr = ScreenerCondition(ConditionName.grossProfit3YrCagr)
    var netIncome3YrCagr = ScreenerCondition(ConditionName.netIncome3YrCagr)
    var accountsReceivable3YrCagr = ScreenerCondition(ConditionName.accountsReceivable3YrCagr)
    var inventory3YrCagr = ScreenerCondition(ConditionName.inventory3YrCagr)
    var totalAssets3YrCagr = ScreenerCondition(ConditionName.totalAssets3YrCagr)
    var tangibleBookValue3YrCagr = ScreenerCondition(ConditionName.tangibleBookValue3YrCagr)
    var cashFromOps3YrCagr = ScreenerCondition(ConditionName.cashFromOps3YrCagr)
    var capitalExpenditures3YrCagr = ScreenerCondition(ConditionName.capitalExpenditures3YrCagr)

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below the usMarket declaration.
     */
    init {
        usMarket.updateScreenerState(CUSTOM)
    }

    /**
     * Builds a new list each call, but it holds this screener's own condition objects, so changes
     * made through it change these fields.
     */
    private fun hkUsMarketConditions(): ArrayList<ScreenerCondition> {
        return arrayListOf(
                usMarket, hkMarket, cnMarket,
                marketValue, peRate, pbRate, eps, roa, roe,
                latestPrice, changeRate, committee, volume, turnoverRate,
                grossMargin, netIncomeMargin, earningsFromContOpsMargin,
                totalDebtToEquity, ltDebtToEquity, ebitToInterestExp,
                totalLiabilitiesToTotalAssets, totalAssetTurnover,
                fixedAssetTurnover, accountsReceivableTurnover,
                inventoryTurnover, currentRatio, quickRatio, totalRevenues1YrGrowth,
                grossProfit1YrGrowth, netIncome1YrGrowth,
                accountsReceivable1YrGrowth, inventory1YrGrowth, totalAssets1YrGrowth,
                tangibleBookValue1YrGrowth, cashFromOperations1YrGrowth,
                capitalExpenditures1YrGrowth, totalRevenues3YrCagr, grossProfit3YrCagr,
                netIncome3YrCagr, accountsReceivable3YrCagr, inventory3YrCagr,
                totalAssets3YrCagr, tangibleBookValue3YrCagr, cashFromOps3YrCagr, capitalExpenditures3YrCagr)
    }

    /**
     * The CN list is the first fourteen entries of the full list, without the financial-statement
     * conditions.
     */
    private fun cnMarketConditions(): ArrayList<ScreenerCondition> {
        return arrayListOf(
                usMarket, hkMarket, cnMarket,
                marketValue, peRate, pbRate, eps, roa, roe,
                latestPrice, changeRate, committee, volume, turnoverRate)
    }

    /**
     * Counts only non-market conditions that are sorts and active, within the current list; with
     * CN selected, sorts on financial-statement fields are not counted.
     */
    val sortCount: Int
        get() {
            var count = 0
            for (it in screenerConditions()) {
                if (it.name != ConditionName.market &&
                        it.isSort && it.isActive) {
                    count++
                }
            }
            return count
        }

    /**
     * Any region other than US, HK or CN leaves all three markets at ANY, and market then falls
     * back to US. When CN is chosen, every condition in the full list but not in the CN list is
     * cleared, so no hidden values are kept.
     */
    fun setMarket(region: Region) {
        usMarket.updateScreenerState(if (region == Region.US) CUSTOM else ConditionState.ANY)
        hkMarket.updateScreenerState(if (region == Region.HK) CUSTOM else ConditionState.ANY)
        cnMarket.updateScreenerState(if (region == Region.CN) CUSTOM else ConditionState.ANY)
        // 当选中 CN market 时，深沪港股控条件置空
        if (cnMarket.state == CUSTOM) {
            (hkUsMarketConditions() - cnMarketConditions()).forEach { it.clearAll() }
        }
    }

    /**
     * A null market leaves the current selection untouched; a non-null string goes through
     * Region.fromString.
     */
    fun setMarket(market: String?) {
        market?.let {
            val region = Region.fromString(it)
            setMarket(region)
        }
    }

    companion object {
        /**
         * A null name becomes an empty title, and the id is copied as is.
         */
        fun transFrom(customQuoteScreener: CustomQuoteScreener): CustomScreener {
            val customScreener = CustomScreener(customQuoteScreener.name
                    ?: "", customQuoteScreener.id)
            // Runs before the items are read so that screenerConditions returns the list for the
            // stored market; for CN, items for financial-statement types are ignored.
            customScreener.setMarket(customQuoteScreener.strategy?.market)
            customQuoteScreener.strategy?.items?.let {
                // Items are keyed by type, and if two items share a type, toMap keeps the last
                // one.
                val conditionMap = it.map { item -> item.type to item }.toMap()
                customScreener.screenerConditions().forEach { condition ->
                    if (conditionMap.containsKey(condition.name.name)) {
                        val value = conditionMap[condition.name.name]
                        // Each min or max may be null when the item has none; matching is by the
                        // condition's enum name equal to the item type.
                        condition.setScreenCondition(value?.min, value?.max)
                        // Marks the condition as a filter so generateJsonParams emits it under its
                        // own key.
                        condition.isSort = false
                    }
                }
            }
            customQuoteScreener.strategy?.orderFilter?.let {
                // Sort entries are keyed by compare; this loop runs after the item loop, so a
                // condition named in both ends up as a sort while keeping its min and max.
                val orderFilterMap = it.map { item -> item.compare to item }.toMap()
                customScreener.screenerConditions().forEach { condition ->
                    if (orderFilterMap.containsKey(condition.name.name)) {
                        val value = orderFilterMap[condition.name.name]
                        // Start and end may be null, as with the item values above.
                        condition.setOrderFilter(value?.start, value?.end)
                        condition.isSort = true
                    }
                }
            }
            // The result carries the title, id, market, filters and sorts taken from the source
            // screener.
            return customScreener
        }

    }
}
