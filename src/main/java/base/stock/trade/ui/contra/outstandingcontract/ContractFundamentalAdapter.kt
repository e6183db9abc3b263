/*
 * Lists ContraOutstandingFundamentalData rows, one inflated table cell per item, each showing a
 * title, an optional superscript tip, an optional icon and a value. onCreateViewHolder inflates
 * the cell with the adapter's Context. onBindViewHolder fetches the item by position and passes it
 * to the inner holder, which fills its views and sets the row click. The holder reads the stored
 * callback only when a click happens, so a callback set after binding still takes effect.
 */
package base.stock.trade.ui.contra.outstandingcontract

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.tiger.trade.data.contra.ContraOutstandingFundamentalData
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView

class ContractFundamentalAdapter(val context: Context): RecyclerArrayAdapter<ContraOutstandingFundamentalData, ContractFundamentalAdapter.ContractFundamentalHolder>() {

    /**
     * Stays null until onItemClick is called, and until then row clicks do nothing.
     */
    private var onItemClick : ((ContraOutstandingFundamentalData)->Unit)? = null

    fun onItemClick(action : (ContraOutstandingFundamentalData)->Unit){
        onItemClick = action
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractFundamentalHolder {
        val view = ViewUtil.newInstance(context, parent, R.layout.table_cell_text_view_fundamenl_pro)
        return ContractFundamentalHolder(view)
    }

    override fun onBindViewHolder(holder: ContractFundamentalHolder, position: Int) {
        holder.bindData(this[position])
    }

    /**
     * Declared inner so that its click listener can read the adapter's onItemClick field.
     */
    inner class ContractFundamentalHolder(itemView: View): SimpleViewHolder(itemView) {
        private val tableCellTextKey: SimpleAutoSizeTextView = itemView.findViewById(R.id.table_cell_text_key)
        private val textStockCornerTips: TextView = itemView.findViewById(R.id.text_stock_corner_tips)
        private val textStockQuestionFlag: ImageView = itemView.findViewById(R.id.text_stock_question_flag)
        private val tableCellTextValue: TextView = itemView.findViewById(R.id.table_cell_text_value)

        fun bindData(item: ContraOutstandingFundamentalData) {
            val key = ResourceUtil.getString(item.titleRes)
            tableCellTextKey.text = key
            // Both visibility branches are set because holders are recycled, and a row without a
            // superscript would otherwise keep the previous row's tip.
            if (!TextUtils.isEmpty(item.superscript)) {
                visible(textStockCornerTips)
                textStockCornerTips.text = item.superscript
            } else {
                gone(textStockCornerTips)
            }
            // -1 marks an item without an icon; any other value is passed to getDrawableFromTheme
            // together with the row's context.
            if (item.icon != -1) {
                visible(textStockQuestionFlag)
                textStockQuestionFlag.setImageDrawable(ResourceUtil.getDrawableFromTheme(itemView.context, item.icon))

            } else {
                gone(textStockQuestionFlag)
            }
            tableCellTextValue.text = item.content

            itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }

        }
    }
}
