/*
 * Declares the account server's sign-in, verification-code, social-binding and notification calls
 * as Retrofit endpoints whose replies arrive as a CompletableFuture of AuthResponse. The companion
 * implements every endpoint by delegating to a RetrofitService built on the auth host lambda. It
 * also adds same-named overloads that take nullable inputs, swap nulls for defaults (an empty
 * string, or the grant type "phone") and then forward to the full endpoint. Callers may use either
 * form; only the overloads add the external-login data.
 */
package com.quaroza.auth.model

import com.quaroza.auth.data.CheckEmailExist
import com.quaroza.auth.data.SnsAuthorize
import com.quaroza.auth.data.SnsBindStatusData
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.CustomerNotificationData
import com.quaroza.kernel.data.Empty
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The account server's sign-in and verification endpoints (implemented by Retrofit; AuthModel
 * forwards to the companion). The companion also offers the sign-in calls in the short form the
 * login flows use (AuthModelServiceImpl), filling the fields those flows do not choose: the
 * password API version, the external-login source from KernelPrefs, and the "Bearer"
 * Authorization value that makes the client send the request without the current token.
 */
interface AuthModelService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root. A null captcha token leaves the query parameter out.
     */
    @GET("api/v1/auth/email/exists")
    fun checkEmailExist(@Query("email") userName: String, @Query("captcha_token") captchaToken: String?): CompletableFuture<AuthResponse<CheckEmailExist>>

    /**
     * The reply is read through SnsBindStatusData, whose isBound matches the platform name
     * ignoring case.
     */
    @GET("/api/v1/auth/sns/snsbind/status")
    fun getSnsStatus(@Query("username") userName: String, @Query("tel_code") telCode: String?, @Query("captcha_token") captchaToken: String?, @Query("grant_type") grantType: String): CompletableFuture<AuthResponse<SnsBindStatusData>>

    /**
     * The sns_type value is placed in the path; a null redirect_uri is left out of the query.
     */
    @GET("api/v1/sns/authorize/{sns_type}")
    fun snsAuthorize(@Path("sns_type") snsType: String, @Query("redirect_uri") redirectUri: String?): CompletableFuture<AuthResponse<SnsAuthorize>>

    /**
     * Only process and voice must be given; Retrofit drops null form fields, so a missing phone,
     * token, tel code or category is simply not sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/verification/send/phone")
    fun sendPhone(@Field("process") process: String, @Field("phone") phone: String?, @Field("captcha_token") token: String?, @Field("tel_code") telCode: String?, @Field("voice") voice: String, @Field("category") category: String?): CompletableFuture<AuthResponse<Unit>>

    @FormUrlEncoded
    @POST("/api/v1/verification/send/email")
    fun sendEmail(@Field("process") process: String, @Field("email") email: String?, @Field("captcha_token") captchaToken: String?, @Field("username") username: String?, @Field("category") category: String?): CompletableFuture<AuthResponse<Unit>>

    /**
     * The companion overload sends "" for a missing verify or invite code, "phone" for a missing
     * grant type, and always a null sns_nickname, so that field is left out.
     */
    @FormUrlEncoded
    @PUT("/api/v2/auth/sns/binduser/{sns_name}")
    fun _bindUser(@Path("sns_name") snsName: String, @Field("sns_id") snsId: String, @Field("tel_code") telCode: String?, @Field("username") userName: String, @Field("verify_code") verifyCode: String, @Field("invite_code") inviteCode: String, @Field("grant_type") grantType: String, @Field("otp_code") otpCode: String?, @Field("sns_nickname") snsNickname: String?): CompletableFuture<AuthResponse<AuthData>>

    /**
     * signin_only receives the companion's browsePoint argument. The overload always passes a null
     * region.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/verify_code/signin")
    fun _verifyCodeSignIn(@Field("username") userName: String, @Field("verify_code") verifyCode: String, @Field("invite_code") inviteCode: String?, @Field("tel_code") telCode: String, @Field("grant_type") grantType: String, @Field("otp_code") otpCode: String?, @Field("signin_only") signin_only: Boolean?, @Field("region") region: String?, @Field("external_id") externalId: String?, @Field("reg_source") regSource: String?, @Field("external_client_id") externalClientId: String?): CompletableFuture<AuthResponse<AuthData>>

    /**
     * signInPath is inserted unencoded, so "/test" gives "/api/v1/test/auth/signin" and "" gives
     * "/api/v1/auth/signin".
     */
    @FormUrlEncoded
    @POST("/api/v1{signInPath}/auth/signin")
    fun _passwordSignIn(@Field("username") userName: String, @Field("login_password") password: String, @Field("captcha_token") captchaToken: String?, @Field("tel_code") telCode: String?, @Field("grant_type") grantType: String, @Field("otp_code") otpCode: String?, @Field("pwd_api_ver") pwdApiVer: String, @Header("Authorization") ignoreToken: String, @Path(encoded = true, value = "signInPath") signInPath: String, @Field("reg_source") regSource: String?, @Field("external_client_id") externalClientId: String?): CompletableFuture<AuthResponse<AuthData>>

    /**
     * Guest sign-in needs only a timestamp and a signature; no companion overload wraps it.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/guest/signin")
    fun _touristLogin(@Field("timestamp") timestamp: Long, @Field("signature") signature: String?): CompletableFuture<AuthResponse<AuthData>>

    @PUT("/api/v1/auth/trade_tips")
    fun putTradeTips(): CompletableFuture<AuthResponse<Empty>>

    /**
     * The companion overload turns a null telCode into "" and always sends a null region.
     */
    @FormUrlEncoded
    @POST("api/v2/auth/oneclick/signin/ipification")
    fun _IPificationCodeSignIn(@Field("username") userName: String, @Field("authorization_code") authorizationCode: String, @Field("state") state: String?, @Field("client_id") clientId: String?, @Field("invite_code") inviteCode: String?, @Field("tel_code") telCode: String, @Field("otp_code") otpCode: String?, @Field("region") region: String?): CompletableFuture<AuthResponse<AuthData>>

    /**
     * Like the other slash-less paths, this one resolves relative to the base URL's path.
     */
    @GET("notification/api/v1/notification/customer")
    fun getCustomerNotification(): CompletableFuture<AuthResponse<List<CustomerNotificationData>>>

    /**
     * Every interface method reaches the Retrofit proxy through this delegation. The overloads
     * below differ in their parameter lists, so each of their inner calls binds to the delegated
     * endpoint rather than to itself.
     */
    companion object : AuthModelService by RetrofitService({ OauthApi.getAuthHost() }) {

        /** Authorization value the HTTP client drops, so the sign-in goes without the old token. */
        private const val NO_TOKEN = "Bearer"
        // Sent as pwd_api_ver with every companion password sign-in.
        private const val PWD_API_VER = "v2"

        /** Sign-in with an SMS / e-mail code; [type] is the grant type ("phone", "email"). */
        fun _verifyCodeSignIn(
            userName: String,
            verifyCode: String?,
            inviteCode: String?,
            telCode: String?,
            type: String?,
            browsePoint: Boolean?,
            otpCode: String?,
        ): CompletableFuture<AuthResponse<AuthData>> {
            // The data is read on each call, so the latest stored external login is used. When
            // none is stored, all three external fields go as null and are omitted.
            val external = KernelPrefs.getExternalLoginData()
            // The arguments are reordered to fit the endpoint: otpCode goes before browsePoint,
            // and region is null. For example, type null and telCode null are sent as "phone" and
            // "".
            return _verifyCodeSignIn(
                userName, verifyCode ?: "", inviteCode, telCode ?: "", type ?: "phone", otpCode,
                browsePoint, null, external?.externalId, external?.externalRegSource, external?.externalClientId
            )
        }

        /** One-click sign-in with an IPification authorization code. */
        fun _IPificationCodeSignIn(
            userName: String,
            authorizationCode: String,
            state: String?,
            clientId: String?,
            inviteCode: String?,
            telCode: String?,
            otpCode: String?,
        ): CompletableFuture<AuthResponse<AuthData>> =
            _IPificationCodeSignIn(userName, authorizationCode, state, clientId, inviteCode, telCode ?: "", otpCode, null)

        /**
         * Password sign-in. [password] is already encrypted; [region] is the tel code; a non-empty
         * [clusterDomain] (e.g. "/test") routes to that sign-in cluster.
         */
        fun _passwordSignIn(
            username: String,
            password: String,
            verifyCode: String?,
            region: String?,
            type: String?,
            otpCode: String?,
            clusterDomain: String?,
        ): CompletableFuture<AuthResponse<AuthData>> {
            // Only the reg source and client id are taken from the external login data here;
            // externalId is not sent with a password sign-in.
            val external = KernelPrefs.getExternalLoginData()
            // verifyCode fills captcha_token and region fills tel_code. A null clusterDomain
            // becomes "", which keeps the default sign-in path.
            return _passwordSignIn(
                username, password, verifyCode, region, type ?: "phone", otpCode, PWD_API_VER, NO_TOKEN,
                clusterDomain ?: "", external?.externalRegSource, external?.externalClientId
            )
        }

        /** Signs in with a social account ([socialPlat]) and binds it to the account [userName]. */
        fun _bindUser(
            socialPlat: String,
            snsId: String,
            telCode: String?,
            userName: String,
            verifyCode: String?,
            inviteCode: String?,
            type: String? = null,
            otpCode: String? = null,
        ): CompletableFuture<AuthResponse<AuthData>> =
            _bindUser(socialPlat, snsId, telCode, userName, verifyCode ?: "", inviteCode ?: "", type ?: "phone", otpCode, null)
    }
}
