/*
 * Gives the stock keyboard the activity's latestPrice, read again on each call.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.LatestPriceProvider

class StockLatestPriceProvider(private val activity: BasePlaceOrderActivity) : LatestPriceProvider {

    override fun provideLatestPrice(): Double {
        return activity.latestPrice
    }
}
