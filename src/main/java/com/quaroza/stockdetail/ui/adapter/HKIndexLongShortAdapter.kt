/*
 * Builds the RecyclerView row for Hong Kong index long/short items: a horizontal row of four
 * weighted columns showing name and symbol, price, a second change rate and a last text value.
 * getHKIndexLongShortAdapter creates each row when the adapter invokes it. column0 and column nest
 * child views under the row through addChild, which gives each child its own bindable inflater
 * that holds the row's bind-event list. Column widths and text alignment come from the shared
 * columnStyle list, which the header also reads through hkIndexLongShortColumns.
 */
package com.quaroza.stockdetail.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.HKIndexAnalysisData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.MATCH_PARENT
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stock.utils.setTextWithStockColor
import com.quaroza.stockdetail.R

/**
 * Returns an adapter whose invoke callback builds one row view and its inflater per call, with
 * every column's binding set up before the inflater is returned.
 */
fun getHKIndexLongShortAdapter(): DslAdapter<HKIndexAnalysisData.LongShortListItem> {
    val adapter = DslAdapter<HKIndexAnalysisData.LongShortListItem>()
    adapter.onInvoked { parent: ViewGroup ->
        val root = LinearLayout(parent.context)
        // The row's inflater starts with an empty bind-event list, and addChild hands this same
        // list to every nested child's inflater.
        val inflater = DslBindableInflater<HKIndexAnalysisData.LongShortListItem, View, View>(root, ArrayList())
        root.apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(0, 5.dp, 15.dp, 7.dp)
            orientation = LinearLayout.HORIZONTAL
            background = ResourceUtil.getDrawableFromTheme(
                context,
                R.attr.itemBg
            )
            gravity = Gravity.TOP
        }
        // One iterator over the four styles, consumed in column order below; each column call
        // takes the next style, so a fifth column would need a fifth entry in columnStyle or
        // next() throws NoSuchElementException.
        val columns = columnStyle.iterator()
        inflater.onBind { item: HKIndexAnalysisData.LongShortListItem ->
            val contract = IBContract(item.symbol, item.name)
            contract.parseOptionKey()
            // The listener is set again on every bind, so a recycled row opens the contract of the
            // item it now shows, not the one it showed before.
            root.setOnClickListener { Navigations.startStockDetail(root.context, contract) }
        }
        column0(inflater, columns.next())
        // Price and the second change rate are both colored by item.changeRate, so these two
        // columns always share one up/down color.
        column(inflater, columns.next()) { item ->
            setTextWithStockColor(item.price, item.changeRate)
        }
        column(inflater, columns.next()) { item ->
            setTextWithStockColor(item.changeRate_2, item.changeRate)
        }
        column(inflater, columns.next()) { item ->
            text = item.lastColumn
        }
        // This runs only when root has no layout params, and the cast then requires parent to be a
        // RecyclerView with a layout manager.
        if (root.layoutParams == null) {
            root.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        // Runs after all columns are added, then the finish-inflate notice for root follows, the
        // same order addChild uses for each child.
        inflater.setLayoutParams.invoke()
        inflater.notifyOnFinishInflate(root)
        inflater
    }
    return adapter
}

// Configures the child, shares the parent's bind events with it and attaches it to the parent view.
private fun <V : View> addChild(
    parentInflater: DslBindableInflater<HKIndexAnalysisData.LongShortListItem, *, *>,
    child: V,
    block: V.(DslBindableInflater<HKIndexAnalysisData.LongShortListItem, *, *>) -> Unit
) {
    val childInflater =
        DslBindableInflater<HKIndexAnalysisData.LongShortListItem, View, View>(child, parentInflater.bindEvents)
    // The block runs before addView, so the layout params it sets are in place when the child
    // joins the parent; setLayoutParams and the finish-inflate notice come only after the child is
    // attached.
    child.block(childInflater)
    (parentInflater.view as ViewGroup).addView(child)
    childInflater.setLayoutParams.invoke()
    parentInflater.notifyOnFinishInflate(child)
}

// First column: stock name above the symbol with its region icon.
private fun column0(
    parentInflater: DslBindableInflater<HKIndexAnalysisData.LongShortListItem, *, *>,
    style: ColumnStyle
) {
    val parentView = parentInflater.view as ViewGroup
    // Only style.lParam is used here, not applyStyle, so this column takes its weight-2 width from
    // the style but not its left gravity.
    addChild(parentInflater, LinearLayout(parentView.context)) { columnInflater ->
        layoutParams = style.lParam
        setPadding(15.dp, 0, 0, 0)
        orientation = LinearLayout.VERTICAL
        addChild(columnInflater, AppCompatTextView(context)) { nameInflater ->
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setAutoShrinkSize(15)
            nameInflater.onBind { item: HKIndexAnalysisData.LongShortListItem ->
                text = StringUtil.cutStringByLen(item.name, 16)
            }
        }
        addChild(columnInflater, TextView(context)) { symbolInflater ->
            layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = 3.dp
                    leftMargin = 0.dp
                }
            textSize = 12f
            setTextColor(
                ResourceUtil.getColorFromTheme(
                    context,
                    android.R.attr.textColorTertiary
                )
            )
            // The region icon is always Region.HK, whatever the item's symbol is.
            symbolInflater.onBind { item: HKIndexAnalysisData.LongShortListItem ->
                UIUtils.setRegionIconAndContent(
                    this, Region.HK, item.symbol
                )
            }
        }
    }
}

/**
 * Adds a single-text column: the style sets its weighted width and left or right alignment, and
 * bind runs with the view as receiver on each item bind to fill its text.
 */
private fun column(
    parentInflater: DslBindableInflater<HKIndexAnalysisData.LongShortListItem, *, *>,
    style: ColumnStyle,
    bind: AppCompatTextView.(HKIndexAnalysisData.LongShortListItem) -> Unit
) {
    val parentView = parentInflater.view as ViewGroup
    addChild(parentInflater, AppCompatTextView(parentView.context)) { childInflater ->
        style.applyStyle(this)
        setAutoShrinkSize(15)
        childInflater.onBind { item: HKIndexAnalysisData.LongShortListItem ->
            bind(item)
        }
    }
}

/**
 * Holds one column's width share and alignment; index 0 aligns left, and every other index aligns
 * right.
 */
internal class ColumnStyle(weight: Float, index: Int) {
    /**
     * Width 0 with a weight lets LinearLayout split the row's free width by weight: with weights
     * 2,1,1,1, 1000px free gives the first column 400px and the others 200px each. applyStyle
     * assigns this one instance to every view in its column across all rows, so changing it
     * changes them all.
     */
    val lParam = LinearLayout.LayoutParams(
        0,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        this.weight = weight
        gravity = Gravity.TOP
    }
    private val gravity: Int = if (index == 0) Gravity.LEFT else Gravity.RIGHT

    fun applyStyle(view: TextView) {
        view.layoutParams = lParam
        view.gravity = gravity
    }
}

/**
 * Created once and reused by every row and by the header, so header and row columns get the same
 * weights.
 */
private val columnStyle = listOf(
    ColumnStyle(2f, 0),
    ColumnStyle(1f, 1),
    ColumnStyle(1f, 2),
    ColumnStyle(1f, 3)
)

/** The columns of the long/short rows, for their list header. */
internal val hkIndexLongShortColumns: List<ColumnStyle> get() = columnStyle
