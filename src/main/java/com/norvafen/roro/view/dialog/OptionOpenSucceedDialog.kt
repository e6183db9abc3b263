/*
 * A centred result dialog, 80% of the screen wide, with one button that dismisses it and then runs
 * the stored confirm callback. The setters keep the title, tip, icon and button label, and
 * onViewCreated writes them into the views only if they were set, so supply them before the view
 * is created.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogOpenSucceedDialogBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class OptionOpenSucceedDialog : BaseDialog() {
    private lateinit var binding: DialogOpenSucceedDialogBinding
    private var confirmCallback: (() -> Unit)? = null
    private var tips = ""
    /**
     * Int.MIN_VALUE means no icon was chosen, and any other value goes to setImageResource as a
     * drawable resource id.
     */
    private var iconId = Int.MIN_VALUE
    private var confirmText = ""

    override fun onInit() {
        binding = DialogOpenSucceedDialogBinding.inflate(layoutInflater)
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    /**
     * Only the window gravity changes, and params is left untouched.
     */
    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btn.setOnClickListener {
            dialog?.dismiss()
            confirmCallback?.invoke()
        }
        // A null or empty title keeps the layout's own text, and an empty tip or label below does
        // the same.
        if (!mTitle.isNullOrEmpty()) {
            binding.tvTitle.text = mTitle
        }
        if (tips.isNotEmpty()) {
            binding.tvTips.text = tips
        }
        if (iconId != Int.MIN_VALUE) {
            binding.img.setImageResource(iconId)
        }
        if (confirmText.isNotEmpty()) {
            binding.btn.text = confirmText
        }
    }

    fun setOnConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setIcon(resId: Int) {
        iconId = resId
    }

    fun setConfirmText(text: String) {
        this.confirmText = text
    }
}
