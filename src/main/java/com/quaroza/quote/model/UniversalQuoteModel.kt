/*
 * Declares the HTTP endpoints that the quote module calls, as one Retrofit interface in which each
 * method binds its arguments to a path, to query keys or to a body. Most methods return a
 * backported CompletableFuture. Some of these wrap the raw Response<JsonObject> for the caller to
 * parse, and others hold a typed model. The suspend functions return the decoded body directly to
 * coroutine callers. The companion object implements the same interface by delegating to the built
 * service, so callers write UniversalQuoteModel.someCall(...). @JvmSuppressWildcards stops Kotlin
 * from adding wildcard types to generic parameters such as Map<String, Any?>, which Retrofit
 * refuses.
 */
package com.quaroza.quote.model

import base.stock.data.Region
import com.google.gson.JsonObject
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse
import com.quaroza.kernel.data.quote.BondRankResponse
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.MarketAUTradeTickResponse
import com.quaroza.kernel.data.quote.RecommendationResponse
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.EtfHoldingsData
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationHolding
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionChange
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.data.quote.fundamental.PEPBHistory
import com.quaroza.kernel.data.quote.fundamental.PEPBHistoryDetail
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.data.structurednotes.FCNDetail
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.BoardFlowConnect
import com.quaroza.quote.data.BondZoneData
import com.quaroza.quote.data.BulkOrderFilterResponse
import com.quaroza.quote.data.BulkOrderRequestBody
import com.quaroza.quote.data.DayHourMin
import com.quaroza.quote.data.ETFMall
import com.quaroza.quote.data.FCNHotResponse
import com.quaroza.quote.data.HkStockMarketData
import com.quaroza.quote.data.MarketConnectInflow
import com.quaroza.quote.data.OptionBulkOrderAndRankingResponse
import com.quaroza.quote.data.OptionBulkOrderResponse
import com.quaroza.quote.data.USStockETFBriefData
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import com.quaroza.kernel.data.MainBusinessDetail
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.kernel.data.quote.IndustryAndConceptResponse
import com.quaroza.kernel.data.quote.InvestRequestBody
import com.quaroza.kernel.data.quote.InvestResponse
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.MarketNoticeItem
import com.quaroza.kernel.data.quote.RelatedContract
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.data.quote.fundamental.FinanceTabData
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.data.quote.fundamental.ShortVolume
import com.quaroza.quote.data.DailyMarketConnect
import com.quaroza.quote.data.FutureRelateQuote
import com.quaroza.quote.data.InvestListResponse
import com.quaroza.quote.data.MarketConnect
import com.quaroza.quote.data.MarketConnectConstituent
import com.quaroza.quote.data.MarketConnectHoldingRatio
import com.quaroza.quote.data.MarketIndicesCarouseData
import com.quaroza.quote.data.OverNightRankData
import okhttp3.ResponseBody
import retrofit2.http.QueryMap
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.data.quote.BondData
import com.quaroza.kernel.data.quote.DistributionData
import com.quaroza.kernel.data.quote.ForexData
import com.quaroza.kernel.data.quote.GlobalData
import com.quaroza.kernel.data.quote.Indices
import com.quaroza.kernel.data.quote.MarketUSIndex
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WealthBondRankData
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.HeatMapDetail
import com.quaroza.quote.data.MarketConnectTurnOverTop10
import com.quaroza.quote.data.OptionRankingResponse
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolParam
import com.quaroza.quote.data.StockChinaAndStarData
import com.quaroza.quote.data.StockIndexResponse
import com.quaroza.quote.data.SymbolPoolResponse
import com.quaroza.quote.data.TargetPriceForecast
import com.quaroza.quote.data.ThumbChartRequest
import com.quaroza.quote.data.ThumbChartResponse
import base.stock.data.Right

/**
 * 行情数据接口
 */
