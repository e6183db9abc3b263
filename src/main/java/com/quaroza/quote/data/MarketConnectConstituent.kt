/*
 * Holds the same constituent page as MarketConnect, wrapped in an envelope with a return code and
 * server time. Its items property repeats the same row-to-IBContract mapping as MarketConnect.
 */
package com.quaroza.quote.data

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract

class MarketConnectConstituent {
    var ret: Int = 0
    var data: DataBean? = null
    var serverTime = 0L


    class DataBean {
        var page: Int = 0
        var totalCount: Int = 0
        var totalPage: Int = 0
        var data: List<List<String>>? = null
        var headers: List<String>? = null
        var id: String? = null
        var market: String? = null
        var name: String? = null

        // Each row holds symbol, name, latest price and change; rows of another size are skipped.
        val items: List<IBContract>
            get() {
                // The getter rebuilds and reparses the list on every read of items. It yields an
                // empty list when data is null or empty.
                return ArrayList<IBContract>().also {
                    if (!CollectionUtil.isEmpty(data)) {
                        // Parsed once per read and shared by every contract built in that read.
                        val region = Region.fromString(market)
                        data?.forEach { d ->
                            if (CollectionUtil.isEqual(d, 4))
                                it += IBContract(d[0], d[1], region).apply {
                                    latestPrice = NumberUtil.parseDouble(d[2])
                                    change = NumberUtil.parseDouble(d[3])
                                }
                        }
                    }
                }
            }
    }
}
