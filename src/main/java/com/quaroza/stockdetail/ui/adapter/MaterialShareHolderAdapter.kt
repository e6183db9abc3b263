/*
 * Builds a RecyclerView adapter whose rows list institution shareholder classes, with each row
 * assembled in code rather than from XML. Each row is a horizontal LinearLayout split by weight
 * into three columns from columnParam: the class name above a progress bar, the held amount, and
 * the held percentage. A DslBindableInflater is made for every view, and the child inflaters are
 * built on their parent's bindEvents list, so their onBind callbacks are collected along with the
 * row's. The columns iterator must be advanced in column order, once per column.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.getDp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.RectangleProgressDrawable

/**
 * Gives a column its share of a row's width through a zero-width weighted LayoutParams; one lParam
 * object is reused by every view styled with this instance.
 */
internal class ColumnParam(columnWeight: Float, index: Int) {
    /**
     * With width 0, LinearLayout splits its free space by weight alone, so the column widths
     * follow the ratio of the weights.
     */
    val lParam = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        weight = columnWeight
        gravity = Gravity.CENTER_VERTICAL
    }

    // The first column is left-aligned, the others right-aligned
    val gravity = if (index == 0) Gravity.LEFT else Gravity.RIGHT

    fun applyStyle(textView: TextView) {
        textView.layoutParams = lParam
        textView.gravity = gravity
    }
}

/**
 * Weights 4, 3 and 2 give the columns 4/9, 3/9 and 2/9 of the row width; index 0 is the
 * left-aligned name column.
 */
internal val columnParam = listOf(
    4f, 3f, 2f
).mapIndexed { index, fl -> ColumnParam(fl, index) }

fun getShareHolderInstitutionAdapter(
    context: Context,
    list: ArrayList<ShareHolderCount.DataBean.InstitutionClassifysBean>,
    onItemClickListener: OnItemClickListener
): DslAdapter<ShareHolderCount.DataBean.InstitutionClassifysBean> =
    DslAdapter<ShareHolderCount.DataBean.InstitutionClassifysBean>(list).apply {
        // The first item's percentage is the scale for every progress bar. It is read once when
        // the adapter is made, so later changes to the list do not update it; an empty list gives
        // 0.0.
        val max = if (list.size > 0) list[0].heldPercentNumber else 0.0
        onInvoked { parent ->
            val row = LinearLayout(parent.context)
            val inflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(row, ArrayList())
            row.apply {
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                orientation = LinearLayout.HORIZONTAL
                setPadding(getDp(15), getDp(10), getDp(15), getDp(10))
                gravity = Gravity.CENTER_VERTICAL
                background = ResourceUtil.getDrawableFromTheme(context, R.attr.itemBg)
            }

            // A new iterator is made for each row and next() is called three times, once per
            // column, so the number of calls matches the three entries in columnParam.
            val columns = columnParam.iterator()
            // The click listener is set again on each bind, so it reports the index of the item
            // most recently bound to this row.
            inflater.onBindIndexed { _, i ->
                row.setOnClickListener { onItemClickListener.onItemClick(i) }
            }

            // First column: institution type name with a progress bar below it
            val column = LinearLayout(row.context)
            val columnInflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(column, inflater.bindEvents)
            column.apply {
                // The first column takes only the width weight, not the text gravity, because it
                // is a vertical container.
                layoutParams = columns.next().lParam
                setPadding(0, 0, getDp(7), 0)
                orientation = LinearLayout.VERTICAL
            }

            val nameView = AppCompatTextView(column.context)
            val nameInflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(nameView, columnInflater.bindEvents)
            nameView.apply {
                layoutParams = LinearLayout.LayoutParams(-1, -2)
                setAutoShrinkSize(13)
            }
            nameInflater.onBind { nameView.text = it.institutionTypeName }
            column.addView(nameView)
            nameInflater.setLayoutParams()
            notifyOnFinishInflate(columnInflater, nameView)

            val progressView = TextView(column.context)
            val progressInflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(progressView, columnInflater.bindEvents)
            // The bar has a fixed height of 6 dp, sits 7 dp below the name and fills the column
            // width.
            progressView.layoutParams = LinearLayout.LayoutParams(-1, getDp(6)).also {
                it.topMargin = getDp(7)
            }
            // One drawable per row; binding changes only its progress, so no new drawable is made
            // on each bind.
            val progress = RectangleProgressDrawable(0.0, ResourceUtil.getColor(R.color.agency_detail_buy))
            progressView.background = progress
            progressInflater.onBind {
                // Example: with max 40.0 and an item at 10.0, progress is 0.25; a max of 0 or less
                // gives 0.0 and avoids dividing by zero.
                progress.progress = if (max > 0.0) it.heldPercentNumber / max else 0.0
            }
            column.addView(progressView)
            progressInflater.setLayoutParams()
            notifyOnFinishInflate(columnInflater, progressView)

            row.addView(column)
            columnInflater.setLayoutParams()
            notifyOnFinishInflate(inflater, column)

            // Second column: held amount
            val heldView = AppCompatTextView(row.context)
            val heldInflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(heldView, inflater.bindEvents)
            heldView.apply {
                // The second entry has weight 3 and right alignment.
                columns.next().applyStyle(this)
                setAutoShrinkSize(13)
            }
            heldInflater.onBind { heldView.text = it.held }
            row.addView(heldView)
            heldInflater.setLayoutParams()
            notifyOnFinishInflate(inflater, heldView)

            // Third column: held percentage
            val percentView = AppCompatTextView(row.context)
            val percentInflater = DslBindableInflater<ShareHolderCount.DataBean.InstitutionClassifysBean, View, View>(percentView, inflater.bindEvents)
            percentView.apply {
                setPadding(getDp(7), 0, 0, 0)
                // The third entry has weight 2 and right alignment; the left padding keeps this
                // column apart from the held amount.
                columns.next().applyStyle(this)
                setAutoShrinkSize(13)
            }
            percentInflater.onBind {
                percentView.text = NumberUtil.doubleToPercentageString(it.heldPercentNumber)
            }
            row.addView(percentView)
            percentInflater.setLayoutParams()
            notifyOnFinishInflate(inflater, percentView)

            if (row.layoutParams == null) {
                row.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            }
            inflater.setLayoutParams()
            notifyOnFinishInflate(inflater, row)
            // The row's inflater is returned to the adapter as this row's holder.
            inflater
        }
    }
