/*
 * Shows a bottom payment confirmation with a quote type and price, fetches the withdrawable USD
 * funds, and allows confirming only when those funds cover the price. onViewCreated fills the
 * labels, saves the button's layout text and requests funds from HomeViewModel. Each funds update
 * goes to checkBalance, which switches the button between enabled and an insufficient-balance
 * label. If no callback was set with setOnConfirmCallback, confirming only closes the dialog.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogQuotePayBinding
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.home.HomeViewModel

class QuotePayDialog(private val type: String, private var price: Double) : BaseDialog() {
    private lateinit var binding: DialogQuotePayBinding
    /**
     * The ViewModel is scoped to this dialog, so the funds request and its LiveData belong to it
     * rather than to the host screen.
     */
    private val viewModel by viewModels<HomeViewModel>()

    /**
     * 确认支付的回调。
     */
    private var onConfirmClickCallback: (() -> Unit)? = null

    /**
     * This is captured from the layout before any balance check changes the button, so
     * checkBalance can put it back.
     */
    private var confirmText: CharSequence? = null


    override fun onInit() {
        binding = DialogQuotePayBinding.inflate(layoutInflater)

        // This uses the full system display width, so with bottom gravity the dialog spans the
        // screen edge to edge.
        mWidth = Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // A touch can close the dialog only through the close icon or the confirm button.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imgClose.setOnClickListener {
            dialog?.dismiss()
        }

        binding.tvPrice.text = thousandsStr(price)
        binding.tvQuoteType.text = type
        confirmText = binding.btnConfirm.text
        binding.btnConfirm.setOnClickListener {
            onConfirmClickCallback?.invoke()
            dialog?.dismiss()
        }
        getAvailableBalance()
    }

    /**
     * 从ViewModel获取可用余额，并检查是否足够支付当前报价。
     */
    private  fun getAvailableBalance() {
        // The loading view stays visible until the first funds value reaches the observer below.
        viewModel.getFunds("USD")
        viewModel.fundsLiveData.observe(this) {
            val balance: Double = it.data.withdrawable
            checkBalance(balance)
            binding.tvAvailableBalance.text = thousandsStr(balance)
            binding.loadingView.visibility = android.view.View.GONE
        }
    }

    /**
     * 设置确认支付的回调。
     */
    fun setOnConfirmCallback(callback: () -> Unit) {
        onConfirmClickCallback = callback
    }

    /**
     * 检查余额是否足够支付当前报价，不足则禁用按钮。
     */
    private fun checkBalance(balance: Double) {
        // Equal amounts pass: a balance of 100.0 against a price of 100.0 keeps the button
        // enabled, while 99.99 disables it.
        if (balance < price) {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.text = getString(R.string.insufficient_balance)
        } else {
            // Enabling the button restores its layout text.
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.text = confirmText
        }
    }
}
