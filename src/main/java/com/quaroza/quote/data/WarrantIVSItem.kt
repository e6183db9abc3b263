package com.quaroza.quote.data

import base.stock.tools.GsonHelper

/**
 * The implied volatility of the HK warrants per underlying (ul, name): the average implied
 * volatility of its calls and puts, and the same split by time to expiry (up: more than the
 * cut-off, down: less) and by moneyness (in/out of the money, each split the same way).
 * updateDate is when the figures were computed ("yyyy-MM-dd HH:mm:ss").
 */
class WarrantIVSItem {
    var updateDate: String? = null
    var items: List<ItemsBean>? = null

    class ItemsBean {
        var ul: String? = null
        var name: String? = null
        var ivAvg: CallPut = CallPut()
        var expireDateAvg: UpDown = UpDown()
        var inPriceAvg: UpDown = UpDown()
        var outPriceAvg: UpDown = UpDown()
    }

    class UpDown {
        var up: CallPut = CallPut()
        var down: CallPut = CallPut()
    }

    class CallPut {
        var ivCall: Double = Double.NaN
        var ivPut: Double = Double.NaN
    }

    companion object {
        /** Null when [json] does not parse. */
        @JvmStatic
        fun fromJson(json: String?): WarrantIVSItem? = GsonHelper.fromJson(json, WarrantIVSItem::class.java)
    }
}
