/*
 * Shows a drawer dialog that lists column names and marks the one equal to columnSelected. Each
 * name is shown through getReadableText when one is given, otherwise as the raw string. Tapping a
 * row or its checkbox stores that name in columnSelected and then calls onItemSelectedListener
 * with this dialog and the name. The list is not refreshed here, so other rows' check marks change
 * only when those rows are bound again.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.dialogs.DrawerDialog

internal class ColumnsSelectDialog(
    context: Context,
    title: CharSequence = ResourceUtil.getString(R.string.mobile_comm_common_data_displayed),
    val columns: List<String>? = null,
    var columnSelected: String? = null,
    val getReadableText: ((String) -> String)? = null,
    val getExplainUrl: ((String) -> String?)? = null,
    val onItemSelectedListener: ((ColumnsSelectDialog, String) -> Unit)? = null
) : DrawerDialog(DrawerDialog.Builder(context).setTitle(title)
    .setContentView(ViewUtil.newInstance(context, R.layout.layout_portfolio_lite_columns_select))) {

    init {
        // If the layout has no list view, the safe call skips setup and the dialog shows no rows.
        findViewById<RecyclerView>(R.id.list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PortfolioLiteHoldingItemAdapter()
        }
    }

    inner class PortfolioLiteHoldingItemAdapter : RecyclerArrayAdapter<String, PortfolioLiteHoldingItemAdapter.ViewHolder>() {
        init {
            setData(columns)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_columns_select)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(this[position])
            // Only the first row hides its divider.
            holder.vDivider.visibleOrGone(position != 0)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val vDivider: View = itemView.findViewById(R.id.divider)
            val vName: TextView = itemView.findViewById(R.id.name)
            val vCheck: CheckBox = itemView.findViewById(R.id.check)
            val vExplain: ImageView = itemView.findViewById(R.id.ic_explain)
            fun bind(item: String?) {
                item ?: return
                vName.text = getReadableText?.invoke(item) ?: item
                // The match is an exact string compare: the selected row gets medium-weight text
                // and a checked box, and every other row is reset to match.
                if (item == columnSelected) {
                    TextViewUtil.setTextMedium(vName, true)
                    vCheck.isChecked = true
                } else {
                    TextViewUtil.setTextMedium(vName, false)
                    vCheck.isChecked = false
                }
                // One listener serves both the row and the checkbox so they behave the same.
                // Tapping the row that is already selected skips the assignment but still calls
                // the callback.
                val onClickListener = View.OnClickListener {
                    if (columnSelected != item) {
                        columnSelected = item
                    }
                    onItemSelectedListener?.invoke(this@ColumnsSelectDialog, item)
                }
                itemView.setOnClickListener(onClickListener)
                vCheck.setOnClickListener(onClickListener)
            }
        }
    }
}
