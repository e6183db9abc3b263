/*
 * Binds one option chain row in a wide, horizontally scrolling layout that has a call block and a
 * put block. Each block holds quote fields and calculated values: greeks, time value, intrinsic
 * value, profit and premium rates, and implied volatility. bindData fills the quote fields
 * directly from the row. It then takes the calculated values from a shared cache keyed by
 * option-chain key; if none are cached, it shows a placeholder from positionMap while it asks the
 * data provider for a result, then stores that result in both maps. Clicking a side records it as
 * the selected option and forwards the click. The top-level complexOptionCalculator merges two
 * legs' results according to each leg's direction.
 */
package com.quaroza.option.ui.widget

import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionIndex
import com.quaroza.kernel.data.quote.OptionResult
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.R
import java8.util.concurrent.CompletableFuture

/**
 * 复杂期权计算逻辑，安复杂期权仓位计算结果
 */
fun complexOptionCalculator(optionResult: OptionResult, secondOptionResult: OptionResult, mergeOptionResult: OptionResult, merge: OptionDetail) {
    // All accumulators start at zero, so a leg whose direction is neither BUY nor SELL adds
    // nothing to the merged result.
    var theta = 0.0
    var delta = 0.0
    var gamma = 0.0
    var vega = 0.0
    var rho = 0.0
    var timeValue = 0.0
    var profitRateDouble = 0.0
    var premiumRateDouble = 0.0
    // Leg 0 is read from optionResult: a bought leg adds its values and a sold leg subtracts them.
    // For example, delta 0.60 bought and delta 0.45 sold on the other leg merge to 0.15.
    if (OptionChains.Direction.BUY.type == merge.getComplexDirectionFromPosition(0)) {
        theta += optionResult.index.theta
        delta += optionResult.index.delta
        gamma += optionResult.index.gamma
        vega += optionResult.index.vega
        rho += optionResult.index.rho
        timeValue += optionResult.timeValue
        // The rates arrive as percentage strings, so they are parsed to doubles, summed, and
        // formatted back to percentage strings at the end.
        profitRateDouble += NumberUtil.parsePercent2Double(optionResult.profitRate)
        premiumRateDouble += NumberUtil.parsePercent2Double(optionResult.premiumRate)
    } else if (OptionChains.Direction.SELL.type == merge.getComplexDirectionFromPosition(0)) {
        theta -= optionResult.index.theta
        delta -= optionResult.index.delta
        gamma -= optionResult.index.gamma
        vega -= optionResult.index.vega
        rho -= optionResult.index.rho
        timeValue -= optionResult.timeValue
        profitRateDouble -= NumberUtil.parsePercent2Double(optionResult.profitRate)
        premiumRateDouble -= NumberUtil.parsePercent2Double(optionResult.premiumRate)
    }

    // Leg 1 is read from secondOptionResult under the same rule, applied independently, so the two
    // legs can both be bought, both sold, or one of each.
    if (OptionChains.Direction.BUY.type == merge.getComplexDirectionFromPosition(1)) {
        theta += secondOptionResult.index.theta
        delta += secondOptionResult.index.delta
        gamma += secondOptionResult.index.gamma
        vega += secondOptionResult.index.vega
        rho += secondOptionResult.index.rho
        timeValue += secondOptionResult.timeValue
        profitRateDouble += NumberUtil.parsePercent2Double(secondOptionResult.profitRate)
        premiumRateDouble += NumberUtil.parsePercent2Double(secondOptionResult.premiumRate)
    } else if (OptionChains.Direction.SELL.type == merge.getComplexDirectionFromPosition(1)) {
        theta -= secondOptionResult.index.theta
        delta -= secondOptionResult.index.delta
        gamma -= secondOptionResult.index.gamma
        vega -= secondOptionResult.index.vega
        rho -= secondOptionResult.index.rho
        timeValue -= secondOptionResult.timeValue
        profitRateDouble -= NumberUtil.parsePercent2Double(secondOptionResult.profitRate)
        premiumRateDouble -= NumberUtil.parsePercent2Double(secondOptionResult.premiumRate)
    }
    // The OptionIndex constructor takes delta first and theta third, which is not the order the
    // sums are declared above. mergeOptionResult is changed in place, and its other fields are
    // left as they were.
    mergeOptionResult.index = OptionIndex(delta,  gamma, theta, vega, rho)
    mergeOptionResult.timeValue = timeValue
    mergeOptionResult.profitRate = NumberUtil.doubleToPercentageString(profitRateDouble)
    mergeOptionResult.premiumRate = NumberUtil.doubleToPercentageString(premiumRateDouble)
}

