/*
 * Wraps bond market history data and counts as a successful API call only when status equals "ok".
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ITigerResponse

data class BondMarketHistoryResponse constructor(val status: String, val data: BondMarketHistoryData?) : ITigerResponse {

    override fun isApiSuccess(): Boolean {
        return status == "ok"
    }
}
