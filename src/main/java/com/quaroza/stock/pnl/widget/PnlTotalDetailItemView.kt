/*
 * A collapsible card that lists a holding's profit-and-loss breakdown. The constructor inflates
 * the layout and then posts a step that makes the title row a toggle. Each tap shows or hides the
 * detail area, swaps the arrow icon and records a tracking event. updateView writes market value,
 * total out, total in and fees into their rows, together with a total derived from those four
 * values. Every figure is formatted to two decimals in the medium font.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tiger.trade.data.omnibus.TotalPnlDetail
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.LeftRightTextView

class PnlTotalDetailItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    private val pnlTitleWrapper: View by lazyFind(this,
        R.id.pnl_item_title_wrapper
    )
    private val pnlItemTitle: TextView by lazyFind(this,
        R.id.pnl_item_title
    )
    private val pnlItemTitleArrow: ImageView by lazyFind(this,
        R.id.pnl_item_title_arrow
    )
    private val pnlContent : View by lazyFind(
        this,
        R.id.pnl_content
    )

    private val marketValueLRTv: LeftRightTextView by lazyFind(
        this,
        R.id.holding_market_value
    )
    private val totalOutLRTv: LeftRightTextView by lazyFind(
        this,
        R.id.total_out
    )
    private val totalInLRTv: LeftRightTextView by lazyFind(
        this,
        R.id.total_in
    )
    private val transactionLRTv: LeftRightTextView by lazyFind(
        this,
        R.id.transaction_fees
    )
    private val totalLRTv: LeftRightTextView by lazyFind(
        this,
        R.id.total_pnl
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.pnl_detail_total_item, this, true)
        // The click listener is attached only when this posted runnable runs, so taps on the title
        // before then do nothing.
        post {
            pnlTitleWrapper.setOnClickListener {
                switchStatus()
                // Reports a fixed page label and a fixed action label through TrackUtils on every
                // toggle, whether the card opens or closes.
                TrackUtils.onAppBehavior("个股盈亏明细页","盈亏明细展开按钮_点击")
            }
        }
    }

    /**
     * Each call overwrites all five rows; nothing from an earlier call is kept.
     */
    fun updateView(totalPnlDetail: TotalPnlDetail) {
        totalPnlDetail.run {
            marketValueLRTv.textRight.text = NumberUtil.formatNumber(marketValue, 2)
            marketValueLRTv.textRight.typeface = ResourceUtil.getMediumFont(context)
            totalOutLRTv.textRight.text = NumberUtil.formatNumber(totalOut, 2)
            totalOutLRTv.textRight.typeface = ResourceUtil.getMediumFont(context)
            totalInLRTv.textRight.text = NumberUtil.formatNumber(totalIn, 2)
            totalInLRTv.textRight.typeface = ResourceUtil.getMediumFont(context)
            transactionLRTv.textRight.text = NumberUtil.formatNumber(totalFees, 2)
            transactionLRTv.textRight.typeface = ResourceUtil.getMediumFont(context)
            // Combines the four figures as market value minus total out plus total in minus fees.
            // For example, 1000 − 300 + 200 − 5 gives 895.
            val totalValue = this.marketValue - this.totalOut + this.totalIn - this.totalFees
            totalLRTv.textRight.text = NumberUtil.formatNumber(totalValue, 2)
            totalLRTv.textRight.typeface = ResourceUtil.getMediumFont(context)
        }
    }


    /**
     * Which way the first tap goes depends on the detail area's starting visibility in the layout.
     * The arrow points down when the area is hidden and up when it is shown.
     */
    private fun switchStatus() {
        if (pnlContent.isVisible()) {
            pnlContent.gone()
            pnlItemTitleArrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon))
        } else {
            pnlContent.visible()
            pnlItemTitleArrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowUpIcon))
        }
    }


}
