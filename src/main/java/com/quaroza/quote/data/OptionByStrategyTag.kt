/*
 * Holds a strategy tag's name and key, plus four shared sentiment string constants.
 */
package com.quaroza.quote.data

data class OptionByStrategyTag(
    val name: String?,
    val key: String?
) {
    companion object {
         const val BULLISH = "bullish"
         const val BEARISH = "bearish"
         const val VOLATILE = "volatile"
         const val NEUTRAL = "neutral"
    }
}
