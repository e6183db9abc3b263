/*
 * Builds a horizontal header row of four column titles, styling each column from the next entry of
 * hkIndexLongShortColumns in turn. It keeps the fourth title so callers can relabel it later.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil

import com.quaroza.stock.utils.DslDefaultInflater
import com.quaroza.stock.utils.appCompatTextView
import com.quaroza.stock.utils.getDp
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stock.utils.textView
import com.quaroza.stockdetail.R

class HKIndexLongShortListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned while the init block builds the fourth column, so it is set before any call to
     * setLastColumnText.
     */
    private lateinit var lastColum: TextView

    init {
        orientation = HORIZONTAL
        setPadding(0, 0, 15.getDp(), 0)
        val columnTextSize = 12f
        val columnTextColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        // Each column calls next() once, so the list must hold at least four entries or
        // construction fails. Any entries past the fourth are ignored.
        val columnIterator = hkIndexLongShortColumns.iterator()
        // Columns are added straight to this layout, each styled by its entry in columnStyle
        DslDefaultInflater(this).apply {

            textView {
                columnIterator.next().applyStyle(this)
                setPadding(15.getDp(), 0, 0, 0)
                text = ResourceUtil.getString(R.string.common_name_code)
                textSize = columnTextSize
                setTextColor(columnTextColor)
            }


            textView {
                columnIterator.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_latest_2)
                textSize = columnTextSize
                setTextColor(columnTextColor)
            }

            textView {
                columnIterator.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_increase)
                textSize = columnTextSize
                setTextColor(columnTextColor)
            }


            appCompatTextView {
                columnIterator.next().applyStyle(this)
                setPadding(2.getDp(),0,0,0)
                text = ResourceUtil.getString(R.string.common_short_pressure)
                // Unlike the other three columns, this one passes the 12f size as an Int to
                // setAutoShrinkSize rather than setting textSize.
                setAutoShrinkSize(columnTextSize.toInt())
                setTextColor(columnTextColor)
                lastColum = this
            }
        }
    }

    /**
     * Replaces the fourth column's title, which starts as the short-pressure string.
     */
    fun setLastColumnText(name: String){
        lastColum.text = name
    }


}
