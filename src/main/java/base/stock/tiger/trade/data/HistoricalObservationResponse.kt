package base.stock.tiger.trade.data

import com.quaroza.kernel.retrofit.ResponseData

/**
 * The observation events (knock-out checks, coupons, final settlement) of one FCN lifecycle.
 */
class HistoricalObservationResponse : ResponseData<List<HistoricalObservation>>()
