package com.quaroza.quote.model

import base.stock.data.Region
import base.stock.data.contract.OptRight
import com.google.gson.JsonObject
import com.quaroza.kernel.api.Api
import com.quaroza.quote.QuotePrefs
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every default below lives on this interface. Kotlin does not let an overriding implementation
 * declare its own defaults, so changing a default here changes it for every implementation and
 * every call that omits the argument.
 */
interface UniversalQuoteModel {

    /**
     * The out projections let callers read the concrete request and ResponseData types the
     * implementation produces. Values cannot be passed back into them through this type.
     */
    fun postCustomQuoteRequest(
        region: Region,
        sectional: String = "ALL",
        combinator: String? = null,
        orderBy: Int = 0,
        desc: Int = 0,
        lang: Boolean = true,
        sortId: String? = null
    ): CompletableFuture<Response<BaseQuoteCustomRequestV2<out QuoteCustomRequestBaseV2<*>, out QuoteCustomRequestBaseV2<*>.ResponseData>>>

    /* 今日市场涨跌幅榜接口 */
    fun getTodayMarketTopDrop(
        region: Region,
        exchange: String,
        page: Int = 0,
        pageSize: Int = -1,
        type: String,
        includeHkSc: Boolean = true,
        lang: Boolean = true
    ): CompletableFuture<Response<JsonObject>>

    /* 今日市场财报预告/股息陪息接口 */
    fun getTodayMarketEarningsDividends(
        exchange: String,
        page: Int = 0,
        pageSize: Int = -1
    ): CompletableFuture<Response<JsonObject>>

    /* 今日市场创历史新高/新低接口 */
    fun getTodayMarket52WeekHighLow(
        exchange: String,
        page: Int = 0,
        pageSize: Int = -1
    ): CompletableFuture<Response<JsonObject>>

    /* 今日市场新上市接口 */
    fun getTodayMarketIpos(
        exchange: String,
        page: Int = 0,
        pageSize: Int = -1
    ): CompletableFuture<Response<JsonObject>>

    fun getETFDetails(
        @Query("filterLeverage") filterLeverage: Boolean = false,
        @Query("limit") limit: Int = 3
    ): CompletableFuture<Response<JsonObject>>

    fun getETFHot(
        @Query("order") order: String = "desc",
        @Query("filterLeverage") filterLeverage: Boolean = false
    ): CompletableFuture<Response<JsonObject>>

    fun getETFClassify(@Query("withAll") withAll: Boolean = true): CompletableFuture<Response<JsonObject>>

