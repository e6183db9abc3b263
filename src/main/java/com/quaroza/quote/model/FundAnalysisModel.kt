/*
 * Declares Retrofit endpoints for index net inflow, index-constituent fund statistics and
 * main-deal lists, all keyed by a Region path segment. Callers use the companion object, which
 * delegates every call to the service that createFundAnalysisModel makes when the companion is
 * initialised. That factory registers RegionFactory as an extra converter factory. It prefers a
 * mock in debug mode and otherwise builds the proxy through FundAnalysisModelServiceBuilder.
 */
package com.quaroza.quote.model

import base.stock.data.Region
import base.stock.tools.Volatiles

import com.quaroza.kernel.data.quote.IndexFundDetail
import com.quaroza.kernel.data.quote.IndexFundInflow
import com.quaroza.kernel.data.quote.MainListDetail
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FundAnalysisModel {

    @GET("{region}/stock_info/indices_net_flow")
    fun getNetInflow(@Path("region") region: Region): CompletableFuture<IndexFundInflow>

    /**
     * The delegate expression runs once, when the companion is initialised, so the chosen service,
     * mock or real, stays fixed from then on; the constants below are plain strings and play no
     * part in that choice.
     */
    companion object : FundAnalysisModel by createFundAnalysisModel() {
        const val TYPE_ALL = "package_ALL"
        const val TYPE_HSI = "package_HSI"
        const val TYPE_HSCEI = "package_HSCEI"
        const val TYPE_HSTECH = "package_HSTECH"
        const val TYPE_HSCCI = "package_HSCCI"
    }

    @GET("{region}/stock_info/indices_constituent_fund_stat")
    fun getFundDetail(@Path("region") region: Region, 
                      @Query("type") type: String,
                      @Query("sortName") sortName: String,
                      @Query("sort") sort: String): CompletableFuture<IndexFundDetail>

    /**
     * Uses the same endpoint as the four-argument overload; this one adds page and size, while the
     * other sends neither.
     */
    @GET("{region}/stock_info/indices_constituent_fund_stat")
    fun getFundDetail(@Path("region") region: Region, 
                      @Query("type") type: String,
                      @Query("sortName") sortName: String,
                      @Query("sort") sort: String,
                      @Query("page") page: Int,
                      @Query("size") size: Int): CompletableFuture<IndexFundDetail>


    /**
     * Takes the same query parameters as the paged getFundDetail but calls a different endpoint
     * and returns MainListDetail.
     */
    @GET("{region}/stock_info/indices_constituent_main_deal")
    fun getMainList(@Path("region") region: Region, 
                    @Query("type") type: String,
                    @Query("sortName") sortName: String,
                    @Query("sort") sort: String,
                    @Query("page") page: Int,
                    @Query("size") size: Int): CompletableFuture<MainListDetail>
}

/**
 * In debug builds a registered mock service takes precedence over the Retrofit instance.
 */
private fun createFundAnalysisModel(): FundAnalysisModel {
    // Unlike the finance service, this config carries RegionFactory, which the builder adds after
    // its Gson converter factory.
    val config = RetrofitService.Config().apply {
        converterFactory = RegionFactory()
    }
    val instanceBuilder = FundAnalysisModelServiceBuilder({ FundAnalysisModelGetHost }, config)
    val service = if (Volatiles.isDebugMode()) {
        // A null manager or a missing mock both fall back to instanceBuilder(); the cast below
        // throws ClassCastException if a mock of another type comes back.
        MockServiceManager.mockServiceManager?.getService(FundAnalysisModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as FundAnalysisModel
}
