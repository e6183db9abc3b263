/*
 * Adapts the fragment's latestPrice to LatestPriceProvider, reading it again on every call.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.LatestPriceProvider

// 提供最新价数据的类
class LatestPriceSource(private val fragment: QuickPlaceFutureOrderFragment) : LatestPriceProvider {
    override fun provideLatestPrice(): Double {
        return fragment.latestPrice
    }
}
