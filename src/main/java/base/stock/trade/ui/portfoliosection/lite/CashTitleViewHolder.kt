/*
 * Header for the cash section that adds two actions to SectionHeadViewHolder. Tapping the title
 * opens a drawer dialog describing lite cash. An uninvested-cash action opens the idle cash page
 * and records a tracking click. Both listeners are set once in init, and render only toggles the
 * visibility of the action.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

class CashTitleViewHolder(adapter: PortfolioLiteSectionAdapter, itemView: View) : SectionHeadViewHolder(adapter, itemView) {

    val vUninvestedCash: View

    init {
        vText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vText, R.attr.explanationIcon), null)
        vText.setOnClickListener { v ->
            DrawerDialog.Builder(v.context)
                    .setContent(ResourceUtil.getString(R.string.mobile_comm_common_lite_cash_des))
                    .setPositiveButton(ResourceUtil.getString(R.string.common_i_understand_1), null)
                    .show()
        }


        vUninvestedCash = createActionView(ResourceUtil.getString(R.string.mobile_comm_common_uninvested_cash))
        vUninvestedCash.setOnClickListener { v ->
            ITradeNavigations.startIdleCashPage(v.context)
            TrackUtils.onActionClick("Lite持仓页", "闲置资金按钮")
        }
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)

        // The check runs on every render, so the action shows or hides according to ElmeRioModel's
        // current answer.
        vUninvestedCash.visibleOrGone(ElmeRioModel.isUninvestedCashSupported())
    }
}
