package com.quaroza.quote.data

/**
 * The HK market page, read for its market wide connect quotas: per direction (southbound_quota,
 * northbound_quota) the total net flow and one entry per connect.
 */
data class HkStockMarketData(
    val ret: Int? = null,
    val marketwide: List<MarketWideBean>? = null
) {
    data class MarketWideBean(
        val id: String = "",
        val moneyFlowTotal: Double = 0.0,
        val data: List<DataBeanX>? = null
    ) {
        /**
         * One connect (e.g. connect_sh_hk): its net flow today, the daily quota left and the time
         * of the figures.
         */
        data class DataBeanX(
            val id: String = "",
            val data: DataBean? = null
        ) {
            data class DataBean(
                val moneyFlow: Double = 0.0,
                val dailyBalance: Double = 0.0,
                val datetime: Long = 0L
            )
        }
    }
}
