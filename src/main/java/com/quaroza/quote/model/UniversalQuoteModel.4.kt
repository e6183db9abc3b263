package com.quaroza.quote.model

import base.stock.data.Region

import com.google.gson.JsonObject
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.fundamental.EtfHoldingsData
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationHolding
import com.quaroza.kernel.data.quote.fundamental.PEPBHistory
import com.quaroza.kernel.data.quote.fundamental.PEPBHistoryDetail
import com.quaroza.kernel.data.structurednotes.FCNDetail
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.ETFMall
import com.quaroza.quote.data.FCNHotResponse
import com.quaroza.quote.data.MarketConnectInflow
import com.quaroza.quote.data.USStockETFBriefData

import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

// Retrofit API for quote requests; the companion object forwards each request
// method to a delegate implementation.
interface UniversalQuoteModel {

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path. The "/..."
     * paths in this interface instead replace the base path from the host root. Region fills the
     * path through its string form.
     */
    @GET("{region}/etf/style/{style}")
    fun getEtfStyleTags(@Path("region") region: Region, @Path("style") tag: String): CompletableFuture<JsonObject>

    @GET("/fundamental/earnings/{tableType}/{symbol}")
    fun getEarningsTable(
        @Path("tableType") tableType: String, @Path("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    @GET("/fundamental/valuation/detail")
    fun getFundamentalValDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<PEPBHistoryDetail>>>

    @GET("/fundamental/valuation/summary")
    fun getFundamentalValSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<PEPBHistory>>>

    /**
     * page, size and order are sent as given. No range is checked here.
     */
    @GET("{region}/explore/rank/all")
    fun getExploreRankAll(
        @Path("region") region: Region, @Query("rankingId") rankingId: String,
        @Query("page") page: Int, @Query("size") size: Int,
        @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * A null region cannot fill the path: Retrofit throws before sending. Callers must pass a
     * value even though the type allows null.
     */
    @GET("{region}/etf/info/{symbol}")
    fun getETFInfo(@Path("region") region: Region?, @Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    @GET("{region}/etf/depth/{symbol}")
    fun getETFDepth(@Path("region") region: Region?, @Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    @GET("/etf/classify")
    fun getETFClassify(@Query("withAll") withAll: Boolean): CompletableFuture<Response<JsonObject>>

    @GET("/etf/details")
    fun getETFDetails(
        @Query("filterLeverage") filterLeverage: Boolean,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<JsonObject>>

    @GET("/etf/filter")
    fun getETFFilter(
        @Query("classify") classify: String, @Query("direction") direction: String, @Query(
            "leverage"
        ) leverage: String, @Query("limit") limit: Int, @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("/etf/earnings/rank")
    fun getETFEarnings(
        @Query("classify") classify: String,
        @Query("leverage") leverage: String,
        @Query("earningsType") earningsType: String,
        @Query("limit") limit: Int,
        @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("/etf/ranking/{id}")
    fun getETFRanking(
        @Path("id") id: String, @Query("order") order: String,
        @Query("filterLeverage") filterLeverage: Boolean

    ): CompletableFuture<Response<JsonObject>>

    @GET("/etf/hot")
    fun getETFHot(@Query("order") order: String, @Query("filterLeverage") filterLeverage: Boolean): CompletableFuture<Response<JsonObject>>

    @GET("/etf/analysis/{symbol}")
    fun getETFAnalysisData(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * A null etfTopicId drops the parameter. etfTopicLimit is sent as given, because it is typed
     * as a String, not a number.
     */
    @GET("/hkstock/etf/mall")
    fun getETFMallList(
        @Query("etfTopicId") etfTopicId: String?,
        @Query("etfTopicLimit") etfTopicLimit: String
    ): CompletableFuture<ResponseData<ETFMall>>

    @GET("/etf/holdings/{symbol}")
    fun getETFProfile(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<USStockETFBriefData>>>

    @GET("/etf/topic/{symbol}")
    fun getETFTopic(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /**
     * This is the unprefixed, paged form. getEtfConstituentChange below is region-scoped, unpaged
     * and returns only the body.
     */
    @GET("/etf/constituent/change/{symbol}")
    fun getETFConstituentChange(
        @Path("symbol") symbol: String, @Query(
            "page"
        ) page: Int, @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentChgResponse>>

    @GET("/etf/constituent/holding/{symbol}")
    fun getETFConstituentHolding(
        @Path("symbol") symbol: String, @Query(
            "page"
        ) page: Int, @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentHoldingResponse>>

    /**
     * The region comes from the caller, so this is not limited to HK despite its name. withThumb
     * is sent as "true" or "false".
     */
    @GET("{region}/market")
    fun getHKMarket(
        @Path("region") region: Region, @Query(
            "withThumb"
        ) withThumb: Boolean
    ): CompletableFuture<Response<QuoteHKMarketResponse>>

    @GET("{region}/market/index/stock_perate/{symbol}")
    fun getHKMarketIndexPeRate(
        @Path("region") region: Region, @Path(
            "symbol"
        ) symbol: String
    ): CompletableFuture<Response<QuoteHKMarketIndexPerateResponse>>

    @GET("{region}/ranking/{boardId}")
    fun getHKBoard(
        @Path("region") region: Region,
        @Path("boardId") boardId: String,
        @Query("order") order: String
    ): CompletableFuture<Response<QuoteHKBoardResponse>>

    /**
     * Only page is sent. Page size is left to the server.
     */
    @GET("{region}/etf/constituent/holding/{symbol}")
    fun getEtfConstituentHoldings(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("page") page: Int
    ): CompletableFuture<EtfHoldingsData>

    @GET("{region}/etf/constituent/change/{symbol}")
    fun getEtfConstituentChange(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    @GET("{region}/etf/constituent/{symbol}")
    fun getEtfConstituent(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    @GET("{region}/stock_info/fund_flow_trend/{symbol}")
    fun getHKFundFlowTrend(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

    /**
     * This is the same trend data as getHKFundFlowTrend, but without a region segment in the path.
     */
    @GET("/stock_info/fund_flow_trend/{symbol}")
    fun getFundFlowTrend(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

    /**
     * The whole request path comes from url, so no base-URL path is applied. Each nullable flag or
     * size that is null is left out of the query string rather than sent empty. Non-null Booleans
     * are sent as "true" or "false".
     */
    @GET
    fun getFundRelated(
        @Url url: String,
        @Query("withMainFundDeal") withMainFundDeal: Boolean?,
        @Query("withPeriodFundFlow") withPeriodFundFlow: Boolean?,
        @Query("fundFlowPeriod") fundFlowPeriod: String?,
        @Query("withFundFlowTrend") withFundFlowTrend: Boolean?,
        @Query("withPublicityFund") withPublicityFund: Boolean?,
        @Query("withChipsDistribution") withChipsDistribution: Boolean?,
        @Query("withPositionChange") withPositionChange: Boolean?,
        @Query("size") size: Int?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/ask_bid_broker/{symbol}")
    fun getHKAskBidBroker(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/ask_bid_with_broker/{symbol}")
    fun getHKMarketTenWithBroker(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/candle_stick/flexible_period/{symbol}")
    fun getHKAllCandleStick(
        @Path("region") region: Region, @Path(
            "symbol"
        ) symbol: String, @Query("chartType") chartType: String,
        @Query("manualRefresh") manualRefresh: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The market is fixed to HK in the path, so no region argument is used.
     */
    @GET("/market/HK/indices")
    fun getHKMarketIndices(): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_id_list")
    fun getHKBrokerIdList(
        @Path("region") region: Region,
        @Query("key") key: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_list")
    fun getHKBrokerList(
        @Path("region") region: Region,
        @Query("key") key: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/market/market_wide/inflow/{period}/{id}")
    fun getHKMarketWideInflow(
        @Path("region") region: Region, @Path(
            "period"
        ) period: String, @Path("id") id: String
    ): CompletableFuture<Response<MarketConnectInflow>>

    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding(
        @Path("region") region: Region, @Path(
            "symbol"
        ) symbol: String, @Query("limit") limit: Int, @Query("changeTrendLimit") changeTrendLimit: Int
    ): CompletableFuture<Response<HKOrganizationHolding>>

    /**
     * This hits the same endpoint as getHKOrganizationHolding but returns the raw JsonObject. Use
     * it when fields outside HKOrganizationHolding are needed.
     */
    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding2(
        @Path("region") region: Region, @Path(
            "symbol"
        ) symbol: String, @Query("limit") limit: Int, @Query("changeTrendLimit") changeTrendLimit: Int
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_hold_detail/{orgId}/{symbol}")
    fun getHKOrganizationHoldingDetail(
        @Path("region") region: Region,
        @Path("orgId") orgId: String,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Any of participantId, brokerId or type that is null is omitted. A call with all three null
     * sends only the bare path.
     */
    @GET("{region}/stock_info/broker_ask_bid_detail")
    fun getHKBrokerAskBidDetail(
        @Path("region") region: Region, @Query(
            "participantId"
        ) participantId: String?, @Query("brokerId") brokerId: String?, @Query("type") type: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_hold_summary_trend/{orgId}")
    fun getHKBrokerHoldSummaryTrend(
        @Path("region") region: Region, @Path(
            "orgId"
        ) orgId: String?, @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Null orgId is rejected by Retrofit, as with any path value. Null page, sortName, sort,
     * filter, market and packageId are simply omitted from the query.
     */
    @GET("{region}/stock_info/broker_hold_stock_detail/{orgId}")
    fun getHKBrokerHoldStockDetail(
        @Path("region") region: Region,
        @Path("orgId") orgId: String?,
        @Query("page") page: Int?,
        @Query("sortName") sortName: String?,
        @Query("sort") sort: String?,
        @Query("filter") filter: String?,
        @Query("market") market: String?,
        @Query("packageId") packageId: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_hold_industry_position_change/{orgId}")
    fun getHKBrokerHoldIndustryPositionChange(
        @Path("region") region: Region,
        @Path("orgId") orgId: String?,
        @Query("period") period: String?,
        @Query("market") market: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_hold_industry_ratio_list/{orgId}")
    fun getHKBrokerHoldIndustryRatioList(
        @Path("region") region: Region, @Path(
            "orgId"
        ) orgId: String?, @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    // Digital currency profile, requested from a full URL
    @GET
    fun getDigiccyProfile(
        @Url url: String,
        @Query("symbol") symbol: String?
    ): CompletableFuture<Response<JsonObject>>

    //获取fcn推荐数据
    @GET("/api/structured/recommend")
    suspend fun getFCNData(): FCNDataResponse

    //获取fcndetail
    @GET("/api/structured/detail")
    suspend fun getFCNDetail(@Query("symbol") symbol: String?): ResponseData<FCNDetail>

    /**
     * The symbol argument is sent as the "license" query key, not as a symbol. The underlying
     * symbol goes in ulSymbol. As a suspend call it returns the parsed body directly, so an HTTP
     * error surfaces as a thrown exception instead of a Response.
     */
    @GET("/api/structured/recommend/all")
    suspend fun getFCNHotList(
        @Query("license") symbol: String?,
        @Query("ulSymbol") ulSymbol: String?,
        @Query("market") market: String?,
        @Query("tenor") tenor: String?,
        @Query("compare") compare: String?,
        @Query("order") order: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): FCNHotResponse


    //  Forex - Request a list of data.
    @POST("/api/forex/brief")
    fun getForexBrief(@Body symbols: QuoteSymbols<String>): CompletableFuture<Response<JsonObject>>

    /**
     * Forex - Request details data information.
     */
    @POST("/api/forex/detail")
    fun getForexStockDetail(@Body symbols: QuoteSymbols<String>): CompletableFuture<Response<JsonObject>>

/**
 * Each call made through UniversalQuoteModel.method(...) goes to the UniversalQuoteModelImpl
 * instance created here. Because the delegate must implement this whole interface, every method
 * added above also needs an implementation there.
 */
companion object : UniversalQuoteModel by UniversalQuoteModelImpl()

}
