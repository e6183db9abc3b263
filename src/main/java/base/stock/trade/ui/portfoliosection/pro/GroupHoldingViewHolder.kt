/*
 * Renders the title row for a group of holdings. It draws a divider above every row but the first,
 * a localized group title with its holding count, and a settings entry that opens the position
 * settings page for the group's segment and group type. A section that is not a HoldingGroup keeps
 * only the base rendering.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.HoldingGroup
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

class GroupHoldingViewHolder(itemView: View): BaseSectionAdapter.BaseSectionViewHolder(itemView) {
    private val vDivider = itemView.findViewById<View>(R.id.divider_block)
    private val vLayout = itemView.findViewById<ViewGroup>(R.id.layout)
    private val vText = itemView.findViewById<TextView>(R.id.text)
    private val vTradeSetting = itemView.findViewById<View>(R.id.trade_setting)

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        (section as? HoldingGroup)?.also {
            // The divider is hidden only at adapter position 0, so the first group has no gap
            // above it.
            vDivider.visibleOrGone(position != 0)

            vLayout.visibleOrGone(it.showGroupTitle)
            // Only NOTE, BOND and SECURITY get a localized title with the count appended, e.g.
            // "(3)"; any other group type is shown as its raw string without a count.
            vText.text = when (it.secGroupType) {
                "NOTE" -> "${ResourceUtil.getString(R.string.mobile_comm_common_notes_portfolio)}(${it.holdingCount})"
                "BOND" -> "${ResourceUtil.getString(R.string.mobile_comm_common_bonds_portfolio)}(${it.holdingCount})"
                "SECURITY" -> "${ResourceUtil.getString(R.string.mobile_comm_common_securities_portfolio)}(${it.holdingCount})"
                else -> it.secGroupType
            }
            vTradeSetting.setOnClickListener { ev ->
                TradeNavigationsImpl.startPositionSettingPage(ev.context, it.segType, it.secGroupType)
                if (it.secGroupType == "BOND") {
                    TrackUtils.onActionClick("Pro持仓页", "债券设置")
                }
            }
            // The settings entry shows only for SECURITY or BOND groups whose segment supports
            // field settings.
            vTradeSetting.visibleOrGone(
                (it.secGroupType == "SECURITY" || it.secGroupType == "BOND")
                        && PositionSettingsModel.isDataFieldSettingsSupported(it.segType)
            )
        }
    }
}
