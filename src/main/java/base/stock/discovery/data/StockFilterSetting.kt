package base.stock.discovery.data

/**
 * The stock filter of the periodical-change list, per market (DiscoveryPrefs).
 */
class StockFilterSetting {
    var filters: MutableMap<String, StockFilter> = HashMap()

    companion object {
        @JvmField
        val DEFAULT = StockFilterSetting()
    }
}
