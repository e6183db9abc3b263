/*
 * Crops an image with an embedded UCropFragment and returns the cropped file's URI to the caller.
 * newIntent serializes a CropImageConfig.CropImage to JSON as an extra, and onCreate parses it
 * back. The source URI and aspect settings come from that config. The done button asks the
 * fragment to crop and save. The fragment reports back through loadingProgress and onCropFinish,
 * and a successful crop sets the output URI string under RESULT_CROP_IMG, which getResult reads.
 * Cancel finishes without setting a result.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.io.FileUtil
import base.stock.tools.view.Toasts

import com.quaroza.common.CropImageConfig
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

/**
 * 裁剪文件
 */
class CropImageActivity : BaseStockActivity(), UCropFragmentCallback, View.OnClickListener {

    companion object {
        private const val TAG = "CropImageActivity"
        private const val INTENT_CONFIG = "config"
        const val RESULT_CROP_IMG = "crop_img"

        @JvmStatic
        fun newIntent(context: Context, config: CropImageConfig.CropImage?): Intent {
            // A null config puts a null extra. onCreate then reads no config, and no crop fragment
            // is ever created.
            return Intent(context, CropImageActivity::class.java)
                .putExtra(INTENT_CONFIG, if (config == null) null else GsonHelper.toJson(config))
        }

        /**
         * 获取结果
         */
        @JvmStatic
        fun getResult(data: Intent?): String? {
            return data?.getStringExtra(RESULT_CROP_IMG)
        }
    }

    private lateinit var vCancle: View
    private lateinit var vDone: View
    private var cropImageConfig: CropImageConfig.CropImage? = null

    private lateinit var fragment: UCropFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        // The config travels as a JSON string, so it is parsed with the same GsonHelper class that
        // newIntent used to write it.
        cropImageConfig = intent.getStringExtra(INTENT_CONFIG)?.let { GsonHelper.fromJson(it, CropImageConfig.CropImage::class.java) }

        setContentView(R.layout.activity_tgr_crop_image)
        bindView()
        setListener()
        // This runs after setContentView because the fragment is placed into content_container
        // from that layout.
        initCropImage(cropImageConfig?.uriString, cropImageConfig?.config)
    }

    override fun isInstallExitSlider(): Boolean = false

    private fun setListener() {
        vCancle.setOnClickListener(this)
        vDone.setOnClickListener(this)
    }

    private fun bindView() {
        vCancle = findViewById(R.id.cancel)
        vDone = findViewById(R.id.done)
        progressBar = findViewById(R.id.progress_container)
    }

    private fun initCropImage(path: String?, config: CropImageConfig?) {
        // Returning here leaves fragment uninitialized. onClick checks for this before using it.
        if (path == null) return
        val sourceUri = Uri.parse(path)
        val options = UCrop.Options()

        // Both aspect values must be positive to lock the ratio. For example, 16 and 9 fix a 16:9
        // frame, while 0 or a negative value on either side falls back to free-style cropping.
        if (config != null && config.aspectX > 0 && config.aspectY > 0) {
            options.withAspectRatio(config.aspectX, config.aspectY)
        } else {
            options.setFreeStyleCropEnabled(true)
        }
        options.setAllowedGestures(1, 0, 1) // UCropActivity.SCALE, NONE, SCALE

        options.setHideBottomControls(true)
        // Each crop writes to a newly created temp jpeg file, whose path becomes the output URI.
        val destinationUri = Uri.parse(FileUtil.createPublicTempFile("jpeg").absolutePath)

        // The options bundle is copied into a new Bundle before the input and output URIs are
        // added to it.
        fragment = UCropFragment.newInstance(Bundle(options.optionBundle).apply {
            putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri)
            putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri)
        })
        fragment.setCallback(this)

        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, fragment)
            .commitAllowingStateLoss()
    }


    override fun loadingProgress(showLoader: Boolean) {
        L.d(TAG, "#loadingProgress=$showLoader")
        if (showLoader) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        L.d(TAG, "#onCropFinish")
        // A null result or a non-OK code shows an error toast and keeps the activity open, so the
        // user can retry or cancel.
        if (result != null && result.mResultCode == RESULT_OK) {
            // If the extra is missing or is not a Uri, the result still returns RESULT_OK but with
            // a null string.
            val uri = result.mResultData.getParcelableExtra<Parcelable>(UCrop.EXTRA_OUTPUT_URI) as? Uri
            setResult(
                RESULT_OK,
                Intent().putExtra(RESULT_CROP_IMG, uri?.toString())
            )
            finish()
        } else {
            val throwable =  result?.mResultData?.getSerializableExtra(UCrop.EXTRA_ERROR) as? Throwable
            Toasts.show("${ResourceUtil.getString(R.string.common_failed_to_crop_image)}(${throwable?.message})")
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.cancel -> {
                finish()
            }
            R.id.done -> {
                // Without a source path no fragment exists, and the done button then does nothing.
                if (::fragment.isInitialized) fragment.cropAndSaveImage()
            }
        }
    }
}
