/*
 * Declares the Retrofit HTTP endpoints for unusual option activity: per-type v3 queries for US and
 * HK options, today's and recent rankings, a top list, and package lookup by id. Each call returns
 * a CompletableFuture of its response type. The companion object delegates to an implementation
 * built by RetrofitService, with a lambda supplying the host. Callers therefore invoke the methods
 * directly on UnusualOptionModel.
 */
package base.stock.discovery.model

import base.stock.discovery.data.SymbolsRequest
import base.stock.discovery.data.TopUnusualOptionPackageResponse
import base.stock.discovery.data.TopUnusualOptionResponse
import base.stock.discovery.data.UnusualOptionRecentList
import base.stock.discovery.data.UnusualOptionTodayList
import base.stock.discovery.data.UnusualOptionV3Data

import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UnusualOptionModel {

    /**
     * The symbol list goes in the POST body. A null date leaves out the date query parameter.
     */
    @POST("/option/unusual/v3/{unusualType}")
    fun getUnusualOptionV3(@Path("unusualType") unusualType: String, @Query("date") date: Long?, @Body params: SymbolsRequest): CompletableFuture<UnusualOptionV3Data>

    /**
     * Same request shape as the US call, under the /hkoption prefix.
     */
    @POST("/hkoption/unusual/v3/{unusualType}")
    fun getHKUnusualOptionV3(@Path("unusualType") unusualType: String, @Query("date") date: Long?, @Body params: SymbolsRequest): CompletableFuture<UnusualOptionV3Data>

    @GET("/option/unusual/rank/today")
    fun getUnusualOptionToday(): CompletableFuture<UnusualOptionTodayList>

    @GET("/option/unusual/rank/recent")
    fun getUnusualOptionRecent(): CompletableFuture<UnusualOptionRecentList>


    @GET("/option/unusual/top")
    fun getUnusualOptionTop(): CompletableFuture<TopUnusualOptionResponse>

    @GET("/option/unusual/package/{packageId}")
    fun getUnusualOptionPackage(@Path("packageId") packageId: String): CompletableFuture<TopUnusualOptionPackageResponse>



    companion object: UnusualOptionModel by RetrofitService.invoke<UnusualOptionModel>({ CommonManager.getHost() })



}
