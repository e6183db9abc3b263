/*
 * Turns the outcome of a sign-in request into app state and user feedback, and forwards the auth
 * HTTP endpoints to a delegate. handleLoginComplete waits on a sign-in future on the UI executor.
 * On success it calls handleLoginSuccess, which records the login and then fetches personal
 * settings and config. On failure it maps the error's sign-in state to a dialog, a screen, a toast
 * or nothing. Every endpoint override keeps its Retrofit annotations and passes its arguments
 * unchanged to AuthModelService.Companion. The mutable flags live on a singleton, so they are
 * shared by every caller in the process.
 */
package com.quaroza.auth.model

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import base.stock.Contexts
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ChoiceDialogUtil
import base.stock.tools.view.Toasts
import com.quaroza.auth.data.CheckEmailExist
import com.quaroza.auth.data.SnsAuthorize
import com.quaroza.auth.data.SnsBindStatusData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.BridgeH5Param
import com.quaroza.kernel.data.CustomerNotificationData
import com.quaroza.kernel.data.Empty
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.UIThreadExecutor
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.tigerkernel.R
import java8.util.concurrent.CompletableFuture
import kotlin.Unit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess

object AuthModel : AuthModelServiceImpl(), AuthModelService {

    /**
     * Sent as the country code to device authorization whenever the login type is EMAIL, replacing
     * any code parsed from telCode.
     */
    const val EMAIL_AUTH_CODE: Int = -99

    /**
     * Target of every endpoint override below; each one returns the delegate's future as is.
     */
    private val delegate = AuthModelService.Companion

    /**
     * 是否需要关闭推送通知
     */
    var needDisablePush: Boolean = false

    /**
     * Meant to be read once through getAndClearBridgeH5Param, which empties it.
     */
    var bridgeH5Param: BridgeH5Param? = null

    /**
     * 是否切换用户
     */
    var switchAccount: Boolean = false

    /**
     * 是否静默转为手机用户
     */
    var quiteToPhone: Boolean = false

    /**
     * returns the pending bridge param and clears it
     */
    fun getAndClearBridgeH5Param(): BridgeH5Param? {
        val result = bridgeH5Param
        // Clearing right after the read makes a second call return null until a new value is set.
        bridgeH5Param = null
        return result
    }

