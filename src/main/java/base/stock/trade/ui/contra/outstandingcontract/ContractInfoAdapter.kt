package base.stock.trade.ui.contra.outstandingcontract

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.trade.ui.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.LeftRightTextView

/**
 * The contract's information rows (label resource, value) of OutstandingSettledContractActivity:
 * one LeftRightTextView per row, bound by ContractInfoHolder.
 */
class ContractInfoAdapter(val context: Context) : RecyclerArrayAdapter<Pair<Int, CharSequence?>, ContractInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractInfoHolder {
        val row = LeftRightTextView(context).apply {
            id = R.id.txt_only
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ContractInfoHolder(row)
    }

    override fun onBindViewHolder(holder: ContractInfoHolder, position: Int) {
        holder.bindData(this[position])
    }
}
