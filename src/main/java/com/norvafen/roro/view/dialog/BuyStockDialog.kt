/*
 * Bottom dialog sized to the full system display width and 80% of its height, e.g. 2400 px tall
 * gives 1920. Gravity is set while the window layout params are hooked. The binding is inflated
 * against the container in getLayoutView rather than in onInit.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogBuyStockBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class BuyStockDialog : BaseDialog() {

    private lateinit var binding: DialogBuyStockBinding

    override fun onInit() {
        setMWidth(Resources.getSystem().displayMetrics.widthPixels)
        setMHeight((Resources.getSystem().displayMetrics.heightPixels * 0.8).toInt())

    }

    override fun onHookWindowLayoutParams(layoutParams: WindowManager.LayoutParams) {
        super.onHookWindowLayoutParams(layoutParams)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBuyStockBinding.inflate(inflater, container, false)
        return binding.root
    }

}
