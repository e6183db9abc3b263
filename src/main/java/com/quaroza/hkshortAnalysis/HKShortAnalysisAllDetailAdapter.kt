/*
 * Builds the RecyclerView adapter for the all-detail short-sale rows. Each row is a
 * HorizontalScrollableLayout built in code. It holds a symbol/name region inflated from a layout,
 * then text cells for short amount, short interest, percent of float and average short price. Each
 * cell takes the next ColumnStyle in order. Each cell's inflater is given the row inflater's
 * bindEvents, so binding an item fills every cell and resets the row's click target.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize
import com.quaroza.stockdetail.R

fun getHKShortAnalysisAllDetailAdapter(): DslAdapter<HKShortAnalysisData.AllDetailItem> {
    val adapter = DslAdapter<HKShortAnalysisData.AllDetailItem>()
    // -1 means no layout resource: the row and its text cells are created through their
    // constructors instead of being inflated.
    val resId = -1
    adapter.onInvoked { parent ->
        val view = newView<HorizontalScrollableLayout>(parent, resId)
        val inflater = DslBindableInflater<HKShortAnalysisData.AllDetailItem, View, View>(view, ArrayList())
        view.apply {
            // A fresh iterator for each row, consumed once per addChild, maps the cells in order
            // to widths of 100, 80, 80, 100 and 100 dp. A sixth cell would make next() throw
            // NoSuchElementException.
            val style = columnStyle.iterator()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, 5.dp, 0, 5.dp)
            // The listener is replaced on every bind, so a click opens the detail page of the item
            // currently bound, not the first one.
            inflater.onBind { data ->
                setOnClickListener {
                    Navigations.startStockDetail(context, IBContract(data.symbol, data.name))
                }
            }
            inflater.addChild<ViewGroup>(R.layout.layout_column_symbol_region) { symbolInflater ->
                style.next().applyStyle(this)
                // These lookups run once when the view is created; the bind handler only reuses
                // the found views.
                val name = findViewById<AppCompatTextView>(R.id.name)
                val symbol = findViewById<AppCompatTextView>(R.id.symbol)
                symbolInflater.onBind {
                    val contract = IBContract(it.symbol, it.name)
                    name.text = contract.firstLineInfo
                    symbol.text = contract.secondLineInfo
                }
            }
            inflater.addChild<AppCompatTextView> { amountInflater ->
                style.next().applyStyle(this)
                otherStyle()
                amountInflater.onBind {
                    text = NumberUtil.doubleBigToStringWithUnit(it.shortAmount, false)
                }
            }
            inflater.addChild<AppCompatTextView> { interestInflater ->
                style.next().applyStyle(this)
                otherStyle()
                interestInflater.onBind {
                    text = NumberUtil.formatInteger(it.shortInterest, true)
                }
            }
            inflater.addChild<AppCompatTextView> { floatInflater ->
                style.next().applyStyle(this)
                otherStyle()
                floatInflater.onBind {
                    text = NumberUtil.formatNumber(it.percentOfFloat, 2) + "%"
                }
            }
            inflater.addChild<AppCompatTextView> { priceInflater ->
                style.next().applyStyle(this)
                // The last column keeps 25dp of right padding inside its 100dp width.
                setPadding(0, 0, 25.dp, 0)
                otherStyle()
                priceInflater.onBind {
                    text = NumberUtil.formatPriceThreeDecimal(it.shortAvgPrice)
                }
            }
        }
        if (view.layoutParams == null) {
            view.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        inflater.setLayoutParams.invoke()
        if (resId == -1) {
            notifyOnFinishInflate(inflater, view)
        }
        inflater
    }
    return adapter
}
/**
 * Widths are in dp and converted once. Index 0 gets left gravity and the rest get right gravity.
 */
private val columnStyle =
    listOf(100,80,80,100,100).mapIndexed { index: Int, i: Int -> ColumnStyle(index, i.dp) }

/** The same column styles, for the header row (HKShortAnalysisAllDetailHeader). */
internal val allDetailColumnStyle: List<ColumnStyle> get() = columnStyle


/**
 * The numeric text cells share this auto-shrink text size of 13.
 */
private fun AppCompatTextView.otherStyle() {
   setAutoShrinkSize(13)
}

// Without a layout id the view is built through its (Context, AttributeSet) constructor, otherwise the layout is inflated.
private inline fun <reified V : View> newView(parent: ViewGroup, resId: Int): V =
    if (resId == -1) {
        // V must have a public (Context, AttributeSet) constructor; otherwise getConstructor
        // throws NoSuchMethodException. The attribute set passed is null.
        V::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(parent.context, null)
    } else {
        // With attachToRoot false, the parent's layout params are used but the view is not added,
        // so the caller adds it.
        LayoutInflater.from(parent.context).inflate(resId, parent, false) as V
    }

// Creates a child view sharing this inflater's bind events and adds it to the container view.
private inline fun <reified V : View> DslBindableInflater<HKShortAnalysisData.AllDetailItem, *, *>.addChild(
    resId: Int = -1,
    block: V.(DslBindableInflater<HKShortAnalysisData.AllDetailItem, *, *>) -> Unit
) {
    // Children can only be added to inflaters whose view is a ViewGroup.
    if (view !is ViewGroup) {
        throw UnsupportedOperationException(view.javaClass.simpleName + " is not ViewGroup")
    }
    val parent = view as ViewGroup
    val child = newView<V>(parent, resId)
    // Built with this inflater's bindEvents, so handlers the child registers with onBind run when
    // the row is bound.
    val childInflater = DslBindableInflater<HKShortAnalysisData.AllDetailItem, View, View>(child, bindEvents)
    // The setup block runs before addView, so column styling and view lookups happen before the
    // child is attached.
    child.block(childInflater)
    (view as ViewGroup).addView(child)
    childInflater.setLayoutParams.invoke()
    if (resId == -1) {
        // The parent inflater is passed together with the new child.
        notifyOnFinishInflate(this, child)
    }
}
