package com.norvafen.roro.view.activity.authentication

import android.content.Intent
import android.net.Uri
import android.view.View
import com.norvafen.roro.databinding.DialogSignatureViewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import java.io.File

/**
 * The signature pad of OptionSignatureActivity for the SDK's signatures
 * (IOpenNavigations.openSignatureCaptureActivityV4): posting writes the picture to the cache and
 * returns RESULT_OK with its Uri as the data, which the caller uploads.
 */
class SignatureCaptureActivity :
    AppBaseActivity<DialogSignatureViewBinding>(DialogSignatureViewBinding::inflate) {

    override fun onInit() {
    }

    override fun initView() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnAgainSignature.setOnClickListener {
            binding.signatureView.clear()
            binding.btnPost.isEnabled = false
            binding.tvTips.visibility = View.VISIBLE
        }
        binding.btnPost.setOnClickListener {
            val file = File(cacheDir, "signature.png")
            binding.signatureView.saveBitmap(file)
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        }
        binding.signatureView.setOnDrawListener {
            binding.tvTips.visibility = View.GONE
            binding.btnPost.isEnabled = true
        }
    }
}
