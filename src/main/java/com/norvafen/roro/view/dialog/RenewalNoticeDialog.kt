/*
 * Shows a notice with a tip text, a confirm button and a cancel button, and both buttons close the
 * dialog. Confirm then runs the caller's callback. Callers must set the texts through the setters
 * before the view is created, because onViewCreated reads them only once.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogMarketPermissionsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class RenewalNoticeDialog :
    BaseDialog() {

    private lateinit var binding: DialogMarketPermissionsBinding
    private var onConfirmCallback: (() -> Unit)? = null

    private var btnConfirmBtnVisibility = View.GONE

    private var tips = ""
    private var confirmText = ""

    override fun onInit() {
        binding = DialogMarketPermissionsBinding.inflate(layoutInflater)
        // Width is 80% of the display width, so 1080 px gives 864.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    fun setConfirmCallback(callback: () -> Unit) {
        onConfirmCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty tips value, which is the default, falls back to the string resource. A setTips
        // call made after the view exists does not change text already shown.
        binding.tvTips.text = tips.ifEmpty { getString(R.string.quote_permission_renewal_tips) }
        binding.btnConfirm.text = confirmText.ifEmpty { getString(R.string.view_detail) }
        binding.btnConfirm.setOnClickListener {
            dialog?.dismiss()
            onConfirmCallback?.invoke()
        }
        binding.tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    fun setConfirmText(text: String) {
        confirmText = text
    }


}
