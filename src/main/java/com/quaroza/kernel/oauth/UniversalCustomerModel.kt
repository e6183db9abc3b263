package com.quaroza.kernel.oauth

import base.stock.tools.Volatiles
import com.google.gson.JsonObject
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.account.AccountExtraInfo
import com.quaroza.kernel.data.account.InvestorStatus
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The customer (信访 / account-opening) server: investor certifications, account extra info,
 * instant-funding transfer check, and the countries where marketing must not be shown.
 * The host is the customer url of the current license.
 */
interface UniversalCustomerModel {

    /**
     * Certification states of the customer for an investor type ("investor", "pro_investor",
     * "wholesale_investor", ...); see [InvestorStatus.find].
     */
    @GET("/api/v1/investor/certification")
    fun getInvestorCertificationStatus(
        @Query("customer_id") customerId: String,
        @Query("investor_type") investorType: String,
    ): CompletableFuture<AuthResponse<List<InvestorStatus>>>

    /**
     * Extra info of an individual account; [url] is OauthApi.getAccountExtraInfoUrl(license), so
     * the customer server of that license is asked.
     */
    @GET
    fun getIndividualAccountInfo(
        @Url url: String,
        @Query("customer_id") customerId: String,
    ): CompletableFuture<AuthResponse<AccountExtraInfo>>

    /** Whether an instant-funding transfer can be submitted now: {"data": {"can_submit": true}}. */
    @GET("/api/v1/instant_funding/can_submit")
    fun getTransferCanSubmit(): CompletableFuture<Response<JsonObject>>

    /** Country codes where marketing content must not be shown. */
    @GET("/api/v1/country/no_marketing")
    fun getCountryNoMarketing(): CompletableFuture<AuthResponse<List<String>>>

    companion object : UniversalCustomerModel by RetrofitService({ Api.getCustomerUrl(Volatiles.getLicense()) })
}
