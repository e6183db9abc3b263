/*
 * On a successful events request, posts the response data into eventsData.
 */
package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.HistoricalObservationResponse

fun HistoricalObservationViewModel.onEventsSuccess(response: HistoricalObservationResponse) {
    postValue(eventsData, response.data)
}
