/*
 * Shows the holding rows' column label for a lite holdings section and lets the user switch which
 * data field those rows display for the section's group type. render reads the current field and
 * its choices from PositionSettingsLiteModel. With at least two choices, tapping the label opens
 * ColumnsSelectDialog. A new pick is saved back to the model and the whole adapter is refreshed. A
 * red-dot hint stays until the first tap, then a preference keeps it hidden.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsLiteModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.PlainHoldingSection

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

class HoldingColumnsViewHolder(adapter: PortfolioLiteSectionAdapter, itemView: View) : BaseHoldingViewHolder(adapter, itemView) {
    val vColumn = itemView.findViewById<TextView>(R.id.column)
    val vRedDot = itemView.findViewById<ImageView>(R.id.red_dot)

    /**
     * Taps that isFastClick flags are ignored. The first tap hides the dot and stores true in the
     * preference that render checks. The tracked field is the one in use at tap time, before the
     * dialog changes it.
     */
    private val columnClick = View.OnClickListener {
        if (!ViewUtil.isFastClick(false)) {
            showItemSelectDialog()
            if (vRedDot.isVisible()) {
                vRedDot.gone()
                TradePrefs.setPortfolioLiteHoldingColumnRedDot(true)
            }
            val currentHoldingData = PositionSettingsLiteModel.getDataField(secGroupType.orEmpty())
            TrackUtils.onActionClick(
                "Lite持仓页",
                "自选切换按钮",
                mapOf("current_holding_data" to currentHoldingData)
            )
        }
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        if (section !is PlainHoldingSection) return
        vColumn.text = PositionSettingsLiteModel.getReadableText(PositionSettingsLiteModel.getDataField(secGroupType.orEmpty()))
        // With fewer than two fields there is nothing to switch to. Recycled holders keep old
        // state, so both branches set the arrow icon and the listener.
        if (PositionSettingsLiteModel.getDataFields(secGroupType.orEmpty()).size < 2) {
            vColumn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            vColumn.setOnClickListener(null)
        } else {
            vColumn.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vColumn, R.attr.triangleDownIcon), null)
            vColumn.setOnClickListener(columnClick)
        }

        // The dot shows only when the section asks for it and the stored flag is still false.
        vRedDot.visibleOrGone(section.holdingColumnRedDot && !TradePrefs.getPortfolioLiteHoldingColumnRedDot())
    }

    private fun showItemSelectDialog() {
        val str = ColumnsSelectDialog(
            context = itemView.context,
            columns = PositionSettingsLiteModel.getDataFields(secGroupType.orEmpty()),
            columnSelected = PositionSettingsLiteModel.getDataField(secGroupType.orEmpty()),
            getReadableText = { PositionSettingsLiteModel.getReadableText(it) },
            getExplainUrl = { PositionSettingsLiteModel.getExplainUrl(it) },
            onItemSelectedListener = { dlg, it ->
                if (it != PositionSettingsLiteModel.getDataField(secGroupType.orEmpty())) {
                    // Only a different pick is saved, and notifyDataSetChanged rebinds every row
                    // so all of them show it. Picking the current field again just tracks the
                    // click and closes the dialog.
                    PositionSettingsLiteModel.setDataField(it, secGroupType.orEmpty())
                    adapter.notifyDataSetChanged()
                }
                TrackUtils.onActionClick("持仓字段自选页", it)
                dlg.dismiss()
            })
        str.show()
        TrackUtils.onPageView("持仓字段自选页", "自选切换按钮")
    }

}
