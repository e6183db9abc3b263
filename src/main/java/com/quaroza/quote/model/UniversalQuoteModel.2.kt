package com.quaroza.quote.model

import base.stock.data.Region

import com.google.gson.JsonObject
import com.quaroza.kernel.data.MainBusinessDetail
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.IndustryAndConceptResponse
import com.quaroza.kernel.data.quote.InvestRequestBody
import com.quaroza.kernel.data.quote.InvestResponse
import com.quaroza.kernel.data.quote.MarketAUTradeTickResponse
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.MarketNoticeItem
import com.quaroza.kernel.data.quote.RelatedContract
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.data.quote.fundamental.FinanceTabData
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.data.quote.fundamental.ShortVolume
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.DailyMarketConnect
import com.quaroza.quote.data.FutureRelateQuote
import com.quaroza.quote.data.InvestListResponse
import com.quaroza.quote.data.MarketConnect
import com.quaroza.quote.data.MarketConnectConstituent
import com.quaroza.quote.data.MarketConnectHoldingRatio
import com.quaroza.quote.data.MarketConnectInflow
import com.quaroza.quote.data.MarketIndicesCarouseData
import com.quaroza.quote.data.OverNightRankData

import java8.util.concurrent.CompletableFuture

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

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
     * limit is a non-null Int, so it is always included in the query. Callers cannot leave the
     * page length to the server.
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
     * 获取筛选列表
     */
    @POST("/invest/v1/filter")
    fun getInvestResultList(@Body body: InvestRequestBody): CompletableFuture<InvestListResponse>

    /**
     * Paths with no leading slash, like this "{region}/board/{id}", resolve against the base URL's
     * own path. Paths starting with "/" replace that path from the host root. Adding or removing
     * the leading slash changes the host path the request reaches, not just its formatting.
     */
    @GET("{region}/board/{id}")
    fun getHotBoard(@Path("region") region: Region,
                    @Path("id") id: String): CompletableFuture<Response<JsonObject>>

    /**
     * Same shape as getHotBoard but under the "v1" segment. Both share the id path value and the
     * region-relative resolution.
     */
    @GET("{region}/v1/board/{id}")
    fun getHotConceptBoard(@Path("region") region: Region,
                           @Path("id") id: String): CompletableFuture<Response<JsonObject>>

    /**
     * Absolute path with no region segment, so the base URL's path is dropped. It takes no
     * parameters, so every call sends the same request.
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
     * A suspend function that returns the decoded body directly, with no Response wrapper. A
     * non-2xx status or a decode failure surfaces as an exception in the calling coroutine rather
     * than as a value to inspect. page and size are always sent. rankingId and order are omitted
     * when null.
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
     * packageName fills a path segment, and Retrofit URL-encodes it by default, so a "/" inside it
     * becomes %2F rather than a new segment. With the leading slash this sits at the host root,
     * unlike the region-scoped getMarket overload. A null page, size, order or compare is omitted
     * from the query string.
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
     * This overload has no region segment and returns a typed QuoteMarketResponse. Its
     * region-scoped namesake returns raw JSON. All four queries are non-null and always sent.
     */
    @GET("/v1/market")
    fun getMarket(
        @Query("limit") limit: Int,
        @Query("filterLeverage") filterLeverage: Boolean,
        @Query("configIndices") configIndices: Boolean,
        @Query("withThumb") withThumb: Boolean
    ): CompletableFuture<Response<QuoteMarketResponse>>

    /**
     * Overload of getMarket resolved relative to the base URL's path through "{region}". page and
     * size are required here, unlike in getMarketIndex. Null order or compare is omitted.
     */
    @GET("{region}/market/{packageName}")
    fun getMarket(
        @Path("region") region: Region,
        @Path("packageName") packageName: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String?,
        @Query("compare") compare: String?,
    ): CompletableFuture<Response<JsonObject>>

    /**
     * A POST that carries both query parameters and a body. optionRankingId, order and compare are
     * left off when null. page and size are always sent.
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
     * Every query is nullable, and each null one is omitted. A call with all nulls requests only
     * the path.
     */
    @GET("{region}/ranking/{packageId}")
    fun getRanking(
        @Path("region") region: Region,
        @Path("packageId") packageId: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("compare") compare: String?,
        @Query("order") order: String?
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
     * Path is "belonged", which is a different endpoint from the "belongs" one used by
     * getMarketBelongedIndustryAndConcept. This method returns untyped JSON inside a Response, so
     * the caller checks the status and parses the body.
     */
    @GET("/market/plate/belonged/{symbol}")
    fun getMarketPlate(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    /**
     * The Region fills the leading relative segment through its string conversion. bkCode is
     * URL-encoded into the last segment.
     */
    @GET("{region}/stock_info/plate/detail/{bkCode}")
    fun getPlateDetail(
        @Path("region") region: Region,
        @Path("bkCode") bkCode: String
    ): CompletableFuture<Response<JsonObject>>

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
    fun getMarketsGlobal(@Query("withThumb") withThumb: Boolean): CompletableFuture<Response<QuoteMarketsGlobalResponse>>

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
     * Posts to the same "/stock_info/brief/all" endpoint as both getStockBriefData overloads. This
     * one returns untyped JSON, and each nullable flag is omitted from the query when null. That
     * leaves the value to the server instead of sending false.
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
        @Query("supportBond") supportBond: Boolean,
        @Query("refreshCryptoCurrency") refreshCrypto: Boolean,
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
        @Query("refreshBondForex") refreshBondForex: Boolean,
        @Query("supportBond") supportBond: Boolean,
        @Query("refreshCryptoCurrency") refreshCrypto: Boolean,
    ): CompletableFuture<StockBriefResponse>

    /**
     * Every flag is a non-null Boolean, so each is always sent, even when false. The request body
     * is serialized by the configured converter. Its position after the queries has no effect on
     * the URL.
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
     * A suspend function returning the body directly, so HTTP failures are thrown to the caller. A
     * null symbol drops the "symbol" query entirely instead of sending an empty value.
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
        @Query("page") page: Int
    ): ResponseData<PremiumsResponseData>

    /**
     * 基本面 -> 获取分析师观点
     */
    @GET("/fundamental/publicity/research/{symbol}")
    fun getPublicityResearch(
        @Path("symbol") symbol: String?,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<MaterialTabData>>>

    /**
     * 基本面 -> 获取业绩
     */
    @GET("/fundamental/publicity/earnings/{symbol}")
    fun getPublicityEarnings(
        @Path("symbol") symbol: String?,
        @Query("market") market: String,
        @Query("period") period: String?
    ): CompletableFuture<Response<ResponseData<FinanceTabData>>>

    /**
     * Returns a typed body inside Response, so the status and headers stay available. The caller
     * still checks isSuccessful before using the body.
     */
    @GET("/stock_info/publicity_fund_with_medium/{symbol}")
    fun getPublicityFund(@Path("symbol") symbol: String): CompletableFuture<Response<QuotePublicityFundResponse>>

    /**
     * 基本面 -> 主营构成 简报
     */
    @GET("/fundamental/operating_income/summary")
    fun getMainBusinessSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String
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
        @Query("market") market: String,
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
        @Query("market") market: String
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
     * Same endpoint as getOrgHold2; the two differ only in how the body is decoded. This one
     * decodes into MaterialTabData.OrganizationHolding, and getOrgHold2 keeps raw JSON. A null
     * symbol goes into the path and is not omitted the way a null query is.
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
     * beginTime and tradingStatus are non-nullable, so both always appear in the query string.
     * tradingStatus uses the codes in the comment below: 0 all sessions, 1 pre-market, 2
     * after-hours, 4 overnight.
     */
    @GET("/stock_info/candle_stick/hour_trading/{period}/{symbol}")
    fun getHourTradingCandleStick(
        @Path("period") period: String?,
        @Path("symbol") symbol: String,
        // 可选，int64
        @Query("beginTime") beginTime: Long,
        // 可选，交易时段，default：0，0-全部交时段，1-盘前，2-盘后，4-夜盘
        @Query("tradingStatus") tradingStatus: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Shares its endpoint with getStockChartPrePostData but sends no beginTime. Both queries here
     * are non-null, so they are always present. Per the hour-trading comment, 0 for tradingStatus
     * means all sessions.
     */
    @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
    fun getOvernightTimeTrendHourTrading(
        @Path("symbol") symbol: String,
        @Query("withOvernight") withOvernight: Boolean,
        @Query("tradingStatus") tradingStatus: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Same endpoint as getOvernightTimeTrendHourTrading, plus beginTime. Retrofit appends queries
     * in parameter order, so the URL lists tradingStatus, beginTime, withOvernight. All three are
     * non-null and always sent.
     */
    @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
    fun getStockChartPrePostData(
        @Path("symbol") symbol: String,
        @Query("tradingStatus") tradingStatus: Int,
        @Query("beginTime") beginTime: Long,
        @Query("withOvernight") withOvernight: Boolean
    ): CompletableFuture<Response<JsonObject>>

    @GET
    fun getIndexConstituent(
        @Url url: String,
        @Query("order") order: String?,
        @Query("compare") compare: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
    ): CompletableFuture<Response<JsonObject>>

    @GET
    fun getIpoUnlisted(@Url url: String): CompletableFuture<Response<JsonObject>>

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

    /**
     * Unlike most region-scoped methods, here region sits after the absolute
     * "/stock_info/time_trend/" prefix instead of leading a relative path. All three queries are
     * non-null and always sent.
     */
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
     * isMergePrice is a non-null Boolean, so it is always sent, including the value false. props
     * is dropped from the query when null. The caller supplies the URL.
     */
    @GET
    fun getLv2AskBidWithUrl(
        @Url url: String,
        @Query("props") props: String?,
        @Query("isMergePrice") isMergePrice: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Same query contract as getLv2AskBidWithUrl: isMergePrice always goes out, and props only
     * when non-null. The two differ only in the URL the caller passes.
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
        @Query("manualRefresh") manualRefresh: Boolean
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
     * Takes no parameters and resolves from the host root. The result comes wrapped in
     * QuoteItemDataResponse around QuoteItems of StockMarket.
     */
    @GET("/watchlist/recommend/symbol")
    fun getRecommendStockForNewUsers(): CompletableFuture<QuoteItemDataResponse<QuoteItems<StockMarket>>>
}
