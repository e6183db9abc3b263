/*
 * Provides the coupon-picking row of an auto-invest order form, kept in step with a shared
 * presenter. init attaches the presenter and registers this view with it. onParamChanged debounces
 * parameter edits before forwarding them. The presenter reports back through onDataGot, which
 * shows the row only when vouchers came back and refreshes the selection summary. A click resets
 * the presenter's temporary selection, opens a dialog on the same presenter and refreshes the
 * summary when the user presses OK. Callers read the chosen coupons through getCouponsSelected or
 * getRebates, and both yield null once the row is gone.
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
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse
import base.stock.tiger.trade.data.omnibus.InvestCouponsParam
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.data.quote.StockRIRebate
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.utils.TrackUtils

class AutoInvestCouponView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null ): LinearLayout(context, attrs),
        IAutoInvestCouponView {

    private val vCoupon: TextView by lazyFind(R.id.coupon)
    private val vSelectedCouponTips: TextView by lazyFind(R.id.selected_coupon_tips)
    /**
     * Holds the pending debounced runnable; it is non-null only while a forward is waiting.
     */
    private var preAction: Runnable? = null
    private var presenter: IAutoInvestCouponPresenter? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_auto_invest_coupon, this)
        setOnClickListener {
            showDialog()
            if(presenter?.isModify.orFalse()) {
                TrackUtils.onActionClick("修改定投下单页", "修改优惠券按钮" )
            }else{
                TrackUtils.onActionClick("定投下单页", "编辑优惠券按钮" )
            }

        }
    }

    @SuppressLint("RestrictedApi")
    fun useFundStyle() {
        vSelectedCouponTips.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vSelectedCouponTips, R.attr.arrowRightIcon), null)
        TextViewCompat.setCompoundDrawableTintList(vSelectedCouponTips, null)
    }

    /**
     * Must run before parameter changes or clicks matter; until then those calls reach no
     * presenter and do nothing.
     */
    fun init(presenter: IAutoInvestCouponPresenter?) {
        this.presenter = presenter
        this.presenter?.addView(this)
    }

    // debounces parameter changes before forwarding them to the presenter
    fun onParamChanged(param: InvestCouponsParam) {
        // Drops the pending forward so only the latest change reaches the presenter. For example,
        // changes at 0 ms and 400 ms produce one call at 1000 ms with the second parameter.
        preAction?.let {
            removeCallbacks(preAction)
        }
        preAction = Runnable {
            // Cleared before forwarding, so a later change does not try to cancel a runnable that
            // has already run.
            preAction = null
            presenter?.onParamChanged(param)
        }
        postDelayed(preAction, 600)
    }

    /**
     * Hiding the row also makes getCouponsSelected and getRebates return null afterwards.
     */
    fun clear() {
        presenter?.clear()
        gone()
    }

    fun getCouponsSelected(): List<OrderCoupon>? {
        // A hidden row counts as no coupons applied, whatever the presenter still holds.
        if (isGone()) {
            return null
        }
        return presenter?.getCouponsSelected()
    }

    fun getRebates():List<StockRIRebate>? {
        // Groups the selected coupons by category, and a null id becomes 0. For example, (A,1),
        // (A,2) and (B,null) give StockRIRebate(A,[1,2]) and StockRIRebate(B,[0]).
        return getCouponsSelected()?.groupBy{it.category}?.map { StockRIRebate(it.key, it.value.map { each-> each.id?:0L }) }
    }

    override fun onDataGot(t: TradeData<AutoInvestCouponsResponse>?, u: Throwable?) {
        // The row stays visible only for a non-empty voucher list; an error or missing data hides
        // it.
        this@AutoInvestCouponView.visibleOrGone((t?.data?.vouchers?.size ?: 0) > 0)
        updateCouponTips()
    }

    /**
     * Adds nothing beyond the interface's default behaviour.
     */
    override fun onCouponSelectedTemp(states: List<CouponState>) {
        super.onCouponSelectedTemp(states)
    }

    override fun onMaxDiscountSelectedTemp() {
        super.onMaxDiscountSelectedTemp()
    }

    private fun updateCouponTips() {
        vSelectedCouponTips.text = presenter?.getCouponsSelectedText()
    }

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
            // Resets the temporary selection each time, before the dialog is created.
            presenter?.resetCouponsSelectedTemp()
            AutoInvestCouponDialogFragment.newInstance(presenter).let {
                it.listener = object : AutoInvestCouponDialogFragment.OnAutoInvestCouponDialogListener {
                    // The summary refreshes only through OK; closing the dialog any other way
                    // leaves the shown text as it was.
                    override fun onOKListener(dialog: AutoInvestCouponDialogFragment) {
                        updateCouponTips()
                    }
                }
                it.show(supportFragmentManager, "aiCoupons")
            }
        }
    }
}
