package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.gone
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.PortfolioSection
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

/**
 * Header for the portfolio row. It adds an orders button to the shared action area next to the
 * fold header.
 */
class PortfolioTitleViewHolder internal constructor(adapter: PortfolioLiteSectionAdapter, itemView: View) : SectionHeadViewHolder(adapter, itemView) {

    /**
     * createActionView defaults to add = true, so this button is appended to vActionContainer
     * once, when the holder is built.
     */
    val vOrder: TextView = createActionView(ResourceUtil.getString(R.string.mobile_comm_common_orders))

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        if (section !is PortfolioSection) return
        val orderCount = section.orderCount
        // A count of 0 shows the bare orders label. A count of 1 uses the singular string and any
        // other count uses the plural, e.g. 3 gives the pending-orders label plus "(3)".
        vOrder.text = when (orderCount) {
            0 -> ResourceUtil.getString(R.string.mobile_comm_common_orders)
            1 -> ResourceUtil.getString(R.string.mobile_comm_common_pending_order) + "(" + orderCount + ")"
            else -> ResourceUtil.getString(R.string.mobile_comm_common_pending_orders) + "(" + orderCount + ")"
        }
        // This is set again on every render so the click uses the portfolioId of the section now
        // bound to this recycled holder.
        vOrder.setOnClickListener {
            val context = it.context
            IOrderNavigations.startPortfolioOrdersPage(context, section.portfolioId)
        }

        // Network errors are never shown on the portfolio header.
        gone(vNetError)
        // The empty placeholder shows only when the section is expanded and has no child rows.
        visibleOrGone(vSectionEmpty, section.expand && section.getChildCount() == 0)
    }

}
