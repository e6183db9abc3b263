/*
 * Shows a full-width sheet pinned to the bottom of the window, with share targets and a cancel
 * button. Tapping a target passes its type constant to the registered callback and then dismisses
 * the dialog. Cancel only dismisses.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogShareBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class ShareDialog : BaseDialog() {

    private lateinit var binding: DialogShareBinding
    private var onShareCallback: ((shareType: Int) -> Unit)? = null

    companion object {
        /**
         * This value is handed to the share callback when the RoRo image is tapped.
         */
        const val SHARE_TO_RORO = 0
    }

    override fun onInit() {
        binding = DialogShareBinding.inflate(layoutInflater)
        mWidth = Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        // The passed params are left unchanged, and the gravity is set on the dialog's window
        // instead.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        binding.imgRoRo.setOnClickListener {
            onShareClick(SHARE_TO_RORO)
        }
    }

    fun setShareClickCallback(callback: (Int) -> Unit) {
        this.onShareCallback = callback
    }

    private fun onShareClick(type: Int) {
        // If no callback is set, the tap only closes the dialog.
        onShareCallback?.invoke(type)
        dialog?.dismiss()
    }


}
