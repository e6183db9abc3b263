/*
 * Wraps a trade call's outcome; checking success also shows the error text as a toast when the
 * call failed and that text is non-empty.
 */
package base.stock.tiger.trade.data.trade

import base.stock.data.Response
import base.stock.tools.view.Toasts

data class TradeResult(val successful: Boolean, val message: String?, val error: String?, val extra: String?, val errorType: Response.ErrorType) {
    fun isSuccessful(): Boolean {
        if (!successful) {
            if (!error.isNullOrEmpty()) {
                Toasts.show(error)
            }

        }
        return successful
    }
}
