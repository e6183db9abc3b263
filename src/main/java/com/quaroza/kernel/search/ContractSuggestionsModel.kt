package com.quaroza.kernel.search

import com.google.gson.JsonObject
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Security search suggestions of the quote server (GET /suggest/v12/{query}): the securities whose
 * symbol or name matches, in the given markets. Reply: {ret, items: [{symbol, nameCN, market,
 * type, halted}]} (the items beside the envelope, as ContractSuggestionsProvider reads them).
 */
interface ContractSuggestionsModel {

    /**
     * @param query the typed text, upper-cased by the callers
     * @param markets comma-separated markets, e.g. "US,HK"
     * @param limit most items to return; null = the server's default
     * @param withOption include options
     * @param withFuture include futures
     * @param withFund include funds
     * @param withWarrant include warrants / CBBCs
     */
    @GET("/suggest/v12/{query}")
    fun getStockSuggest(
        @Path("query") query: String,
        @Query("markets") markets: String?,
        @Query("limit") limit: Int?,
        @Query("withOption") withOption: Boolean,
        @Query("withFuture") withFuture: Boolean,
        @Query("withFund") withFund: Boolean,
        @Query("withWarrant") withWarrant: Boolean,
    ): CompletableFuture<Response<JsonObject>>

    companion object : ContractSuggestionsModel by RetrofitService({ Api.BASE_QUOTE_URL ?: "" })
}
