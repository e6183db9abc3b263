/*
 * Defines the contract between the place-order screen and the panel for each order type, plus a
 * factory that picks the panel. create maps MKT, LMT and STP_LMT to BasicOrderTypeLiteFragment and
 * every other type to NilOrderTypeLiteFragment, then attaches the host before returning it.
 * isOrderTypeSupported applies the same mapping, so it returns true exactly when create would
 * build a fragment of the same class as the one passed in. The remaining members are callbacks and
 * queries the screen invokes on the fragment.
 */
package base.stock.trade.ui.placeorder.ordertype

import androidx.core.widget.NestedScrollView

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderParam

interface IOrderTypeLiteFragment : OrderInfoGenerator {

    companion object {
        /**
         * 产生一个 OrderTypeFragment.
         */
        fun create(host: IOrderTypeLiteHost, orderType: OrderType): BaseOrderTypeLiteFragment {
            // For example, OrderType.LMT yields a BasicOrderTypeLiteFragment, while any type
            // outside the three listed falls to the else branch and gets a
            // NilOrderTypeLiteFragment.
            val fragment = when (orderType) {
                OrderType.MKT,
                OrderType.LMT,
                OrderType.STP_LMT -> BasicOrderTypeLiteFragment()
                else -> {
                    NilOrderTypeLiteFragment()
                }
            }
            // The host is attached here, so no fragment leaves the factory without one.
            fragment.setOrderTypeHost(host)
            return fragment
        }

        /**
         * [orderType] 是否被 [fragment] 支持.
         */
        fun isOrderTypeSupported(fragment: IOrderTypeLiteFragment, orderType: OrderType): Boolean {
            // This mapping must stay in step with create; a type added to one branch only would
            // make the check disagree with the fragment create actually builds.
            return when (orderType) {
                OrderType.MKT,
                OrderType.LMT,
                OrderType.STP_LMT -> fragment is BasicOrderTypeLiteFragment
                else -> {
                    // Only a Nil fragment counts for unlisted types, so a Basic fragment asked
                    // about such a type returns false.
                    fragment is NilOrderTypeLiteFragment
                }
            }
        }
    }

    fun clean()

    var selFrequencyType: Int

    fun onLoadDetailComplete()

    fun onDetailAndContractInfoOk()

    fun consumeInitData(initData: PlaceOrderInitData)

    fun onActionContentEdit(action: String, extras: Map<String, String>? = null)

    fun getMainSelectedCoupon(): OrderCoupon?

    fun onActionClick(action: String, extras: Map<String, String>? = null)

    fun onOrderTypeSelected(orderType: OrderType, byHand: Boolean)

    fun onOrderOrientationSelected(orderOrientation: OrderOrientation, byHand: Boolean)

    fun onContractSelected(contract: IBContract?)

    fun isMonetaryOrderSupported(): Boolean

    fun isMonetaryOrder(): Boolean

    /**
     * Send get max discount card msg.
     */
    fun sendGetMaxDiscountCardMsg(couponOrderType: CouponOrderType) {}


    suspend fun checkBeforeDoPlaceOrder(): Boolean

    suspend fun checkOrderPriceOrAmountInvalid(): Boolean

    fun onLoadEstimateQuantity(tradeQuantityData: TradeQuantityData?)

    fun onPageScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
            isUnderTouch: Boolean
    )

    fun consumeTouchEventForHideKeyboard(rawX: Double, rawY: Double): Boolean

    fun switchProModeParam(param: PlaceOrderParam)

    fun createEstimateQuantityParam(): Order?

    fun isAmountOrderSupported(ignoreOrderType: Boolean = false): Boolean

    fun isAmountOrder(): Boolean
}
