package com.quaroza.quote.model

import base.stock.data.Region
import base.stock.data.Right
import com.google.gson.JsonObject
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolParam
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Defaults declared here apply to every implementation, because Kotlin overrides cannot redeclare
 * them. Most loaders return CompletableFuture<*>, so callers must know the concrete result type
 * themselves.
 */
interface UniversalQuoteModel {
    /**
     * markets is a single comma-separated string, not a list.
     */
    fun loadMarketGlobalIndices(type: String, symbols: String, markets: String = "US,SI,HK,CN,AU,NZ"): CompletableFuture<*>

    fun loadMarketGlobalData(withIndices: Boolean = true, withThumb: Boolean = true): CompletableFuture<*>

    fun loadGlobalForexData(market: String, type: String, order: String, page: Int, pageSize: Int = 20): CompletableFuture<*>

    fun loadGlobalBondData(market: String, type: String, order: String, page: Int, pageSize: Int = 20, withThumb: Boolean = true): CompletableFuture<*>

    // By default the major market indices are requested
    fun loadStockDetails(
        param: PortfolioItemParam<PortfolioSymbolParam> = PortfolioItemParam(
            arrayListOf(".DJI", ".IXIC", ".SPX", "HSI", "STI.SI", "399001", "000001.SH", "NZ50G.NZ", "XJO.AU")
                .map { PortfolioSymbolParam(it) }
        ),
        withThumb: Boolean = true
    ): CompletableFuture<*>

    /**
     * right is passed as text, so Right.DEFAULT is converted with toString() before sending.
     */
    fun getDayHourMin(region: Region, symbol: String, period: String, right: String = Right.DEFAULT.toString()): CompletableFuture<*>

    fun getRelateSpot(symbol: String, withQuote: Boolean = true, withTrend: Boolean = true): CompletableFuture<*>

    fun getRelateEtfFuture(symbol: String, withQuote: Boolean = true, withTrend: Boolean = true): CompletableFuture<*>

    fun getHKStockMarket(region: Region, withRanking: Boolean = false, withPlates: Boolean = false): CompletableFuture<*>

    fun getStockBriefData(
        withDetail: Boolean,
        withDelay: Boolean,
        request: StockBriefResponse.Request,
        withHourTrading: Boolean = true,
        withOvernight: Boolean = true
    ): CompletableFuture<*>

    /**
     * A call that passes only withDetail, withDelay and request resolves to the shorter overload
     * above. This one requires withAsk, withBid and withTrade.
     */
    fun getStockBriefData(
        withDetail: Boolean,
        withDelay: Boolean,
        withAsk: Boolean,
        withBid: Boolean,
        withTrade: Boolean,
        request: StockBriefResponse.Request,
        withHourTrading: Boolean = true,
        withOvernight: Boolean = true,
        withExtra: Boolean = true
    ): CompletableFuture<*>

    /**
     * withExtra has no default but follows two defaulted flags. A positional call must therefore
     * supply withHourTrading and withOvernight; to keep their defaults, name withExtra and
     * request.
     */
    fun getStockDetailData(
        withDetail: Boolean,
        withDelay: Boolean,
        withAsk: Boolean,
        withBid: Boolean,
        withHourTrading: Boolean = true,
        withOvernight: Boolean = true,
        withExtra: Boolean,
        request: StockBriefResponse.Request
    ): CompletableFuture<*>

    /**
     * Kotlin evaluates the withOvernight default on every call, so a changed QuotePrefs value
     * takes effect on the next request without re-creating the model.
     */
    fun getStockDetail(
        region: Region,
        items: QuoteItems,
        delay: Boolean? = null,
        withOvernight: Boolean? = QuotePrefs.isWithOvernight()
    ): CompletableFuture<*>

    /**
     * Every option here defaults to null, not false, so an omitted flag stays distinct from an
     * explicit false.
     */
    fun getStockBriefAll(items: QuoteItems, delay: Boolean? = null, withHourTrading: Boolean? = null, withOvernight: Boolean? = null): CompletableFuture<*>

    /**
     * The annotations give the wire names, so indicators is sent as needIndicator. The nullable
     * defaults let a caller pass null to leave a value out instead of sending "desc" or true.
     */
    fun getCorporateActions(
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int,
        @Query("market") market: String? = null,
        @Query("order") order: String? = "desc",
        @Query("needIndicator") indicators: Boolean? = true
    ): CompletableFuture<QuoteDataItemsResponse<CompanyAction>>

