/*
 * Shows one tab's auto-invest coupon list, loaded once from a presenter handed in at creation.
 * newInstance stores the tab and presenter, onViewCreated wires the RecyclerView to the adapter,
 * and the first onResume asks the presenter for that tab's vouchers and shows either the list or
 * the empty view. Each row's tag shows the tab text only when the presenter does not report the
 * tab as effective.
 */
package base.stock.trade.ui.couponlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.R.id as ResourceIds
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView
import kotlin.jvm.JvmStatic

class AutoInvestCouponUsageFragment : BaseLoaderFragment() {
    companion object {
        @JvmStatic
        fun newInstance(tab: String?, presenter: IAutoInvestCouponUsagePresenter?): AutoInvestCouponUsageFragment {
            return AutoInvestCouponUsageFragment().apply {
                this.tab = tab
                this.presenter = presenter
            }
        }
    }

    private val couponListView by lazyFind<WithHeaderFooterRecyclerView>(ResourceIds.list)
    private val couponAdapter = CouponListAdapter()
    private var presenter: IAutoInvestCouponUsagePresenter? = null
    private val couponListEmpty by lazyFind<View>(ResourceIds.layout_empty)
    private val couponListEmptyTv by lazyFind<TextView>(ResourceIds.list_data_no_text)

    private var tab: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auto_invest_coupon_usage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the theme's empty-content drawable above the no-data text.
        couponListEmptyTv.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ResourceUtil.getDrawableFromAttr(couponListEmptyTv, R.attr.commonEmptyNoContent), null, null)
        couponListEmptyTv.setText(R.string.mobile_comm_common_base_no_data)
        couponListView.run {
            layoutManager = LinearLayoutManager(this@AutoInvestCouponUsageFragment.context)
            setAdapter(couponAdapter)
        }
    }

    // The coupon list is filled only on the first resume
    private var shouldRefreshOnResume = true
    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            // Cleared before loading, so later resumes keep the list already shown instead of
            // asking the presenter again.
            shouldRefreshOnResume = false
            // Plain let, not ?.let, so the block also runs when the presenter or its data is null;
            // it then passes null to the adapter and shows the empty view.
            presenter?.getData(tab)?.vouchers.let {
                couponAdapter.setData(it)
                if (it.isNullOrEmpty()) {
                    couponListView.gone()
                    couponListEmpty.visible()
                } else {
                    couponListView.visible()
                    couponListEmpty.gone()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter reference once the fragment is destroyed.
        presenter = null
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
            // orFalse turns a null presenter or a null answer into false.
            return presenter?.isEffective(tab).orFalse()
        }

        /**
         * Rows react to no taps.
         */
        override fun onContentViewClick(v: View) {

        }

        override fun bindData(coupon: OrderCoupon) {
            super.bindData(coupon)
            couponTagTv.text = tab
            // The tag is hidden when isSelected is true; for example, an effective tab gives rows
            // with no tag.
            couponTagTv.visibleOrGone(!isSelected())
        }
    }
}
