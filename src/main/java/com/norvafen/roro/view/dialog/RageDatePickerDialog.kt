/*
 * Shows a dialog whose content is the DialogRageDatePickerBinding layout, sized to most of the
 * screen height.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvafen.roro.databinding.DialogRageDatePickerBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class RageDatePickerDialog :
    BaseDialog() {

    private lateinit var binding: DialogRageDatePickerBinding

    override fun onInit() {
        binding = DialogRageDatePickerBinding.inflate(layoutInflater)
        // Height is 90% of the full display height, truncated, so a 2000 px tall screen gives
        // 1800.
        mHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

}
