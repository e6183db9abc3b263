/*
 * Response with nullable StockChinaAndStarPage items, a ret code, server time, and a delay
 * defaulting to 0 in the constructor.
 */
package com.quaroza.quote.data

data class StockChinaAndStarData(
                                 val items: List<StockChinaAndStarPage>?,
                                 val ret: Int?,
                                 val delay: Int = 0,
                                 val serverTime: Long?

)
