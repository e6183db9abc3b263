/*
 * Column header for the cash section whose label follows the shared
 * CashSettingsLiteModel.dataField. When two or more data fields exist, the header shows a
 * drop-down icon and opens a selection dialog on tap. Picking a different field writes it back to
 * the model and refreshes the whole adapter, so every row shows the new column.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import base.stock.tiger.trade.model.CashSettingsLiteModel
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter

class CashColumnsViewHolder(adapter: PortfolioLiteSectionAdapter, itemView: View) : ColumnsViewHolder(adapter, itemView){
    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        vColumn.text = CashSettingsLiteModel.getReadableText(CashSettingsLiteModel.dataField)
        // With fewer than two fields there is nothing to choose, so the icon and click listener
        // are cleared; the else branch resets a reused holder that showed them before.
        if (CashSettingsLiteModel.dataFields.size >= 2) {
            vColumn.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vColumn, R.attr.triangleDownIcon), null)
            vColumn.setOnClickListener(columnClick)
        } else {
            vColumn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            vColumn.setOnClickListener(null)
        }
    }

    private val columnClick: View.OnClickListener = View.OnClickListener { v ->
        when (v) {
            else -> if (!ViewUtil.isFastClick(false)) {
                showItemSelectDialog()
            }
        }
    }

    private fun showItemSelectDialog(){
        val dialog = ColumnsSelectDialog(
                itemView.context,
            columns = CashSettingsLiteModel.dataFields,
            columnSelected = CashSettingsLiteModel.dataField,
            getReadableText = { CashSettingsLiteModel.getReadableText(it) },
            onItemSelectedListener = {dialog, item ->
                if(item != CashSettingsLiteModel.dataField) {
                    CashSettingsLiteModel.dataField = item
                    adapter.notifyDataSetChanged()
                }
                dialog.dismiss()
            }
        )
        dialog.show()
    }

}
