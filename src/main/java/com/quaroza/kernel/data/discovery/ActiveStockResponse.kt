/*
 * Envelope carrying the unpaged active stock list plus status fields.
 */
package com.quaroza.kernel.data.discovery

data class ActiveStockResponse(val code: Int?, val data: ActiveStockData?, val message: String?, val serverTime: Long?)
