/*
 * Opens a non-cancelable, transparent dialog hosting a WebView that loads the reCAPTCHA checkbox
 * page with the account auth header. A CaptchaTigerBridge is exposed to the page as the JavaScript
 * object "TigerBridge". It carries the action and the callback, so the page can fetch its
 * parameters and report results. The dialog is returned already showing.
 */
package com.quaroza.stock.ui.dialogs

import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import base.stock.app.BasicActivity
import base.stock.tools.L
import base.stock.widget.dialog.CommonDialog
import base.stock.widget.dialog.CustomDialog

import com.quaroza.common.ui.R
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.init

class CaptchaDialogs {
    companion object {
        @JvmStatic
        fun showRecaptchaCheckbox(activity: BasicActivity, action: String?, callback: RecaptchaCheckboxCallback?): CustomDialog {
            val view: View = CommonDialog.Builder(activity).inflate(R.layout.dialog_recaptcha_checkbox)
            val webView = view.findViewById<WebView>(R.id.web_view)
            val closeBtn = view.findViewById<ImageView>(R.id.btn_cancel)
            webView.init()

            // The bridge's current URL is set to the URL being loaded, so its safe-URL check
            // compares the same address against the WebView's live URL.
            val tigerBridge = CaptchaTigerBridge(activity, webView, action)
            tigerBridge.setCurrentUrl(WebApi.URL_RECAPTCHA_CHECKBOX)
            tigerBridge.setCallback(callback)
            // The interface is added before loadUrl, because injected objects become visible to
            // the page only on the next load.
            webView.addJavascriptInterface(tigerBridge, "TigerBridge")
            webView.loadUrl(WebApi.URL_RECAPTCHA_CHECKBOX, AccountKernelModel.getAuthHeader())
            L.codeWithLogcat("CaptchaTigerBridge:" + WebApi.URL_RECAPTCHA_CHECKBOX)

            val dialog = CustomDialog(activity, view, false, R.style.DialogTheme_Transparent, true, true)
            // Back and outside taps cannot close it, so the close button or code must dismiss it.
            dialog.setCancelable(false)
            closeBtn.setOnClickListener { dialog.dismiss() }
            // onClose runs on every dismissal, whether from the close button or from code.
            dialog.setOnDismissListener { callback?.onClose() }
            dialog.show()
            return dialog
        }
    }
}
