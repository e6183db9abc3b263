/*
 * Suspends while fetching the historical observation response for one lifecycle id from the trade
 * API.
 */
package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.HistoricalObservationResponse
import base.stock.tiger.trade.network.api.TradeOmniApi

suspend fun getEventsRequest(lifecycleId: Long): HistoricalObservationResponse {
    return TradeOmniApi.getHistoricalObservation(lifecycleId)
}
