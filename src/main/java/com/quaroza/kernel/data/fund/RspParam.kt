/*
 * Bundles the symbol, amount, currency and period with optional payment method, bank card and
 * rebate fields in one immutable value.
 */
package com.quaroza.kernel.data.fund

import com.quaroza.kernel.data.quote.StockRIRebate

data class RspParam(val symbol: String = "", val amount: Double = 0.0, val currency: String = "", val period: String = "", val periodValue: Int = 0, val paymentMethod: String? = null, val bankCardId: String? = null, val rebates: List<StockRIRebate>? = null)
