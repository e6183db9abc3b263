/*
 * Shows a promotion image in a dialog sized to 80% of the screen. Tapping the image opens a link
 * built from the given address, and the close icon dismisses the dialog. The constructor defaults
 * leave the image and link empty, and in that case a tap does nothing.
 */
package com.norvafen.roro.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.databinding.DialogPromotionBinding
import com.norvafen.roro.utils.PromotionLinkHelper
import com.norvafen.roro.view.dialog.base.BaseDialog

class PromotionDialog(private val imageUrl: String = "", private val url: String = "", private val actionType: Int = 1) : BaseDialog() {

    private lateinit var binding: DialogPromotionBinding

    override fun onInit() {
        binding = DialogPromotionBinding.inflate(layoutInflater)

        // 设置Dialog的高度和宽度
        mHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
        // For example, a 1080×2400 display gives an 864×1920 dialog.
        mWidth = (resources.displayMetrics.widthPixels * 0.8).toInt()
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

        // Glide ties this request to the fragment's lifecycle, and the same drawable is shown
        // while loading and on failure.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.news_img) // 可选，加载中的占位图
            .error(R.drawable.news_img) // 可选，加载失败后的占位图
            .into(binding.img)
        binding.img.setOnClickListener {
            val targetUrl = normalizePromotionUrl(url)
            // An empty result from normalizePromotionUrl means no link was given, so the tap is
            // ignored.
            if (TextUtils.isEmpty(targetUrl)) return@setOnClickListener
            PromotionLinkHelper.open(context, targetUrl, actionType)
        }
        binding.imgClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun normalizePromotionUrl(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val trimmed = url.trim()
        return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            trimmed
        } else {
            "https://$trimmed"
        }
    }
}
