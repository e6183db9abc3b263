package base.stock.trade.ui

/**
 * Options of the local pre-trade checks run before an order is sent
 * ([DeferredTradeDialogs.orderLocalPretrade]).
 *
 * @param quickMode a quick order: the outside-regular-hours prompts are skipped
 * @param isRisk the contract carries a risk warning that must be confirmed
 * @param isShownRisk that warning was already shown on this screen
 */
data class LocalPretradeExtra(
    val quickMode: Boolean = false,
    val isRisk: Boolean = false,
    val isShownRisk: Boolean = false
)
