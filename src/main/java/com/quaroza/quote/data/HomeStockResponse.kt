/*
 * Response wrapper carrying optional HomeStockData, a ret code, a delay defaulting to 0 and the
 * server time.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ITigerResponse

data class HomeStockResponse(
    val data: HomeStockData?,
    val ret: Int,
    val delay: Int=0,
    val serverTime: Long
) : ITigerResponse {
    /**
     * Returns true for every instance; ret is not consulted.
     */
    override fun isApiSuccess(): Boolean {
        return true
    }
}
