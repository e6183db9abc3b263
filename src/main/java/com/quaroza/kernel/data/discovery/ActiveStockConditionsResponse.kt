/*
 * Envelope carrying condition tags plus code, message and server time.
 */
package com.quaroza.kernel.data.discovery

data class ActiveStockConditionsResponse(val code: Int?, val data: ActiveStockConditionsData?, val message: String?, val serverTime: Long?)
