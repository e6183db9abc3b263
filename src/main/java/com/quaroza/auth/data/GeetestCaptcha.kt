/*
 * Runs a Geetest slider captcha for an ICaptchaActivity and turns a solved puzzle into a
 * server-issued captcha token. verify stores the action, binds this object once to the activity's
 * GT3GeetestUtils, and starts the custom flow; from then on the SDK drives GeetestListener. On a
 * button click the listener registers with the server, keeps the register data and passes it to
 * the config as api1Json before calling getGeetest. onDialogResult then joins the Geetest answer
 * with the stored challenge id and sends both to geetestVerify. Register, result and verify
 * failures report onCaptchaError, and closing the dialog reports onCaptchaCancel.
 */
package com.quaroza.auth.data

import android.text.TextUtils
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import base.stock.Contexts
import base.stock.R
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.view.Toasts

import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.quaroza.auth.model.CaptchaModel
import com.quaroza.common.ICaptchaActivity
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed

import java.util.Locale

import org.json.JSONObject

class GeetestCaptcha(private val activity: ICaptchaActivity) : Captcha() {
    companion object {
        const val TAG = "GeetestCaptcha"
        /**
         * Lives in the companion, so it is shared by every instance in the process and the WebView
         * warm-up runs at most once.
         */
        var hasInitWebView = false
    }

    private lateinit var gt3GeetestUtils: GT3GeetestUtils
    private var gt3ConfigBean = GT3ConfigBean()
    /**
     * Null until a register succeeds; onButtonClick writes it and onDialogResult reads its
     * challenge id.
     */
    private var geetestRegisterData: CaptchaInitData? = null
    /**
     * Set by verify and later copied into the verify request by authVerify.
     */
    private var action = ""

    init {
        gt3ConfigBean.pattern = 1
        gt3ConfigBean.isCanceledOnTouchOutside = true
        // The language is read once, at construction, so a later change of app locale does not
        // reach this instance.
        gt3ConfigBean.lang = getLanguage()
        gt3ConfigBean.timeout = 10000
        gt3ConfigBean.webviewTimeout = 10000
        gt3ConfigBean.listener = GeetestListener()
    }

    override fun verify(action: String, comeFrom: Int, type: String) {
        super.verify(action, comeFrom, type)
        this.action = action
        L.d(TAG, "verify")
        // When the utils cannot be bound, verify returns without telling the listener.
        if (!initGT3GeetestUtils(getActivity())) {
            return
        }
        gt3GeetestUtils.startCustomFlow() // 按照极验验证流程显示验证界面
    }

    private fun getLanguage(): String {
        val locale = LanguageUtil.getAppLocale()

        // Locale equality checks language and country, so only zh_CN and zh_TW match; for example
        // zh_HK or plain zh falls through to "en".
        return if (locale == Locale.CHINA) {
            "zh"
        } else if (locale == Locale.TAIWAN) {
            "zh-tw"
        } else "en"
    }

    private fun initGT3GeetestUtils(activity: ICaptchaActivity): Boolean {
        // Binding happens once per instance; later verify calls reuse the same utils and config.
        return if (::gt3GeetestUtils.isInitialized) {
            true
        } else if (activity.getGeetestUtils() != null) {
            // The flag is set before the try, so a WebView that fails to build is not retried and
            // its error is dropped.
            if (!hasInitWebView) {
                hasInitWebView = true
                // 首次使用前预先创建并销毁一个 WebView
                try {
                    WebView(Contexts.getContext()).destroy()
                } catch (throwable: Throwable) {
                }
            }
            gt3GeetestUtils = activity.getGeetestUtils() as GT3GeetestUtils

            // 初始化极验验证配置
            gt3GeetestUtils.init(gt3ConfigBean)

            true
        } else {
            // With no utils the toast always shows; online builds then return false, other builds
            // return false only when the activity has the SupportCaptchaCheck annotation and throw
            // otherwise.
            Toasts.show("${activity.javaClass.simpleName} not support geetest")
            if (Volatiles.isOnlineVersion()) {
                false
            } else {
                if (activity.javaClass.isAnnotationPresent(ICaptcha.SupportCaptchaCheck::class.java)) {
                    false
                } else
                    throw IllegalStateException("${activity.javaClass.simpleName} need @SupportGeetest!")
            }
        }
    }

    private fun getActivity(): ICaptchaActivity {
        return activity
    }

