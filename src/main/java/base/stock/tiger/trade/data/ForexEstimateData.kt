package base.stock.tiger.trade.data

/**
 * Payload of /orders/forex/estimate (OrdersForexService.getForexAsset): the cash of a segment per
 * currency as it would stand after the pending conversions settle. Filled by Gson; nothing in the
 * app reads the fields yet.
 */
class ForexEstimateData {
    var segType: String? = null
    var items: List<Item>? = null

    class Item {
        var currency: String? = null
        var cashBalance: Double = Double.NaN
        var availableCash: Double = Double.NaN
    }
}
