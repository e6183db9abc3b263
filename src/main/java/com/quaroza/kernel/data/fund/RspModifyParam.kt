/*
 * Groups the new amount, period, payment method and optional rebates used to change a plan.
 */
package com.quaroza.kernel.data.fund

import com.quaroza.kernel.data.quote.StockRIRebate

data class RspModifyParam(
        val amount: Double = 0.0,
        val currency: String = "",
        val period: String = "",
        val periodValue: Int = 0,
        val paymentMethod: String = "",
        val bankCardId: String? = "",
        var rebates: List<StockRIRebate>? = null
)
