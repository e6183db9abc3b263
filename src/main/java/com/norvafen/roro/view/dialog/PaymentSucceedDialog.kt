/*
 * Shows a centered payment-success dialog that counts down from three, then runs an optional
 * callback and closes itself. onViewCreated starts the countdown, which reposts itself once per
 * second on a main-thread Handler, and onDestroyView clears that Handler.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogPaymentSucceedBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class PaymentSucceedDialog : BaseDialog() {

    private lateinit var binding: DialogPaymentSucceedBinding
    /**
     * Uses the main looper so each delayed step runs on the UI thread that owns the text view.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var onFinishedCallback: (() -> Unit)? = null
    /**
     * 设置倒计时结束后的回调。
     */
    fun setFinishedCallback(callback: () -> Unit) {
        onFinishedCallback = callback
    }

    override fun onInit() {
        binding = DialogPaymentSucceedBinding.inflate(layoutInflater)

        // This is 80% of the system display width; for example, 1080 px gives 864 px.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateTips(3)
    }

    override fun onDestroyView() {
        // Dropping pending steps here means the callback is skipped if the dialog goes away before
        // the count reaches zero.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    /**
     * 更新倒计时提示。
     */
    private fun updateTips(remaining: Int) {
        try {
            // Starting from 3, the text shows 3, 2 and 1 one second apart, and this branch runs
            // about three seconds after the view is created.
            if (remaining == 0){
                onFinishedCallback?.invoke()
                dialog?.dismiss()
                return
            }

            binding.tvTips.text = String.format(
                getString(R.string.payment_succeed_tips), remaining)

            handler.postDelayed({
                updateTips(remaining - 1)
            }, 1000)

        }catch (_:Exception){

        }
    }
}
