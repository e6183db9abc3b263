package com.quaroza.quote.model

import base.stock.data.Region

import com.google.gson.JsonObject
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.data.quote.BondData
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse
import com.quaroza.kernel.data.quote.BondRankResponse
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.data.quote.DistributionData
import com.quaroza.kernel.data.quote.ForexData
import com.quaroza.kernel.data.quote.GlobalData
import com.quaroza.kernel.data.quote.Indices
import com.quaroza.kernel.data.quote.MarketAUTradeTickResponse
import com.quaroza.kernel.data.quote.MarketUSIndex
import com.quaroza.kernel.data.quote.RecommendationResponse
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WealthBondRankData
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.BoardFlowConnect
import com.quaroza.quote.data.BondZoneData
import com.quaroza.quote.data.BulkOrderFilterResponse
import com.quaroza.quote.data.BulkOrderRequestBody
import com.quaroza.quote.data.DayHourMin
import com.quaroza.quote.data.HeatMapDetail
import com.quaroza.quote.data.MarketConnectTurnOverTop10
import com.quaroza.quote.data.OptionBulkOrderAndRankingResponse
import com.quaroza.quote.data.OptionBulkOrderResponse
import com.quaroza.quote.data.OptionRankingResponse
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolParam
import com.quaroza.quote.data.StockChinaAndStarData
import com.quaroza.quote.data.StockIndexResponse
import com.quaroza.quote.data.SymbolPoolResponse
import com.quaroza.quote.data.TargetPriceForecast
import com.quaroza.quote.data.ThumbChartRequest
import com.quaroza.quote.data.ThumbChartResponse

import java8.util.concurrent.CompletableFuture

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every member is a Retrofit endpoint declaration. Paths that start with "/" resolve from the host
 * root, and paths that start with "{region}/" resolve against the base URL with the region as
 * their first segment.
 */
@Suppress("unused", "MethodOverloading")
interface UniversalQuoteModel {

	// *******************************************************************************************
	// ******************** Stock Info page 提取自config校正参数 begin *******************************
	// *******************************************************************************************

	@GET("/stock_info/trade_price_list/{symbol}")
	fun getTradeDistribution(@Path("symbol") symbol: String, @Query("page") page: Int, @Query("size") size: Int): CompletableFuture<Response<DistributionData>>

	// ******************** Stock Info page 提取自config校正参数 end *******************************


	/**
	 * 获取分时图
	 * @param symbol 股票代码
	 * @param historyDate 查询日期
	 * @param right 复权方式
	 */
	@GET("{region}/stock_info/time_trend/history/{symbol}")
	fun getDayHourMin(@Path("region") region: base.stock.data.Region,
					  @Path("symbol") symbol: String, @Query("historyDate") historyDate: String,
					  @Query("right") right: String): CompletableFuture<DayHourMin>

	/**
	 * manualRefresh is always sent, as "true" or "false". The result is wrapped in Response so the
	 * caller can read the HTTP status alongside the parsed body.
	 */
	@GET("{region}/stock_info/ask_bid/{symbol}")
	fun getAUAskBid(
		@Path("region") region: base.stock.data.Region,
		@Path("symbol") symbol: String,
		@Query("manualRefresh") manualRefresh: Boolean
	): CompletableFuture<Response<MarketAUTradeTickResponse>>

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
	 * This hits the same path as getStockHKOrganizationRatio but leaves the body as raw JSON. When
	 * market is null, Retrofit drops that query parameter and the request matches the one above.
	 */
	@GET("{region}/stock_info/broker_hold_position_ratio/{symbol}")
	fun getStockHKOrganizationRatio2(
		@Path("region") region: base.stock.data.Region,
		@Path("symbol") symbol: String,
		@Query("limit") limit: Int,
		@Query("market") market: String?
	): CompletableFuture<Response<JsonObject>>

	/**
	 * The leading slash makes this resolve from the host root, so the region is not part of this
	 * request.
	 */
	@GET("/stock_info/candle_stick/flexible_period/{symbol}")
	fun getAllCandleStick(
		@Path("symbol") symbol: String,
		@Query("chartType") chartType: String
	): CompletableFuture<Response<JsonObject>>

	/**
	 * timestamp is written into the query as a plain decimal Long.
	 */
	@GET("/stock_info/cyq/{symbol}")
	fun getCYQ(@Path("symbol") symbol: String, @Query("timestamp") timestamp: Long): CompletableFuture<Response<JsonObject>>

