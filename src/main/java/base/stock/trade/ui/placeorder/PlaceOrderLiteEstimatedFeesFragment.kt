/*
 * Shows a collapsible estimated-fees panel for an order that the caller supplies through setOrder.
 * Tapping the title toggles the details. On expand, it either re-renders a cached CheckOrderResult
 * or asks ElmeRioModel to check the order. The reply comes back as a TRADE_ORDER_CHECK broadcast,
 * which is parsed, cached and rendered. Rendering branches on account kind: omnibus or virtual
 * accounts get a commission row plus one row per charge, while all other accounts get only the
 * commission row. The order, coupon and result fields are the state that setOrder, the click
 * handler and the receiver share.
 */
package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import base.stock.consts.Event
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.PriceDisplayHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.ChargeItem
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.LeftRightTextView

class PlaceOrderLiteEstimatedFeesFragment : BaseLoaderFragment() {

    /**
     * Called on every title tap after the panel has toggled. Returning true suppresses the default
     * click tracking; a null callback counts as false, so the default event is logged.
     */
    var trackToggle: (() -> Boolean)? = null

    /**
     * Resolved lazily through requireView, so the first access must happen after onCreateView has
     * returned a view, otherwise requireView throws.
     */
    private val title: View by lazy { requireView().findViewById<View>(R.id.title) }
    private val arrow: AppCompatImageView by lazy { requireView().findViewById<AppCompatImageView>(R.id.arrow) }
    private val details: View by lazy { requireView().findViewById<View>(R.id.details) }

    /**
     * This container is emptied and refilled with charge rows on every omnibus or virtual render.
     */
    private val chargesPreviewContainer: LinearLayout by lazyFind(R.id.charges_preview)
    private val lrtvPreviewCommission: LeftRightTextView by lazyFind(R.id.lrtv_place_order_preview_commission)

