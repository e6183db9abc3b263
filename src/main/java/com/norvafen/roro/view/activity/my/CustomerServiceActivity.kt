/*
 * Shows a customer-service chat web page in a WebView, then passes it the active user's details
 * and opens the chat window. initView loads the page and posts two delayed tasks on the root view.
 * After 2 s, the user record is read, packed into LoginInfo, turned into JSON by Gson and handed
 * to a page JavaScript function. After 10 s, the wait dialog is closed if the page has not
 * finished loading. File picks requested by the page go through onShowFileChooser, which stores
 * the callback in uploadMessageAboveL, and onActivityResult, which answers and clears it.
 */
package com.norvafen.roro.view.activity.my

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityCustomerServicesBinding
import com.norvafen.roro.md5.MD5Util
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_common.util.SPUtils

/**
 * Customer service chat page hosted in a WebView.
 */
class CustomerServiceActivity :
    AppBaseActivity<ActivityCustomerServicesBinding>(ActivityCustomerServicesBinding::inflate) {



    /**
     * Gson serializes this into the JSON object passed to ssqSetLoginInfo, so the property names
     * become the JSON keys the page receives.
     */
    class LoginInfo(val userId: String,
                    val name: String,
                    val language: String,
                    val phone: String)

    /**
     * Pending file-chooser callback from the page; set in onShowFileChooser and answered once,
     * then cleared, in onActivityResult.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null


    override fun onInit() {
        checkPermission()
    }

    private fun checkPermission() {
        // Request the storage write permission if it is not granted yet.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0)
        }
    }

    override fun initView() {
        WaitDialog.show(getString(R.string.loading_tips))

        // Fallback close after 10 s; onPageFinished normally dismisses the dialog earlier.
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 10000)

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true // 开启file协议
        webSettings.useWideViewPort = true

        binding.imgBack.setOnClickListener {
            finish()
        }


        binding.webView.loadUrl("https://chat.ssrchat.com/service/YOUR_PROJECT_ID")

        // Pass the logged-in user to the chat page once it has had time to load
        binding.root.postDelayed({
            // The 2 s wait is fixed and not tied to onPageFinished, so the two JavaScript calls
            // below only take effect if the page has defined them by then.
            val user = MyApplication.getDataBase().userInfoDao().getActiveUser()

            // userId is sent only as its MD5Util hash, and the name is built as nickname plus user
            // name in brackets, e.g. "nick(user1)".
            val userInfo = LoginInfo(
                MD5Util.md5(user.userId),
                user.nickName + "(" + user.userName + ")",
                getLanguage(),
                SPUtils.getInstance().getString("mobilePhone")
            )

            binding.webView.loadUrl(
                "javascript:ssqSetLoginInfo(${Gson().toJson(userInfo)})"
            )
            // Runs after the login call in the same task, so the chat opens with the user already
            // set.
            binding.webView.loadUrl("javaScript:window.ssq.push('chatOpen')")
        }, 2000)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                WaitDialog.dismiss()
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true below tells the WebView that the result will be delivered later
                // through this stored callback.
                uploadMessageAboveL = filePathCallback
                var i = fileChooserParams?.createIntent()
                i?.type = "*/*"
                i?.addCategory(Intent.CATEGORY_OPENABLE)
                i?.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                // Request code 99999 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 99999)
                return true
            }
        }
    }

    /**
     * Maps the stored language tag. A tag containing TW or HK gives "zh-Hant" (checked first), one
     * containing CN gives "zh-Hans", and anything else, including an empty string, gives "en".
     */
    private fun getLanguage(): String {
        val language = SPUtils.getInstance().getString("language")
        return if (language.contains("TW") || language.contains("HK")) {
            "zh-Hant"
        } else if (language.contains("CN")) {
            "zh-Hans"
        } else {
            "en"
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99999) {
            // Stays null on cancel or empty data, which the callback receives as no selection.
            var result: Array<Uri>? = null

            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData

                if (clipData != null) {
                    result = Array(clipData.itemCount) {
                        clipData.getItemAt(it).uri
                    }
                }

                // When both clip data and a data string are present, the single data-string URI
                // replaces the clip list.
                if (dataString != null) {
                    result = arrayOf(Uri.parse(dataString))
                }
            }

            uploadMessageAboveL?.onReceiveValue(result)
            // Cleared so a later result cannot reach a callback that was already answered.
            uploadMessageAboveL = null

        }
    }

}
