package base.stock.discovery.data

/**
 * One page (from 0) of the ETFs of a topic (UniversalDiscoveryModel.getGlobalETF).
 */
class GlobalData {
    var page: Int = 0
    var totalPage: Int = 0
    var items: List<GlobalETF> = emptyList()
}
