/*
 * Sets up an HTTP request DSL to fetch historical observations for one lifecycle id, sending
 * success and failure to the view model's handlers.
 */
package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.HistoricalObservationResponse

import com.quaroza.kernel.retrofit.HttpRequestDsl

fun HttpRequestDsl<HistoricalObservationResponse>.configureEvents(lifecycleId: Long, viewModel: HistoricalObservationViewModel) {
    request { getEventsRequest(lifecycleId) }
    onSuccess { viewModel.onEventsSuccess(it) }
    onFail { viewModel.onEventsFail(it) }
}
