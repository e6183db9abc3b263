package base.stock.trade.ui.placeorder

import base.stock.data.Region
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order

/**
 * The holdings-and-orders panel of the order pages (POPositionsAndOrdersView): it lists the
 * account's holdings and orders by region and reports taps on them.
 */
interface PositionsAndOrdersProvider {
    fun provideOnGroupedItemClickListener(): OnGroupedItemClickListener?

    fun setOnContractItemClickListener(listener: OnContractItemClickListener?)

    fun reset()

    fun getSupportedRegions(): List<Region>

    fun updateOrders(orders: List<Order>?)

    fun updateHoldings(data: List<Holding>?, contract: IBContract?, stockMarket: StockMarket?)

    fun getFilteredOrders(): List<Order>

    fun selectHoldings()

    fun selectOrders()

    fun setTabSelectedListener(onTabSelectedListener: ((Int) -> Unit)?)

    fun setMarketTriggerClickListener(onMarketTriggerClickListener: (() -> Unit)?)
}

/** The prime account's panel: the day's orders arrive per segment. */
interface PrimePositionsAndOrdersProvider : PositionsAndOrdersProvider {
    fun updateDailySecOrders(orders: List<Order>?)

    fun updateDailyFutOrders(orders: List<Order>?)

    fun updateDailyDigiOrders(orders: List<Order>?)
}
