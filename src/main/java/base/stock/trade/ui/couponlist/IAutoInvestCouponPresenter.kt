package base.stock.trade.ui.couponlist

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.InvestCouponsParam
import base.stock.tiger.trade.data.omnibus.OrderCoupon

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.utils.FutureResult

/**
 * Coupons of an auto-invest plan: the committed selection, an edit buffer ("temp") the choose
 * dialog works on, the views to notify and one page presenter per coupon category.
 */
abstract class IAutoInvestCouponPresenter(@JvmField protected val categories: List<CouponTypeCategory>) {

    protected val views = ArrayList<IAutoInvestCouponView>()

    /** True when the coupons belong to an existing plan being modified. */
    abstract val isModify: Boolean

    fun getCategories(): List<CouponTypeCategory> = categories

    fun addView(view: IAutoInvestCouponView) {
        if (!views.contains(view)) views.add(view)
    }

    fun removeView(view: IAutoInvestCouponView) {
        views.remove(view)
    }

    abstract fun onParamChanged(param: InvestCouponsParam)

    abstract fun getResult(): FutureResult<TradeData<AutoInvestCouponsResponse>?>?

    abstract fun getCouponsSelected(): List<OrderCoupon>

    abstract fun getCouponsSelectedTemp(): List<OrderCoupon>

    abstract fun getCouponsSelectedText(): String?

    abstract fun resetCouponsSelectedTemp()

    abstract fun isMaxDiscountSelectedTemp(): Boolean

    abstract fun selectedMaxDiscountTemp()

    abstract fun selectCouponTemp(coupon: OrderCoupon, select: Boolean)

    abstract fun copyCouponsSelected()

    abstract fun clear()

    abstract fun getPagerPresenter(category: CouponTypeCategory): IPagePresenter?

    /**
     * Presenter of one category's page of the choose dialog.
     */
    abstract class IPagePresenter(val category: CouponTypeCategory) {

        private var _view: IAutoInvestCouponView.IPage? = null
        val view: IAutoInvestCouponView.IPage?
            get() = _view

        fun setView(view: IAutoInvestCouponView.IPage?) {
            _view = view
        }

        abstract fun loadData()

        abstract fun isCouponSelected(coupon: OrderCoupon?): Boolean

        abstract fun isConflicted(coupon: OrderCoupon?): Boolean

        abstract fun selectCoupon(coupon: OrderCoupon)
    }
}