	/**
	 * beginTime, endTime, limit and manualRefresh are always sent, so callers must choose a value
	 * for each of them.
	 */
	@GET("{region}/stock_info/candle_stick/{period}/{symbol}")
	fun getCandleStick(
		@Path("region") region: Region,
		@Path("period") period: String,
		@Path("symbol") symbol: String,
		@Query("beginTime") beginTime: Long,
		@Query("endTime") endTime: Long,
		@Query("limit") limit: Int,
		@Query("manualRefresh") manualRefresh: Boolean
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
		@Query("supportBond") supportBond: Boolean
	): CompletableFuture<ResponseData<BondData>>

	/**
	 * Both flags are always sent, which lets the server include or omit the forex and bond
	 * sections.
	 */
	@GET("/api/market/global_page")
	fun loadMarketGlobalData(
		@Query("withForex") withforex: Boolean,
		@Query("withBond") withBond: Boolean
	): CompletableFuture<ResponseData<GlobalData>>

	/**
	 * Any null filter is left out of the query string rather than sent empty.
	 */
	@GET("/market/global_indices")
	fun loadMarketGlobalIndices(
		@Query("compare") compare: String?,
		@Query("order") order: String?,
		@Query("markets") markets: String?
	): CompletableFuture<ResponseItems<Indices>>

	//*********************************** Global Market END *********************************






	@POST("/api/bond/brief")
	fun getBondBrief(@Body symbols: QuoteSymbols<String>): CompletableFuture<Response<JsonObject>>

	/**
	 * Unlike "/app/upgrade", this path has no leading slash, so it resolves relative to the base
	 * URL's path and not from the host root.
	 */
	@GET("app/hello")
	fun quoteProbe(): CompletableFuture<Response<SimpleResponse>>

	/**
	 * This resolves from the host root, so any path on the base URL is ignored.
	 */
	@GET("/app/upgrade")
	fun getUpgradeLatest(): CompletableFuture<Response<JsonObject>>

	/**
	 * The annotation holds an absolute URL, so this call does not use the host from
	 * QuoteHostManager. As a suspend function returning the bare body, a non-2xx status makes it
	 * throw instead of returning.
	 */
	@GET("https://bos-dev.example/api/quote/internal/calendar-holidays")
	suspend fun getBondMarketHistory(
		@Query("yearFrom") yearFrom: Int, @Query("yearTo") yearTo: Int,
		@Query("type") type: String?, @Query("segType") segType: String?
	): BondMarketHistoryResponse

	/**
	 * period and symbol become path segments. For example, period "day" yields
	 * ".../time_trend/day/{symbol}".
	 */
	@GET("/stock_info/time_trend/{period}/{symbol}")
	fun getTimeTrend(
		@Path("period") period: String,
		@Path("symbol") symbol: String, @Query("beginTime") beginTime: Long
	): CompletableFuture<Response<JsonObject>>