    /**
     * login callback
     */
    fun handleLoginComplete(
        activity: Activity?,
        future: CompletableFuture<AuthResponse<AuthData>>,
        loginType: LoginType,
        userName: String,
        telCode: String?,
        twoStepPolicy: TwoStepVerifyPolicy?,
        toastError: Boolean = true,
        institutionAccount: String? = null,
        signOnly: Boolean = false
    ): CompletableFuture<AuthResponse<AuthData>> {
        // A separate future lets callers see completion only after success handling has run, or
        // right away when a signup animation is playing.
        val futureResult = CompletableFuture<AuthResponse<AuthData>>()
        // Runs on UIThreadExecutor so the toasts, dialogs and navigation below happen on the main
        // thread; t is null when the source future failed with u.
        future.whenCompleteAsync({ t, u ->
            if (t.isSuccess()) {
                val authData = t.data!!
                // Every successful login resets the account-switch flag.
                switchAccount = false
                var animationFuture: CompletableFuture<Unit>? = null
                if (authData.isNewAccount) {
                    animationFuture = KernelService.getAndroidService().showSignupAnimation()
                }
                val futureSuccess = handleLoginSuccess(activity, authData, loginType, userName, telCode, institutionAccount, animationFuture)
                // With an animation running, the caller is released at once and settings and
                // config keep loading behind it; without one, the caller waits for futureSuccess
                // and ignores whether it failed.
                if (animationFuture != null) {
                    futureResult.complete(t)
                } else {
                    futureSuccess.whenComplete { _, _ ->
                        futureResult.complete(t)
                    }
                }
            } else {
                // A failed response still completes normally so callers can inspect it; only a
                // missing response turns into exceptional completion with u.
                if (t != null) {
                    futureResult.complete(t)
                } else {
                    futureResult.completeExceptionally(u)
                }
                // Without an activity, no UI feedback is given, but the returned future has
                // already been completed above.
                if (activity != null && !t.isSuccess()) {
                    val (msg, info) = t.getErrorInfo(u)
                    // CANCELED and NEED_CAPTCHA deliberately show nothing here.
                    when (info.getSignInState(u)) {
                        AuthResponse.SignInState.CANCELED -> {

                        }
                        AuthResponse.SignInState.NEED_CAPTCHA -> {

                        }
                        AuthResponse.SignInState.TIME_OUT -> {
                            onLogInTimeout(activity)
                        }
                        AuthResponse.SignInState.OPT_VERIFY -> {
                            // When no two-step policy is supplied, the OTP state falls back to
                            // toasting the error message.
                            if (twoStepPolicy != null) {
                                twoStepPolicy.startTwoStepVerify(activity)
                            } else {
                                Toasts.showForce(Contexts.getContext(), msg)
                            }
                        }
                        AuthResponse.SignInState.LIMIT_TIMES -> {
                            checkRemainTimes(activity, info)
                        }
                        AuthResponse.SignInState.DEVICE_AUTHORIZE -> {
                            // Example: telCode "86" gives 86, a null telCode leaves -1, and an
                            // EMAIL login always ends at EMAIL_AUTH_CODE whatever telCode held.
                            var countryCode = -1
                            if (telCode != null) {
                                countryCode = Integer.parseInt(telCode)
                            }
                            if (LoginType.EMAIL == loginType) {
                                countryCode = EMAIL_AUTH_CODE
                            }
                            Navigations.startDeviceAuthorize(activity, userName, countryCode)
                        }
                        AuthResponse.SignInState.SERVER_MAINTENANCE -> {
                            val extra = info.extra!!
                            val message = extra.message!!
                            // An empty title means a plain toast; otherwise a dialog shows the
                            // title and content with a single OK button.
                            if (TextUtils.isEmpty(message.title)) {
                                Toasts.showForce(Contexts.getContext(), msg)
                            } else {
                                MessageDialogs.showMessage(activity, message.title, message.content,
                                        ResourceUtil.getString(R.string.common_ok_4), null, null, null)
                            }
                        }
                        else -> {
                            // All remaining states toast only when toastError is set, and a
                            // signOnly flow also closes the activity.
                            if (toastError) {
                                Toasts.showForce(Contexts.getContext(), msg)
                            }

                            if (signOnly) {
                                activity.finish()
                            }

                        }
                    }
                }
            }
        }, UIThreadExecutor())

        // Returned before the source completes; it is completed later on the UI thread.
        return futureResult
    }

    /**
     * stores the login result and loads the user's settings and config
     */
    fun handleLoginSuccess(
        activity: Activity?,
        authData: AuthData,
        loginType: LoginType,
        userName: String,
        telCode: String?,
        institutionAccount: String?,
        animationFuture: CompletableFuture<Unit>? = null
    ): CompletableFuture<Void> {
        if (LoginType.EMAIL == loginType || userName.contains("@")/*邮箱用户名*/) {
            AccountKernelModel.onLogInSuccess(authData, loginType, telCode, null, userName, institutionAccount)
            KernelService.getAccountStatusListener().onLogIn(authData, loginType)
        } else {
            AccountKernelModel.onLogInSuccess(authData, loginType, telCode, userName, null, institutionAccount)
            KernelService.getAccountStatusListener().onLogIn(authData, loginType)
        }
        // The listener has been told about the login before settings and config are requested.
        val personalSetting = AccountKernelModel.getPersonalSetting(false)
        // allOf finishes only after both requests finish. whenComplete runs on success or failure,
        // and the returned future carries either request's failure to the caller.
        return CompletableFuture.allOf(personalSetting, KernelService.getAndroidService().initConfigAllFromServer()).whenComplete { _, _ ->
            if (activity != null) {
                // whenComplete may run on whichever thread finished the last request, so UI-bound
                // work is posted to the main thread. A null activity skips the user-info fetch and
                // onLogInSuccessByAuthUI.
                activity.runOnUiThread {
                    AccountKernelModel.getUserBaseInfo(null)
                    KernelService.getAccountService().onLogInSuccessByAuthUI(activity)
                }
            }
        }

    }

    private fun onLogInTimeout(activity: Activity?) {

    }

