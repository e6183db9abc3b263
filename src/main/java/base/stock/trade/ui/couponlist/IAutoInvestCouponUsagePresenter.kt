package base.stock.trade.ui.couponlist

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsage
import base.stock.tiger.trade.data.omnibus.InvestCouponsUsageParam
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

/**
 * Coupons an auto-invest plan holds, has used up and let expire, one tab each; tabs are named by
 * their localized titles.
 */
abstract class IAutoInvestCouponUsagePresenter {

    private var _view: IAutoInvestCouponUsageView? = null
    val view: IAutoInvestCouponUsageView?
        get() = _view

    fun setView(view: IAutoInvestCouponUsageView?) {
        _view = view
    }

    val tabs: List<String> by lazy {
        listOf(
            ResourceUtil.getString(R.string.mobile_comm_common_effective),
            ResourceUtil.getString(R.string.mobile_comm_common_used_up),
            ResourceUtil.getString(R.string.mobile_comm_common_expired)
        )
    }

    abstract fun setParam(param: InvestCouponsUsageParam)

    abstract fun getData(tab: String?): AutoInvestCouponsUsage?

    abstract fun isEffective(tab: String?): Boolean
}
