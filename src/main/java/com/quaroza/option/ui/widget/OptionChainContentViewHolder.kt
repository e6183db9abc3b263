package com.quaroza.option.ui.widget

import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionIndex
import com.quaroza.kernel.data.quote.OptionResult

/**
 * 复杂期权计算逻辑，安复杂期权仓位计算结果
 */
fun complexOptionCalculator(optionResult: OptionResult, secondOptionResult: OptionResult, mergeOptionResult: OptionResult, merge: OptionDetail) {
    // Builds the merged two-leg result. A BUY leg adds its values and a SELL leg subtracts them. A
    // leg with any other direction contributes zero.
    var theta = 0.0
    var delta = 0.0
    var gamma = 0.0
    var vega = 0.0
    var rho = 0.0
    var timeValue = 0.0
    var profitRateDouble = 0.0
    var premiumRateDouble = 0.0
    // Direction at position 0 applies to optionResult and position 1 to secondOptionResult.
    if (OptionChains.Direction.BUY.type == merge.getComplexDirectionFromPosition(0)) {
        theta += optionResult.index.theta
        delta += optionResult.index.delta
        gamma += optionResult.index.gamma
        vega += optionResult.index.vega
        rho += optionResult.index.rho
        timeValue += optionResult.timeValue
        // Rates arrive as percent strings. They are parsed, summed with the leg's sign, and
        // formatted back at the end.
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
    // OptionIndex takes delta first, not theta. Keep this argument order. For example, buying
    // delta 0.6 and selling delta 0.25 gives 0.35.
    mergeOptionResult.index = OptionIndex(delta,  gamma, theta, vega, rho)
    // Overwrites mergeOptionResult's fields instead of adding to them. merge is only read.
    mergeOptionResult.timeValue = timeValue
    mergeOptionResult.profitRate = NumberUtil.doubleToPercentageString(profitRateDouble)
    mergeOptionResult.premiumRate = NumberUtil.doubleToPercentageString(premiumRateDouble)
}
