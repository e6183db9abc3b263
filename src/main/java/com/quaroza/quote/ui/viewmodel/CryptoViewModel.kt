/*
 * Loads the data for a crypto market screen and publishes each part through its own live data. One
 * market request fills the top, popular, explore-more, ranking and average-return values, then
 * asks for weekly candles for one average-return contract. Those candles come back later as a
 * STOCK_PERIOD_CHART_DATA broadcast, which the receiver from registerEvent accepts only when it
 * matches lastARContract and the weekly period. lastRankId and lastARContract carry state from one
 * call to the next, and FAQ items load through a separate request.
 */
package com.quaroza.quote.ui.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Right
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.extractMsg
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.DtEntry
import com.quaroza.kernel.data.quote.CryptoBriefData
import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.kernel.data.quote.CryptoFAQ
import com.quaroza.kernel.data.quote.ExploreMoreItem
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.CryptoModelRetrofit
import com.quaroza.quote.model.QuoteModel

class CryptoViewModel : BaseViewModel(), ViewBroadCastHelper.OnRegisterEvent {

    val topData = createLiveData<List<CryptoBriefData>>()
    val popularData = createLiveData<CryptoDataResponse>()
    val exploreMoreData = createLiveData<List<ExploreMoreItem>>()
    val rankingData = createLiveData<CryptoDataResponse>()
    val averageReturnData = createLiveData<CryptoDataResponse>()
    val thumbChartDataChange = createLiveData<Boolean>(false)
    val averageReturnQuoteData = createLiveData<Pair<IBContract?, CandleData>>()
    val faqData = createLiveData<List<CryptoFAQ>>()

    /**
     * The helper gets this view model as its OnRegisterEvent, so it can call registerEvent to set
     * up the chart-data receiver.
     */
    private var viewBroadCastHelper = ViewBroadCastHelper(this)

    /**
     * Remembers the rank id of the last non-refresh load so a refresh can ask for the same ranking
     * again.
     */
    private var lastRankId: String? = null
    fun getCryptoMarketData(rankId: String? = null, isRefresh: Boolean, onLoadComplete: () -> Unit) {
        // A load with "a" stores "a". A refresh after it ignores its rankId argument and requests
        // "a" again.
        val id: String? = if (isRefresh) {
            lastRankId
        } else {
            lastRankId = rankId
            rankId
        }
        api {
            request {
                CryptoModelRetrofit.getCryptoMarket(id)
            }
            onSuccess {
                topData.setDistinctValue(it.data?.tops)
                popularData.setDistinctValue(it.data?.popular)
                exploreMoreData.setDistinctValue(it.data?.exploreMore)
                rankingData.setDistinctValue(it.data?.ranking)
                averageReturnData.setDistinctValue(it.data?.averageReturn)
                // Runs after averageReturnData is set, so the first-item fallback in
                // getAverageReturnData can read the new items.
                getAverageReturnData()
                onLoadComplete()
            }
            // The callback also runs on failure and error, not just on success, so the caller
            // hears back either way.
            onFail { onLoadComplete() }
            onError { onLoadComplete() }
        }
    }


    fun loadThumbChartData(data: List<CryptoBriefData>, lifecycle: Lifecycle) {
        KernelService.getQuoteService().loadThumbChartData(data.map {
            StockMarket(
                it.toContract()
            )
        }, lifecycle) {
            // Posts only true. It signals that thumbnail charts changed and carries no chart data.
            thumbChartDataChange.postValue(true)
        }
    }

    /**
     * Once set, this stays selected. Later calls without an argument reuse it and do not pick the
     * first item of a newer list.
     */
    private var lastARContract: IBContract? = null
    fun getAverageReturnData(data: CryptoBriefData? = null) {
        lastARContract = if (data != null) {
            data.toContract()
        } else {
            // Without a selection, fall back to the first average-return item
            if (lastARContract == null) {
                val items = averageReturnData.value?.data
                if (!items.isNullOrEmpty()) {
                    lastARContract = items[0].toContract()
                }
            }
            lastARContract
        }
        // With no selection and no items, no request is made.
        if (lastARContract == null) return
        // Requests 52 weekly bars; the result arrives through the STOCK_PERIOD_CHART_DATA
        // broadcast handled in registerEvent.
        // The bars are asked in ascending order from 52 weeks back, so they end at the latest week.
        QuoteModel.loadPeriodWeekKChartData(
            lastARContract, System.currentTimeMillis() - 52L * 7 * 24 * 3600 * 1000, 52,
            Event.STOCK_PERIOD_CHART_DATA
        )
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_PERIOD_CHART_DATA,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        // Drops replies for other contracts or periods, such as a late reply for a
                        // previously selected item.
                        if (QuoteModel.isChartDataMatch(intent, lastARContract, ChartPeriod.weekK)) {
                            // The TypeToken keeps the List<DtEntry> element type, which a plain
                            // class reference would lose.
                            val weekEntries = GsonHelper.fromJson<List<DtEntry>>(intent.extractMsg(),
                                object : TypeToken<List<DtEntry>>() {}.type)
                            val localBars =
                                CandleData.newInstance(lastARContract, ChartPeriod.weekK,
                                    Right.DEFAULT).apply {
                                    entries = weekEntries
                                }
                            // The pair includes the contract so observers know which item the bars
                            // belong to.
                            averageReturnQuoteData.setDistinctValue(
                                Pair(
                                    lastARContract,
                                    localBars)
                            )
                        }
                    }
                }
            }
        )
    }


    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    fun getCryptoFAQ() {
        api {
            request {
                CryptoModelRetrofit.getCryptoFAQ()
            }
            onSuccess {
                // Only success is handled. On failure or error, faqData keeps its old value.
                faqData.setDistinctValue(it.data?.items)
            }
        }
    }
}
