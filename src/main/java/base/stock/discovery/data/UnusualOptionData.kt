package base.stock.discovery.data

import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.data.UnusualOptionContract

/**
 * One option of the unusual option activity of a stock: the option contract with its volume,
 * volume / open-interest ratio, and for a bulk order its price (type "+" bought, "-" sold).
 */
class UnusualOptionData : UnusualOptionContract() {
    var price: Double = Double.NaN
    var volOIRatio: Double = Double.NaN

    /** The option contract itself (after updateContract()). */
    val contract: IBContract
        get() = this
}
