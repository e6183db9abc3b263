/*
 * Supplies a guide-view bubble with tip text and a labelled button, inflated from the next-step
 * layout. The button listener and text gravity are read only in getView, so setting them later
 * does not reach a view already built. The anchor, fit position and offsets come straight from the
 * constructor.
 */
package com.quaroza.stock.ui.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

import uk.co.deanwild.guideview.Component

/**
 * 下一步气泡<br></br>
 * 支持自定义TextBtn<br></br>
 */
class PopupNextStepComponent(
        private val context: Context,
        private val textTips: String,
        private val textBtn: String,
        private val anchor: Int,
        private val fitPosition: Int,
        private val xOffset: Int,
        private val yOffset: Int
) : Component {

    private var listener: View.OnClickListener? = null
    /**
     * -1 means the gravity defined in the layout is kept; any other value overrides it.
     */
    private var textGravity = -1

    fun setTextGravity(textGravity: Int) {
        this.textGravity = textGravity
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    override fun getView(inflater: LayoutInflater): View {
        // Inflation uses a context from FontScaleUtil.createContextWithMaxScale with
        // FontScaleType.Normal instead of the plain context. The inflater argument is unused.
        val view = ViewUtil.newInstance(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal),
                R.layout.layout_popup_next_step_shadow)
        val tips = view.findViewById<TextView>(R.id.text_content)
        val button = view.findViewById<TextView>(R.id.text_next_step)
        tips.text = textTips
        if (textGravity != -1) {
            tips.gravity = textGravity
        }
        button.text = textBtn
        button.setOnClickListener(listener)
        return view
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = fitPosition

    override fun getXOffset(): Int = xOffset

    override fun getYOffset(): Int = yOffset

}
