/*
 * A full-width bottom sheet that lets the user choose between two API host lines. A choice
 * rewrites the host fields on API, applies the override, stores the line number under "lineRoute"
 * in SPUtils, runs the confirm callback and closes. When the view opens, the stored line, or 1 if
 * none is stored, decides which radio image is marked selected.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogLineSwitchBinding
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils

class LineRouteSwitchDialog : BaseDialog() {

    private lateinit var binding: DialogLineSwitchBinding
    private var confirmCallback: (() -> Unit)? = null
    override fun onInit() {
        binding = DialogLineSwitchBinding.inflate(layoutInflater)
        // The sheet spans the full display width; onHookWindowLayoutParams pins it to the bottom.
        mWidth = Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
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
        addViewClick()
        getLineRoute()
    }

    private fun addViewClick() {
        binding.clLine1.setOnClickListener {
            onSwitchRoute(1)
        }
        binding.clLine2.setOnClickListener {
            onSwitchRoute(2)
        }
    }

    private fun onSwitchRoute(line: Int) {
        when(line) {
            1 -> {
                API.URL_HOST_USER = "https://app.primary.example/api/"
                API.URL_HOST_RESOURCE = "https://app.primary.example/api"
            }
            else -> {
                API.URL_HOST_USER = "https://app.backup.example/api/"
                API.URL_HOST_RESOURCE = "https://app.backup.example/api"
            }
        }
        API.applyHostOverride()
        // The stored number is what getLineRoute reads back the next time the dialog opens.
        SPUtils.getInstance().put("lineRoute", line, true)
        // The callback runs only after the hosts are switched and saved, and before the dialog
        // closes.
        confirmCallback?.invoke()
        dialog?.dismiss()
    }

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    private fun getLineRoute() {
        when(SPUtils.getInstance().getInt("lineRoute", 1)) {
            1 -> binding.imgLine1.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.radio_button_selected))
            else -> binding.imgLine2.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.radio_button_selected))
        }
    }
}
