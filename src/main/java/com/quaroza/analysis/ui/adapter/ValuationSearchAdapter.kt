/*
 * Shows a mixed list of search results in which each item is a section title, a clickable
 * operation row or a contract suggestion, and the row layout is picked from the item's runtime
 * class. getItemViewType maps each item to a view type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the item and passes it to that holder's render. Taps on
 * operation and contract rows go to the one onItemSelectedListener, together with the adapter and
 * the bound item. The add button on a contract row toggles that contract in PortfolioModel
 * instead.
 */
package com.quaroza.analysis.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.ContractSuggest
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class ValuationSearchAdapter : RecyclerArrayAdapter<Any, SimpleViewHolder>() {

    companion object {
        /**
         * Any item that is neither a title nor an op falls to VIEW_TYPE_CONTRACT, not just
         * ContractSuggest.
         */
        const val VIEW_TYPE_CONTRACT = 0
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_OP = 2
    }

    /**
     * Shared by every holder; while it is null, row taps do nothing.
     */
    var onItemSelectedListener: OnItemSelectedListener? = null

    inner class TitleViewHolder(view: View) : SimpleViewHolder(view) {
        val vTitle: TextView = itemView.findViewById(R.id.title)

        fun render(data: ValuationSearchTitle?) {
            vTitle.text = data?.text ?: ""
        }
    }

    inner class OpViewHolder(view: View) : SimpleViewHolder(view), View.OnClickListener {

        /**
         * Holds the item from the last render, so a click reports whatever is bound now even after
         * the holder is reused for another position.
         */
        private var valuationSearchOp: ValuationSearchOp? = null

        val vOp: TextView = itemView.findViewById(R.id.op)

        init {
            itemView.setOnClickListener(this)
        }

        fun render(data: ValuationSearchOp?) {
            valuationSearchOp = data
            vOp.text = data?.text ?: ""
        }

        override fun onClick(v: View) {
            onItemSelectedListener?.onItemSelected(this@ValuationSearchAdapter, valuationSearchOp)
        }
    }

    inner class ViewHolder(view: View) : SimpleViewHolder(view), View.OnClickListener {

        private val vName: TextView = itemView.findViewById(R.id.name)
        private val vHalted: TextView = itemView.findViewById(R.id.halted)
        private val vRegion: ImageView = itemView.findViewById(R.id.region)
        private val vSymbol: TextView = itemView.findViewById(R.id.symbol)
        private val vAddOrRemove: ImageButton = itemView.findViewById(R.id.add_or_remove)

        private var contractSuggest: ContractSuggest? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Reports only taps on the row itself; the add button has its own listener set in
            // render.
            if (view == itemView) onItemSelectedListener?.onItemSelected(this@ValuationSearchAdapter, contractSuggest)
        }

        fun render(contractSuggest: ContractSuggest?) {
            this.contractSuggest = contractSuggest

            val contract: IBContract? = contractSuggest?.toContract()
            vName.text = contract?.firstLineInfo ?: ""
            // The label appears in parentheses only when isDelisted is true; a null contract
            // clears and hides it.
            vHalted.text = if (contract?.isDelisted == true) "(" + ResourceUtil.getString(R.string.common_delisting) + ")" else ""
            ViewUtil.setVisibleOrGone(vHalted, contract?.isDelisted == true)
            UIUtils.setRegionIcon(vRegion, contract?.region)
            vSymbol.text = contract?.secondLineInfo ?: ""
            // The symbol line is hidden only for WIChain contracts; a null contract still shows
            // it, but empty.
            ViewUtil.setVisibleOrGone(vSymbol, contract?.isWIChain != true)

            // The icon shows portfolio membership at the moment of binding.
            updateAddBtnState(vAddOrRemove, contract?.key)
            // A new listener is set on each bind, so it captures this row's contract; if the
            // contract is null, the tap does nothing.
            vAddOrRemove.setOnClickListener {
                if (contract != null) PortfolioModel.togglePortfolio(contract, true)
            }
            // Invisible rather than gone for BK or WIChain contracts, so the button keeps its
            // space in the row.
            ViewUtil.setVisibleOrInvisible(vAddOrRemove, contract?.isBK != true && contract?.isWIChain != true)
        }

        private fun updateAddBtnState(addBtn: ImageButton, key: String?) {
            // A null key counts as not in the portfolio and gets the plus icon; both icons are
            // resolved from theme attributes.
            if (key != null && PortfolioModel.isInPortfolio(key)) {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(addBtn.context, R.attr.addedPortfolioIcon))
            } else {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(addBtn.context, R.attr.addPortfolioPlusIcon))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a ValuationSearchTitle gives 1, a ValuationSearchOp gives 2, and a
        // ContractSuggest or any other object gives 0.
        return when {
            get(position) is ValuationSearchTitle -> VIEW_TYPE_TITLE
            get(position) is ValuationSearchOp -> VIEW_TYPE_OP
            else -> VIEW_TYPE_CONTRACT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        when (viewType) {
            VIEW_TYPE_TITLE -> return TitleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_valuation_search_title))
            VIEW_TYPE_OP -> return OpViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_valuation_search_op))
            else -> return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_valuation_search))
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        // The as? casts give null on an item of the wrong type, and each render turns null into
        // empty text instead of throwing.
        val item = get(position)
        when (holder) {
            is ValuationSearchAdapter.TitleViewHolder -> holder.render(item as? ValuationSearchTitle)
            is ValuationSearchAdapter.OpViewHolder -> holder.render(item as? ValuationSearchOp)
            is ValuationSearchAdapter.ViewHolder -> holder.render(item as? ContractSuggest)
        }
    }

    interface OnItemSelectedListener {
        /**
         * The data is the bound ValuationSearchOp or ContractSuggest, and may be null if render
         * received null.
         */
        fun onItemSelected(adapter: ValuationSearchAdapter, data: Any?)
    }

    /**
     * These item classes carry only display text; their class alone picks the row layout.
     */
    class ValuationSearchOp(val text: String?)

    class ValuationSearchTitle(val text: String?)

}
