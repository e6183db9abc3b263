package com.quaroza.kernel.oauth

import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.UniversalAccount
import com.quaroza.kernel.data.account.AccountStatus
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The user's account status (accounts, their states and permissions) on the account server.
 */
interface UniversalAccountStatusModel {

    @GET("/api/v1/account/status")
    fun getAccountStatus(): CompletableFuture<Response<UniversalAccount.AccountStatusResponse>>

    /**
     * The status of another session (an account being switched to).
     */
    @GET("/api/v1/account/status")
    fun getAccountStatusFix(@Header("Authorization") authorization: String): CompletableFuture<AuthResponse<AccountStatus>>

    companion object : UniversalAccountStatusModel by RetrofitService({ OauthApi.getAuthHost() })
}

/**
 * The user's quote permissions on the account server.
 */
interface UniversalQuotePermissionModel {

    @GET("/api/v1/permission/quote")
    fun getQuotePermission(): CompletableFuture<AuthResponse<com.quaroza.kernel.data.account.PermissionStatus>>

    /**
     * When the paid quote permissions run out.
     */
    @GET("/api/v1/permission/quote/remain")
    fun getPermissionQuoteRemain(): CompletableFuture<Response<UniversalAccount.PermissionExpireTimeResponse>>

    companion object : UniversalQuotePermissionModel by RetrofitService({ OauthApi.getAuthHost() })
}
