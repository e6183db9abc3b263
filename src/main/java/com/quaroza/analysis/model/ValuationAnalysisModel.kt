package com.quaroza.analysis.model

import base.stock.data.Region
import com.quaroza.analysis.data.StockCompareParam
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.analysis.data.ValuationRank
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.model.QuoteHostManager
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 估值分析: the valuation (PE / PS / PB) of a stock, an index or an industry over a period, the
 * comparison with other stocks, and the valuation rankings, from the quote server.
 */
interface ValuationAnalysisModel {

    /**
     * A stock's valuation: its brief, and on demand the quantile line, the industry comparison,
     * the custom comparisons and the forward PE / EPS.
     */
    @GET("/fundamental/valuation/analysis/stock")
    fun stockAnalysis(@Query("region") region: Region?,
                      @Query("symbol") symbol: String?,
                      @Query("factor") factor: String?,
                      @Query("period") period: String?,
                      @Query("withQuantilePoint") withQuantilePoint: Boolean,
                      @Query("withIndustryCompare") withIndustryCompare: Boolean,
                      @Query("withCustomCompare") withCustomCompare: Boolean,
                      @Query("withForward") withForward: Boolean
    ): CompletableFuture<ValuationDetail<ValuationDetail.StockValuationDatail>>

    /**
     * An index's valuation by the averaging algorithm over its constituents; statFactor, rankingId,
     * order and limit choose and sort the constituents returned.
     */
    @GET("/fundamental/valuation/analysis/index")
    fun indexAnalysis(@Query("region") region: Region?,
                      @Query("symbol") symbol: String?,
                      @Query("factor") factor: String?,
                      @Query("period") period: String?,
                      @Query("algorithm") algorithm: Int?,
                      @Query("withQuantilePoint") withQuantilePoint: Boolean,
                      @Query("withValueCompare") withValueCompare: Boolean,
                      @Query("withConstituent") withConstituent: Boolean,
                      @Query("statFactor") statFactor: String?,
                      @Query("rankingId") rankingId: String?,
                      @Query("order") order: String?,
                      @Query("limit") limit: Int?
    ): CompletableFuture<ValuationDetail<ValuationDetail.IndexValuationDatail>>

    /**
     * An industry's valuation (symbol is the industry's bkCode), in the shape of an index's: the
     * industry's constituents take the place of the index's.
     */
    @GET("/fundamental/valuation/analysis/industry")
    fun industryAnalysis(@Query("region") region: Region?,
                         @Query("bkCode") bkCode: String?,
                         @Query("factor") factor: String?,
                         @Query("period") period: String?,
                         @Query("algorithm") algorithm: Int?,
                         @Query("withQuantilePoint") withQuantilePoint: Boolean,
                         @Query("withValueCompare") withValueCompare: Boolean,
                         @Query("withConstituent") withConstituent: Boolean,
                         @Query("statFactor") statFactor: String?,
                         @Query("limit") limit: Int?
    ): CompletableFuture<ValuationDetail<ValuationDetail.IndexValuationDatail>>

    /**
     * The factor's history of the given stocks, to compare with the stock shown.
     */
    @POST("/fundamental/valuation/compare/stock")
    fun stockCompare(@Query("region") region: Region?,
                     @Query("factor") factor: String?,
                     @Query("period") period: String?,
                     @Body param: StockCompareParam
    ): CompletableFuture<ValuationDetail.ValuationCompare>

    @GET("/fundamental/valuation/rank/index")
    fun indexRank(@Query("factor") factor: String?,
                  @Query("algorithm") algorithm: Int?,
                  @Query("period") period: String?,
                  @Query("rankingId") rankingId: String?,
                  @Query("order") order: String?
    ): CompletableFuture<ValuationRank.IndexValuationRank>

    /**
     * One page (from 0) of the market's industries ranked by valuation.
     */
    @GET("/fundamental/valuation/rank/industry")
    fun industryRank(@Query("region") region: Region?,
                     @Query("algorithm") algorithm: Int?,
                     @Query("rankingId") rankingId: String?,
                     @Query("order") order: String?,
                     @Query("page") page: Int
    ): CompletableFuture<ValuationRank.IndustryValuationRank>

    /**
     * One page (from 0) of the market's stocks ranked by valuation.
     */
    @GET("/fundamental/valuation/rank/stock")
    fun stockRank(@Query("region") region: Region?,
                  @Query("rankingId") rankingId: String?,
                  @Query("order") order: String?,
                  @Query("page") page: Int
    ): CompletableFuture<ValuationRank.StockValuationRank>

    companion object : ValuationAnalysisModel by RetrofitService({ QuoteHostManager.getQuoteHost() }, RetrofitService.Config().apply {
        converterFactory = RegionFactory()
    })
}
