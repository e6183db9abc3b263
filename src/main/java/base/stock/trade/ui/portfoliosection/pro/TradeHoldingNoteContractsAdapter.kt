/*
 * Shows one row per underlying of a structured note holding, with the column layout chosen by the
 * product sub-type. setData replaces the stored list, sub-type and click listener, then triggers a
 * full rebind. onBindViewHolder passes each underlying to the inner ViewHolder and flags only
 * position 0 so it shows the header row. The holder reads the adapter's secType and listener when
 * it binds, so call setData before rows bind for labels and values to be set.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.contract.SecSubType
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.FcnResp

class TradeHoldingNoteContractsAdapter: RecyclerView.Adapter<TradeHoldingNoteContractsAdapter.ViewHolder>(){
    /**
     * Adapter-owned copy of the rows, cleared and refilled on each setData call.
     */
    private val contracts: MutableList<FcnResp.Underlying> = ArrayList()
    /**
     * Null until setData runs.
     */
    private var secType: SecSubType? = null
    private var onItemClickListener: View.OnClickListener? = null

    fun setData(
        secType: SecSubType,
        contracts: List<FcnResp.Underlying>,
        onItemClickListener: View.OnClickListener?
    ){
        this.secType = secType
        this.contracts.clear()
        contracts.forEach {
            // Null elements are dropped, so positions count only real entries: [A, null, B] gives
            // two rows, with B at position 1.
            it?.let { this.contracts.add(it) }
        }
        this.onItemClickListener = onItemClickListener
        // A full refresh is used because the whole list and the sub-type can change together.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_position_note_contract, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun getItemCount() = contracts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first row gets its header visible.
        holder.bind(contracts[position],  position == 0)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup runs once per holder and is then reused across rebinds.
         */
        private val header by lazy { itemView.findViewById<View>(R.id.header)}
        private val symbolValueTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.symbol_value)}
        private val headerItem1 by lazy { itemView.findViewById<AppCompatTextView>(R.id.header_item_1)}
        private val headerItem2 by lazy { itemView.findViewById<AppCompatTextView>(R.id.header_item_2) }
        private val headerItem3 by lazy { itemView.findViewById<AppCompatTextView>(R.id.header_item_3) }
        private val contentItem1 by lazy { itemView.findViewById<AppCompatTextView>(R.id.content_item_1) }
        private val contentItem2 by lazy { itemView.findViewById<AppCompatTextView>(R.id.content_item_2) }
        private val contentItem3 by lazy { itemView.findViewById<AppCompatTextView>(R.id.content_item_3) }

        fun bind(data: FcnResp.Underlying, isFirst: Boolean){
            // Visibility is set on every bind because a recycled holder may come from the first
            // row.
            header.visibleOrGone(isFirst)

            symbolValueTv.text = data.symbol
            // A null or other sub-type falls through to the empty branch, leaving the recycled
            // holder's previous text, visibility and listener untouched.
            when(secType){
                SecSubType.FCN -> {
                    // FCN has two values, so the first column is hidden and strike and knock-out
                    // fill columns two and three.
                    headerItem1.gone()
                    headerItem2.text = ResourceUtil.getString(R.string.mobile_comm_common_strike_value)
                    headerItem3.text = ResourceUtil.getString(R.string.mobile_comm_common_ko_value)

                    contentItem1.gone()
                    // Missing prices show "--" instead of an empty cell.
                    contentItem2.text = data.strikePrice ?: "--"
                    contentItem3.text = data.knockOutPrice ?: "--"

                    //设置点击事件
                    itemView.setOnClickListener(onItemClickListener)
                }
                // ELN uses all three columns, so column one is made visible again after an FCN
                // bind may have hidden it.
                SecSubType.ELN -> {
                    headerItem1.visible()
                    headerItem1.text = ResourceUtil.getString(R.string.mobile_comm_common_initial_price)
                    headerItem2.text = ResourceUtil.getString(R.string.mobile_comm_common_strike_value)
                    headerItem3.text = ResourceUtil.getString(R.string.mobile_comm_common_ko_value)

                    contentItem1.visible()
                    contentItem1.text =  data.initialPrice ?: "--"
                    contentItem2.text = data.strikePrice ?: "--"
                    contentItem3.text = data.knockOutPrice ?: "--"

                    // Cleared so a holder bound earlier under FCN does not keep its click
                    // listener.
                    itemView.setOnClickListener(null)
                }
                // Sharkfin moves the strike into column one and shows the lower and upper barriers
                // in columns two and three.
                SecSubType.SHARKFIN -> {
                    headerItem1.visible()
                    headerItem1.text = ResourceUtil.getString(R.string.mobile_comm_common_strike_value)
                    headerItem2.text = ResourceUtil.getString(R.string.mobile_comm_common_lower_barrier)
                    headerItem3.text = ResourceUtil.getString(R.string.mobile_comm_common_upper_barrier)

                    contentItem1.visible()
                    contentItem1.text =  data.strikePrice ?: "--"
                    contentItem2.text = data.downBarrierPrice ?: "--"
                    contentItem3.text = data.upBarrierPrice ?: "--"

                    itemView.setOnClickListener(null)
                }

                else ->{}

            }
        }



    }
}
