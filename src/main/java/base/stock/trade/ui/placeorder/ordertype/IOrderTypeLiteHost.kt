/*
 * Declares what an order-type fragment can read from and call on the screen that hosts it. This
 * covers the contract, order type and side, market, quantity data, holding and modify state, plus
 * the keyboard, scroll view, container view and callbacks for estimating quantity and forwarding
 * actions. orderOrientation has no storage of its own. Its default getter reads
 * orderSide.orientation and its setter replaces orderSide through OrderSide.from, so the two
 * values cannot disagree.
 */
package base.stock.trade.ui.placeorder.ordertype

import android.view.ViewGroup

import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import com.quaroza.stock.ui.widget.CustomNestedScrollView

interface IOrderTypeLiteHost {

    val currency: String?

    var contract: IBContract

    var orderType: OrderType?

    var orderSide: OrderSide

    /**
     * Derived from [orderSide]; setting it replaces the order side.
     */
    var orderOrientation: OrderOrientation
        get() = orderSide.orientation
        set(value) {
            orderSide = OrderSide.from(value)
        }

    var placeOrderInfo: PlaceOrderInfo?

    var stockMarket: StockMarket?

    var tradeQuantityData: TradeQuantityData?

    fun getKeyboard(): StockKeyboardLite?

    fun reviewOrder(): Boolean

    val scrollView: CustomNestedScrollView?

    var contractInfo: ContractInfo?

    fun getContainerView(): ViewGroup

    /**
     * Callers that omit the argument get delay = true.
     */
    fun getEstimateQuantity(delay: Boolean = true)

    fun onActionClick(action: String, extras: Map<String, String>? = null)

    fun onActionContentEdit(action: String, extras: Map<String, String>? = null)

    val holding: Holding?

    var modifyOrder: Order?

    val isModify: Boolean

    var isClose: Boolean

    val isPlaceOrderInfoReady: Boolean

    val isOrderInfoReady: Boolean


    /**
     * By default the current order type is taken into account; passing true skips that.
     */
    fun isTradingFracShare(ignoreOrderType: Boolean = false): Boolean
}
