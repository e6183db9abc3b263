/*
 * Builds a list adapter for shareholder rows, each a horizontal LinearLayout holding four text
 * columns whose widths and alignment come from a shared per-column style table. The create block
 * builds a row's views once, while the bind blocks fill them from each HolderListItem. Columns
 * take their styles in creation order, so the textView blocks must match the table's four entries.
 */
package com.quaroza.stockdetail.ui.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.data.quote.fundamental.ShareHolderData
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.getDp
import com.quaroza.stock.utils.onCreate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stock.utils.textView
import com.quaroza.stockdetail.R

/**
 * The weights give the columns 2:1:1:1.1 shares of the row. A zero width plus a weight lets
 * LinearLayout split the row by these ratios.
 */
private val columnStyle = floatArrayOf(2f, 1f, 1f, 1.1f).mapIndexed { index, weight ->
    object {
        val lParam = LinearLayout.LayoutParams(0, getDp(30)).apply {
            this.weight = weight
            topMargin = getDp(5)
            bottomMargin = getDp(5)
            gravity = Gravity.TOP
        }

        // first column is left aligned, the others right aligned
        val gravity = Gravity.CENTER_VERTICAL or (if (index == 0) Gravity.LEFT else Gravity.RIGHT)

        fun applyStyle(textView: TextView) {
            textView.layoutParams = lParam
            textView.gravity = gravity
        }

    }
}

/**
 * isDetailList: true时第一列显示报告期日期; false时第一列显示股东名称
 */
fun getShareHolderAdapter(
        isDetailList: Boolean,
        listener: OnItemClickListener? = null): DslAdapter<ShareHolderData.HolderListItem> {
    return DslAdapter<ShareHolderData.HolderListItem>().also {
        it.onCreate<LinearLayout> {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(getDp(15), getDp(7.5), getDp(15), getDp(7.5))
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            // Only clickable lists get the themed item background, so non-clickable rows show no
            // touch feedback.
            if (listener != null) {
                background = ResourceUtil.getDrawableFromTheme(context, R.attr.itemBg)
            }

            // A fresh iterator is made for each created row, so its four text views consume styles
            // 0 to 3 in order. A fifth next() would throw NoSuchElementException.
            val columnIterator = columnStyle.iterator()
            // The click handler is set again on every bind, so it reports the row's current
            // position rather than its position at creation.
            it.onBindIndexed { _, index ->
                setOnClickListener {
                    listener?.onItemClick(index)
                }
            }

            it.textView {
                columnIterator.next().applyStyle(this)
                // Right padding on the first column and left padding on the third and fourth keep
                // their text from touching neighbouring columns.
                setPadding(0, 0, getDp(7), 0)

                it.onBind {
                    setAutoShrinkSize(14, 2)
                    text = if (isDetailList) {
                        TimeUtil.toDate(it.periodEndDate)
                    } else{
                        it.name
                    }
                }
            }
            it.textView {
                columnIterator.next().applyStyle(this)

                it.onBind {
                    setAutoShrinkSize(14)
                    text = it.held
                }
            }
            it.textView {
                columnIterator.next().applyStyle(this)
                setPadding(getDp(7), 0, 0, 0)

                it.onBind {
                    setAutoShrinkSize(14)
                    text = it.heldPercent
                }
            }
            it.textView {
                columnIterator.next().applyStyle(this)
                setPadding(getDp(7), 0, 0, 0)

                it.onBind {
                    setAutoShrinkSize(14)
                    text = it.heldChanged
                }
            }
        }
    }
}
