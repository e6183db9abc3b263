/*
 * Loads coupon-usage data for an auto-invest parameter and hands it out per tab. setParam finds
 * the hosting activity and starts a CouponService request bound to that activity's lifecycle. On
 * completion it stores the outcome in result and notifies the attached view. getData then maps a
 * tab title to the matching bucket of the stored response, so it returns null until a request has
 * completed.
 */
package base.stock.trade.ui.couponlist

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsage
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsageResponse
import base.stock.tiger.trade.data.omnibus.InvestCouponsUsageParam
import base.stock.tiger.trade.service.CouponService
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FutureResult

/**
 * If the context resolves to no AppCompatActivity, no request starts and result keeps its previous
 * value.
 */
class AutoInvestCouponUsagePresenter(val context: Context):IAutoInvestCouponUsagePresenter() {

    var result: FutureResult<TradeData<AutoInvestCouponsUsageResponse>>? = null

    override fun setParam(param: InvestCouponsUsageParam) {
        // unwrap wrapper contexts to reach the hosting activity
        val context = context.let {
            when(it) {
                is FontScaleContext -> it.originalContext
                is TigerThemeContext -> it.originalContext
                else -> it
            }
        }
        (context as? AppCompatActivity)?.lifecycle?.apply {
            CouponService.investCouponsUsage(param)
                    .scheduleUIResumed(this)
                    .whenComplete { t, u ->
                        result = FutureResult(t, u)
                        view?.onDataGot(t, u)
                    }
        }
    }

    override fun getData(tab: String?): AutoInvestCouponsUsage? {
        // Plain let rather than ?.let, so the tab match still runs with no data, and every branch
        // then yields null; an unknown tab also gives null.
        return result?.t?.data.let {
            when (tab) {
                ResourceUtil.getString(R.string.mobile_comm_common_effective) -> it?.effective
                ResourceUtil.getString(R.string.mobile_comm_common_used_up) -> it?.used
                ResourceUtil.getString(R.string.mobile_comm_common_expired) -> it?.expired
                else -> null
            }
        }
    }

    override fun isEffective(tab: String?): Boolean {
        // A null tab never equals the resource string, so it gives false.
        return ResourceUtil.getString(R.string.mobile_comm_common_effective) == tab
    }
}
