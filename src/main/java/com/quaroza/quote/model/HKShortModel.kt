/*
 * Declares GET endpoints for short-selling data: market-wide short details and interest, plus
 * per-symbol reportable positions, short interest and short details. Each path begins with a
 * region segment. The companion object delegates to one implementation made by createHKShortModel,
 * which adds a RegionFactory converter and, in debug mode, prefers a mock service. The companion
 * also adds a helper that always queries the HK region.
 */
package com.quaroza.quote.model

import base.stock.data.Region
import base.stock.tools.Volatiles
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.HKShortAnalysisData.AllDetail
import com.quaroza.quote.data.HKShortAnalysisData.AllInterest
import com.quaroza.quote.data.HKShortAnalysisData.ReportablePosition
import com.quaroza.quote.data.HKShortAnalysisData.ShortInterest
import com.quaroza.quote.data.HKShortAnalysisData.StockDetail
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HKShortModel {

    /**
     * Unsorted variant; only page and size are sent as query parameters.
     */
    @GET("{region}/stock_info/market/short_detail")
    fun getAllDetails(@Path("region") region: Region, @Query("page") page: Int, @Query("size") size: Int): CompletableFuture<AllDetail>

    /**
     * Sorted variant: sortName and the sort direction are sent as the sortName and sort query
     * parameters alongside paging.
     */
    @GET("{region}/stock_info/market/short_detail")
    fun getAllDetails(
            @Path("region") region: Region,
            @Query("sortName") sortName: String,
            @Query("sort") direction: String,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): CompletableFuture<AllDetail>

    @GET("{region}/stock_info/market/short_interest")
    fun getAllInterest(@Path("region") region: Region): CompletableFuture<AllInterest>

    @GET("{region}/stock_info/reportable_short_positions/{symbol}")
    fun getReportablePositions(@Path("region") region: Region, @Path("symbol") symbol: String): CompletableFuture<ReportablePosition>

    @GET("{region}/stock_info/short_interest/{symbol}")
    fun getShortInterest(@Path("region") region: Region, @Path("symbol") symbol: String): CompletableFuture<ShortInterest>

    @GET("{region}/stock_info/short_detail/{symbol}")
    fun getStockDetails(@Path("region") region: Region, @Path("symbol") symbol: String): CompletableFuture<StockDetail>

    /**
     * Members declared here shadow nothing in the interface; the extra overload is only reachable
     * through the companion.
     */
    companion object : HKShortModel by createHKShortModel() {

        // sortInfo holds the sort name first and the direction second. For example, a pair of a
        // name and "desc" with page 1, size 20 calls the sorted endpoint with those values for HK.
        // A null pair calls the unsorted one.
        fun getAllDetails(sortInfo: Pair<String, String>?, page: Int, size: Int): CompletableFuture<AllDetail> {
            // The sorted call never returns null, so the elvis branch runs only when sortInfo
            // itself is null.
            return sortInfo?.let {
                getAllDetails(Region.HK, sortInfo.first, sortInfo.second, page, size)
            } ?: getAllDetails(Region.HK, page, size)
        }
    }
}

private fun createHKShortModel(): HKShortModel {
    val getHost: () -> String = { HKShortHost().invoke() }
    // Region path values are formatted by the first converter factory that supplies a string
    // converter for them, or by toString otherwise. That makes this factory part of how URLs are
    // built.
    val config = RetrofitService.Config().apply {
        converterFactory = RegionFactory()
    }
    val instanceBuilder: () -> HKShortModel = HKShortServiceBuilder(getHost, config)
    // In debug builds a registered mock service takes precedence.
    val service = if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(HKShortModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as HKShortModel
}
