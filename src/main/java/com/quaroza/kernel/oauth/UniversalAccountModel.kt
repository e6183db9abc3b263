package com.quaroza.kernel.oauth

import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.account.TradePermission
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * One individual account on the account server: its attributes, capabilities and trade
 * authorities ([TradePermission.convert2TradePermission]).
 */
interface UniversalAccountModel {

    @GET("/api/v1/individual/accounts/{account_id}")
    fun getIndividualAccountInfo(
        @Path("account_id") accountId: String,
    ): CompletableFuture<AuthResponse<TradePermission>>

    companion object : UniversalAccountModel by RetrofitService({ OauthApi.getAuthHost() })
}

/**
 * The same account info for the accounts of the virtual (paper) trading status.
 */
interface VirtualAccountService {

    @GET("/api/v1/individual/accounts/{account_id}")
    fun getIndividualAccountInfo(
        @Path("account_id") accountId: String,
    ): CompletableFuture<AuthResponse<TradePermission>>

    companion object : VirtualAccountService by RetrofitService({ OauthApi.getAuthHost() })
}
