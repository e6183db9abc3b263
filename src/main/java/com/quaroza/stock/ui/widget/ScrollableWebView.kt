/*
 * A WebView that reports every scroll-offset change to an optional listener and can report its
 * maximum vertical scroll offset. The context is passed through
 * WebViewFix_LOLLIPOP.getFixedContext before it reaches the WebView constructor.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import base.stock.widget.WebViewFix_LOLLIPOP

class ScrollableWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(WebViewFix_LOLLIPOP.getFixedContext(context), attrs, defStyleAttr) {


    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        if (onScrollChangeListener != null) {
            val listener = onScrollChangeListener
            listener!!.onWebViewScrollChange(left, top, oldLeft, oldTop)
        }
    }

    interface OnScrollChangeListener {
        fun onWebViewScrollChange(left: Int, top: Int, oldLeft: Int, oldTop: Int)
    }

    var onScrollChangeListener: OnScrollChangeListener? = null

    /**
     * The result is content height minus visible height, so 3000 minus 800 gives 2200.
     */
    fun getScrollRange(): Int {
        return this.computeVerticalScrollRange() - this.computeVerticalScrollExtent()
    }

}
