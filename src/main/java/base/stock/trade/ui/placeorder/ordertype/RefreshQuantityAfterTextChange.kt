package base.stock.trade.ui.placeorder.ordertype

import kotlinx.coroutines.delay

// Waits for typing to settle before refreshing.
internal suspend fun BasicOrderTypeLiteFragment.refreshQuantityAfterTextChange() {
    delay(300L)
    // Estimates only while no quantity data has been loaded.
    if (tradeQuantityData == null){
        getEstimateQuantity()
    }
}
