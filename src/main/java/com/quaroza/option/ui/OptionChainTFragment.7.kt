package com.quaroza.option.ui

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.option.ui.widget.complexOptionCalculator
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stockdetail.R
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import java.util.HashMap
import java8.util.concurrent.CompletableFuture

class OptionChainTFragment : OptionChainFragment() {
    /**
     * Filled by each CallPutHolder according to its side.
     */
    private val horizontalScrollCalls: MutableList<ItemDraggableLayout> = mutableListOf()
    private val horizontalScrollPuts: MutableList<ItemDraggableLayout> = mutableListOf()

    /**
     * Adapter for one side of the chain. Call and put columns each use their own instance.
     */
    inner class OptionLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        private var chainsData: List<OptionChain.Line>? = null
        // Results are cached by option key and also indexed by adapter position. Both are written
        // together only when a result is non-null.
        private val calcResultCache: HashMap<String, OptionResult> = HashMap()
        private val positionMap: SparseArray<OptionResult> = SparseArray()
        // Decides whether each row binds the call or the put side of a line.
        private var isCall: Boolean = false

        override fun getItemCount() = CollectionUtil.getCount(chainsData)

        override fun onClick(v: View) {
            // The view must carry the Line as its default tag and an Int position under
            // R.id.layout_option_chain, otherwise these casts throw.
            val item: OptionChain.Line = v.tag as OptionChain.Line
            val position: Int = v.getTag(R.id.layout_option_chain) as Int
            when (v.id) {
                R.id.layout_option_chain -> {
                    // For single options and HK contracts, no selection key is recorded and the
                    // click goes straight to onClickItem.
                    if ("singleOption" == strategy || contract.isHk) {
                        onClickItem(item, if (isCall) OptRight.CALL else OptRight.PUT)
                    } else {
                        if (isCall) {
                            // Only the "custom" strategy uses the plain chain key. Every other
                            // multi-leg strategy uses the complex key.
                            val key: String = if ("custom" == strategy) //自定义
                                item.getCall().getOptionChainKey(item.getCall(), currentDate, OptRight.CALL)
                            else //复杂
                                item.getCall().getOptionComlpexChainKey(item.getCall(), currentDate, OptRight.CALL)
                            // The key is stored on the detail before it is registered as selected
                            // and the click is handled.
                            item.getCall().setComplexKey(key)
                            // The selection is stored with a one-based position, so adapter row 0
                            // is stored as 1.
                            updateSelectedOptionChainData(key, OptionChainSelectedData(item.getCall(), position + 1))
                            onClickItem(item, OptRight.CALL)
                        } else {
                            val key: String = if ("custom" == strategy) //自定义
                                item.getPut().getOptionChainKey(item.getPut(), currentDate, OptRight.PUT)
                            else //复杂
                                item.getPut().getOptionComlpexChainKey(item.getPut(), currentDate, OptRight.PUT)
                            item.getPut().setComplexKey(key)
                            updateSelectedOptionChainData(key, OptionChainSelectedData(item.getPut(), position + 1))
                            onClickItem(item, OptRight.PUT)
                        }
                    }
                }
            }
        }