    /**
     * A non-null checkOrderResult acts as a cache: expanding re-renders it instead of issuing a
     * new check request.
     */
    private var order: Order? = null
    private var orderCoupon: OrderCoupon? = null
    private var checkOrderResult: CheckOrderResult? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_place_order_lite_estimated_fees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title.setOnClickListener {
            toggleDetails()
            // Invoked after toggleDetails, so the callback already sees the new visibility of the
            // details.
            val trakToggle = trackToggle?.invoke() ?: false
            if (!trakToggle) {
                TrackUtils.onActionClick("lite版下单页", "estimated_fees")
            }
        }
        details.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA5),
                DensityUtil.dp2px(8f)
        )
    }

    /**
     * Only stores the values and refreshes no views. Because checkOrderResult defaults to null,
     * calling without it drops any cached result, so the next expand requests a fresh check.
     */
    fun setOrder(
            order: Order,
            orderCoupon: OrderCoupon? = null,
            checkOrderResult: CheckOrderResult? = null
    ) {
        this.order = order
        this.orderCoupon = orderCoupon
        this.checkOrderResult = checkOrderResult
    }

    private fun toggleDetails() {
        // The arrow icon is switched to match the new state: down when collapsed, up when
        // expanded.
        if (details.isVisible) {
            details.gone()
            arrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(requireContext(), R.attr.arrowDownIcon))
        } else {
            details.visible()
            arrow.setImageDrawable(ResourceUtil.getDrawableFromTheme(requireContext(), R.attr.arrowUpIcon))

            // With no cached result, a check is requested and rendering waits for the broadcast.
            // If the order is also null, nothing is requested and the details keep whatever they
            // showed before.
            if (checkOrderResult == null) {
                order?.let { ElmeRioModel.checkOrder(it, Event.TRADE_ORDER_CHECK, true) }
            } else {
                updateCheckOrderResult(checkOrderResult)
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each TRADE_ORDER_CHECK broadcast replaces the cached result and renders at once, whether
        // or not the details are open. The receiver does not check which request produced the
        // message.
        registerEvent(
                Event.TRADE_ORDER_CHECK,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        checkOrderResult = CheckOrderResult.fromJson(IntentUtil.extractMsg(intent))
                        updateCheckOrderResult(checkOrderResult)
                    }
                }
        )
    }

    private fun updateCheckOrderResult(checkOrderResult: CheckOrderResult?) {
        // A missing result, a network error or a missing order leaves every view as it was.
        checkOrderResult ?: return

        if (checkOrderResult.networkError || order == null) return

        // Assets are consulted only to pick the margin-account branch below.
        val assets = ElmeRioDataModel.getAssets(false)
        when {
            // 综合账户
            (ElmeRioModel.isUsingOmnibus()
                    // 模拟账户
                    || ElmeRioModel.isUsingVirtual()) -> {
                // 初始化佣金文本
                lrtvPreviewCommission.visible()

                // Futures and plain accounts share the same label, while margin accounts append
                // the commission currency to it. In every branch the row is hidden when isTradeUp
                // is false.
                when {
                    // 期货
                    order!!.isFuture -> {
                        lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_and_fees_estimated)
                        lrtvPreviewCommission.setTextRight(PriceDisplayHelper.getOrderCommissionText(checkOrderResult))
                        if (!KernelService.androidService.isTradeUp) {
                            // Hiding the row here also makes isFirst true below, so the first
                            // charge row is drawn without a top divider.
                            lrtvPreviewCommission.visibleOrGone(false)
                        }
                    }

                    // 融资融券账户
                    assets.isMarginAccount -> {
                        // For example, with commissionCurrency "USD" the label becomes the
                        // estimated-fees string followed by "(USD)"; with a null or empty currency
                        // it is the string alone.
                        lrtvPreviewCommission.setTextLeft(
                                appendCurrency(
                                        R.string.mobile_comm_common_commission_and_fees_estimated,
                                        checkOrderResult.commissionCurrency
                                )
                        )
                        lrtvPreviewCommission.setTextRight(PriceDisplayHelper.getOrderCommissionText(checkOrderResult))
                        if (!KernelService.androidService.isTradeUp) {
                            lrtvPreviewCommission.visibleOrGone(false)
                        }
                    }
                    else -> {
                        lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_and_fees_estimated)
                        lrtvPreviewCommission.setTextRight(PriceDisplayHelper.getOrderCommissionText(checkOrderResult))
                        if (!KernelService.androidService.isTradeUp) {
                            lrtvPreviewCommission.visibleOrGone(false)
                        }
                    }
                }

                // 初始化费用明细
                chargesPreviewContainer.let { v ->
                    v.removeAllViews()
                    // 水平分隔线显示开关
                    var isFirst = lrtvPreviewCommission.isGone
                    // 设置各个费用
                    checkOrderResult.orderPreview?.commissionPreview?.charges?.let { cs ->
                        cs.forEach {
                            // Charges in the "TIGER" category are expanded into one row per detail
                            // entry showing its originalAmount. Any other category gets a single
                            // row showing its total.
                            if (it.category == "TIGER") {
                                // 手续费 展开详情
                                it.details?.forEach {
                                    val c = ViewUtil.newInstance(v, R.layout.layout_place_order_estimated_fees_item_lite)
                                    // The title is built as description, then the estimated marker
                                    // in parentheses, then the commission currency in parentheses.
                                    c.findViewById<TextView>(R.id.text_title).text = it.typeDesc + "(" +
                                            v.resources.getString(R.string.common_estimated) + ")" +
                                            "(${checkOrderResult.commissionCurrency})"
                                    c.findViewById<TextView>(R.id.text_value).text = NumberUtil.doubleToString(
                                            it.originalAmount
                                    )
                                    val commissionLabel = c.findViewById<TextView>(R.id.commission_label)
                                    // USER_COMMISSION is mapped to COMMISSION before the lookup so
                                    // it matches the coupon's free_scope type. The desc of the
                                    // first matching entry becomes the badge.
                                    val type = if (it.type == "USER_COMMISSION") "COMMISSION" else it.type
                                    val text = orderCoupon?.free_scope?.find { f -> type == f.type }?.desc
                                    // With no coupon, no matching scope or a blank desc, the badge
                                    // is hidden.
                                    if (text.isNullOrBlank()) {
                                        commissionLabel.gone()
                                    } else {
                                        commissionLabel.visible()
                                        commissionLabel.text = text
                                        commissionLabel.background = RoundedRectColorDrawable(
                                                Color.TRANSPARENT,
                                                DensityUtil.dp2px(2f),
                                                Color.parseColor("#FFA742"),
                                                DensityUtil.dp2px(1f)
                                        )
                                    }
                                    // Every row gets a top divider except the first one added
                                    // while the commission row is gone. If the commission row is
                                    // visible, isFirst starts false and all rows get dividers; if
                                    // it is hidden, row one has none and rows two onward do.
                                    c.findViewById<View>(R.id.top_divider_line).visibleOrGone(!isFirst)
                                    v.addView(c)
                                    isFirst = false
                                }
                            } else {
                                // 其它费用
                                val c = ViewUtil.newInstance(v, R.layout.layout_place_order_estimated_fees_item_lite)
                                // This row uses categoryDesc rather than typeDesc, and its value
                                // is the category total.
                                c.findViewById<TextView>(R.id.text_title).text = it.categoryDesc + "(" +
                                        v.resources.getString(R.string.common_estimated) + ")" +
                                        "(${checkOrderResult.commissionCurrency})"
                                c.findViewById<TextView>(R.id.text_value).text =
                                        NumberUtil.doubleToString(it.total)
                                c.findViewById<View>(R.id.top_divider_line).visibleOrGone(!isFirst)
                                v.addView(c)
                                isFirst = false
                            }
                        }
                    }
                }
            }
            else -> {
                // 初始化佣金文本
                ViewUtil.setVisibleOrGone(lrtvPreviewCommission, checkOrderResult.isCommissionValid && !order!!.isUk)
                lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_estimated)
                lrtvPreviewCommission.setTextRight(PriceDisplayHelper.getOrderCommissionText(checkOrderResult))
            }
        }
    }

    /**
     * Returns the resolved string, followed by "(currency)" when the currency is non-empty and by
     * nothing otherwise.
     */
    private fun appendCurrency(resId: Int, currency: String?): String =
            "${ResourceUtil.getString(resId)}${currency.takeIf { !currency.isNullOrEmpty() }?.let { "($it)" } ?: ""}"
}
