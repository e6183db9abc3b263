/*
 * Error handler for the ETF request that only logs the throwable.
 */
package com.quaroza.quote.ui.stockPackage.viewmodel

import base.stock.tools.L

internal object USTreasuryETFRequestError : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        L.e(it)
    }
}
