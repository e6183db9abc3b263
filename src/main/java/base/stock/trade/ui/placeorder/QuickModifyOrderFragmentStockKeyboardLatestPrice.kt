/*
 * Answers LatestPriceProvider requests by reading the fragment's latestPrice afresh on every call,
 * with no caching.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.LatestPriceProvider

class QuickModifyOrderFragmentStockKeyboardLatestPrice(private val fragment: QuickModifyOrderFragment) : LatestPriceProvider {
    override fun provideLatestPrice(): Double {
        return fragment.latestPrice
    }

}
