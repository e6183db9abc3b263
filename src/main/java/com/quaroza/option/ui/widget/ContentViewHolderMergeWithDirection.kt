/*
 * Binds one row of a two-leg option chain to a wide row view that holds a call side and a put
 * side, each built from two legs. For each side, bindData clears the per-row state, then picks
 * which sides to show and binds them. A side first tries a result cached under its complex key. If
 * there is none, it requests one calculation per leg and merges the two results in whichever
 * callback arrives last, then stores the merged result by key and by adapter position. A separate
 * combo-strategy request fills the breakeven and profit-probability cells.
 */
package com.quaroza.option.ui.widget

import android.util.SparseArray
import android.view.View
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionIndex
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.quote.option.OptionCalcUtils
import java8.util.concurrent.CompletableFuture

/**
 * Subclasses can use the protected call-leg futures, call-leg results and helper methods. The
 * put-side state is private to this class.
 */
open class ContentViewHolderMergeWithDirection(itemView: View, headerWidth: Int, currentStrategy: String) : OptionChainContentViewHolder(itemView, headerWidth, currentStrategy) {


    /**
     * These are the call side's two per-leg calculation requests and their results, one for each
     * leg position. A merge happens only once both results are non-null, so each result field must
     * be cleared before the next row is bound.
     */
    protected var firstFuture: CompletableFuture<OptionResult>? = null
    protected var secondFuture: CompletableFuture<OptionResult>? = null
    protected var firstOptionResult: OptionResult? = null
    protected var secondOptionResult: OptionResult? = null

    /**
     * This is the put side's copy of the same two-leg state. It is kept apart so that call and put
     * merges on one row never mix results.
     */
    private var firstPutFuture: CompletableFuture<OptionResult>? = null
    private var secondPutFuture: CompletableFuture<OptionResult>? = null
    private var firstPutOptionResult: OptionResult? = null
    private var secondPutOptionResult: OptionResult? = null


    init {
        // The row width is fixed at twenty times the pixel size of 64dp. For example, where 64dp
        // converts to 128 px, the row is 2560 px wide. The non-null assertion means the view must
        // already have layout params when this holder is created.
        val itemWidth: Int = 20 * DensityUtil.dp2px(64F)
        val layoutParams = itemView.layoutParams
        layoutParams!!.width = itemWidth
        itemView.layoutParams = layoutParams
        put.visible()
        divider.visible()
    }


    /**
     * This is called each time the holder is bound to a row, including when a recycled holder is
     * bound again. Because the leg fields belong to the holder and not to the row, all of them are
     * reset before any new request starts.
     */
    override fun bindData(line: OptionChain.Line?, dataProvider: OptionChainDataProvider, calcEnabled: Boolean, calcResultCache: HashMap<String, OptionResult>, positionMap: SparseArray<OptionResult>, position: Int) {


        // Ask each pending leg request from the previous bind to cancel without interrupting it,
        // then drop the reference. This way a new bind never starts with an old future still held
        // in a field.
        firstFuture?.cancel(false)
        firstFuture = null
        secondFuture?.cancel(false)
        secondFuture = null
        firstPutFuture?.cancel(false)
        firstPutFuture = null
        secondPutFuture?.cancel(false)
        secondPutFuture = null
        // Clear the per-leg results so that a result left from the previous row cannot be merged
        // with a leg of this row.
        firstOptionResult = null
        secondOptionResult = null
        firstPutOptionResult = null
        secondPutOptionResult = null


        // A null row shows both sides in their default state, and no requests are made.
        if (line == null) {
            setCallDefaultState()
            setPutDefaultState()
            return
        }


        // showType 0 shows both sides and the divider, 1 shows only the call side, and 2 shows
        // only the put side. Any other value leaves the visibility as it was and binds nothing,
        // but the state was still cleared above.
        when (dataProvider.showType) {
            0 -> {
                call.visible()
                put.visible()
                divider.visible()
                bindCallDate(line, dataProvider, calcEnabled, calcResultCache, positionMap, position)
                bindPutData(line, dataProvider, calcEnabled, calcResultCache, positionMap, position)
            }
            1 -> {
                call.visible()
                put.gone()
                divider.gone()
                bindCallDate(line, dataProvider, calcEnabled, calcResultCache, positionMap, position)
            }
            2 -> {
                call.gone()
                put.visible()
                divider.gone()
                bindPutData(line, dataProvider, calcEnabled, calcResultCache, positionMap, position)
            }
            else -> {

            }
        }
    }

