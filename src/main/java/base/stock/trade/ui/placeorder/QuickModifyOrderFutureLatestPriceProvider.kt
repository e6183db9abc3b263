/*
 * A keyboard latest-price source that reads the fragment's latestPrice on each call.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.LatestPriceProvider

class QuickModifyOrderFutureLatestPriceProvider(private val fragment: QuickModifyOrderFragment) : LatestPriceProvider {
    override fun provideLatestPrice(): Double {
        return fragment.latestPrice
    }
}
