/*
 * Declares the discovery endpoints as a Retrofit interface and exposes one shared implementation
 * through its companion object, so callers invoke methods such as
 * UniversalDiscoveryModel.getHotThemes(...) directly on the type. Every method returns a
 * CompletableFuture: those typed Response<JsonObject> give back raw JSON inside the Retrofit
 * response, and the rest are decoded into response classes. The companion builds the client once,
 * when it is first initialised, from a host supplier, a shared config and Gson converters. In
 * debug mode a service registered with MockServiceManager is used instead when one is returned.
 */
package base.stock.discovery.model

import base.stock.data.Region
import base.stock.discovery.data.CustomQuoteResponse
import base.stock.discovery.data.ETFTopicsResponse
import base.stock.discovery.data.EconomicCalendarThirdRequest
import base.stock.discovery.data.EconomicsDetailResponse
import base.stock.discovery.data.GlobalData
import base.stock.discovery.data.HomeCalendarRequest
import base.stock.discovery.data.HomeCalendarResponse
import base.stock.discovery.data.HotThemeResponse
import base.stock.discovery.data.IndustryResponse
import base.stock.discovery.data.StockMarketsResponse
import base.stock.discovery.data.SymbolsRequest
import base.stock.discovery.data.UnusualStockRequest
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.google.gson.JsonObject
import com.quaroza.kernel.data.quote.RankingListResponse
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.ResponseDataDelay
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UniversalDiscoveryModel {
    @Headers("Content-Type:application/json")
    @POST("market/unusual/all")
    fun wholeMarketUnusualList(@Query("limit") limit: Int): CompletableFuture<RankingListResponse>

    /**
     * Retrofit leaves out a query whose value is null, so the default ibFilter of null sends no
     * ibFilter at all. The three non-null Boolean flags are always sent, as false, false and true
     * unless the caller overrides them.
     */
    @Headers("Content-Type:application/json")
    @POST("{region}/explore/unusual")
    fun postForUnusualStockList(
            @Path("region") region: Region,
            @Query("ibFilter") ibFilter: Boolean? = null,
            @Body unusualStockRequest: UnusualStockRequest,
            @Query("filterPrice") filterPrice: Boolean = false,
            @Query("filterMktCap") filterMktCap: Boolean = false,
            @Query("includeHourTrading") includeHourTrading: Boolean = true
    ): CompletableFuture<RankingListResponse>

    @Headers("Content-Type:application/json")
    @POST("/stock_info/detail/all")
    fun postSymbolsForStockMarkets(@Body symbolsRequest: SymbolsRequest): CompletableFuture<StockMarketsResponse>

    /**
     * Takes the same request type as the third-page call, and only the path differs (brief versus
     * all). Both hand back untyped JSON, so parsing is left to the caller.
     */
    @POST("/fundamental/calendar/brief")
    fun getEconomyCalendarSecondPage(@Body request: EconomicCalendarThirdRequest): CompletableFuture<Response<JsonObject>>

    @POST("/fundamental/calendar/all")
    fun getEconomyCalendarThirdPage(@Body request: EconomicCalendarThirdRequest): CompletableFuture<Response<JsonObject>>

    @POST("/fundamental/calendar/home")
    fun loadCalendarHome(@Body request: HomeCalendarRequest): CompletableFuture<HomeCalendarResponse>

    @GET("/fundamental/calendar/economics/detail/{id}")
    fun getEconomicsDetail(@Path("id") id: String): CompletableFuture<EconomicsDetailResponse>

    /**
     * With only market and body given, this posts to /market/{market}/quote/ALL?page=0. Compare
     * and order are dropped from the URL while they are null.
     */
    @POST("/market/{market}/quote/{topic}")
    fun postCustomQuoteRequest(
            @Path("market") market: String,
            @Path("topic") topic: String = "ALL",
            @Query("page") page: Int = 0,
            @Query("compare") compare: String? = null,
            @Query("order") order: String? = null,
            @Body customQuoteJson: JSONObject
    ): CompletableFuture<CustomQuoteResponse>

    /**
     * A null market, the default, drops the market filter, so only the date range is sent.
     */
    @GET("/calendar/ipo")
    fun getIPOCalendar(@Query("startDate") startDate: String, @Query("endDate") endDate: String, @Query("market") market: String? = null): CompletableFuture<Response<JsonObject>>

    @GET("/fundamental/calendar/type")
    fun getDayCalendarEvent(@Query("startDate") startDate: String, @Query("endDate") endDate: String): CompletableFuture<Response<JsonObject>>

    @GET("{region}/market/all/plate")
    fun getUSIndustry(@Path("region") region: Region, @Query("type") type: String? = null): CompletableFuture<IndustryResponse>

    /**
     * Size defaults to 50, and passing null explicitly removes it from the query.
     */
    @GET("{region}/hot/themes")
    fun getHotThemeDetail(@Path("region") region: Region, @Query("order") order: String, @Query("size") size: Int? = 50): CompletableFuture<HotThemeResponse>

    /**
     * Every filter defaults to null, so a bare call requests /market/hot/themes with no query
     * string.
     */
    @GET("/market/hot/themes")
    fun getHotThemes(@Query("market") market: String? = null, @Query("conceptLimit") conceptLimit: Int? = null, @Query("topIndustryLimit") topIndustryLimit: Int? = null, @Query("downIndustryLimit") downIndustryLimit: Int? = null, @Query("conceptTopLimit") conceptTopLimit: Int? = null): CompletableFuture<HotThemeResponse>

    @GET("{region}/etf/topics")
    fun getETFTopics(@Path("region") region: Region): CompletableFuture<ETFTopicsResponse>

    /**
     * The packageId argument fills the {topicId} segment of the path, and page starts at 0 by
     * default.
     */
    @GET("{region}/etf/rank/{topicId}")
    fun getGlobalETF(@Path("region") region: Region, @Path("topicId") packageId: String, @Query("order") order: String? = "", @Query("compare") compare: String? = "", @Query("page") page: Int = 0): CompletableFuture<ResponseDataDelay<GlobalData>>

    /**
     * The parameters are typed Any? so callers can pass numbers, strings or null. Null values are
     * omitted from the query, and the others are turned into strings by Retrofit.
     */
    @GET("{region}/explore/period_change_rate")
    fun loadPeriodicalList(@Path("region") region: Region,
                           @Query("filterPrice") filterPrice: Any?,
                           @Query("filterMktCap") filterMktCap: Any?,
                           @Query("period") period: Any?,
                           @Query("order") order: Any?): CompletableFuture<Response<JsonObject>>

    /**
     * includeHotWatchlist is non-null, so it is always sent, as false unless set.
     */
    @GET("{region}/explore/hot")
    fun getHotRankList(@Path("region") region: Region,
                       @Query("includeHotWatchlist") includeHotWatchlist: Boolean = false
    ): CompletableFuture<Response<JsonObject>>

    /**
     * The companion implements the interface by delegating to the instance built here. That
     * instance is created once, so the debug or mock choice is fixed at that point and later
     * changes to debug mode have no effect.
     */
    companion object : UniversalDiscoveryModel by run({
        // The host is passed as a function rather than a string, so the call factory receives a
        // supplier instead of a single fixed value.
        val getHost: () -> String = HostProvider
        // Retrofit tries converter factories in the order they are added, so RegionFactory is
        // reached only for types the Gson factory does not convert.
        val config = RetrofitService.Config().apply { this.converterFactory = RegionFactory() }
        // The builder is a lambda so it can be both handed to the mock manager and called directly
        // as the fallback.
        val instanceBuilder: () -> UniversalDiscoveryModel = {
            val builder = Retrofit.Builder()
                    .baseUrl("http://x")
                    .callFactory(RetrofitService.CallFactory(getHost, config.queryParameter))
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            config.converterFactory?.let { builder.addConverterFactory(it) }
            builder.build().create(UniversalDiscoveryModel::class.java)
        }
        // In debug builds a registered mock service takes precedence over the real one
        if (Volatiles.isDebugMode()) {
            (MockServiceManager.mockServiceManager?.getService(UniversalDiscoveryModel::class.java, instanceBuilder) as UniversalDiscoveryModel?)
                    ?: instanceBuilder()
        } else {
            // Outside debug mode the real Retrofit client is always used.
            instanceBuilder()
        }
    })
}
