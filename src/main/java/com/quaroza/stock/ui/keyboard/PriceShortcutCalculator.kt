/*
 * Formats a price as text. The decimals come from the contract step, and the price can optionally
 * be snapped to the step unit. Either the increase or the reduce side of the step is used
 * throughout.
 */
package com.quaroza.stock.ui.keyboard

import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import kotlin.math.roundToInt

object PriceShortcutCalculator {

    fun format(num: Double, round: Boolean, isIncreaseUnit: Boolean, decimalByStep: Boolean, step: Contract.Step): String {
        if (num.isNaN()) return ""
        val decimal: Int = (if (isIncreaseUnit) step.increaseStep else step.reduceStep)
        val finalNum = when {
            // Snaps to the nearest multiple of the unit. For example, 10.37 with unit 0.05 gives
            // 207.4, which rounds to 207, and 207 × 0.05 ≈ 10.35.
            round -> (num / (if (isIncreaseUnit) step.increaseUnit else step.reduceUnit)).roundToInt() * (if (isIncreaseUnit) step.increaseUnit else step.reduceUnit)
            else -> num
        }
        val str = when {
            decimalByStep -> NumberUtil.formatNumber(finalNum, decimal, decimal)
            else -> NumberUtil.formatNumber(finalNum, decimal)
        }
        // Returns an empty string when NumberUtil.isNumber rejects the formatted text.
        return if (NumberUtil.isNumber(str)) str else ""
    }

}
