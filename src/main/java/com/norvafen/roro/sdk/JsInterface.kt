/*
 * Forwards calls from page JavaScript to native code: each @JavascriptInterface method passes
 * straight on to the matching jsInterfaceListener callback, and the JsInterface function is where
 * that listener is set.
 */
package com.norvafen.roro.sdk

import android.webkit.JavascriptInterface

interface JsInterface {
    val TAG: String?
    fun JsInterface(listener: JsInterfaceListener?) {
        jsInterfaceListener = listener
    }
    interface JsInterfaceListener {
        fun onLoad()
        fun onOpenWindows()
        fun onCloseWindows()
        fun onUnReadMessageCount(count: Int)
        fun onReady()
    }
    /**
     * Must be non-null before the page calls any bridge method, because each method forwards
     * through a !! dereference.
     */
    var jsInterfaceListener: JsInterfaceListener?

    @JavascriptInterface
    fun onLoad() {
        jsInterfaceListener!!.onLoad()
    }

    @JavascriptInterface
    fun openWindows() {
        jsInterfaceListener!!.onOpenWindows()
    }

    @JavascriptInterface
    fun closeWindows() {
        jsInterfaceListener!!.onCloseWindows()
    }

    @JavascriptInterface
    fun unReadMessageCount(count: Int) {
        jsInterfaceListener!!.onUnReadMessageCount(count)
    }

    @JavascriptInterface
    fun onReady() {
        jsInterfaceListener!!.onReady()
    }
}
