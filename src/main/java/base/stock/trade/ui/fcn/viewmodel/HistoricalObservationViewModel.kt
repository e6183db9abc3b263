package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.HistoricalObservation
import base.stock.tiger.trade.data.HistoricalObservationResponse

import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api

/**
 * The observation events of one FCN lifecycle; [eventsData] is null after a failed request.
 */
class HistoricalObservationViewModel : BaseViewModel() {

    val eventsData = createLiveData<List<HistoricalObservation>?>()

    fun getEvents(lifecycleId: Long) {
        api<HistoricalObservationResponse> {
            configureEvents(lifecycleId, this@HistoricalObservationViewModel)
        }
    }
}
