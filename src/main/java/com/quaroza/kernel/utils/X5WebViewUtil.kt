/*
 * Collects WebView helpers: clearing cookies, cache and history; loading an HTML string; calling a
 * JavaScript function on a window object; and init. init applies one set of settings and appends
 * an app-specific user agent suffix. WebViewPreLoad calls init in its constructor and then
 * switches JavaScript off again.
 */
package com.quaroza.kernel.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import base.stock.tools.L
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelService

/**
 * WebView工具类
 */
/**
 * 清除cookies和所有相关缓存
 */
fun clearCookiesAndCache(context: Context, webView: WebView) {
    // Passing null means no callback for the result. flush then writes the removal to persistent
    // storage.
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
    // true also deletes the disk cache files, not only the in-memory cache.
    webView.clearCache(true)
    webView.clearHistory()
}

/**
 * 加载Html内容
 */
fun loadHtml(webView: WebView, content: String?) {
    // Null or empty content returns early, so the !! below cannot fail. The null base URL means
    // relative links in the content have no base to resolve against.
    if (TextUtils.isEmpty(content)) {
        return
    }
    webView.loadDataWithBaseURL(null, content!!, "text/html", "utf-8", null)
}

/**
 * 执行JS代码
 */
fun callJsCode(webView: WebView?, jsInterface: String, jsFunction: String) {
    if (webView == null) {
        return
    }
    // Posted to the view's thread. The call is wrapped in try/catch, so a missing interface or
    // function fails silently inside the page. For example, jsInterface "app" and jsFunction
    // "close()" give javascript:try{window.app.close()} catch (error) {}, so jsFunction must
    // include its own parentheses and arguments.
    webView.post {
        val js = "javascript:try{window." + jsInterface + "." +
                jsFunction + "} catch (error) {" +
                "}"
        webView.loadUrl(js)
    }
}

/**
 * 初始化WebView
 */
fun WebView.init() {
    isClickable = true
    val webSetting: WebSettings = this.settings
    webSetting.javaScriptEnabled = true
    webSetting.javaScriptCanOpenWindowsAutomatically = true
    webSetting.allowFileAccess = true
    webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
    webSetting.setSupportZoom(false)
    webSetting.builtInZoomControls = true
    webSetting.useWideViewPort = true
    webSetting.loadWithOverviewMode = true
    webSetting.setSupportMultipleWindows(false)
    webSetting.domStorageEnabled = true
    webSetting.setGeolocationEnabled(true)
    // Overridden to false further down, so the effective setting lets media play without a
    // gesture.
    webSetting.setMediaPlaybackRequiresUserGesture(true)
    webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
    webSetting.cacheMode = WebSettings.LOAD_DEFAULT
    webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    // Result shape: <default UA> quaroza/<version> (Android/<release>;<brand model>;<app
    // name>); without brand info only (Android/<release>).
    val ua = this.settings.userAgentString
    val osVersion = "Android/" + Build.VERSION.RELEASE
    val otherInfo = AndroidUtil.getDeviceBrandAndModel()
    webSetting.userAgentString = ua + " " + "quaroza/" + AndroidUtil.getVersionName() + " (" + osVersion +
            (if (TextUtils.isEmpty(otherInfo)) "" else ";" + otherInfo + ";" + KernelService.getAndroidService().appName) + ")"
    L.codeWithLogcat("webSetting.userAgentString:" + webSetting.userAgentString)
    webSetting.setMediaPlaybackRequiresUserGesture(false)
    webSetting.setDatabaseEnabled(true)
    if (Volatiles.isDebugMode()) {
        // This static call enables remote debugging for every WebView in the process, and only in
        // debug builds.
        WebView.setWebContentsDebuggingEnabled(true)
    }
}
