/*
 * Acts as the JavaScript bridge for the captcha WebView. @JavascriptInterface methods are called
 * from page script on a WebView background thread. Queries return plain strings or JSON built from
 * app settings and account state. Token reads and securityCheck are gated by isSafeUrl. Work that
 * touches views or the activity is posted to the WebView's UI queue. For the captcha flow, the
 * page reads getReCaptchaParam and reports back through onReCaptchaResult, so setCurrentUrl and
 * setCallback must be set before the page loads.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

import base.stock.app.BasicActivity
import base.stock.data.config.UriConfigs
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ITigerBridge
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.security.TrustController
import com.quaroza.stock.ui.ThemeManager

import org.json.JSONObject

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

internal class CaptchaTigerBridge constructor(
        private val activity: BasicActivity?,
        private val webView: WebView?,
        private val action: String?
) : ITigerBridge {
    /**
     * Posts to the WebView's queue because bridge calls arrive off the main thread, and drops the
     * work silently when there is no WebView.
     */
    private fun runOnUiThread(runnable: Runnable?) {
        if (webView != null && runnable != null) {
            webView.post(runnable)
        }
    }

    private var currentUrl: String? = null
    private var callback: RecaptchaCheckboxCallback? = null
    override fun setCurrentUrl(url: String) {
        currentUrl = url
    }

    fun setCallback(callback: RecaptchaCheckboxCallback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun getVersions(): String {
        // If a put throws, the exception is printed and whatever fields were already set are still
        // returned.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("appVersion", AndroidUtil.getVersionNameShort())
            jsonObject.put("systemVersion", Build.VERSION.RELEASE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun getAppSetting(key: String?): String {
        val jsonObject = JSONObject()
        try {
            //默认传""，一次性返回所有所支持的字段内容，key的值为对应的key字段名字
            if (TextUtils.isEmpty(key) || "greenUpRedDown" == key) {
                jsonObject.put("greenUpRedDown", KernelPrefs.isRedDown())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun getAppSetting(): String {
        return getAppSetting(null)
    }

    @JavascriptInterface
    fun getLicense(): String? {
        return KernelPrefs.getLicense()
    }

    @JavascriptInterface
    fun getEdition(): String? {
        return Volatiles.getEdition()
    }

    @JavascriptInterface
    fun getLocation(): String? {
        return Volatiles.getLocation()
    }

    @JavascriptInterface
    fun getRegion(): String? {
        return Volatiles.getRegion()
    }

    @JavascriptInterface
    fun getVersion(): String {
        return AndroidUtil.getVersionCode().toString()
    }

    /**
     * Debug mode bypasses the check; otherwise both the recorded URL and the URL actually shown
     * must pass, so a page navigated elsewhere after setCurrentUrl fails.
     */
    private val isSafeUrl: Boolean
        get() = Volatiles.isDebugMode() || (UriConfigs.isSafeUrl(currentUrl) && UriConfigs.isSafeUrl(loadedUrl()))

    /**
     * WebView.getUrl must be read on the main thread, so from the bridge thread a read is posted
     * to the main looper and the caller blocks on the latch until it finishes.
     */
    private fun loadedUrl(): String? {
        val view = webView ?: return null
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return view.url
        }
        val url = AtomicReference<String?>()
        val latch = CountDownLatch(1)
        Handler(Looper.getMainLooper()).post {
            try {
                url.set(view.url)
            } finally {
                // Counting down in finally releases the waiting thread even if getUrl throws.
                latch.countDown()
            }
        }
        latch.await()
        return url.get()
    }

    @JavascriptInterface
    fun isTouristAccount(): Boolean {
        return AccountKernelModel.isTouristAccount()
    }

    @JavascriptInterface
    fun getAccessToken(): String {
        // Unsafe pages get the literal string "unsafe url" instead of the token, so script always
        // receives a string.
        return if (isSafeUrl) {
            AccountKernelModel.getAccessToken()
        } else {
            "unsafe url"
        }
    }

    @JavascriptInterface
    fun getTradeToken(): String? {
        return if (isSafeUrl) {
            KernelService.getTradeService().tradeAuthHeaderString
        } else {
            "unsafe url"
        }
    }

    @JavascriptInterface
    fun getDeviceID(): String {
        return AndroidUtil.getDeviceId()
    }

    @JavascriptInterface
    fun getInviteCode(): String {
        return AccountKernelModel.getInviteCode()
    }

    private var needRefreshAccessToken = false

    @JavascriptInterface
    fun securityCheck(json: String?) {
        // Unsafe pages and empty payloads are ignored without any reply to the page.
        if (!isSafeUrl || TextUtils.isEmpty(json)) {
            return
        }
        val succeed = TrustController.onSecurityCheckComplete(currentUrl, json)
        if (succeed) {
            // On success, the host activity, not this dialog, is finished with RESULT_OK.
            runOnUiThread {
                activity!!.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    // 3: not logged in, 1: tourist, 2: third-party account not bound, 0: normal
    @JavascriptInterface
    fun getUserStatus(): Int {
        // Checks run in order, so a user who is not logged in gets 3 even if a tourist flag is
        // also set.
        return if (!AccountKernelModel.isLogIn()) 3 else if (AccountKernelModel.isTouristAccount()) 1 else if (AccountKernelModel.isNotBindThirdPartyAccount()) 2 else 0
    }

    @JavascriptInterface
    fun openUrlBySystemBrowser(url: String?) {
        Navigations.startAppBrowser(activity, url)
    }

    @JavascriptInterface
    fun quit() {
        if (activity != null) {
            // This finishes the hosting activity, which also removes the dialog with it.
            runOnUiThread(Runnable { activity.finish() })
        }
    }

    @JavascriptInterface
    fun clearCookiesAndCache() {
        if (activity == null || webView == null) {
            return
        }
        runOnUiThread(Runnable { com.quaroza.kernel.utils.clearCookiesAndCache(activity, webView) })
    }

    @JavascriptInterface
    fun getReCaptchaParam(): String { //light , dark
        // Theme index 2 maps to "light", and every other index maps to "dark".
        val theme = if (ThemeManager.getCurrentThemeIndex() == 2) "light" else "dark"
        val lang = LanguageUtil.getAppLanguage()
        val sitekey = KernelService.getAndroidService().getRecaptchaWebSiteKey()
        val action = this.action
        // Returns JSON built from the site key, the action given at construction, the theme and
        // the app language.
        return RecaptchaCheckboxParam(sitekey, action, theme, lang).toJson()
    }

    @JavascriptInterface
    fun onReCaptchaResult(result: String?) {
        L.d("onReCaptchaResult result: $result")
        val r = RecaptchaCheckboxResult.fromJson(result)
        // The parsed result reaches the page's caller only through the callback; with no callback,
        // it is dropped after logging.
        if (callback != null) {
            callback!!.onReCaptchaResult(r)
        }
    }

    @JavascriptInterface
    fun resizeWebview() {
        // The height is fixed at 490dp, converted to pixels for the current screen density.
        runOnUiThread(Runnable { ViewUtil.setViewHeight(webView, DensityUtil.dp2px(490f)) })
    }

    @JavascriptInterface
    fun debug(content: String?) {
        L.d("TigerBridge debug: $content")
    }

}
