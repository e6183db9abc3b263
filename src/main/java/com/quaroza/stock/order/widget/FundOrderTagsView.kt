/*
 * Compound view showing a row of fund order tags: auto-sweep, RSP, coupon, management fee and
 * performance fee. The tags are inflated and styled once at construction. Either bind overload
 * then shows or hides each tag, from a FundOrder or from a trade Order.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.fund.FundOrder
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.order.utils.OrderUtils

class FundOrderTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val vTagAutoSweep: TextView by lazyFind(this, R.id.tag_auto_sweep)
    private val vTagRsp: TextView by lazyFind(this, R.id.tag_rsp)
    private val vTagCoupon: TextView by lazyFind(this, R.id.tag_coupon)
    private val vTagMgmtFee: TextView by lazyFind(this, R.id.tag_mgmt_fee)
    private val vTagPerformanceFee: TextView by lazyFind(this, R.id.tag_performance_fee)

    /**
     * Inflation has to come before the render calls, since the lazily found tag views only exist
     * once the layout is attached to this view.
     */
    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_fund_order_tags, this)
        OrderUtils.renderAutoSweepTag(vTagAutoSweep)
        OrderUtils.renderRSPTag(vTagRsp)
        OrderUtils.renderCouponTag(vTagCoupon)
        OrderUtils.renderMgmtFeeTag(vTagMgmtFee)
        OrderUtils.renderPerformanceFeeTag(vTagPerformanceFee)
    }

    fun bind(item: FundOrder) {
        vTagAutoSweep.visibleOrGone(item.isAutoSweep())
        vTagRsp.visibleOrGone(item.isRsp())
        vTagCoupon.visibleOrGone(item.isCoupon())
        vTagMgmtFee.visibleOrGone(item.isMgmtFee())
        vTagPerformanceFee.visibleOrGone(item.isPerformanceFee())
        // The whole row is shown only when the auto-sweep, RSP or coupon tag is visible; the two
        // fee tags are not part of this check.
        visibleOrGone(vTagAutoSweep.isVisible || vTagRsp.isVisible || vTagCoupon.isVisible)
    }

    fun bind(item: Order) {
        vTagAutoSweep.visibleOrGone(item.isAutoSweep)
        vTagRsp.visibleOrGone(item.isFundRSP())
        vTagCoupon.visibleOrGone(item.isCoupon)
        vTagMgmtFee.visibleOrGone(item.isMgmtFee)
        vTagPerformanceFee.visibleOrGone(item.isPerformanceFee)
        visibleOrGone(vTagAutoSweep.isVisible || vTagRsp.isVisible || vTagCoupon.isVisible)
    }
}
