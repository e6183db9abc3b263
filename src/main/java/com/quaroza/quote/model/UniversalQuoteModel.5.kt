package com.quaroza.quote.model

import base.stock.data.Region

import com.google.gson.JsonObject
import com.quaroza.kernel.data.MainBusinessDetail
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.kernel.data.quote.IndustryAndConceptResponse
import com.quaroza.kernel.data.quote.InvestRequestBody
import com.quaroza.kernel.data.quote.InvestResponse
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionChange
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.HkStockMarketData
import com.quaroza.quote.data.InvestListResponse
import com.quaroza.quote.data.MarketConnectHoldingRatio

import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

// Retrofit service for Hong Kong stock, warrant and market requests. The
// companion object forwards every call to a delegate instance.
interface UniversalQuoteModel {

    /**
     * The region segment is produced by Retrofit's string conversion of Region, which is
     * toString() unless a converter factory supplies another one. The Boolean flags go out as
     * "true" or "false". Unlike most methods here, this one yields the parsed body rather than a
     * Response wrapper.
     */
    @GET("{region}/v2/market")
    fun getHKStockMarket(
        @Path("region") region: Region,
        @Query("withThumb") withThumb: Boolean,
        @Query("configIndices") configIndices: Boolean
    ): CompletableFuture<HkStockMarketData>