@JvmSuppressWildcards
internal interface UniversalQuoteModel {
    /**
     * 筛选股票
     */
    @GET("{region}/warrant/filter/{symbol}")
    fun getHkWarrantFilter(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        // 目前，应和股票的ticker一致
        @Query("symbol") querySymbol: String?,
        @Query("compare") compare: String?,
        @Query("order") order: String?,
        // 0. 正股 1. 涡轮 2. 界内 3. 伪界内
        @Query("type") type: Int?,
        @Query("issuer") issuer: String?,
        // 格式：yyyy-MM-dd
        @Query("expireDate") expireDate: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        // 0. 默认(不限) 1. 开市 2. 潜在收市 3. 暂停买卖 4. 收市
        @Query("state") state: Int?,
        @Query("inOutPrice") inOutPrice: String?,
        @Query("minStrike") minStrike: String?,
        @Query("maxStrike") maxStrike: String?,
        @Query("minGearing") minGearing: String?,
        @Query("maxGearing") maxGearing: String?,
        @Query("minEffectiveGearing") minEffectiveGearing: String?,
        @Query("maxEffectiveGearing") maxEffectiveGearing: String?,
        @Query("minCallPrice") minCallPrice: String?,
        @Query("maxCallPrice") maxCallPrice: String?,
        @Query("minOS") minOS: String?,
        @Query("maxOS") maxOS: String?,
        @Query("minPremium") minPremium: String?,
        @Query("maxPremium") maxPremium: String?,
        @Query("minIV") minIV: String?,
        @Query("maxIV") maxIV: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Region and symbol fill the two path segments. limit is a non-null Int, so it is always sent
     * as a query value. The body stays a raw JsonObject inside the Response, and the caller has to
     * read both the status and the fields.
     */
    @GET("{region}/market/index/long_short_compare/{symbol}")
    fun getHkMarketIndexLongShortCompare(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * ETF 标的的窝轮
     * @return WarrantOSDetailBean
     */
    @GET("{region}/warrant/os/uls")
    fun getHKWarrantOsUls(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 轮证热点
     * @param tradeDate 时间,格式:YYYYMMDD
     * @param callPriceInterval 例如:0.5,8.0,5
     * @param expiredYm 到期年月，例如 20191111
     * @return WarrantOsRegionBean
     */
    @GET("{region}/warrant/os/regions/{symbol}")
    fun getHKWarrantOsRegions(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("callPriceInterval") callPriceInterval: String?,
        @Query("expiredYm") expiredYm: String?,
        @Query("tradeDate") tradeDate: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 区间详细数据明细
     * @param low 低
     * @param up 高
     * @param isBull 涡轮和牛证 0=熊,1=牛
     * @return WarrantOsPriceDetailBean
     */
    @GET("{region}/warrant/os/region/detail/{symbol}")
    fun getHKWarrantOsRegionDetail(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("isBull") isBull: Boolean,
        @Query("low") low: String?,
        @Query("up") up: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 上一个交易日热点日期
     * @param symbol ul名
     * @return String
     */
    @GET("{region}/warrant/os/latest/{symbol}")
    fun getHKWarrantOsLatest(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 窝轮概览
     * @return WarrantOverviewBriefBean
     */
    @GET("{region}/warrant/stat/brief")
    fun getHKWarrantStatBrief(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 权证成交
     * @return WarrantStatAmountBean
     */
    @GET("{region}/warrant/stat/amount")
    fun getHKWarrantStatAmount(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 权证占比
     * @return WarrantOverviewRatioBean
     */
    @GET("{region}/warrant/stat/ratio")
    fun getHKWarrantStatRatio(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 权证分布
     * @return WarrantOverviewStockBean
     */
    @GET("{region}/warrant/stat/stocks")
    fun getHKWarrantStatStocks(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 涡轮热点
     * @type type 0=正股代码，1=NCV代码，2=涡轮
     * @tradeDate tradeDate 时间,格式:YYYYMMDD
     * @return WarrantOSDetailBean
     */
    @GET("{region}/warrant/os/os/{symbol}")
    @Deprecated("接口已废弃")
    fun getHKWarrantOs(
        symbol: String,
        type: Int,
        tradeDate: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 牛证热点
     * @type type 0=正股代码，1=NCV代码，2=涡轮
     * @tradeDate tradeDate 时间,格式:YYYYMMDD
     * @return WarrantOSDetailBean
     */
    @GET("{region}/warrant/os/bull/{symbol}")
    @Deprecated("接口已废弃")
    fun getHKWarrantOsBull(
        symbol: String,
        type: Int,
        tradeDate: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 轮证热点分布
     * @return WarrantStatOsBean
     */
    @GET("{region}/warrant/stat/os")
    fun getHKWarrantStatOs(@Path("region") region: Region): CompletableFuture<Response<JsonObject>>

    /**
     * 获取机会筛选器
     */
    @GET("/invest/v1/filterConditions")
    fun getInvestFilters(): CompletableFuture<InvestResponse>

    /**
     * 获取机会筛选器
     */
    @GET("/invest/v1/conditions")
    fun getHomeInvestConditions(): CompletableFuture<InvestResponse>

    /**
     * POSTs the filter conditions as the request body, which the service's converters serialize.
     * The typed InvestListResponse comes back without a Response wrapper, so the caller sees only
     * the decoded body and not the status or headers.
     */
    @POST("/invest/v1/filter")
    fun getInvestResultList(
        @Body body: InvestRequestBody?
    ): CompletableFuture<InvestListResponse>

    /**
     * Both segments are path values, and Retrofit URL-encodes them because encoded is not set, so
     * an id containing a slash is sent as %2F rather than as a new segment. getHotConceptBoard
     * below differs only by its v1 prefix.
     */
    @GET("{region}/board/{id}")
    fun getHotBoard(@Path("region") region: Region,
                    @Path("id") id: String): CompletableFuture<Response<JsonObject>>

    /**
     * This is the same shape as getHotBoard, except that the path carries a v1 segment after the
     * region. The two methods reach separate server routes and are not interchangeable.
     */
    @GET("{region}/v1/board/{id}")
    fun getHotConceptBoard(@Path("region") region: Region,
                           @Path("id") id: String): CompletableFuture<Response<JsonObject>>

    /**
     * Has no arguments, and its leading slash resolves the path from the host root. Any path on
     * the base URL is dropped.
     */
    @GET("/explore/hot")
    fun getHotPicks(): CompletableFuture<Response<JsonObject>>

    /**
     * Tiger Rank >= 1, 剔除 正股名字为空 or 最新价为空 or 为PINK or 非US或HK的股票
     * @filterMktCap filter market capital >= 200M only for US stocks
     * @includeHourTrading US only
     */
    @GET("/explore/unusual")
    fun getMostActive(
        @Query("filterPrice") filterPrice: Boolean,
        @Query("filterMktCap") filterMktCap: Boolean,
        @Query("includeHourTrading") includeHourTrading: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Because this is a suspend function returning a plain model, Retrofit gives back the decoded
     * body on success and throws on a non-2xx status, with no Response to inspect. When rankingId
     * or order is null, Retrofit leaves that key out of the URL, while page and size are always
     * present. getExploreRankAll hits the same path through a future.
     */
    @GET("{region}/explore/rank/all")
    suspend fun getOverNightRankData(
        @Path("region") region: Region,
        @Query("rankingId") rankingId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String?
    ): OverNightRankData

    /**
     * packageName is a path segment, while page, size, order and compare are nullable queries that
     * are each left out when null. For example, passing only a page of 0 yields
     * /market/index/{packageName}?page=0.
     */
    @GET("/market/index/{packageName}")
    fun getMarketIndex(
        @Path("packageName") packageName: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("order") order: String?,
        @Query("compare") compare: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Every default here is non-null, so calling getMarket() with no arguments still sends all
     * four keys in declaration order: limit=10, filterLeverage=false, configIndices=true and
     * withThumb=true. Kotlin picks this overload over the region one because its first parameter
     * is not a Region.
     */
    @GET("/v1/market")
    fun getMarket(
        @Query("limit") limit: Int = 10,
        @Query("filterLeverage") filterLeverage: Boolean = false,
        @Query("configIndices") configIndices: Boolean = true,
        @Query("withThumb") withThumb: Boolean = true
    ): CompletableFuture<Response<QuoteMarketResponse>>

    /**
     * The defaults fill in paging, so getMarket(region, "x") requests
     * {region}/market/x?page=0&size=20&order=desc. compare defaults to null and is omitted.
     * Passing order = null drops the order key entirely instead of sending an empty value.
     */
    @GET("{region}/market/{packageName}")
    fun getMarket(
        @Path("region") region: Region,
        @Path("packageName") packageName: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Query("order") order: String? = "desc",
        @Query("compare") compare: String? = null,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Uses POST so that a symbol list can travel in the body alongside the paging queries. page
     * and size are always sent. optionRankingId, order and compare are each omitted when null. The
     * body type is shared with getStockBriefAll.
     */
    @POST("{region}/market/option/ranking")
    fun getMarketOptionRanking(
        @Path("region") region: Region,
        @Query("optionRankingId") optionRankingId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String?,
        @Query("compare") compare: String?,
        @Body params: QuoteItems<QuoteSymbol>
    ): CompletableFuture<Response<JsonObject>>

    /**
     * page and order default to null and are left out unless given. size and compare have no
     * default, so every caller must pass them, even if only as null. Null values are dropped from
     * the URL the same way.
     */
    @GET("{region}/ranking/{packageId}")
    fun getRanking(
        @Path("region") region: Region,
        @Path("packageId") packageId: String,
        @Query("page") page: Int? = null,
        @Query("size") size: Int?,
        @Query("compare") compare: String?,
        @Query("order") order: String? = null
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取相关合约
     * @symbol 合约代码 SymbolUtil.I18N_SYMBOL
     */
    @GET("/stock_info/related_contracts")
    fun getRelateContracts(@Query("symbol") symbol: String): CompletableFuture<ResponseItems<RelatedContract>>

    /**
     * 股票分析 -> 该股票所属行业板块和概念
     */
    @GET("/market/plate/belongs/{symbol}")
    fun getMarketBelongedIndustryAndConcept(
        @Path("symbol") symbol: String
    ): CompletableFuture<IndustryAndConceptResponse>

    /**
     * Uses the belonged path, a separate route from the belongs path that
     * getMarketBelongedIndustryAndConcept uses just above, and it returns the raw JSON instead of
     * the typed industry-and-concept model.
     */
    @GET("/market/plate/belonged/{symbol}")
    fun getMarketPlate(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * The plate code travels as an encoded path segment under the region prefix. The response is
     * left as raw JSON.
     */
    @GET("{region}/stock_info/plate/detail/{bkCode}")
    fun getPlateDetail(
        @Path("region") region: Region,
        @Path("bkCode") bkCode: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Unlike getPlateDetail, this call has no region prefix and resolves from the host root. The
     * bkcode path value must be present, while connectId and period are dropped from the query
     * when null.
     */
    @GET("/market/plate/ranking/{bkcode}")
    fun getPlateRanking(
        @Path("bkcode") bkcode: String,
        @Query("connectId") connectId: String?,
        @Query("period") period: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取大盘北向
     */
    @GET("{region}/market/market_wide/{id}")
    fun getMarketConnect(
        @Path("region") region: Region,
        @Path("id") pathId: String,
        @Path("id") id: String?
    ): CompletableFuture<MarketConnect>

    /**
     * 获取大盘北向流入详情
     */
    @GET("{region}/market/market_wide/{id}")
    fun getNetInflow(
        @Path("region") region: Region,
        @Path("id") id: String?
    ): CompletableFuture<DailyMarketConnect>

    /**
     * 每日流入数据
     * @id 流入地id（沪股通SH_BUY、深股通SZ_BUY、沪市SH_ALL、深市SZ_ALL）
     * @period 指定天数 一周：week、两周：week_2、一月：month、三月：month_3
     */
    @GET("{region}/market/market_wide/inflow/{period}/{id}")
    fun getNetInflow(
        @Path("region") region: Region,
        @Path("period") period: String?,
        @Path("id") id: String?,
    ): CompletableFuture<MarketConnectInflow>

    /**
     * 获取市场精选指数
     */
    @GET("/market/v2/indices")
    fun getMarketIndices(
        @Query("market") market: String?,
        @Query("configIndices") configIndices: Boolean,
    ): CompletableFuture<MarketIndicesCarouseData>

    /**
     * 主要国家和地区行情
     */
    @GET("/market/v2/global")
    fun getMarketsGlobal(@Query("withThumb") withThumb: Boolean = true): CompletableFuture<Response<QuoteMarketsGlobalResponse>>

    /**
     * 高标的成分榜分析
     * 筹码集中指数
     */
    @GET("{region}/market/connect/cross_volume/{id}")
    fun getHoldingRatio(
        @Path("region") region: Region,
        @Path("id") pathId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("id") id: String,
        @Query("order") order: String,
        @Query("orderName") orderBy: String
    ): CompletableFuture<MarketConnectHoldingRatio>

    /**
     *  高标的后市上涨数
     */
    @GET("{region}/market/connect/{id}")
    fun getMarketConnectConstituent(
        @Path("region") region: Region,
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String?
    ): CompletableFuture<MarketConnectConstituent>

    /**
     *  高标净买入率
     */
    @GET("{region}/market/connect/net_purchase/{id}")
    fun getNetBuyIn(
        @Path("region") region: Region,
        @Path("id") pathId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("id") id: String,
        @Query("order") order: String?,
        @Query("orderName") orderBy: String?
    ): CompletableFuture<ResponseBody>

    /**
     * 公告推送
     */
    @GET("/market/notice")
    fun getMarketNotice(): CompletableFuture<Response<ResponseItems<MarketNoticeItem>>>

    /**
     * Shares its path with both getStockBriefData overloads but returns raw JSON. Each of the
     * three Boolean? flags is sent only when non-null, so passing null for all of them posts the
     * symbols with no query string at all.
     */
    @POST("/stock_info/brief/all")
    fun getStockBriefAll(
        @Body symbols: QuoteItems<QuoteSymbol>,
        @Query("lite") lite: Boolean?,
        @Query("withIndices") withIndices: Boolean?,
        @Query("refreshOptFut") refreshOptFut: Boolean?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 股票点评 + 股票能量 -> 批量
     *
     * refreshOptFut 是否对衍生品行情进行强制刷新
     */
    @POST("/stock_info/brief/all")
    fun getStockBriefData(
        @Query("withIndices") withIndices: Boolean,
        @Query("refreshOptFut") refreshOptFut: Boolean,
        @Body body: StockBriefResponse.Request,
        @Query("supportBond") supportBond: Boolean = true,
        @Query("refreshCryptoCurrency") refreshCrypto: Boolean = true,
    ): CompletableFuture<StockBriefResponse>

    /**
     * 股票点评 + 股票能量 -> 批量
     *
     * lite 不查询overnight和回购详情
     * hkDelay 是否强制使用港股延时行情（默认：false）
     * usDelay 是否强制使用美股hongkong 行情（默认：false）
     * refreshOptFut 是否强制刷新期权、期货票的行情（默认：false）
     * refreshBondForex 是否获取债券和外汇
     */
    @POST("/stock_info/brief/all")
    fun getStockBriefData(
        @Query("lite") lite: Boolean,
        @Query("hkDelay") hkDelay: Boolean,
        @Query("usDelay") usDelay: Boolean,
        @Query("refreshOptFut") refreshOptFut: Boolean,
        @Query("withIndices") withIndices: Boolean,
        @Body body: StockBriefResponse.Request,
        @Query("refreshBondForex") refreshBondForex: Boolean = true,
        @Query("supportBond") supportBond: Boolean = true,
        @Query("refreshCryptoCurrency") refreshCrypto: Boolean = true,
    ): CompletableFuture<StockBriefResponse>

    /**
     * Unlike the brief overloads, this method has no defaults, so every one of the seven flags
     * must be supplied and all of them are always sent. The body goes last, and it does not affect
     * the order of the query keys, which follows the parameter order.
     */
    @POST("/stock_info/detail/all")
    fun getStockDetailData(
        @Query("lite") lite: Boolean,
        @Query("hkDelay") hkDelay: Boolean,
        @Query("usDelay") usDelay: Boolean,
        @Query("refreshOptFut") refreshOptFut: Boolean,
        @Query("refreshBondForex") refreshBondForex: Boolean,
        @Query("supportBond") supportBond: Boolean,
        @Query("refreshCryptoCurrency") refreshCrypto: Boolean,
        @Body body: StockBriefResponse.Request
    ): CompletableFuture<StockBriefResponse>

    /**
     * A suspend call that returns the decoded FCNDataResponse directly. A null symbol sends the
     * request with no symbol key, and a non-2xx status surfaces as a thrown exception rather than
     * as a value.
     */
    @GET("/api/structured/relate")
    suspend fun getStockDetailFCNData(@Query("symbol") symbol: String?): FCNDataResponse

    /**
     * 获取美股卖方仓位信息
     */
    @GET("/api/option/seller/premiums")
    suspend fun getPremiums(
        @Query("symbol") symbol: String?,
        @Query("right") period: String?,
        @Query("id") pageIndex: Int?,
        // 默认20
        @Query("size") pageSize: Int,
        // 是否需要分页，默认需要, 需要时值为1转
        @Query("page") page: Int = 0
    ): ResponseData<PremiumsResponseData>

    /**
     * 基本面 -> 获取分析师观点
     */
    @GET("/fundamental/publicity/research/{symbol}")
    fun getPublicityResearch(
        @Path("symbol") symbol: String?,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ResponseData<MaterialTabData>>>

    /**
     * 基本面 -> 获取业绩
     */
    @GET("/fundamental/publicity/earnings/{symbol}")
    fun getPublicityEarnings(
        @Path("symbol") symbol: String?,
        @Query("market") market: String = "US",
        @Query("period") period: String? = "annual|quarterly"
    ): CompletableFuture<Response<ResponseData<FinanceTabData>>>

    /**
     * This is the region-less variant of getHKPublicityFund, which uses the same path under a
     * region prefix. Both decode into QuotePublicityFundResponse.
     */
    @GET("/stock_info/publicity_fund_with_medium/{symbol}")
    fun getPublicityFund(@Path("symbol") symbol: String): CompletableFuture<Response<QuotePublicityFundResponse>>

    /**
     * 基本面 -> 主营构成 简报
     */
    @GET("/fundamental/operating_income/summary")
    fun getMainBusinessSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String = "US"
    ): CompletableFuture<ResponseData<MainBusinessSummary>>

    /**
     * 基本面 -> 主营构成
     *
     * period，取值为 year 或 quarter
     * type，取值为 region, segment, category
     */
    @GET("/fundamental/operating_income/detail")
    fun getMainBusinessDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String = "US",
        @Query("period") period: String,
        @Query("type") type: Int
    ): CompletableFuture<ResponseData<MainBusinessDetail>>

    /**
     * 基本面 -> 所有者持有人 detail
     *
     * securityId, 证券id
     * ownerDetailId，持有人id（季度报告中表格数据）
     * pageSize, 每页数量，int64
     * pageIndex, 页码，int32，从 0 开始
     * symbol, TIGER 内标识，格式：{Symbol}.{Region}
     * market, 市场信息，格式：{REGIN}.CHINA，如：US.CHINA
     */
    @GET("/fundamental/owner/holder/detail")
    fun getOwnerHolderDetail(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 -> 所有者持有人 列表
     *
     * pageSize, 每页数量，int64
     * pageIndex, 页码，int32，从 1 开始
     * symbol, TIGER 内标识，格式：{Symbol}.{Region}
     * market, 市场信息，格式：{REGIN}.CHINA，如：US.CHINA
     * shareholderId, 股东ID
     * asOfDate, 数据日期
     */
    @GET("/fundamental/owner/holder/list")
    fun getOwnerHolderList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 -> 内部人 or 机构持仓 筹码变化趋势 图表
     *
     * direction, 0：内部人排行, 1：机构排行
     * securityId, 证券id
     * pointPeriod, 日期查询范围，0：近1月，1：近3月，2：近1年
     */
    @GET("/fundamental/owner/share-holder/nav")
    fun getOwnerShareHolderNav(
        @Query("id") id: String?,
        @Query("type") type: String,
        @Query("pointPeriod") pointPeriod: String?
    ): CompletableFuture<Response<Any>>

    /**
     * 基本面 -> 所有者 简况
     */
    @GET("/fundamental/owner/summary")
    fun getOwnerSummary(
        @Query("symbol") symbol: String?,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ShareHolderCount>>

    /**
     * 基本面 - 公司简介
     */
    @GET("{region}/stock_info/profile/{symbol}")
    fun getProfile(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<ResponseItems<CompanyProfile>>>

    /**
     * 基本面 - 公司简介
     */
    @GET
    fun getProfile(@Url url: String, @Query("market") market: String?): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 - get公司财务
     */
    @GET("{region}/stock_info/fundamental/{symbol}")
    fun getStockFundamental(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 - 公司财务
     */
    @GET("/stock_info/fundamental/{symbol}")
    fun getStockFundamental(
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<ResponseItems<StockFundamentalData>>>

    /**
     * getOrgHold2 just below calls the same endpoint and returns raw JSON. This variant decodes
     * straight into MaterialTabData.OrganizationHolding inside the Response.
     */
    @GET("/stock_info/org_hold/{symbol}")
    fun getOrgHold(@Path("symbol") symbol: String?): CompletableFuture<Response<MaterialTabData.OrganizationHolding>>

    /**
     * 基本面 - 主营机构持仓
     */
    @GET("/stock_info/org_hold/{symbol}")
    fun getOrgHold2(@Path("symbol") symbol: String?): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 - 做空详情
     */
    @GET("/stock_info/short_interest/{symbol}")
    fun getShortInterest(@Path("symbol") symbol: String?): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>>

    /**
     * 基本面 - 做空详情
     */
    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getShortInterest2(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 - 做空详情美股使用
     */
    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getSIShortInterest(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>>

    /**
     * 基本面 - 做空详情
     */
    @GET("/stock_info/short_interest/{symbol}")
    fun getShortInterest2(@Path("symbol") symbol: String?): CompletableFuture<Response<JsonObject>>

    /**
     * 基本面 - FINRA每日卖空数据(美股)
     */
    @GET("/stock_info/short_volume/{symbol}")
    fun getShortVolumeUS(@Path("symbol") symbol: String?): CompletableFuture<Response<ResponseItems<ShortVolume>>>

    /**
     * 获取股票简介 -> 基本面 & 新闻
     */
    @POST("{region}/stock_info/description")
    fun getStockDesc(
        @Path("region") region: Region,
        @Body symbols: QuoteItems<QuoteSymbol?>?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * beginTime defaults to -1L and is always sent unless the caller overrides it. tradingStatus
     * has no default even though the server-side note lists 0 as one. Because a defaulted
     * parameter comes before it, Kotlin callers that want the default beginTime must pass
     * tradingStatus by name.
     */
    @GET("/stock_info/candle_stick/hour_trading/{period}/{symbol}")
    fun getHourTradingCandleStick(
        @Path("period") period: String?,
        @Path("symbol") symbol: String,
        // 可选，int64
        @Query("beginTime") beginTime: Long = -1L,
        // 可选，交易时段，default：0，0-全部交时段，1-盘前，2-盘后，4-夜盘
        @Query("tradingStatus") tradingStatus: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Hits the same endpoint as getStockChartPrePostData but sends no beginTime. Its defaults send
     * withOvernight=true and tradingStatus=0 when the caller gives only the symbol.
     */
    @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
    fun getOvernightTimeTrendHourTrading(
        @Path("symbol") symbol: String,
        @Query("withOvernight") withOvernight: Boolean = true,
        @Query("tradingStatus") tradingStatus: Int = 0
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The default for withOvernight is computed from the tradingStatus argument at call time. For
     * example, tradingStatus 5 sends withOvernight=true, and tradingStatus 1 sends
     * withOvernight=false. An explicit withOvernight argument replaces the computed value.
     */
    @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
    fun getStockChartPrePostData(
        @Path("symbol") symbol: String,
        @Query("tradingStatus") tradingStatus: Int,
        @Query("beginTime") beginTime: Long,
        @Query("withOvernight") withOvernight: Boolean = tradingStatus == 5
    ): CompletableFuture<Response<JsonObject>>

    @GET
    fun getIndexConstituent(
        @Url url: String,
        @Query("order") order: String?,
        @Query("compare") compare: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This takes nothing but a URL, so the endpoint is chosen entirely by the caller. It has the
     * same shape as getIpos.
     */
    @GET
    fun getIpoUnlisted(@Url url: String): CompletableFuture<Response<JsonObject>>

    /**
     * This is identical in signature to getIpoUnlisted. Only the URL passed in decides which data
     * comes back.
     */
    @GET
    fun getIpos(@Url url: String): CompletableFuture<Response<JsonObject>>

    /**
     * 获取股票K线
     */
    @GET
    fun getStockChartData(
        @Url url: String,
        // 从某个时间戳开始查询
        @Query("beginTime") beginTime: Long?,
        // 时间粒度 -1 美股：分钟  HK：日 -30 美股：日 HK：分钟
        // 分钟：1min、5min、15min、30min、60min 日：day、week、month、quarter、year
        @Query("period") period: String?,
        // 是否手动更新
        @Query("manualRefresh") manualRefresh: Boolean?,
        // 是否获取盘前盘后数据
        @Query("withHourTrading") withHourTrading: Boolean?,
        @Query("right") right: String?,
        // 获取的K线点数
        @Query("limit") limit: Int?,
        @Query("symbol") symbol: String?,
        // 是否获取夜盘数据
        @Query("withOvernight") withOvernight: Boolean,
    ): CompletableFuture<Response<JsonObject>>

    @GET("/stock_info/time_trend/{region}/{symbol}")
    fun getStockTimeTrend(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        // -1 美股：分钟  HK：日 -30 美股：日 HK：分钟
        @Query("period") period: String,
        // 价内
        @Query("right") right: String,
        // 是否获取夜盘数据
        @Query("withOvernight") withOvernight: Boolean,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取盘口详情
     */
    @POST("{region}/stock_info/detail")
    fun getStockDetail(
        @Path("region") region: Region,
        @Body symbols: QuoteItems<QuoteSymbol?>?,
        @Query("recordRefresh") isRefresh: Boolean?,
        @Query("withOvernight") supportOverNight: Boolean?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取股票盘口稍小的详情，目前用于个股页面的“盘口”、“所属板块”
     */
    @GET("/stock_info/ask_bid/{type}/{symbol}")
    fun getLv2AskBid(
        @Path("type") type: String,
        @Path("symbol") symbol: String,
        @Query("props") props: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The caller builds the path into url. isMergePrice is non-null and always sent, while props
     * is omitted when null. getLv2AskBidAllWithUrl has the same parameters.
     */
    @GET
    fun getLv2AskBidWithUrl(
        @Url url: String,
        @Query("props") props: String?,
        @Query("isMergePrice") isMergePrice: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This has the same parameters and query keys as getLv2AskBidWithUrl. The two differ only in
     * the URL each caller passes.
     */
    @GET
    fun getLv2AskBidAllWithUrl(
        @Url url: String,
        @Query("props") props: String?,
        @Query("isMergePrice") isMergePrice: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 新西兰市场 LV2
     */
    @GET("{region}/stock_info/ask_bid/{symbol}")
    fun getNZAskBid(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?,
        @Query("manualRefresh") manualRefresh: Boolean = true
    ): CompletableFuture<Response<MarketAUTradeTickResponse>>

    /**
     * 澳股、美股 LV2
     */
    @GET("{region}/stock_info/ask_bid/{symbol}")
    fun getSIAskBid(
        @Path("region") region: Region,
        @Path("symbol") symbol: String?
    ): CompletableFuture<Response<MarketAskBidUsLV2>>

    /**
     * 获取期权相关图表数据
     *
     * @param symbol    标的Symbol
     * @param expiry    期权到期日，微妙，格式：yyyyMMdd
     * @param right     期权方向
     * @param strike    行权价
     * @param beginTime 开始查询时间
     * @param endTime   结束查询时间
     * @param period    time_trend or day
     */
    @GET
    fun getOptionChartData(
        @Url url: String,
        @Query("symbol") symbol: String?,
        @Query("expiry") expiry: Long?,
        @Query("strike") strike: String?,
        @Query("right") right: String?,
        @Query("period") period: String?,
        @Query("beginTime") beginTime: Long?,
        @Query("endTime") endTime: Long?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取期权详情 & 详情
     */
    @GET
    fun getOptionDetail(
        @Url url: String,
        @Query("symbol") symbol: String?,
        @Query("expiry") expiry: Long?,
        @Query("strike") strike: String?,
        @Query("right") right: String?,
        @Query("addInterestTarget") addInterest: Boolean?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取期权、期货详情 明细
     */
    @GET
    fun getOptionDetailBrief(
        @Url url: String,
        @Query("symbol") symbol: String?,
        @Query("expiry") expiry: Long?,
        @Query("strike") strike: String?,
        @Query("right") right: String?,
        @Query("addInterestTarget") addInterest: Boolean?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 透视美股查询接口
     */
    @GET("/market/relate/etf_futures/{indexName}")
    fun getRelateEtfFuture(
        @Path("indexName") indexName: String,
        @Query("withIndexOptionV2") indexOption: Boolean,
        @Query("withIndexOptionV3") indexOption1: Boolean,
    ): CompletableFuture<FutureRelateQuote>

    /**
     * 透视国际现货行情查询接口
     */
    @GET("/market/relate/spot/{futureName}")
    fun getRelateSpot(
        @Path("futureName") futureName: String,
        @Query("withForex") withForex: Boolean,
        @Query("withBond") withBond: Boolean,
    ): CompletableFuture<FutureRelateQuote>

    /**
     * 透视美股查询接口
     */
    @GET("/market/relate/contract/{symbol}")
    fun getRelateContract(@Path("symbol") futureName: String): CompletableFuture<FutureRelateQuote>

    /**
     * Has no parameters and returns the typed watchlist recommendation wrapper. No Response
     * wrapper is present, so the status code is not visible to the caller.
     */
    @GET("/watchlist/recommend/symbol")
    fun getRecommendStockForNewUsers(): CompletableFuture<QuoteItemDataResponse<QuoteItems<StockMarket>>>

    /**
     * Request Cookie "cookie-ref": "AU_CODE"
     * template: 05
     * @param symbol example 510300_AU
     */
    @GET("{region}/stock_info/time_trend/history/{symbol}")
    fun getDayHourMin(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("historyDate") historyDate: String,
        @Query("right") right: String = Right.DEFAULT.toString()
    ): CompletableFuture<DayHourMin>

    /**
     * Request Cookie "cookie-ref": "AU_CODE"
     * template: 16
     * @param symbol example 510300_AU
     */
    @GET("{region}/stock_info/ask_bid/{symbol}")
    fun getAUAskBid(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("manualRefresh") manualRefresh: Boolean = true
    ): CompletableFuture<Response<MarketAUTradeTickResponse>>

    /**
     * Request Cookie "cookie-ref": "AU_CODE"
     * template:  17
     * @param symbol example 510300_AU
     * @param limit 96
     */
    @GET("{region}/stock_info/candle_stick/{period}/{symbol}")
    fun getCandleStick(
        @Path("region") region: Region,
        @Path("period") period: String,
        @Path("symbol") symbol: String,
        @Query("beginTime") beginTime: Long = -1L,
        @Query("endTime") endTime: Long = -1L,
        @Query("limit") limit: Int = 580,
        @Query("manualRefresh") manualRefresh: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * template: 24
     * @param symbol example 510300_AU
     */
    @GET("{region}/stock_info/time_trend/{period}/{symbol}")
    fun getHKTimeTrend(
        @Path("region") region: Region,
        @Path("period") period: String,
        @Path("symbol") symbol: String,
        @Query("beginTime") beginTime: Long,
        @Query("manualRefresh") manualRefresh: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * template: 25 or 18
     */
    @GET("/stock_info/candle_stick/flexible_period/{symbol}")
    fun getAllCandleStick(
        @Path("symbol") symbol: String,
        @Query("chartType") chartType: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This is the region-prefixed counterpart of getAllCandleStick. chartType and manualRefresh
     * are required and always sent.
     */
    @GET("{region}/stock_info/candle_stick/flexible_period/{symbol}")
    fun getHKAllCandleStick(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("chartType") chartType: String,
        @Query("manualRefresh") manualRefresh: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 券商榜单
     * {"data":{"brokerId":"ACC
    " ,"holdAmount": 44507579,"holdRatio": "12"},{"brokerId":"ACC
    " ,"holdAmount": 24076267,"holdRatio": "6"}
     */
    @GET("{region}/stock_info/ask_bid_broker/{symbol}")
    fun getHKAskBidBroker(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Only the region is in the path. participantId, brokerId and type are all nullable queries,
     * each left out when null, so a call with all three null requests the bare detail route.
     */
    @GET("{region}/stock_info/broker_ask_bid_detail")
    fun getHKBrokerAskBidDetail(
        @Path("region") region: Region, @Query(
            "participantId"
        ) participantId: String?, @Query("brokerId") brokerId: String?, @Query("type") type: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * orgId must be non-null when called, because Retrofit rejects a null path value while it
     * builds the request. period and market are optional queries.
     */
    @GET("{region}/stock_info/broker_hold_industry_position_change/{orgId}")
    fun getHKBrokerHoldIndustryPositionChange(
        @Path("region") region: Region,
        @Path("orgId") orgId: String?,
        @Query("period") period: String?,
        @Query("market") market: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * market is a non-null query here, so it is always sent. orgId sits in the path, and the same
     * non-null rule applies to it at call time.
     */
    @GET("{region}/stock_info/broker_hold_industry_ratio_list/{orgId}")
    fun getHKBrokerHoldIndustryRatioList(
        @Path("region") region: Region, @Path(
            "orgId"
        ) orgId: String?, @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Takes six optional queries, each omitted when null. A call that sets only page sends just
     * page alongside the orgId path.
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

    /**
     * This has the same shape as getHKBrokerHoldIndustryRatioList: orgId in the path and market as
     * a required query. It returns the summary trend as raw JSON.
     */
    @GET("{region}/stock_info/broker_hold_summary_trend/{orgId}")
    fun getHKBrokerHoldSummaryTrend(
        @Path("region") region: Region, @Path(
            "orgId"
        ) orgId: String?, @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Searches with a nullable key, and key is dropped when null. The route is separate from
     * getHKBrokerList below, although the two signatures match.
     */
    @GET("{region}/stock_info/broker_id_list")
    fun getHKBrokerIdList(
        @Path("region") region: Region,
        @Query("key") key: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This has the same signature as getHKBrokerIdList but a separate route, broker_list instead
     * of broker_id_list.
     */
    @GET("{region}/stock_info/broker_list")
    fun getHKBrokerList(
        @Path("region") region: Region,
        @Query("key") key: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Request Cookie "cookie-ref": "HK_CODE"
     * template: 12
     * @param symbol example 0700
     */
    @GET("{region}/stock_info/ask_bid_with_broker/{symbol}")
    fun getHKMarketTenWithBroker(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取市场上所有股指现价与涨跌
     * [region] 0 香港 1 上海 2 深圳
     */
    @GET("{region}/market")
    fun getHKMarket(
        @Path("region") region: Region,
        @Query("withThumb") withThumb: Boolean = true
    ): CompletableFuture<Response<QuoteHKMarketResponse>>

    /**
     * Request Cookie "cookie-ref": "HK_CODE"<br></br>
     * 港股指数报价
     */
    @GET("/market/HK/indices")
    fun getHKMarketIndices(): CompletableFuture<Response<JsonObject>>

    /**
     * withAll defaults to true and is always sent as withAll=true unless the caller overrides it.
     */
    @GET("/etf/classify")
    fun getETFClassify(
        @Query("withAll") withAll: Boolean = true
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Request Cookie "cookie-ref": "HK_CODE"
     * template: 22<br></br>
     * 获取港股ETF列表
     * {"eligibleMarginTrading":bool 是否能保证金,"assetManager":"资管","underlyingType":"标的类型","hkdCounter":bool 是否港币柜台,"underlyingIndex":"标的指数","underlyingContractId":标的合约id,"level":杠杆论,"nominal":票面价值,"underlyingPrevClose":标的上个交易日收盘价格,"underlyingSymbol":"正股"}
     */
    @GET("/etf/details")
    fun getETFDetails(
        @Query("filterLeverage") filterLeverage: Boolean = false,
        @Query("limit") limit: Int = 3
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Both defaults are non-null, so a bare call sends order=desc&filterLeverage=false.
     */
    @GET("/etf/hot")
    fun getETFHot(
        @Query("order") order: String = "desc",
        @Query("filterLeverage") filterLeverage: Boolean = false
    ): CompletableFuture<Response<JsonObject>>

    /**
     * etfTopicLimit is a String whose default is "20", so it is sent as etfTopicLimit=20 even when
     * not given. etfTopicId is dropped when null. The result is a ResponseData<ETFMall> without a
     * Response wrapper.
     */
    @GET("/hkstock/etf/mall")
    fun getETFMallList(
        @Query("etfTopicId") etfTopicId: String?,
        @Query("etfTopicLimit") etfTopicLimit: String = "20"
    ): CompletableFuture<ResponseData<ETFMall>>

    /**
     * filterLeverage follows the defaulted order but has no default itself. A caller that wants
     * order=desc therefore passes filterLeverage by name.
     */
    @GET("/etf/ranking/{id}")
    fun getETFRanking(
        @Path("id") id: String,
        @Query("order") order: String = "desc",
        @Query("filterLeverage") filterLeverage: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * {"data":[{"notificationValue":null,"expirationDate":null,"deListingDate":"2009-09-08","listingDate":"2009-07-16","expiredAt":"2021-12-31","symbolId":"24343","lastEtfInCashBalance":null,"totalAmount":2.09994E8,"nominal":null,"adr":null,"listingState":"正常上市","totalUnits":3280100000.0,"expirationDate":"--","impliedCreationAmount":"1320","turnoverRateWeighted":"168.30","level":null,"listingDate":"2009-07-16","impliedRedemptionAmount":"1322","deListingDate":"2009-09-08","indicativeValue":"0.0640","fundDirection":"正常","spread":"--","expiredAt":"2021-12-31","turnoverRate":"0.52","marginRatio":null}]}:
     */
    @GET("/etf/analysis/{symbol}")
    fun getETFAnalysisData(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * page defaults to 0, but size is required and comes after it, so callers either pass both
     * positionally or pass size by name. Both values are always sent.
     */
    @GET("/etf/constituent/change/{symbol}")
    fun getETFConstituentChange(
        @Path("symbol") symbol: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentChgResponse>>

    /**
     * This has the same paging rules as getETFConstituentChange, with page defaulting to 0 and
     * size required. It decodes into the holding response type.
     */
    @GET("/etf/constituent/holding/{symbol}")
    fun getETFConstituentHolding(
        @Path("symbol") symbol: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentHoldingResponse>>
    /**
     * Region and symbol both fill path segments under the etf/depth route, and the result stays as
     * raw JSON.
     */
    @GET("{region}/etf/depth/{symbol}")
    fun getETFDepth(@Path("region") region: Region?, @Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * Three filter strings are required. limit=10 and order=desc are sent by default.
     */
    @GET("/etf/earnings/rank")
    fun getETFEarnings(
        @Query("classify") classify: String,
        @Query("leverage") leverage: String,
        @Query("earningsType") earningsType: String,
        @Query("limit") limit: Int = 10,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This follows the same pattern as getETFEarnings, with required filter strings and defaults
     * of limit 10 and order desc. It takes direction in place of earningsType.
     */
    @GET("/etf/filter")
    fun getETFFilter(
        @Query("classify") classify: String,
        @Query("direction") direction: String,
        @Query("leverage") leverage: String,
        @Query("limit") limit: Int = 10,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Reads the region-scoped ETF info as raw JSON. Both segments are path values.
     */
    @GET("{region}/etf/info/{symbol}")
    fun getETFInfo(@Path("region") region: Region?, @Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * The body is a ResponseData envelope whose payload is still an untyped JsonObject, so the
     * caller parses the topic fields itself.
     */
    @GET("/etf/topic/{symbol}")
    fun getETFTopic(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /**
     * Requests the etf/holdings path and decodes the envelope as USStockETFBriefData.
     */
    @GET("/etf/holdings/{symbol}")
    fun getETFProfile(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<USStockETFBriefData>>>

    /**
     * market defaults to "US", so callers for other markets must pass it explicitly.
     * getFundamentalValDetail reads the detail counterpart with the same parameters.
     */
    @GET("/fundamental/valuation/summary")
    fun getFundamentalValSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ResponseData<PEPBHistory>>>

    /**
     * Unlike most fundamental calls in this interface, market has no default here and must always
     * be given.
     */
    @GET("/fundamental/estimate/recommendation")
    fun getAnalystRecommend(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<RecommendationResponse>>

    /**
     * tableType picks the earnings table through the path, ahead of the symbol. market defaults to
     * US.
     */
    @GET("/fundamental/earnings/{tableType}/{symbol}")
    fun getEarningsTable(
        @Path("tableType") tableType: String,
        @Path("symbol") symbol: String,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /**
     * Uses the same path as the suspend getOverNightRankData. Here rankingId and order are
     * non-null, so every query key is always present, and the caller gets a future of the raw
     * Response.
     */
    @GET("{region}/explore/rank/all")
    fun getExploreRankAll(
        @Path("region") region: Region,
        @Query("rankingId") rankingId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The three path values must arrive in the order flow, period, id to build
     * {region}/market/connect/board_flow_fund/{flow}/{period}/{id}. page and size are always sent.
     */
    @GET("{region}/market/connect/board_flow_fund/{flow}/{period}/{id}")
    fun getBoardFlowFund(
        @Path("region") region: Region,
        @Path("flow") flow: String,
        @Path("period") period: String,
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<BoardFlowConnect>

    /**
     * 港股通资金流
     */
    @GET("{region}/market/market_wide/inflow/{period}/{id}")
    fun getHKMarketWideInflow(
        @Path("region") region: Region,
        @Path("period") period: String,
        @Path("id") id: String
    ): CompletableFuture<Response<MarketConnectInflow>>

    /**
     * Decodes the index PE-rate data into its typed response and keeps it wrapped in Response.
     */
    @GET("{region}/market/index/stock_perate/{symbol}")
    fun getHKMarketIndexPeRate(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<QuoteHKMarketIndexPerateResponse>>

    /**
     * Every flag is nullable and omitted when null, so the query string contains only the flags
     * the caller sets. For example, setting just withMainFundDeal=true yields
     * url?withMainFundDeal=true. size defaults to null.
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
        @Query("size") size: Int? = null
    ): CompletableFuture<Response<JsonObject>>

	/**
	 * All three defaults are non-null, so a bare call sends id along with rankingPageSize=5 and
	 * unusualPageSize=3. Passing null for any of them removes that key.
	 */
	@GET("/explore/option/channel")
	fun getBulkOrderAndTopOptions(
		@Query("id") id: String? = "",
		@Query("rankingPageSize") rankingPageSize: Int? = 5,
		@Query("unusualPageSize") unusualPageSize: Int? = 3
	): CompletableFuture<OptionBulkOrderAndRankingResponse>

    /**
     * 大单异动搜索条件
     */
    @GET("/explore/option/conditions")
    fun getBulkOrderConditions(): CompletableFuture<BulkOrderFilterResponse>

    /**
     * 大单异动列表(数据也叫做异动数据)
     */
    @POST("/explore/option/unusual")
    fun getBulkOrders(@Body body: BulkOrderRequestBody): CompletableFuture<OptionBulkOrderResponse>

    /**
     * Request Cookie "cookie-ref": "AU_CODE"
     * template: 17
     * @param symbol example 510300_AU
     */
    @GET("/stock_info/cyq/{symbol}")
    fun getCYQ(
        @Path("symbol") symbol: String,
        @Query("timestamp") timestamp: Long = -1
    ):CompletableFuture<Response<JsonObject>>

    /**
     * page is required and size defaults to 30. Both are always sent.
     */
    @GET("{region}/warrant/ivs")
    fun getHKWarrantIvs(
        @Path("region") region: Region,
        @Query("page") page: Int,
        @Query("size") size: Int = 30
    ): CompletableFuture<Response<JsonObject>>

    /**
     * ul and inOrOut are always sent. expireDate and updateDate are appended only when non-null.
     */
    @GET("{region}/warrant/ivs/details")
    fun getHKWarrantIvsDetails(
        @Path("region") region: Region,
        @Query("ul") ul: String,
        @Query("inOrOut") inOrOut: Int,
        @Query("expireDate") expireDate: String?,
        @Query("updateDate") updateDate: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * tradeDate is optional and dropped when null. The symbol is a path segment under
     * warrant/os/filters.
     */
    @GET("{region}/warrant/os/filters/{symbol}")
    fun getHKWarrantOsFilters(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("tradeDate") tradeDate: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Takes only the path values and returns raw JSON.
     */
    @GET("{region}/warrant/os/history/{symbol}")
    fun getHKWarrantOsHistory(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 债券首页数据
     */
    @GET("/api/bond/home")
    suspend fun getBondZoneData(): ResponseData<BondZoneData>

    /**
     * 获取公司简介
     */
    @GET("/fundamental/company/profile")
    fun getCompanyDetailProfile(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Both symbol and market are required queries, with no default market here.
     */
    @GET("/stock_info/company_contracts")
    fun getCompanyContracts(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * POSTs the symbol list as the body and gets raw JSON back. getBondBrief and the two forex
     * calls have the same body type.
     */
    @POST("/api/bond/detail")
    fun getBondStockDetail(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This has the same body and return shape as getBondStockDetail but the brief route.
     */
    @POST("/api/bond/brief")
    fun getBondBrief(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    // Digital currency profile, requested from a full URL
    @GET
    fun getDigiccyProfile(
        @Url url: String,
        @Query("symbol") symbol: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Returns a bare JsonObject with no Response wrapper, so the caller receives only the decoded
     * body, without status or headers.
     */
    @GET("{region}/etf/constituent/{symbol}")
    fun getEtfConstituent(@Path("region") region: Region,
                          @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    /**
     * This has the same bare-JsonObject return as getEtfConstituent. It is the region-prefixed
     * counterpart of getETFConstituentChange, which has no paging here.
     */
    @GET("{region}/etf/constituent/change/{symbol}")
    fun getEtfConstituentChange(@Path("region") region: Region,
                                @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    /**
     * The Kotlin parameter is named tag but binds to the style path segment.
     */
    @GET("{region}/etf/style/{style}")
    fun getEtfStyleTags(@Path("region") region: Region,
                        @Path("style") tag: String
    ): CompletableFuture<JsonObject>

    /**
     * page is the only query and is always sent. The body decodes directly into EtfHoldingsData.
     */
    @GET("{region}/etf/constituent/holding/{symbol}")
    fun getEtfConstituentHoldings(@Path("region") region: Region,
                                  @Path("symbol") symbol: String,
                                  @Query("page") page: Int
    ): CompletableFuture<EtfHoldingsData>

    /**
     * Uses the same route as getSIShortInterest and the region overload of getShortInterest2. This
     * variant requires a non-null symbol and decodes typed items.
     */
    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getHKShortInterest(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>>

    /**
     * This is the region-scoped counterpart of getFundFlowTrend, and it returns the same typed
     * item list.
     */
    @GET("{region}/stock_info/fund_flow_trend/{symbol}")
    fun getHKFundFlowTrend(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

    /**
     * This is the region-prefixed version of getPublicityFund, with the same typed response.
     */
    @GET("{region}/stock_info/publicity_fund_with_medium/{symbol}")
    fun getHKPublicityFund(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<QuotePublicityFundResponse>>

    /**
     * getHKStockThroughHoldingRatio2 below hits the same route and returns raw JSON. This variant
     * decodes into HKStockThroughHolding.
     */
    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio(@Path("region") region: Region,
                                      @Path("symbol") symbol: String
    ): CompletableFuture<Response<MaterialTabData.HKStockThroughHolding>>

    /**
     * This is the raw-JSON twin of getHKStockThroughHoldingRatio on the same route.
     */
    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio2(@Path("region") region: Region,
                                       @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Reads the org_hold route under a region with a required limit. The method name aside, it
     * decodes into OrganizationHolding.
     */
    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding(@Path("region") region: Region,
                                 @Path("symbol") symbol: String,
                                 @Query("limit") limit: Int
    ): CompletableFuture<Response<MaterialTabData.OrganizationHolding>>

    /**
     * This uses the same route as getHKStockThroughHolding but sends no limit and returns raw
     * JSON.
     */
    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding2(@Path("region") region: Region,
                                  @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The path orders orgId before symbol. market defaults to HK and is always sent. limit is
     * required.
     */
    @GET("{region}/stock_info/broker_hold_detail/{orgId}/{symbol}")
    fun getHKOrganizationHoldingDetail(@Path("region") region: Region,
                                       @Path("orgId") orgId: String,
                                       @Path("symbol") symbol: String,
                                       @Query("limit") limit: Int,
                                       @Query("market") market: String = "HK"
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Both defaults are non-null, so a bare call sends limit=-1&changeTrendLimit=5. The raw
     * variant below requires limit.
     */
    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding(@Path("region") region: Region,
                                 @Path("symbol") symbol: String,
                                 @Query("limit") limit: Int = -1,
                                 @Query("changeTrendLimit") changeTrendLimit: Int = 5
    ): CompletableFuture<Response<HKOrganizationHolding>>

    /**
     * This is the raw-JSON twin of getHKOrganizationHolding. limit has no default here, and
     * changeTrendLimit still defaults to 5.
     */
    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding2(@Path("region") region: Region,
                                  @Path("symbol") symbol: String,
                                  @Query("limit") limit: Int,
                                  @Query("changeTrendLimit") changeTrendLimit: Int = 5
    ): CompletableFuture<Response<JsonObject>>

    /**
     * limit and period are both required and always sent. The body decodes into
     * HKOrganizationPositionChange.
     */
    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange(@Path("region") region: Region,
                                        @Path("symbol") symbol: String,
                                        @Query("limit") limit: Int,
                                        @Query("period") period: String
    ): CompletableFuture<Response<HKOrganizationPositionChange>>

    /**
     * This is the raw-JSON twin of getHKOrganizationPositionChange with identical parameters.
     */
    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange2(@Path("region") region: Region,
                                         @Path("symbol") symbol: String,
                                         @Query("limit") limit: Int,
                                         @Query("period") period: String
    ): CompletableFuture<Response<JsonObject>>
    /**
     * The brokerId is a path segment, encoded by Retrofit, and the result stays as raw JSON.
     */
    @GET("{region}/stock_info/participant_brokers/{brokerId}")
    fun getHKParticipantBrokers(@Path("region") region: Region,
                                @Path("brokerId") brokerId: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This is the detail counterpart of getFundamentalValSummary. market defaults to US.
     */
    @GET("/fundamental/valuation/detail")
    fun getFundamentalValDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String = "US"
    ): CompletableFuture<Response<ResponseData<PEPBHistoryDetail>>>

    /**
     * Both flags default to false and are always sent. This is the same route that getV2Market
     * calls with every option spelled out, and here it decodes into HkStockMarketData.
     */
    @GET("{region}/v2/market")
    fun getHKStockMarket(
        @Path("region") region: Region,
        @Query("withThumb") withThumb: Boolean = false,
        @Query("configIndices") configIndices: Boolean = false
    ): CompletableFuture<HkStockMarketData>

    /**
     * Uses the same route template as getRanking, but it takes no paging, sends order=desc by
     * default and decodes into QuoteHKBoardResponse.
     */
    @GET("{region}/ranking/{boardId}")
    fun getHKBoard(
        @Path("region") region: Region,
        @Path("boardId") boardId: String,
        @Query("order") order: String = "desc"
    ): CompletableFuture<Response<QuoteHKBoardResponse>>

    /**
     * The symbol appears twice. The path segment comes from symbol, while the query key named
     * symbol carries the group argument, so a call builds
     * .../buyback/{symbol}?symbol={group}&limit={limit}.
     */
    @GET("{region}/stock_info/buyback/{symbol}")
    fun getHKStockBuyBack(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("symbol") group: String,
        @Query("limit") limit: Int,
    ): CompletableFuture<Response<JsonObject>>

	/**
	 * A suspend call in which every query is nullable and dropped when null, while market and type
	 * must be non-null at call time to fill the path. The decoded envelope is returned directly.
	 */
	@GET("/api/stock/{market}/rank/{type}")
	suspend fun getCommonRanListData(
		@Path("market") market: String?,
		@Path("type") type: String?,
		@Query("topicId") topicId: String?,
		@Query("withTopics") withTopic: Boolean?,
		@Query("compare") compare: String?,
		@Query("order") order: String?,
		@Query("page") page: Int?,
		@Query("size") size: Int?,
		@Query("delay") delay: Boolean?
	): ResponseData<CommonRankListData>

	/**
	 * Overloads getCorporateActions by parameter types. market defaults to null and is omitted,
	 * order defaults to desc, and needIndicator defaults to true. limit is required.
	 */
	@GET("/fundamental/corporate_actions/details/{symbol}")
	fun getCorporateActions(
		@Path("symbol") symbol: String,
		@Query("limit") limit: Int,
		@Query("market") market: String? = null,
		@Query("order") order: String = "desc",
		@Query("needIndicator") indicators: Boolean? = true
	): CompletableFuture<QuoteDataItemsResponse<CompanyAction>>

    /**
     * Here market is a path segment placed before the symbol, not a query. The response is raw
     * JSON.
     */
    @GET("/fundamental/corporate_actions/{market}/{symbol}")
    fun getCorporateActions(
        @Path("market") market: String,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 构建fcn产品列表的掘金坑
     */
    @GET("/api/structured/recommend")
    suspend fun getFCNData(): FCNDataResponse

    //获取fcndetail
    @GET("/api/structured/detail")
    suspend fun getFCNDetail(@Query("symbol") symbol: String?): ResponseData<FCNDetail>

    /**
     * All filters are nullable and omitted when null. page defaults to 0 and is sent, while size
     * defaults to null and is left out unless given.
     */
    @GET("/api/structured/recommend/all")
    suspend fun getFCNHotList(
        @Query("license") license: String?,
        @Query("ulSymbol") ulSymbol: String?,
        @Query("market") market: String?,
        @Query("tenor") tenor: String?,
        @Query("compare") compare: String?,
        @Query("order") order: String?,
        @Query("page") page: Int? = 0,
        @Query("size") size: Int? = null
    ): FCNHotResponse

	/**
	 * The annotation holds an absolute URL, so Retrofit ignores the base host from the service for
	 * this call. yearFrom and yearTo are always sent, while type and segType are dropped when
	 * null.
	 */
	@GET("https://bos-dev.example/api/quote/internal/calendar-holidays")
	suspend fun getBondMarketHistory(
		@Query("yearFrom") yearFrom: Int, @Query("yearTo") yearTo: Int,
		@Query("type") type: String?, @Query("segType") segType: String?
	): BondMarketHistoryResponse

    /**
     * bondType defaults to null, but the later parameters have no defaults. Callers therefore pass
     * them by name or positionally with bondType. page defaults to 0, and size is required.
     */
    @GET("/api/bond/rank")
    suspend fun getBondsRankData(  @Query("bondType") bondType: String? = null,
                                   @Query("subType") subType: String?,
                                   @Query("ytmRange") ytmRange: String?,
                                   @Query("couponRateRange") couponRateRange: String?,
                                   @Query("tenorRange") tenorRange: String?,
                                   @Query("compare") compare: String?,
                                   @Query("order") order: String?,
                                   @Query("page") page: Int? = 0,
                                   @Query("size") size: Int?) : BondRankResponse
    /**
     * This has the same body type and raw-JSON return as getBondBrief, on the forex brief route.
     */
    @POST("/api/forex/brief")
    fun getForexBrief(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This is the forex counterpart of getBondStockDetail, with a POSTed symbol list and raw JSON
     * back.
     */
    @POST("/api/forex/detail")
    fun getForexStockDetail(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This is the region-less counterpart of getHKFundFlowTrend, with the same typed items.
     */
    @GET("/stock_info/fund_flow_trend/{symbol}")
    fun getFundFlowTrend(@Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

	// *******************************************************************************************
	// ******************** Stock Info page 提取自config校正参数 begin *******************************
	// *******************************************************************************************

	@GET("/stock_info/trade_price_list/{symbol}")
	fun getTradeDistribution(@Path("symbol") symbol: String, @Query("page") page: Int, @Query("size") size: Int): CompletableFuture<Response<DistributionData>>

	// *******************************************************************************************
	// ***************************** 新版协议 推广版 begin *****************************************
	// *******************************************************************************************

	@GET("{region}/stock_info/broker_hold_position_ratio/{symbol}")
	fun getStockHKOrganizationRatio(
		@Path("region") region: base.stock.data.Region,
		@Path("symbol") symbol: String,
		@Query("limit") limit: Int
	): CompletableFuture<Response<HKOrganizationPositionRatio>>

	/**
	 * This uses the same route as getStockHKOrganizationRatio and adds an optional market query,
	 * omitted when null. It returns raw JSON instead of the typed ratio.
	 */
	@GET("{region}/stock_info/broker_hold_position_ratio/{symbol}")
	fun getStockHKOrganizationRatio2(
		@Path("region") region: base.stock.data.Region,
		@Path("symbol") symbol: String,
		@Query("limit") limit: Int,
		@Query("market") market: String?
	): CompletableFuture<Response<JsonObject>>

	// *******************************************************************************************
	// ***************************** 新版协议 推广版begin end **********************************************
	// *******************************************************************************************





	//*********************************** Global Market START *********************************
	//获取全球页汇率信息
	@GET("/api/market/global_forex")
	fun loadGlobalForexData(
		@Query("packageName") packageName: String?,
		@Query("compare") compare: String,
		@Query("order") order: String,
		@Query("page") page: Int,
		@Query("size") size: Int
	): CompletableFuture<ResponseData<ForexData>>

	//获取全球页全球指数\ 欧美市场指数
	@GET("/market/economic/index")
	fun loadMarketUSStockGlobalIndex(): CompletableFuture<ResponseData<List<MarketUSIndex>>>

	//获取全球页债券的数据
	@GET("/api/market/global_bond")
	fun loadGlobalBondData(
		@Query("packageName") packageName: String?,
		@Query("compare") compare: String,
		@Query("order") order: String,
		@Query("page") page: Int,
		@Query("size") size: Int,
		@Query("supportBond") supportBond: Boolean = true
	): CompletableFuture<ResponseData<BondData>>

	/**
	 * Both Boolean flags are required and always sent, under the keys withForex and withBond.
	 */
	@GET("/api/market/global_page")
	fun loadMarketGlobalData(
		@Query("withForex") withforex: Boolean,
		@Query("withBond") withBond: Boolean
	): CompletableFuture<ResponseData<GlobalData>>

	/**
	 * The markets default is one comma-joined string, so it is sent as a single markets value
	 * rather than as repeated keys. Passing null removes the key.
	 */
	@GET("/market/global_indices")
	fun loadMarketGlobalIndices(
		@Query("compare") compare: String?,
		@Query("order") order: String?,
		@Query("markets") markets: String? = "US,SI,HK,CN,AU,NZ"
	): CompletableFuture<ResponseItems<Indices>>

	/**
	 * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
	 * Paths starting with / resolve from the host root instead.
	 */
	@GET("app/hello")
	fun quoteProbe(): CompletableFuture<Response<SimpleResponse>>

	/**
	 * Has no parameters. It reads from the host root and returns raw JSON.
	 */
	@GET("/app/upgrade")
	fun getUpgradeLatest(): CompletableFuture<Response<JsonObject>>

	/**
	 * Both period and symbol are path segments. beginTime is required and always sent.
	 */
	@GET("/stock_info/time_trend/{period}/{symbol}")
	fun getTimeTrend(
		@Path("period") period: String,
		@Path("symbol") symbol: String, @Query("beginTime") beginTime: Long
	): CompletableFuture<Response<JsonObject>>

	/**
	 * Needs only the symbol, with no beginTime or trading-status query, unlike the
	 * hour_trading_detail calls.
	 */
	@GET("/stock_info/time_trend/hour_trading/{symbol}")
	fun getTimeTrendHourTrading(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

	/**
	 * POSTs the request model and decodes ThumbChartResponse directly, with no Response wrapper.
	 */
	@POST("/stock_info/thumbnail/all")
	fun getThumbChartsStock(@Body request: ThumbChartRequest): CompletableFuture<ThumbChartResponse>
	// *******************************************************************************************
	// ******************************** 全球市场热力图 begin *************************************
	// *******************************************************************************************

	@GET("{region}/industry/heatmap")
	fun loadHeatMapDetail(@Path("region") region: base.stock.data.Region?,
		@Query("marketRank") marketRank: Int,
		@Query("changePeriod") changePeriod: String?): CompletableFuture<HeatMapDetail>

	// *******************************************************************************************
	// ******************************** 全球市场热力图 end ***************************************
	// *******************************************************************************************

	@GET("{region}/market/page/{pageId}")
	fun getTodayMarketTopDrop(
		@Path("region") region: base.stock.data.Region?,
		@Path("pageId") pageId: String,
		@Query("page") page: Int = 0,
		@Query("size") size: Int,
		@Query("order") order: String?,
		@Query("filterPrice") filterPrice: Boolean,
		@Query("filterMktCap") filterMktCap: Boolean
	): CompletableFuture<Response<JsonObject>>

	/**
	 * Shares the market/page/{pageId} template and signature with getTodayMarketIpos and
	 * getTodayMarket52WeekHighLow, so only the pageId the caller passes decides the data. page
	 * defaults to 0.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarketEarningsDividends(
		@Path("pageId") pageId: String,
		@Query("page") page: Int = 0,
		@Query("size") size: Int
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This is identical in shape to getTodayMarketEarningsDividends. The caller's pageId selects
	 * the page.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarketIpos(
		@Path("pageId") pageId: String,
		@Query("page") page: Int = 0,
		@Query("size") size: Int
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This is identical in shape to the two methods above it. size is required because page is the
	 * only defaulted paging value.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarket52WeekHighLow(
		@Path("pageId") pageId: String,
		@Query("page") page: Int = 0,
		@Query("size") size: Int
	): CompletableFuture<Response<JsonObject>>

	// *******************************************************************************************
	// ******************************** 中概股 ********************************************
	// *******************************************************************************************
	@GET("{region}/market/quote/{topic}")
	fun postCustomQuoteRequest(
		@Path("region") region: base.stock.data.Region?,
		@Path("topic") topic: String?,
		@Query("compare") compare: String?,
		@Query("page") page: Int,
		@Query("size") size: Int,
		@Query("lite") lite: Boolean,
		@Query("order") order: String?
	): CompletableFuture<StockChinaAndStarData>

	// *******************************************************************************************
	// ******************************** 中概股 end********************************************
	// *******************************************************************************************

	// *******************************************************************************************
	// ******************************** value analysis *****************************************
	// *******************************************************************************************
	@GET("/suggest/value_analysis/{keyword}")
	fun getSuggestValueAnalysis(
		@Path("keyword") keyword: String,
		@Query("market") market: String?
	): CompletableFuture<Response<JsonObject>>

	//*********************************** 获取价格分布图 Start*********************************
	@GET
	fun getTradeDistribution2(
		@Url url: String,
		@Query("page") page: Int,
		@Query("manualRefresh") manualRefresh: Boolean?
	): CompletableFuture<Response<JsonObject>>

	/**
	 * beginIndex, endIndex, needStat and skipRecent are always sent. manualRefresh and
	 * tradingStatus are appended only when non-null.
	 */
	@GET
	fun getTradeTick2(
		@Url url: String,
		@Query("beginIndex") beginIndex: Int,
		@Query("endIndex") endIndex: Int,
		@Query("needStat") needStat: Boolean, //是否需要统计信息查询
		@Query("skipRecent") skipRecent: Boolean,
		@Query("manualRefresh") manualRefresh: Boolean?,
		@Query("tradingStatus") tradingStatus: Int? //交易状态
	): CompletableFuture<Response<JsonObject>>

	/**
	 * The minute timestamp is sent under the key minute. withOvernight defaults to false, so it is
	 * always present as withOvernight=false unless the caller overrides it.
	 */
	@GET
	fun getTradeDetailInTime(
		@Url url: String,
		@Query("symbol") symbol: String,
		@Query("minute") minuteTimeStamp: Long,
		@Query("includeHourTrading") includeHourTrading: Boolean,
		@Query("withOvernight") withOvernight: Boolean = false
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This is the fixed-path counterpart of getTradeTick2. All four values, including
	 * includeHourTrading, are required and always sent.
	 */
	@GET("/stock_info/trade_tick/{symbol}")
	fun getTradeTick(
		@Path("symbol") symbol: String,
		@Query("beginIndex") beginIndex: Int,
		@Query("endIndex") endIndex: Int,
		@Query("includeHourTrading") includeHourTrading: Boolean
	): CompletableFuture<Response<JsonObject>>

	/**
	 * Only the symbol path is needed, and the result stays as raw JSON.
	 */
	@GET("/stock_info/ask_bid_ipo/{symbol}")
	fun getUSIPOAskBid(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * Decodes a list whose items may be null strings, so callers must handle null entries.
     */
    @GET("/market/package_us_concept_sg/symbols")
    fun getUSFractionalSharesData(): CompletableFuture<ResponseItems<String?>>

	/**
	 * supportBond defaults to false here, while getStockBriefData defaults it to true. Callers
	 * that need bond details must pass true explicitly.
	 */
	@POST("/stock_info/detail/global")
	fun loadStockDetails(
		@Body items: PortfolioItemParam<PortfolioSymbolParam>,
		@Query("supportBond") supportBond: Boolean = false): CompletableFuture<ResponseItems<StockDetail>>
	/**
	 * Short, medium term &long term
	 * 短中长、 时机选择 bottom up
	 */
	@GET("{region}/stock_info/seventeen/short_medium/{symbol}")
	fun getSeventeenShortMedium(
		@Path("region") region: base.stock.data.Region,
		@Path("symbol") market: String?
	):CompletableFuture<Response<JsonObject>>

	/**
	 * Both queries are required, and the envelope is returned without a Response wrapper.
	 */
	@GET("/fundamental/estimate/target_price")
	fun loadEstimateTargetPrice(
		@Query("symbol") symbol: String,
		@Query("market") market: String
	): CompletableFuture<ResponseData<TargetPriceForecast>>

    /**
     * page is a non-null Int and always sent. id, pageSize, sortField and sort are omitted when
     * null.
     */
    @GET("/explore/option/ranking")
    fun getTopOptions(@Query("id") id: Int?, @Query("pageSize") pageSize: Int?, @Query("page") page: Int,
                      @Query("sortField") sortField: String?, @Query("sort") sort: String?
    ): CompletableFuture<OptionRankingResponse>

    /**
     * The two Boolean flags are always sent. license is omitted when null.
     */
    @GET("/api/common/symbol_pool")
    fun getSymbolPoolData(@Query("license") license: String?, @Query("withOddLot") withOddLot: Boolean,
                          @Query("withFcn") withFcn: Boolean): CompletableFuture<SymbolPoolResponse>

	/**
	 * A suspend call in which id, positions and priceLessThan default to null and are left out.
	 * page is sent as 0 by default, and pageSize is required.
	 */
	@GET("/api/option/seller/bargain_hunting")
	suspend fun getStrikeSave(
		@Query("id") id: Int? = null,
		@Query("size") pageSize: Int,
		@Query("page") page: Int = 0,
		@Query("positions") positions: String? = null,
		@Query("priceLessThan") priceLessThan: Double? = null
	): ResponseData<StrikeSaveResponseData>

	/**
	 * Has no parameters and returns the envelope directly inside the future.
	 */
	@GET("/api/bond/wealth/rank")
	fun getWealthBondsRankData(): CompletableFuture<ResponseData<WealthBondRankData>>

	/**
	 * market is a path segment, so a non-null value is required. The body decodes into
	 * StockIndexResponse.
	 */
	@GET("/market/{market}/indices")
	fun getStockIndex(@Path("market") market: String): CompletableFuture<StockIndexResponse>

    /**
     * None of the parameters has a default. All 18 Boolean and Int queries are always sent. Only
     * the five nullable String ids drop out when null. This is the same route as getHKStockMarket,
     * which sends just two flags.
     */
    @GET("{region}/v2/market")
    fun getV2Market(@Path("region") region: Region, @Query("limit") limit: Int, @Query("boardLimit") boardLimit: Int,
                    @Query("filterLeverage") filterLeverage: Boolean, @Query("configIndices") configIndices: Boolean,
                    @Query("withThumb") withThumb: Boolean,
                    @Query("withHeatMap") withHeatMap: Boolean, @Query("withToday") withToday: Boolean,
                    @Query("withUpDownSummary") withUpDownSummary: Boolean,
                    @Query("withTigerIndices") withTigerIndices: Boolean,
                    @Query("withImportIndices") withImportIndices: Boolean,
                    @Query("withEtf") withEtf: Boolean, @Query("topicId") topicId: String?,
                    @Query("rankingId") rankingId: String?, @Query("optionRankingId") optionRankingId: String?,
                    @Query("optionRankingVer") optionRankingVer: String?,
                    @Query("withConcept") withConcept: Boolean, @Query("conceptLimit") conceptLimit: Int,
                    @Query("withTopOptionBulkOrder") withTopOptionBulkOrder: Boolean,
                    @Query("withEtfTopic") withEtfTopic: Boolean,
                    @Query("etfTopicId") etfTopicId: String?, @Query("etfTopicLimit") etfTopicLimit: Int,
                    @Query("optionLimit") optionLimit: Int,
                    @Query("withMoreIndices") withMoreIndices: Boolean
    ): CompletableFuture<Response<JsonObject>>

	/**
	 * The id value fills the path, and groupId goes out under the query key id, so both carry an
	 * id. limitDay is always sent, and date is omitted when null.
	 */
	@GET("{region}/market/connect/turnover_top/{id}")
	fun getTurnOverTop10(@Path("region") region: base.stock.data.Region,
		@Path("id") id: String,
		@Query("limitDay") limitDay: Int,
		@Query("id") groupId: String,
		@Query("date") date: String?
	): CompletableFuture<MarketConnectTurnOverTop10>

	// Retrofit-built service (or a debug mock) that every call is delegated to
	companion object : UniversalQuoteModel by (RetrofitService({ QuoteHostManager.getQuoteHost() }, RetrofitService.Config().apply {
		// Retrofit converts non-String @Path and @Query arguments, such as the Region values used
		// across this interface, into text through the string converters of its converter
		// factories. This RegionFactory is the factory set on the config before the service is
		// built. The host is passed to RetrofitService as a function, not as a fixed string.
		converterFactory = RegionFactory()
	}))
}
