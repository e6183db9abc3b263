/*
 * Shows a centered upgrade prompt whose main button and text link both open the official website
 * in an external viewer, choosing the production or test address. The back key is consumed and
 * outside taps are ignored. With force set the close icon is hidden as well, so the prompt can
 * only be left by opening the site. The force flag lives in the fragment arguments and is re-read
 * through a getter on each use. onInit inflates the binding and reads the installed version code
 * before getLayoutView hands back the inflated root.
 */
package com.norvafen.roro.view.dialog

import android.app.DownloadManager
import android.content.Context.DOWNLOAD_SERVICE
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogForceUpgradeBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.MainViewModel
import com.torteren.lib_api.result.CheckUpdateResult

class ForceUpgradeDialog() : BaseDialog() {

    // Kept in the arguments, so a dialog recreated through the no-argument constructor stays forced.
    constructor(force: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("force", force) }
    }

    /**
     * A missing arguments bundle or a missing key both read as false, so the no-argument
     * constructor gives a closable dialog.
     */
    private val force get() = arguments?.getBoolean("force") == true

    private lateinit var binding: DialogForceUpgradeBinding
    /**
     * viewModels() scopes this MainViewModel to the dialog fragment, so it is a separate instance
     * from any the activity holds.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onInit() {
        binding = DialogForceUpgradeBinding.inflate(layoutInflater)
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog?.setCanceledOnTouchOutside(false)

        getVersionCode()
        setKeyListener()
    }

    /**
     * Stays -1 until getVersionCode runs in onInit.
     */
    private var versionCode = -1

    /**
     * From API 28 on it reads longVersionCode and truncates it to Int; older releases use the
     * deprecated versionCode field. Any exception, such as one from a missing context or package
     * info, stores 1 instead.
     */
    private fun getVersionCode() {
        versionCode = try {
            val packageManager = this.context?.packageManager
            val packageInfo = packageManager?.getPackageInfo(this.context!!.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28)
                packageInfo!!.longVersionCode.toInt() else packageInfo!!.versionCode
        } catch (e: Exception) {
            1
        }
    }

    private fun setKeyListener() {
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // cancels the dialog. Every other key returns false and is handled normally.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewClick()

    }

    private fun initViewClick() {
        // Both the text link and the main button go to the website instead of starting an in-app
        // download.
        binding.tvOfficialWebDownload.setOnClickListener {
            officialWebDownload()
        }

        binding.btnDownload.setOnClickListener {
            officialWebDownload()
        }
        // The close listener below is still attached, but a GONE view can't be tapped, so a forced
        // dialog has no close control.
        if (force){
            binding.imgClose.visibility = View.GONE
        }
        binding.imgClose.setOnClickListener {
            dialog?.dismiss()
        }
    }


    private fun download() {
        ////获取下载信息,做是否是最新版本校验
        viewModel.checkUpdate("V1.3.0")
        val liveData: MutableLiveData<CheckUpdateResult> = viewModel.checkUpdateResultMutableLiveData
        liveData.observe(this, Observer {
            if (it == null) return@Observer
            if (it.data.versionCode == versionCode) {
                val tips = getString(R.string.later_version_tips)
                LogD(this,tips)
                showTips(getString(R.string.latest_version_tips))
                return@Observer
            } else if (it.data.versionCode < versionCode) {
                LogD(this,"服务器版本低于当前版本，无需更新!")
                val tips = getString(R.string.later_version_tips)
                showTips(tips)
                return@Observer
            }
            val url = it.data.url
            download(url)
        })
    }


    private fun download(url: String) {
        val downloadManager: DownloadManager = context?.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        var request = DownloadManager.Request(Uri.parse(url))
        // 表示下载的网络类型，可以多个，通过 | 来连接
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setAllowedOverRoaming(false)
        // 显示通知栏，完成时显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // 设置下载内容的类型
        request.setMimeType("application/vnd.android.package-archive")
        // 设置是否在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true)
        //使用DownloadManager下载
        downloadManager.enqueue(request)
        val downloadStartTips = getString(R.string.download_started_tips)
        Toast.makeText(context, downloadStartTips, Toast.LENGTH_LONG).show()

    }

    /**
     * Builds an ACTION_VIEW intent for one of two fixed site addresses, selected by
     * MyApplication.isProd(). startActivity throws ActivityNotFoundException if no installed app
     * can handle the URI.
     */
    private fun officialWebDownload() {
        val action = Intent.ACTION_VIEW
        val uri =
            if (MyApplication.isProd()) Uri.parse("https://official-site.example/") else Uri.parse("https://test-site.example:9087/")
        val intent = Intent(action, uri)
        startActivity(intent)
    }

}
