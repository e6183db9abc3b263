/*
 * Lets the user draw a signature and, on posting, saves it as a bitmap to the file path given in
 * the "path" extra. It then returns result code 0 with "result" = true.
 */
package com.norvafen.roro.view.activity.authentication

import android.content.Intent
import android.view.View
import com.norvafen.roro.databinding.DialogSignatureViewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import java.io.File

class OptionSignatureActivity :
    AppBaseActivity<DialogSignatureViewBinding>(DialogSignatureViewBinding::inflate) {

    private var savePath: String? = null

    override fun onInit() {
        savePath = intent.getStringExtra("path")
    }

    override fun initView() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnAgainSignature.setOnClickListener {
            binding.signatureView.clear()
            // Posting stays disabled after clearing until the draw listener reports a new stroke.
            binding.btnPost.isEnabled = false
            binding.tvTips.visibility = View.VISIBLE
        }
        binding.btnPost.setOnClickListener {
            // With no path given, the post button does nothing and the activity stays open.
            savePath?.let {
                binding.signatureView.saveBitmap(File(it))
                val intent = Intent()
                intent.putExtra("result", true)
                setResult(0, intent)
                finish()
            }
        }
        binding.signatureView.setOnDrawListener {
            binding.tvTips.visibility = View.GONE
            binding.btnPost.isEnabled = true
        }
    }

}
