/*
 * Base fragment for order tab lists. It reports refresh progress to the host by broadcast and adds
 * a disclosure footer once rows exist. After the view is created, it sets up the header column and
 * the shimmer placeholder. It also picks which of three activity-scoped order view models serves
 * the tab, so sibling tabs in the same activity share those instances. Subclasses can change the
 * header choice and the reload behaviour.
 */
package com.quaroza.stock.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.invisible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.facebook.shimmer.ShimmerFrameLayout
import com.quaroza.kernel.KernelService
import com.quaroza.stock.order.R
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.order.viewmodel.FundOrderListViewModel
import com.quaroza.stock.order.viewmodel.OmniOrderListViewModel
import com.quaroza.stock.order.viewmodel.VirtualIBOrderListViewModel
import com.quaroza.stock.ui.BaseUltraPtrListFragment
import com.quaroza.stock.ui.widget.EWBDisclosureWidget

abstract class OrderTabListFragment : BaseUltraPtrListFragment<Any>() {
    companion object {
        const val PAGE_LIMIT = 20
    }

    private var headerNameSymbolTv: TextView? = null

    private var shimmerFrameLayout: ShimmerFrameLayout? = null

    /**
     * Uses AbsListView layout params because the widget is only ever attached as a ListView
     * footer, full width and wrapping its height.
     */
    val ewbDisclosureWidget = EWBDisclosureWidget(context, null).apply {
        layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
    }

    protected val viewModel: OmniOrderListViewModel by activityViewModels()
    private val virtualIBViewModel: VirtualIBOrderListViewModel by activityViewModels()
    private val fundViewModel: FundOrderListViewModel by activityViewModels()

    override fun showProgressBar() {
        updateProgressBar(position, true)
    }

    override fun hideProgressBar() {
        updateProgressBar(position, false)
    }

    private fun updateProgressBar(position: Int, show: Boolean) {
        // The tab position travels as a string so that whoever receives the broadcast can tell
        // which tab started or finished refreshing.
        val intent = IntentUtil.makeIntent(Event.TAB_ORDERS_REFRESH, show, position.toString())
        BroadcastUtil.sendBroadcast(intent)
    }

    /* *
     * Add Disclosure if currently show data
     */
    fun addDisclosureIfNeeded() {
        // The null-parent check stops a second refresh from adding the same footer twice, and
        // empty lists get no footer.
        if (!isContentEmpty && ewbDisclosureWidget.parent == null) {
            listView.addFooterView(ewbDisclosureWidget)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showNameSymbolHeader()) {
            headerNameSymbolTv = view.findViewById(R.id.text_order_list_header_column1)
            headerNameSymbolTv?.setText(OrderUtils.getNameSymbolStringRes())
        }
        // Looked up whether or not the header is shown, so stopShimmer works for every subclass.
        shimmerFrameLayout = view.findViewById(R.id.shimmer_container)
    }

    open fun showNameSymbolHeader(): Boolean {
        return true
    }

    protected fun isOrderPageEnabled(): Boolean {
        return TigerAccountModel.isUsingOmnibus()
    }

    protected fun getPortfolioId(): Long? {
        // The hasExtra check keeps an absent extra (null) apart from an explicit 0.
        return if (activity?.intent?.hasExtra("portfolio_id") == true) {
            requireActivity().intent.getLongExtra("portfolio_id", 0L)
        } else {
            null
        }
    }

    protected fun isIndependent(): Boolean {
        // No portfolio extra, or an id of 0, counts as independent; an id of 42 gives false.
        return if (getPortfolioId() != null) {
            getPortfolioId() == 0L
        } else {
            true
        }
    }

    protected fun stopShimmer() {
        shimmerFrameLayout?.stopShimmer()
        shimmerFrameLayout?.invisible()
    }

    open fun reLoadData() {}

    fun currentViewModel(): BaseOrderListViewModel {
        // The fund check comes first, so FundOrderListFragment always gets fundViewModel, even
        // when the trade service reports omnibus mode.
        return when {
            this is FundOrderListFragment -> {
                fundViewModel
            }
            KernelService.getTradeService().isUsingOmnibus() -> {
                viewModel
            }
            else -> {
                virtualIBViewModel
            }
        }
    }
}
