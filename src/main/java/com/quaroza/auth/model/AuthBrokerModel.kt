package com.quaroza.auth.model

import com.quaroza.auth.data.SDKSignInRequest
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.retrofit.ResponseData2
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign-in of the SDK for a broker's host app: the account server exchanges the host's
 * authorization code for the user's tokens (errorCode "SUCCESS" on success).
 */
interface AuthBrokerModel {

    @POST("/api/v1/broker/sdk/sign_in")
    fun _SDKSignIn(@Body request: SDKSignInRequest): CompletableFuture<ResponseData2<AuthData>>

    companion object : AuthBrokerModel by RetrofitService({ OauthApi.getAuthHost() })
}
