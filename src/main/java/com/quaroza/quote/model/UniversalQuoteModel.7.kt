package com.quaroza.quote.model

import base.stock.data.Region
import com.google.gson.JsonObject
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.data.quote.BondData
import com.quaroza.kernel.data.quote.DistributionData
import com.quaroza.kernel.data.quote.FCNDataResponse
import com.quaroza.kernel.data.quote.ForexData
import com.quaroza.kernel.data.quote.GlobalData
import com.quaroza.kernel.data.quote.Indices
import com.quaroza.kernel.data.quote.MarketUSIndex
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.WealthBondRankData
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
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
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface UniversalQuoteModel {

    /**
     * Paths without a leading slash, like this one, are resolved relative to the base URL's path.
     * Paths starting with "/" replace that path and keep only scheme and host. Region goes into
     * the path through Retrofit's string conversion, which is toString() by default.
     */
    @POST("{region}/stock_info/detail")
    fun getStockDetail(@Path("region") region: Region, @Body symbols: QuoteItems<QuoteSymbol>,
                       @Query("recordRefresh") recordRefresh: Boolean? = null,
                       @Query("withOvernight") withOvernight: Boolean? = null
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Absolute path. The seven flags are always sent as query parameters, while the request object
     * travels in the body. refreshCrypto is sent under the name "refreshCryptoCurrency".
     */
    @POST("/stock_info/detail/all")
    fun getStockDetailData(@Query("lite") lite: Boolean,
                           @Query("hkDelay") hkDelay: Boolean,
                           @Query("usDelay") usDelay: Boolean,
                           @Query("refreshOptFut") refreshOptFut: Boolean,
                           @Query("refreshBondForex") refreshBondForex: Boolean,
                           @Query("supportBond") supportBond: Boolean,
                           @Query("refreshCryptoCurrency") refreshCrypto: Boolean,
                           @Body body: StockBriefResponse.Request
    ): CompletableFuture<StockBriefResponse>

    /**
     * As a suspend function that returns the body type, this throws Retrofit's HttpException on a
     * non-2xx status instead of returning a value. A null symbol drops the parameter from the URL.
     */
    @GET("/api/structured/relate")
    suspend fun getStockDetailFCNData(@Query("symbol") symbol: String?): FCNDataResponse

    /**
     * supportBond defaults to false rather than null, so the parameter is always present in the
     * query string.
     */
    @POST("/stock_info/detail/global")
    fun loadStockDetails(@Body items: PortfolioItemParam<PortfolioSymbolParam>,
                          @Query("supportBond") supportBond: Boolean = false
    ): CompletableFuture<ResponseItems<StockDetail>>

    @POST("{region}/stock_info/description")
    fun getStockDesc(@Path("region") region: Region, @Body symbols: QuoteItems<QuoteSymbol>
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Region-prefixed relative path. The overload below reaches the same resource path without a
     * region and with typed parsing.
     */
    @GET("{region}/stock_info/fundamental/{symbol}")
    fun getStockFundamental(@Path("region") region: Region, @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This overload takes no region. Its absolute path bypasses the base URL's path, and the body
     * is parsed into StockFundamentalData items instead of a JsonObject.
     */
    @GET("/stock_info/fundamental/{symbol}")
    fun getStockFundamental(@Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<StockFundamentalData>>>

    @GET("{region}/stock_info/broker_hold_position_ratio/{symbol}")
    fun getStockHKOrganizationRatio(@Path("region") region: Region, @Path("symbol") symbol: String,
                                    @Query("limit") limit: Int
    ): CompletableFuture<Response<HKOrganizationPositionRatio>>

    /**
     * Same endpoint as getStockHKOrganizationRatio with an added market query. A null market gives
     * an identical request, but the body is left as a raw JsonObject for the caller to parse.
     */
    @GET("{region}/stock_info/broker_hold_position_ratio/{symbol}")
    fun getStockHKOrganizationRatio2(@Path("region") region: Region, @Path("symbol") symbol: String,
                                     @Query("limit") limit: Int, @Query("market") market: String?
    ): CompletableFuture<Response<JsonObject>>

    // 加载市场某个榜单的列表
    @GET("{region}/market/page/{pageId}")
    fun getTodayMarketTopDrop(@Path("region") region: Region, @Path("pageId") pageId: String,
                              @Query("page") page: Int, @Query("size") size: Int,
                              @Query("order") order: String,
                              @Query("filterPrice") filterPrice: Boolean, @Query("filterMktCap") filterMktCap: Boolean
    ): CompletableFuture<Response<JsonObject>>

    //龙虎榜
    @GET("{region}/market/connect/turnover_top/{id}")
    fun getTurnOverTop10(
        @Path("region") region: Region, @Path("id") id2: String,
        @Query("limitDay") limitDay: Int, @Query("id") id: String,
        @Query("date") date: String?
    ): CompletableFuture<MarketConnectTurnOverTop10>

    @GET
    fun getStockChartData(
        @Url url: String,
        @Query("beginTime") beginTime: Long?,

        @Query("period") period: String?,
        @Query("manualRefresh") manualRefresh: Boolean?,

        @Query("withHourTrading") withHourTrading: Boolean?, //是否计入盘前盘后

        @Query("right") right: String?,
        @Query("limit") limit: Int?, // 数量
        @Query("symbol") symbol: String?,

        @Query("withOvernight") withOvernight: Boolean
    ): CompletableFuture<Response<JsonObject>>

    //盘前盘后图表接口
    @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
    fun getStockChartPrePostData(
        @Path("symbol") symbol: String,
        @Query("tradingStatus") tradingStatus: Int,
        @Query("beginTime") beginTime: Long,
        @Query("withOvernight") withOvernight: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This, getTodayMarketIpos and getTodayMarket52WeekHighLow hit the same endpoint with the same
     * parameters; only pageId decides which list comes back.
     */
    @GET("/market/page/{pageId}")
    fun getTodayMarketEarningsDividends(@Path("pageId") pageId: String, @Query("page") page: Int,
                                        @Query("size") size: Int
    ): CompletableFuture<Response<JsonObject>>

    // IPO's list
    @GET("/market/page/{pageId}")
    fun getTodayMarketIpos(@Path("pageId") pageId: String, @Query("page") page: Int,
                           @Query("size") size: Int): CompletableFuture<Response<JsonObject>>

    @GET("/market/page/{pageId}")
    fun getTodayMarket52WeekHighLow(@Path("pageId") pageId: String, @Query("page") page: Int,
                                    @Query("size") size: Int): CompletableFuture<Response<JsonObject>>

    /**
     * Every Boolean and Int here is always sent. Only the five nullable ids (topicId, rankingId,
     * optionRankingId, optionRankingVer, etfTopicId) can be dropped, by passing null.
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

    @GET("{region}/industry/heatmap")
    fun loadHeatMapDetail(@Path("region") region: Region, @Query("marketRank") marketRank: Int,
                          @Query("changePeriod") changePeriod: String): CompletableFuture<HeatMapDetail>

    @GET("/market/global_indices")
    fun loadMarketGlobalIndices(@Query("compare") compare: String, @Query("order") order: String,
                                @Query("markets") markets: String): CompletableFuture<ResponseItems<Indices>>

    @GET("/stock_info/time_trend/hour_trading/{symbol}")
    fun getTimeTrendHourTrading(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    @GET("/market/economic/index")
    fun loadMarketUSStockGlobalIndex(): CompletableFuture<ResponseData<List<MarketUSIndex>>>

    @POST("/stock_info/thumbnail/all")
    fun getThumbChartsStock(@Body request: ThumbChartRequest): CompletableFuture<ThumbChartResponse>

    @GET("/fundamental/estimate/target_price")
    fun loadEstimateTargetPrice(@Query("symbol") symbol: String, @Query("market") market: String
    ): CompletableFuture<ResponseData<TargetPriceForecast>>

    /**
     * The element type is nullable, so individual entries in the returned items may be null.
     */
    @GET("/market/package_us_concept_sg/symbols")
    fun getUSFractionalSharesData(): CompletableFuture<ResponseItems<String?>>

    /**
     * withforex is sent under the name "withForex".
     */
    @GET("/api/market/global_page")
    fun loadMarketGlobalData(@Query("withForex") withforex: Boolean, @Query("withBond") withBond: Boolean
    ): CompletableFuture<ResponseData<GlobalData>>

    @GET("/api/market/global_forex")
    fun loadGlobalForexData(
        @Query("packageName") packageName: String, @Query("compare") compare: String, @Query("order") order: String,
        @Query("page") page: Int, @Query("size") size: Int
    ): CompletableFuture<ResponseData<ForexData>>

    @GET("/api/market/global_bond")
    fun loadGlobalBondData(
        @Query("packageName") packageName: String, @Query("compare") compare: String, @Query("order") order: String,
        @Query("page") page: Int, @Query("size") size: Int, @Query("supportBond") supportBond: Boolean
    ): CompletableFuture<ResponseData<BondData>>

    /**
     * Same suspend rule as getStockDetailFCNData: a non-2xx status throws HttpException. id,
     * positions and priceLessThan default to null and are then not sent. pageSize goes out under
     * the name "size".
     */
    @GET("/api/option/seller/bargain_hunting")
    suspend fun getStrikeSave(
        @Query("id") id: Int? = null,
        @Query("size") pageSize: Int, @Query("page") page: Int, @Query("positions") positions: String? = null,
        @Query ("priceLessThan") priceLessThan: Double? = null
    ): ResponseData<StrikeSaveResponseData>

    @GET("/api/bond/wealth/rank")
    fun getWealthBondsRankData(): CompletableFuture<ResponseData<WealthBondRankData>>

    @GET("/market/{market}/indices")
    fun getStockIndex(@Path("market") market: String): CompletableFuture<StockIndexResponse>

    @GET("/suggest/value_analysis/{keyword}")
    fun getSuggestValueAnalysis(@Path("keyword") keyword: String, @Query("market") market: String?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * license is omitted when null; the two flags are always sent.
     */
    @GET("/api/common/symbol_pool")
    fun getSymbolPoolData(@Query("license") license: String?, @Query("withOddLot") withOddLot: Boolean,
                          @Query("withFcn") withFcn: Boolean): CompletableFuture<SymbolPoolResponse>

    @GET("/stock_info/time_trend/{period}/{symbol}")
    fun getTimeTrend(@Path("period") period: String, @Path("symbol") symbol: String,
                     @Query("beginTime") beginTime: Long): CompletableFuture<Response<JsonObject>>

    /**
     * id, pageSize, sortField and sort are omitted when null; page is always sent.
     */
    @GET("/explore/option/ranking")
    fun getTopOptions(@Query("id") id: Int?, @Query("pageSize") pageSize: Int?, @Query("page") page: Int,
                      @Query("sortField") sortField: String?, @Query("sort") sort: String?
    ): CompletableFuture<OptionRankingResponse>

    /**
     * The endpoint comes entirely from url. All query parameters here are non-null, so each one is
     * always sent; minuteTimeStamp goes out as "minute".
     */
    @GET
    fun getTradeDetailInTime(@Url url: String, @Query("symbol") symbol: String,
                             @Query("minute") minuteTimeStamp: Long,
                             @Query("includeHourTrading") includeHourTrading: Boolean,
                             @Query("withOvernight") withOvernight: Boolean
    ): CompletableFuture<Response<JsonObject>>

    @GET("/stock_info/trade_price_list/{symbol}")
    fun getTradeDistribution(@Path("symbol") symbol: String, @Query("page") page: Int,
                             @Query("size") size: Int): CompletableFuture<Response<DistributionData>>

    /**
     * The endpoint comes from url. page is always sent; manualRefresh is sent only when non-null.
     */
    @GET
    fun getTradeDistribution2(@Url url: String, @Query("page") page: Int,
                              @Query("manualRefresh") manualRefresh: Boolean?
    ): CompletableFuture<Response<JsonObject>>

    @GET("/stock_info/trade_tick/{symbol}")
    fun getTradeTick(@Path("symbol") symbol: String, @Query("beginIndex") beginIndex: Int,
                     @Query("endIndex") endIndex: Int,
                     @Query("includeHourTrading") includeHourTrading: Boolean
    ): CompletableFuture<Response<JsonObject>>

    @GET
    fun getTradeTick2(@Url url: String, @Query("beginIndex") beginIndex: Int, @Query("endIndex") endIndex: Int,
                      @Query("needStat") needStat: Boolean, @Query("skipRecent") skipRecent: Boolean,
                      @Query("manualRefresh") manualRefresh: Boolean?,
                      @Query("tradingStatus") tradingStatus: Int?
    ): CompletableFuture<Response<JsonObject>>

    @GET("/stock_info/ask_bid_ipo/{symbol}")
    fun getUSIPOAskBid(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>>

    @GET("/app/upgrade")
    fun getUpgradeLatest(): CompletableFuture<Response<JsonObject>>

    /**
     * Sent as a GET with query parameters only and no body. compare and order are omitted when
     * null.
     */
    @GET("{region}/market/quote/{topic}")
    fun postCustomQuoteRequest(@Path("region") region: Region, @Path("topic") topic: String,
                               @Query("compare") compare: String?, @Query("page") page: Int,
                               @Query("size") size: Int, @Query("lite") lite: Boolean,
                               @Query("order") order: String?
    ): CompletableFuture<StockChinaAndStarData>

    /**
     * The path has no leading slash, so it resolves under the base URL's path, not at the host
     * root like the "/"-prefixed endpoints.
     */
    @GET("app/hello")
    fun quoteProbe(): CompletableFuture<Response<SimpleResponse>>

    /**
     * The companion implements the interface itself, so callers can write
     * UniversalQuoteModel.getStockDetail(...) without holding an instance. Every override below
     * only forwards to delegate, with the arguments in the same order.
     */
    companion object : UniversalQuoteModel {

        // Every forwarding call reads this field, so it must be assigned before the first request.
        // Reading a lateinit property before assignment throws
        // UninitializedPropertyAccessException; it never yields null.
        private lateinit var delegate: UniversalQuoteModel



        override fun loadMarketUSStockGlobalIndex(): CompletableFuture<ResponseData<List<MarketUSIndex>>> {
            return delegate.loadMarketUSStockGlobalIndex()
        }

        // Argument order must match the interface exactly. Adjacent parameters share types, such
        // as period and right or beginTime and limit, so a swap can still compile and send values
        // under the wrong names.
        override fun getStockChartData(
            url: String,
            beginTime: Long?,
            period: String?,
            manualRefresh: Boolean?,
            withHourTrading: Boolean?,
            right: String?,
            limit: Int?,
            symbol: String?,
            withOvernight: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockChartData(url, beginTime, period, manualRefresh, withHourTrading, right, limit, symbol, withOvernight)
        }

        override fun getStockChartPrePostData(
            symbol: String,
            tradingStatus: Int,
            beginTime: Long,
            withOvernight: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockChartPrePostData(symbol, tradingStatus, beginTime, withOvernight)
        }

        // Kotlin overrides inherit the interface's default arguments. A two-argument call
        // therefore passes null for both flags, and Retrofit then leaves recordRefresh and
        // withOvernight out of the query string.
        override fun getStockDetail(
            region: Region,
            symbols: QuoteItems<QuoteSymbol>,
            recordRefresh: Boolean?,
            withOvernight: Boolean?
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockDetail(region, symbols, recordRefresh, withOvernight)
        }

        // The seven Booleans are positional. A swapped pair still compiles and silently changes
        // which flag the server receives.
        override fun getStockDetailData(
            lite: Boolean,
            hkDelay: Boolean,
            usDelay: Boolean,
            refreshOptFut: Boolean,
            refreshBondForex: Boolean,
            supportBond: Boolean,
            refreshCrypto: Boolean,
            body: StockBriefResponse.Request
        ): CompletableFuture<StockBriefResponse> {
            return delegate.getStockDetailData(lite, hkDelay, usDelay, refreshOptFut,
                refreshBondForex, supportBond, refreshCrypto, body)
        }

        override suspend fun getStockDetailFCNData(
            symbol: String?
        ): FCNDataResponse {
            return delegate.getStockDetailFCNData(symbol)
        }

        // The inherited default here is false, not null, so supportBond=false is still sent when
        // callers omit it.
        override fun loadStockDetails(
            items: PortfolioItemParam<PortfolioSymbolParam>,
            supportBond: Boolean
        ): CompletableFuture<ResponseItems<StockDetail>> {
            return delegate.loadStockDetails(items, supportBond)
        }

        override fun getStockDesc(
            region: Region,
            symbols: QuoteItems<QuoteSymbol>
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockDesc(region, symbols)
        }

        override fun getStockFundamental(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockFundamental(region, symbol)
        }

        override fun getStockFundamental(
            symbol: String
        ): CompletableFuture<Response<ResponseItems<StockFundamentalData>>> {
            return delegate.getStockFundamental(symbol)
        }

        override fun getStockHKOrganizationRatio(
            region: Region,
            symbol: String,
            limit: Int
        ): CompletableFuture<Response<HKOrganizationPositionRatio>> {
            return delegate.getStockHKOrganizationRatio(region, symbol, limit)
        }

        override fun getStockHKOrganizationRatio2(
            region: Region,
            symbol: String,
            limit: Int,
            market: String?
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockHKOrganizationRatio2(region, symbol, limit, market)
        }

        override fun getTodayMarketTopDrop(
            region: Region,
            pageId: String,
            page: Int,
            size: Int,
            order: String,
            filterPrice: Boolean,
            filterMktCap: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTodayMarketTopDrop(region, pageId, page, size, order, filterPrice, filterMktCap)
        }

        // Two separate parameters share the name "id". id2 fills the {id} path segment and id
        // becomes the query parameter, so swapping them changes the request. A null date is
        // omitted.
        override fun getTurnOverTop10(
            region: Region,
            id2: String,
            limitDay: Int,
            id: String,
            date: String?
        ): CompletableFuture<MarketConnectTurnOverTop10> {
            return delegate.getTurnOverTop10(region, id2, limitDay, id, date)
        }

        override fun getTodayMarketEarningsDividends(
            pageId: String,
            page: Int,
            size: Int
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTodayMarketEarningsDividends(pageId, page, size)
        }

        override fun getTodayMarketIpos(
            pageId: String,
            page: Int,
            size: Int
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTodayMarketIpos(pageId, page, size)
        }

        override fun getTodayMarket52WeekHighLow(
            pageId: String,
            page: Int,
            size: Int
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTodayMarket52WeekHighLow(pageId, page, size)
        }

        // Argument order must match the interface exactly. Most adjacent parameters are Booleans
        // or nullable Strings, so a swap still compiles and sends values under the wrong query
        // names.
        override fun getV2Market(
            region: Region,
            limit: Int,
            boardLimit: Int,
            filterLeverage: Boolean,
            configIndices: Boolean,
            withThumb: Boolean,
            withHeatMap: Boolean,
            withToday: Boolean,
            withUpDownSummary: Boolean,
            withTigerIndices: Boolean,
            withImportIndices: Boolean,
            withEtf: Boolean,
            topicId: String?,
            rankingId: String?,
            optionRankingId: String?,
            optionRankingVer: String?,
            withConcept: Boolean,
            conceptLimit: Int,
            withTopOptionBulkOrder: Boolean,
            withEtfTopic: Boolean,
            etfTopicId: String?,
            etfTopicLimit: Int,
            optionLimit: Int,
            withMoreIndices: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getV2Market(region, limit, boardLimit, filterLeverage,
                configIndices, withThumb, withHeatMap, withToday, withUpDownSummary, withTigerIndices,
                withImportIndices, withEtf, topicId, rankingId, optionRankingId, optionRankingVer,
                withConcept, conceptLimit, withTopOptionBulkOrder, withEtfTopic, etfTopicId, etfTopicLimit,
                optionLimit, withMoreIndices)
        }

        override fun loadHeatMapDetail(
            region: Region,
            marketRank: Int,
            changePeriod: String
        ): CompletableFuture<HeatMapDetail> {
            return delegate.loadHeatMapDetail(region, marketRank, changePeriod)
        }

        override fun loadMarketGlobalIndices(
            compare: String,
            order: String,
            markets: String
        ): CompletableFuture<ResponseItems<Indices>> {
            return delegate.loadMarketGlobalIndices(compare, order, markets)
        }

        override fun getTimeTrendHourTrading(symbol: String): CompletableFuture<Response<JsonObject>> {
            return delegate.getTimeTrendHourTrading(symbol)
        }

        override fun getThumbChartsStock(request: ThumbChartRequest): CompletableFuture<ThumbChartResponse> {
            return delegate.getThumbChartsStock(request)
        }

        override fun loadEstimateTargetPrice(
            symbol: String,
            market: String
        ): CompletableFuture<ResponseData<TargetPriceForecast>> {
            return delegate.loadEstimateTargetPrice(symbol, market)
        }

        override fun getUSFractionalSharesData(): CompletableFuture<ResponseItems<String?>> {
            return delegate.getUSFractionalSharesData()
        }

        override fun loadMarketGlobalData(
            withforex: Boolean,
            withBond: Boolean
        ): CompletableFuture<ResponseData<GlobalData>> {
            return delegate.loadMarketGlobalData(withforex, withBond)
        }

        override fun loadGlobalForexData(
            packageName: String,
            compare: String,
            order: String,
            page: Int,
            size: Int
        ): CompletableFuture<ResponseData<ForexData>> {
            return delegate.loadGlobalForexData(packageName, compare, order, page, size)
        }

        override fun loadGlobalBondData(
            packageName: String,
            compare: String,
            order: String,
            page: Int,
            size: Int,
            supportBond: Boolean
        ): CompletableFuture<ResponseData<BondData>> {
            return delegate.loadGlobalBondData(packageName, compare, order, page, size, supportBond)
        }

        override fun getStockIndex(market: String): CompletableFuture<StockIndexResponse> {
            return delegate.getStockIndex(market)
        }

        override suspend fun getStrikeSave(
            id: Int?,
            pageSize: Int,
            page: Int,
            positions: String?,
            priceLessThan: Double?
        ): ResponseData<StrikeSaveResponseData> {
            return delegate.getStrikeSave(id, pageSize, page, positions, priceLessThan)
        }

        override fun getWealthBondsRankData(): CompletableFuture<ResponseData<WealthBondRankData>> {
            return delegate.getWealthBondsRankData()
        }

        override fun getUSIPOAskBid(symbol: String): CompletableFuture<Response<JsonObject>> {
            return delegate.getUSIPOAskBid(symbol)
        }

        override fun getUpgradeLatest(): CompletableFuture<Response<JsonObject>> {
            return delegate.getUpgradeLatest()
        }

        override fun quoteProbe(): CompletableFuture<Response<SimpleResponse>> {
            return delegate.quoteProbe()
        }

        override fun getSymbolPoolData(
            license: String?,
            withOddLot: Boolean,
            withFcn: Boolean
        ): CompletableFuture<SymbolPoolResponse> {
            return delegate.getSymbolPoolData(license, withOddLot, withFcn)
        }

        override fun getSuggestValueAnalysis(
            keyword: String,
            market: String?
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getSuggestValueAnalysis(keyword, market)
        }

        override fun getTimeTrend(
            period: String,
            symbol: String,
            beginTime: Long
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTimeTrend(period, symbol, beginTime)
        }

        override fun getTopOptions(
            id: Int?,
            pageSize: Int?,
            page: Int,
            sortField: String?,
            sort: String?
        ): CompletableFuture<OptionRankingResponse> {
            return delegate.getTopOptions(id, pageSize, page, sortField, sort)
        }

        override fun getTradeDetailInTime(
            url: String,
            symbol: String,
            minuteTimeStamp: Long,
            includeHourTrading: Boolean,
            withOvernight: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTradeDetailInTime(url, symbol, minuteTimeStamp, includeHourTrading, withOvernight)
        }

        override fun getTradeDistribution(
            symbol: String,
            page: Int,
            size: Int
        ): CompletableFuture<Response<DistributionData>> {
            return delegate.getTradeDistribution(symbol, page, size)
        }

        override fun getTradeDistribution2(
            url: String,
            page: Int,
            manualRefresh: Boolean?
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTradeDistribution2(url, page, manualRefresh)
        }

        override fun getTradeTick(
            symbol: String,
            beginIndex: Int,
            endIndex: Int,
            includeHourTrading: Boolean
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTradeTick(symbol, beginIndex, endIndex, includeHourTrading)
        }

        override fun getTradeTick2(
            url: String,
            beginIndex: Int,
            endIndex: Int,
            needStat: Boolean,
            skipRecent: Boolean,
            manualRefresh: Boolean?,
            tradingStatus: Int?
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getTradeTick2(url, beginIndex, endIndex, needStat, skipRecent, manualRefresh,
                tradingStatus)
        }

        override fun postCustomQuoteRequest(
            region: Region,
            topic: String,
            compare: String?,
            page: Int,
            size: Int,
            lite: Boolean,
            order: String?
        ): CompletableFuture<StockChinaAndStarData> {
            return delegate.postCustomQuoteRequest(region, topic, compare, page, size, lite, order)
        }
    }
}
