/*
 * Opens the quote detail screen for a strategy signal. When the signal's contract, ticker and
 * call/put text parse as an option, it opens that US option contract. Otherwise it falls back to
 * the plain ticker symbol. A null context or signal does nothing.
 */
package com.norvafen.roro.strategy

import android.content.Context
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.navigation.IQuoteNavigations

object StrategyOpportunityNavigator {
    fun openSignal(context: Context?, signal: StrategyOpportunitySignal?) {
        context ?: return
        signal ?: return

        val option = StrategyOpportunityDisplayRules.parseOptionContract(
            signal.contract,
            signal.ticker,
            signal.callPutClose
        )
        if (option != null) {
            val ibContract = IBContract(option.symbol, "", Region.US, SecType.OPT, option.expiry, option.strike, optRight(option.right))
            IQuoteNavigations.startStockDetail(context, ibContract)
            return
        }

        val symbol = StrategyOpportunityDisplayRules.firstNonBlank(signal.ticker)
        // A blank symbol stops here without navigating.
        if (symbol!!.isBlank()) return
        IQuoteNavigations.startStockDetail(context, IBContract(symbol, symbol), false, true, "", null, false, null, null, null)
    }

    private fun optRight(right: String?): OptRight {
        // Matching ignores case, e.g. "put" gives OptRight.PUT, while null or unknown text maps to
        // OptRight.NULL.
        return when (right?.uppercase()) {
            "CALL" -> OptRight.CALL
            "PUT" -> OptRight.PUT
            "MERGE" -> OptRight.MERGE
            else -> OptRight.NULL
        }
    }
}
