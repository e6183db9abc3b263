/*
 * A text-input dialog that keeps the soft keyboard shown and gives focus to its input field. The
 * setters store the title, button labels, prefilled text and divider colour, and onViewCreated
 * applies each one only if it was set, so a null value keeps the layout's default. Confirming with
 * empty input shows a tip and keeps the dialog open. Otherwise the text goes to the callback and
 * the dialog closes.
 */
package com.norvafen.roro.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogNewInputBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.base.BaseDialog

class NewInputDialog : BaseDialog() {

    private lateinit var binding: DialogNewInputBinding
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var inputCallback: ((String) -> Unit)? = null
    private var defaultText: String? = null
    private var dividerColorResId: Int? = null

    override fun onInit() {
        binding = DialogNewInputBinding.inflate(layoutInflater)
    }

    /**
     * The params argument is unused. The mode is set on the dialog's window directly and works
     * with requestFocus in onViewCreated to bring up the keyboard for the input.
     */
    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setConfirmText(confirmText: String) {
        this.confirmText = confirmText
    }

    fun setCancelText(cancelText: String) {
        this.cancelText = cancelText
    }

    fun setInputFinishedCallback(callback: (String) -> Unit) {
        this.inputCallback = callback
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mTitle?.let {
            binding.tvTitle.text = mTitle
        }
        confirmText?.let {
            binding.btnConfirm.text = it
        }
        cancelText?.let {
            binding.btnCancel.text = it
        }
        defaultText?.let {
            binding.etInput.setText(defaultText)
        }
        // The value is a colour resource id, not a colour, and both divider views get the same
        // resolved colour.
        dividerColorResId?.let {
            val color = ContextCompat.getColor(requireContext(), dividerColorResId!!)
            binding.viewSplit.setBackgroundColor(color)
            binding.viewSplit2.setBackgroundColor(color)
        }
        binding.btnConfirm.setOnClickListener {
            // Null or empty text counts as empty, but whitespace-only text passes and reaches the
            // callback.
            if (binding.etInput.text.isNullOrEmpty()) {
                showTips(getString(R.string.content_empty))
                return@setOnClickListener
            }
            // The callback runs before the dialog is dismissed, the reverse of the cancel path,
            // which only dismisses.
            inputCallback?.invoke(binding.etInput.text.toString())
            dialog?.dismiss()
        }
        binding.etInput.requestFocus()
        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    fun setDefaultText(groupName: String) {
        this.defaultText = groupName
    }

    fun setDividerColorResId(colorResId: Int) {
        this.dividerColorResId = colorResId
    }

}
