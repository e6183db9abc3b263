/*
 * Shows a centered confirmation dialog with a title, a tip that may be plain or spannable, and one
 * confirm button whose label, fill color and text color are set by the caller. The setters only
 * store values in fields. onViewCreated copies those fields into the inflated binding, so the
 * setters must be called before the view is created to take effect. A tap on confirm runs the
 * stored callback, if any, and then dismisses the dialog.
 */
package com.norvafen.roro.view.dialog

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogTipsConfirmBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class TipsConfirmDialog : BaseDialog() {
    private lateinit var binding: DialogTipsConfirmBinding

    private var tips: String = ""

    private var spannable: Spannable? = null

    private var confirmText: String=""

    /**
     * Default fill for the confirm button, applied as a background tint rather than a replacement
     * background.
     */
    private var confirmBtnColor: Int = Color.parseColor("#FF526FF8")

    /**
     * Null means the button text falls back to the static_white color resource.
     */
    private var confirmBtnTextColor: Int? = null

    private var confirmCallback: (() -> Unit)? = null


    override fun onInit() {
        binding = DialogTipsConfirmBinding.inflate(layoutInflater)

        // Width is 80% of the screen width, for example 864 px on a display 1080 px wide.
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt())

        // Taps outside the dialog are ignored, so only the confirm button closes it.
        getDialog()?.setCanceledOnTouchOutside(false)
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        getDialog()?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = mTitle
        binding.tvContent.text = tips
        binding.btnConfirm.text = confirmText

        // A spannable tip takes precedence over the plain text one
        if (spannable != null) {
            binding.tvContent.text = spannable
        } else {
            binding.tvContent.text = tips
        }

        // The callback runs first and the dialog then dismisses itself, so callers need not
        // dismiss it from the callback.
        binding.btnConfirm.setOnClickListener {
            confirmCallback?.invoke()
            getDialog()?.dismiss()
        }

        binding.btnConfirm.setTextColor(confirmBtnTextColor ?: requireContext().getColor(R.color.static_white))
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(confirmBtnColor)

    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    /**
     * A spannable tip is kept in its own field, so it wins over the plain tip whichever setter is
     * called last.
     */
    fun setTips(tips: Spannable) {
        this.spannable = tips
    }

    fun setTextConfirmText(confirmText: String) {
        this.confirmText = confirmText
    }

    fun setConfirmBtnColor(@ColorInt colorInt: Int) {
        this.confirmBtnColor = colorInt
    }

    fun setConfirmBtnTextColor(@ColorInt colorInt: Int) {
        this.confirmBtnTextColor = colorInt
    }

    fun setConfirmCallback(callBack: () -> Unit) {
        this.confirmCallback = callBack
    }
}