    /**
     * check Response remain password login times left
     */
    private fun checkRemainTimes(context: Context, errorInfo: AuthResponse.Error): Boolean {
        // A missing extra or missing lastTimes becomes -1, which shows nothing and returns true.
        val extra = errorInfo.extra
        val remainTimes = extra?.lastTimes ?: -1

        if (remainTimes != -1) {
            val msg = errorInfo.errorDescription
            // Zero and positive counts show the same two-button dialog with errorDescription.
            // Example: lastTimes 3 and lastTimes 0 both offer password recovery on the positive
            // button, while the negative button only dismisses.
            if (remainTimes == 0) {
                ChoiceDialogUtil.showTwoButton(context, null, msg,
                        ResourceUtil.getString(R.string.common_forget_password),
                        ResourceUtil.getString(R.string.common_try_again),
                        false,
                        object : ChoiceDialogUtil.OnClickListener() {
                            override fun onClickPositive(dialog: DialogInterface) {
                                Navigations.startFindLoginPassword(context)
                            }

                            override fun onClickNegative(dialog: DialogInterface) {

                            }
                        })
            } else {
                ChoiceDialogUtil.showTwoButton(context, null, msg,
                        ResourceUtil.getString(R.string.common_forget_password),
                        ResourceUtil.getString(R.string.common_try_again),
                        false,
                        object : ChoiceDialogUtil.OnClickListener() {
                            override fun onClickPositive(dialog: DialogInterface) {
                                Navigations.startFindLoginPassword(context)
                            }

                            override fun onClickNegative(dialog: DialogInterface) {

                            }
                        })
            }
            // False tells the caller a dialog was shown.
            return false
        }
        return true
    }

    /**
     * Paths without a leading slash, like this one, resolve relative to the Retrofit base URL's
     * path. Paths starting with "/" resolve from the host root.
     */
    @GET("api/v1/auth/email/exists")
    override fun checkEmailExist(@Query("email") userName: String, @Query("captcha_token") captchaToken: String?): CompletableFuture<AuthResponse<CheckEmailExist>> {
        return delegate.checkEmailExist(userName, captchaToken)
    }

    @GET("/api/v1/auth/sns/snsbind/status")
    override fun getSnsStatus(@Query("username") userName: String, @Query("tel_code") telCode: String?, @Query("captcha_token") captchaToken: String?, @Query("grant_type") grantType: String)
            : CompletableFuture<AuthResponse<SnsBindStatusData>> {
        return delegate.getSnsStatus(userName, telCode, captchaToken, grantType)
    }

    /**
     * snsType is substituted into the path; redirectUri is optional.
     */
    @GET("api/v1/sns/authorize/{sns_type}")
    override fun snsAuthorize(@Path("sns_type") snsType: String, @Query("redirect_uri") redirectUri: String?): CompletableFuture<AuthResponse<SnsAuthorize>> {
        return delegate.snsAuthorize(snsType, redirectUri)
    }

    @FormUrlEncoded
    @POST("/api/v1/verification/send/phone")
    override fun sendPhone(@Field("process") process: String,
                           @Field("phone") phone: String?,
                           @Field("captcha_token") token: String?,
                           @Field("tel_code") telCode: String?,
                           @Field("voice") voice: String,
                           @Field("category") category: String?): CompletableFuture<AuthResponse<Unit>> {
        return delegate.sendPhone(process, phone, token, telCode, voice, category)
    }

    /**
     * Same form rules as sendPhone; either email or username may be null and is then left out.
     */
    @FormUrlEncoded
    @POST("/api/v1/verification/send/email")
    override fun sendEmail(@Field("process") process: String,
                           @Field("email") email: String?,
                           @Field("captcha_token") captchaToken: String?,
                           @Field("username") username: String?,
                           @Field("category") category: String?): CompletableFuture<AuthResponse<Unit>> {
        return delegate.sendEmail(process, email, captchaToken, username, category)
    }