    /**
     * This binds the call side of a row. line must be non-null, which bindData ensures by
     * returning early on null.
     */
    private fun bindCallDate(line: OptionChain.Line?, dataProvider: OptionChainDataProvider, calcEnabled: Boolean, calcResultCache: HashMap<String, OptionResult>, positionMap: SparseArray<OptionResult>, position: Int) {
        val callOption = line!!.call
        val callHelper = line.callHelper
        if (callOption == null) {
            setCallDefaultState()
            return
        }

        // The row background is chosen from the strike of leg 0 compared with the latest
        // underlying price.
        val callStrike = callOption.getComplexStrikeDoubleFromPosition(0)


        updateListItemBg(callStrike, dataProvider.latestPrice, call, dataProvider.showType)
        // This key is stored on the option and used both as the cache key and as the key sent with
        // the selection when the side is clicked.
        val keyCall = callOption.getOptionComlpexChainKey(callOption, dataProvider.selectedDate, OptRight.CALL)
        callOption.complexKey = keyCall
        // The click listener captures this bind's option and adapter position, and it is replaced
        // on every bind.
        call.setOnClickListener {
            dataProvider.updateSelectedOptionChainData(keyCall, OptionChainSelectedData(callOption, position))
            dataProvider.onClickItem(line, OptRight.CALL)
        }
        callPrice.text = callOption.complexOptionLatestPriceString
        callPrice.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))

        callChange.text = callHelper.changeString
        callChange.setTextColor(OptionChainPortraitAdapter.getChangeColor(callOption))
        callChangeRatio.text = callHelper.getChangeRatioString()
        callChangeRatio.setTextSize(13.0f)
        TextViewUtil.adjustWidth(callChangeRatio)
        callChangeRatio.setTextColor(OptionChainPortraitAdapter.getChangeColor(callOption))
        callBuy.text = callHelper.buyText
        callSell.text = callHelper.sellText
        // Sizes are shown with an "x" prefix. For example, a buySizeText of "10" shows as "x10".
        callBuySize.text = "x" + callHelper.buySizeText
        callSellSize.text = "x" + callHelper.sellSizeText
        // Volume, open interest and its change always show "--" in this row. Breakeven and profit
        // rate also show "--" until the combo-strategy callback fills them.
        callVolume.text = "--"
        callOpenCount.text = "--"
        callOpenChange.text = "--"
        // The strike is stored as the view tag. A late combo-strategy callback then writes only if
        // the view is still tagged with this row's strike, and drops results for a row the holder
        // has since left.
        callBreakeven.tag = line.strike
        callProfitRate.tag = line.strike
        callBreakeven.text = "--"
        callProfitRate.text = "--"
        // Prices have three decimals for an HK option and two for any other.
        val decimalCount = if (callOption.isHKOption) 3 else 2

        // Cache hit: the merged result is already known, so no leg requests are made, whether or
        // not calcEnabled is set.
        if (calcResultCache[keyCall] != null) {
            val callOptionResult = calcResultCache[keyCall]
            if (callOptionResult != null) {

                // This recomputes the time value from the current quotes and underlying price, and
                // writes it into the cached result object before it is shown.
                updateTimeValue(callOption, callOptionResult, dataProvider)
                setCallOptionValue(callOptionResult.index, callOptionResult, decimalCount, dataProvider, callOption)
            }
            // The combo-strategy request runs whether or not the cache was hit. It fills the
            // breakeven cells when it completes on the UI side of the lifecycle.
            val future = dataProvider.getOptionComboStrategy(callOption, dataProvider.latestPrice, dataProvider.strategy)
            future?.let {
                val value = it.scheduleUIResumed(dataProvider.lifeCycle)
                // A null result gives a null profitProbability, which is not equal to 0.0, so it
                // shows the percentage of 0.0. An exact 0.0 shows "--".
                value?.whenComplete { result, _ ->
                    if (callBreakeven.tag == line.strike) {
                        callBreakeven.isSingleLine = false
                        callBreakeven.setLineSpacing(4F, 1F)
                        callBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                        callProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability
                                ?: 0.0)
                    }
                }
            }
        } else {

            // With calculation disabled and no cached result, the Greeks are reset and neither the
            // leg requests nor the combo-strategy request are made.
            if (!calcEnabled) {
                resetCallValue()
            } else {

                // Call-side interim results are stored under the plain adapter position. If there
                // is one, it is shown while the new leg requests run.
                val optionResult: OptionResult? = positionMap[position]
                if (optionResult == null) {
                    resetCallValue()
                } else {
                    setCallOptionValue(optionResult.index, optionResult, decimalCount, dataProvider, callOption)
                }

                // Leg positions 0 and 1 each start their own volatility request. A leg without an
                // ask/bid quote gets no request, so its result stays null and that side is never
                // merged in this bind.
                repeat(2) {
                    // The target price for the request comes from this leg's ask and bid. The
                    // leg's strike, option right and expiry are taken from the same position.
                    val askBid = callOption.getOriginalAskBidFromPosition(it)
                    val strike = callOption.getComplexStrikeFromPosition(it)
                    val optionDirection = callOption.getComplexOptRightFromPosition(it)
                    val optRight = OptRight.get(optionDirection)

                    if (askBid != null) {
                        val targetPrice = OptionCalcUtils.calcTargetPrice(askBid.askPrice, askBid.bidPrice)
                        when (it) {
                            0 -> {
                                // Leg 0 uses the expiry of position 0, and leg 1 below uses
                                // position 1, so the two legs may have different expiries.
                                val expiry = callOption.getComplexOptionExpiryLong(callOption.getComplexExpiryFromPosition(0))
                                val ratesBonds = callOption.ratesBonds
                                firstFuture = dataProvider.showVolatility(targetPrice, expiry, strike, ratesBonds, optRight, callOption.latestPrice)
                                val value = firstFuture?.scheduleUIResumed(dataProvider.lifeCycle)
                                value?.whenComplete { result, _ ->
                                    firstFuture = null
                                    result?.let {
                                        // Whichever leg finishes second sees both results and does
                                        // the merge. If leg 0 finishes first, the merge happens in
                                        // leg 1's callback instead.
                                        firstOptionResult = it
                                        // The merged result is computed from both leg results into
                                        // a new OptionResult, shown at once, and then stored by
                                        // key and by position for later binds.
                                        if (secondOptionResult != null && firstOptionResult != null) {
                                            //merge
                                            val mergeOptionResult = OptionResult()
                                            complexOptionCalculator(firstOptionResult!!, secondOptionResult!!, mergeOptionResult, callOption)
                                            setCallOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, callOption)
                                            // Once it is in the cache, later binds of this key
                                            // take the cache-hit path and do not start leg
                                            // requests again.
                                            calcResultCache[keyCall] = mergeOptionResult
                                            positionMap.put(position, mergeOptionResult)
                                        }
                                    }
                                }
                            }
                            1 -> {
                                // Leg 1 mirrors leg 0 but fills secondFuture and
                                // secondOptionResult, and it checks for leg 0's result before
                                // merging.
                                val expiry = callOption.getComplexOptionExpiryLong(callOption.getComplexExpiryFromPosition(1))
                                val ratesBonds = callOption.ratesBonds
                                secondFuture = dataProvider.showVolatility(targetPrice, expiry, strike, ratesBonds, optRight, callOption.latestPrice)

                                val value = secondFuture?.scheduleUIResumed(dataProvider.lifeCycle)
                                value?.whenComplete { result, _ ->
                                    secondFuture = null
                                    result?.let {
                                        secondOptionResult = it

                                        // The merge steps here are the same as in leg 0's
                                        // callback, so the result is the same whichever leg
                                        // completes last.
                                        if (firstOptionResult != null && secondOptionResult != null) {
                                            //merge
                                            val mergeOptionResult = OptionResult()
                                            complexOptionCalculator(firstOptionResult!!, secondOptionResult!!, mergeOptionResult, callOption)
                                            setCallOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, callOption)
                                            calcResultCache[keyCall] = mergeOptionResult
                                            positionMap.put(position, mergeOptionResult)
                                        }
                                    }
                                }


                            }
                        }
                    }
                }

                // The combo-strategy request on the calculated path works the same way as on the
                // cache-hit path, with the same strike-tag check.
                val future = dataProvider.getOptionComboStrategy(callOption, dataProvider.latestPrice, dataProvider.strategy)
                future?.let {
                    val value = it.scheduleUIResumed(dataProvider.lifeCycle)
                    value?.whenComplete { result, _ ->
                        if (callBreakeven.tag == line.strike) {
                            callBreakeven.isSingleLine = false
                            callBreakeven.setLineSpacing(4F, 1F)
                            callBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                            callProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability
                                    ?: 0.0)
                        }
                    }
                }
            }
        }
    }


    /**
     * This binds the put side of a row. It has the same steps as the call side, but uses the
     * put-leg fields and a negated position in positionMap.
     */
    private fun bindPutData(line: OptionChain.Line, dataProvider: OptionChainDataProvider, calcEnabled: Boolean, calcResultCache: HashMap<String, OptionResult>, positionMap: SparseArray<OptionResult>, position: Int) {
        val putOption = line.put
        val putHelper = line.putHelper
        if (putOption == null) {
            setPutDefaultState()
            return
        }
        // Like the call side, the background is based on the strike of leg 0 against the latest
        // underlying price.
        val putStrike = putOption.getComplexStrikeDoubleFromPosition(0)
        updateListItemBg(putStrike, dataProvider.latestPrice, put, dataProvider.showType)
        // The key is built with OptRight.PUT, so a row's call and put never share a cache entry.
        val keyPut = putOption.getOptionComlpexChainKey(putOption, dataProvider.selectedDate, OptRight.PUT)
        putOption.complexKey = keyPut
        put.setOnClickListener {
            dataProvider.updateSelectedOptionChainData(keyPut, OptionChainSelectedData(putOption, position))
            dataProvider.onClickItem(line, OptRight.PUT)
        }
        putPrice.text = putOption.complexOptionLatestPriceString
        putPrice.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))
        putChange.text = putHelper.changeString
        putChange.setTextColor(OptionChainPortraitAdapter.getChangeColor(putOption))
        putChangeRatio.text = putHelper.getChangeRatioString()
        putChangeRatio.setTextSize(13.0f)
        TextViewUtil.adjustWidth(putChangeRatio)
        putChangeRatio.setTextColor(OptionChainPortraitAdapter.getChangeColor(putOption))
        putBuy.text = putHelper.buyText
        putSell.text = putHelper.sellText
        putBuySize.text = "x" + putHelper.buySizeText
        putSellSize.text = "x" + putHelper.sellSizeText
        putVolume.text = "--"
        putOpenCount.text = "--"
        putOpenChange.text = "--"
        // The same strike-tag guard is used as on the call side, so that late breakeven results
        // for another row are ignored.
        putBreakeven.tag = line.strike
        putProfitRate.tag = line.strike
        putBreakeven.text = "--"
        putProfitRate.text = "--"
        val decimalCount = if (putOption.isHKOption) 3 else 2

        // Cache hit: recompute the time value into the cached result, show it, and skip the
        // per-leg requests.
        if (calcResultCache.get(keyPut) != null) {
            val optionResult = calcResultCache.get(keyPut)
            if (optionResult != null) {
                // updateTimeValue replaces timeValue on the cached object itself, so the next
                // reader of that cache entry sees the new value.
                updateTimeValue(putOption, optionResult, dataProvider)
                setPutOptionValue(optionResult.index, optionResult, decimalCount, dataProvider, putOption)
            }
            // Breakeven and profit probability are always requested again, even when the Greeks
            // came from the cache.
            val future = dataProvider.getOptionComboStrategy(putOption, dataProvider.latestPrice, dataProvider.strategy)

            future?.let {
                val value = it.scheduleUIResumed(dataProvider.lifeCycle)
                value?.whenComplete { result, _ ->
                    if (putBreakeven.tag == line.strike) {
                        putBreakeven.isSingleLine = false
                        putBreakeven.setLineSpacing(4F, 1F)
                        putBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                        putProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability
                                ?: 0.0)
                    }
                }
            }
        } else {
            // With calculation disabled, the put fields are reset and no requests are made.
            if (!calcEnabled) {
                resetPutValue()
            } else {
                // This is the interim value from this position's last put merge (kept under the
                // negative position, apart from the call's), or reset fields if there is none.
                var optionResult: OptionResult? = positionMap[-position]
                if (optionResult == null) {
                    resetPutValue()
                } else {
                    setPutOptionValue(optionResult.index, optionResult, decimalCount, dataProvider, putOption)
                }

                // There is one request for each put leg. A merge happens only when both legs had
                // an ask/bid quote and both requests returned a result.
                repeat(2) {
                    val askBid = putOption.getOriginalAskBidFromPosition(it)
                    val strike = putOption.getComplexStrikeFromPosition(it)
                    val optionDirection = putOption.getComplexOptRightFromPosition(it)
                    val optRight = OptRight.get(optionDirection)
                    // A leg with no quote is skipped entirely, and no future is stored for it.
                    if (askBid != null) {
                        val targetPrice = OptionCalcUtils.calcTargetPrice(askBid.askPrice, askBid.bidPrice)
                        when (it) {
                            0 -> {
                                val expiry = putOption.getComplexOptionExpiryLong(putOption.getComplexExpiryFromPosition(0))
                                val ratesBonds = putOption.ratesBonds
                                // The future is kept in firstPutFuture so that the next bind can
                                // cancel it. The callback then sets the field back to null when it
                                // completes.
                                firstPutFuture = dataProvider.showVolatility(targetPrice, expiry, strike, ratesBonds, optRight, putOption.latestPrice)
                                val value = firstPutFuture?.scheduleUIResumed(dataProvider.lifeCycle)
                                value?.whenComplete { result, _ ->
                                    firstPutFuture = null
                                    result?.let {
                                        firstPutOptionResult = it
                                        // Only the callback that completes second finds both put
                                        // results and merges them.
                                        if (secondPutOptionResult != null && firstPutOptionResult != null) {
                                            //merge
                                            val mergeOptionResult = OptionResult()
                                            // setMergeOptionValue merges the two legs and fills
                                            // the put views in one call.
                                            setMergeOptionValue(firstPutOptionResult!!, secondPutOptionResult!!, decimalCount, dataProvider, putOption, mergeOptionResult, OptRight.PUT)

                                            // Store the merged put result by key and by negative
                                            // adapter position.
                                            calcResultCache[keyPut] = mergeOptionResult
                                            // The put side uses a negated position, so the call's
                                            // entry for the same row stays in place.
                                            positionMap.put(-position, mergeOptionResult)
                                        }
                                    }
                                }
                            }
                            1 -> {
                                val expiry = putOption.getComplexOptionExpiryLong(putOption.getComplexExpiryFromPosition(1))
                                val ratesBonds = putOption.ratesBonds
                                // Leg 1 uses the expiry, strike and right at position 1 and its
                                // own future field.
                                secondPutFuture = dataProvider.showVolatility(targetPrice, expiry, strike, ratesBonds, optRight, putOption.latestPrice)

                                val value = secondPutFuture?.scheduleUIResumed(dataProvider.lifeCycle)
                                value?.whenComplete { result, _ ->
                                    secondPutFuture = null
                                    result?.let {
                                        secondPutOptionResult = it

                                        // This is the same merge-and-store step as leg 0's
                                        // callback.
                                        if (firstPutOptionResult != null && secondPutOptionResult != null) {
                                            //merge
                                            val mergeOptionResult = OptionResult()
                                            setMergeOptionValue(firstPutOptionResult!!, secondPutOptionResult!!, decimalCount, dataProvider, putOption, mergeOptionResult, OptRight.PUT)

                                            calcResultCache[keyPut] = mergeOptionResult
                                            positionMap.put(-position, mergeOptionResult)
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                // The combo-strategy request uses the put option and fills the put breakeven and
                // profit-rate views.
                val future = dataProvider.getOptionComboStrategy(putOption, dataProvider.latestPrice, dataProvider.strategy)

                future?.let {
                    val value = it.scheduleUIResumed(dataProvider.lifeCycle)
                    value?.whenComplete { result, _ ->
                        if (putBreakeven.tag == line.strike) {
                            putBreakeven.isSingleLine = false
                            putBreakeven.setLineSpacing(4F, 1F)
                            putBreakeven.text = getComplexBreakEvens(result?.breakEvens, decimalCount)
                            putProfitRate.text = if (result?.profitProbability == 0.0) "--" else NumberUtil.doubleToPercentageString(result?.profitProbability
                                    ?: 0.0)
                        }
                    }
                }
            }
        }
    }


    /**
     * This merges two leg results into mergeOptionResult and shows it on the side chosen by
     * optType. optType defaults to CALL, and a value other than CALL or PUT merges without showing
     * anything.
     */
    private fun setMergeOptionValue(optionResult: OptionResult, secondOptionResult: OptionResult, decimalCount: Int, dataProvider: OptionChainDataProvider, callOption: OptionDetail, mergeOptionResult: OptionResult, optType: OptRight = OptRight.CALL) {

        complexOptionCalculator(optionResult, secondOptionResult, mergeOptionResult, callOption)
        // The merged index is what gets displayed, not either leg's index.
        if (optType == OptRight.CALL) {
            setCallOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, callOption)
        } else if (optType == OptRight.PUT) {
            setPutOptionValue(mergeOptionResult.index, mergeOptionResult, decimalCount, dataProvider, callOption)
        }
    }

    /**
     * The put Greeks are shown with three decimals each. Time value uses decimalCount, and
     * intrinsic value is computed from the complex option and the contract's latest price.
     */
    private fun setPutOptionValue(index: OptionIndex, optionResult: OptionResult, decimalCount: Int, dataProvider: OptionChainDataProvider, putOption: OptionDetail) {
        putTheta.text = NumberUtil.formatNumber(index.theta, 3)
        putDelta.text = NumberUtil.formatNumber(index.delta, 3)
        putGamma.text = NumberUtil.formatNumber(index.gamma, 3)
        putVega.text = NumberUtil.formatNumber(index.vega, 3)
        putRho.text = NumberUtil.formatNumber(index.rho, 3)
        putTimeValue.text = optionResult.getTimeValueString(decimalCount)
        // When iBContract is null, the let block is skipped and the intrinsic text is set to null.
        putIntrinsic.text = dataProvider.iBContract?.let {
            val subject = it.latestPrice
            OptionCalcUtils.calcInstrinicsComplex(putOption, subject)
        }


        // Implied volatility, volatility rate and premium rate are not computed for a combo row
        // and always show "--".
        putImpliedVolailty.text = "--"
        putVolailtyRate.text = "--"
        putPremiumRate.text = "--"
    }

    /**
     * This is the call-side counterpart of setPutOptionValue. The merge parameter is the option
     * whose legs are used for the intrinsic calculation.
     */
    protected fun setCallOptionValue(index: OptionIndex, optionResult: OptionResult, decimalCount: Int, dataProvider: OptionChainDataProvider, merge: OptionDetail) {
        callTheta.text = NumberUtil.formatNumber(index.theta, 3)
        callDelta.text = NumberUtil.formatNumber(index.delta, 3)
        callGamma.text = NumberUtil.formatNumber(index.gamma, 3)
        callVega.text = NumberUtil.formatNumber(index.vega, 3)
        callRho.text = NumberUtil.formatNumber(index.rho, 3)
        callTimeValue.text = optionResult.getTimeValueString(decimalCount)
        // The intrinsic value uses the underlying from iBContract, not dataProvider.latestPrice.
        callIntrinsic.text = dataProvider.iBContract?.let {
            val subject = it.latestPrice
            OptionCalcUtils.calcInstrinicsComplex(merge, subject)
        }


        callImpliedVolailty.text = "--"
        callVolailtyRate.text = "--"
        callPremiumRate.text = "--"
    }


    /**
     * This formats each breakeven price with decimalCount and puts one on each line. A null or
     * empty array gives "--". For example, two values give the first formatted value, a newline,
     * and then the second.
     */
    protected fun getComplexBreakEvens(data: DoubleArray?, decimalCount: Int): String {
        if (data == null || data.isEmpty()) {
            return "--"
        }
        // Only the first value has no newline in front of it, so the string never starts or ends
        // with a blank line.
        var breakEvens = ""
        data.forEachIndexed { index, d ->
            if (index == 0) {
                breakEvens += NumberUtil.formatNumber(d, decimalCount)
            } else {
                breakEvens += "\n"
                breakEvens += NumberUtil.formatNumber(d, decimalCount)
            }
        }
        return breakEvens

    }


    /**
     * This computes a net time value over the two legs and overwrites optionResult.timeValue. A
     * BUY leg adds its time value, a SELL leg subtracts it, and any other direction adds nothing.
     * For example, buying a call worth 1.2 and selling one worth 0.5 gives 0.7.
     */
    protected fun updateTimeValue(complexOptionChain: OptionDetail, optionResult: OptionResult, dataProvider: OptionChainDataProvider) {
        var timeValue: Double = 0.0

        repeat(2) {

            // Each leg is priced from its own ask and bid, against the common underlying price in
            // dataProvider.latestPrice.
            val askBidPrice = complexOptionChain.getOriginalAskBidFromPosition(it)

            val strike = complexOptionChain.getComplexStrikeFromPosition(it)
            val type = complexOptionChain.getComplexOptRightFromPosition(it)
            val optRight = OptRight.get(type)

            // A leg with no ask/bid quote uses a target price of 0.0 and is not skipped.
            var targetPrice = 0.0
            if (askBidPrice != null) {
                targetPrice = OptionCalcUtils.calcTargetPrice(askBidPrice.askPrice, askBidPrice.bidPrice)
            }

            // The option right chooses the call or put formula. A right that is neither call nor
            // put adds nothing for that leg.
            if (OptionChains.Direction.BUY.type == complexOptionChain.getComplexDirectionFromPosition(it)) {
                if (optRight == OptRight.PUT) {
                    timeValue += OptionCalcUtils.getTimeValuePut(NumberUtil.parseDouble(strike), dataProvider.latestPrice, targetPrice)
                } else if (optRight == OptRight.CALL) {
                    timeValue += OptionCalcUtils.getTimeValueCall(NumberUtil.parseDouble(strike), dataProvider.latestPrice, targetPrice)
                }
            } else if (OptionChains.Direction.SELL.type == complexOptionChain.getComplexDirectionFromPosition(it)) {
                if (optRight == OptRight.PUT) {
                    timeValue -= OptionCalcUtils.getTimeValuePut(NumberUtil.parseDouble(strike), dataProvider.latestPrice, targetPrice)
                } else if (optRight == OptRight.CALL) {
                    timeValue -= OptionCalcUtils.getTimeValueCall(NumberUtil.parseDouble(strike), dataProvider.latestPrice, targetPrice)
                }
            }
        }
        // The sum replaces any earlier time value in optionResult. It does not add to it.
        optionResult.timeValue = timeValue

    }
}
