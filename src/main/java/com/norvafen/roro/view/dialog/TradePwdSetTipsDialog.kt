/*
 * Shows a centered prompt about setting the trade password, 80% of the screen wide, with confirm
 * and cancel actions. Confirm runs the optional callback and then dismisses the dialog, while
 * cancel only dismisses it. The click listener reads the callback field at tap time, so
 * setConfirmCallback takes effect whether it is called before or after the dialog is shown.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogTradePwdSetTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

/**
 * 支付密码 设置提示弹窗
 */
class TradePwdSetTipsDialog : BaseDialog() {
    private lateinit var binding: DialogTradePwdSetTipsBinding

    /**
     * Stays null until setConfirmCallback is called, and in that case confirm just dismisses the
     * dialog.
     */
    private var confirmCallback: (() -> Unit)? = null



    override fun onInit() {
        binding = DialogTradePwdSetTipsBinding.inflate(layoutInflater)
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt())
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
        super.onViewCreated(view, savedInstanceState)

        binding.btnConfirm.setOnClickListener {
            confirmCallback?.invoke()
             getDialog()?.dismiss()
        }

        // Cancel skips the callback entirely.
        binding.tvCancel.setOnClickListener {
            getDialog()?.dismiss()
        }
    }


    fun setConfirmCallback(callback: () -> Unit) {
        this.confirmCallback = callback
    }

}
