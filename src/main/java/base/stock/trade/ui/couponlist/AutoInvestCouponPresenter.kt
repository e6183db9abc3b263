/*
 * Loads investment coupons for an auto-invest plan and manages which ones are selected, keeping a
 * committed list and a temporary draft that a picker edits. onParamChanged fetches coupons, fills
 * the committed list with the server's default picks, and sends the response to every view and to
 * every per-category pager presenter already created. Edits go only to the draft, through
 * selectCouponTemp or selectedMaxDiscountTemp, and views hear about them as CouponState changes.
 * Calling resetCouponsSelectedTemp copies the committed list into the draft before editing, and
 * copyCouponsSelected copies the draft back.
 */
package base.stock.trade.ui.couponlist

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse
import base.stock.tiger.trade.data.omnibus.CouponType
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.InvestCouponsParam
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.service.CouponService
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FutureResult

class AutoInvestCouponPresenter(
        val context: Context,
        categories: List<CouponTypeCategory>) : IAutoInvestCouponPresenter(categories) {

    /**
     * True only after a loaded param carries an investmentId. It is false before any load and
     * after clear().
     */
    override val isModify: Boolean
        get() = couponsParam?.investmentId != null

    private var couponsParam: InvestCouponsParam? = null
    private var result: FutureResult<TradeData<AutoInvestCouponsResponse>?>? = null
    /**
     * Each slot matches the category at the same index in categories. getPagerPresenter fills a
     * slot the first time it is asked for it.
     */
    protected val pagerPresenters = arrayOfNulls<IPagePresenter?>(categories.size)

    private val couponsSelected = ArrayList<OrderCoupon>()
    private val couponsSelectedTemp = ArrayList<OrderCoupon>()
    /**
     * Shared buffer holding the changes from the most recent selection action. It is cleared at
     * the start of each action and reused by the next one.
     */
    private val states = ArrayList<CouponState>()

    override fun onParamChanged(param: InvestCouponsParam) {
        // Only the first category's tag goes to the service. With no categories, nothing is loaded
        // and no view is notified.
        val category = categories.firstOrNull() ?: return
        // unwrap context wrappers to reach the hosting activity
        val baseContext = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        // Only one wrapper layer is removed. If the result is not an AppCompatActivity, no request
        // is made.
        val activity = baseContext as? AppCompatActivity
        activity?.lifecycle?.apply {
            CouponService.investCoupons(category.tag, param).scheduleUIResumed(this).whenComplete { response, tr ->
                couponsParam = param
                result = FutureResult(response, tr)

                // Each load replaces the committed selection with the coupons flagged as default.
                // The draft stays unchanged until resetCouponsSelectedTemp runs.
                couponsSelected.clear()
                response?.data?.vouchers?.forEach {
                    if (it.isDefaultSelected() == true) {
                        couponsSelected.add(it)
                    }
                }
                views.forEach {
                    it.onDataGot(response, tr)
                }
                pagerPresenters.forEach {
                    it?.view?.onDataGot(response, tr)
                }
            }
        }
    }

    override fun getResult(): FutureResult<TradeData<AutoInvestCouponsResponse>?>? {
        return result
    }

    override fun getCouponsSelected(): List<OrderCoupon> {
        return couponsSelected
    }

    override fun getCouponsSelectedTemp(): List<OrderCoupon> {
        return couponsSelectedTemp
    }

    /**
     * Builds text from the response's descriptions. For example, with 3 coupons committed,
     * MoreThanOneSelected has "%@" replaced with "3". Returns null when nothing has loaded.
     */
    override fun getCouponsSelectedText(): String? {
        val size = couponsSelected.size
        val data = result?.t?.data
        return when {
            size > 1 -> {
                data?.getDesc("MoreThanOneSelected")?.replace("%@", "${size}")
            }
            size == 1 -> {
                val coupon = couponsSelected.firstOrNull()
                when {
                    // For fund plans the single coupon is named in the text. Otherwise the text is
                    // chosen by the coupon's category.
                    couponsParam?.secType == SecType.FUND.name -> {
                        data?.getDesc("OneCouponSelected")?.replace("%@", coupon?.name
                                ?: "")
                    }
                    coupon?.category == CouponType.FREE_CARD.tag -> {
                        data?.getDesc("FreeCardAutoOnly")
                    }
                    else -> {
                        data?.getDesc("StockVoucherAutoOnly")
                    }
                }
            }
            else -> {
                data?.getDesc("NoCouponSelected")
            }
        }
    }

    override fun resetCouponsSelectedTemp() {
        couponsSelectedTemp.clear()
        couponsSelectedTemp.addAll(couponsSelected)
    }

    /**
     * True only when the draft holds exactly bestUseCount coupons and all of them are best
     * coupons. With no data, bestCount is 0, so an empty draft returns true.
     */
    override fun isMaxDiscountSelectedTemp(): Boolean {
        val bestCount = result?.t?.data?.bestUseCount ?: 0
        return if (bestCount == couponsSelectedTemp.size) {
            couponsSelectedTemp.all { it.isBestCoupon() == true }
        } else {
            false
        }
    }

    /**
     * Fills the draft with every voucher flagged as best, without checking conflicts or
     * bestUseCount.
     */
    override fun selectedMaxDiscountTemp() {
        couponsSelectedTemp.clear()
        result?.t?.data?.vouchers?.forEach {
            if (it.isBestCoupon() == true) {
                couponsSelectedTemp.add(it)
            }
        }
        // 通知页面
        notifyMaxDiscountSelectedTemp()
    }

    private fun notifyMaxDiscountSelectedTemp() {
        views.forEach { it ->
            it.onMaxDiscountSelectedTemp()
        }
        pagerPresenters.forEach {
            it?.view?.onMaxDiscountSelected()
        }
    }

    /**
     * Selecting an unusable or already drafted coupon does nothing, and so does deselecting one
     * not in the draft. Neither case notifies anyone.
     */
    override fun selectCouponTemp(coupon: OrderCoupon, select: Boolean) {
        if (select) {
            if (coupon.isCanUse() && !couponsSelectedTemp.contains(coupon)) {
                // 选中
                states.clear()

                // The new coupon goes first, then every drafted coupon it conflicts with is
                // removed. For example, picking A that conflicts with B in [B, C] gives [A, C] and
                // states [(A, true), (B, false)].
                couponsSelectedTemp.add(0, coupon)
                states.add(CouponState(coupon, true))
                // 剔除冲突项
                couponsSelectedTemp.removeAll {
                    val conflict = coupon.isConflictedWith(it)
                    if (conflict) {
                        // 记录取消选中的冲突项
                        states.add(CouponState(it, false))
                    }
                    conflict
                }
                notifyCouponSelectedTemp(states)
            }
        } else if (couponsSelectedTemp.contains(coupon)) {
            // 取消选中
            states.clear()

            // 移除当前项
            couponsSelectedTemp.remove(coupon)
            states.add(CouponState(coupon, false))
            notifyCouponSelectedTemp(states)
        }
    }

    /**
     * Every listener receives the same states instance, which the next selection action clears and
     * refills.
     */
    private fun notifyCouponSelectedTemp(states: List<CouponState>) {
        views.forEach {
            it.onCouponSelectedTemp(states)
        }
        pagerPresenters.forEach { pagerPresenter ->
            pagerPresenter?.view?.onCouponSelected(states)
        }
    }

    /**
     * Commits the draft as the selection that getCouponsSelectedText reports.
     */
    override fun copyCouponsSelected() {
        couponsSelected.clear()
        couponsSelected.addAll(couponsSelectedTemp)
    }

    /**
     * Leaves pagerPresenters and states untouched, so cached pager presenters survive clear().
     */
    override fun clear() {
        couponsParam = null
        result = null
        couponsSelected.clear()
        couponsSelectedTemp.clear()
    }

    /**
     * Returns null for a category not in categories. Otherwise it creates the presenter once and
     * caches it in that category's slot.
     */
    override fun getPagerPresenter(category: CouponTypeCategory): IPagePresenter? {
        val index = categories.indexOf(category)
        if (index >= 0) {
            return pagerPresenters[index] ?: PagerPresenter(category).apply {
                pagerPresenters[index] = this
            }
        }
        return null
    }

    inner class PagerPresenter(category: CouponTypeCategory) : IPagePresenter(category) {

        override fun loadData() {
            // Replays the last stored response and error. Before the first load completes, both
            // are null.
            view?.onDataGot(result?.t, result?.u)
        }

        override fun isCouponSelected(coupon: OrderCoupon?): Boolean {
            return coupon != null && couponsSelectedTemp.contains(coupon)
        }

        override fun isConflicted(coupon: OrderCoupon?): Boolean {
            if (coupon == null) {
                return false
            }
            return couponsSelectedTemp.any {
                coupon.isConflictedWith(it)
            }
        }

        override fun selectCoupon(coupon: OrderCoupon) {
            // Toggles the coupon: a drafted coupon is deselected, any other is selected.
            selectCouponTemp(coupon, !isCouponSelected(coupon))
        }
    }
}
