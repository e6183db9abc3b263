/*
 * Posts null to the view model's events data when the events request fails.
 */
package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.HistoricalObservationResponse

fun HistoricalObservationViewModel.onEventsFail(response: HistoricalObservationResponse) {
    postValue(eventsData, null)
}
