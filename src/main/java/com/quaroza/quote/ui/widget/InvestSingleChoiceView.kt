/*
 * Builds a filter list item that inflates its own layout into itself and shows a check icon while
 * it is selected or activated.
 */
package com.quaroza.quote.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.visibleOrGone

import com.quaroza.quote.R

class InvestSingleChoiceView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    
    /**
     * These lazy lookups run on first use, after init has inflated the layout into this view.
     */
    private val txtCenter by lazy { findViewById<TextView>(R.id.txt_center) }
    private val imvCheck by lazy { findViewById<ImageView>(R.id.imv_check) }

    init {
        View.inflate(context, R.layout.list_item_invest_filter2, this)
    }

    fun setText (text: String?) {
        txtCenter.text = text
    }


    /**
     * setSelected and setActivated drive the same icon, so whichever was called last decides
     * whether it shows; for example, selected true then activated false hides it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        imvCheck.visibleOrGone(selected)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        imvCheck.visibleOrGone(activated)
    }
}
