package base.stock.tiger.trade.data

/**
 * The filters of the FCN lifecycle list: for each one its values and the server's default.
 */
data class FCNLifeCycleFilterData(
    val product_type: FCNLifeCycleFilterItem,
    val status: FCNLifeCycleFilterItem,
    val latest_event: FCNLifeCycleFilterItem,
    val source: FCNLifeCycleFilterItem
)
