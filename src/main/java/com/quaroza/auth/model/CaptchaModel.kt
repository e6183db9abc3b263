/*
 * Declares captcha endpoints for registering, initialising and verifying GeeTest or reCAPTCHA
 * challenges, each returning a future of the deprecated response wrapper. The companion implements
 * the interface by delegating to a RetrofitService for CaptchaModelHost. It adds a no-argument
 * init that runs the default init request only in a TU app, then saves the returned data or
 * reports a signature error to the account service.
 */
package com.quaroza.auth.model

import com.quaroza.auth.data.CaptchaInitData
import com.quaroza.auth.data.CaptchaResult
import com.quaroza.auth.data.GeeTestVerifyParam
import com.quaroza.auth.data.RecaptchaVerifyParam
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CaptchaModel {

    @GET("/api/v1/verification/captcha/register")
    fun register(): CompletableFuture<AuthResponseDeprecated<CaptchaInitData>>

    /**
     * Same path as the parameterless register, with a type query parameter added.
     */
    @GET("/api/v1/verification/captcha/register")
    fun register(@Query("type") type: String): CompletableFuture<AuthResponseDeprecated<CaptchaInitData>>

    @GET("/api/v1/verification/captcha/init")
    fun init(
            @Query("type") type: String = "default",
            @Query("captcha_type") captchaType: String = "recaptcha"
    ): CompletableFuture<AuthResponseDeprecated<CaptchaInitData>>

    @POST("/api/v1/verification/captcha/geetest")
    fun geetestVerify(@Body param: GeeTestVerifyParam): CompletableFuture<AuthResponseDeprecated<CaptchaResult>>

    @POST("/api/v1/verification/captcha/recaptcha")
    fun recaptchaVerify(@Body param: RecaptchaVerifyParam): CompletableFuture<AuthResponseDeprecated<CaptchaResult>>

    companion object : CaptchaModel by RetrofitService(CaptchaModelHost) {

        // A bare init() call resolves to this no-argument method rather than the defaulted
        // request, so the request below must pass the type explicitly.
        fun init() {
            if (!SDKFeatureConfig.config.isTUApp) return
            // The throwable argument is ignored, so only a response value can choose between
            // saving and the signature-error callback. Any other response does nothing.
            init("default").whenComplete { t, _ ->
                when {
                    t.isSuccess() && t?.data != null -> t.data?.save()
                    // 10604: SDK signature rejected
                    t?.errorData?.errorCode == 10604 -> KernelService.accountService.onSDKSignatureError()
                }
            }
        }
    }
}
