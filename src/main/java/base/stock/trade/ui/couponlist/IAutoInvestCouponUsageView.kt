package base.stock.trade.ui.couponlist

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsageResponse

import com.quaroza.kernel.data.trade.TradeData

interface IAutoInvestCouponUsageView {
    fun onDataGot(t: TradeData<AutoInvestCouponsUsageResponse>?, u: Throwable?)
}