	/**
	 * The result is returned as raw JSON rather than a typed model.
	 */
	@GET("/stock_info/time_trend/hour_trading/{symbol}")
	fun getTimeTrendHourTrading(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

	/**
	 * This returns the bare body with no Response wrapper, so the HTTP status is not available to
	 * the caller.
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
		@Query("page") page: Int,
		@Query("size") size: Int,
		@Query("order") order: String?,
		@Query("filterPrice") filterPrice: Boolean,
		@Query("filterMktCap") filterMktCap: Boolean
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This request is identical to getTodayMarketIpos and getTodayMarket52WeekHighLow. Only pageId
	 * decides which list comes back.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarketEarningsDividends(
		@Path("pageId") pageId: String,
		@Query("page") page: Int,
		@Query("size") size: Int
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This matches getTodayMarketEarningsDividends apart from its name, and pageId selects the
	 * content.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarketIpos(
		@Path("pageId") pageId: String,
		@Query("page") page: Int,
		@Query("size") size: Int
	): CompletableFuture<Response<JsonObject>>

	/**
	 * This matches getTodayMarketEarningsDividends apart from its name, and pageId selects the
	 * content.
	 */
	@GET("/market/page/{pageId}")
	fun getTodayMarket52WeekHighLow(
		@Path("pageId") pageId: String,
		@Query("page") page: Int,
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
	 * The caller supplies the whole URL. needStat and skipRecent are always sent, while a null
	 * manualRefresh or tradingStatus is left out of the query.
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
	 * The caller supplies the URL. The query key "minute" carries minuteTimeStamp, and both
	 * trading flags are always sent.
	 */
	@GET
	fun getTradeDetailInTime(
		@Url url: String,
		@Query("symbol") symbol: String,
		@Query("minute") minuteTimeStamp: Long,
		@Query("includeHourTrading") includeHourTrading: Boolean,
		@Query("withOvernight") withOvernight: Boolean
	): CompletableFuture<Response<JsonObject>>

	/**
	 * beginIndex and endIndex are sent unchanged, so the range convention is decided by the
	 * server.
	 */
	@GET("/stock_info/trade_tick/{symbol}")
	fun getTradeTick(
		@Path("symbol") symbol: String,
		@Query("beginIndex") beginIndex: Int,
		@Query("endIndex") endIndex: Int,
		@Query("includeHourTrading") includeHourTrading: Boolean
	): CompletableFuture<Response<JsonObject>>

	@GET("/stock_info/ask_bid_ipo/{symbol}")
	fun getUSIPOAskBid(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

	/**
	 * 美股碎股
	 */
	@GET("/market/package_us_concept_sg/symbols")
	fun getUSFractionalSharesData(): CompletableFuture<ResponseItems<String>>

	/**
	 * This overloads the two-argument getCorporateActions below it and uses a different path.
	 * needIndicator defaults to true. Passing null explicitly drops it from the query.
	 */
	@GET("/fundamental/corporate_actions/details/{symbol}")
	fun getCorporateActions(
		@Path("symbol") symbol: String,
		@Query("limit") limit: Int,
		@Query("market") market: String?,
		@Query("order") order: String,
		@Query("needIndicator") indicators: Boolean? = true
	): CompletableFuture<QuoteDataItemsResponse<CompanyAction>>

	/**
	 * The symbol list travels in the POST body, while supportBond goes in the query string.
	 */
	@POST("/stock_info/detail/global")
	fun loadStockDetails(
		@Body items: PortfolioItemParam<PortfolioSymbolParam>,
		@Query("supportBond") supportBond: Boolean): CompletableFuture<ResponseItems<StockDetail>>

	/**
	 * Both symbol and market are required and non-null, so each one is always present in the
	 * query.
	 */
	@GET("/fundamental/company/profile")
	fun getCompanyDetailProfile(@Query("symbol") symbol: String,@Query("market") market: String): CompletableFuture<Response<JsonObject>>

	@GET("/stock_info/company_contracts")
	fun getCompanyContracts(@Query("symbol") symbol: String,@Query("market") market: String): CompletableFuture<Response<JsonObject>>

	/**
	 * The response is parsed into RecommendationResponse rather than left as raw JSON.
	 */
	@GET("/fundamental/estimate/recommendation")
	fun getAnalystRecommend(@Query("symbol") symbol: String,@Query("market") market: String): CompletableFuture<Response<RecommendationResponse>>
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
	 * The response is wrapped in ResponseData, which differs from the Response wrapper used by its
	 * neighbours.
	 */
	@GET("/fundamental/estimate/target_price")
	fun loadEstimateTargetPrice(
		@Query("symbol") symbol: String,
		@Query("market") market: String
	): CompletableFuture<ResponseData<TargetPriceForecast>>

	/**
	 * All four path values are required. Retrofit rejects a null path value before the request is
	 * sent.
	 */
	@GET("{region}/market/connect/board_flow_fund/{flow}/{period}/{id}")
	fun getBoardFlowFund(
		@Path("region") region: base.stock.data.Region,
		@Path("flow") flow: String,
		@Path("period") period: String,
		@Path("id") id: String,
		@Query("page") page: Int,
		@Query("size") size: Int
	): CompletableFuture<BoardFlowConnect>



	/**
	 * As a suspend function returning the body directly, a non-2xx status throws instead of
	 * returning.
	 */
	@GET("/api/bond/home")
	suspend fun getBondZoneData(): ResponseData<BondZoneData>

	/**
	 * Every range and sort filter is nullable, and any null filter is left out of the query. page
	 * and size are always sent.
	 */
	@GET("/api/bond/rank")
	suspend fun getBondsRankData(
		@Query("bondType") bondType: String?,
		@Query("subType") subType: String?,
		@Query("ytmRange") ytmRange: String?,
		@Query("couponRateRange") couponRateRange: String?,
		@Query("tenorRange") tenorRange: String?,
		@Query("compare") compare: String?,
		@Query("order") order: String?,
		@Query("page") page: Int,
		@Query("size") size: Int
	): BondRankResponse

	/**
	 * This takes the same body type as getBondBrief but posts to the detail endpoint.
	 */
	@POST("/api/bond/detail")
	fun getBondStockDetail(@Body symbols: QuoteSymbols<String>): CompletableFuture<Response<JsonObject>>

	/**
	 * market and type are declared nullable, but they are path values, and Retrofit throws for a
	 * null path value. The nullable query values are simply dropped when null.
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
	 * The page-size key here is "pageSize", unlike getStrikeSave, which uses "size".
	 */
	@GET("/explore/option/ranking")
	fun getTopOptions(
		@Query("id") id: Int?,
		@Query("pageSize") pageSize: Int?,
		@Query("page") page: Int,
		@Query("sortField") sortField: String,
		@Query("sort") sort: String
	): CompletableFuture<OptionRankingResponse>

	/**
	 * id is a String here, while getTopOptions takes an Int id.
	 */
	@GET("/explore/option/channel")
	fun getBulkOrderAndTopOptions(
		@Query("id") id: String?,
		@Query("rankingPageSize") rankingPageSize: Int?,
		@Query("unusualPageSize") unusualPageSize: Int?
	): CompletableFuture<OptionBulkOrderAndRankingResponse>

	@GET("/explore/option/conditions")
	fun getBulkOrderConditions(): CompletableFuture<BulkOrderFilterResponse>

	/**
	 * The filter travels as a POST body. getBulkOrderConditions supplies the available conditions.
	 */
	@POST("/explore/option/unusual")
	fun getBulkOrders(@Body body: BulkOrderRequestBody): CompletableFuture<OptionBulkOrderResponse>

	/**
	 * All three values are always sent.
	 */
	@GET("/api/common/symbol_pool")
	fun getSymbolPoolData(
		@Query("license") license: String,
		@Query("withOddLot") withOddLot: Boolean,
		@Query("withFcn") withFcn: Boolean
	): CompletableFuture<SymbolPoolResponse>


	/**
	 * This overload takes market as a path segment, whereas the version above takes it as a query
	 * value.
	 */
	@GET("/fundamental/corporate_actions/{market}/{symbol}")
	fun getCorporateActions(
		@Path("market") market: String,
		@Path("symbol") symbol: String
	): CompletableFuture<Response<JsonObject>>

	/**
	 * The Kotlin parameter pageSize is sent under the key "size". A null id, positions or
	 * priceLessThan is left out of the query.
	 */
	@GET("/api/option/seller/bargain_hunting")
	suspend fun getStrikeSave(
		@Query("id") id: Int?,
		@Query("size") pageSize: Int,
		@Query("page") page: Int,
		@Query("positions") positions: String?,
		@Query("priceLessThan") priceLessThan: Double?
	): ResponseData<StrikeSaveResponseData>

	@GET("/api/bond/wealth/rank")
	fun getWealthBondsRankData(): CompletableFuture<ResponseData<WealthBondRankData>>

	@GET("/market/{market}/indices")
	fun getStockIndex(@Path("market") market: String): CompletableFuture<StockIndexResponse>

	/**
	 * Every Boolean and Int here is always sent. Only the nullable String ids are dropped when
	 * null, and optionRankingId must always be given.
	 */
	@GET("{region}/v2/market")
	fun getV2Market(@Path("region") region: base.stock.data.Region,
		@Query("limit") limit: Int,
		@Query("boardLimit") boardLimit: Int,
		@Query("filterLeverage") filterLeverage: Boolean,
		@Query("configIndices") configIndices: Boolean,
		@Query("withThumb") withThumb: Boolean,
		@Query("withHeatMap") withHeatMap: Boolean,
		@Query("withToday") withToday: Boolean,
		@Query("withUpDownSummary") withUpDownSummary: Boolean,
		@Query("withTigerIndices") withTigerIndices: Boolean,
		@Query("withImportIndices") withImportIndices: Boolean,
		@Query("withEtf") withEtf: Boolean,
		@Query("topicId") topicId: String?,
		@Query("rankingId") rankingId: String?,
		@Query("optionRankingId") optionRankingId: String,
		@Query("optionRankingVer") optionRankingVer: String?,
		@Query("withConcept") withConcept: Boolean,
		@Query("conceptLimit") conceptLimit: Int,
		@Query("withTopOptionBulkOrder") withTopOptionBulkOrder: Boolean,
		@Query("withEtfTopic") withEtfTopic: Boolean,
		@Query("etfTopicId") etfTopicId: String?,
		@Query("etfTopicLimit") etfTopicLimit: Int,
		@Query("optionLimit") optionLimit: Int,
		@Query("withMoreIndices") withMoreIndices: Boolean
	): CompletableFuture<Response<JsonObject>>

	/**
	 * The path segment "id" and the query key "id" carry different values, taken from id and
	 * groupId respectively.
	 */
	@GET("{region}/market/connect/turnover_top/{id}")
	fun getTurnOverTop10(@Path("region") region: base.stock.data.Region,
		@Path("id") id: String,
		@Query("limitDay") limitDay: Int,
		@Query("id") groupId: String,
		@Query("date") date: String?
	): CompletableFuture<MarketConnectTurnOverTop10>

	// Retrofit-built service (or a debug mock) that every call is delegated to
	companion object : UniversalQuoteModel by (RetrofitService({ QuoteHostManager.getQuoteHost() }) {
		// Retrofit uses the registered converter factory to turn the Region values in "{region}"
		// paths into strings.
		converterFactory = RegionFactory()
	})

}
