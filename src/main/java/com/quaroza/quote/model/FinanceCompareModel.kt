/*
 * Declares the Retrofit endpoints for finance comparison, earnings estimates, latest reports,
 * publicity earnings, dividends and finance close change, and each one returns a
 * CompletableFuture. Callers go through the companion object, which forwards every call to one
 * shared service. Only getFinanceCompare adds post-processing. That service comes from
 * createFinanceCompareModel: in debug mode it prefers a registered mock, and otherwise it builds a
 * Retrofit proxy through FinanceCompareModelServiceBuilder.
 */
package com.quaroza.quote.model

import base.stock.tools.Volatiles

import com.quaroza.kernel.data.quote.EarningEstimateDetailResponse
import com.quaroza.kernel.data.quote.EarningEstimateResponse
import com.quaroza.kernel.data.quote.LatestReportResponse
import com.quaroza.kernel.data.quote.fundamental.PublicityEarningResponse
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.DividendAnalyzeData
import com.quaroza.quote.data.DividendHistoryData
import com.quaroza.quote.data.DividendIndustryData
import com.quaroza.quote.data.DividendQuoteData
import com.quaroza.quote.data.FinanceCloseChangeData
import com.quaroza.quote.data.FinanceCompareData
import com.quaroza.quote.data.FinanceComparePeriodRequest

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FinanceCompareModel {

    @POST("/fundamental/industry/finance/compare")
    fun getFinanceCompare(@Body param: FinanceComparePeriodRequest): CompletableFuture<FinanceCompareData>

    /**
     * When a Kotlin caller leaves out showCount, the default 5 is filled in at the call site, so
     * the request still carries showCount=5.
     */
    @GET("/fundamental/finance/estimate/summary")
    fun getEarningEstimate(
        @Query("symbol") symbol: String,
        @Query("market") market: String,
        @Query("period") period: String,
        @Query("indicatorList") indicatorList: String,
        @Query("showCount") showCount: Int = 5
    ): CompletableFuture<EarningEstimateResponse>

    @GET("/fundamental/finance/estimate/detail")
    fun getEarningEstimateDetail(
        @Query("symbol") symbol: String,
        @Query("market") market: String,
        @Query("period") period: String,
        @Query("indicatorList") indicatorList: String
    ): CompletableFuture<EarningEstimateDetailResponse>

    @GET("/fundamental/finance/estimate/latest")
    fun getLatestReport(
        @Query("symbol") symbol: String,
        @Query("market") market: String
    ): CompletableFuture<LatestReportResponse>

    @GET("/fundamental/publicity/earnings/{symbol}")
    fun getStockFinance(@Path("symbol") symbol: String, @Query("market") market: String): CompletableFuture<PublicityEarningResponse>

    @GET("{region}/stock_info/dividend/quote/{symbol}")
    fun getDividendQuote(@Path("region") region: String?,@Path("symbol") symbol: String?): CompletableFuture<ResponseItems<DividendQuoteData>>

    @GET("/fundamental/dividend/history")
    fun getDividendHistory(@Query("symbol") symbol: String?,@Query("market") market: String?): CompletableFuture<ResponseData<DividendHistoryData>>

    @GET("/fundamental/dividend/industry")
    fun getDividendIndustry(@Query("symbol") symbol: String?,@Query("market") market: String?): CompletableFuture<ResponseData<DividendIndustryData>>

    @GET("/fundamental/dividend/analyze")
    fun getDividendAnalyze(@Query("symbol") symbol: String?,@Query("market") market: String?): CompletableFuture<ResponseData<DividendAnalyzeData>>

    @GET("/fundamental/finance/close/change")
    fun getFinanceCloseChange(
        @Query("symbol") symbol: String?,
        @Query("market") market: String?,
        @Query("period") period: String?
    ): CompletableFuture<ResponseData<FinanceCloseChangeData>>

    /**
     * Delegating by financeCompareService reads the lazy value when the companion is initialised,
     * so the mock or Retrofit service is built on first use of the companion; every method except
     * getFinanceCompare is forwarded unchanged.
     */
    companion object : FinanceCompareModel by financeCompareService {
        /** The reply's derived lists (chart points, ranking) are filled in before it is handed on. */
        override fun getFinanceCompare(param: FinanceComparePeriodRequest): CompletableFuture<FinanceCompareData> =
            financeCompareService.getFinanceCompare(param).thenApply { it?.apply { onUpdate() } }
    }
}

/**
 * Holds the one instance shared by the companion's delegation and its getFinanceCompare override;
 * by lazy defaults to synchronized initialisation, so concurrent first access builds it only once.
 */
private val financeCompareService: FinanceCompareModel by lazy { createFinanceCompareModel() }

/**
 * In debug builds a registered mock service takes precedence over the Retrofit instance.
 */
private fun createFinanceCompareModel(): FinanceCompareModel {
    // A null config means no extra query parameters and no extra converter factory; the host is
    // passed as a lambda, so FinanceCompareModelGetHost is read only when that lambda is invoked,
    // not here.
    val instanceBuilder = FinanceCompareModelServiceBuilder({ FinanceCompareModelGetHost }, null)
    val service = if (Volatiles.isDebugMode()) {
        // Both mockServiceManager and getService may yield null, and either case falls back to
        // building the real Retrofit proxy.
        MockServiceManager.mockServiceManager?.getService(FinanceCompareModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    // The unchecked cast throws ClassCastException if a registered mock is not a
    // FinanceCompareModel.
    return service as FinanceCompareModel
}