/**
 * The class is open so that subclasses can override bindData and reuse the protected views and
 * reset helpers.
 */
open class OptionChainContentViewHolder(itemView: View, val headerWidth: Int, val currentStrategy: String) :
    RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView.findViewById(R.id.layout_chain_item_content)

    // call和put
    protected val call: ViewGroup = itemView.findViewById(R.id.layout_option_chain_call)
    protected var callPrice: TextView = itemView.findViewById(R.id.text_option_item_call_price)
    protected val callChange: TextView = itemView.findViewById(R.id.text_option_item_call_change)
    protected val callChangeRatio: TextView =
        itemView.findViewById(R.id.text_option_item_call_change_ratio)
    protected val callBuy: TextView = itemView.findViewById(R.id.text_option_item_call_buy_one)
    protected val callSell: TextView = itemView.findViewById(R.id.text_option_item_call_sell_one)
    protected val callBuySize: TextView =
        itemView.findViewById(R.id.text_option_item_call_buy_one_size)
    protected val callSellSize: TextView =
        itemView.findViewById(R.id.text_option_item_call_sell_one_size)
    protected val callVolume: TextView = itemView.findViewById(R.id.text_option_item_call_volume)
    protected val callOpenCount: TextView =
        itemView.findViewById(R.id.text_option_item_call_open_count)
    protected val callBreakeven: TextView =
        itemView.findViewById(R.id.text_option_item_call_breakeven)
    protected val callIntrinsic: TextView =
        itemView.findViewById(R.id.text_option_item_call_intrinsic)
    protected val callTimeValue: TextView =
        itemView.findViewById(R.id.text_option_item_call_time_value)
    protected val callDelta: TextView = itemView.findViewById(R.id.text_option_item_call_delta)
    protected val callTheta: TextView = itemView.findViewById(R.id.text_option_item_call_theta)
    protected val callGamma: TextView = itemView.findViewById(R.id.text_option_item_call_gamma)
    protected val callVega: TextView = itemView.findViewById(R.id.text_option_item_call_vega)
    protected val callRho: TextView = itemView.findViewById(R.id.text_option_item_call_rho)
    protected val callProfitRate: TextView =
        itemView.findViewById(R.id.text_option_item_call_profit_rate)
    protected val callVolailtyRate: TextView =
        itemView.findViewById(R.id.text_option_item_call_text_volailty_rate)
    protected val callImpliedVolailty: TextView =
        itemView.findViewById(R.id.text_option_item_call_implied_volaility)
    protected val callPremiumRate: TextView =
        itemView.findViewById(R.id.text_option_item_call_text_premium_rate)
    protected val callOpenChange: TextView =
        itemView.findViewById(R.id.text_option_item_call_text_open_int_change)

    protected val put: ViewGroup = itemView.findViewById(R.id.layout_option_chain_put)
    protected var putPrice: TextView = itemView.findViewById(R.id.text_option_item_put_price)
    protected val putChange: TextView = itemView.findViewById(R.id.text_option_item_put_change)
    protected val putChangeRatio: TextView =
        itemView.findViewById(R.id.text_option_item_put_change_ratio)
    protected val putBuy: TextView = itemView.findViewById(R.id.text_option_item_put_buy_one)
    protected val putSell: TextView = itemView.findViewById(R.id.text_option_item_put_sell_one)
    protected val putBuySize: TextView =
        itemView.findViewById(R.id.text_option_item_put_buy_one_size)
    protected val putSellSize: TextView =
        itemView.findViewById(R.id.text_option_item_put_sell_one_size)
    protected val putVolume: TextView = itemView.findViewById(R.id.text_option_item_put_volume)
    protected val putOpenCount: TextView =
        itemView.findViewById(R.id.text_option_item_put_open_count)
    protected val putBreakeven: TextView =
        itemView.findViewById(R.id.text_option_item_put_breakeven)
    protected val putIntrinsic: TextView =
        itemView.findViewById(R.id.text_option_item_put_intrinsic)
    protected val putTimeValue: TextView =
        itemView.findViewById(R.id.text_option_item_put_time_value)
    protected val putDelta: TextView = itemView.findViewById(R.id.text_option_item_put_delta)
    protected val putTheta: TextView = itemView.findViewById(R.id.text_option_item_put_theta)
    protected val putGamma: TextView = itemView.findViewById(R.id.text_option_item_put_gamma)
    protected val putVega: TextView = itemView.findViewById(R.id.text_option_item_put_vega)
    protected val putRho: TextView = itemView.findViewById(R.id.text_option_item_put_rho)
    protected val putProfitRate: TextView =
        itemView.findViewById(R.id.text_option_item_put_profit_rate)
    protected val putVolailtyRate: TextView =
        itemView.findViewById(R.id.text_option_item_put_text_volailty_rate)
    protected val putImpliedVolailty: TextView =
        itemView.findViewById(R.id.text_option_item_put_implied_volaility)
    protected val putPremiumRate: TextView =
        itemView.findViewById(R.id.text_option_item_put_text_premium_rate)
    protected val putOpenChange: TextView =
        itemView.findViewById(R.id.text_option_item_put_text_open_int_change)
    /**
     * Separator between the call and put blocks; it is shown only when both sides are visible, in
     * showType 0.
     */
    protected val divider: View = itemView.findViewById(R.id.divider_line)

    /**
     * Pending calculation for the call side, kept so the next bind can cancel it; the completion
     * callback sets it back to null.
     */
    private var futureCall: CompletableFuture<OptionResult>? = null
    private var futurePut: CompletableFuture<OptionResult>? = null

    init {
        itemView.layoutParams = itemView.layoutParams.also {
            // Each row is twenty times 64 dp wide; at a density of 3, for example, that is 192 px
            // times 20, or 3840 px.
            it.width = DensityUtil.dp2px(64F) * 20
        }
    }

    open fun bindData(
        line: OptionChain.Line?,
        dataProvider: OptionChainDataProvider,
        calcEnabled: Boolean,
        calcResultCache: HashMap<String, OptionResult>,
        positionMap: SparseArray<OptionResult>,
        position: Int,

    ) {
        // A holder is rebound to other rows as the list scrolls, so the previous bind's pending
        // calculations are cancelled and dropped before new ones start.
        futureCall?.cancel(false)
        futureCall = null
        futurePut?.cancel(false)
        futurePut = null

        // A null line has no options to show: both sides get their default quote text and no
        // calculation is started.
        line ?: run {
            setCallDefaultState()
            setPutDefaultState()
            return
        }
        // Both sides receive the same showType, so a block is tinted only when its side is shown
        // alone; in showType 0 both blocks are transparent.
        updateListItemBg(
            NumberUtil.parseDouble(line.strike),
            dataProvider.latestPrice,
            call,
            dataProvider.showType
        )
        updateListItemBg(
            NumberUtil.parseDouble(line.strike),
            dataProvider.latestPrice,
            put,
            dataProvider.showType
        )

        // 0 shows both sides, 1 only calls and 2 only puts; any other value leaves visibility as
        // the previous bind set it.
        when (dataProvider.showType) {
            0 -> {
                call.visible()
                put.visible()
                divider.visible()
            }
            1 -> {
                call.visible()
                put.gone()
                divider.gone()
            }
            2 -> {
                call.gone()
                put.visible()
                divider.gone()
            }
        }

        val callData = line.call
        val callHelper = line.callHelper
        if (callData != null) {
            val targetPrice =
                OptionCalcUtils.calcTargetPrice(callData.askPrice, callData.bidPrice)
            // This key indexes calcResultCache and is also stored on the contract as complexKey,
            // so a click selection and the cached result refer to the same entry.
            val keyCall = callData.getOptionChainKey(
                callData,
                dataProvider.selectedDate,
                OptRight.CALL
            )
            callData.complexKey = keyCall
            // The listener is replaced on every bind, so a click always selects this row's call
            // together with the position it was bound at.
            call.setOnClickListener {
                dataProvider.updateSelectedOptionChainData(
                    keyCall,
                    OptionChainSelectedData(callData,position)
                )
                dataProvider.onClickItem(line, OptRight.CALL)
            }
            callPrice.text = callData.latestPriceString
            callPrice.setTextColor(
                ResourceUtil.getColorFromTheme(
                    itemView.context,
                    android.R.attr.textColorPrimary
                )
            )
            callChange.text = callHelper.changeString
            callChange.setTextColor(OptionChainPortraitAdapter.getChangeColor(callData))
            callChangeRatio.text = callHelper.changeRatioString
            // The size is set before adjustWidth so that the width adjustment works on the final
            // text and size.
            callChangeRatio.textSize = 13F
            TextViewUtil.adjustWidth(callChangeRatio)
            callChangeRatio.setTextColor(OptionChainPortraitAdapter.getChangeColor(callData))
            callBuy.text = callHelper.buyText
            callSell.text = callHelper.sellText
            // Sizes are prefixed with x; for example, a buy size of 25 shows as x25.
            callBuySize.text = "x${callHelper.buySizeText}"
            callSellSize.text = "x${callHelper.sellSizeText}"
            callVolume.text = callHelper.volumeIntText
            callOpenCount.text = callHelper.openCountText
            // Difference between openInt and preOpenInt; for example, 1200 and 1000 give 200,
            // formatted with a unit.
            callOpenChange.text =
                NumberUtil.doubleBigToStringWithUnit(callData.openInt.toDouble() - callData.preOpenInt, true)
            // HK options show three decimals and all others two; the same count is passed on to
            // the calculated call values below.
            val decimalCount = if (callData.isHKOption) 3 else 2
            // The call breakeven is the strike plus the bid-ask midpoint and is set on every bind,
            // whether or not a calculation runs; for example, strike 50, ask 2.2 and bid 1.8 give
            // 52.00.
            callBreakeven.text = NumberUtil.formatNumber(
                callData.strikeDouble + (callData.askPrice + callData.bidPrice) / 2,
                decimalCount
            )

            //---------期权详情------
            //期权计算: 1. 本地缓存中有则直接读取缓存, 2. 没有缓存且允许计算时, 先用上次该位置的数据占位(没有则重置), 再请求计算结果
            if (calcResultCache[keyCall] != null) {
                calcResultCache[keyCall]?.also { optionResult ->
                    setCallOptionValue(
                        optionResult.index,
                        optionResult,
                        decimalCount,
                        dataProvider,
                        callData
                    )
                }
            } else if (calcEnabled) {
                val oldResult = positionMap[position]
                if (oldResult == null) {
                    resetCallValue()
                } else {
                    setCallOptionValue(
                        oldResult.index,
                        oldResult,
                        decimalCount,
                        dataProvider,
                        callData
                    )
                }

                // showVolatility can return null; in that case nothing is scheduled and the
                // placeholder values stay on screen.
                futureCall = dataProvider.showVolatility(
                    targetPrice,
                    callData.expiryLong,
                    callData.strike,
                    callData.ratesBonds,
                    OptRight.CALL,
                    callData.latestPrice
                )
                if (futureCall != null) {
                    // Delivery is tied to dataProvider.lifeCycle through scheduleUIResumed. The
                    // result is written to both maps before the views, so a later bind of the same
                    // key or position finds it.
                    futureCall?.scheduleUIResumed(dataProvider.lifeCycle)
                        ?.whenComplete { optionResult, _ ->
                            futureCall = null
                            // A null result, as when the future fails, caches nothing and leaves
                            // the placeholder in place.
                            optionResult ?: return@whenComplete
                            val optionIndex = optionResult.index
                            calcResultCache[keyCall] = optionResult
                            positionMap.put(position, optionResult)
                            setCallOptionValue(
                                optionIndex,
                                optionResult,
                                decimalCount,
                                dataProvider,
                                callData
                            )
                        }
                }
            } else {
                // With calculation disabled and nothing cached, the calculated call fields show
                // the reset placeholder.
                resetCallValue()
            }
        } else {
            // Without a call, only the quote fields get default text; the calculated fields keep
            // whatever the previous bind put there.
            setCallDefaultState()
        }


        // put -------------------------------------------
        val putData = line.put
        val putHelper = line.putHelper
        if (putData != null) {
            val targetPrice =
                OptionCalcUtils.calcTargetPrice(putData.askPrice, putData.bidPrice)
            val keyPut = putData.getOptionChainKey(
                putData,
                dataProvider.selectedDate,
                OptRight.PUT
            )
            putData.complexKey = keyPut
            put.setOnClickListener {
                dataProvider.updateSelectedOptionChainData(
                    keyPut,
                    OptionChainSelectedData(putData,position)
                )
                dataProvider.onClickItem(line, OptRight.PUT)
            }
            putPrice.text = putData.latestPriceString
            putPrice.setTextColor(
                ResourceUtil.getColorFromTheme(
                    itemView.context,
                    android.R.attr.textColorPrimary
                )
            )
            putChange.text = putHelper.changeString
            putChange.setTextColor(OptionChainPortraitAdapter.getChangeColor(putData))
            putChangeRatio.text = putHelper.changeRatioString
            putChangeRatio.textSize = 13F
            TextViewUtil.adjustWidth(putChangeRatio)
            putChangeRatio.setTextColor(OptionChainPortraitAdapter.getChangeColor(putData))
            putBuy.text = putHelper.buyText
            putSell.text = putHelper.sellText
            putBuySize.text = "x${putHelper.buySizeText}"
            putSellSize.text = "x${putHelper.sellSizeText}"
            putVolume.text = putHelper.volumeIntText
            putOpenCount.text = putHelper.openCountText
            putOpenChange.text =
                NumberUtil.doubleBigToStringWithUnit(putData.openInt.toDouble() - putData.preOpenInt, true)
            // The put side follows the same order as the call: cache first, then placeholder plus
            // request, then reset.
            if (calcResultCache[keyPut] != null) {
                calcResultCache[keyPut]?.also { optionResult ->
                    setPutOptionValue(optionResult, putData, dataProvider)
                }
            } else if (calcEnabled) {
                // The put's placeholder is kept under the negative position, apart from the call's.
                val oldResult = positionMap[-position]
                if (oldResult == null) {
                    resetPutValue()
                } else {
                    setPutOptionValue(oldResult, putData, dataProvider)
                }
                futurePut = dataProvider.showVolatility(
                    targetPrice,
                    putData.expiryLong,
                    putData.strike,
                    putData.ratesBonds,
                    OptRight.PUT,
                    putData.latestPrice
                )

                // There is no separate null check here: the safe calls skip scheduling when
                // showVolatility returned null.
                futurePut?.scheduleUIResumed(dataProvider.lifeCycle)
                    ?.whenComplete { optionResult, _ ->
                        futurePut = null
                        optionResult ?: return@whenComplete
                        calcResultCache[keyPut] = optionResult
                        positionMap.put(-position, optionResult)
                        setPutOptionValue(optionResult, putData, dataProvider)
                    }
            } else {
                resetPutValue()
            }
        } else {
            setPutDefaultState()
        }
    }

    /**
     * Unlike the call setter, this derives its own decimal count and also sets the breakeven, so
     * the put breakeven appears only with a cached, placeholder or new result. It is the strike
     * minus the bid-ask midpoint; for example, strike 50, ask 2.2 and bid 1.8 give 48.00.
     */
    private fun setPutOptionValue(
        optionResult: OptionResult,
        put: IBContract,
        dataProvider: OptionChainDataProvider
    ) {
        val optionIndex = optionResult.index
        val decimalCount = if (put.isHKOption) 3 else 2
        putTimeValue.text = optionResult.getTimeValueString(decimalCount)
        // If the provider's contract or its latest price is null, the text is set to null and the
        // field shows empty.
        putIntrinsic.text =
            dataProvider.iBContract?.latestPrice?.let { OptionCalcUtils.calcInstrinics(put, it) }
        putBreakeven.text = NumberUtil.formatNumber(
            put.strikeDouble - (put.askPrice + put.bidPrice) / 2,
            decimalCount
        )
        putTheta.text = NumberUtil.formatNumber(optionIndex.theta, 3)
        putDelta.text = NumberUtil.formatNumber(optionIndex.delta, 3)
        putGamma.text = NumberUtil.formatNumber(optionIndex.gamma, 3)
        putVega.text = NumberUtil.formatNumber(optionIndex.vega, 3)
        putRho.text = NumberUtil.formatNumber(optionIndex.rho, 3)
        putProfitRate.text = optionResult.profitRate
        putImpliedVolailty.text =
            NumberUtil.doubleToPercentageString(optionResult.impliedVolailty)
        // Ratio of the calculated implied volatility to the contract's volatility field, shown
        // with two decimals; for example, 0.30 against 0.25 gives 1.20. A volatility that parses
        // to zero makes the ratio infinite or NaN before formatting.
        putVolailtyRate.text = NumberUtil.formatNumber(
            optionResult.impliedVolailty / NumberUtil.parseDouble(put.volatility),
            2,
            2
        )
        putPremiumRate.text = optionResult.premiumRate
    }


    /**
     * Takes decimalCount from the caller and leaves the breakeven alone, because bindData already
     * sets the call breakeven from the quote.
     */
    private fun setCallOptionValue(
        optionIndex: OptionIndex,
        optionResult: OptionResult,
        decimalCount: Int,
        dataProvider: OptionChainDataProvider,
        call: IBContract
    ) {
        callTheta.text = NumberUtil.formatNumber(optionIndex.theta, 3)
        callDelta.text = NumberUtil.formatNumber(optionIndex.delta, 3)
        callGamma.text = NumberUtil.formatNumber(optionIndex.gamma, 3)
        callVega.text = NumberUtil.formatNumber(optionIndex.vega, 3)
        callRho.text = NumberUtil.formatNumber(optionIndex.rho, 3)
        callTimeValue.text = optionResult.getTimeValueString(decimalCount)
        callIntrinsic.text =
            dataProvider.iBContract?.latestPrice?.let { OptionCalcUtils.calcInstrinics(call, it) }
        callProfitRate.text = optionResult.profitRate
        callImpliedVolailty.text = NumberUtil.doubleToPercentageString(optionResult.impliedVolailty)
        callVolailtyRate.text =
            NumberUtil.formatNumber(optionResult.impliedVolailty / NumberUtil.parseDouble(call.volatility),2,2)
        callPremiumRate.text = optionResult.premiumRate
    }

    /**
     * Clears only the calculated call fields. callBreakeven is not among them since it comes from
     * the quote, whereas resetPutValue also clears putBreakeven, which is set only together with a
     * result.
     */
    protected fun resetCallValue() {
        OptionChainPortraitAdapter.resetTextViewValue(callTheta)
        OptionChainPortraitAdapter.resetTextViewValue(callDelta)
        OptionChainPortraitAdapter.resetTextViewValue(callGamma)
        OptionChainPortraitAdapter.resetTextViewValue(callVega)
        OptionChainPortraitAdapter.resetTextViewValue(callRho)
        OptionChainPortraitAdapter.resetTextViewValue(callProfitRate)
        OptionChainPortraitAdapter.resetTextViewValue(callImpliedVolailty)
        OptionChainPortraitAdapter.resetTextViewValue(callVolailtyRate)
        OptionChainPortraitAdapter.resetTextViewValue(callPremiumRate)
        OptionChainPortraitAdapter.resetTextViewValue(callIntrinsic)
        OptionChainPortraitAdapter.resetTextViewValue(callTimeValue)
    }

    protected fun resetPutValue() {
        OptionChainPortraitAdapter.resetTextViewValue(putBreakeven)
        OptionChainPortraitAdapter.resetTextViewValue(putTheta)
        OptionChainPortraitAdapter.resetTextViewValue(putDelta)
        OptionChainPortraitAdapter.resetTextViewValue(putGamma)
        OptionChainPortraitAdapter.resetTextViewValue(putVega)
        OptionChainPortraitAdapter.resetTextViewValue(putRho)
        OptionChainPortraitAdapter.resetTextViewValue(putProfitRate)
        OptionChainPortraitAdapter.resetTextViewValue(putImpliedVolailty)
        OptionChainPortraitAdapter.resetTextViewValue(putVolailtyRate)
        OptionChainPortraitAdapter.resetTextViewValue(putPremiumRate)
        OptionChainPortraitAdapter.resetTextViewValue(putIntrinsic)
        OptionChainPortraitAdapter.resetTextViewValue(putTimeValue)
    }

    /**
     * Gives a missing call's quote fields their empty-state text; the sizes, open-interest change
     * and breakeven are left untouched.
     */
    protected fun setCallDefaultState() {
        callChange.text = OptionChainPortraitAdapter.ZERO_CHANGE_TEXT
        callChange.setTextColor(ColorConfigs.getDefaultColor())
        callChangeRatio.text = "--"
        callChangeRatio.setTextColor(ColorConfigs.getDefaultColor())
        callBuy.text = "0"
        callSell.text = "0"
        callVolume.text = "0"
        callOpenCount.text = "0"
        callPrice.text = "--"
        callPrice.setTextColor(
            ResourceUtil.getColorFromTheme(
                itemView.context,
                android.R.attr.textColorPrimary
            )
        )
    }

    /**
     * Put counterpart of setCallDefaultState, with the same texts and colors and the same
     * untouched fields.
     */
    protected fun setPutDefaultState() {
        putChange.text = OptionChainPortraitAdapter.ZERO_CHANGE_TEXT
        putChange.setTextColor(ColorConfigs.getDefaultColor())
        putChangeRatio.text = "--"
        putChangeRatio.setTextColor(ColorConfigs.getDefaultColor())
        putBuy.text = "0"
        putSell.text = "0"
        putVolume.text = "0"
        putOpenCount.text = "0"
        putPrice.text = "--"
        putPrice.setTextColor(
            ResourceUtil.getColorFromTheme(
                itemView.context,
                android.R.attr.textColorPrimary
            )
        )
    }

    /** 设置item背景
     * @param strike：执行价格
     * @param lastestPrice：最新价格
     * @param view：设置背景的布局
     * @param showType：展示类型, 1为只看call, 2为只看put
     */
    protected fun updateListItemBg(
        strike: Double,
        lastestPrice: Double,
        view: View,
        showType: Int
    ) {
        // In call-only mode, a strike at or below the latest price gets the rise color at alpha
        // 25; in put-only mode, a strike at or above it gets the down color. For example, strike
        // 100 with latest price 105 tints the call in mode 1 but stays transparent in mode 2, and
        // an equal strike and price tints in either mode.
        if (strike <= lastestPrice && showType == 1)
            view.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getRiseColor()))
        else if (strike >= lastestPrice && showType == 2)
            view.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getDownColor()))
        else view.setBackgroundColor(Color.TRANSPARENT)
    }
}
