/*
 * Shows a centered dialog at 80% of screen width with a title, a message and a single confirm
 * button. Callers must use the setters before the view is created, because onViewCreated copies
 * the title, message, label and callback into the binding only once.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogConfirmTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class ConfirmTipsDialog : BaseDialog() {
    private lateinit var binding:DialogConfirmTipsBinding
    private var tips = ""
    private var spannable: Spannable? = null
    private var confirmText = ""
    private var confirmCallback:(() -> Unit)? = null
    override fun onInit() {
        binding = DialogConfirmTipsBinding.inflate(layoutInflater)
        // Uses the full device pixel width rather than the window's, so a 1080 px wide screen
        // gives 864.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        // Outside taps can't close the dialog, which leaves the confirm button as the visible way
        // out.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned in onInit, so this throws if onInit hasn't run first.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = mTitle
        binding.tvContent.text = tips
        binding.btnConfirm.text = confirmText

        // A Spannable message, once set, takes precedence over the plain string, whichever setter
        // was called last.
        if (spannable != null) {
            binding.tvContent.text = spannable
        }else{
            binding.tvContent.text = tips
        }

        // Runs the callback first, then dismisses, so the callback executes while the dialog is
        // still attached.
        binding.btnConfirm.setOnClickListener {
            confirmCallback?.invoke()
            dialog?.dismiss()
        }

    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    fun setTips(tips: Spannable) {
        this.spannable = tips
    }

    fun setTextConfirmText(confirmText: String){
        this.confirmText=confirmText
    }

    fun setConfirmCallback(callBack:()->Unit){
        this.confirmCallback=callBack
    }


}
