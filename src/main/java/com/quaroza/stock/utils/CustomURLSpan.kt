/*
 * Link span that paints its text in the theme's link colour with no underline. On click, it first
 * passes the URL and the span's content text to an optional listener. Only when no listener is
 * set, or the listener returns false, does Navigations.handleInnerUrlLoading open the URL with the
 * open-in-browser extra.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.navigations.Navigations

class CustomURLSpan(val context: Context, url: String?) : URLSpan(url) {
    interface OnUrlClickListener {
        /**
         * Returning true marks the click as handled and skips the default navigation.
         */
        fun onUrlClick(widget: View?, url: String?, content: String?): Boolean
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color =
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorLink)
        ds.isUnderlineText = false
    }

    var content: String? = ""

    override fun onClick(widget: View) {
        if (onUrlClickListener != null && onUrlClickListener!!.onUrlClick(
                widget,
                url,
                content
            )
        ) return
        Navigations.handleInnerUrlLoading(
            url, context,
            Navigations.InnerUrlLoadingExtra.openInBrowser()
        )
    }

    var onUrlClickListener: OnUrlClickListener? = null
}
