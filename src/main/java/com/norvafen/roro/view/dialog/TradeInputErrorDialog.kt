/*
 * Shows a centered notice dialog, 80% of the screen wide, whose content comes entirely from its
 * layout. Its only behavior is that the confirm button dismisses it.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogTradeInputErrorBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class TradeInputErrorDialog : BaseDialog() {
    private lateinit var binding: DialogTradeInputErrorBinding

    override fun onInit() {
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt())
        // Inflated here because getLayoutView returns binding.root, and reading the lateinit field
        // before this assignment throws.
        binding = DialogTradeInputErrorBinding.inflate(layoutInflater)
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        // Gravity is set on the dialog window directly, and the params argument is not used.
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

        binding.btnConfirm.setOnClickListener {
            getDialog()?.dismiss()
        }

    }
}
