package com.quaroza.option.ui

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainContractHelper
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.ui.hscroll.HorizontalScrollViewSwitcher
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import java8.util.function.BiConsumer

/**
 * Option chain fragment whose call and put sides each keep their own horizontal scroll switcher,
 * list of draggable rows and horizontal offset cache.
 */
class OptionChainTFragment : OptionChainFragment() {

    companion object {

    }

    private lateinit var horizontalScrollCall: HorizontalScrollViewSwitcher
    private lateinit var horizontalScrollPut: HorizontalScrollViewSwitcher

    private val horizontalScrollCalls: MutableList<ItemDraggableLayout> = mutableListOf()
    private val horizontalScrollPuts: MutableList<ItemDraggableLayout> = mutableListOf()

    /**
     * Separate offset caches for the call and put sides, each starting at 0 and handed to that
     * side's scroll listeners.
     */
    private var offsetXCall = OffsetXCache(0)
    private var offsetXPut = OffsetXCache(0)

    // region ::Adapter
    inner class OptionLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var chainsData: List<OptionChain.Line> = ArrayList()
        private var isCall = false
        private var calcEnabled = false
        private var recyclerView: RecyclerView? = null
        private val calcResultCache = HashMap<String, OptionResult>()
        private val positionMap = SparseArray<OptionResult>()
        private var canHorizontalScroll = false

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only positions before the last entry of chainsData are bound as call/put rows.
            if (holder is CallPutHolder && position < chainsData.size - 1) {
                holder.draggableLayout.setDragEnable(canHorizontalScroll)
                if (isCall) {
                    // A new listener is attached on every bind. The call side passes offsetXCall
                    // with the call rows listed first; the put branch swaps both. The contract
                    // lambda is read only when the listener calls it, not at bind time.
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView as ViewGroup?, offsetXCall, isCall, horizontalScrollCalls, horizontalScrollPuts, horizontalScrollCall, horizontalScrollPut) { contract!! })
                } else {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView as ViewGroup?, offsetXPut, isCall, horizontalScrollPuts, horizontalScrollCalls, horizontalScrollCall, horizontalScrollPut) { contract!! })
                }
                // A recycled holder may still have a volatility calculation pending for its
                // previous row; cancel(false) drops it without interrupting a running task.
                holder.future?.cancel(false)
                holder.future = null
                val line = chainsData[position]
                holder.rootLayout.setOnClickListener(this)
                holder.rootLayout.tag = line
                // The position is stored under its own tag key so the click handler can read both
                // the line and its index.
                holder.rootLayout.setTag(R.id.layout_option_chain, position)
                val option = if (isCall) line.call else line.put
                val targetPrice: Double = OptionCalcUtils.calcTargetPrice(option.askPrice, option.bidPrice)
                val contractKey: String = option.getOptionChainKey(option, currentDate, if (isCall) OptRight.CALL else OptRight.PUT)
                // The selection highlight is updated here only for the "custom" strategy, while
                // combination rows always update it.
                if (strategy == "custom") {
                    holder.chooseBg.visibleOrGone(selectedOptionChainData.containsKey(contractKey))
                }
                holder.callBg.visibleOrGone(isCall)
                holder.putBg.visibleOrGone(!isCall)
                // The background is reset to the theme color first, so a recycled holder never
                // keeps the in-the-money tint of an earlier row.
                holder.rootLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor))
                var ratio = 0.0
                var askSize = 0.0
                var buySize = 0.0
                var open = "--"
                var openInt = "--"
                if (option != null) {
                    if (isCall) {
                        // A call counts as in the money when its strike is at or below the latest
                        // price, and a put when its strike is at or above it. Either gets a tint
                        // with alpha 25 out of 255.
                        if (NumberUtil.parseDouble(option.strike) <= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.riseColor))
                        }
                    } else {
                        if (NumberUtil.parseDouble(option.strike) >= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.downColor))
                        }
                    }
                    ratio = option.getChangeRatio()
                    askSize = option.getAskSize()
                    buySize = option.getBidSize()
                    openInt = option.getOpenCountText()
                    // Open interest change is the current value minus the previous one, for
                    // example 1200 - 1000 gives 200.
                    open = NumberUtil.doubleBigToStringWithUnit(
                        option.getOpenInt().toDouble() - option.getPreOpenInt(),
                        true
                    )
                    // A cached result wins. Otherwise the result stored for this position is shown
                    // as an interim value, or the text is reset, and a new calculation starts only
                    // when calcEnabled.
                    if (calcResultCache[contractKey] != null) {
                        val calOptionResult = calcResultCache[contractKey]
                        if (calOptionResult != null) {
                            holder.bindOptionResult(calOptionResult, option, contract.getLatestPrice(), isCall)
                        }
                    } else {
                        positionMap[position]?.let {
                            holder.bindOptionResult(it, option, contract.getLatestPrice(), isCall)
                        } ?: run {
                            holder.resetTextValue()
                        }
                        if (calcEnabled) {
                            holder.future = showVolatility(targetPrice, option.expiryLong, option.strike,
                                option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                            // The callback receives the contractKey and position captured at bind
                            // time.
                            holder.future?.scheduleUIResumed(this@OptionChainTFragment)
                                ?.whenComplete(BiConsumer { result, error -> onCallPutResult(holder, this@OptionLineAdapter, contractKey, position, option, this@OptionChainTFragment, result, error) })
                        }
                    }
                    holder.latestPrice.text = option.getLatestPriceString()
                    holder.change.text = option.getChangeString()
                    holder.askPrice.text = option.getSellText()
                    holder.bidPrice.text = option.getBuyText()
                    holder.ratio.text = option.getChangeRatioString()
                } else {
                    holder.latestPrice.text = "--"
                    holder.change.text = "--"
                    holder.askPrice.text = "--"
                    holder.bidPrice.text = "--"
                    holder.ratio.text = "--"
                }
                val helper: OptionChainContractHelper = if (isCall) line.callHelper else line.putHelper
                holder.volume.text = helper.volumeIntText
                holder.openChange.text = open
                holder.openCount.text = openInt
                holder.ratio.setTextColor(ColorConfigs.getColor(ratio))
                holder.change.setTextColor(ColorConfigs.getColor(ratio))
                if (option != null) {
                    // This must run after the ratio text and color are set above. With a zero
                    // previous close, the ratio is redrawn from NaN instead.
                    if (option.preClose == 0.0) {
                        UIUtils.setRatioWithColor(holder.ratio, Double.NaN)
                    }
                }
                // Sizes are truncated to whole numbers before display.
                UIUtils.setSizeText(holder.askSize, askSize.toLong())
                UIUtils.setSizeText(holder.bidSize, buySize.toLong())
            }
            if (holder is CombinationHolder && position < chainsData.size - 1) {
                holder.draggableLayout.setDragEnable(canHorizontalScroll)
                if (isCall) {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView as ViewGroup?, offsetXCall, isCall, horizontalScrollCalls, horizontalScrollPuts, horizontalScrollCall, horizontalScrollPut) { contract!! })
                } else {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView as ViewGroup?, offsetXPut, isCall, horizontalScrollPuts, horizontalScrollCalls, horizontalScrollCall, horizontalScrollPut) { contract!! })
                }
                holder.firstFuture?.cancel(false)
                holder.firstFuture = null
                holder.secondFuture?.cancel(false)
                holder.secondFuture = null
                val line = chainsData[position]
                holder.rootLayout.setOnClickListener(this)
                holder.rootLayout.tag = line
                holder.rootLayout.setTag(R.id.layout_option_chain, position)
                val option = if (isCall) line.call else line.put
                val helper = if (isCall) line.callHelper else line.putHelper
                // Combination rows build their key with getOptionComlpexChainKey, so they never
                // share cache entries with single-leg keys.
                val contractKey: String = option.getOptionComlpexChainKey(option, currentDate, if (isCall) OptRight.CALL else OptRight.PUT)
                holder.chooseBg.visibleOrGone(selectedOptionChainData.containsKey(contractKey))
                holder.callBg.visibleOrGone(isCall)
                holder.putBg.visibleOrGone(!isCall)
                holder.rootLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor))
                if (option != null) {
                    if (isCall) {
                        // A combination strike has the form "a/b", and only the first part is
                        // compared, so "100/105" gives 100. Without a '/', the whole string is
                        // used.
                        if (NumberUtil.parseDouble(line.strike.substringBefore('/')) <= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.riseColor))
                        }
                    } else {
                        if (NumberUtil.parseDouble(line.strike.substringBefore('/')) >= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.downColor))
                        }
                    }
                    // Breakeven and profit rate show "--" until the strategy result arrives. Both
                    // views are tagged with this line's strike.
                    holder.breakeven.tag = line.strike
                    holder.profitRate.tag = line.strike
                    holder.breakeven.text = "--"
                    holder.profitRate.text = "--"
                    if (calcResultCache[contractKey] !== null) {
                        val calOptionResult = calcResultCache[contractKey]
                        if (calOptionResult != null) {
                            holder.bindOptionResult(calOptionResult, option, contract.getLatestPrice(), isCall)
                        }
                        // This value is passed unchanged to the strategy result callback.
                        val size = if (option.isHKOption) 3 else 2
                        // The strategy is requested even when a cached leg result exists, because
                        // breakeven and profit rate are not kept in calcResultCache.
                        this@OptionChainTFragment.getOptionComboStrategy(option, latestPrice, strategy)
                            ?.scheduleUIResumed(lifeCycle)
                            ?.whenComplete(BiConsumer { result, error -> onCachedComboStrategyResult(holder, line, this@OptionChainTFragment, size, result, error) })
                    } else {
                        positionMap[position]?.let {
                            holder.bindOptionResult(it, option, contract.getLatestPrice(), isCall)
                        } ?: run {
                            holder.resetTextValue()
                        }
                        if (calcEnabled) {
                            // There are two legs, at index 0 and 1, and each keeps its own future
                            // so both can be cancelled on rebind. A leg without ask/bid data
                            // starts no calculation.
                            for (i in 0..1) {
                                val originalAskBid = option.getOriginalAskBidFromPosition(i)
                                val strike = option.getComplexStrikeFromPosition(i)
                                if (originalAskBid != null) {
                                    val targetPrice = OptionCalcUtils.calcTargetPrice(originalAskBid.askPrice, originalAskBid.bidPrice)
                                    if (i == 0) {
                                        holder.firstFuture = showVolatility(targetPrice, option.getComplexOptionExpiryLong(option.getComplexExpiryFromPosition(0)),
                                            strike, option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                                        holder.firstFuture?.scheduleUIResumed(this@OptionChainTFragment)
                                            ?.whenComplete(BiConsumer { result, error -> onFirstLegResult(holder, option, this@OptionLineAdapter, contractKey, position, this@OptionChainTFragment, result, error) })
                                    } else {
                                        holder.secondFuture = showVolatility(targetPrice, option.getComplexOptionExpiryLong(option.getComplexExpiryFromPosition(1)),
                                            strike, option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                                        holder.secondFuture?.scheduleUIResumed(this@OptionChainTFragment)
                                            ?.whenComplete(BiConsumer { result, error -> onSecondLegResult(holder, option, this@OptionLineAdapter, contractKey, position, this@OptionChainTFragment, result, error) })
                                    }
                                }
                            }
                            // On the uncached path, the strategy is requested only when
                            // calcEnabled.
                            val size = if (option.isHKOption) 3 else 2
                            getOptionComboStrategy(option, latestPrice, strategy)
                                ?.scheduleUIResumed(lifeCycle)
                                ?.whenComplete(BiConsumer { result, error -> onComboStrategyResult(holder, line, this@OptionChainTFragment, size, result, error) })
                        }
                    }
                    holder.latestPrice.text = option.getLatestPriceString()
                    holder.change.text = helper.getChangeString()
                    holder.askPrice.text = helper.getSellText()
                    holder.bidPrice.text = helper.getBuyText()
                    holder.ratio.text = helper.getChangeRatioString()
                } else {
                    holder.latestPrice.text = "--"
                    holder.change.text = "--"
                    holder.askPrice.text = "--"
                    holder.bidPrice.text = "--"
                    holder.ratio.text = "--"
                }
                // Volume and open interest columns always show "--" for combination rows.
                holder.volume.text = "--"
                holder.openChange.text = "--"
                holder.openCount.text = "--"
                holder.ratio.setTextColor(OptionChainPortraitAdapter.getChangeColor(option))
                holder.change.setTextColor(OptionChainPortraitAdapter.getChangeColor(option))
                if (option.preClose == 0.0) {
                    UIUtils.setRatioWithColor(holder.ratio, Double.NaN)
                }
                // Combination sizes come from the helper as text and are prefixed with "x".
                holder.askSize.text = "x" + helper.getSellSizeText()
                holder.bidSize.text = "x" + helper.getBuySizeText()
            }
        }

    }
    // endregion

}
