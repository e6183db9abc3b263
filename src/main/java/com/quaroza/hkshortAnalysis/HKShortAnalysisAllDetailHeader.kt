/*
 * Builds the fixed header row of five column titles (name/code, short amount, short interest,
 * short amount ratio, average short cost) for a horizontally scrollable short-selling table. The
 * init block takes one style from allDetailColumnStyle for each cell, in order, so the column
 * order must match the order of that style list. Each cell is a TextView created through
 * reflection. It is styled, given its title and, for the four numeric columns, a resource-id tag.
 * It is then added to this layout, has its layout params set and is announced as finished
 * inflating. The short amount column starts sorted descending.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.ResourceUtil

import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.utils.DslDefaultInflater
import com.quaroza.stock.utils.DslInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stockdetail.R

class HKShortAnalysisAllDetailHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollableLayout(context, attrs, defStyleAttr) {

    /**
     * Overrides the parent's listener with a plain field that starts null, so no callback exists
     * until a caller assigns one.
     */
    override var onSortClickListener: ((textView: TextView, sortableColumnState: SortableColumnState) -> Unit)? = null

    init {
        // Each cell calls next() once on this single iterator, so the style list needs at least
        // five entries or the fifth call throws NoSuchElementException.
        val styles = allDetailColumnStyle.iterator()
        // Each header cell is created reflectively with (Context, AttributeSet), styled, then added to this layout
        DslDefaultInflater(this).let {
            // Guards the ViewGroup casts and the addView call below. The same check is repeated
            // before every cell.
            if (it.view !is ViewGroup) {
                throw UnsupportedOperationException("Can not add " + TextView::class.java.simpleName + " to "
                        + it.view.javaClass.simpleName + ", which is not ViewGroup")
            }
            // The attrs argument is null, so no XML attributes apply and all styling comes from
            // applyStyle and otherStyle.
            val nameCode = TextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance((it.view as ViewGroup).context, null)
            val nameCodeInflater = DslInflater<View, View>(nameCode)
            nameCode.apply {
                styles.next().applyStyle(this)
                // Runs after applyStyle, so its 12sp size and tertiary colour replace any size or
                // colour the style set.
                otherStyle()
                text = ResourceUtil.getString(R.string.common_name_code)
            }
            (it.view as ViewGroup).addView(nameCode)
            // Called only after addView, once the cell is a child of this layout.
            nameCodeInflater.setLayoutParams()
            it.notifyOnFinishInflate(nameCode)

            if (it.view !is ViewGroup) {
                throw UnsupportedOperationException("Can not add " + AppCompatTextView::class.java.simpleName + " to "
                        + it.view.javaClass.simpleName + ", which is not ViewGroup")
            }
            val shortAmount = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance((it.view as ViewGroup).context, null)
            val shortAmountInflater = DslInflater<View, View>(shortAmount)
            shortAmount.apply {
                // The true flag is passed for all four numeric columns and not for the name/code
                // column.
                styles.next().applyStyle(this, true)
                (layoutParams as HorizontalScrollableLayout.LayoutParams).apply {
                    // Only this column gets an initial sort state, so the header first shows the
                    // short amount sorted descending.
                    sortState = SortableColumnState.SORT_DOWN
                }
                otherStyle()
                text = ResourceUtil.getString(R.string.common_short_amount)
                // The tag stores the title's string resource id, an Int that names the column
                // apart from its displayed text.
                tag = R.string.common_short_amount
            }
            (it.view as ViewGroup).addView(shortAmount)
            shortAmountInflater.setLayoutParams()
            it.notifyOnFinishInflate(shortAmount)

            if (it.view !is ViewGroup) {
                throw UnsupportedOperationException("Can not add " + AppCompatTextView::class.java.simpleName + " to "
                        + it.view.javaClass.simpleName + ", which is not ViewGroup")
            }
            val shortInterest = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance((it.view as ViewGroup).context, null)
            val shortInterestInflater = DslInflater<View, View>(shortInterest)
            shortInterest.apply {
                styles.next().applyStyle(this, true)
                otherStyle()
                text = ResourceUtil.getString(R.string.common_short_interest_1)
                tag = R.string.common_short_interest_1
            }
            (it.view as ViewGroup).addView(shortInterest)
            shortInterestInflater.setLayoutParams()
            it.notifyOnFinishInflate(shortInterest)

            if (it.view !is ViewGroup) {
                throw UnsupportedOperationException("Can not add " + AppCompatTextView::class.java.simpleName + " to "
                        + it.view.javaClass.simpleName + ", which is not ViewGroup")
            }
            val shortAmountRatio = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance((it.view as ViewGroup).context, null)
            val shortAmountRatioInflater = DslInflater<View, View>(shortAmountRatio)
            shortAmountRatio.apply {
                styles.next().applyStyle(this, true)
                otherStyle()
                text = ResourceUtil.getString(R.string.common_short_amount_)
                tag = R.string.common_short_amount_
            }
            (it.view as ViewGroup).addView(shortAmountRatio)
            shortAmountRatioInflater.setLayoutParams()
            it.notifyOnFinishInflate(shortAmountRatio)

            if (it.view !is ViewGroup) {
                throw UnsupportedOperationException("Can not add " + AppCompatTextView::class.java.simpleName + " to "
                        + it.view.javaClass.simpleName + ", which is not ViewGroup")
            }
            val avgShortCost = AppCompatTextView::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance((it.view as ViewGroup).context, null)
            val avgShortCostInflater = DslInflater<View, View>(avgShortCost)
            avgShortCost.apply {
                styles.next().applyStyle(this, true)
                otherStyle()
                // Gives the last column 25dp of end padding. This call also sets the left, top and
                // bottom padding to 0, which replaces any padding the style gave.
                setPadding(0, 0, 25.dp, 0)
                text = ResourceUtil.getString(R.string.common_avg_short_cost)
                tag = R.string.common_avg_short_cost
            }
            (it.view as ViewGroup).addView(avgShortCost)
            avgShortCostInflater.setLayoutParams()
            it.notifyOnFinishInflate(avgShortCost)
        }
    }

    /**
     * A member extension, so it can only be called on a TextView within this class. The textSize
     * setter takes the 12 as sp.
     */
    fun TextView.otherStyle() {
        textSize = 12f
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
    }
}