    /**
     * This uses the same endpoint as getHKStockThroughHoldingRatio, but keeps the body as a raw
     * JsonObject instead of mapping it to MaterialTabData.HKStockThroughHolding.
     */
    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio2(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/hk_cross_volume/{symbol}")
    fun getHKStockThroughHoldingRatio(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<MaterialTabData.HKStockThroughHolding>>

    /**
     * This uses the same path as getHKStockThroughHolding, but sends no limit query parameter and
     * keeps the body as a raw JsonObject.
     */
    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding2(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/org_hold/{symbol}")
    fun getHKStockThroughHolding(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<MaterialTabData.OrganizationHolding>>

    @GET("{region}/stock_info/publicity_fund_with_medium/{symbol}")
    fun getHKPublicityFund(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<QuotePublicityFundResponse>>

    @GET("{region}/stock_info/participant_brokers/{brokerId}")
    fun getHKParticipantBrokers(
        @Path("region") region: Region,
        @Path("brokerId") brokerId: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This sends the same request as getHKOrganizationPositionChange with identical parameters;
     * only the body type differs.
     */
    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange2(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int,
        @Query("period") period: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/stock_info/broker_hold_position_change/{symbol}")
    fun getHKOrganizationPositionChange(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int,
        @Query("period") period: String
    ): CompletableFuture<Response<HKOrganizationPositionChange>>

    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getHKShortInterest(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>>

    /**
     * The path and the query both use the name "symbol". The path segment gets symbol, while the
     * query string gets the value of group, e.g. .../buyback/ABC?symbol=<group>&limit=20.
     */
    @GET("{region}/stock_info/buyback/{symbol}")
    fun getHKStockBuyBack(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("symbol") group: String,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The path segment order is period and then symbol, e.g.
     * <region>/stock_info/time_trend/<period>/<symbol>?beginTime=...&manualRefresh=false.
     */
    @GET("{region}/stock_info/time_trend/{period}/{symbol}")
    fun getHKTimeTrend(
        @Path("region") region: Region,
        @Path("period") period: String,
        @Path("symbol") symbol: String,
        @Query("beginTime") beginTime: Long,
        @Query("manualRefresh") manualRefresh: Boolean
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/ivs")
    fun getHKWarrantIvs(
        @Path("region") region: Region,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * expireDate and updateDate are sent only when non-null, while ul and inOrOut are always
     * present.
     */
    @GET("{region}/warrant/ivs/details")
    fun getHKWarrantIvsDetails(
        @Path("region") region: Region,
        @Query("ul") ul: String,
        @Query("inOrOut") inOrOut: Int,
        @Query("expireDate") expireDate: String?,
        @Query("updateDate") updateDate: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/os/history/{symbol}")
    fun getHKWarrantOsHistory(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/os/latest/{symbol}")
    fun getHKWarrantOsLatest(
        @Path("region") region: Region,
        @Path("symbol") symbol: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * low and up are sent as Strings exactly as given, so any number formatting is left to the
     * caller.
     */
    @GET("{region}/warrant/os/region/detail/{symbol}")
    fun getHKWarrantOsRegionDetail(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("isBull") isBull: Boolean,
        @Query("low") low: String,
        @Query("up") up: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * callPriceInterval, expiredYm and tradeDate are each omitted from the query when null.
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
     * tradeDate is omitted from the query when null.
     */
    @GET("{region}/warrant/os/filters/{symbol}")
    fun getHKWarrantOsFilters(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("tradeDate") tradeDate: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/os/uls")
    fun getHKWarrantOsUls(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/stat/amount")
    fun getHKWarrantStatAmount(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/stat/brief")
    fun getHKWarrantStatBrief(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/stat/os")
    fun getHKWarrantStatOs(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/stat/ratio")
    fun getHKWarrantStatRatio(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/warrant/stat/stocks")
    fun getHKWarrantStatStocks(
        @Path("region") region: Region
    ): CompletableFuture<Response<JsonObject>>

    @GET("{region}/market/index/long_short_compare/{symbol}")
    fun getHkMarketIndexLongShortCompare(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("limit") limit: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The query parameter "symbol" carries sb, which is separate from the path's symbol. Retrofit
     * leaves out every query parameter whose value is null, so only the non-null filter bounds
     * reach the server.
     */
    @GET("{region}/warrant/filter/{symbol}")
    fun getHkWarrantFilter(
        @Path("region") region: Region,
        @Path("symbol") symbol: String,
        @Query("symbol") sb: String,
        @Query("compare") compare: String?,
        @Query("order") order: String?,
        @Query("type") type: Int?,
        @Query("issuer") issuer: String?,
        @Query("expireDate") expireDate: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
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
     * The path id is filled from id2 and the query id from id, so the two can differ. orderBy goes
     * out under the query name "orderName", not "orderBy".
     */
    @GET("{region}/market/connect/cross_volume/{id}")
    fun getHoldingRatio(
        @Path("region") region: Region,
        @Path("id") id2: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("id") id: String,
        @Query("order") order: String,
        @Query("orderName") orderBy: String
    ): CompletableFuture<MarketConnectHoldingRatio>

    /**
     * Retrofit resolves a path that begins with "/" from the host root and discards any path part
     * of the base URL. The "{region}/..." paths are instead appended to the base URL.
     */
    @GET("/invest/v1/conditions")
    fun getHomeInvestConditions(): CompletableFuture<InvestResponse>

    @GET("/invest/v1/filterConditions")
    fun getInvestFilters(): CompletableFuture<InvestResponse>

    @POST("/invest/v1/filter")
    fun getInvestResultList(
        @Body body: InvestRequestBody?
    ): CompletableFuture<InvestListResponse>

    @GET("{region}/board/{id}")
    fun getHotBoard(
        @Path("region") region: Region,
        @Path("id") id: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("/explore/hot")
    fun getHotPicks(): CompletableFuture<Response<JsonObject>>

    @GET("{region}/v1/board/{id}")
    fun getHotConceptBoard(
        @Path("region") region: Region,
        @Path("id") id: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This path is root-relative and has no region segment. beginTime is written as a decimal Long
     * and tradingStatus as a decimal Int.
     */
    @GET("/stock_info/candle_stick/hour_trading/{period}/{symbol}")
    fun getHourTradingCandleStick(
        @Path("period") period: String,
        @Path("symbol") symbol: String,
        @Query("beginTime") beginTime: Long,
        @Query("tradingStatus") tradingStatus: Int
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The caller supplies the URL. An absolute URL replaces the base URL and a relative one is
     * resolved against it. order, compare, page and size are each dropped from the query when
     * null.
     */
    @GET
    fun getIndexConstituent(
        @Url url: String,
        @Query("order") order: String?,
        @Query("compare") compare: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The caller supplies the URL, resolved against the base URL when it is relative.
     */
    @GET
    fun getIpoUnlisted(
        @Url url: String
    ): CompletableFuture<Response<JsonObject>>

    @GET
    fun getIpos(
        @Url url: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This path is root-relative and has no region segment. type and symbol fill the two path
     * segments in that order.
     */
    @GET("/stock_info/ask_bid/{type}/{symbol}")
    fun getLv2AskBid(
        @Path("type") type: String,
        @Path("symbol") symbol: String,
        @Query("props") props: String
    ): CompletableFuture<Response<JsonObject>>

    /**
     * props is omitted when null, while isMergePrice is always sent as "true" or "false". The
     * caller supplies the URL.
     */
    @GET
    fun getLv2AskBidAllWithUrl(
        @Url url: String,
        @Query("props") props: String?,
        @Query("isMergePrice") isMergePrice: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This has the same request shape as getLv2AskBidAllWithUrl; the two differ only in the URL
     * each caller passes.
     */
    @GET
    fun getLv2AskBidWithUrl(
        @Url url: String,
        @Query("props") props: String?,
        @Query("isMergePrice") isMergePrice: Boolean
    ): CompletableFuture<Response<JsonObject>>

    /**
     * This path is root-relative. symbol and market go in the query rather than the path, and so
     * does type, as a decimal Int.
     */
    @GET("/fundamental/operating_income/detail")
    fun getMainBusinessDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String,
        @Query("period") period: String,
        @Query("type") type: Int
    ): CompletableFuture<ResponseData<MainBusinessDetail>>

    @GET("/fundamental/operating_income/summary")
    fun getMainBusinessSummary(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<ResponseData<MainBusinessSummary>>

    /**
     * This overload of getMarket uses the root-relative "/v1/market", with no region segment, and
     * maps the body to QuoteMarketResponse. The other overload builds
     * "{region}/market/{packageName}" and returns a raw JsonObject.
     */
    @GET("/v1/market")
    fun getMarket(
        @Query("limit") limit: Int,
        @Query("filterLeverage") filterLeverage: Boolean,
        @Query("configIndices") configIndices: Boolean,
        @Query("withThumb") withThumb: Boolean
    ): CompletableFuture<Response<QuoteMarketResponse>>

    /**
     * compare is optional and is left out of the query when null, while page, size and order are
     * always sent.
     */
    @GET("{region}/market/{packageName}")
    fun getMarket(
        @Path("region") region: Region,
        @Path("packageName") packageName: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("order") order: String,
        @Query("compare") compare: String?
    ): CompletableFuture<Response<JsonObject>>

    @GET("/market/plate/belongs/{symbol}")
    fun getMarketBelongedIndustryAndConcept(
        @Path("symbol") symbol: String
    ): CompletableFuture<IndustryAndConceptResponse>

    /**
     * The companion implements the interface itself, so callers can write
     * UniversalQuoteModel.getMarket(...) without holding an instance. Each override passes its
     * arguments unchanged to delegate and returns the delegate's future as is.
     */
    companion object : UniversalQuoteModel {

        // Every forwarding method below reads this property, so calling any of them before it has
        // been assigned throws UninitializedPropertyAccessException. Because it is private, only
        // code inside UniversalQuoteModel can assign it.
        private lateinit var delegate: UniversalQuoteModel

        override fun getHKStockMarket(
            region: Region,
            withThumb: Boolean,
            configIndices: Boolean
        ): CompletableFuture<HkStockMarketData> =
            delegate.getHKStockMarket(region, withThumb, configIndices)

        override fun getHKStockThroughHoldingRatio2(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKStockThroughHoldingRatio2(region, symbol)

        override fun getHKStockThroughHoldingRatio(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<MaterialTabData.HKStockThroughHolding>> =
            delegate.getHKStockThroughHoldingRatio(region, symbol)

        override fun getHKStockThroughHolding2(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKStockThroughHolding2(region, symbol)

        override fun getHKStockThroughHolding(
            region: Region,
            symbol: String,
            limit: Int
        ): CompletableFuture<Response<MaterialTabData.OrganizationHolding>> =
            delegate.getHKStockThroughHolding(region, symbol, limit)

        override fun getHKPublicityFund(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<QuotePublicityFundResponse>> =
            delegate.getHKPublicityFund(region, symbol)

        override fun getHKParticipantBrokers(
            region: Region,
            brokerId: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKParticipantBrokers(region, brokerId)

        override fun getHKOrganizationPositionChange2(
            region: Region,
            symbol: String,
            limit: Int,
            period: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKOrganizationPositionChange2(region, symbol, limit, period)

        override fun getHKOrganizationPositionChange(
            region: Region,
            symbol: String,
            limit: Int,
            period: String
        ): CompletableFuture<Response<HKOrganizationPositionChange>> =
            delegate.getHKOrganizationPositionChange(region, symbol, limit, period)

        override fun getHKShortInterest(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>> =
            delegate.getHKShortInterest(region, symbol)

        override fun getHKStockBuyBack(
            region: Region,
            symbol: String,
            group: String,
            limit: Int
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKStockBuyBack(region, symbol, group, limit)

        override fun getHKTimeTrend(
            region: Region,
            period: String,
            symbol: String,
            beginTime: Long,
            manualRefresh: Boolean
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKTimeTrend(region, period, symbol, beginTime, manualRefresh)

        override fun getHKWarrantIvs(
            region: Region,
            page: Int,
            size: Int
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantIvs(region, page, size)

        override fun getHKWarrantIvsDetails(
            region: Region,
            ul: String,
            inOrOut: Int,
            expireDate: String?,
            updateDate: String?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantIvsDetails(region, ul, inOrOut, expireDate, updateDate)

        override fun getHKWarrantOsHistory(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsHistory(region, symbol)

        override fun getHKWarrantOsLatest(
            region: Region,
            symbol: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsLatest(region, symbol)

        override fun getHKWarrantOsRegionDetail(
            region: Region,
            symbol: String,
            isBull: Boolean,
            low: String,
            up: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsRegionDetail(region, symbol, isBull, low, up)

        override fun getHKWarrantOsRegions(
            region: Region,
            symbol: String,
            callPriceInterval: String?,
            expiredYm: String?,
            tradeDate: String?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsRegions(region, symbol, callPriceInterval, expiredYm, tradeDate)

        override fun getHKWarrantOsFilters(
            region: Region,
            symbol: String,
            tradeDate: String?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsFilters(region, symbol, tradeDate)

        override fun getHKWarrantOsUls(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantOsUls(region)

        override fun getHKWarrantStatAmount(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantStatAmount(region)

        override fun getHKWarrantStatBrief(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantStatBrief(region)

        override fun getHKWarrantStatOs(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantStatOs(region)

        override fun getHKWarrantStatRatio(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantStatRatio(region)

        override fun getHKWarrantStatStocks(region: Region): CompletableFuture<Response<JsonObject>> =
            delegate.getHKWarrantStatStocks(region)

        override fun getHkMarketIndexLongShortCompare(
            region: Region,
            symbol: String,
            limit: Int
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHkMarketIndexLongShortCompare(region, symbol, limit)

        // Twenty-six arguments are passed by position, and most of them are String? or Int?, so
        // swapping two neighbours still compiles. Keep this list in exactly the same order as the
        // interface declaration.
        override fun getHkWarrantFilter(
            region: Region,
            symbol: String,
            sb: String,
            compare: String?,
            order: String?,
            type: Int?,
            issuer: String?,
            expireDate: String?,
            page: Int?,
            size: Int?,
            state: Int?,
            inOutPrice: String?,
            minStrike: String?,
            maxStrike: String?,
            minGearing: String?,
            maxGearing: String?,
            minEffectiveGearing: String?,
            maxEffectiveGearing: String?,
            minCallPrice: String?,
            maxCallPrice: String?,
            minOS: String?,
            maxOS: String?,
            minPremium: String?,
            maxPremium: String?,
            minIV: String?,
            maxIV: String?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHkWarrantFilter(
                region, symbol, sb, compare, order, type, issuer, expireDate, page, size, state, inOutPrice,
                minStrike, maxStrike, minGearing, maxGearing, minEffectiveGearing, maxEffectiveGearing,
                minCallPrice, maxCallPrice, minOS, maxOS, minPremium, maxPremium, minIV, maxIV
            )

        // id2 and id are both Strings passed by position. Swapping them still compiles but
        // exchanges the path value and the query value.
        override fun getHoldingRatio(
            region: Region,
            id2: String,
            page: Int,
            size: Int,
            id: String,
            order: String,
            orderBy: String
        ): CompletableFuture<MarketConnectHoldingRatio> =
            delegate.getHoldingRatio(region, id2, page, size, id, order, orderBy)

        override fun getHomeInvestConditions(): CompletableFuture<InvestResponse> =
            delegate.getHomeInvestConditions()

        override fun getInvestFilters(): CompletableFuture<InvestResponse> =
            delegate.getInvestFilters()

        override fun getInvestResultList(body: InvestRequestBody?): CompletableFuture<InvestListResponse> =
            delegate.getInvestResultList(body)

        override fun getHotBoard(
            region: Region,
            id: String
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getHotBoard(region, id)
        }

        override fun getHotPicks(): CompletableFuture<Response<JsonObject>> {
            return delegate.getHotPicks()
        }

        override fun getHotConceptBoard(
            region: Region,
            id: String
        ): CompletableFuture<Response<JsonObject>> {
            return delegate.getHotConceptBoard(region, id)
        }

        override fun getHourTradingCandleStick(
            period: String,
            symbol: String,
            beginTime: Long,
            tradingStatus: Int
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getHourTradingCandleStick(period, symbol, beginTime, tradingStatus)

        override fun getIndexConstituent(
            url: String,
            order: String?,
            compare: String?,
            page: Int?,
            size: Int?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getIndexConstituent(url, order, compare, page, size)

        override fun getIpoUnlisted(url: String): CompletableFuture<Response<JsonObject>> =
            delegate.getIpoUnlisted(url)

        override fun getIpos(url: String): CompletableFuture<Response<JsonObject>> =
            delegate.getIpos(url)

        override fun getLv2AskBid(
            type: String,
            symbol: String,
            props: String
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getLv2AskBid(type, symbol, props)

        override fun getLv2AskBidAllWithUrl(
            url: String,
            props: String?,
            isMergePrice: Boolean
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getLv2AskBidAllWithUrl(url, props, isMergePrice)

        override fun getLv2AskBidWithUrl(
            url: String,
            props: String?,
            isMergePrice: Boolean
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getLv2AskBidWithUrl(url, props, isMergePrice)

        override fun getMainBusinessDetail(
            symbol: String,
            market: String,
            period: String,
            type: Int
        ): CompletableFuture<ResponseData<MainBusinessDetail>> =
            delegate.getMainBusinessDetail(symbol, market, period, type)

        override fun getMainBusinessSummary(
            symbol: String,
            market: String
        ): CompletableFuture<ResponseData<MainBusinessSummary>> =
            delegate.getMainBusinessSummary(symbol, market)

        override fun getMarket(
            limit: Int,
            filterLeverage: Boolean,
            configIndices: Boolean,
            withThumb: Boolean
        ): CompletableFuture<Response<QuoteMarketResponse>> =
            delegate.getMarket(limit, filterLeverage, configIndices, withThumb)

        override fun getMarket(
            region: Region,
            packageName: String,
            page: Int,
            size: Int,
            order: String,
            compare: String?
        ): CompletableFuture<Response<JsonObject>> =
            delegate.getMarket(region, packageName, page, size, order, compare)

        override fun getMarketBelongedIndustryAndConcept(symbol: String): CompletableFuture<IndustryAndConceptResponse> =
            delegate.getMarketBelongedIndustryAndConcept(symbol)
    }
}
