/*
 * Declares the account server's token, sign-up, sign-in, user-info, two-step and
 * verification-check calls as Retrofit endpoints. The companion object implements them through
 * RetrofitService, with the host from OauthApi.getAuthHost(). Methods that return Response<...>
 * give the caller the HTTP status as well, which TokenRefreshModel needs to tell a refused token
 * (401) from other failures. The others return only the decoded body.
 */
package com.quaroza.kernel.oauth

import com.quaroza.kernel.data.AccountVerification
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.account.UserInfo
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The account (oauth) server: tokens, sign-up and social sign-in, user info and the checks of the
 * security settings.
 */
interface UniversalOauthModel {

    /**
     * New tokens for the refresh token; authorization is the session the refresh is for.
     */
    @POST("/oauth/token/refresh")
    fun authRefresh(
        @Body request: OauthAuthRefreshRequest,
        @Header("Authorization") authorization: String,
    ): CompletableFuture<Response<AuthResponse<AuthData>>>

    /**
     * Wrapped in Response so the caller can read the HTTP status as well as the AuthResponse body.
     */
    @GET("/api/v1/user/info")
    fun getUserInfo(): CompletableFuture<Response<AuthResponse<UserInfo>>>

    @POST("/api/v1/sign_up")
    fun signUpFix(@Body oauthSignUpRequest: OauthSignUpRequest): CompletableFuture<AuthResponse<AuthData>>

    /**
     * platform fills the {platform} path segment, so one endpoint serves every social sign-in.
     */
    @POST("/api/v1/sign_in/sns/{platform}")
    fun snsSignInFix(
        @Path("platform") platform: String,
        @Body param: OauthSnsSignInParam,
    ): CompletableFuture<AuthResponse<AuthData>>

    @POST("/api/v1/security/two_step/disable")
    fun disableTwoStepFix(@Body request: OauthDisableTwoStepRequest): CompletableFuture<AuthResponse<Any>>

    @POST("/api/v1/security/two_step/genkey")
    fun getGenkeyFix(@Body request: OauthGenkeyRequest): CompletableFuture<AuthResponse<OauthGenkey>>

    @POST("/api/v1/verification/check/email")
    fun checkEmailCodeFix(@Body request: OauthEmailCodeRequest): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>>

    @POST("/api/v1/verification/check/phone")
    fun checkPhoneCodeFix(@Body request: OauthPhoneCodeRequest): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>>

    /**
     * Unlike the other checks, this one is read as AuthResponseDeprecated.
     */
    @POST("/api/v1/verification/check/password")
    fun checkPasswordFix(@Body request: OauthPasswordRequest): CompletableFuture<AuthResponseDeprecated<AccountVerification.VerifyToken>>

    /**
     * Callers call these methods on UniversalOauthModel itself, because the companion delegates
     * every method to the RetrofitService proxy.
     */
    companion object : UniversalOauthModel by RetrofitService({ OauthApi.getAuthHost() })
}
