/*
 * Envelope carrying one page of active stocks plus status fields.
 */
package com.quaroza.kernel.data.discovery

data class ActiveStockPageResponse(val code: Int?, val data: ActiveStockPageData?, val message: String?, val serverTime: Long?)
