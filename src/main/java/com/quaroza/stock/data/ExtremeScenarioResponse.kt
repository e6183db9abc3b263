package com.quaroza.stock.data

/** Server response of QuoteApi.API_EXTREME_SCENARIO. */
class ExtremeScenarioResponse {
    var data: ExtremeScenario? = null
}