    /**
     * Binds an SNS identity to a user through a PUT form request and answers with login data, so
     * its result can feed handleLoginComplete.
     */
    @FormUrlEncoded
    @PUT("/api/v2/auth/sns/binduser/{sns_name}")
    override fun _bindUser(@Path("sns_name") snsName: String,
                           @Field("sns_id") snsId: String,
                           @Field("tel_code") telCode: String?,
                           @Field("username") userName: String,
                           @Field("verify_code") verifyCode: String,
                           @Field("invite_code") inviteCode: String,
                           @Field("grant_type") grantType: String,
                           @Field("otp_code") otpCode: String?,
                           @Field("sns_nickname") snsNickname: String?): CompletableFuture<AuthResponse<AuthData>> {
        return delegate._bindUser(
                snsName,
                snsId,
                telCode,
                userName,
                verifyCode,
                inviteCode,
                grantType,
                otpCode,
                snsNickname
        )
    }

    /**
     * The nullable Boolean signin_only is sent as its string form when present and dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/verify_code/signin")
    override fun _verifyCodeSignIn(@Field("username") userName: String,
                                   @Field("verify_code") verifyCode: String,
                                   @Field("invite_code") inviteCode: String?,
                                   @Field("tel_code") telCode: String,
                                   @Field("grant_type") grantType: String,
                                   @Field("otp_code") otpCode: String?,
                                   @Field("signin_only") signin_only: Boolean?,
                                   @Field("region") region: String?,
                                   @Field("external_id") externalId: String?,
                                   @Field("reg_source") regSource: String?,
                                   @Field("external_client_id") externalClientId: String?): CompletableFuture<AuthResponse<AuthData>> {
        return delegate._verifyCodeSignIn(
                userName,
                verifyCode,
                inviteCode,
                telCode,
                grantType,
                otpCode,
                signin_only,
                region,
                externalId,
                regSource,
                externalClientId
        )
    }

    /**
     * encoded = true inserts signInPath verbatim, slashes included. Example: "/x" yields
     * "/api/v1/x/auth/signin". ignoreToken is sent as the Authorization header.
     */
    @FormUrlEncoded
    @POST("/api/v1{signInPath}/auth/signin")
    override fun _passwordSignIn(@Field("username") userName: String,
                                 @Field("login_password") password: String,
                                 @Field("captcha_token") captchaToken: String?,
                                 @Field("tel_code") telCode: String?,
                                 @Field("grant_type") grantType: String,
                                 @Field("otp_code") otpCode: String?,
                                 @Field("pwd_api_ver") pwdApiVer: String,
                                 @Header("Authorization") ignoreToken: String,
                                 @Path(encoded = true, value = "signInPath") signInPath: String,
                                 @Field("reg_source") regSource: String?,
                                 @Field("external_client_id") externalClientId: String?): CompletableFuture<AuthResponse<AuthData>> {
        return delegate._passwordSignIn(
                userName, password, captchaToken, telCode, grantType, otpCode, pwdApiVer, ignoreToken, signInPath, regSource, externalClientId)
    }

    /**
     * Guest sign-in sends a timestamp and an optional signature as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/guest/signin")
    override fun _touristLogin(@Field("timestamp") timestamp: Long, @Field("signature") signature: String?): CompletableFuture<AuthResponse<AuthData>> {
        return delegate._touristLogin(timestamp, signature)
    }

    /**
     * A PUT with no parameters or body fields.
     */
    @PUT("/api/v1/auth/trade_tips")
    override fun putTradeTips(): CompletableFuture<AuthResponse<Empty>> {
        return delegate.putTradeTips()
    }

    /**
     * One-click sign-in that exchanges an authorization code for login data; the path is relative
     * to the base URL.
     */
    @FormUrlEncoded
    @POST("api/v2/auth/oneclick/signin/ipification")
    override fun _IPificationCodeSignIn(@Field("username") userName: String,
                                        @Field("authorization_code") authorizationCode: String,
                                        @Field("state") state: String?,
                                        @Field("client_id") clientId: String?,
                                        @Field("invite_code") inviteCode: String?,
                                        @Field("tel_code") telCode: String,
                                        @Field("otp_code") otpCode: String?,
                                        @Field("region") region: String?): CompletableFuture<AuthResponse<AuthData>> {
        return delegate._IPificationCodeSignIn(userName, authorizationCode, state, clientId, inviteCode, telCode, otpCode, region)
    }

    /**
     * Relative path, so it is resolved under the base URL's path like checkEmailExist.
     */
    @GET("notification/api/v1/notification/customer")
    override fun getCustomerNotification(): CompletableFuture<AuthResponse<List<CustomerNotificationData>>> {
        return delegate.getCustomerNotification()
    }

}
