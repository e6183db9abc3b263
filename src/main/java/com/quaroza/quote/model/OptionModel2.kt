/*
 * Declares the Retrofit endpoints for option data: quotes, chains, trade ticks, strategy lookups,
 * analysis, multi-leg charts and thumbnails. Most calls return a CompletableFuture of a typed
 * response or of a raw Response<JsonObject>, while scenario analysis is a suspend call returning
 * ResponseData. The companion object implements the interface by delegating to a RetrofitService
 * whose host lambda yields HOST_HI, so callers invoke methods straight on OptionModel2. The
 * companion also holds tradeReq, which picks the US or HK market path from a contract, fetches
 * trade ticks and publishes the parsed result by broadcast instead of returning it.
 */
package com.quaroza.quote.model

import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson

import com.google.gson.JsonObject
import com.quaroza.common.TradeDetailReq
import com.quaroza.kernel.data.ComplexOptionChartRequest
import com.quaroza.kernel.data.ComplexOptionRequest
import com.quaroza.kernel.data.ComplexOptionResponse
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTradeTickOption
import com.quaroza.kernel.data.quote.MarketTrendResponse
import com.quaroza.kernel.data.quote.OptionComboStrategyResponse
import com.quaroza.kernel.data.quote.OptionScenarioAnalysisData
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.AllOptionsResponse
import com.quaroza.quote.data.OptionAnalysis
import com.quaroza.quote.data.OptionAskBidRequestBody
import com.quaroza.quote.data.OptionByStrategyResponse
import com.quaroza.quote.data.OptionChainRequestBody
import com.quaroza.quote.data.OptionComplexAskBidResponse
import com.quaroza.quote.data.StrategyByOptionsRequest
import com.quaroza.quote.data.StrategyByOptionsResponse
import com.quaroza.quote.data.ThumbChartRequestOption
import com.quaroza.quote.data.ThumbChartResponse

import java8.util.concurrent.CompletableFuture

