/*
 * Builds the header of a lite holdings section with up to three action links: orders, auto-sweep
 * management and note life-cycle management. The links are created once per holder. render resets
 * the order label, its click routing and each link's visibility from the bound HoldingSection.
 * updateEmptyView then chooses what an expanded section with no rows shows: a stock-search prompt
 * or a network-error view, depending on connectivity and the stored holding data status.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import base.stock.data.SegType
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.setImageAttr
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.HoldingSection

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.search.SearchStockActivity

class HoldingTitleViewHolder(adapter: PortfolioLiteSectionAdapter, itemView: View) : SectionHeadViewHolder(adapter, itemView) {
    val vOrder = createActionView(ResourceUtil.getString(R.string.mobile_comm_common_orders))
    /**
     * The label is picked from isTBKIWI once, when the holder is built. A tap unwraps the context
     * one level, because the status request needs an AppCompatActivity. If the unwrapped context
     * is not one, the tap does nothing.
     */
    val vMgrAutoSweep = createActionView(ResourceUtil.getString(if (KernelService.getTradeService().isTBKIWI) R.string.mobile_comm_common_manage_auto_buy_kiwi else R.string.common_manage_auto_sweep)).apply {
        setOnClickListener {
            if (ViewUtil.isFastClick(false)) return@setOnClickListener
            // Unwrap wrapped contexts to reach the hosting activity
            val viewContext = it.context
            val originalContext = when (viewContext) {
                is FontScaleContext -> viewContext.originalContext
                is TigerThemeContext -> viewContext.originalContext
                else -> viewContext
            }
            val activity = originalContext as? AppCompatActivity ?: return@setOnClickListener
            // The status call is scheduled against the activity's resumed state, and the page
            // opens when the call completes. It passes the inverse of isOpenAutoSweep, so an open
            // sweep gives false and a missing result gives true. The tracking event fires at once.
            KernelService.getFundService().autoSweepStatus().scheduleUIResumed(activity)
                    .whenComplete { t, u ->
                        IFundNavigations.startTigerVaultAutoSweepPage(it.context, !t?.data?.isOpenAutoSweep.orFalse())
                    }
            TrackUtils.onActionSlide("Lite持仓页", "自动申赎管理")
        }
    }
    val vNoteMgr = createActionView(ResourceUtil.getString(R.string.mobile_comm_common_life_cycle_management)).apply {
        setOnClickListener {
            ITradeNavigations.startFCNLifeCycleActivity(it.context)
        }
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        if (section !is HoldingSection) return
        val count = section.orderCount
        // A count of 0 shows the plain orders text. A count of 1 shows the singular label plus
        // "(1)", and any other count shows the plural label, e.g. "(3)".
        when (count) {
            0 -> vOrder.text = ResourceUtil.getString(R.string.mobile_comm_common_orders)
            1 -> vOrder.text = ResourceUtil.getString(R.string.mobile_comm_common_pending_order) + "($count)"
            else -> vOrder.text = ResourceUtil.getString(R.string.mobile_comm_common_pending_orders) + "($count)"
        }

        val statusName = if (count > 0) BaseOrderListViewModel.OrderStatus.ACTIVE.name else ""
        // The listener is rebuilt on each bind so it sees this section's group type. VAULT and
        // FUND open fund trade records, and BOND opens orders limited to bonds. Any other group
        // opens security orders, filtered to ACTIVE only when orders are pending.
        vOrder.setOnClickListener {
            if (section.secGroupType == "VAULT" || section.secGroupType == "FUND") {
                IFundNavigations.startTBSGFundTradeRecordPage(it.context)
            } else if (section.secGroupType == "BOND") {
                IOrderNavigations.startOrders(it.context, SegType.SEC, null, SecType.BOND, statusName)
            } else {
                IOrderNavigations.startOrders(it.context, SegType.SEC, statusName)
            }
        }
        // The link is hidden while the order count is null.
        vOrder.visibleOrGone(section.orderCountNullable != null)

        vMgrAutoSweep.visibleOrGone(section.secGroupType == "VAULT")
        vNoteMgr.visibleOrGone(section.secGroupType == "NOTE")

        updateEmptyView(section)
    }

    private fun updateEmptyView(section: HoldingSection) {
        // A collapsed or non-empty section hides both empty-state views. The status read is always
        // the SEC segment's, whatever the group type. It also unwraps the item context to start
        // SearchStockActivity from the hosting Activity.
        if (section.expand && section.getChildCount() == 0) {
            val netConnected = AndroidUtil.isNetworkConnected(itemView.context)
            val st: DataStatus = ElmeRioDataModel.currentStorage().getDataStatusHolding(SegType.SEC)
            if (netConnected && !st.isError()) {
                vSectionEmpty.setOnClickListener {
                    // Unwrap wrapped contexts to reach the hosting activity
                    val itemContext = itemView.context
                    val originalContext = when (itemContext) {
                        is FontScaleContext -> itemContext.originalContext
                        is TigerThemeContext -> itemContext.originalContext
                        else -> itemContext
                    }
                    val activity = originalContext as? Activity
                    Navigations.startActivity(activity, Intent(activity, SearchStockActivity::class.java))
                }
                vSectionEmptyIcon.setImageAttr(R.attr.stockPoolEmpty)
                vSectionEmptyText.setText(R.string.mobile_comm_common_discover_investment)
                vSectionEmptyText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ResourceUtil.getDrawableFromAttr(vSectionEmptyText, R.attr.arrowRightIcon), null)
                vNetError.gone()
                vSectionEmpty.visible()
            } else {
                vNetError.onRefresh { }
                vNetError.visible()
                vSectionEmpty.gone()
            }
        } else {
            vNetError.gone()
            vSectionEmpty.gone()
        }
    }

}
