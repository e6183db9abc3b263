package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * What triggers an alert: the threshold its type compares with (a price, a percentage or an
 * amount; 0 for indicator alerts).
 */
data class AlertCondition(
    var threshold: Double = 0.0
) {
    companion object {
        fun fromJson(data: String?): AlertCondition? = GsonHelper.fromJson(data, AlertCondition::class.java)
    }
}
