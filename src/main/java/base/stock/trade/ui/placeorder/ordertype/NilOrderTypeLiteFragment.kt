/*
 * Fallback panel that IOrderTypeLiteFragment.create returns for any order type other than MKT, LMT
 * and STP_LMT. It inflates fragment_order_type_nil_lite. Every query answers negatively: no amount
 * or monetary order and no coupon, order form, hint or estimate parameter. Every event callback
 * does nothing.
 */
package base.stock.trade.ui.placeorder.ordertype

import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderParam

class NilOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {
    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_order_type_nil_lite
    }

    /**
     * Returning false leaves the touch unconsumed by this panel.
     */
    override fun consumeTouchEventForHideKeyboard(rawX: Double, rawY: Double): Boolean {
        return false
    }

    /**
     * Plain stored property starting at 1; nothing in this class reads it.
     */
    override var selFrequencyType: Int = 1

    override fun showLoading(stringRes: Int) {}

    override fun onOrderTypeSelected(orderType: OrderType, byHand: Boolean) {}

    override fun onOrderOrientationSelected(orderOrientation: OrderOrientation, byHand: Boolean) {}


    override fun isAmountOrderSupported(ignoreOrderType: Boolean): Boolean {
        return false
    }

    override fun isAmountOrder(): Boolean {
        return false
    }

    override fun isMonetaryOrderSupported(): Boolean {
        return false
    }

    override fun isMonetaryOrder(): Boolean {
        return false
    }

    override fun onLoadDetailComplete() {}
    override fun onDetailAndContractInfoOk() {}

    override fun consumeInitData(initData: PlaceOrderInitData) {}

    override fun switchProModeParam(param: PlaceOrderParam) {}

    /**
     * Both pre-submit checks return false without inspecting any state.
     */
    override suspend fun checkBeforeDoPlaceOrder(): Boolean {
        return false
    }

    override suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        return false
    }

    override fun createEstimateQuantityParam(): Order? {
        return null
    }

    override fun getMainSelectedCoupon(): OrderCoupon? {
        return null
    }

    /**
     * Reports that validation did not fail; the order form itself still comes back null from
     * createOrderForm below.
     */
    override fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean): Boolean {
        return false
    }

    override fun createOrderForm(showWarning: Boolean): Order? {
        return null
    }

    /**
     * No order exists to describe, so no hint text is produced.
     */
    override fun generateOrderHint(order: Order): String? {
        return null
    }

}
