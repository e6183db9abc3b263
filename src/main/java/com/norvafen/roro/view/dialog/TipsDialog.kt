/*
 * Shows a fixed-size dialog, 80% of the screen wide and 30% high, with a title and tip passed
 * through the constructor and a close icon that dismisses it.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvafen.roro.databinding.DialogTipsBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class TipsDialog(private val title:String,private val tips: String) : BaseDialog() {
    private lateinit var binding: DialogTipsBinding

    override fun onInit() {
        // On a 1080×2340 px display this gives an 864×702 px dialog.
        setMWidth((Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt())
        setMHeight((Resources.getSystem().displayMetrics.heightPixels * 0.3f).toInt())

        // The binding must be inflated here because getLayoutView returns its root, and reading
        // the lateinit field before this assignment throws.
        binding = DialogTipsBinding.inflate(layoutInflater)

    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.tvTitle.text=title
        binding.tvTips.text=tips
        binding.imgClose.setOnClickListener {
            getDialog()?.dismiss()
        }
    }


}
