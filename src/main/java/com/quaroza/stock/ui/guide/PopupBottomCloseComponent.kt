/*
 * Supplies a guide-view bubble with text, a background drawable and a close button, inflated from
 * the bottom-close layout. Its position comes from the constructor values returned by the four
 * getters. The close listener and maximum width are kept in fields and applied only when getView
 * builds the view, so they must be set before then.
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
class PopupBottomCloseComponent(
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
        // Widths below 230dp are raised to 230dp, so a request for 150dp still yields 230dp. This
        // setter can only widen the bubble.
        this.maxWidth = maxWidth.coerceAtLeast(DensityUtil.dp2px(230f))
    }

    override fun getView(inflater: LayoutInflater?): View {
        val view = ViewUtil.newInstance(context, R.layout.layout_popup_bottom_close_shadow)
        val tvText = view.findViewById<TextView>(R.id.text_content)
        val btnClose = view.findViewById<View>(R.id.btn_close)
        tvText.background = ResourceUtil.getDrawable(imageRes)
        tvText.maxWidth = maxWidth
        tvText.text = textTips
        btnClose.setOnClickListener(closeListener)
        return view
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = fitPosition

    override fun getXOffset(): Int = xOffset

    override fun getYOffset(): Int = yOffset

}
