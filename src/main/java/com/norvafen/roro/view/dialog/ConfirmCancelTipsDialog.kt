/*
 * Shows a centered confirm/cancel prompt at 80% of screen width whose title, body, button labels
 * and button colours come from setters called before display. Each setter only stores a value;
 * onViewCreated applies the values that differ from their defaults, so calls made after the view
 * exists have no effect. Fields left unset keep the layout's own text and colour. Confirm
 * dismisses and then runs the callback; Cancel only dismisses.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.norvafen.roro.databinding.DialogCancelConfirmTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class ConfirmCancelTipsDialog : BaseDialog() {

    private lateinit var binding: DialogCancelConfirmTipsBinding
    private var onConfirmCallback: (() -> Unit)? = null
    private var mTips: String = ""
    private var mConfirmText: String = ""
    private var mCancelText: String = ""

    override fun onInit() {
        binding = DialogCancelConfirmTipsBinding.inflate(layoutInflater)
        // Example: a 1080-pixel-wide screen gives 864.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    fun setConfirmCallback(callback: () -> Unit) {
        this.onConfirmCallback = callback
    }

    fun setTips(tips: String) {
        this.mTips = tips
    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun setCancelText(cancelText: String) {
        this.mCancelText = cancelText
    }

    /**
     * -1 marks no colour resource id; a set id is resolved through Context.getColor when the view
     * is built.
     */
    private var confirmColorInt = -1
    /**
     * Raw colour value; 0 counts as unset, so a fully transparent colour is never applied.
     */
    private var confirmColor = 0
    fun setConfirmTextColorInt(color: Int){
        confirmColorInt = color
    }

    fun setConfirmTextColor(colorInt: Int) {
        this.confirmColor = colorInt
    }

    private var cancelColorInt = -1
    private var cancelColor = 0
    fun setCancelTextColorInt(color: Int){
        cancelColorInt = color
    }

    fun setCancelTextColor(color: Int) {
        this.cancelColor = color
    }

    fun setConfirmText(confirmText: String) {
        this.mConfirmText = confirmText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            // Dismiss is requested before the callback runs.
            dialog?.dismiss()
            onConfirmCallback?.invoke()
        }
        // A null or empty mTitle leaves the layout's title text.
        if (mTitle.isNullOrEmpty().not()) {
            binding.tvTitle.text = mTitle
        }
        if (mTips.isNotEmpty()) {
            binding.tvContent.text = mTips
        }
        if (mConfirmText.isNotEmpty()) {
            binding.btnConfirm.text = mConfirmText
        }
        if (mCancelText.isNotEmpty()) {
            binding.btnCancel.text = mCancelText
        }
        // The resource colour is applied first and the raw colour after it, so when both are set
        // the raw colour wins; the cancel button follows the same order.
        if (confirmColorInt != -1) {
            context?.let {
                binding.btnConfirm.setTextColor(it.getColor(confirmColorInt))
            }
        }
        if (confirmColor != 0) {
            binding.btnConfirm.setTextColor(confirmColor)
        }
        if (cancelColorInt != -1) {
            context?.let {
                binding.btnCancel.setTextColor(it.getColor(cancelColorInt))
            }
        }
        if (cancelColor != 0) {
            binding.btnCancel.setTextColor(cancelColor)
        }

    }
}
