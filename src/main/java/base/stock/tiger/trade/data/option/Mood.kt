/*
 * Turns a mood type into a numeric index: bullish gives 1.0 and bearish gives -1.0.
 */
package base.stock.tiger.trade.data.option

class Mood {
    companion object {
        const val TYPE_BULLISH = "bullish"
        const val TYPE_BEARISH = "bearish"
        const val TYPE_NEUTRAL = "neutral"
    }

    var type: String? = null
    var name: String? = null

    val index : Double
        get() {
            // Matching ignores case, and a null type, neutral or any other type falls through to
            // 0.0.
            return when {
                type.equals(TYPE_BULLISH,true) -> 1.0
                type.equals(TYPE_BEARISH,true) -> -1.0
                else                           -> 0.0
            }
        }
}