        private fun bindCallPutFuture(viewHolder: RecyclerView.ViewHolder, adapter: OptionLineAdapter, key: String?,
                                      position: Int, item: OptionDetail, fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CallPutHolder).future = null
            // The future is cleared before this check, so a null result still releases the
            // holder's reference. The throwable is ignored, and nothing is cached or bound.
            if (optionResult == null) return
            // A non-null result requires a non-null key, otherwise this throws a
            // NullPointerException.
            adapter.calcResultCache[key!!] = optionResult
            adapter.positionMap.put(position, optionResult)
            (viewHolder as CallPutHolder).bindOptionResult(optionResult, item, fragment.contract.latestPrice, adapter.isCall)
        }

        private fun bindFirstLegFuture(viewHolder: RecyclerView.ViewHolder, item: OptionDetail, adapter: OptionLineAdapter, key: String?, position: Int,
                                       fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CombinationHolder).firstFuture = null
            if (optionResult == null) return
            (viewHolder as CombinationHolder).firstOptionResult = optionResult
            // The combined result is built only once both legs have arrived, so whichever leg
            // finishes second does the work and completion order does not matter.
            if ((viewHolder as CombinationHolder).secondOptionResult != null && (viewHolder as CombinationHolder).firstOptionResult != null) {
                val complexOptionResult = OptionResult()
                complexOptionCalculator((viewHolder as CombinationHolder).firstOptionResult!!, (viewHolder as CombinationHolder).secondOptionResult!!, complexOptionResult, item)
                adapter.calcResultCache[key!!] = complexOptionResult
                adapter.positionMap.put(position, complexOptionResult)
                (viewHolder as CombinationHolder).bindOptionResult(complexOptionResult, item, fragment.contract.latestPrice, adapter.isCall)
            }
        }

        private fun bindSecondLegFuture(
                viewHolder: RecyclerView.ViewHolder, item: OptionDetail,
                adapter: OptionLineAdapter, key: String?, position: Int,
                fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CombinationHolder).secondFuture = null
            if (optionResult == null) return
            (viewHolder as CombinationHolder).secondOptionResult = optionResult
            // Same as the first-leg handler: this runs only when the first leg is already stored,
            // and both handlers write the same cache key and position.
            if ((viewHolder as CombinationHolder).firstOptionResult != null && (viewHolder as CombinationHolder).secondOptionResult != null) {
                val complexOptionResult = OptionResult()
                complexOptionCalculator((viewHolder as CombinationHolder).firstOptionResult!!, (viewHolder as CombinationHolder).secondOptionResult!!, complexOptionResult, item)
                adapter.calcResultCache[key!!] = complexOptionResult
                adapter.positionMap.put(position, complexOptionResult)
                (viewHolder as CombinationHolder).bindOptionResult(complexOptionResult, item, fragment.contract.latestPrice, adapter.isCall)
            }
        }


        private fun bindComboStats(viewHolder: RecyclerView.ViewHolder, item: OptionChain.Line, fragment: OptionChainTFragment, decimalCount: Int, response: CalcOptionComboStrategyResult?, throwable: Throwable?) {
            //ui更新保证处于同一个 item
            if ((viewHolder as CombinationHolder).breakeven.tag == item.getStrike()) {
                (viewHolder as CombinationHolder).breakeven.setSingleLine(false)
                (viewHolder as CombinationHolder).breakeven.setLineSpacing(4f, 1f)
                (viewHolder as CombinationHolder).breakeven.text = fragment.getComplexBreakEvens(response?.getBreakEvens(), decimalCount)
                (viewHolder as CombinationHolder).profitRate.text = (if (response?.getProfitProbability() == 0.0) "--" else NumberUtil.doubleToPercentageString(response?.getProfitProbability() ?: 0.0))
            }
        }

        private fun bindComboStatsAgain(viewHolder: RecyclerView.ViewHolder, item: OptionChain.Line, fragment: OptionChainTFragment, decimalCount: Int, response: CalcOptionComboStrategyResult?, throwable: Throwable?) {
            // The holder may have been rebound to another strike before the result arrived, so
            // results for a different strike are dropped.
            if ((viewHolder as CombinationHolder).breakeven.tag == item.getStrike()) {
                (viewHolder as CombinationHolder).breakeven.setSingleLine(false)
                (viewHolder as CombinationHolder).breakeven.setLineSpacing(4f, 1f)
                (viewHolder as CombinationHolder).breakeven.text = fragment.getComplexBreakEvens(response?.getBreakEvens(), decimalCount)
                (viewHolder as CombinationHolder).profitRate.text = (if (response?.getProfitProbability() == 0.0) "--" else NumberUtil.doubleToPercentageString(response?.getProfitProbability() ?: 0.0))
            }
        }
    }

    /**
     * Holder for one row of a single side. It registers its draggable layout so the rows can be
     * scrolled horizontally together.
     */
    class CallPutHolder(private val recyclerView: RecyclerView, view: View, horizontalScrollViews: MutableSet<ItemDraggableLayout>,
                        isCall: Boolean, horizontalScrollCalls: MutableList<ItemDraggableLayout>,
                        horizontalScrollPuts: MutableList<ItemDraggableLayout>) : RecyclerView.ViewHolder(view) {
        /**
         * Holds the in-flight calculation for this row. The completion handler resets it to null.
         */
        var future: CompletableFuture<OptionResult>? = null
        var draggableLayout: ItemDraggableLayout = view.findViewById(R.id.item_draggable_layout)
        var rootLayout: View = view.findViewById(R.id.layout_option_chain)
        var change: TextView = view.findViewById(R.id.text_option_item_call_change)
        var bidPrice: TextView = view.findViewById(R.id.text_option_item_call_buy_one)
        var askPrice: TextView = view.findViewById(R.id.text_option_item_call_sell_one)
        var bidSize: TextView = view.findViewById(R.id.text_option_item_call_buy_one_size)
        var askSize: TextView = view.findViewById(R.id.text_option_item_call_sell_one_size)
        var ratio: TextView = view.findViewById(R.id.text_option_item_call_change_ratio)
        var latestPrice: TextView = view.findViewById(R.id.text_option_item_call_price)
        var openCount: TextView = view.findViewById(R.id.text_option_item_call_open_count)
        var volume: TextView = view.findViewById(R.id.text_option_item_call_volume)
        var theta: TextView = view.findViewById(R.id.text_option_item_call_theta)
        var delta: TextView = view.findViewById(R.id.text_option_item_call_delta)
        var gamma: TextView = view.findViewById(R.id.text_option_item_call_gamma)
        var vega: TextView = view.findViewById(R.id.text_option_item_call_vega)
        var rho: TextView = view.findViewById(R.id.text_option_item_call_rho)
        var profitRate: TextView = view.findViewById(R.id.text_option_item_call_profit_rate)
        var premiumRate: TextView = view.findViewById(R.id.text_option_item_call_text_premium_rate)
        var impliedVolailty: TextView = view.findViewById(R.id.text_option_item_call_implied_volaility)
        var volailtyRate: TextView = view.findViewById(R.id.text_option_item_call_text_volailty_rate)
        var openChange: TextView = view.findViewById(R.id.text_option_item_call_text_open_int_change)
        var intrinsic: TextView = view.findViewById(R.id.text_option_item_call_intrinsic)
        var breakeven: TextView = view.findViewById(R.id.text_option_item_call_breakeven)
        var timeValue: TextView = view.findViewById(R.id.text_option_item_call_time_value)
        var chooseBg: View = view.findViewById(R.id.view_option_chain_choose)
        var callBg: ImageView = view.findViewById(R.id.view_option_chain_call)
        var putBg: ImageView = view.findViewById(R.id.view_option_chain_put)

        init {
            // Register the row's draggable layout with the shared list and the list for its side
            val element = draggableLayout
            // The scrollable child id is set before the listener is added.
            element.setScrollableViewId(R.id.layout_child_position_scrollable)
            element.addListener()
            horizontalScrollViews.add(element)
            if (isCall) {
                horizontalScrollCalls.add(element)
            } else {
                horizontalScrollPuts.add(element)
            }
        }
    }

}
