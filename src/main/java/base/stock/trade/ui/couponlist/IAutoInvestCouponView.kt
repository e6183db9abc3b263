/*
 * Callbacks for auto-invest coupon screens. IPage is the page side, which must report selections,
 * max-discount choices and loaded data, and expose its lifecycle. The outer methods have empty
 * defaults, so implementers override only the ones they need.
 */
package base.stock.trade.ui.couponlist

import androidx.lifecycle.Lifecycle

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse

import com.quaroza.kernel.data.trade.TradeData

interface IAutoInvestCouponView {

    interface IPage {
        fun onCouponSelected(states: List<CouponState>)
        fun onMaxDiscountSelected()
        fun onDataGot(t: TradeData<AutoInvestCouponsResponse>?, u: Throwable?)
        val lifecycle: Lifecycle
    }

    fun onDataGot(t: TradeData<AutoInvestCouponsResponse>?, u: Throwable?) {}
    fun onCouponSelectedTemp(states: List<CouponState>) {}
    fun onMaxDiscountSelectedTemp() {}
}
