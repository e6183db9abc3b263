/*
 * Builds a RecyclerView adapter whose rows each show one short-interest rank entry as three
 * weighted columns: a name, a horizontal progress bar and a percentage. Every row is built in code
 * rather than inflated from XML, and the three column styles are handed out in order as each
 * column view is added. Each column has its own DslBindableInflater whose onBind reads the same
 * AllInterestPercentRank item, and the row's inflater is returned for the adapter to bind.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stockdetail.ui.widget.RectangleProgressDrawable

/**
 * Weights 3:2:3 give the name and percent columns 3/8 of the row width each and the bar column
 * 2/8.
 */
private val columnStyle = floatArrayOf(3f, 2f, 3f).mapIndexed { index, ratio -> ShortRankColumnStyle(index, ratio) }

/** The same column styles, for the header row (HKShortAnalysisShortRankHeader). */
internal val shortRankColumnStyle: List<ShortRankColumnStyle> get() = columnStyle

/**
 * Width 0 with a weight lets the horizontal LinearLayout split the row's width by ratio instead of
 * by content size.
 */
internal class ShortRankColumnStyle(index: Int, ratio: Float) {
        val lParam = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.gravity = Gravity.TOP; it.weight = ratio }
        /**
         * Only the first (name) column is left-aligned; the bar and percent columns align right.
         */
        val gravity = if (index == 0) Gravity.LEFT else Gravity.RIGHT

        fun applyStyle(textView: TextView) {
            textView.layoutParams = lParam
            textView.gravity = gravity
        }

        /**
         * For non-text views only the layout params apply, so gravity is left to the caller.
         */
        fun applyStyle(view: View) {
            view.layoutParams = lParam
        }
}

fun getHKShortAnalysisShortRankAdapter() = DslAdapter<HKShortAnalysisData.AllInterestPercentRank>().also { adapter ->
    val resId = -1
    adapter.onInvoked { parent: ViewGroup ->
        val itemView: View = if (resId == -1) {
            LinearLayout::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(parent.context, null)
        } else {
            LayoutInflater.from(parent.context).inflate(resId, parent, false) as LinearLayout
        }
        val inflater = DslBindableInflater<HKShortAnalysisData.AllInterestPercentRank, View, View>(itemView, ArrayList())
        // The iterator is advanced once per column, in the order the columns are added, so the
        // three next() calls consume all three styles.
        val style = columnStyle.iterator()
        (itemView as LinearLayout).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, 5.dp, 0, 5.dp)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        // Each column is created through its (Context, AttributeSet) constructor and shares the row's bind events
        if (inflater.view !is ViewGroup) {
            throw UnsupportedOperationException(inflater.view.javaClass.simpleName + " is not ViewGroup")
        }
        val nameView = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance((inflater.view as ViewGroup).context, null)
        // Passing the row's bindEvents list ties this column's onBind to the row's bind.
        val nameInflater = DslBindableInflater<HKShortAnalysisData.AllInterestPercentRank, View, View>(nameView, inflater.bindEvents)
        style.next().applyStyle(nameView)
        nameView.setAutoShrinkSize(14)
        // Long names are shortened by StringUtil.cutStringByLen with a limit of 16.
        nameInflater.onBind { nameView.text = StringUtil.cutStringByLen(it.name, 16) }
        (inflater.view as ViewGroup).addView(nameView)
        nameInflater.setLayoutParams.invoke()
        inflater.notifyOnFinishInflate(nameView)

        if (inflater.view !is ViewGroup) {
            throw UnsupportedOperationException(inflater.view.javaClass.simpleName + " is not ViewGroup")
        }
        val progressView = ImageView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance((inflater.view as ViewGroup).context, null)
        val progressInflater = DslBindableInflater<HKShortAnalysisData.AllInterestPercentRank, View, View>(progressView, inflater.bindEvents)
        style.next().applyStyle(progressView)
        (progressView.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
        progressView.setPadding(15.dp, 0, 0, 0)
        // One drawable is created per row and kept in this closure, so each bind only updates its
        // progress instead of replacing the image.
        val drawable = RectangleProgressDrawable(0.0, ResourceUtil.getColor(com.quaroza.stockdetail.R.color.agency_detail_buy))
        drawable.height = 6.dp
        progressView.setImageDrawable(drawable)
        // Percent is on a 0–100 scale, and the drawable takes a fraction: 37.5 becomes 0.375.
        progressInflater.onBind { drawable.progress = (it.percent / 100f).toDouble() }
        (inflater.view as ViewGroup).addView(progressView)
        progressInflater.setLayoutParams.invoke()
        inflater.notifyOnFinishInflate(progressView)

        if (inflater.view !is ViewGroup) {
            throw UnsupportedOperationException(inflater.view.javaClass.simpleName + " is not ViewGroup")
        }
        val percentView = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance((inflater.view as ViewGroup).context, null)
        val percentInflater = DslBindableInflater<HKShortAnalysisData.AllInterestPercentRank, View, View>(percentView, inflater.bindEvents)
        style.next().applyStyle(percentView)
        percentView.setAutoShrinkSize(13)
        // The value is formatted by NumberUtil.formatNumber with 2 as its second argument, then a
        // percent sign is appended.
        percentInflater.onBind { percentView.text = (NumberUtil.formatNumber(it.percent, 2) + '%') }
        (inflater.view as ViewGroup).addView(percentView)
        percentInflater.setLayoutParams.invoke()
        inflater.notifyOnFinishInflate(percentView)

        if (itemView.layoutParams == null) {
            itemView.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        // Row layout params are applied after all three columns have been added.
        inflater.setLayoutParams.invoke()
        if (resId == -1) {
            inflater.notifyOnFinishInflate(itemView)
        }
        // The returned inflater is the row holder the adapter binds, and binding it runs all three
        // column binds.
        inflater
    }
}
