/*
 * Shows a PDF inside the browser screen and lets the user download it, rotate the screen, or
 * leave. newIntent stores two URLs: the web-reader address that the page loads, and the decoded
 * raw PDF address. onCreate reads that raw address for downloading. Tapping the right icon asks
 * for storage permission and then starts FileDownloader with one listener that is reused. That
 * listener drives the progress bar and toasts, and onDestroy hands it back to
 * FileDownloader.remove.
 */
package com.quaroza.stock.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import base.stock.tools.FileDownloader
import base.stock.tools.ResourceUtil
import base.stock.tools.isNotNull
import base.stock.tools.permissions.PermissionsAuth
import base.stock.tools.view.Toasts
import com.quaroza.common.ui.R
import com.quaroza.kernel.api.WebApi
import java.io.File

class PdfWebReader: InnerBrowser() {

    private var vScreenOrientation: ImageButton? = null
    private var pdfUrl: String? = null
    private var onDownloadListener: FileDownloader.OnDownloadListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pdfUrl = intent?.run {
            getStringExtra(INTENT_PDF_URL)
        }
        // The download icon comes from a theme attribute, so it follows the current theme.
        setIconRight2(ResourceUtil.getDrawableResId(this, R.attr.iconPdfDownload))
        vScreenOrientation = findViewById(R.id.screen_orientation)
        vScreenOrientation?.setOnClickListener {
            // Only portrait switches to landscape. Any other value, such as an unspecified start,
            // switches to portrait, so the first tap may land on portrait.
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        progressBar = findViewById(R.id.download_progress)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_pdf_webreader
    }

    override fun onClickIconRight2() {
        super.onClickIconRight2()
        requestPermissionAndDownload()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The icon shows the orientation that the next tap moves to.
        if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == requestedOrientation) {
            vScreenOrientation?.setImageResource(R.drawable.ic_screen_orientation_portrait)
        } else {
            vScreenOrientation?.setImageResource(R.drawable.ic_screen_orientation_landscape)
        }
    }

    override fun onBackPressed() {
        // In landscape, back returns to portrait first, and only a second back leaves the screen.
        if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == requestedOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        else {
            super.onBackPressed()
        }
    }

    private fun requestPermissionAndDownload() {
        // If permission is denied, nothing happens and no message is shown.
        PermissionsAuth.requestStorage(this) { grant, _ ->
            if (grant) {
                download()
            }
        }
    }

    private fun download() {
        // Built once, so repeated taps and the removal in onDestroy all use the same instance.
        if (onDownloadListener == null) {
            onDownloadListener = object: FileDownloader.SimpleOnDownloadListener() {
                override fun onProgress(progressSize: Long, totalSize: Long) {
                    // Each callback returns early while the activity is finishing, so no UI is
                    // touched.
                    if (isFinishing) return
                    // Both sizes are ignored, and the bar is only kept visible.
                    showProgressBar()
                }

                override fun onError(throwable: Throwable?) {
                    if (isFinishing) return
                    hideProgressBar()
                    Toasts.show(R.string.common_download_file_failed)
                }

                override fun onSuccess(url: String?, file: File?) {
                    if (isFinishing) return
                    hideProgressBar()
                    // TextUtils.equals counts two nulls as equal, so a missing pdfUrl with a null
                    // url still shows the toast.
                    if (TextUtils.equals(url, pdfUrl)) {
                        Toasts.showLong("${ResourceUtil.
                                getString(R.string.mobile_comm_common_save_successfully)} ${file?.absolutePath}")
                    }
                }
            }
        }
        // The bar is shown before any progress arrives, so it is visible from the moment of the
        // tap.
        showProgressBar()
        FileDownloader.download(pdfUrl, "application/pdf", this@PdfWebReader.extraTitle(),
                onDownloadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This passes the same URL and listener instance that download used.
        FileDownloader.remove(pdfUrl, onDownloadListener)
    }

    companion object {

        private const val INTENT_PDF_URL = "intent_pdfurl"

        @JvmStatic
        fun newIntent(context: Context, title: String?, pdfUrl: String?, isShare : Boolean?): Intent {
            return Intent(context, PdfWebReader::class.java).also {
                putTitle(it, title)
                putExtra(it, WebApi.getPdfWebReaderUrl(pdfUrl))
                putIntallSlider(it, false)
                putHomeAsUp(it, false)
                // A null isShare defaults to sharing enabled.
                if(isShare.isNotNull()) {
                    putShare(it, isShare!!)
                } else {
                    putShare(it, true)
                }
                // The raw address is stored decoded, so "a%20b.pdf" becomes "a b.pdf". That form
                // is both downloaded and compared in onSuccess.
                it.putExtra(INTENT_PDF_URL, Uri.decode(pdfUrl))
            }
        }
    }

}
