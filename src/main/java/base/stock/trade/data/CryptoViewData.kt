package base.stock.trade.data

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

/**
 * Home page item of type CRYPTOCURRENCY: the digital-currency market data it shows (null until
 * the first MARKET_DIGICCY_DATA broadcast).
 */
class CryptoViewData(index: Int = 0) : HomeViewItemData(index, HomePageViewType.CRYPTOCURRENCY) {
    var data: MarketDataset? = null
}
