/*
 * Builds the login, sign-up, social-binding and account-switch requests and hands each resulting
 * future to AuthModel for the shared login handling. Most login entry points go through doLogin,
 * which wraps a caller's lambda in a LoginPolicyWithLambda and runs it once with no OTP code. That
 * same policy is passed on to handleLoginComplete as a TwoStepVerifyPolicy, together with a
 * needOtpCode flag. Binding to a newly created account skips doLogin and goes through
 * handleBindAccount instead, which logs in directly on the UI executor. switchAccount refreshes
 * the token if needed, then fetches the account status before it replaces the logged-in account.
 */
package com.quaroza.auth.model

import android.app.Activity
import android.text.TextUtils

import base.stock.Contexts
import base.stock.consts.Event
import base.stock.tools.Volatiles
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.data.account.SwitchAccount
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.OauthAuthRefreshRequest
import com.quaroza.kernel.oauth.OauthSignUpRequest
import com.quaroza.kernel.oauth.OauthSnsSignInParam
import com.quaroza.kernel.oauth.UniversalAccountStatusModel
import com.quaroza.kernel.oauth.UniversalOauthModel
import com.quaroza.kernel.retrofit.UIThreadExecutor
import com.quaroza.kernel.utils.TrackUtils

import java8.util.concurrent.CompletableFuture

open class AuthModelServiceImpl {

    /**
     * 根据验证码登录
     */
    fun logInByVerifyCode(
        userName: String,
        verifyCode: String,
        inviteCode: String? = null,
        telCode: String? = null,
        signOnly: Boolean = false
    ): CompletableFuture<AuthResponse<AuthData>> {
        // A null telCode becomes "86". An explicit empty string is kept as it is.
        val telCodeFinal = telCode ?: "86"
        val type = if (userName.contains("@")) "email" else "phone"
        return doLogin { activity, otpCode, policy ->
            val resultFuture = AuthModelService._verifyCodeSignIn(
                userName = userName,
                verifyCode = verifyCode,
                inviteCode = inviteCode,
                telCode = telCodeFinal,
                type = type,
                browsePoint = signOnly,
                otpCode = otpCode
            )
            // This is true on the first run, where doLogin passes null, and false once a non-empty
            // code is given.
            val needOtpCode = otpCode.isNullOrEmpty()
            // The cast requires the policy built by doLogin to be a TwoStepVerifyPolicy, or it
            // throws ClassCastException. signOnly is sent both as browsePoint and as signOnly.
            return@doLogin AuthModel.handleLoginComplete(
                activity,
                resultFuture,
                LoginType.QUICK,
                userName,
                telCodeFinal,
                policy as TwoStepVerifyPolicy,
                needOtpCode,
                signOnly = signOnly
            )
        }
    }

    /**
     * Looks up the current activity, which may be null, and wraps the handler in the policy. It
     * then calls the handler directly. The policy keeps the handler, so any later call reuses the
     * arguments captured by each caller's lambda.
     */
    private fun doLogin(handler: (Activity?, String?, FutureVerifyPolicy<AuthData>) -> CompletableFuture<AuthResponse<AuthData>>): CompletableFuture<AuthResponse<AuthData>> {
        val activity = AndroidUtil.getCurrentActivity()
        val policy = LoginPolicyWithLambda(handler)
        // The first run always passes a null OTP code.
        return handler(activity, null, policy)
    }

