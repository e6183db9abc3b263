/*
 * A centered dialog that shows a title and a body text and closes on the close button or on a
 * touch outside. The texts are stored in the arguments Bundle rather than in fields, and are read
 * back when the view is created. The width is 82% of the screen width.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogStrategyDescriptionBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class StrategyDescriptionDialog() : BaseDialog() {

    // Kept in the arguments, so a dialog recreated through the no-argument constructor keeps its text.
    constructor(title: String, content: String) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("content", content)
        }
    }

    /**
     * Read from the arguments on every access; this yields null when the no-argument constructor
     * was used and no arguments were set, leaving the text views empty.
     */
    private val title get() = arguments?.getString("title")
    private val content get() = arguments?.getString("content")
    private lateinit var binding: DialogStrategyDescriptionBinding
    override fun onInit() {
        binding = DialogStrategyDescriptionBinding.inflate(layoutInflater)
        // The width is truncated to whole pixels, for example 1080 px × 0.82 = 885.6, giving 885
        // px.
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.82).toInt())
        dialog?.setCanceledOnTouchOutside(true)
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
        binding.run {
            // Title and content come from the constructor's arguments and are shown as given.
            tvTitle.text = title
            tvContent.text = content
            // The close button dismisses the dialog directly, with no callback to the caller.
            imgClose.setOnClickListener { dismiss() }
        }
    }

}
