/*
 * Shows a horizontal, clickable row with the number of auto-invest coupons, and hides the row when
 * that number is zero. setParam creates the presenter on its first call and forwards each
 * parameter to it. The presenter answers through an anonymous callback that writes the count and
 * toggles visibility. A click opens a dialog fragment that gets the same presenter instance. The
 * presenter only exists after the first setParam call, so a click before that passes null to the
 * dialog.
 */
package base.stock.trade.ui.couponlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsageResponse
import base.stock.tiger.trade.data.omnibus.InvestCouponsUsageParam
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.utils.TrackUtils

class AutoInvestCouponUsageView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null): LinearLayout(context, attrs) {

    private val vCoupon: TextView by lazyFind(R.id.coupon)
    private val vCouponCount: TextView by lazyFind(R.id.coupon_count)
    private var presenter: IAutoInvestCouponUsagePresenter? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_auto_invest_coupon_usage, this)
        setOnClickListener {
            showDialog()
            TrackUtils.onActionClick("定投计划详情页", "查看优惠券按钮")
        }
    }

    @SuppressLint("RestrictedApi")
    fun useFundStyle() {
        // Puts the theme's arrowRightIcon at the right of the count and clears the tint, so the
        // icon shows its own colors.
        vCouponCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vCouponCount, R.attr.arrowRightIcon), null)
        TextViewCompat.setCompoundDrawableTintList(vCouponCount, null)
    }

    /**
     * The first call builds the presenter and attaches the callback; later calls reuse it, so
     * repeated setParam calls share one presenter and one callback.
     */
    private fun getPresenter(): IAutoInvestCouponUsagePresenter {
        if (presenter == null) {
            presenter = AutoInvestCouponUsagePresenter(context).apply {
                setView(object : IAutoInvestCouponUsageView {
                    override fun onDataGot(t: TradeData<AutoInvestCouponsUsageResponse>?, u: Throwable?) {
                        // A failed or empty response counts as 0, so the text reads "0" and the
                        // row is gone; a count of 3 shows "3" and keeps the row visible.
                        vCouponCount.text = (t?.data?.count ?: 0).toString()
                        visibleOrGone((t?.data?.count ?: 0) > 0)
                    }
                })
            }
        }
        return presenter!!
    }

    fun setParam(param: InvestCouponsUsageParam) {
        getPresenter().setParam(param)
    }

    /**
     * If the context resolves to no AppCompatActivity, the click opens nothing.
     */
    private fun showDialog() {
        // unwrap wrapper contexts to reach the hosting activity
        val context = context.let {
            when(it) {
                is FontScaleContext -> it.originalContext
                is TigerThemeContext -> it.originalContext
                else -> it
            }
        }
        (context as? AppCompatActivity)?.apply {
            // Reads the field rather than getPresenter(), so no presenter is created here.
            AutoInvestCouponDialogUsageFragment.newInstance(presenter).show(supportFragmentManager, "aiCoupons")
        }
    }
}
