/*
 * Lists the combo legs that can be closed along with a held position, one checkable row per
 * distinct full symbol. setDataAndHolding flattens and deduplicates the legs, moves the holding's
 * own leg into holdingPosition, and preselects the first remaining row. Row clicks in ViewHolder
 * toggle row indexes in selIndexSet, and getSelPositionList turns those indexes back into
 * positions. Selection is kept by index, so it only matches the data set by the latest
 * setDataAndHolding call.
 */
package base.stock.trade.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.view.ViewUtil
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.data.ComboPosition
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class ClosePositionCombosAdapter : RecyclerArrayAdapter<ClosePositionCombosAdapter.DataWrapper, ClosePositionCombosAdapter.ViewHolder>() {

    /**
     * Holds row indexes into data, not symbols, so it is cleared whenever data is replaced.
     */
    private val selIndexSet = mutableSetOf<Int>()

    fun setDataAndHolding(list: List<ComboPosition>, holding: Holding) {
        // distinctBy keeps the first leg for each fullSymbol, along with the isMarginReduction
        // flag of that leg's parent ComboPosition.
        val dataList = list
            .flatMap { item ->
                item.comboPositions?.map { comboPosition ->
                    DataWrapper(comboPosition, item.isMarginReduction)
                } ?: emptyList()
            }
            .distinctBy { it.position.fullSymbol }

        val holdingDataWrapper = dataList.firstOrNull { it.position.fullSymbol == holding.fullSymbol }
        this.holdingPosition = holdingDataWrapper?.position

        // Example: legs X, Y and Z with holding Y leave rows X and Z, holdingPosition Y and
        // selection {0}, so getSelPositionList returns [Y, X].
        val strippedDataList = dataList.filter { it.position.fullSymbol != holding.fullSymbol }
        selIndexSet.clear()
        if (strippedDataList.isNotEmpty()) {
            selIndexSet.add(0)
        }

        this.data = strippedDataList
    }

    fun getSelPositionList(): List<ComboPosition.Position>{
        // filterIndexed drops set entries that have no matching row, and a null data gives an
        // empty list before the holding is added.
        val ret = data?.filterIndexed { index, _ -> selIndexSet.contains(index) }?.map { it.position }?.toMutableList() ?: mutableListOf()
        // The holding's own position always comes first
        holdingPosition?.let { ret.add(0, it) }
        return ret
    }

    var holdingPosition: ComboPosition.Position? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.list_item_close_position_combos)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = get(position)
        holder.bind(data, position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val vText = itemView.findViewById<TextView>(R.id.text)
        val vCheckbox = itemView.findViewById<ImageView>(R.id.checkbox)

        fun bind(data: DataWrapper, pos: Int) {
            vText.text = data.position.fullSymbol

            vText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                if (data.isMarginReduction) TradeUiUtils.getMTagIcon(vText.context) else null, null)

            vCheckbox.isSelected = selIndexSet.contains(pos)
            itemView.setOnClickListener {
                if (selIndexSet.contains(pos)) {
                    selIndexSet.remove(pos)
                } else {
                    selIndexSet.add(pos)
                }
                // Redraws every row so each checkbox reflects the updated set and each click
                // listener is rebound with its current index.
                notifyDataSetChanged()
            }
        }
    }

    data class DataWrapper(val position: ComboPosition.Position, val isMarginReduction: Boolean)

}
