/*
 * Declares the HTTP calls for the user's stock aliases: one GET that lists them, and three POSTs
 * that save, update or delete an alias with the parameter object as the request body. Each call
 * answers through a CompletableFuture of an AuthResponse.
 */
package com.quaroza.auth.model

import com.quaroza.auth.data.AliasDeleteParam
import com.quaroza.auth.data.AliasSaveParam
import com.quaroza.auth.data.AliasUpdateParam
import com.quaroza.auth.data.StockAliasItem
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The user's stock aliases on the account server.
 */
interface CustomerSupportModel {

    @GET("/api/v1/stock/alias")
    fun getStockAliasList(): CompletableFuture<AuthResponse<List<StockAliasItem>>>

    @POST("/api/v1/stock/alias/save")
    fun saveStockAlias(@Body param: AliasSaveParam): CompletableFuture<AuthResponse<Any>>

    @POST("/api/v1/stock/alias/update")
    fun updateStockAlias(@Body param: AliasUpdateParam): CompletableFuture<AuthResponse<Any>>

    @POST("/api/v1/stock/alias/delete")
    fun deleteStockAlias(@Body param: AliasDeleteParam): CompletableFuture<AuthResponse<Any>>

    /**
     * Delegating the companion to a RetrofitService lets callers call the type directly, as in
     * CustomerSupportModel.getStockAliasList(); the host is given as a lambda returning
     * OauthApi.getAuthHost().
     */
    companion object : CustomerSupportModel by RetrofitService({ OauthApi.getAuthHost() })
}
