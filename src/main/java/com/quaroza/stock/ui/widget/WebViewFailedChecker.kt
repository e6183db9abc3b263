/*
 * Follows one WebView load at a time. onStart records the URL, and onComplete for that URL sends a
 * load-time impression. onFailed for that URL shows the failed page over parentView, once until it
 * is hidden. hideFailedPage removes the overlay only if no error has occurred since the last
 * onStart.
 */
package com.quaroza.stock.ui.widget

import android.view.ViewGroup
import android.webkit.WebView

import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils

class WebViewFailedChecker(private val parentView: ViewGroup, private val webView: WebView,
                           private val isNetWorkDetect: Boolean, private val onRefresh: () -> Unit) {

    private var url: String? = null
    private var hasError = false
    /**
     * The clock starts at construction, not at onStart, and is zeroed after the first report, so
     * only one load per instance is tracked.
     */
    private var timeStampMs: Long = System.currentTimeMillis()
    var isShowError = false

    fun onStart(url: String) {
        this.url = url
        hasError = false
    }

    fun hideFailedPage() {
        if (!hasError && isShowError) {
            isShowError = false
            FailedWebView.hide(parentView)
        }
    }

    fun onComplete(url: String) {
        if (this.url == url) {
            trackEvent()
            // Clearing the URL makes any later callbacks for it be ignored until the next onStart.
            this.url = null
        }
    }

    private fun trackEvent() {
        if (timeStampMs != 0L) {
            val event = ImpressionExposure("内部浏览器", "webview")
            event.setParams(mapOf("loadUrl" to url, "loadTime" to (System.currentTimeMillis() - timeStampMs),"preLoad" to true))
            TrackUtils.onImpressionExposure(event)
            timeStampMs = 0
        }
    }

    fun onFailed(url: String) {
        // The case-insensitive "http" prefix also matches https URLs, while other schemes never
        // show the page.
        if (this.url == url && url.startsWith("http", true)) {
            showErrorPage()
        }
    }

    private fun showErrorPage() {
        hasError = true
        if (isShowError) {
            return
        }
        isShowError = true
        FailedWebView.show(parentView, url, isNetWorkDetect, onRefresh)
    }
}