import kotlin.annotation.AnnotationRetention

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OptionModel2 {

    /**
     * With only symbol and expiry given, for example getOptionAb("XYZ", exp), the query carries
     * expiry, includeAnalysisData=true, needOld=false and includeStrategy=false, and the raw JSON
     * body is left for the caller to parse.
     */
    @GET("/option/ab/{symbol}")
    fun getOptionAb(
        @Path("symbol") symbol: String,
        @Query("expiry") expiry: Long,
        @Query("includeAnalysisData") includeAnalysisData: Boolean = true,
        @Query("stockPrice") stockPrice: Double? = null,
        @Query("limit") limit: Int? = null,
        @Query("needOld") needOld: Boolean = false,
        @Query("includeStrategy") includeStrategy: Boolean = false,
    ): CompletableFuture<Response<JsonObject>>

    @GET("/option/market")
    fun getMarketTrend(): CompletableFuture<MarketTrendResponse>


    /**
     * Unlike getOptionAb this takes no expiry, and strategyVersion is non-null, so "v2" is sent on
     * every call unless the caller overrides it.
     */
    @GET("/option/composite_chain/{symbol}")
    fun getOptionChain(
        @Path("symbol") symbol: String,
        @Query("includeAnalysisData") includeAnalysisData: Boolean = true,
        @Query("stockPrice") stockPrice: Double? = null,
        @Query("limit") limit: Int? = null,
        @Query("needOld") needOld: Boolean = false,
        @Query("includeStrategy") includeStrategy: Boolean = false,
        @Query("strategyVersion") strategyVersion: String = "v2",
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The marketType path segment is expected to be OPTION or HK_OPTION, giving
     * /option/trade/{symbol} or /hkoption/trade/{symbol}. The index defaults of -1 are non-null
     * and so are sent; passing null drops them from the query.
     */
    @GET("/{marketType}/trade/{symbol}")
    fun getOptionTradeTick(
        @Path("marketType") marketType: String,
        @Path("symbol") symbol: String,
        @Query("expiry") expiry: Long,
        @Query("right") right: String?,
        @Query("strike") strike: String?,
        @Query("beginIndex") beginIndex: Int? = -1,
        @Query("endIndex") endIndex: Int? = -1,
        @Query("limit") limit: Int? = null
    ): CompletableFuture<Response<JsonObject>>

    @GET("/option/option_by_strategy/{symbol}")
    fun getOptionByStrategy(
        @Path("symbol") symbol: String,
        @Query("expiry") expiry: Long,
        @Query("strike") strike: String,
        @Query("right") right: String,
        @Query("strategy") strategy: String
    ): CompletableFuture<OptionByStrategyResponse>

    @POST("/option/strategy_by_options")
    fun getStrategyByOptions(@Body request: StrategyByOptionsRequest): CompletableFuture<StrategyByOptionsResponse>

    /**
     * HK counterpart of getOptionAb, with no includeStrategy parameter.
     */
    @GET("/hkoption/ab/{symbol}")
    fun getHKOptionAb(
        @Path("symbol") symbol: String,
        @Query("expiry") expiry: Long,
        @Query("includeAnalysisData") includeAnalysisData: Boolean = true,
        @Query("stockPrice") stockPrice: Double? = null,
        @Query("limit") limit: Int? = null,
        @Query("needOld") needOld: Boolean = false
    ): CompletableFuture<Response<JsonObject>>

    /**
     * HK counterpart of getOptionChain, with no includeStrategy or strategyVersion parameters.
     */
    @GET("/hkoption/composite_chain/{symbol}")
    fun getHKOptionChain(
        @Path("symbol") symbol: String,
        @Query("includeAnalysisData") includeAnalysisData: Boolean = true,
        @Query("stockPrice") stockPrice: Double? = null,
        @Query("limit") limit: Int? = null,
        @Query("needOld") needOld: Boolean = false
    ): CompletableFuture<Response<JsonObject>>


    @POST("/option/complex_ask_bid")
    fun getOptionComplexAskBid(@Body body: OptionAskBidRequestBody): CompletableFuture<OptionComplexAskBidResponse>

    @POST("/option/complex_ab/{symbol}")
    fun getOptionComplexAb(@Path("symbol") symbol: String, @Body body: OptionChainRequestBody): CompletableFuture<Response<JsonObject>>

    @POST("/option/complex/quote")
    fun getOptionComplexQuote(@Body body: ComplexOptionRequest): CompletableFuture<ComplexOptionResponse>

    /**
     * expiryWidth, expiryWidthPeriodTag and strikeWidth have no defaults, so every caller must
     * pass them, even as null to leave them out. strategyVersion is nullable here, so passing null
     * removes it, whereas getOptionChain always sends it.
     */
    @GET("/option/complex_chain/{symbol}")
    fun getOptionComplexChain(
        @Path("symbol") symbol: String,
        @Query("strategy") strategy: String,
        @Query("expiryWidth") expiryWidth: Int?,
        @Query("expiryWidthPeriodTag") expiryWidthPeriodTag: String?,
        @Query("strikeWidth") strikeWidth: Double?,
        @Query("stockPrice") stockPrice: Double? = null,
        @Query("needOld") needOld: Boolean = false,
        @Query("strategyVersion") strategyVersion: String? = "v2",
    ): CompletableFuture<Response<JsonObject>>

    @GET("/option/all_options/{symbol}")
    fun getOptionAllOptions(@Path("symbol") symbol: String): CompletableFuture<AllOptionsResponse>

    @GET("/option/all_strategies")
    fun getOptionAllStrategies(): CompletableFuture<OptionComboStrategyResponse>

    /**
     * The option path segment takes OPTION or HK_OPTION. symbol must be non-null when called,
     * because Retrofit rejects null path values. expiry defaults to 0L, which is non-null and
     * therefore sent as 0.
     */
    @GET("/{option}/option_analysis/{symbol}")
    fun loadOptionAnalysis(
        @Path("option") option: String,
        @Path("symbol") symbol: String?,
        @Query("optionSymbol") optionSymbol: String? = null,
        @Query("callDividePut") callDividePut: Boolean = true,
        @Query("includeSentiment") includeSentiment: Boolean = true,
        @Query("includeVolumeAnalysis") includeVolumeAnalysis: Boolean = true,
        @Query("includeIV30days") includeIV30days: Boolean = false,
        @Query("includeUnusualOptions") includeUnusualOptions: Boolean = true,
        @Query("unusualOptionsPeriod") unusualOptionsPeriod: Int = 1,
        @Query("expiry") expiry: Long = 0L
    ): CompletableFuture<OptionAnalysis>

    /**
     * Being a suspend function, this must be called from a coroutine and yields ResponseData
     * directly instead of a future. Each of its parameters is nullable, so any left null is not
     * sent.
     */
    @GET("/option/scenario_analysis")
    suspend fun getOptionScenarioAnalysis(
        @Query("symbol") symbol: String?,
        @Query("expiry") expiry: Long? = null,
        @Query("strike") strike: String? = null,
        @Query("right") right: String? = null
    ): ResponseData<OptionScenarioAnalysisData>


    /**
     * Same request type as loadOptionRealTimeMLeg. Only the path differs (kline versus minute),
     * and both return raw JSON.
     */
    @POST("/option/complex/kline")
    fun getOptionChartDataMLeg(@Body body: ComplexOptionChartRequest): CompletableFuture<Response<JsonObject>>

    @POST("/option/complex/minute")
    fun loadOptionRealTimeMLeg(@Body body: ComplexOptionChartRequest): CompletableFuture<Response<JsonObject>>

    /**
     * HK and US thumbnails share request and response types and differ only in path prefix.
     */
    @POST("/hkoption/thumbnails")
    fun getThumbChartsOptionHk(@Body request: ThumbChartRequestOption): CompletableFuture<ThumbChartResponse>

    @POST("/option/thumbnails")
    fun getThumbChartsOptionUs(@Body request: ThumbChartRequestOption): CompletableFuture<ThumbChartResponse>

    /**
     * Delegation makes the companion itself an OptionModel2, which is why tradeReq can call
     * getOptionTradeTick without a receiver.
     */
    companion object : OptionModel2 by RetrofitService<OptionModel2>(
        getHost = { HOST_HI },
    ) {
        // Loads the trade ticks of an option contract and broadcasts them as OPTION_DETAIL_TRADE_LIST.
        val tradeReq = TradeDetailReq { option: IBContract?, s, e ->
            option?.also {
                // isHKOption() routes HK contracts to the hkoption path; every other contract uses
                // option.
                val marketType = when {
                    it.isHKOption() -> HK_OPTION
                    else -> OPTION
                }
                // s and e become beginIndex and endIndex, and limit is left null so it is omitted.
                getOptionTradeTick(
                    marketType,
                    it.symbol,
                    it.getFormatExpiryAsLong(),
                    it.right?.name,
                    it.strike,
                    s,
                    e,
                ).whenComplete { r: Response<JsonObject>?, throwable ->
                    val result = "${r?.body()}"
                    // Parsing and broadcasting run on both success and failure, with throwable ==
                    // null supplied as the success flag.
                    Responses.parse(throwable == null, throwable, result).also { response ->
                        val body: MarketTradeTickOption? = GsonHelper.fromJson(result, MarketTradeTickOption::class.java)
                        // The symbol is overwritten with the requested contract's key, so the
                        // broadcast body names the contract that was asked for, not whatever
                        // symbol the server returned.
                        body?.symbol = it.key
                        // The period is fixed to hourMinute for every trade-tick result.
                        body?.period = ChartPeriod.hourMinute
                        // The intent carries the parsed success flag and the body as JSON. When
                        // parsing yields no body, the payload argument is null.
                        BroadcastUtil.sendBroadcast(
                            IntentUtil.makeIntent(Event.OPTION_DETAIL_TRADE_LIST, response.success, body?.toJson())
                        )
                    }
                }
            }
        }

        // SOURCE retention means the annotation is dropped at compile time and cannot be read by
        // reflection.
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class OptionName

        // Path segment for US options, used by tradeReq and expected in marketType and option path
        // parameters.
        const val OPTION = "option"
        // Path segment for HK options, matching the /hkoption prefix of the HK endpoints.
        const val HK_OPTION = "hkoption"
    }
}
