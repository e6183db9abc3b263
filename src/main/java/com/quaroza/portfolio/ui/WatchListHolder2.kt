/*
 * Binds one portfolio item to a watchlist row, choosing a layout strategy on every bind from the
 * home-page flag and the stored watchlist item mode. onBindData picks the strategy, optionally
 * resets the name's text sizing, and then calls updateChart, update3rd4thColumn and
 * lastColumnFunction in that order. Each strategy reads the holder's watchlistItem and rewrites
 * the same shared views and ConstraintLayout anchors. The row forwards clicks and long clicks to
 * the supplied callbacks, and the fourth-column layout forwards clicks to onSwitchColumn only
 * while switching is enabled.
 */
package com.quaroza.portfolio.ui

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.utils.UIUtils

class WatchListHolder2(
        view: View,
        val onItemClick: (position: Int, view: View) -> Unit,
        val onItemLongClick: (position: Int, view: View) -> Unit,
        val onSwitchColumn: (() -> Unit)?,
        // WI 股票的名称是否使用 autoSize
        private val wiAutoSize: Boolean = false,
        val isHomePage: Boolean = false
) :
        AbsWatchlistHolder(view, isHomePage),
        View.OnLongClickListener, View.OnClickListener {

    /**
     * Assigned at the start of every onBindData, so it always matches the current bind. Any use
     * before the first bind throws.
     */
    private lateinit var status: WatchlistItemStatus
    private var txtColumn3Top: SimpleAutoSizeTextView = view.findViewById(R.id.text_latest_price)
    private var txtColumn3Bottom : TextView = view.findViewById(R.id.text_outside_rth_price)
    /**
     * Its click handling is set or cleared on each bind by lastColumnFunction.
     */
    private val layoutColumn4 = view.findViewById<View>(R.id.layout_column4)
    var txtColumn4Top: TextView = view.findViewById(R.id.text_price_change_ratio)
    var txtColumn4Bottom: TextView = view.findViewById(R.id.text_outside_rth_change_ratio)
    var thumbChart: ThumbTimeChart = view.findViewById(R.id.mini_quote_chart)

    init {
        itemView.setOnLongClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onBindData(item: PortfolioItem) {
        // The home page takes priority over the mode. Mode 0 gives classic, 1 gives chart A, and
        // any other value, such as 2 or -1, falls to chart B. The preference is read up to twice.
        status = when {
            isHomePage -> HomeStatus()
            QuotePrefs.getWatchlistItemMode() == 0 -> ClassicStatus()
            QuotePrefs.getWatchlistItemMode() == 1 -> ChartAStatus()
            else -> ChartBStatus()
        }
        // Without wiAutoSize, txtName's sizing is never touched here, so it keeps whatever the
        // layout set.
        if (wiAutoSize) {
            if (item.stockMarket.isWI) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(txtName, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                // Uniform autosize shrinks the name from 16 sp down to 14 sp in 1 sp steps.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtName, 14, 16,
                        1, TypedValue.COMPLEX_UNIT_SP)
            } else {
                // Turns autosize off and restores a fixed 16 sp, so a recycled row last bound to a
                // WI item does not keep a shrunk name.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(txtName, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
        }
        // Chart first, then the price columns, then the click wiring for column four.
        status.updateChart()
        status.update3rd4thColumn()
        status.lastColumnFunction()
    }

    fun showThumbQuoteChart(item: PortfolioItem?): Boolean {
        // Null items and funds get no chart at all (gone). Otherwise setSymbol's result decides
        // between visible and invisible, and the same result is returned so the chart strategies
        // can narrow column one.
        if (item != null && !item.stockMarket.isFund) {
            val thumbDataSymbol = item.thumbDataSymbol
            // Passes the item's change color, a two-color array from that color to the theme
            // background, and the previous close.
            val res = thumbChart.setSymbol(thumbDataSymbol, item.changeColor, intArrayOf(item.changeColor,
                    ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.colorBackground)),
                    item.stockMarket.preClose)
            thumbChart.visibleOrInvisible(res)
            return res
        }
        thumbChart.gone()
        return false
    }

    /**
     * Always returns true, so the long click is consumed even when the position is NO_POSITION or
     * the view is not the row.
     */
    override fun onLongClick(v: View?): Boolean {
        if (itemView == v) {
            val position = layoutPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemLongClick(position, v)
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before any routing.
        if (ViewUtil.isFastClick()) return

        if (itemView == v) {
            val position = layoutPosition
            // On the home page the click is forwarded even with NO_POSITION (-1), so onItemClick
            // must cope with -1 there.
            if (position != RecyclerView.NO_POSITION || isHomePage) {
                onItemClick(position, v)
            }
        } else if (v!!.id == R.id.layout_column4) {
            onSwitchColumn?.invoke()
        }

    }

    /**
     * Overnight is checked first, so an item that is both overnight and pre-market shows only the
     * overnight icon. Pre and post sessions get a text prefix, for example the pre label followed
     * by the content.
     */
    private fun setBottom(textView: TextView, item: StockMarket, content: String?) {
        if (item.isOvernightTrading) {
            UIUtils.setTextBeginWithImageSpan(textView, ResourceUtil.getDrawableFromTheme(textView.context,
                    R.attr.icOvernight), content)
        } else if (item.isPreMarket) {
            textView.text = ResourceUtil.getString(R.string.common_pre) + content
        } else if (item.isPostMarket) {
            textView.text = ResourceUtil.getString(R.string.common_post_1) + content
        } else {
            textView.text = content
        }
    }

    /**
     * Strategy base class. The default column update fills both columns from column3Info and
     * column4Info.
     */
    abstract inner class WatchlistItemStatus {
        abstract fun updateChart()
        open fun update3rd4thColumn() {
            val item = watchlistItem ?: return
            txtColumn3Top.text = item.column3Info.textTop
            txtColumn3Top.setTextColor(item.column3Info.textColorTop)
            txtColumn3Top.setBackgroundResource(item.column3Info.colorBlockRes)

            txtColumn3Top.visible()

            // Uses invisible rather than gone when the text is empty, so column three keeps its
            // height. Column four's bottom line is removed with gone instead.
            txtColumn3Bottom.visibleOrInvisible(!TextUtils.isEmpty(item.column3Info.textBottom))

            txtColumn3Bottom.text = item.column3Info.textBottom
            txtColumn4Top.text = item.column4Info.textTop
            txtColumn4Top.setTextColor(item.column4Info.textColorTop)
            txtColumn4Top.setBackgroundResource(item.column4Info.colorBlockRes)

            if (TextUtils.isEmpty(item.column4Info.textBottom)) {
                txtColumn4Bottom.gone()
            } else {
                txtColumn4Bottom.visible()
                setBottom(txtColumn4Bottom, item.stockMarket, item.column4Info.textBottom)
                txtColumn4Bottom.setTextColor(item.column4Info.textColorBottom)
            }
        }

        /**
         * Switching needs both the preference and a non-null callback. Clearing the listener does
         * not reset clickability, so isClickable is turned off explicitly.
         */
        fun lastColumnFunction() {
            if (PortfolioPrefs.isSwitchColumnEnable() && onSwitchColumn != null) {
                layoutColumn4.isFocusable = true
                layoutColumn4.setOnClickListener(this@WatchListHolder2)
            } else {
                layoutColumn4.setOnClickListener(null)
                layoutColumn4.isClickable = false
                layoutColumn4.isFocusable = false
            }
        }

    }

    /**
     * Hides the chart and lets column one extend to guide_51.
     */
    open inner class ClassicStatus : WatchlistItemStatus() {
        override fun updateChart() {
            thumbChart.gone()
            layoutColumn1Top.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToEnd = R.id.guide_51
            }
            layoutColumn1Bottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToEnd = R.id.guide_51
            }
        }
    }

    /**
     * When the chart shows, it occupies guide_33 to guide_51 and column one ends at guide_33.
     * Otherwise column one falls back to guide_51, as in the classic layout.
     */
    inner class ChartAStatus : ClassicStatus() {

        override fun updateChart() {
            var end = R.id.guide_51
            if (showThumbQuoteChart(watchlistItem)) {
                end = R.id.guide_33
                thumbChart.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = R.id.guide_33
                    endToEnd = R.id.guide_51
                }
            }
            layoutColumn1Top.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToEnd = end
            }
            layoutColumn1Bottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToEnd = end
            }
        }
    }

    inner class ChartBStatus : WatchlistItemStatus() {

        override fun updateChart() {
            // Constraints are changed only when the chart shows: the chart sits between guide_51
            // and guide_74, and column one ends at guide_51.
            if (showThumbQuoteChart(watchlistItem)) {
                thumbChart.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = R.id.guide_51
                    endToEnd = R.id.guide_74
                }
                layoutColumn1Top.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToEnd = R.id.guide_51
                }

                layoutColumn1Bottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToEnd = R.id.guide_51
                }
            }
        }

        /**
         * Column three is hidden entirely. Unlike the base version, column four's bottom line is
         * shown even when its text is empty.
         */
        override fun update3rd4thColumn() {
            if (watchlistItem == null) return
            txtColumn3Top.gone()
            txtColumn3Bottom.gone()
            txtColumn4Top.text = watchlistItem!!.column4Info.textTop
            txtColumn4Top.setTextColor(watchlistItem!!.column4Info.textColorTop)
            txtColumn4Top.setBackgroundResource(watchlistItem!!.column4Info.colorBlockRes)

            setBottom(txtColumn4Bottom, watchlistItem!!.stockMarket, watchlistItem!!.column4Info.textBottom)
            txtColumn4Bottom.setTextColor(watchlistItem!!.column4Info.textColorBottom)
            txtColumn4Bottom.visible()

        }
    }

    /**
     * Only sets chart visibility. It changes no constraints.
     */
    inner class HomeStatus : WatchlistItemStatus() {
        override fun updateChart() {
            showThumbQuoteChart(watchlistItem)
        }

        override fun update3rd4thColumn() {
            // Runs the base fill first, then strips the color-block backgrounds and replaces the
            // text colors and size.
            super.update3rd4thColumn()
            val item = watchlistItem!!
            txtColumn3Top.background = null
            txtColumn4Top.background = null
            txtColumn3Top.setTextColor(ResourceUtil.getColorFromTheme(itemView.context,
                    android.R.attr.textColorPrimary))
            txtColumn4Top.setTextColor(item.changeColor)
            ViewUtil.setTextSize(txtColumn4Top, R.dimen.sp_12)

            // During overnight trading, or else hour trading, the session price replaces column
            // three. The session change ratio, with its session prefix from setBottom, replaces
            // column four's top text. Overnight wins when both flags are set.
            if (item.stockMarket.isOvernightTrading) {
                txtColumn3Top.text = item.stockMarket.overnightTradingPriceString
                txtColumn4Top.setTextColor(item.stockMarket.overnightTradingChangeColor)
                setBottom(txtColumn4Top, item.stockMarket, item.stockMarket.overnightTradingChangeRatio)
            } else if (item.stockMarket.isHourTrading) {
                txtColumn3Top.text = item.stockMarket.hourTradingPriceString
                txtColumn4Top.setTextColor(item.stockMarket.hourTradingChangeColor)
                setBottom(txtColumn4Top, item.stockMarket, item.stockMarket.hourTradingChangeRatioString)
            }

        }
    }
}
