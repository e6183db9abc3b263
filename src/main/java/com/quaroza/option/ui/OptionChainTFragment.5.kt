package com.quaroza.option.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter

class OptionChainTFragment : OptionChainFragment() {

    companion object

    inner class OptionLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        View.OnClickListener {

        private var chainsData: List<OptionChain.Line> = ArrayList()

        // Index of the first line whose strike is at or above the contract's latest price.
        // For multi-leg strategies only the part of the strike before '/' is compared.
        fun chooseNearestStrike(): Int {
            if (chainsData.size == 0) return 0
            var needShowChain = false
            var i = 0
            val size = chainsData.size
            while (i < size) {
                val line = chainsData[i]
                val strike =
                    if (strategy != "singleOption" && strategy != "custom") line.strike?.substringBefore('/') else line.strike
                if (NumberUtil.parseDouble(strike) == contract.latestPrice) {
                    needShowChain = true
                }
                if (NumberUtil.parseDouble(strike) >= contract.latestPrice) {
                    return i
                }
                i++
            }
            // No strike reaches the latest price, so the list falls back to the top.
            return 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            if (holder is CallPutHolder && position < chainsData.size - 1) {
                if (payloads.isNotEmpty()) {
                    // Only the first payload is read; any payload that is not a StockMarket throws
                    // here.
                    val p = payloads[0] as StockMarket
                    val line = chainsData[position]
                    // PUT is tested before CALL, so a symbol containing both updates the put side,
                    // and one containing neither changes no leg.
                    if (p.symbol.contains("PUT"))
                        OptionChainPortraitAdapter.update(line.put, line.putHelper, p)
                    else if (p.symbol.contains("CALL"))
                        OptionChainPortraitAdapter.update(line.call, line.callHelper, p)
                }
                // The full bind runs after the payload update, so every payload still causes a
                // complete rebind.
                onBindViewHolder(holder, position)
            }
        }
    }
}
