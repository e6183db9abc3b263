/*
 * Preloads HTTPS pages one at a time in a single shared WebView built on the application context.
 * load drops URLs that were seen before or are not https. On the main thread it then queues the
 * rest on the existing view, or creates the view once the app is resumed. The head of the queue is
 * the page being loaded: onPageFinished removes it and loads the next one after 100 ms. When the
 * queue empties, the shared reference is cleared so that the next load builds a new view.
 */
package com.quaroza.kernel.utils

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import base.stock.data.config.UriConfigs
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.component.ApplicationUtils
import base.stock.widget.WebViewFix_LOLLIPOP
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.UIThreadExecutor

internal class WebViewPreLoad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.webViewStyle) : WebView(WebViewFix_LOLLIPOP.getFixedContext(context)
        , attrs, defStyleAttr) {

    /**
     * Pending URLs. The first entry is the page currently loading, and it stays in the deque until
     * that page finishes.
     */
    private val urlList = ArrayDeque<String>()

    /**
     * A load starts only when the queue was empty, because otherwise onPageFinished will reach the
     * new URLs later. For example, queue [a] plus [b, c] gives [a, b, c] with no new load. urls
     * must be non-empty because first() throws otherwise, and load only passes non-empty lists.
     */
    private fun addUrls(urls: List<String>) {
        if (urlList.size == 0) {
            doLoadUrl(urls.first())
        }
        urlList.addAll(urls)
    }

    private fun doLoadUrl(url: String) {
        L.d("WebViewPreLoad", "doLoadUrl:$url")
        L.code("WebViewPreLoad $url")

        // URLs that pass isSafeUrl get the language, theme and edition parameters plus the auth
        // header. Any other URL loads unchanged with no extra headers.
        if (UriConfigs.isSafeUrl(url)) {
            val newUrl = UriConfigs.appendNecessaryParam(url, LanguageUtil.getAppLanguageAsRequestParamsH5(),
                    KernelService.getAndroidService().currentThemeIndex,
                    KernelPrefs.getEdition())

            loadUrl(newUrl, AccountKernelModel.getAuthHeader())
        } else {
            loadUrl(url)
        }
    }

    init {
        this.init()

        // Turns off the JavaScript that init() enables.
        settings.javaScriptEnabled = false
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                L.d("WebViewPreLoad", "onPageFinished:$url, progress:$progress")

                // Finish events that arrive while nothing is queued are ignored, so removeFirst
                // never runs on an empty deque.
                if (urlList.isEmpty()) {
                    return
                }

                urlList.removeFirst()

                if (urlList.isEmpty()) {
                    // Releases the companion's reference, so the next load creates a fresh view.
                    webview = null
                } else {
                    UIThreadExecutor.uiThreadHandler.postDelayed({
                        // Checked again because the queue can change during the 100 ms delay.
                        if (!urlList.isEmpty()) {
                            doLoadUrl(urlList.first())
                        }
                    }, 100)
                }
            }
        }
    }

    companion object {
        private var webview: WebViewPreLoad? = null

        /**
         * Never cleared, so each URL is queued at most once per process, even across recreated
         * views.
         */
        private val loadedURLMap = HashSet<String>()

        fun load(context: Context, urls: List<String>) {
            val unLoadedUrls = urls.filter {
                !loadedURLMap.contains(it) && it.startsWith("https://")
            }
            if (unLoadedUrls.isEmpty()) {
                return
            }
            UIThreadExecutor.runOnMainThread({
                // Creation waits until the app is resumed. webview is checked again inside the
                // callback because an earlier queued callback may have created it by then.
                if(webview == null){
                    ApplicationUtils.postOnAppResumed {
                        if(webview == null){
                            try{
                                // If construction throws, the error is logged, and these URLs are
                                // neither queued nor marked as loaded, so a later load can retry
                                // them.
                                webview = WebViewPreLoad(context.applicationContext)
                            }catch (ignore : Throwable){
                                CrashlyticUtil.log(ignore)
                            }


                        }
                        if (webview == null) {
                            return@postOnAppResumed
                        }
                        webview!!.addUrls(unLoadedUrls)
                        loadedURLMap.addAll(unLoadedUrls)
                    }
                }else{
                    webview!!.addUrls(unLoadedUrls)
                    loadedURLMap.addAll(unLoadedUrls)
                }
            })
        }
    }
}
