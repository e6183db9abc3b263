/*
 * Declares a Retrofit endpoint that posts an AuthResponse body, empty by default, to the sign-test
 * path. The companion delegates to a RetrofitService built for AuthSignModelTestHost, so callers
 * invoke it on the interface name.
 */
package com.quaroza.auth.model

import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthSignModelTest {
    @Headers("Content-Type:application/json")
    @POST("/api/v1/apisign/test")
    fun testGet(@Body request: AuthResponse<Any> = AuthResponse()): CompletableFuture<AuthResponse<AuthData>>

    companion object : AuthSignModelTest by RetrofitService(AuthSignModelTestHost)
}
