package com.quaroza.kernel.oauth

import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.GET

/**
 * The user's location (region code, e.g. "CHN") as the account server knows it now; polled with
 * the permissions (AccountStatusModel.doUpdatePermissionStatus) to refresh the stored location.
 */
interface UniversalLocationModel {

    @GET("/api/v1/user/location")
    fun getLocation(): CompletableFuture<AuthResponse<Location>>

    class Location {
        var location: String? = null
    }

    companion object : UniversalLocationModel by RetrofitService({ OauthApi.getAuthHost() })
}
