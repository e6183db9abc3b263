package base.stock.discovery.data

/**
 * The home page's calendar (UniversalDiscoveryModel.loadCalendarHome): the events by date.
 */
data class HomeCalendarData(val items: List<EconomyCalendarData>?)
