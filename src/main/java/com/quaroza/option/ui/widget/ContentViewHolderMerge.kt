/*
 * Shows one option-chain row for a two-leg combination in the call-side views and hides the put
 * side and the divider. bindData first drops leg work left over from the row this holder showed
 * before. It then fills the quote text from the line's merge detail and its helper. Calculated
 * values come from calcResultCache under the combination key, or from positionMap by row position.
 * Failing both, two asynchronous per-leg volatility calculations run, and their results are
 * combined and stored in both caches once both have finished. Breakeven and profit-probability
 * text comes from a separate combo-strategy request.
 */
package com.quaroza.option.ui.widget

import android.util.SparseArray
import android.view.View
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.quote.option.OptionCalcUtils

/**
 * The leg futures and leg results used by bindData are fields, so they live across the callbacks
 * of one binding and are cleared when the next binding starts.
 */
class ContentViewHolderMerge(itemView: View, headerWidth: Int, currentStrategy: String) : ContentViewHolderMergeWithDirection(itemView, headerWidth, currentStrategy) {

    init {
        val layoutParams = itemView.layoutParams
        // The row width is twenty times the pixel width of 64dp, so a 64dp column of 128px at 2x
        // density gives 2560px.
        layoutParams.width = DensityUtil.dp2px(64f) * 20
        itemView.layoutParams = layoutParams
        // Only the call-side views show the combination, so the put block and its divider are
        // hidden once, when the holder is created.
        put.gone()
        divider.gone()
    }
    override fun bindData(line: OptionChain.Line?, dataProvider: OptionChainDataProvider,
                          calcEnabled: Boolean,
                          calcResultCache: HashMap<String, OptionResult>,
                          positionMap: SparseArray<OptionResult>,
                          position: Int) {
        // The holder is recycled across rows, so pending leg calculations and leg results from
        // the previous binding are dropped before new ones start.
        firstFuture?.cancel(false)
        firstFuture = null
        secondFuture?.cancel(false)
        secondFuture = null
        firstOptionResult = null
        secondOptionResult = null
        // With no line, both sides go back to their default state. A line without a merge detail
        // resets only the call side, further down.
        if (line == null) {
            setCallDefaultState()
            setPutDefaultState()
        } else {
            val merge = line.merge
            val mergeHelper = line.mergeHelper
            if (merge != null) {
                // The key is built from the provider's selected date and the MERGE right. It is
                // stored on the detail and is the lookup key for calcResultCache and for the
                // selected-item update.
                val keyCall = merge.getOptionComlpexChainKey(merge, dataProvider.selectedDate, OptRight.MERGE)
                merge.complexKey = keyCall
                // The click handler captures this binding's key and position, so binding the
                // holder to another row replaces it.
                call.setOnClickListener {
                    dataProvider.updateSelectedOptionChainData(keyCall, OptionChainSelectedData(merge, position))
                    dataProvider.onClickItem(line, OptRight.MERGE)
                }
                callPrice.text = merge.complexOptionLatestPriceString
                callPrice.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))
                callChange.text = mergeHelper.changeString
                callChange.setTextColor(OptionChainPortraitAdapter.getChangeColor(merge))
                callChangeRatio.text = mergeHelper.changeRatioString
                callChangeRatio.textSize = 13f
                TextViewUtil.adjustWidth(callChangeRatio)
                callChangeRatio.setTextColor(OptionChainPortraitAdapter.getChangeColor(merge))
                callBuy.text = mergeHelper.buyText
                callSell.text = mergeHelper.sellText
                // Sizes get an "x" prefix, so a buy size text of "10" shows as "x10".
                callBuySize.text = "x" + mergeHelper.buySizeText
                callSellSize.text = "x" + mergeHelper.sellSizeText
                // For this row type the volume and open-interest columns are always "--".
                callVolume.text = "--"
                callOpenCount.text = "--"
                callOpenChange.text = "--"
                // The strike tag records which row these two views show. The async strategy
                // callbacks compare it with their own line's strike and skip the update if the
                // holder has since been bound to another strike.
                callBreakeven.tag = line.strike
                callProfitRate.tag = line.strike
                callBreakeven.text = "--"
                callProfitRate.text = "--"
                // HK options get 3 decimals and the rest get 2. The count is passed to every value
                // and breakeven formatter below.
                val decimalCount = if (merge.isHKOption) 3 else 2
                // A cached result for this key is shown as is, with no new leg calculations. Only
                // the strategy request is made again.
                if (calcResultCache[keyCall] != null) {
                    calcResultCache[keyCall]?.run {
                        updateTimeValue(merge, this, dataProvider)
                        setCallOptionValue(index, this, decimalCount, dataProvider, merge)
                    }
                    dataProvider.getOptionComboStrategy(merge, dataProvider.latestPrice, dataProvider.strategy)
                            ?.scheduleUIResumed(dataProvider.lifeCycle)
                            ?.whenComplete { result, _ ->
                        if (callBreakeven.tag == line.strike) {
                            callBreakeven.isSingleLine = false
                            callBreakeven.setLineSpacing(4f, 1f)
                            callBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                            // A probability of exactly 0.0 shows "--". A null result is not equal
                            // to 0.0, so it is formatted as a percentage of 0.0 instead.
                            callProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability ?: 0.0)
                        }
                    }
                } else {
                    if (calcEnabled) {
                        // While the legs are recalculated, the last result stored for this row
                        // position is shown. If there is none, the call values are reset.
                        val mergeOptionResult = positionMap[position]
                        if (mergeOptionResult == null) {
                            resetCallValue()
                        } else {
                            setCallOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, merge)
                        }

                        // Combines both leg results once both are available
                        fun updateMergeResult() {
                            // Both leg callbacks call this, and only the leg that finishes last
                            // finds both results set and builds the combined result.
                            val first = firstOptionResult
                            val second = secondOptionResult
                            if (first != null && second != null) {
                                val mergeOptionResult1 = OptionResult()
                                setMergeOptionValue(first, second, decimalCount, dataProvider, merge, mergeOptionResult1)
                                //计算完成
                                calcResultCache[keyCall] = mergeOptionResult1
                                // Storing the result under both the key and the position lets
                                // later bindings of this combination or row skip the leg
                                // calculations.
                                positionMap.put(position, mergeOptionResult1)
                            }
                        }
                        // Legs 0 and 1 each get a volatility calculation from their own strike and
                        // right. A leg with no original ask/bid is skipped, and then no combined
                        // result is made in this binding.
                        for (i in 0 until 2) {
                            val originalAskBid = merge.getOriginalAskBidFromPosition(i)
                            val optionComplexStrike = merge.getComplexStrikeFromPosition(i)
                            val optionComplexRight = OptRight.get(merge.getComplexOptRightFromPosition(i))
                            if (originalAskBid != null) {
                                // The leg's target price is derived from its ask and bid before
                                // the volatility request.
                                val targetPrice = OptionCalcUtils.calcTargetPrice(originalAskBid.askPrice, originalAskBid.bidPrice)
                                when (i) {
                                    0 -> {
                                        firstFuture = dataProvider.showVolatility(targetPrice, merge.expiryLong, optionComplexStrike, merge.ratesBonds, optionComplexRight, merge.latestPrice)
                                        firstFuture?.scheduleUIResumed(dataProvider.lifeCycle)?.whenComplete { optionResult, _ ->
                                            firstFuture = null
                                            if (optionResult != null) {
                                                firstOptionResult = optionResult
                                                updateMergeResult()
                                            }
                                        }
                                    }
                                    1 -> {
                                        secondFuture = dataProvider.showVolatility(targetPrice, merge.expiryLong, optionComplexStrike, merge.ratesBonds, optionComplexRight, merge.latestPrice)
                                        secondFuture?.scheduleUIResumed(dataProvider.lifeCycle)?.whenComplete { optionResult, _ ->
                                            secondFuture = null
                                            if (optionResult != null) {
                                                secondOptionResult = optionResult
                                                updateMergeResult()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // This request runs whatever happens to the leg calculations, and the
                        // strike tag guards its text just as on the cached path.
                        dataProvider.getOptionComboStrategy(merge, dataProvider.latestPrice, dataProvider.strategy)
                                ?.scheduleUIResumed(dataProvider.lifeCycle)
                                ?.whenComplete { result, _ ->
                            if (callBreakeven.tag == line.strike) {
                                callBreakeven.isSingleLine = false
                                callBreakeven.setLineSpacing(4f, 1f)
                                callBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                                callProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability ?: 0.0)
                            }
                        }
                    } else {
                        // When calculation is disabled and nothing is cached, the call values are
                        // cleared.
                        resetCallValue()
                    }
                }
            } else {
                setCallDefaultState()
            }
        }
    }

    /**
     * Passes both leg results and the target result to complexOptionCalculator, then displays the
     * target using its own index.
     */
    private fun setMergeOptionValue(optionResult: OptionResult, secondOptionResult: OptionResult, decimalCount: Int,
                                    dataProvider: OptionChainDataProvider, merge: OptionDetail, mergeOptionResult: OptionResult) {
        complexOptionCalculator(optionResult, secondOptionResult, mergeOptionResult, merge)
        setCallOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, merge)
    }

}
