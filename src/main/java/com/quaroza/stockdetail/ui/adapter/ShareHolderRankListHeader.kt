/*
 * Builds the four-column header row above share holder rank lists and supplies the addChildView
 * helper that creates each title. columnStyle holds one weight and alignment per column, and the
 * header walks it with a single iterator, so the order of addChildView calls decides which style
 * each title gets. Subclasses change only the first title, through firstTextId.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import com.quaroza.stock.utils.DslBasicInflater
import com.quaroza.stock.utils.DslDefaultInflater
import com.quaroza.stock.utils.DslInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stockdetail.R

/**
 * The header's four columns (name, quantity, ratio, change): the same weights and alignment as the
 * rows of getShareHolderAdapter, so each title stands over its column.
 */
private val columnStyle = floatArrayOf(2f, 1f, 1f, 1.1f).mapIndexed { index, weight ->
    object {
        // Only the first column aligns left; the numeric columns align right, and all of them are
        // vertically centered.
        val gravity = Gravity.CENTER_VERTICAL or (if (index == 0) Gravity.LEFT else Gravity.RIGHT)

        fun applyStyle(textView: TextView) {
            // Zero width plus a weight splits the row by weight: of the 5.1 total, the name column
            // gets 2/5.1, about 39%, and the change column gets 1.1/5.1, about 22%.
            textView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).also { it.weight = weight }
            textView.gravity = gravity
        }
    }
}

open class ShareHolderRankListHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This value is read in init while the base class is still being constructed, so an override
     * has to be a plain getter; an override with a backing field would still read 0 at that point.
     */
    open val firstTextId: Int
        get() = R.string.common_shareholder_name

    init {
        orientation = HORIZONTAL
        setPadding(15.dp, 0, 15.dp, 0)
        val columTextSize = 13f
        val columnTextColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        // Four next() calls use up the four entries; a fifth title would make next() throw
        // NoSuchElementException.
        val columnParam = columnStyle.iterator()
        DslDefaultInflater(this).let {
            //名字
            it.addChildView<TextView> {
                columnParam.next().applyStyle(this)
                text = ResourceUtil.getString(firstTextId)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
            //持股数量
            it.addChildView<TextView> {
                columnParam.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_holding_qty)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
            //占比
            it.addChildView<TextView> {
                columnParam.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_holding_ratio)
                textSize = columTextSize
                setTextColor(columnTextColor)
            }
            //变动
            it.addChildView<AppCompatTextView> {
                columnParam.next().applyStyle(this)
                text = ResourceUtil.getString(R.string.common_change_3)
                // The change title takes its 13sp size through setAutoShrinkSize as an Int, not
                // through textSize.
                setAutoShrinkSize(columTextSize.toInt())
                setTextColor(columnTextColor)
            }
        }
    }
}

/**
 * Creates a [T] through its (Context, AttributeSet) constructor, configures it with [block]
 * and adds it to the inflater's view, which has to be a [ViewGroup].
 */
internal inline fun <reified T : View> DslBasicInflater<*>.addChildView(block: T.() -> Unit) {
    if (view !is ViewGroup) {
        throw UnsupportedOperationException(
            "Can not add ${T::class.java.simpleName} to ${view.javaClass.simpleName}, which is not ViewGroup"
        )
    }
    val parent = view as ViewGroup
    // T needs a public (Context, AttributeSet) constructor, or getConstructor throws
    // NoSuchMethodException.
    val child = T::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
        .newInstance(parent.context, null)
    val childInflater = DslInflater<T, View>(child)
    // block runs before the child is added, so layoutParams set by applyStyle are already in place
    // when addView attaches it.
    child.block()
    (view as ViewGroup).addView(child)
    childInflater.setLayoutParams.invoke()
    notifyOnFinishInflate(this, child)
}
