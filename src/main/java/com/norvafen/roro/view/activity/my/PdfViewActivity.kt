/*
 * Shows a report PDF picked by an integer type and a date range, and lets the user save or share
 * it. onInit reads the extras, then initView calls getPdfUrl, which opens a wait dialog with a
 * 20-second timeout and asks the view model for the matching URL. Each URL it receives goes to
 * loadPdf, which stores pdfUrl, quietly saves a copy to the cache directory through downloadPdf,
 * and streams the same URL into the PDF view, whose load callback clears the timeout. The download
 * and share buttons use the pdfUrl and pdfFile that this path fills in.
 */
package com.norvafen.roro.view.activity.my

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.coroutineScope
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityPdfViewBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.utils.FileUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.BillDataViewModel
import com.torteren.lib_api.config.API
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewActivity : AppBaseActivity<ActivityPdfViewBinding>(ActivityPdfViewBinding::inflate) {

    /*** 类型（0基金：FUNDS，1股票：STOCKS，2账户：ACCOUNT）*/
    private var type = 0

    /*** 看板标题*/
    private var title = ""

    /*** 开始时间*/
    private var startDate = ""

    /*** 结束时间*/
    private var endDate = ""

    /*** 货币类型*/
    private var currency = ""

    /*** pdf路径*/
    private var pdfUrl = ""

    /*** pdf文件*/
    private var pdfFile: File? = null

    private val viewModel: BillDataViewModel by viewModels()

    override fun onInit() {
        ImmersionBar.with(this)
            .navigationBarColorInt(Color.BLACK)
            .statusBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null", so these fields are not empty in that case; type keeps 0, the fund report, when
        // its extra is absent.
        title = intent.getStringExtra("title").toString()
        type = intent.getIntExtra("type", type)
        startDate = intent.getStringExtra("startTime").toString()
        endDate = intent.getStringExtra("endTime").toString()
        currency = intent.getStringExtra("currency").toString()
    }

    override fun initView() {
        binding.tvTitle.text = title
        binding.imgDownload.setOnClickListener { downloadPdf() }
        binding.imgShare.setOnClickListener { shareFile() }
        binding.imgBack.setOnClickListener { finish() }
        //获取PDF并显示
        getPdfUrl()

        //动态获取存储权限
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0
        )
    }

    //查询中定时器
    val handler = Handler(Looper.getMainLooper())

    /**
     * 下载pdf
     */
    private fun downloadPdf(showTips: Boolean = true, path: String = "") {
        // The outer catch only sees failures in starting the coroutine; errors from opening the
        // URL or writing the file are caught inside and shown on the main thread.
        try {
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                try {
                    // pdfUrl is empty until loadPdf sets it, so a tap on download before then
                    // throws here and its message is shown as a tip.
                    val url = URL(pdfUrl)
                    //下载路径
                    val filepath = if (path.isNotEmpty()) {
                        path
                    } else {
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    }
                    // The name joins the two dates with the current time in milliseconds, as in
                    // start_end_1700000000000.pdf, so repeated downloads get distinct names.
                    val file = File(
                        "$filepath${File.separator}${startDate}_${endDate}_${System.currentTimeMillis()}.pdf"
                    )
                    val itStream = url.openStream()
                    FileUtils.writeToFile(file, itStream)
                    withContext(Dispatchers.Main) {
                        // Each completed download replaces pdfFile, so sharing always sends the
                        // most recently finished file.
                        pdfFile = file
                        // showTips is false for the silent cache copy made by loadPdf, so only a
                        // button press reports the folder.
                        if(showTips) {
                            showTips(this, "$filepath")

                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        showTips(this@PdfViewActivity, "${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            showTips(this, "${e.message}")
        }
    }

    /**
     * 分享报表
     */
    private fun shareFile() {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // pdfFile stays null until a download has finished, and then no stream is attached.
            intent.putExtra(Intent.EXTRA_STREAM, getPdfUri(pdfFile))
            intent.type = "*/*"
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } catch (e: Exception) {
            showToast("share failed!")
        }
    }

    /**
     * 获取pdf的Uri
     */
    private fun getPdfUri(file: File?): Uri? {
        file?.let {
            // FileProvider throws if the file lies outside the paths configured for this
            // authority, and shareFile turns that into its failure toast.
            return FileProvider.getUriForFile(this, "com.norvafen.roro.fileProvider", file)
        }
        return null
    }

    /**
     * 根据不同类型获取PDF的URL
     */
    private fun getPdfUrl() {
        WaitDialog.show(getString(R.string.loading_tips))
        // Unless something removes this callback within 20000 ms, it hides the dialog and shows
        // the timeout tip; the onLoad callback in loadPdf and onDestroy are what cancel it.
        handler.postDelayed({
            WaitDialog.dismiss()
            showTips(this, getString(R.string.network_timeout_tips))
        }, 20000L)
        // A type other than 0, 1 or 2 requests nothing, leaving only the timeout to close the
        // dialog.
        when (type) {
            0 -> getFundPdfUrl()
            1 -> getStockPdfUrl()
            2 -> getBillPdfUrl()
        }
    }

    /**
     * 获取基金pdf url
     */
    private fun getFundPdfUrl() {
        viewModel.getFundPdfUrl(startDate, endDate, currency)
        // The observer follows this activity's lifecycle, and every value it receives, including
        // one the LiveData already holds, starts another loadPdf.
        viewModel.fundPdfUrlLiveData.observe(this) {
            loadPdf(API.URL_HOST_USER + it.data)
        }
    }

    /**
     * 加载pdf
     */
    private fun loadPdf(urlStr: String) {
        pdfUrl = urlStr
        // The silent cache download fills pdfFile, so share works without the user first pressing
        // download.
        downloadPdf(false, cacheDir.absolutePath)
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            // The viewer reads from its own second connection to the URL, separate from the cache
            // copy started above.
            val url = URL(urlStr)
            // A failed open returns quietly, so the dialog stays up until the 20-second timeout
            // fires.
            val itStream = try { url.openStream() } catch (e: Exception) { return@launch }
            withContext(Dispatchers.Main) {
                binding.pdfView.fromStream(itStream).onLoad {
                    // Removing all callbacks cancels the pending timeout once the document has
                    // loaded.
                    handler.removeCallbacksAndMessages(null)
                    WaitDialog.dismiss()
                }.load()
            }

        }
    }

    override fun onDestroy() {
        // Cancelling first keeps the timeout from touching the dialog or showing a tip after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 获取股票pdf url
     */
    private fun getStockPdfUrl() {
        viewModel.getStockPdfUrl(startDate, endDate, currency)
        viewModel.stockPdfUrlLiveDate.observe(this) {
            // Same flow as the fund report, using the stock request and its LiveData.
            loadPdf(API.URL_HOST_USER + it.data)
        }
    }

    /**
     * 获取账户pdf url
     */
    private fun getBillPdfUrl() {
        viewModel.getBillPdfUrl(startDate, endDate, currency)
        viewModel.billPdfUrlLiveData.observe(this) {
            // Same flow as the fund report, using the account request and its LiveData.
            loadPdf(API.URL_HOST_USER + it.data)
        }
    }
}
