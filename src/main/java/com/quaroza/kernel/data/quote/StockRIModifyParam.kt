/*
 * Carries the editable plan fields sent when a plan changes; nullable fields have no value until
 * they are set.
 */
package com.quaroza.kernel.data.quote

data class StockRIModifyParam(

    var amount: Double? = null,

    var period: String? = null,

    var periodValue: Int? = null,

    var financingSwitch: Boolean? = false,

    var status: Int = 0,

    var tradeCurrency: String? = null,

    var currency: String = "",

    var paymentMethod: String = "",

    var bankCardId: String? = null,

    var rebates: List<StockRIRebate>? = null
)
