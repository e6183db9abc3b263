/*
 * Orders holdings for the position list in two stages. When the segment supports it and the
 * smart-sorting preference is on, option and multi-leg holdings are pinned ahead of all others and
 * ordered by nearest expiry. All remaining pairs fall back to the user's chosen column, through
 * compareType's selector and the current strategy. The strategy is a multiplier (DESC -1, ASC 1)
 * applied to the natural comparison, and DEFAULT keeps list index order. Callers cycle it with
 * turnStrategy and restore it with reset.
 */
package base.stock.trade.ui.position

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel

import com.quaroza.kernel.data.Holding

class HoldingComparator(
    val segType: SegType,
    var compareType: CompareType
) : Comparator<Holding> {
    /**
     * Starts at DEFAULT, so the list keeps its index order until turnStrategy is first called.
     */
    var strategy = DEFAULT

    // Cycles DEFAULT -> DESC -> ASC -> DEFAULT
    fun turnStrategy(): Unit {
        strategy = when (strategy) {
            DEFAULT -> DESC
            DESC -> ASC
            else -> DEFAULT
        }
    }

    override fun compare(lhs: Holding, rhs: Holding): Int {
        // 对期权期货持仓做pin选
        if (PositionSettingsModel.isOptionsExpirePrioritizeSupported(segType) && TradePrefs.getOptionsSmartSortingP()) {
            // 左期权右非期权
            if (isOptionOrMLEG(lhs) && !isOptionOrMLEG(rhs)) {
                return -1
            }
            // 左非期权右期权
            if (!isOptionOrMLEG(lhs) && isOptionOrMLEG(rhs)) {
                return 1
            }
            // 左期权右期权
            if (isOptionOrMLEG(lhs) && isOptionOrMLEG(rhs)) {
                // Holdings that are both options or multi-leg compare by earliest expiry, and
                // equal expiries fall back to index so their order stays stable.
                val leftExpiryLong = getOptionOrMLEGExpiryLong(lhs)
                val rightExpiryLong = getOptionOrMLEGExpiryLong(rhs)
                val compare = leftExpiryLong.compareTo(rightExpiryLong)
                return if (compare == 0) {
                    lhs.index - rhs.index
                } else {
                    compare
                }
            }
        }
        return compareByStrategy(lhs, rhs)
    }

    /**
     * Values are only compared when both selector results are Double or both are String; any mixed
     * or other types return 0 and are treated as equal.
     */
    private fun compareByStrategy(lhs: Holding, rhs: Holding): Int {
        val selector = compareType.selector
        return when {
            strategy == DEFAULT -> {
                lhs.index - rhs.index
            }
            selector(lhs) is Double && selector(rhs) is Double -> {
                val valueLht: Double = selector(lhs) as Double
                // With checkCurrency set, the right value is converted into the left holding's
                // currency before comparing, so amounts in different currencies are ranked on one
                // scale.
                val valueRht: Double = if(compareType.checkCurrency) exchange(selector(rhs) as Double, rhs.currency,
                    lhs.currency
                ) else selector(rhs) as Double
                // Multiplying by strategy flips the order. For 5.0 vs 3.0, compareTo gives 1, and
                // DESC (-1) turns that into -1, so the larger value sorts first.
                return (valueLht.compareTo(valueRht) * strategy)
            }
            selector(lhs) is String && selector(rhs) is String -> {
                val valueLht: String = selector(lhs) as String
                return valueLht.compareTo(selector(rhs) as String) * strategy
            }
            else -> 0
        }
    }

    /**
     * A multi-leg holding only counts here when it has at least one leg, so its expiry can be
     * taken from those legs.
     */
    private fun isOptionOrMLEG(holding: Holding) = holding.isOption ||
            (holding.isMLEG && !holding.getLegPositions().isNullOrEmpty())

    /**
     * For multi-leg holdings, returns the earliest leg expiry: legs expiring at 20, 10 and 30 give
     * 10. If no legs are found, it returns 0L.
     */
    private fun getOptionOrMLEGExpiryLong(holding: Holding): Long =
            if (holding.isMLEG) {
                var master: Long? = null
                holding.getLegPositions()?.forEach { leg ->
                    if (master == null) {
                        master = leg.expiryLong
                    } else {
                        if (leg.expiryLong < master!!) {
                            master = leg.expiryLong
                        }
                    }
                }
                master ?: 0L
            } else {
                holding.expiryLong
            }

    /**
     * Returns the value unchanged when either currency is missing or both are the same. Otherwise
     * it converts with ExchangeModel.
     */
    private fun exchange(value: Double, srcCurrency: String?, dstCurrency: String?): Double =
        if (srcCurrency.isNullOrEmpty() || dstCurrency.isNullOrEmpty() || srcCurrency == dstCurrency) {
            value
        } else {
            ExchangeModel.exchange(value, srcCurrency, dstCurrency)
        }

    fun reset(): Unit {
        this.strategy = DEFAULT
    }

    companion object {
        const val DEFAULT = 0
        const val DESC = -1
        const val ASC = 1
        const val NONE = 2
    }
}
