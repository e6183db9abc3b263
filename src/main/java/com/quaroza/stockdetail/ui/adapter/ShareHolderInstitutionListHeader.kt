/*
 * Builds a horizontal header row of three 12sp titles for institution type, holding quantity and
 * holding ratio, in the theme's tertiary text color with 15dp side padding. Each title is created
 * through addChildView and styled by the next entry of one columnParam iterator, so titles and
 * column entries pair up in call order.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import com.quaroza.stock.utils.DslDefaultInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.R

/**
 * 机构列表头
 */
class ShareHolderInstitutionListHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read from the theme once, when the view is constructed, and shared by all three titles.
     */
    val columnTextColor: Int = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)

    init {
        orientation = HORIZONTAL
        val columTextSize = 12f
        setPadding(15.dp, 0, 15.dp, 0)
        DslDefaultInflater(this).let {
            // One iterator serves all three titles: the first, second and third next() calls style
            // the type, quantity and ratio columns.
            val columnIterator = columnParam.iterator()
            it.addChildView<TextView> {
                columnIterator.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_institution_type)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
            it.addChildView<TextView> {
                columnIterator.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_holding_qty)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
            it.addChildView<TextView> {
                columnIterator.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_holding_ratio)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
        }
    }

}
