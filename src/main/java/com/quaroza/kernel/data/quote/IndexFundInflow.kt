package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * Net capital inflow of the HK indices (资金大盘, GET {region}/stock_info/indices_net_flow):
 * today's net flow per index and its daily history for the line chart.
 */
class IndexFundInflow : ResponseUtils() {
    var data: IndexFundInflowItem? = null

    class IndexFundInflowItem(
        val netFlow: NetFlow? = null,
        val netFlowHistory: List<NetFlow> = emptyList(),
    )

    /** Net flow (in HKD) into the constituents of each index; in the history also the day. */
    class NetFlow(
        val date: String? = null,
        val hsiNetFlow: Double = 0.0,
        val hsceiNetFlow: Double = 0.0,
        val hscciNetFlow: Double = 0.0,
        val hstechNetFlow: Double = 0.0,
    )
}
