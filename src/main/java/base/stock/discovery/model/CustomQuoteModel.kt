/*
 * Declares the screener HTTP endpoints as a Retrofit interface. Its companion object delegates
 * every call to an implementation built by RetrofitService.invoke, so callers can write
 * CustomQuoteModel.postScreenerFilter(...) directly. Each method returns a CompletableFuture of
 * the decoded response. The indicator and filter calls read screener data, while the strategy
 * calls list, create, update, delete and pin saved strategies. Creating and updating a strategy
 * reuse the ScreenerFilterRequest body that filtering sends.
 */
package base.stock.discovery.model

import base.stock.discovery.data.CustomResponse
import base.stock.discovery.data.FilterResponse
import base.stock.discovery.data.ScreenerFilterRequest
import base.stock.discovery.data.ScreenerIndexsResponse

import com.quaroza.kernel.data.discovery.ScreenerStrategyResponse
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomQuoteModel {

    /**
     * Kotlin interface delegation forwards each method of the companion to the built instance, and
     * the host is supplied by the CustomQuoteModelHost lambda rather than a fixed URL.
     */
    companion object : CustomQuoteModel by RetrofitService.invoke<CustomQuoteModel>(
        getHost = { CustomQuoteModelHost },
        config = RetrofitService.Config().apply {
            // Bodies are converted through RegionFactory; CustomQuoteSupportModel builds its
            // service without this config.
            converterFactory = RegionFactory()
        }) {

    }

    @Headers("Content-Type:application/json")
    @GET("v1/screener/{type}/indicators")
    fun getScreenerIndices(
        @Path("type") type: String = "stock",
        @Query("market") market: String = "US"
    ): CompletableFuture<ScreenerIndexsResponse>

    @POST("v1/screener/{type}/filter")
    fun postScreenerFilter(
        @Path("type") type: String,
        @Body screenerFilterRequest: ScreenerFilterRequest
    ): CompletableFuture<FilterResponse>

    /**
     * Retrofit resolves paths with a leading slash from the host root, while the slash-less paths
     * above are appended to the base URL's path. Every query parameter here is nullable, and
     * passing null leaves it out of the request. The defaults ask for page 0 with size
     * Int.MAX_VALUE.
     */
    @GET("/v1/screener/strategy/{type}")
    fun getCustomStrategies(
        @Path("type") type: String? = "",
        @Query("page") page: Int? = 0,
        @Query("size") size: Int? = Int.MAX_VALUE,
        @Query("withScreenerResult") withScreenerResult: Boolean? = true,
        @Query("resultLimit") resultLimit: Int? = 5,
        @Query("positions") positions: String? = "",
        @Query("id") id: String? = ""
    ): CompletableFuture<ScreenerStrategyResponse>

    @GET("/v1/screener/strategy/{type}/popular")
    fun getHotStrategies(
        @Path("type") type: String? = "",
        @Query("limit") limit: Int? = Int.MAX_VALUE,
        @Query("withScreenerResult") withScreenerResult: Boolean? = true,
        @Query("resultLimit") resultLimit: Int? = 5,
        @Query("positions") positions: String? = "",
        @Query("id") id: String? = ""
    ): CompletableFuture<ScreenerStrategyResponse>

    @Headers("Content-Type:application/json")
    @POST("v1/screener/strategy/{type}")
    fun postScreener(
        @Path("type") type: String,
        @Body screenerFilterRequest: ScreenerFilterRequest
    ): CompletableFuture<CustomResponse>

    @Headers("Content-Type:application/json")
    @PUT("v1/screener/strategy/{type}")
    fun putScreener(
        @Path("type") type: String,
        @Body screenerFilterRequest: ScreenerFilterRequest
    ): CompletableFuture<CustomResponse>

    /**
     * Deletion identifies the strategy by an id query parameter, whereas the two pinning calls
     * below put the id into the path.
     */
    @Headers("Content-Type:application/json")
    @DELETE("v1/screener/strategy")
    fun deleteScreener(@Query("id") id:String): CompletableFuture<CustomResponse>

    @Headers("Content-Type:application/json")
    @PUT("/v1/screener/strategy/top/{id}")
    fun putCustomStrategyTop(@Path("id") id: String): CompletableFuture<CustomResponse>

    @Headers("Content-Type:application/json")
    @PUT("/v1/screener/strategy/hot/top/{id}")
    fun putHotStrategyTop(@Path("id") id: String): CompletableFuture<CustomResponse>

}