    inner class GeetestListener : GT3Listener() {
        /**
         * 点击验证按钮；
         *
         * 需要调用gt3GeetestUtils.getGeetest()来传入getApi1Json的数据，
         * 才能进入验证流程，否则不能进入验证流程
         * 类似二次验证
         */
        override fun onButtonClick() {
            L.d(TAG, "onButtonClick")

            // Only the literal "default" type uses the no-argument register; any other type is
            // passed through.
            val registerFuture = if (captchaType == "default") {
                CaptchaModel.register()
            } else {
                CaptchaModel.register(captchaType)
            }

            registerFuture.scheduleUIResumed(getActivity() as AppCompatActivity).whenComplete { response, exception ->
                if (response.isSuccess()) {
                    // Kept so onDialogResult can read the challenge id; a failed register clears
                    // the earlier value.
                    geetestRegisterData = response.data
                    // The register data is turned into JSON with Gson so the SDK gets the same
                    // fields as a JSONObject.
                    geetestRegisterData?.let {
                        // 调用gt3ConfigBean.setApi1Json(JSONObject)来传入getApi1Json的数据
                        gt3ConfigBean.api1Json = JSONObject(GsonHelper.toJson(it))
                    } ?: let {
                        // A successful response without data is handled like a failure, and the
                        // return skips getGeetest.
                        Toasts.show("register receive empty data")
                        gt3GeetestUtils.dismissGeetestDialog()
                        getListener()?.onCaptchaError(getComeFrom())
                        return@whenComplete
                    }
                } else {
                    geetestRegisterData = null
                    // The first element of getErrorInfo is the text shown to the user.
                    response.getErrorInfo(exception).first.let {
                        Toasts.show(it)
                    }
                    gt3GeetestUtils.dismissGeetestDialog()
                    getListener()?.onCaptchaError(getComeFrom())
                    return@whenComplete
                }

                // 注册成功后才进行下一步
                // 然后调用 gt3GeetestUtils.getGeetest()进入流程
                gt3GeetestUtils.getGeetest()
            }
        }

        /**
         * 验证弹窗已准备好
         */
        override fun onDialogReady(duration: String?) {
            // Tells the caller that the dialog is ready to show.
            getListener()?.onCaptchaReady(getComeFrom())
            L.d(TAG, "onDialogReady duration: $duration")
        }

        override fun onStatistics(result: String?) {
        }

        /**
         * 请求服务器验证过程中，自行管理是否进入验证成功、失败或异常界面。
         *
         * @param jsonResult 最终验证结果
         */
        override fun onDialogResult(jsonResult: String?) {
            // The dialog is closed first, so it goes away on each outcome below, including the
            // early returns.
            gt3GeetestUtils.dismissGeetestDialog()
            val challengeId = geetestRegisterData?.geetestChallengeId
            // Checks run in order: challenge id, raw JSON, then the parsed result; the first
            // failure reports an error and stops.
            if (TextUtils.isEmpty(challengeId)) {
                Toasts.show("onDialogResult challengeId: null")
                getListener()?.onCaptchaError(getComeFrom())
                return
            }

            if (TextUtils.isEmpty(jsonResult)) {
                Toasts.show("onDialogResult jsonResult: null")
                getListener()?.onCaptchaError(getComeFrom())
                return
            }

            // jsonResult is non-empty here, so the assertion holds; the underscore parser maps
            // snake_case keys onto GeetestResult.
            val geetestResult = GsonHelper.fromJsonUnderScore(jsonResult!!, GeetestResult::class.java)
            if (geetestResult == null) {
                Toasts.show("onDialogResult invalid jsonResult: $jsonResult")
                getListener()?.onCaptchaError(getComeFrom())
                return
            }

            // challengeId was checked as non-empty above, which is why the assertion holds.
            authVerify(action, geetestResult.geetestChallenge,
                geetestResult.geetestValidate, geetestResult.geetestSeccode, challengeId!!)
            L.d(TAG, "onDialogResult")
        }

        private fun authVerify(action: String, challenge: String?, validate: String?, secCode: String?, challengeId: String) {
            val param = GeeTestVerifyParam()
            param.challengeId = challengeId
            param.challenge = challenge
            param.validate = validate
            param.seccode = secCode
            param.action = action

            // 验证成功外界显示加载
            getListener()?.onReceiveChallenge(getComeFrom())
            val geetestVerify = CaptchaModel.geetestVerify(param)
            geetestVerify.scheduleUIResumed(getActivity() as AppCompatActivity).whenComplete { response, exception ->
                val code = if (response.isSuccess()) {
                    response.data?.captchaToken
                } else {
                    null
                }

                // Success needs both a successful response and a non-empty captchaToken; a
                // successful response without a token reports an error.
                if (!TextUtils.isEmpty(code)) {
                    getListener()?.onCaptchaSuccess(GeetestCaptchaCode(code!!), getComeFrom())
                } else {
                    getListener()?.onCaptchaError(getComeFrom())
                }
            }
        }

        override fun onReceiveCaptchaCode(code: Int) {
        }

        override fun onClosed(num: Int) {
            // Closing the dialog counts as a cancel, not an error.
            getListener()?.onCaptchaCancel(getComeFrom())
            L.d(TAG, "onClosed$num")
        }

        override fun onFailed(failureBean: GT3ErrorBean?) {
            val errorStr = when {
                failureBean != null -> {
                    // For codes 206 to 209 the SDK description is replaced with the localized
                    // connection-failed text while the code is kept, for example "207:" followed
                    // by that text; other codes show "code:desc".
                    if (failureBean.errorCode == "206" || failureBean.errorCode == "207" || failureBean.errorCode == "208" || failureBean.errorCode == "209") {
                        "${failureBean.errorCode}:${ResourceUtil.getString(R.string.common_connection_failed_please_refresh_the)}"
                    } else {
                        "${failureBean.errorCode}:${failureBean.errorDesc}"
                    }
                }
                else -> {
                    "onFailed"
                }
            }

            Toasts.show(errorStr)
            getListener()?.onCaptchaError(getComeFrom())
            L.d(TAG, "onFailed ${failureBean?.errorCode}")
        }

        override fun onSuccess(geetestResult: String?) {
        }
    }
}
