package com.quaroza.option.ui

import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.network.OptionApi
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.StockDetailUIPrefs
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OptionComboAnalysisFragment: BaseLoaderFragment() {

    private var currentSelectedStrategyKey: String? = null
    private val legsOptionDetailMap = mutableMapOf<String, OptionDetail>()

    internal var strategies: List<OptionComboStrategy>? = null
    internal var showPnlOnly = false

    private fun loadAllLegOptionDetails() {
        fun getOptionDetailBrief(leg: ContractLeg) =
                UniversalQuoteModel.getOptionDetailBrief(OptionApi.getOptionBriefUrl(leg.symbol, leg.region), leg.symbol, leg.expiryLong, leg.strike, leg.rightString, false)

        MainScope().launch {
            try {
                legs.forEach {
                    // Legs already in the map are not fetched again. The fetches await one at a
                    // time, so each missing leg adds a full request before any recalculation.
                    if (!legsOptionDetailMap.containsKey(getLegOptionDetailMapKey(it))) {
                        val res = getOptionDetailBrief(it).await()
                        val optionDetail = OptionDetail.fromJson("${res.body()}", it.region)
                        optionDetail.region = it.region
                        optionDetail.secType = SecType.OPT
                        legsOptionDetailMap[getLegOptionDetailMapKey(it)] = optionDetail
                    }
                }
                // The recalculation and UI refresh run once, after every missing leg has been
                // fetched.
                calcOptionComboStrategy()
                loadMargin()
                updateOptions()
                updateBottomButtons()
                updateStrategyDetailItemNetCredit()
            } catch (e: Throwable) {
            }
        }
    }

    private fun getShares(): Int {
        // The smallest multiplier among loaded legs sets the share count, so multipliers 100 and
        // 10 give 10. It falls back to 100 while no detail is loaded.
        return (legsOptionDetailMap.values.minOfOrNull { it.multiplier } ?: 100.0).toInt()
    }

    private fun loadLegOptionDetail(index: Int) {
        fun getOptionDetailBrief(leg: ContractLeg) =
                UniversalQuoteModel.getOptionDetailBrief(
                        OptionApi.getOptionBriefUrl(leg.symbol, leg.region), leg.symbol, leg.expiryLong, leg.strike, leg.rightString, false
                )

        MainScope().launch {
            try {
                if (!legsOptionDetailMap.containsKey(getLegOptionDetailMapKey(legs[index]))) {
                    val res = getOptionDetailBrief(legs[index]).await()
                    val optionDetail = OptionDetail.fromJson("${res.body()}", legs[index].region)
                    optionDetail.region = legs[index].region
                    optionDetail.secType = SecType.OPT
                    legsOptionDetailMap[getLegOptionDetailMapKey(legs[index])] = optionDetail
                }
                calcOptionComboStrategy()
                loadMargin()
                updateOptions()
                updateBottomButtons()
                updateStrategyDetailItemNetCredit()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * This is true only when every leg has a cached detail, and also true when there are no legs.
     */
    private fun hasLoadAllLegsOptionDetail() = legs.fold(true) { acc, leg ->
        legsOptionDetailMap[getLegOptionDetailMapKey(leg)] != null && acc
    }

    /**
     * The key has no region, so the same contract fields in two regions share one cache entry.
     */
    private fun getLegOptionDetailMapKey(leg: ContractLeg) = "${leg.symbol} ${leg.expiryLong} ${leg.strike} ${leg.rightString}"

    /**
     * Returns (key, strategyKey). A strategy key saved in prefs wins if it is still in the list.
     * Otherwise the first entry other than "singleOption" is used, and then the first entry.
     */
    private fun getInitStrategyKeysFromStrategies(): Pair<String, String>? {
        strategies?.also { strategyList ->
            if (strategyList.isEmpty()) return null
            if (!isSingleOption()) return null
            if (showPnlOnly) return null
            val cacheStrategyKey = StockDetailUIPrefs.comboAnalysisStrategy
            if (!cacheStrategyKey.isNullOrEmpty()) {
                val cacheStrategy = strategyList.firstOrNull { it.key == cacheStrategyKey }
                if (cacheStrategy != null) return Pair(cacheStrategy.key, cacheStrategy.strategyKey)
            }

            strategyList.firstOrNull { it.key != "singleOption" }?.also {
                return Pair(it.key, it.strategyKey)
            }
            return Pair(strategyList.first().key, strategyList.first().strategyKey)
        }
        return null
    }

    /**
     * This needs at least one leg.
     */
    internal fun getFirstLegTimeZone(): String {
        return legs[0].timeZone
    }

    // Earliest leg expiry, compared with hour, minute and second cleared in the first leg's time zone.
    internal fun getPnlChartLastDateTime(): Long {
        return legs.map { it.expiryLong }.minBy { expiryInterval ->
            val optionExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone(getFirstLegTimeZone())).apply {
                timeInMillis = expiryInterval
                set(Calendar.HOUR, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            optionExpiryCalendar.timeInMillis
        }
    }

    private fun loadOptionByStrategyAndTags() {
        if (currentSelectedStrategyKey == null) {
            return
        }
        // "singleOption" is built from the current legs. Every other strategy is requested from
        // the server using the first leg's contract.
        if (currentSelectedStrategyKey == "singleOption") {
            loadStrategyByOptions()
        } else {
            currentSelectedStrategyKey?.let { strategy ->
                OptionModel2.getOptionByStrategy(legs[0].symbol, legs[0].expiryLong, legs[0].strike, legs[0].rightString, strategy)
                        .scheduleUIResumed(this)
                        .whenComplete { response, tr ->
                            response?.also {
                                // The selection is applied only when a response arrives.
                                setupInitSelectedStrategy()
                                updateOptions()
                            }
                        }
            }
        }
    }
}
