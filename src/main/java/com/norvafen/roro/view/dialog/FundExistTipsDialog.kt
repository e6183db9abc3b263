/*
 * A centred tip dialog at 80% of screen width with two exits: the confirm button only closes it,
 * while the "view detail" link runs the optional callback and then closes. The callback must be
 * given through setViewDetailCallback before the user taps, and if none was set the link just
 * closes the dialog.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogFundExistTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class FundExistTipsDialog : BaseDialog() {
    private lateinit var binding: DialogFundExistTipsBinding
    private var callback: (() -> Unit)? = null

    override fun onInit() {
        binding = DialogFundExistTipsBinding.inflate(layoutInflater)
        // On a 1080 px wide display this gives 864 px, truncated by toInt.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    fun setViewDetailCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnConfirm.setOnClickListener {
            dialog?.dismiss()
        }
        binding.tvViewDetail.setOnClickListener {
            // The callback runs before the dismiss, and a null callback is skipped.
            callback?.invoke()
            dialog?.dismiss()
        }
    }
}
