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

/**
 * Retrofit builds this interface from its annotations, so each method's path, query names and
 * argument types form the wire contract. Paths starting with "/" resolve from the host root of the
 * base URL and drop any path it carries, while paths starting with "{region}" are appended to the
 * base URL's own path. A query argument passed as null is left out of the request, which is how
 * the nullable Int? and Boolean? parameters below become optional. Suspend methods return the
 * parsed body and throw on a non-2xx status. The other methods return a future instead.
 */
interface UniversalQuoteModel {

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
        @Query("right") right: String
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
        @Query("manualRefresh") manualRefresh: Boolean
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
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("limit") limit: Int,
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
     * This is the region-scoped counterpart of getAllCandleStick, which resolves from the host
     * root. Only this one sends manualRefresh.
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
     * 经纪商内部转仓
     * {"data":{"timestamp":1587013800000,"brokerType":1,"symbol":"TSLA","askBroker":[],"bidBroker":[{"brokerId":"ACC<br>","broker":"法国巴黎百富勤证券有<br>","position":13120342}]},"t":1587018854894,"code":0,"message":"0","aid":1307}:
     */
    @GET("{region}/stock_info/broker_ask_bid_detail")
    fun getHKBrokerAskBidDetail(
        @Path("region") region: Region,
        @Query("participantId") participantId: String,
        @Query("brokerId") brokerId: String,
        @Query("type") type: String
    ): CompletableFuture<Response<JsonObject>>


