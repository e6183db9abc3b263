/*
 * Declares one Retrofit endpoint that posts a SignAgreementParam to sign an external agreement.
 * The companion delegates to a RetrofitService for CustomerAgreementModelHost.
 */
package com.quaroza.auth.model

import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.POST

interface CustomerAgreementModel {

    @POST("/api/v1/agreement/external")
    fun signAgreement(@Body param: SignAgreementParam): CompletableFuture<AuthResponse<SignAgreementResponse>>

    companion object : CustomerAgreementModel by RetrofitService(CustomerAgreementModelHost)
}
