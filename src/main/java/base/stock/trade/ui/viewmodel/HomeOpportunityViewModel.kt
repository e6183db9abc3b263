/*
 * Drives a home card that shows one of two ranked stock lists. updateTabType picks the list to
 * fetch, and onPollingLoad re-runs that same fetch. Each fetch keeps at most five items in
 * resultData and then signals loadComplete, so observers read the stored fields.
 * loadStockBriefDataBySymbols fills marketDatas with brief quotes and signals
 * loadStockBriefComplete. The market region is worked out again on every fetch.
 */
package base.stock.trade.ui.viewmodel

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.discovery.model.ActiveStockModel
import base.stock.tools.Volatiles
import base.stock.trade.data.CommunityResponse2WithoutAnnotate
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.data.HotspotRadar
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.api
import com.quaroza.kernel.utils.launch

/** The last hot-trade rank list, read in property form by the views (the field is private). */
val HomeOpportunityViewModel.tradeRankList: HotTradeRankList? get() = getTradeRankList()

class HomeOpportunityViewModel : PollingHomeViewModel(5000L) {

    // Carries no data; observers re-read resultData when it fires.
    var loadComplete: ViewModelWriteableLiveData<Unit> = createLiveData(Unit)
    // Replaced by every load: null when the rank request fails, empty when the active-stock
    // request fails.
    var resultData: List<Any>? = listOf()

    val hotspotRadarData = createLiveData<HotspotRadar>()
    // Keyed by symbol. Entries are added or overwritten but never removed, so symbols from older
    // requests stay.
    var marketDatas = HashMap<String, StockMarket>()
    var loadStockBriefComplete = createLiveData(Unit)

    private var tradeRankList: HotTradeRankList? = null

    fun getTradeRankList() = tradeRankList
    fun setTradeRankList(tradeRankList: HotTradeRankList?) {
        this.tradeRankList = tradeRankList
    }

    init {
        setCheckRefreshWhenAttached(false)
    }

    private var tabType: String? = null
    // Repeating the current type does nothing, while switching types loads at once; polling
    // reloads regardless.
    fun updateTabType(type: String) {
        if (tabType == type) {
            return
        }

        tabType = type
        loadData()
    }

    private fun loadData() {
        when (tabType) {
            TYPE_HOT_TRADE_RANK -> {
                loadHotTradeRankList()
            }
            TYPE_ACTIVE_STOCK -> {
                loadActiveStockLatestList()
            }
        }
    }

    private fun loadActiveStockLatestList() {
        launch {
            val resp = ActiveStockModel.getActiveStockLatestList().awaitOrNull()
            val region = getCurRegion()

            // Keeps items whose market string equals the region's enum name, such as "HK", then
            // takes the first five.
            val list = resp?.data?.items?.filter {
                it.market == region.name
            }?.take(5) ?: emptyList()

            resultData = list

            setValue(loadComplete, Unit)
        }
    }

    private fun loadHotTradeRankList() {
        // The region is read before launching, so the request and its result use one region value.
        val region = getCurRegion()
        launch {
            val data = DiscoveryModel.loadHotTradeRankList(Event.NULL, region, 0, 6).awaitOrNull()

            // Only five items are shown, but the whole response is kept for isVisible.
            val list = data?.items?.take(5)

            resultData = list

            setTradeRankList(data)

            setValue(loadComplete, Unit)
        }
    }

    override fun onPollingLoad() {
        loadData()
    }

    // Checks whether stock quotes are delayed for the rank list's region; that region is null
    // until a rank list loads.
    fun isVisible() = AccountKernelModel.isDelayQuote(tradeRankList?.region, SecType.STK).not()

    private fun getHotspotRadar() {
        api<CommunityResponse2WithoutAnnotate<HotspotRadar>> {
            request {
                NewsService2.getHotBanner()
            }
            onSuccess {
                setValue(hotspotRadarData, it.data)
                loadStockBriefDataBySymbols(it.data?.symbolsStrList)
            }
        }
    }

    fun loadStockBriefDataBySymbols(symbols: List<String>?) {
        launch {
            val resp = KernelService.getQuoteService().loadStockBriefData(symbols, true, false).awaitOrNull()
            // Quotes with a zero price or zero change ratio are skipped, leaving any earlier entry
            // for that symbol in place.
            resp?.filter { it.latestPrice != 0.0 && it.changeRatio != 0.0 }?.forEach {
                marketDatas[it.symbol] = it
            }
            // Fires even when the request fails.
            setValue(loadStockBriefComplete, Unit)
        }

    }

    companion object {
        const val TYPE_HOT_TRADE_RANK = "HotTradeRank"
        const val TYPE_ACTIVE_STOCK = "ActiveStock"

        /**
         * Takes the first enabled region whose check passes, in list order. For example, if only
         * HK is enabled and its market is closed, this falls back to US.
         */
        fun getCurRegion(): Region {
            return getEnableRegion().firstOrNull {
                when (it) {
                    Region.US -> {
                        QuoteTime.isDuringExtendedMarket(it)
                    }
                    Region.SI -> {
                        Volatiles.isSgpRegion()
                    }
                    Region.HK -> {
                        BaseQuoteTime.duringHkMarket
                    }
                    else -> false
                }
            } ?: Region.US
        }

        /**
         * The order of this list sets the priority used by getCurRegion.
         */
        private fun getEnableRegion() = listOf(Region.US, Region.SI, Region.HK).filter {
            AccountKernelModel.isStockQuoteEnable(it)
        }
    }
}