    /**
     * IP认证方式登录("一键登录", "认证")
     */
    fun logInByIPificationCode(
        userName: String,
        authorizationCode: String,
        state: String?,
        clientId: String?,
        inviteCode: String? = null,
        telCode: String = "62"
    ): CompletableFuture<AuthResponse<AuthData>> {
        // telCode defaults to "62" here, unlike the "86" used elsewhere. It is non-null, so there
        // is no fallback.
        return doLogin { activity, otpCode, policy ->
            val resultFuture = AuthModelService._IPificationCodeSignIn(
                userName = userName,
                authorizationCode = authorizationCode,
                state = state,
                clientId = clientId,
                inviteCode = inviteCode,
                telCode = telCode,
                otpCode = otpCode
            )
            val needOtpCode = otpCode.isNullOrEmpty()
            // The lambda returns the future from whenComplete. That future completes with the same
            // result as handleLoginComplete, after the tracking callback has run.
            AuthModel.handleLoginComplete(
                activity,
                resultFuture,
                LoginType.QUICK,
                userName,
                telCode,
                policy as TwoStepVerifyPolicy,
                needOtpCode
            ).whenComplete { data, _ ->
                if (isSuccess(data)) {
                    // This is true only when the response, its data and the flag are all present
                    // and true. Missing data counts as "Login".
                    val isNewAccount = data?.data?.isNewAccount == true
                    val loginType = if (isNewAccount) "Signup" else "Login"
                    TrackUtils.onActionClick(
                        "TBMS一键登录页",
                        "注册成功",
                        mapOf("IP_signup_login" to loginType)
                    )
                }
            }
        }
    }

    /**
     * 注册
     */
    fun registerByEmail(
        activity: Activity?,
        userName: String,
        password: String,
        verifyCode: String?,
        inviteCode: String? = null,
        region: String?,
        skipVerifyCode: Boolean = false,
        captchaToken: String? = null
    ): CompletableFuture<AuthResponse<AuthData>> {
        // If no activity is passed and none is current, this returns an already cancelled future.
        // The callers then see a cancellation and no sign-up request is sent.
        val activityFinal = activity ?: (AndroidUtil.getCurrentActivity()
            ?: return CompletableFuture<AuthResponse<AuthData>>()
                .apply { cancel(false) })
        // 注册后直接登录
        val futureDataResponse = UniversalOauthModel.signUpFix(
            oauthSignUpRequest = OauthSignUpRequest(
                "email",
                null,
                userName,
                AndroidUtil.encryptSignInPassword(password),
                verifyCode,
                inviteCode,
                region,
                "v2",
                skipVerifyCode,
                captchaToken
            )
        )
        // The sign-up response is treated as a login result. It passes null for telCode and policy
        // and leaves the OTP flag at handleLoginComplete's default.
        return AuthModel.handleLoginComplete(
            activityFinal,
            futureDataResponse,
            LoginType.EMAIL,
            userName,
            null,
            null
        )
    }

    /**
     * 根据手机号登录
     */
    fun logInByPhone(
        isForeign: Boolean,
        userName: String,
        password: String,
        captchaCode: ICaptcha.CaptchaCode? = null,
        telCode: String? = null
    ): CompletableFuture<AuthResponse<AuthData>> {
        // isEmail is false here, so a null telCode becomes "86" in logInByAccount.
        return logInByAccount(isForeign, userName, password, false, captchaCode, telCode)
    }

    /**
     * 根据邮箱登录
     */
    fun logInByEmail(
        userName: String,
        password: String,
        captchaCode: ICaptcha.CaptchaCode? = null
    ): CompletableFuture<AuthResponse<AuthData>> {
        // isEmail is true with a null telCode, so the region stays null.
        return logInByAccount(false, userName, password, true, captchaCode, null)
    }

    /**
     * 根据机构账号登录
     */
    fun logInByInstitutionAccount(
        userName: String,
        password: String,
        captchaCode: ICaptcha.CaptchaCode? = null,
        institutionAccount: String? = null
    ): CompletableFuture<AuthResponse<AuthData>> {
        // A non-empty institutionAccount makes the type "username" and sends that account as the
        // username. handleLoginComplete still gets userName.
        return logInByAccount(false, userName, password, true, captchaCode, null, institutionAccount)
    }

