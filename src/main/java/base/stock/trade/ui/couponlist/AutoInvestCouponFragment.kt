/*
 * Shows auto-invest coupons in a list whose loading, selection and conflict state all live in an
 * injected presenter. newInstance attaches the presenter, onViewCreated binds this fragment to it
 * as its view, the first onResume asks it to load, and onDestroy detaches it. Loaded vouchers fill
 * the adapter, and either the list or an empty placeholder is shown. When selection changes, every
 * row is rebound and asks the presenter again whether its coupon is selected or conflicted.
 */
package base.stock.trade.ui.couponlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView

class AutoInvestCouponFragment : BaseLoaderFragment(), IAutoInvestCouponView.IPage {

    companion object {
        @JvmStatic
        fun newInstance(presenter: IAutoInvestCouponPresenter.IPagePresenter?): AutoInvestCouponFragment {
            val fragment = AutoInvestCouponFragment()
            // The presenter is kept in a field, not in the fragment arguments, so a fragment
            // rebuilt by the system through its no-arg constructor has a null presenter and every
            // presenter call is skipped.
            fragment.presenter = presenter
            return fragment
        }
    }

    private var presenter: IAutoInvestCouponPresenter.IPagePresenter? = null

    private val couponListView by lazyFind<WithHeaderFooterRecyclerView>(R.id.list)
    private val couponAdapter = CouponListAdapter()
    private val couponListEmpty by lazyFind<View>(R.id.layout_empty)
    private val couponListEmptyTv by lazyFind<TextView>(R.id.list_data_no_text)

    /**
     * Cleared on the first onResume, so data loads once per fragment instance and not on later
     * resumes.
     */
    private var shouldRefreshOnResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auto_invest_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here, before the first onResume, so the view is already attached when
        // loadData runs.
        presenter?.setView(this)

        couponListEmptyTv.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtil.getDrawableFromAttr(couponListEmptyTv, R.attr.commonEmptyNoContent), null, null)
        couponListEmptyTv.setText(R.string.common_no_coupons_available)

        couponListView.layoutManager = LinearLayoutManager(context)
        couponListView.addFooterView(ViewUtil.newInstance(couponListView, R.layout.list_item_choose_coupon_footer))
        couponListView.setAdapter(couponAdapter)
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false
            presenter?.loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, row queries fall back to false and clicks do nothing.
        presenter?.setView(null)
        presenter = null
    }


    override fun onDataGot(t: TradeData<AutoInvestCouponsResponse>?, u: Throwable?) {
        // A null response, missing vouchers or an empty list all lead to the empty placeholder.
        // For example, t null with u set gives data null, so the adapter gets null and
        // couponListEmpty is shown. The error u is not read.
        val data = t?.data?.vouchers
        couponAdapter.setData(data)
        if (data.isNullOrEmpty()) {
            couponListView.gone()
            couponListEmpty.visible()
        } else {
            couponListView.visible()
            couponListEmpty.gone()
        }
    }
    override fun onMaxDiscountSelected() {
        couponAdapter.notifyDataSetChanged()
    }

    override fun onCouponSelected(states: List<CouponState>) {
        // Rows keep no selection state of their own, so a full rebind makes each row re-read
        // selection and conflict from the presenter.
        couponAdapter.notifyDataSetChanged()
    }


    private inner class CouponListAdapter : RecyclerArrayAdapter<OrderCoupon, CouponViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            return CouponViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_choose_coupon))
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    private inner class CouponViewHolder(itemView: View) : BaseCouponViewHolder(itemView) {
        override fun isSelected(): Boolean {
            // Returns false once the presenter has been cleared in onDestroy.
            return presenter?.isCouponSelected(data) ?: false
        }

        override fun isConflicted(): Boolean {
            return presenter?.isConflicted(data) ?: false
        }

        override fun onContentViewClick(v: View) {
            // Clicks on a row with no bound coupon, or on a coupon whose isCanUse is false, are
            // ignored.
            data?.let { data ->
                if (data.isCanUse()) {
                    presenter?.selectCoupon(data)
                }
            }
        }
    }
}