    fun getETFFilter(
        @Query("classify") classify: String,
        @Query("direction") direction: String,
        @Query("leverage") leverage: String,
        @Query("limit") limit: Int = 10,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<JsonObject>>

    fun getETFEarnings(
        @Query("classify") classify: String,
        @Query("leverage") leverage: String,
        @Query("earningsType") earningsType: String,
        @Query("limit") limit: Int = 10,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<JsonObject>>

    /* 财报日历 */

    fun getEarningsTable(
        @Path("tableType") tableType: String,
        @Path("symbol") symbol: String,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /* 机构持仓*/

    fun getStockHKOrganizationRatio(
        region: Region,
        symbol: String,
        date: Int = -1
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This has the same parameters as getStockHKOrganizationRatio plus keys, which defaults to
     * null when omitted.
     */
    fun getStockHKOrganizationRatio2(
        region: Region,
        symbol: String,
        date: Int = -1,
        keys: String? = null
    ): CompletableFuture<Response<JsonObject>>

    fun getHKOrganizationHolding(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int = -1,
        @Query("changeTrendLimit") changeTrendLimit: Int = 5
    ): CompletableFuture<Response<HKOrganizationHolding>>

    /**
     * This takes a date where getHKOrganizationHolding takes a limit. Both default to -1, and
     * changeTrendLimit defaults to 5 in both.
     */
    fun getHKOrganizationHolding2(
        region: Region,
        symbol: String,
        date: Int = -1,
        changeTrendLimit: Int = 5
    ): CompletableFuture<Response<HKOrganizationHolding>>

    fun getHKOrganizationPositionChange(
        region: Region,
        symbol: String,
        date: Int = -1,
        sort: String = "day"
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This has the same parameters and defaults as getHKOrganizationPositionChange, so callers can
     * switch between the two without changing arguments.
     */
    fun getHKOrganizationPositionChange2(
        region: Region,
        symbol: String,
        date: Int = -1,
        sort: String = "day"
    ): CompletableFuture<Response<JsonObject>>

    fun getHKOrganizationHoldingDetail(
        region: Region,
        symbol: String,
        organization: String,
        sort: Int = 20,
        market: String = "HK"
    ): CompletableFuture<Response<JsonObject>>

    fun getHKStockThroughHolding(
        region: Region,
        symbol: String,
        date: Int = 4 /* 天数 */
    ): CompletableFuture<Response<JsonObject>>

    fun getMarketsGlobal(
        withThumb: Boolean = true
    ): CompletableFuture<Response<JsonObject>>

    /*
        今日市场里面的港股分类的市场首页
     */
    fun getHKMarket(
        @Path("region") region: Region,
        @Query("withThumb") withThumb: Boolean = true
    ): CompletableFuture<Response<QuoteHKMarketResponse>>

    /*
        今日市场里面的港股分类的热点板块
     */
    fun getHKBoard(
        @Path("region") region: Region,
        @Path("boardId") boardId: String,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<QuoteHKBoardResponse>>

    fun getLv2AskBid(
        region: String,
        symbol: String,
        subPath: String = "askBidHist"
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    fun getLv2AskBidWithUrl(
        region: String,
        symbol: String,
        withCancelOrders: Boolean = false
    ): CompletableFuture<Response<MarketLv2Response>>

    fun getAUAskBid(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("manualRefresh") manualRefresh: Boolean = true
    ): CompletableFuture<Response<MarketAUTradeTickResponse>>

    /**
     * This mirrors getAUAskBid's parameters and manualRefresh default, but returns
     * MarketNZBidOfferResponse.
     */
    fun getNZAskBid(
        region: Region,
        symbol: String,
        manualRefresh: Boolean = true
    ): CompletableFuture<Response<MarketNZBidOfferResponse>>

    /**
     * The parameters match getLv2AskBidWithUrl, but the result type is MarketLv2AllResponse
     * instead of MarketLv2Response.
     */
    fun getLv2AskBidAllWithUrl(
        region: String,
        symbol: String,
        withCancelOrders: Boolean = false
    ): CompletableFuture<Response<MarketLv2AllResponse>>

    fun getCYQ(
        @Path("symbol") symbol: String,
        @Query("timestamp") timestamp: Long = -1
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The default is built from Api.BASE_CUSTOMER_SUPPORT_URL on each call. Passing fullUrl
     * replaces the whole address, not just the path.
     */
    fun getIpoUnlisted(
        fullUrl: String = Api.BASE_CUSTOMER_SUPPORT_URL + "/ipo/api/v1/ipo/unlisted"
    ): CompletableFuture<Response<ResponseData<List<UnListedItem>>>>

    /**
     * The default is built from Api.BASE_OMNIBUS_TRADE_URL on each call. Passing fullUrl replaces
     * the whole address.
     */
    fun getIpos(
        fullUrl: String = Api.BASE_OMNIBUS_TRADE_URL + "/ipos"
    ): CompletableFuture<Response<ResponseData<List<IPOsItem>>>>

    /* 请求香港的iv */

    fun getHKWarrantIvs(
        @Path("region") region: Region,
        @Query("page") page: Int,
        @Query("size") size: Int = 30
    ): CompletableFuture<Response<JsonObject>>

    /* 热门筛选 */

    fun getHkWarrantFilter(
        region: Region,
        underlying: String,
        target: String,
        duration: String? = null,
        gearing: String? = null,
        gearingDeviationPct: Int? = null,
        leverage: String? = null,
        leverageDeviationPct: String? = null,
        ipv: Int? = null,
        ipvDeviationPct: Int? = null,
        maturityDate: Int? = null,
        strike: String? = null,
        volume: String? = null,
        remainingDay: String? = null,
        expiryDate: String? = null,
        exchangeRatio: String? = null,
        type: String? = null,
        issuerCode: String? = null,
        maturityFrom: String? = null,
        maturityTo: String? = null,
        bidIv: String? = null,
        oi: String? = null,
        effectiveLeverage: String? = null,
        premium: String? = null,
        strikePrice: String? = null,
        delta: String? = null
    ): CompletableFuture<Response<ResponseData<List<JsonObject>>>>

    fun getStockChartPrePostData(
        region: String,
        type: Int,
        startTimestamp: Long = -1,
        isCache: Boolean = false
    ): CompletableFuture<Response<MarketPrePostDataResponse>>

    /**
     * Both QuotePrefs defaults are evaluated on each call that omits them, not once. A preference
     * change therefore applies to the next request. Required parameters (symbol, type, adType)
     * follow supportOlQuote, so a caller who wants its default must pass the later arguments by
     * name.
     */
    fun getStockChartData(
        region: String,
        startTimestamp: Long?,
        period: String?,
        onlyTrade: Boolean?,
        supportOlQuote: Boolean? = QuotePrefs.isWithHourtrading(),
        symbol: String?,
        type: Int?,
        adType: String?,
        withPreAndOverNight: Boolean = QuotePrefs.isWithOvernight()
    ): CompletableFuture<Response<MarketChartDataResponse>>

    /* 请求基金筛选相关指标 */

    fun getFundRelated(
        region: String,
        privateEquity: Boolean? = null,
        fundList: Boolean? = null,
        categoryIds: String? = null,
        hasScreen: Boolean? = null,
        withFilter: Boolean? = null,
        earnYield: Boolean? = null,
        rankSuper: Boolean? = null,
        size: Int? = null
    ): CompletableFuture<Response<JsonObject>>

    // 期权 TOP20
    fun getTopOptions(
        index: Int?,
        size: Int? = 20,
        filter: Int,
        dateType: String? = null,
        symbol: String? = null
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Unlike the future-returning methods above, the suspend methods return UnifiedResponse
     * directly. They must be called from a coroutine, and there is no retrofit Response wrapper to
     * check.
     */
    suspend fun getFCNHotList(
        productType: String,
        hmtStartPriceRange: String = "",
        manualTriggerPriceRange: String = "",
        currency: String = "",
        sort: String = "couponPercentage",
        sortAscending: String = "desc",
        page: Int? = 0,
        pageSize: Int? = 20
    ): UnifiedResponse<JsonObject>

    suspend fun getBondsRankData(
        category: String = "TREASURY_BONDS",
        bondRateType: String = "ALL",
        moodeyRate: String = "ALL",
        sandpRate: String = "ALL",
        fitchRate: String = "ALL",
        sort: String = "ytm",
        sortAscending: String = "desc",
        page: Int = 0,
        pageSize: Int = 10
    ): UnifiedResponse<JsonObject>

    /**
     * strikeType defaults to the string value of OptRight.PUT, read when the call is made, so
     * callers get put premiums unless they pass another OptRight value.
     */
    suspend fun getPremiums(
        underlyingSymbol: String,
        strikeType: String = OptRight.PUT.value,
        expirationDate: Int? = null,
        size: Int = 20,
        page: Int = 0
    ): UnifiedResponse<JsonObject>

    /**
     * underlyingSymbol is required but comes after three defaulted parameters. Callers must name
     * it, or else pass every earlier argument by position.
     */
    suspend fun getStrikeSave(
        expirationDate: Int? = null,
        size: Int = 20,
        page: Int = 0,
        underlyingSymbol: String,
        margin: Double? = null
    ): UnifiedResponse<JsonObject>

    /**
     * withFilter has a default but sits before the required market and sort. Skipping it only
     * works with named arguments. isReplaceNullSumForNull is last, so it can be omitted
     * positionally.
     */
    suspend fun getCommonRanListData(
        title: String,
        category: String?,
        listType: String,
        withFilter: Boolean? = false,
        market: String,
        sort: String,
        sortDirection: Int?,
        page: Int?,
        isReplaceNullSumForNull: Boolean? = false
    ): UnifiedResponse<JsonObject>
}