    private fun logInByAccount(
        isForeign: Boolean,
        userName: String,
        password: String,
        isEmail: Boolean,
        captchaCode: ICaptcha.CaptchaCode? = null,
        telCode: String?,
        institutionAccount: String? = null // 机构账号
    ): CompletableFuture<AuthResponse<AuthData>> {
        // Worked cases: phone with null gives "86", email with null gives null, and phone with "1"
        // gives "1".
        val telCodeFinal = if (!isEmail && telCode == null) "86" else telCode
        // TextUtils.isEmpty treats null and "" the same way, so an empty institutionAccount falls
        // back to the email or phone type.
        val isInstitution = !TextUtils.isEmpty(institutionAccount)
        val type =
            if (isInstitution) "username" else if (isEmail) "email" else "phone"
        // The password is encrypted once, outside the handler, so every run of the handler sends
        // the same encrypted value.
        val encryptSignInPassword = AndroidUtil.encryptSignInPassword(password)
        // isForeign wins over isEmail. An institution login, which passes isEmail true, maps to
        // LoginType.EMAIL.
        val type2 = if (isForeign) LoginType.FOREIGN else (if (isEmail) LoginType.EMAIL else LoginType.PHONE)
        // The "/test" cluster is used only when the auto-test preference is on and the build is
        // not the online version. Otherwise the value is empty.
        val clusterDomain = if (KernelPrefs.isSignInForAutoTest() && !Volatiles.isOnlineVersion()) "/test" else ""
        val resultFuture = doLogin { activity, otpCode, policy ->
            val newUserName = if (isInstitution) institutionAccount!! else userName
            val resultFuture = AuthModelService._passwordSignIn(
                username = newUserName,
                password = encryptSignInPassword,
                verifyCode = captchaCode?.captchaToken,
                region = telCodeFinal,
                type = type,
                otpCode = otpCode,
                clusterDomain = clusterDomain
            )
            val needOtpCode = otpCode.isNullOrEmpty()
            // The original userName and institutionAccount are passed separately, even when the
            // request was sent under the institution name.
            AuthModel.handleLoginComplete(
                activity,
                resultFuture,
                type2,
                userName,
                telCodeFinal,
                policy as TwoStepVerifyPolicy,
                needOtpCode,
                institutionAccount
            )
        }
        return resultFuture
    }

    /**
     * 社交账号登录
     */
    fun logInBySns(
        platform: SocialPlatform,
        snsParam: OauthSnsSignInParam
    ): CompletableFuture<AuthResponse<AuthData>> {
        val resultFuture = doLogin { activity, otpCode, policy ->
            snsParam.otpCode = otpCode
            val authFuture = UniversalOauthModel.snsSignInFix(platform.toString(), snsParam)
            val needOtpCode = otpCode.isNullOrEmpty()
            // Social login has no user name or dial code here, so it passes "" and null. The login
            // type comes from the platform.
            AuthModel.handleLoginComplete(
                activity,
                authFuture,
                platform.toLoginType(),
                "",
                null,
                policy as TwoStepVerifyPolicy,
                needOtpCode
            )
        }
        return resultFuture
    }

    /**
     * 将账号绑定到已有的手机号上
     */
    fun bindPhone(
        snsName: String,
        snsId: String,
        telCode: String?,
        userName: String,
        verifyCode: String,
        inviteCode: String
    ): CompletableFuture<AuthResponse<AuthData>> {
        val telCodeFinal = telCode ?: "86"
        // Binding to an existing phone account always uses type "phone" and LoginType.QUICK, and
        // it goes through the OTP-capable doLogin path.
        return doLogin { activity, otpCode, policy ->
            val resultFuture = AuthModelService._bindUser(
                socialPlat = snsName,
                snsId = snsId,
                telCode = telCodeFinal,
                userName = userName,
                verifyCode = verifyCode,
                inviteCode = inviteCode,
                type = "phone",
                otpCode = otpCode
            )
            val needOtpCode = otpCode.isNullOrEmpty()
            AuthModel.handleLoginComplete(
                activity,
                resultFuture,
                LoginType.QUICK,
                userName,
                telCodeFinal,
                policy as TwoStepVerifyPolicy,
                needOtpCode
            )
        }
    }

