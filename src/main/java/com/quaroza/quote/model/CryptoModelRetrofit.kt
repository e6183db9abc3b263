/*
 * Declares the crypto quote HTTP endpoints as a Retrofit interface that callers invoke directly on
 * the companion object, which delegates to a generated implementation. Some endpoints return a
 * CompletableFuture and others are suspend functions, so both the Java 8 and the coroutine call
 * adapters are registered. In debug mode a mock service from MockServiceManager is used. If the
 * manager is null, or it returns null, a real Retrofit instance is built instead.
 */
package com.quaroza.quote.model

import base.stock.data.CryptoInfo
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.quote.CommonItemsResponse
import com.quaroza.kernel.data.quote.CryptoBriefResponse
import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.kernel.data.quote.CryptoFAQ
import com.quaroza.kernel.data.quote.CryptoMarketResponse
import com.quaroza.kernel.data.quote.CryptoRankData
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.PortfolioSymbolsParam
import com.quaroza.quote.data.ThumbChartRequestCrypto
import com.quaroza.quote.data.ThumbChartResponseDigiccy
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CryptoModelRetrofit {

    @GET("/api/crypto/all")
    fun getAllCrypto(): CompletableFuture<ResponseData<List<CryptoInfo>>>


    /**
     * The PortfolioSymbolsParam body is serialized by the Gson converter configured in the builder
     * below.
     */
    @POST("/api/crypto/brief")
    fun getCryptoBrief(@Body body: PortfolioSymbolsParam): CompletableFuture<CryptoBriefResponse>


    @GET("/api/crypto/faq")
    suspend fun getCryptoFAQ(): ResponseData<CommonItemsResponse<CryptoFAQ>>

    /**
     * When symbol is null, Retrofit leaves the query parameter out of the request.
     */
    @GET("/api/crypto/profile")
    suspend fun getCryptoProfile(@Query("symbol") symbol: String?): ResponseData<MaterialTabData.DigiccyProfile>

    /* 加密热门 市场 */
    @GET("/api/crypto/market")
    suspend fun getCryptoMarket(@Query("rankId") rankId: String? = null): ResponseData<CryptoMarketResponse>

    /* 加密 榜单 */
    @GET("/api/crypto/rank")
    fun getCryptoRank(
        @Query("rankId") rankId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CompletableFuture<ResponseData<CryptoRankData>>


    @GET("/api/crypto/popular")
    suspend fun getPopularCrypto(): ResponseData<CryptoDataResponse>


    @POST("/api/crypto/thumbnail")
    fun getThumbChartsDigiccy(@Body body: ThumbChartRequestCrypto): CompletableFuture<ThumbChartResponseDigiccy>

    /**
     * The delegate is chosen once, when the companion initializes, so changing debug mode later
     * does not switch between the mock and real service.
     */
    companion object : CryptoModelRetrofit by (if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(
            CryptoModelRetrofit::class.java
        ) {
            // Retrofit requires a base URL, while RetrofitService.CallFactory receives
            // Api.BASE_DEF_URL as a lambda rather than as a fixed string. The converter gets both
            // the default and the underscore Gson instances.
            val builder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl("http://x")
                .callFactory(
                    RetrofitService.CallFactory(
                        { Api.BASE_DEF_URL },
                        null
                    )
                )
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(
                    GsonConverterFactory(
                        GsonHelper.getGson(),
                        GsonHelper.getGsonUnderscoreGson()
                    )
                )

            // create returns a proxy that turns each annotated method call into an HTTP request.
            builder.build().create(CryptoModelRetrofit::class.java)
        }
    } else {
        // Outside debug mode the expression is null, so the elvis operator falls through to the
        // real build below.
        null
    } ?: run {
        // The same configuration as the debug block is used here, so the mock-less and non-debug
        // paths send identical requests.
        val builder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl("http://x")
            .callFactory(
                RetrofitService.CallFactory(
                    { Api.BASE_DEF_URL },
                    null
                )
            )
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory(
                    GsonHelper.getGson(),
                    GsonHelper.getGsonUnderscoreGson()
                )
            )

        // This instance is what every companion call uses whenever no mock service was obtained.
        builder.build().create(CryptoModelRetrofit::class.java)
    })
}
