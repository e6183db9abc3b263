/*
 * Supplies a guide-view bubble with text, a background drawable and a close button, inflated from
 * the top-close layout. Apart from that layout, it builds the same view as the bottom-close
 * component. The close listener and maximum width are applied only when getView runs, so set them
 * first.
 */
package com.quaroza.stock.ui.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

import uk.co.deanwild.guideview.Component

/**
 * 气泡内包含一个关闭按钮|带关闭按钮的信息提示气泡<br></br>
 */
class PopupTopCloseComponent(
        private val context: Context,
        private val imageRes: Int,
        private val textTips: String,
        private val anchor: Int,
        private val fitPosition: Int,
        private val xOffset: Int,
        private val yOffset: Int
) : Component {

    private var closeListener: View.OnClickListener? = null
    private var maxWidth = DensityUtil.dp2px(230f)

    fun setOnCloseClickListener(listener: View.OnClickListener?) {
        this.closeListener = listener
    }

    fun setMaxWidth(maxWidth: Int) {
        // Any value under 230dp is raised to 230dp, so the bubble text is never capped narrower
        // than that.
        this.maxWidth = maxWidth.coerceAtLeast(DensityUtil.dp2px(230f))
    }

    /**
     * The inflater argument is ignored; the layout is inflated through ViewUtil.newInstance with
     * the stored context.
     */
    override fun getView(inflater: LayoutInflater?): View {
        val view = ViewUtil.newInstance(context,
                R.layout.layout_popup_top_close_shadow)
        val tvText = view.findViewById<TextView>(R.id.text_content)
        val btnClose = view.findViewById<View>(R.id.btn_close)
        tvText.background = ResourceUtil.getDrawable(imageRes)
        maxWidth.apply {
            tvText.maxWidth = this
        }
        tvText.text = textTips
        btnClose.setOnClickListener(closeListener)
        return view
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = fitPosition

    override fun getXOffset(): Int = xOffset

    override fun getYOffset(): Int = yOffset

}
