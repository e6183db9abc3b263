/*
 * Inflates a fixed bottom layout into itself, using a context from FontScaleUtil capped at the
 * Normal font scale type.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil

import com.quaroza.stockdetail.R

class WIDetailBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayoutCompat(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr){

    init {
        // this.context is the capped context, so the inflated text follows the cap.
        inflate(this.context, R.layout.layout_wi_detail_bottom,  this)
    }
}
