/*
 * Shows a horizontal strip of small order tags for one order row: currency, security type, AIP,
 * order-type icon, coupon, overnight and CDP contra. The constructor inflates the tag layout into
 * the view itself and styles the fixed-text tags once. bind then decides, for each order, which
 * tags show, and sets every tag either visible or gone, so a reused row never keeps a tag from the
 * previous order.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.CouponOrderDetailData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible

import com.quaroza.kernel.data.RebateStatus
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.utils.UIUtils

class OrderListItemTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val vTagCurrency by lazyFind<ImageView>(R.id.tag_currency)
    private val vTagSecType by lazyFind<TextView>(R.id.tag_sec_type)
    private val vTagAip by lazyFind<TextView>(R.id.tag_aip)
    private val vImageOrderType2 by lazyFind<ImageView>(R.id.image_order_type2)
    private val vTagCoupon by lazyFind<TextView>(R.id.tag_coupon)
    private val vTagOvernight by lazyFind<TextView>(R.id.tag_overnight)
    private val vTagContraCDP by lazyFind<TextView>(R.id.tag_contra_cdp)

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The tag fields are found in this inflated layout, so inflation has to come before the
        // render calls below and before any bind.
        LayoutInflater.from(context).inflate(R.layout.view_order_list_item_tags, this)

        OrderUtils.renderAIPTag(vTagAip)
        OrderUtils.renderCouponTag(vTagCoupon)
        OrderUtils.renderOvernightTag(vTagOvernight)
    }

    @JvmOverloads
    fun bind(order: Order, coupon: CouponOrderDetailData? = null, detailPage: Boolean = false) {
        // Currency and security-type tags appear only for NOTE orders and only outside the detail
        // page; every other case hides them.
        if (order.isNOTE() && (!detailPage)) {
            UIUtils.setCurrencyIcon(vTagCurrency, order.currency)
            vTagCurrency.visible()
        } else {
            vTagCurrency.gone()
        }

        if (order.isNOTE() && (!detailPage)) {
            // A missing sub-type passes an empty short code.
            OrderUtils.renderSecTypeTag(vTagSecType, order.secSubType, order.secSubType?.getSecShortCode() ?: "")
            vTagSecType.visible()
        } else {
            vTagSecType.gone()
        }
        vTagAip.visibleOrGone(order.isStockRI())

        // The first matching case wins, so a condition order that is also an HK odd-lot order
        // shows only the condition icon; 0 stands for no icon.
        val orderType2Res = when {
            order.isCondition() -> R.drawable.ic_condition_order
            order.isHk() && order.isGreyLimit() -> R.drawable.ic_grey_market_light
            order.isHKOddLots() -> R.drawable.ic_hk_odd
            else -> 0
        }
        if (orderType2Res != 0) {
            vImageOrderType2.setImageResource(orderType2Res)
            vImageOrderType2.visible()
        } else {
            vImageOrderType2.gone()
        }

        // The coupon tag needs an omnibus account plus either a coupon order or a rebate status
        // other than DEFAULT.
        vTagCoupon.visibleOrGone(TigerAccountModel.isUsingOmnibus() && (order.isCoupon() || order.omniCommissionRebateStatus != RebateStatus.DEFAULT))
        vTagOvernight.visibleOrGone(!detailPage && order.isOvernight())

        // Buy-in is checked before sell, so the CDP tag shows at most one label, each with its own
        // colour from ColorConfigs.
        if (order.isCDPBuyIn()) {
            OrderUtils.renderCommonTag(vTagContraCDP, ResourceUtil.getString(R.string.mobile_comm_common_cdp_buy_in), ColorConfigs.getColor(1.0))
            vTagContraCDP.visible()
        } else if (order.isCDPSell()) {
            OrderUtils.renderCommonTag(vTagContraCDP, ResourceUtil.getString(R.string.mobile_comm_common_cdp_sell), ColorConfigs.getColor(-1.0))
            vTagContraCDP.visible()
        } else {
            vTagContraCDP.gone()
        }

        // Keep the row's space but hide it when no tag is shown
        visibleOrInvisible(vTagAip.isVisible()
                || vImageOrderType2.isVisible()
                || vTagCoupon.isVisible()
                || vTagCurrency.isVisible()
                || vTagSecType.isVisible()
                || vTagOvernight.isVisible()
                || vTagContraCDP.isVisible()
        )
    }
}
