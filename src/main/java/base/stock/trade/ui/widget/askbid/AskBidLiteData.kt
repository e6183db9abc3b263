/*
 * Holds one row of best bid and ask price and size, with NaN meaning no value received, and
 * formats each value for display. Prices use the attached contract's formatting when one is set,
 * and sizes show "--" when missing.
 */
package base.stock.trade.ui.widget.askbid

import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.formatPrice

class AskBidLiteData {

    var _contract: Contract? = null

    var bidSize = Double.NaN

    var askSize = Double.NaN

    var bidPrice = Double.NaN

    var askPrice = Double.NaN

    /**
     * The contract's own price format is used when a contract is attached, and the generic Double
     * formatter otherwise.
     */
    val bidPriceString: String?
        get() = _contract?.formatPrice(bidPrice) ?: bidPrice.formatPrice()

    val bidSizeString: String
        get() = when {
            bidSize.isNaN() -> "--"
            NumberUtil.isInteger(bidSize) ->
                NumberUtil.integerToStringWithUnit(bidSize.toLong())
            else ->
                NumberUtil.doubleBigToStringWithUnit(bidSize, false)
        }

    val askPriceString: String?
        get() = _contract?.formatPrice(askPrice) ?: askPrice.formatPrice()

    val askSizeString: String
        get() = when {
            askSize.isNaN() -> "--"
            NumberUtil.isInteger(askSize) ->
                NumberUtil.integerToStringWithUnit(askSize.toLong())
            else ->
                NumberUtil.doubleBigToStringWithUnit(askSize, false)
        }

}
