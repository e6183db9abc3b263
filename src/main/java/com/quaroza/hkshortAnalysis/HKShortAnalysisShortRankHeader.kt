/*
 * Builds a fixed three-cell horizontal header: a name label, an unlabeled spacer and a share-ratio
 * label, each styled from shortRankColumnStyle.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil

import com.quaroza.stock.utils.DslDefaultInflater
import com.quaroza.stock.utils.child
import com.quaroza.stockdetail.R

class HKShortAnalysisShortRankHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        // Column styles are applied in order, one per header cell
        val style = shortRankColumnStyle.iterator()

        // The style collection must yield at least three entries, since next() is called once per
        // cell, in cell order.
        DslDefaultInflater(this).apply {
            child<TextView> {
                style.next().applyStyle(this)
                otherStyle()
                text = ResourceUtil.getString(R.string.common_name_3)
            }
            // This cell gets only a column style and no text, so it serves as a spacer between the
            // labels.
            child<View> {
                style.next().applyStyle(this)
            }
            child<TextView> {
                style.next().applyStyle(this)
                otherStyle()
                text = ResourceUtil.getString(R.string.common_share_ratio)
            }
        }
    }

    /**
     * Each label calls this after its column style, so the 12sp size and the theme's tertiary
     * color replace any size or color that style set.
     */
    fun TextView.otherStyle() {
        textSize = 12f
        setTextColor(
            ResourceUtil.getColorFromTheme(
                context,
                android.R.attr.textColorTertiary
            )
        )
    }
}