    /**
     * 以手机号创建新账号并绑定社交账号
     */
    fun bindNewPhoneAccount(
        snsName: String,
        snsId: String,
        telCode: String?,
        userName: String,
        verifyCode: String,
        inviteCode: String
    ): CompletableFuture<AuthResponse<AuthData>> {
        val telCodeFinal = telCode ?: "86"
        // No type or otpCode is passed, so _bindUser's defaults apply. The result goes through
        // handleBindAccount rather than handleLoginComplete.
        val authResponse =
            AuthModelService._bindUser(
                socialPlat = snsName,
                snsId = snsId,
                telCode = telCodeFinal,
                userName = userName,
                verifyCode = verifyCode,
                inviteCode = inviteCode
            )
        return handleBindAccount(authResponse)
    }

    private fun handleBindAccount(authResponse: CompletableFuture<AuthResponse<AuthData>>): CompletableFuture<AuthResponse<AuthData>> {
        // The callback runs on UIThreadExecutor. The returned future completes with the same
        // response or error after the callback. Success needs isSuccess and non-null data. It then
        // stores the login, broadcasts AUTH_TOKEN_REFRESHED and requests the user base info.
        return authResponse.whenCompleteAsync({ response, error ->
            if (isSuccess(response) && response?.data != null) {
                AccountKernelModel.getInstance().logIn(response.data!!)
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.AUTH_TOKEN_REFRESHED, true, "")
                )
                // 拉取用户基本信息
                KernelService.getAccountService().getUserBaseInfo(null)
            } else {
                // Only the first component of the error info, the message, is used for the toast.
                val (msg) = response.getErrorInfo(error)
                Toasts.showForce(Contexts.getContext(), msg)
            }
        }, UIThreadExecutor())
    }

    /**
     * 将账号绑定到已有的邮箱上
     */
    fun bindEmail(
        snsName: String,
        snsId: String,
        userName: String,
        verifyCode: String,
        inviteCode: String
    ): CompletableFuture<AuthResponse<AuthData>> {
        val type = "email"
        return doLogin { activity, otpCode, policy ->
            val resultFuture = AuthModelService._bindUser(
                socialPlat = snsName,
                snsId = snsId,
                telCode = null,
                userName = userName,
                verifyCode = verifyCode,
                inviteCode = inviteCode,
                type = type,
                otpCode = otpCode
            )
            val needOtpCode = otpCode.isNullOrEmpty()
            AuthModel.handleLoginComplete(
                activity,
                resultFuture,
                LoginType.EMAIL,
                userName,
                null,
                policy as TwoStepVerifyPolicy,
                needOtpCode
            )
        }
    }

    /**
     * 以邮箱创建新账号并绑定社交账号
     */
    fun bindNewEmailAccount(
        snsName: String,
        snsId: String,
        userName: String,
        verifyCode: String,
        inviteCode: String
    ): CompletableFuture<AuthResponse<AuthData>> {
        // This mirrors bindEmail's request, but without otpCode and outside doLogin.
        val type = "email"
        val authResponse =
            AuthModelService._bindUser(
                socialPlat = snsName,
                snsId = snsId,
                telCode = null,
                userName = userName,
                verifyCode = verifyCode,
                inviteCode = inviteCode,
                type = type
            )
        // This follows the same completion path as bindNewPhoneAccount.
        return handleBindAccount(authResponse)
    }

    /**
     * 游客登录
     *
     * @param userClick 是否是用户主动点击游客登录
     */
    fun touristLogin(userClick: Boolean): CompletableFuture<AuthResponse<AuthData>> {
        return TouristLoginModel.touristLogin(userClick)
    }

    /**
     * 切换账号
     */
    open fun switchAccount(
        activity: Activity,
        newAccount: SwitchAccount
    ): CompletableFuture<Boolean> {
        // The caller only sees this future. It is completed by hand in the branches below,
        // possibly long after return.
        val result = CompletableFuture<Boolean>()
        // Switching requires an account that is already logged in. Otherwise it reports false
        // without any network call.
        if (!AccountKernelModel.isLogIn()) {
            result.complete(false)
            return result
        }
        val refreshToken = newAccount.refreshToken
        if (TextUtils.isEmpty(refreshToken)) {
            result.complete(false)
            return result
        }
        // The name passed to handleLoginSuccess is the original email for email logins and the
        // original phone otherwise.
        val userName = when {
            newAccount.loginType.isEmail -> newAccount.originalEmail
            else -> newAccount.originalPhone
        }

        // Both the refresh branch and the no-refresh branch share this step. It reads
        // newAccount.authHeaderString after any updateAuthAccessToken call made by the refresh
        // branch.
        val afterRefreshToken = Runnable {
            val accountStatusResponse =
                UniversalAccountStatusModel.getAccountStatusFix(newAccount.authHeaderString)
            accountStatusResponse.whenCompleteAsync({ response, error ->
                if (isSuccess(response) && response?.data != null) {
                    // The order matters here. First the current account is logged out, then the
                    // kernel model is updated with the new status, and only then does
                    // handleLoginSuccess read authData.
                    AccountKernelModel.getInstance().logOutBySwitchAccount()
                    // 同步 AccountStatus 状态
                    AccountKernelModel.getInstance().updateAfterSwitchAccount(response.data!!, newAccount)
                    // result becomes true once handleLoginSuccess finishes, whether it succeeded
                    // or failed, since both callback arguments are ignored.
                    AuthModel.handleLoginSuccess(
                        activity,
                        AccountKernelModel.getInstance().authData,
                        newAccount.loginType,
                        userName,
                        newAccount.telCode.toString(),
                        newAccount.institutionAccount
                    ).whenComplete { _, _ ->
                        result.complete(true)
                    }
                } else {
                    // The future completes with false before the toast is shown.
                    result.complete(false)
                    val (msg) = response.getErrorInfo(error)
                    Toasts.showForce(Contexts.getContext(), msg)
                }
            }, UIThreadExecutor())
        }

        // The refresh request runs only when the stored access token needs it. Otherwise the
        // status check starts at once.
        if (newAccount.needRefreshToken()) {
            // accessToken 过期，需要 refresh_token
            UniversalOauthModel.authRefresh(
                OauthAuthRefreshRequest(
                    "refresh_token",
                    refreshToken!!
                ),
                newAccount.authHeaderString
            ).whenComplete { oauthTokenRefreshResponseRetrofitResponse, error ->
                if (oauthTokenRefreshResponseRetrofitResponse != null && oauthTokenRefreshResponseRetrofitResponse.isSuccessful && oauthTokenRefreshResponseRetrofitResponse.body() != null) {
                    val response = oauthTokenRefreshResponseRetrofitResponse.body()
                    // The body can still carry a business-level failure, which is reported with
                    // its own message.
                    if (!isSuccess(response)) {
                        val (msg) = response.getErrorInfo(error)
                        Toasts.showForce(Contexts.getContext(), msg)
                        result.complete(false)
                    } else {
                        // The new token is stored on newAccount before the status check. The check
                        // runs on the thread that completed the refresh, and its own callback then
                        // moves to UIThreadExecutor.
                        newAccount.updateAuthAccessToken(response!!.data!!)
                        afterRefreshToken.run()
                    }
                } else {
                    Toasts.showForce(
                        Contexts.getContext(),
                        oauthTokenRefreshResponseRetrofitResponse?.message() ?: error?.message ?: ""
                    )
                    result.complete(false)
                }
            }
        } else {
            afterRefreshToken.run()
        }
        // Returned at once. It completes later through one of the branches above.
        return result
    }
}
