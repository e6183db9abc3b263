package base.stock.trade.ui.widget

/**
 * A home-page card whose data is refreshed by polling: [enablePolling] switches the polling on or
 * off, [loadPollingData] fetches one round.
 */
interface AutoPollingData {
    var enablePolling: Boolean

    fun loadPollingData()
}
