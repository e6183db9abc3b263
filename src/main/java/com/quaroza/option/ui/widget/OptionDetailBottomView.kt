/*
 * Inflates the option-detail bottom layout into itself at construction, using a context from
 * FontScaleUtil.createContextWithMaxScale with FontScaleType.Normal in place of the one it was
 * given.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import com.quaroza.stockdetail.R

/**
 * 期权详情底部view
 */
class OptionDetailBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
LinearLayoutCompat(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal)
        , attrs, defStyleAttr) {

    init {
        inflate(getContext(), R.layout.layout_option_detail_bottom, this)
    }

}
