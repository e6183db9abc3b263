/*
 * A market-permissions confirmation dialog, 80% of the screen wide, that can be closed by tapping
 * outside it. Its setters store the tip text, confirm label and confirm-button visibility, and
 * onViewCreated applies them once, so call the setters before the view is created. Confirming
 * dismisses the dialog and then runs the stored callback, while the cancel view only dismisses.
 * Hiding the confirm button turns the cancel view into a styled acknowledge button.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogMarketPermissionsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class MarketPermissionsDialog : BaseDialog() {

    private lateinit var binding: DialogMarketPermissionsBinding
    /**
     * Null until setConfirmCallback is called, so a confirm tap without a callback only dismisses.
     */
    private var onConfirmCallback: (() -> Unit)? = null
    /**
     * Starts as GONE, which hides the button but skips the acknowledge restyle, and only
     * setActiveButtonVisibility(false) gives INVISIBLE.
     */
    private var btnConfirmBtnVisibility = View.GONE
    private var tips = ""
    private var confirmText = ""

    override fun onInit() {
        binding = DialogMarketPermissionsBinding.inflate(layoutInflater)
        // On a screen 1080 pixels wide this gives 864.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        //点击外部可关闭
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    fun setConfirmCallback(callback: () -> Unit) {
        onConfirmCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            dismiss()
            onConfirmCallback?.invoke()
        }
        binding.btnConfirm.visibility = btnConfirmBtnVisibility
        // Only INVISIBLE triggers the restyle, so the default GONE leaves the cancel view's text
        // and colours as laid out.
        if (btnConfirmBtnVisibility == View.INVISIBLE) {
            binding.tvCancel.setTextColor(requireContext().getColor(R.color.static_white))
            binding.tvCancel.text = getString(R.string.I_know)
            binding.tvCancel.background =
                context?.let { AppCompatResources.getDrawable(it, R.drawable.drawable_add_to_group_btn) }
        }
        // An empty string keeps the layout's own text, here and for the confirm label below.
        if (tips.isNotEmpty()) {
            binding.tvTips.text = tips
        }
        if (confirmText.isNotEmpty()) {
            binding.btnConfirm.text = confirmText
        }
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    fun setConfirmText(text: String) {
        this.confirmText = text
    }

    fun setActiveButtonVisibility(isShow: Boolean) {
        this.btnConfirmBtnVisibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }


}
