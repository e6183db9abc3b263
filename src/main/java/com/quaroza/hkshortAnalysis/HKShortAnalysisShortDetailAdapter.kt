/*
 * Builds a RecyclerView adapter whose rows show one HKShortAnalysisData.StockDetailItem as seven
 * fixed-width text cells inside a HorizontalScrollableLayout. The shared column styles give each
 * cell its width and alignment in the order the cells are created. textChild creates each cell,
 * passes it the row inflater's bindEvents and registers an onBind that fills that cell from the
 * item. After the cells are added, the row applies its layout params and sends its finish-inflate
 * notification.
 */
package com.quaroza.hkshortAnalysis

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.dp
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setAutoShrinkSize

// Column widths; the first column is left aligned, the others right aligned
private val columnStyle = intArrayOf(80.dp, 80.dp, 80.dp, 80.dp, 80.dp, 120.dp, 140.dp)
        .mapIndexed { index, width ->
            object {
                // Each column's params object is built once, so every row's cell in that column
                // gets this same LayoutParams instance.
                val lParam = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { gravity = Gravity.TOP }
                // Index 0 is the date column, so only that column is left aligned.
                val gravity = if (index == 0) Gravity.LEFT else Gravity.RIGHT

                fun applyStyle(textView: TextView) {
                    textView.layoutParams = lParam
                    textView.gravity = gravity
                }
            }
        }

fun getHKShortAnalysisShortDetailAdapter() = DslAdapter<HKShortAnalysisData.StockDetailItem>()
        .apply {
            onInvoked {
                val ll = HorizontalScrollableLayout(it.context, null)
                val inflater = DslBindableInflater<HKShortAnalysisData.StockDetailItem, View, View>(ll, ArrayList())

                ll.apply {
                    // Each call to onInvoked creates a new iterator, so every row starts again at
                    // the first column. Each textChild block calls next() once, so the seven cells
                    // use the seven styles in order, and an eighth cell would throw
                    // NoSuchElementException.
                    val style = columnStyle.iterator()
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(0, 5.dp, 0, 5.dp)
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        otherStyle()

                        childInflater.onBind {
                            text = it.date
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        otherStyle()

                        childInflater.onBind {
                            // The short amount is shown with a unit suffix, through NumberUtil.
                            text = NumberUtil.doubleBigToStringWithUnit(it.shortAmount, false)
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        otherStyle()

                        childInflater.onBind {
                            text = NumberUtil.formatInteger(it.shortInterest, true)
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        otherStyle()

                        childInflater.onBind {
                            // The percent of float is formatted to two decimals, and a literal
                            // percent sign is appended.
                            text = "${NumberUtil.formatNumber(it.percentOfFloat, 2)}%"
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        otherStyle()

                        childInflater.onBind {
                            text = NumberUtil.formatPriceThreeDecimal(it.shortAvgPrice)
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        // The last two columns use a fixed 13sp size, while the first five use
                        // otherStyle's auto-shrink instead.
                        textSize = 13f

                        childInflater.onBind {
                            text = NumberUtil.formatInteger(it.reportableVloume, true)
                        }
                    }
                    inflater.textChild { childInflater ->
                        style.next().applyStyle(this)
                        textSize = 13f
                        // Only the last, 140dp column has this 25dp right padding, which keeps its
                        // right-aligned text away from the row's end.
                        setPadding(0, 0, 25.dp, 0)

                        childInflater.onBind {
                            text = NumberUtil.doubleBigToStringWithUnit(it.reportableAmount, false)
                        }
                    }
                }

                if (ll.layoutParams == null) {
                    ll.layoutParams = (it as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
                }
                // The row's own layout params are applied only after all seven cells are added,
                // and then it is marked finished.
                inflater.setLayoutParams.invoke()
                inflater.notifyOnFinishInflate(ll)
                inflater
            }
        }

// Creates a text cell, configures it and adds it to the row's view
private inline fun DslBindableInflater<HKShortAnalysisData.StockDetailItem, *, *>.textChild(
        block: AppCompatTextView.(DslBindableInflater<HKShortAnalysisData.StockDetailItem, *, *>) -> Unit) {
    // textChild needs the receiver's view to be a ViewGroup so that the cell can be added to it.
    val parent = view as? ViewGroup
            ?: throw UnsupportedOperationException("${view.javaClass.simpleName} is not ViewGroup")
    val child = AppCompatTextView(parent.context, null)
    val childInflater = DslBindableInflater<HKShortAnalysisData.StockDetailItem, View, View>(child, bindEvents)
    // Styling and the onBind registration run before addView, while the child's layout params and
    // its finish notification come after it is attached.
    child.block(childInflater)
    parent.addView(child)
    childInflater.setLayoutParams.invoke()
    notifyOnFinishInflate(child)
}

private fun AppCompatTextView.otherStyle() {
    // The text is set to auto-shrink with a size of 13, so longer values in the five 80dp columns
    // can shrink.
    setAutoShrinkSize(13)
}