    fun getCorporateActions(@Path("market") market: String, @Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    fun getPlateRanking(type: String, order: String? = null, sortBy: String? = null): CompletableFuture<*>

    fun getOwnerSummary(symbol: String, market: String = "US"): CompletableFuture<*>

    fun getPublicityResearch(symbol: String, market: String = "US"): CompletableFuture<*>

    /**
     * Both periods go in one pipe-joined string, not as separate arguments.
     */
    fun getPublicityEarnings(symbol: String, market: String = "US", period: String = "annual|quarterly"): CompletableFuture<*>

    fun getMainBusinessSummary(symbol: String, market: String = "US"): CompletableFuture<*>

    /**
     * market is defaulted but type and date are not, so keeping "US" requires naming type and
     * date.
     */
    fun getMainBusinessDetail(symbol: String, market: String = "US", type: String, date: Int): CompletableFuture<*>

    fun getFundamentalValSummary(symbol: String, market: String = "US"): CompletableFuture<*>

    fun getFundamentalValDetail(symbol: String, market: String = "US"): CompletableFuture<*>

    fun getETFConstituentHolding(symbol: String, page: Int = 0, pageSize: Int = 20): CompletableFuture<*>

    /**
     * The default page size here is 40, while the holdings list above uses 20.
     */
    fun getETFConstituentChange(symbol: String, page: Int = 0, pageSize: Int = 40): CompletableFuture<*>

    fun getMarketIndex(symbol: String, page: Int?, pageSize: Int?, sortBy: String, order: String? = null): CompletableFuture<*>

    fun getMarket(
        @Query("limit") limit: Int = 10,
        @Query("filterLeverage") filterLeverage: Boolean = false,
        @Query("configIndices") configIndices: Boolean = true,
        @Query("withThumb") withThumb: Boolean = true
    ): CompletableFuture<Response<QuoteMarketResponse>>

    /**
     * withIndices is the only flag without a default, so every call must decide it explicitly,
     * normally by name.
     */
    fun getV2Market(
        region: Region,
        indexSize: Int = 5,
        plateSize: Int = 3,
        withIndices: Boolean,
        withPlates: Boolean = true,
        withRanking: Boolean = true,
        withEtf: Boolean = true,
        withOption: Boolean = false,
        withFuture: Boolean = true,
        withCrypto: Boolean = false,
        withBond: Boolean = false,
        withForex: Boolean = false,
        plateType: String? = null,
        rankingType: String? = null,
        etfType: String? = null,
        lang: String = "",
        withThumb: Boolean = true,
        thumbSize: Int = 6,
        withHot: Boolean = true,
        withCalendar: Boolean = true,
        calendarDate: String? = null,
        hotSize: Int = 10,
        calendarSize: Int = 5,
        withOvernight: Boolean = true
    ): CompletableFuture<*>

    /**
     * limit has no default after a defaulted beginTime, so it must be named to keep beginTime at
     * -1L.
     */
    fun getHourTradingCandleStick(symbol: String, period: String, beginTime: Long = -1L, limit: Int): CompletableFuture<*>

    fun getOvernightTimeTrendHourTrading(symbol: String, withOvernight: Boolean = true, days: Int = 5): CompletableFuture<*>

    fun getCandleStick(
        region: Region,
        symbol: String,
        period: String,
        beginTime: Long = -1L,
        endTime: Long = -1L,
        limit: Int = 580,
        withHourTrading: Boolean = true
    ): CompletableFuture<*>

    fun getHKAllCandleStick(region: Region, symbol: String, period: String, withHourTrading: Boolean = true): CompletableFuture<*>

    fun getHKTimeTrend(region: Region, symbol: String, period: String, beginTime: Long, withHourTrading: Boolean = true): CompletableFuture<*>

    fun getTradeTick(symbol: String, beginIndex: Int, endIndex: Int, withHourTrading: Boolean = true): CompletableFuture<*>

    fun getTradeTick2(
        symbol: String,
        beginIndex: Int,
        endIndex: Int,
        withHourTrading: Boolean,
        withOvernight: Boolean,
        delay: Boolean?,
        limit: Int? = null
    ): CompletableFuture<*>

    fun getTradeDetailInTime(symbol: String, period: String, time: Long, withHourTrading: Boolean = false, withOvernight: Boolean = false): CompletableFuture<*>

    fun getTradeDistribution(symbol: String, days: Int, limit: Int = 50): CompletableFuture<*>

    fun getMostActive(withUs: Boolean, withHk: Boolean, withThumb: Boolean = true): CompletableFuture<*>

    fun getBulkOrderAndTopOptions(
        @Query("id") id: String? = "",
        @Query("rankingPageSize") rankingPageSize: Int? = 5,
        @Query("unusualPageSize") unusualPageSize: Int? = 3
    ): CompletableFuture<OptionBulkOrderAndRankingResponse>

    fun getMarketIndices(market: String, withThumb: Boolean = true): CompletableFuture<*>

    fun getETFRanking(type: String, order: String = "desc", delay: Boolean = false): CompletableFuture<*>

    fun getRanking(region: Region, type: String, page: Int? = null, pageSize: Int? = null, sortBy: String? = null, order: String? = null): CompletableFuture<*>

    /**
     * items follows the defaulted order, so keeping order null requires naming items.
     */
    fun getMarketOptionRanking(
        region: Region,
        type: String,
        page: Int,
        pageSize: Int,
        sortBy: String,
        order: String? = null,
        items: QuoteItems
    ): CompletableFuture<*>

    /**
     * Calling getMarket() with no arguments resolves to the overload above, since this one
     * requires region and packageName.
     */
    fun getMarket(
        @Path("region") region: Region,
        @Path("packageName") packageName: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Query("order") order: String = "desc",
        @Query("compare") compare: String? = null
    ): CompletableFuture<Response<JsonObject>>
}
