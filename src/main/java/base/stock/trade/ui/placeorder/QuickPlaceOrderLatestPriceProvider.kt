/*
 * Supplies the price keyboard's latest-price lookup by reading the price the quick place-order
 * fragment currently holds.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.LatestPriceProvider

/**
 * Desc: 最新价提供
 */
internal class QuickPlaceOrderLatestPriceProvider(
    private val fragment: QuickPlaceOrderFragment
) : LatestPriceProvider {
    override fun provideLatestPrice(): Double {
        return fragment.latestPrice
    }
}
