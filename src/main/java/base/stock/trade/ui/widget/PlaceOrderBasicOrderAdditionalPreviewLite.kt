/*
 * Shows a compact preview of the orders attached to a main order, split into a take-profit row and
 * a stop-loss row. setData reads the order's attachedOcaOrders and picks at most one order for
 * each row. Each row is shown or hidden depending on whether a match exists. The separator between
 * the rows appears only when both rows are shown.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import base.stock.data.Currency
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.utils.formatCurrency

/**
 * 下单 -- 买入、卖出主单的 附加预览
 *
 * 当用户为主单设置了【附加卖出订单】（限价单）和【止损单】（止损单或止损限价单）时，附加的订单（OCA组）自动纳入预览中。
 */
class PlaceOrderBasicOrderAdditionalPreviewLite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val vLayoutProfit by lazyFind<ViewGroup>(R.id.layout_profit)
    private val vProfitAction by lazyFind<LeftRightTextView>(R.id.profit_action)
    private val vProfitTriggerPrice by lazyFind<LeftRightTextView>(R.id.profit_trigger_price)

    private val vLayoutLoss by lazyFind<ViewGroup>(R.id.layout_loss)
    private val vLossAction by lazyFind<LeftRightTextView>(R.id.loss_action)
    private val vLossTriggerPrice by lazyFind<LeftRightTextView>(R.id.loss_trigger_price)
    private val vLossLmtPrice by lazyFind<LeftRightTextView>(R.id.loss_lmt_price)

    /**
     * Separator between the profit and loss rows; setData shows it only when both an LMT order and
     * a stop order were found.
     */
    private val vOr by lazyFind<View>(R.id.or)

    init {
        // Inflates with this view as the parent, so the ids used by the lazily found fields above
        // exist under this view before setData runs.
        LayoutInflater.from(context).inflate(R.layout.layout_place_order_basic_order_additional_preview_lite, this)
    }

    /**
     * A null order, or an order with no attached OCA orders, hides the whole widget and leaves the
     * child rows in their previous state.
     */
    fun setData(order: Order?) {
        val ocaOrders = order?.attachedOcaOrders
        if (ocaOrders == null || ocaOrders.isEmpty()) {
            gone(this)
            return
        }
        visible(this)
        // OrderType.LMT != OrderType.STP_LMT
        val profitOrder = ocaOrders.firstOrNull { it.getType() == OrderType.LMT }
        // Takes only the first match for each row; any further LMT or stop orders in the list are
        // never shown. STP and STP_LMT both count as the loss order.
        val lossOrder = ocaOrders.firstOrNull { it.getType() == OrderType.STP || it.getType() == OrderType.STP_LMT }
        if (profitOrder != null) {
            visible(vLayoutProfit)
            vProfitAction.setTextLeft(profitOrder.getActionName())
            val currency = Currency.getCurrencyByName(profitOrder.currency)
            // The profit row's price cell shows the limit price, because an LMT order has no stop
            // price.
            vProfitTriggerPrice.setTextRight(profitOrder.limitPriceOriginInput.formatCurrency(currency))
        } else gone(vLayoutProfit)
        if (lossOrder != null) {
            visible(vLayoutLoss)
            vLossAction.setTextLeft(lossOrder.getActionName())
            val currency = Currency.getCurrencyByName(lossOrder.currency)
            vLossTriggerPrice.setTextRight(lossOrder.stopPriceOriginInput.formatCurrency(currency))
            vLossLmtPrice.setTextRight(lossOrder.limitPriceOriginInput.formatCurrency(currency))
            // The limit-price row is shown only when the loss order has a limit price, as a
            // STP_LMT would; for a plain STP it is hidden.
            vLossLmtPrice.visibleOrGone(lossOrder.hasLimitPrice())
        } else gone(vLayoutLoss)
        vOr.visibleOrGone(profitOrder != null && lossOrder != null)
    }

    /**
     * Options are labelled with the orientation name plus the option right, for example "Sell
     * CALL". Other instruments use the orientation name plus the bare symbol.
     */
    private fun Order.getActionName(): String {
        return if (isOption) {
            "${this.orientation?.displayName} ${this.right?.name}"
        } else {
            "${this.orientation?.displayName} ${this.pureSymbol}"
        }
    }
}
