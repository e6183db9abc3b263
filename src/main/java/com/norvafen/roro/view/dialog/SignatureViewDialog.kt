/*
 * Shows a full-width, half-height panel at the bottom of the screen for drawing a signature.
 * Drawing enables the post button and hides the tip, and the redo button clears the drawing and
 * reverses both. The post button writes the drawing as a bitmap file to the path given to
 * setBitmapSavePath, then calls the finished listener. The listener receives no data, so the
 * caller reads the file at that path.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogSignatureViewBinding
import com.norvafen.roro.view.dialog.base.BaseDialog
import java.io.File

class SignatureViewDialog : BaseDialog() {

    private lateinit var bindind: DialogSignatureViewBinding
    private var callback: (() -> Unit)? = null
    private var savePath: String? = null

    override fun onInit() {
        bindind = DialogSignatureViewBinding.inflate(layoutInflater)
        mWidth = Resources.getSystem().displayMetrics.widthPixels
        // This is half the display height, so 2000 px gives 1000.
        mHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.5).toInt()
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindind.btnBack.setOnClickListener {
            dialog?.dismiss()
        }
        bindind.btnAgainSignature.setOnClickListener {
            bindind.signatureView.clear()
            bindind.btnPost.isEnabled = false
            bindind.tvTips.visibility = View.VISIBLE
        }
        bindind.btnPost.setOnClickListener {
            // Without a save path nothing is written and the listener is not called, but the
            // dialog still closes.
            savePath?.let {
                bindind.signatureView.saveBitmap(File(it))
                callback?.invoke()
            }
            dialog?.dismiss()
        }
        // Any drawing re-enables post after a redo has cleared and disabled it.
        bindind.signatureView.setOnDrawListener {
            bindind.tvTips.visibility = View.GONE
            bindind.btnPost.isEnabled = true
        }
    }

    fun setBitmapSavePath(path: String) {
        this.savePath = path
    }

    fun setOnSignatureFinishedListener(listener: () -> Unit) {
        this.callback = listener
    }

    interface OnSignatureFinishedListener {

        fun onFinished(bitmap: Bitmap)
    }

}