    /**
     * {"message":"0","code":0,"data":[{"industryCode":"2070","industryName":"消费端能源","lastPosition":0,"position":0},
     */
    @GET("{region}/stock_info/broker_hold_industry_position_change/{orgId}")
    fun getHKBrokerHoldIndustryPositionChange(
        @Path("region") region: Region,
        @Path("orgId") orgId: String,
        @Query("period") period: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 当前机构持仓行业占比列表
     * {"message":"0","code":0,"data":[{"industryCode":"1070","industryName":"TMT","ratio":15.1992},{"industryCode":"3070","industryName":"先进材料与ES","ratio":36.1153},{"industryCode":"4070","industryName":"金融服务","ratio":28.2266},{"industryCode":"1","industryName":"其他","ratio":3.1746},{"industryCode":"2070","industryName":"消费端能源","ratio":10.8683},{"industryCode":"5","industryName":"剩余持仓","ratio":6.4160}],"t":1586249431424,"aid":1307}
     */
    @GET("{region}/stock_info/broker_hold_industry_ratio_list/{orgId}")
    fun getHKBrokerHoldIndustryRatioList(
        @Path("region") region: Region,
        @Path("orgId") orgId: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>


    /**
     * 机构持仓变动明细
     * {"data": [{"symbol": "AAPL","currentPosition": 575823456,"positionChange": 54147890,  "positionChangeRate": "10.36"}],"total":100}
     */
    @GET("{region}/stock_info/broker_hold_stock_detail/{orgId}")
    fun getHKBrokerHoldStockDetail(
        @Path("region") region: Region,
        @Path("orgId") orgId: String,
        @Query("page") page: Int?,
        @Query("sortName") sortName: String,
        @Query("sort") sort: String,
        @Query("filter") filter: String,
        @Query("market") market: String,
        @Query("packageId") packageId: String
    ): CompletableFuture<Response<JsonObject>>


    /**
     * {"data": {"label1": "Aggregate Position Trend","label2": "Aggregate Position, $ Billion","label3": "One Month Change, $ Billion","trendList": [{"currentPosition": 566438909,"positionChange": 53096884,"trendValue": 205.3094,"timestamp": 1582758000000},{"currentPosition": 513342025,"positionChange": -52861241,"trendValue": 151.2128,"timestamp": 1583022600000},{"currentPosition": 566203266,"positionChange": 54057794,"trendValue": 203.9795,"timestamp": 1583894400000},{"currentPosition": 53889856,"positionChange": 672739,"trendValue": 12.0260,"timestamp": 1586048400000}]
     */
    @GET("{region}/stock_info/broker_hold_summary_trend/{orgId}")
    fun getHKBrokerHoldSummaryTrend(
        @Path("region") region: Region,
        @Path("orgId") orgId: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 主体列表
     * 根据保荐人或商家id 查看该保荐人或商家的机构列表（HK)
     * {"data":[{"brokerId":"ACC<br>","broker":"美國摩根士丹利國際有限公司香港分公司","participantId":"TST"},,{"brokerId":"ACC<br>","broker":"摩根大通證券（亞太）有限公司","participantId":"JEA"}],"t":1584687737126,"code":0,"aid":1307}
     */
    @GET("{region}/stock_info/broker_id_list")
    fun getHKBrokerIdList(
        @Path("region") region: Region,
        @Query("key") key: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * 获取主体列表（HK)
     * {"data":[{"brokerId":"ACC<br>","broker":"美國摩根士丹利國際有限公司香港分公司"},{"sponsorId":"ACC<br>","broker":"亞洲商品有限公司桔城"}],"t":1584687737126,"code":0,"aid":1307}
     */
    @GET("{region}/stock_info/broker_list")
    fun getHKBrokerList(
        @Path("region") region: Region,
        @Query("key") key: String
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
        @Query("withThumb") withThumb: Boolean
    ): CompletableFuture<Response<QuoteHKMarketResponse>>

    /**
     * Request Cookie "cookie-ref": "HK_CODE"<br></br>
     * 港股指数报价
     */
    @GET("/market/HK/indices")
    fun getHKMarketIndices(): CompletableFuture<Response<JsonObject>>

    /**
     * withAll is always sent, either as true or false.
     */
    @GET("/etf/classify")
    fun getETFClassify(
        @Query("withAll") withAll: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Request Cookie "cookie-ref": "HK_CODE"
     * template: 22<br></br>
     * 获取港股ETF列表
     * {"eligibleMarginTrading":bool 是否能保证金,"assetManager":"资管","underlyingType":"标的类型","hkdCounter":bool 是否港币柜台,"underlyingIndex":"标的指数","underlyingContractId":标的合约id,"level":杠杆论,"nominal":票面价值,"underlyingPrevClose":标的上个交易日收盘价格,"underlyingSymbol":"正股"}
     */
    @GET("/etf/details")
    fun getETFDetails(
        @Query("filterLeverage") filterLeverage: Boolean,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * order and filterLeverage are always sent.
     */
    @GET("/etf/hot")
    fun getETFHot(
        @Query("order") order: String,
        @Query("filterLeverage") filterLeverage: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * etfTopicLimit is typed as String, so a numeric limit must be converted by the caller before
     * the call.
     */
    @GET("/hkstock/etf/mall")
    fun getETFMallList(
        @Query("etfTopicId") etfTopicId: String,
        @Query("etfTopicLimit") etfTopicLimit: String
    ): CompletableFuture<ResponseData<ETFMall>>

    /**
     * id fills the path, and order and filterLeverage are always sent.
     */
    @GET("/etf/ranking/{id}")
    fun getETFRanking(
        @Path("id") id: String,
        @Query("order") order: String,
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
     * page and size are non-null, so both are always sent. The body parses into
     * QuoteETFConstituentChgResponse.
     */
    @GET("/etf/constituent/change/{symbol}")
    fun getETFConstituentChange(
        @Path("symbol") symbol: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentChgResponse>>

    /**
     * page and size are non-null, so both are always sent. The body parses into
     * QuoteETFConstituentHoldingResponse.
     */
    @GET("/etf/constituent/holding/{symbol}")
    fun getETFConstituentHolding(
        @Path("symbol") symbol: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<Response<QuoteETFConstituentHoldingResponse>>
    /**
     * 盘口信息
     */
    @GET("{region}/etf/depth/{symbol}")
    fun getETFDepth(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * All five filters are non-null, so each one is always present in the query.
     */
    @GET("/etf/earnings/rank")
    fun getETFEarnings(
        @Query("classify") classify: String,
        @Query("leverage") leverage: String,
        @Query("earningsType") earningsType: String,
        @Query("limit") limit: Int,
        @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * All five filters are non-null, so each one is always present in the query.
     */
    @GET("/etf/filter")
    fun getETFFilter(
        @Query("classify") classify: String,
        @Query("direction") direction: String,
        @Query("leverage") leverage: String,
        @Query("limit") limit: Int,
        @Query("order") order: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * Region and symbol both go into the path.
     */
    @GET("{region}/etf/info/{symbol}")
    fun getETFInfo(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The body is wrapped twice, as a Response around ResponseData around a raw JsonObject.
     */
    @GET("/etf/topic/{symbol}")
    fun getETFTopic(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /**
     * This reads /etf/holdings but parses the body as USStockETFBriefData wrapped in ResponseData.
     */
    @GET("/etf/holdings/{symbol}")
    fun getETFProfile(
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseData<USStockETFBriefData>>>

    /**
     * This takes the same symbol and market pair as getFundamentalValDetail, parsing into
     * PEPBHistory instead of PEPBHistoryDetail.
     */
    @GET("/fundamental/valuation/summary")
    fun getFundamentalValSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<PEPBHistory>>>

    /**
     * market is sent as a plain String query, with no Region conversion.
     */
    @GET("/fundamental/estimate/recommendation")
    fun getAnalystRecommend(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<RecommendationResponse>>

    /**
     * tableType is a free path segment, so each table is a different resource under
     * /fundamental/earnings.
     */
    @GET("/fundamental/earnings/{tableType}/{symbol}")
    fun getEarningsTable(
        @Path("tableType") tableType: String,
        @Path("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<JsonObject>>>

    /**
     * page and size are non-null Ints, so both are sent on every request, and a zero is passed
     * through as written.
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
     * flow, period and id are all Strings filled into the path in that fixed order. Swapped
     * arguments still compile but request a different resource.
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
     * The body parses into QuoteHKMarketIndexPerateResponse.
     */
    @GET("{region}/market/index/stock_perate/{symbol}")
    fun getHKMarketIndexPeRate(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<QuoteHKMarketIndexPerateResponse>>


    /**
     * 获取基金相关数据
     */
    @GET
    fun getFundRelated(
        @Url url: String,
        @Query("withMainFundDeal") withMainFundDeal: Boolean?,
        @Query("withPeriodFundFlow") withPeriodFundFlow: Boolean?,
        @Query("fundFlowPeriod") fundFlowPeriod: String,
        @Query("withFundFlowTrend") withFundFlowTrend: Boolean?,
        @Query("withPublicityFund") withPublicityFund: Boolean?,
        @Query("withChipsDistribution") withChipsDistribution: Boolean?,
        @Query("withPositionChange") withPositionChange: Boolean?,
        @Query("size") size: Int?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * /explore/option 的描写
     */
    @GET("/explore/option/channel")
    fun getBulkOrderAndTopOptions(
        @Query("id") id: String,
        @Query("rankingPageSize") rankingPageSize: Int?,
        @Query("unusualPageSize") unusualPageSize: Int?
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
        @Query("timestamp") timestamp: Long
    ):CompletableFuture<Response<JsonObject>>

    /**
     * page and size are non-null and always sent.
     */
    @GET("{region}/warrant/ivs")
    fun getHKWarrantIvs(
        @Path("region") region: Region,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * inOrOut is an Int, while the date arguments are sent as the strings given.
     */
    @GET("{region}/warrant/ivs/details")
    fun getHKWarrantIvsDetails(
        @Path("region") region: Region,
        @Query("ul") ul: String,
        @Query("inOrOut") inOrOut: Int,
        @Query("expireDate") expireDate: String,
        @Query("updateDate") updateDate: String
    ): CompletableFuture<Response<JsonObject>>


    /***
     * 获取筛选列表
     */
    @GET("{region}/warrant/os/filters/{symbol}")
    fun getHKWarrantOsFilters(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("tradeDate") tradeDate: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This is path-only, with no query parameters.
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
     * symbol and market are both required query parameters.
     */
    @GET("/stock_info/company_contracts")
    fun getCompanyContracts(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>


    /**
     * Symbols travel in the request body as a QuoteSymbols object rather than in the URL, so a
     * long list does not lengthen the URL.
     */
    @POST("/api/bond/detail")
    fun getBondStockDetail(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This takes the same QuoteSymbols body shape as getBondStockDetail, serialized by the
     * configured converter.
     */
    @POST("/api/bond/brief")
    fun getBondBrief(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    @GET
    fun getDigiccyProfile(
        @Url url: String,
        @Query("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>


    /**
     * This returns the bare JsonObject rather than a Response, so status and headers are not
     * visible to the caller.
     */
    @GET("{region}/etf/constituent/{symbol}")
    fun getEtfConstituent(@Path("region") region: Region,
                          @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    /**
     * This is region-scoped, unlike getETFConstituentChange, which resolves
     * "/etf/constituent/change" from the host root and requires page and size. This one sends
     * neither and returns the bare JsonObject instead of a Response.
     */
    @GET("{region}/etf/constituent/change/{symbol}")
    fun getEtfConstituentChange(@Path("region") region: Region,
                                @Path("symbol") symbol: String
    ): CompletableFuture<JsonObject>

    /**
     * The tag argument fills the {style} path segment, so the Kotlin name differs from the wire
     * name.
     */
    @GET("{region}/etf/style/{style}")
    fun getEtfStyleTags(@Path("region") region: Region,
                        @Path("style") tag: String
    ): CompletableFuture<JsonObject>

    /**
     * This is the region-scoped counterpart of getETFConstituentHolding. Only page is sent here,
     * and the body is parsed straight into EtfHoldingsData.
     */
    @GET("{region}/etf/constituent/holding/{symbol}")
    fun getEtfConstituentHoldings(@Path("region") region: Region,
                                  @Path("symbol") symbol: String,
                                  @Query("page") page: Int
    ): CompletableFuture<EtfHoldingsData>

    /**
     * Items are parsed as ShortSelling.Item inside ResponseItems, wrapped in Response.
     */
    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getHKShortInterest(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>>

    /**
     * This is the region-scoped fund flow trend. The same result type as getFundFlowTrend lets
     * callers share parsing.
     */
    @GET("{region}/stock_info/fund_flow_trend/{symbol}")
    fun getHKFundFlowTrend(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

    /**
     * The body parses into QuotePublicityFundResponse.
     */
    @GET("{region}/stock_info/publicity_fund_with_medium/{symbol}")
    fun getHKPublicityFund(@Path("region") region: Region,
                           @Path("symbol") symbol: String
    ): CompletableFuture<Response<QuotePublicityFundResponse>>

    /**
     * This shares the hk_cross_volume path with getHKStockThroughHoldingRatio2. This variant
     * parses into MaterialTabData.HKStockThroughHolding and the other returns the raw JsonObject,
     * so a path change must be made in both.
     */
    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio(@Path("region") region: Region,
                                      @Path("symbol") symbol: String
    ): CompletableFuture<Response<MaterialTabData.HKStockThroughHolding>>

    /**
     * This is the raw JsonObject twin of getHKStockThroughHoldingRatio on the same path. Field
     * access is left to the caller.
     */
    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio2(@Path("region") region: Region,
                                       @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This shares the org_hold path with getHKStockThroughHolding2, but only this variant sends
     * limit.
     */
    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding(@Path("region") region: Region,
                                 @Path("symbol") symbol: String,
                                 @Query("limit") limit: Int
    ): CompletableFuture<Response<MaterialTabData.OrganizationHolding>>

    /**
     * This calls org_hold with no limit parameter at all, unlike getHKStockThroughHolding, and
     * returns the raw JsonObject.
     */
    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding2(@Path("region") region: Region,
                                  @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * orgId precedes symbol in the path, and both are Strings, so argument order decides which
     * resource is read.
     */
    @GET("{region}/stock_info/broker_hold_detail/{orgId}/{symbol}")
    fun getHKOrganizationHoldingDetail(@Path("region") region: Region,
                                       @Path("orgId") orgId: String,
                                       @Path("symbol") symbol: String,
                                       @Query("limit") limit: Int,
                                       @Query("market") market: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This shares the broker_hold path and both query names with getHKOrganizationHolding2,
     * parsing into HKOrganizationHolding. Keep the two in step.
     */
    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding(@Path("region") region: Region,
                                 @Path("symbol") symbol: String,
                                 @Query("limit") limit: Int,
                                 @Query("changeTrendLimit") changeTrendLimit: Int
    ): CompletableFuture<Response<HKOrganizationHolding>>

    /**
     * This is the raw JsonObject twin of getHKOrganizationHolding, sending the same limit and
     * changeTrendLimit.
     */
    @GET("{region}/stock_info/broker_hold/{symbol}")
    fun getHKOrganizationHolding2(@Path("region") region: Region,
                                  @Path("symbol") symbol: String,
                                  @Query("limit") limit: Int,
                                  @Query("changeTrendLimit") changeTrendLimit: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This shares broker_hold_position_change with getHKOrganizationPositionChange2 and parses
     * into HKOrganizationPositionChange.
     */
    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange(@Path("region") region: Region,
                                        @Path("symbol") symbol: String,
                                        @Query("limit") limit: Int,
                                        @Query("period") period: String
    ): CompletableFuture<Response<HKOrganizationPositionChange>>

    /**
     * This is the raw JsonObject twin of getHKOrganizationPositionChange with identical path and
     * query names.
     */
    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange2(@Path("region") region: Region,
                                         @Path("symbol") symbol: String,
                                         @Query("limit") limit: Int,
                                         @Query("period") period: String
    ): CompletableFuture<Response<JsonObject>>
    /**
     * brokerId fills the path, and no query parameters are sent.
     */
    @GET("{region}/stock_info/participant_brokers/{brokerId}")
    fun getHKParticipantBrokers(@Path("region") region: Region,
                                @Path("brokerId") brokerId: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This takes the same symbol and market query pair as getFundamentalValSummary, parsing into
     * PEPBHistoryDetail.
     */
    @GET("/fundamental/valuation/detail")
    fun getFundamentalValDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<Response<ResponseData<PEPBHistoryDetail>>>

    /**
     * This returns HkStockMarketData directly rather than wrapped in Response. configIndices and
     * withThumb are always sent.
     */
    @GET("{region}/v2/market")
    fun getHKStockMarket(
        @Path("region") region: Region,
        @Query("withThumb") withThumb: Boolean,
        @Query("configIndices") configIndices: Boolean
    ): CompletableFuture<HkStockMarketData>

    /**
     * boardId fills the path, and order is always present as a query parameter.
     */
    @GET("{region}/ranking/{boardId}")
    fun getHKBoard(
        @Path("region") region: Region,
        @Path("boardId") boardId: String,
        @Query("order") order: String
    ): CompletableFuture<Response<QuoteHKBoardResponse>>

    /**
     * The group argument is sent under the query name "symbol", so the request carries symbol as a
     * path segment and again as a query parameter. Renaming the Kotlin parameter does not change
     * that wire name.
     */
    @GET("{region}/stock_info/buyback/{symbol}")
    fun getHKStockBuyBack(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("symbol") group: String,
        @Query("limit") limit: Int,
    ): CompletableFuture<Response<JsonObject>>


    /**
     * 普通排行榜数据接口
     * @param market 标的市场，目前美股是US
     * @param type 榜单id
     * @param withTopic 是否需要查询标签,传false，将不返回topicList
     * @param compare 排名条件，可选值：compare表示变动幅度相对关键字、absolute表示绝对值
     * @param order 可选值：desc 降序 asc 升序
     * @param size 可选值：最大返回条数，默认100，如果需要完整榜单，应该设为2000。
     */
    @GET("/api/stock/{market}/rank/{type}")
    suspend fun getCommonRanListData(@Path("market") market: String,
                                     @Path("type") type: String,
                                     @Query("topicId") topicId: String,
                                     @Query("withTopics") withTopic: Boolean?,
                                     @Query("compare") compare: String,
                                     @Query("order") order: String,
                                     @Query("page") page: Int?,
                                     @Query("size") size: Int?,
                                     @Query("delay") delay: Boolean?
    ): ResponseData<CommonRankListData>

    /**
     * 公司行动
     */
    @GET("/fundamental/corporate_actions/details/{symbol}")
    fun getCorporateActions(
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int,
        @Query("market") market: String,
        @Query("order") order: String,
        @Query("needIndicator") indicators: Boolean?
    ): CompletableFuture<QuoteDataItemsResponse<CompanyAction>>

    /**
     * This overload takes two Strings, so Kotlin selects it over the five-argument
     * getCorporateActions by arity. Here market is a path segment, while the other overload sends
     * it as a query parameter.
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

    /**
     * 构建fcn产品详情的掘金坑
     *  @param symbol symbol
     */
    @GET("/api/structured/detail")
    suspend fun getFCNDetail(@Query("symbol") symbol: String): ResponseData<FCNDetail>



    /**
     * 构建fcn产品乾坤榜的掘金坑
     * @param symbol license，IHK/IUS
     * @param ulSymbol 标的
     * @param market market(-1：（不用市场查询标识），0：美股，1：港股，2：A股)
     * @param tenor 票期,取值范围：[0, 15]
     * @param compare compare(per:涨跌比，absolute:涨跌额)
     * @param order order(asc:升序、desc:降序)
     */
    @GET("/api/structured/recommend/all")
    suspend fun getFCNHotList(@Query("license") symbol: String,
                              @Query("ulSymbol") ulSymbol: String,
                              @Query("market") market: String,
                              @Query("tenor") tenor: String,
                              @Query("compare") compare: String,
                              @Query("order") order: String,
                              @Query("page") page: Int?,
                              @Query("size") size: Int?) : FCNHotResponse

    /**
     * An absolute URL in the annotation makes Retrofit ignore the configured base URL, so this
     * call always goes to the host written here. type and segType are non-null, so both are always
     * present in the query.
     */
    @GET("https://quote-dev.example/api/quote/internal/calendar-holidays")
    suspend fun getBondMarketHistory(
        @Query("yearFrom") yearFrom: Int,
        @Query("yearTo") yearTo: Int,
        @Query("type") type:String,
        @Query("segType") segType:String
    ): BondMarketHistoryResponse

    /**
     * Every argument is nullable, and a null one is left out of the query. Calling with all nulls
     * sends a bare /api/bond/rank request.
     */
    @GET("/api/bond/rank")
    suspend fun getBondsRankData(  @Query("bondType") bondType: String?,
                                   @Query("subType") subType: String?,
                                   @Query("ytmRange") ytmRange: String?,
                                   @Query("couponRateRange") couponRateRange: String?,
                                   @Query("tenorRange") tenorRange: String?,
                                   @Query("compare") compare: String?,
                                   @Query("order") order: String?,
                                   @Query("page") page: Int?,
                                   @Query("size") size: Int?) : BondRankResponse
    /**
     * This takes the same QuoteSymbols body shape as the bond brief and detail calls.
     */
    @POST("/api/forex/brief")
    fun getForexBrief(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This posts the symbol list in the body, so the symbol count does not affect the URL.
     */
    @POST("/api/forex/detail")
    fun getForexStockDetail(@Body symbols: QuoteSymbols<String>):
            CompletableFuture<Response<JsonObject>>

    /**
     * This is the region-less counterpart of getHKFundFlowTrend, resolved from the host root and
     * parsed into the same ResponseItems<QuoteFundFlowTrendData>.
     */
    @GET("/stock_info/fund_flow_trend/{symbol}")
    fun getFundFlowTrend(@Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<QuoteFundFlowTrendData>>>

}
