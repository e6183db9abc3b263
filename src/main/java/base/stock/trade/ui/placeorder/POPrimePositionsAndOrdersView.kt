/*
 * Shows positions and orders on top of POPositionsAndOrdersView, and receives daily order lists
 * through the PrimePositionsAndOrdersProvider callbacks. Each of the three order callbacks
 * replaces one shared buffer with a sorted copy of its input and passes it to updateOrders, so
 * whichever callback ran last decides the orders shown. A region or order-group pick refreshes the
 * popup data, the matching adapter and the tab titles, then calls onTabSelected. The regions
 * offered depend on trade-up mode and on the account's permissions.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.util.AttributeSet

import base.stock.data.Region
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.trade.ui.OrderGroup
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.oauth.AccountKernelModel

class POPrimePositionsAndOrdersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        POPositionsAndOrdersView(context, attrs, defStyleAttr), PrimePositionsAndOrdersProvider {

    /**
     * Clears first, so a null list leaves no orders; a non-null list is sorted through
     * ElmeRioDataModel before being copied in, and updateOrders runs in both cases.
     */
    override fun updateDailySecOrders(orders: List<Order>?) {
        todayOrders.clear()
        orders?.let {
            val orders = ElmeRioDataModel.sortOrders(it, false)
            todayOrders.addAll(orders)
        }
        updatePrimeDailyOrders()
    }

    /**
     * Same flow as updateDailySecOrders; because the buffer is shared, these orders replace any
     * securities or digital orders shown instead of joining them.
     */
    override fun updateDailyFutOrders(orders: List<Order>?) {
        todayOrders.clear()
        orders?.let {
            val orders = ElmeRioDataModel.sortOrders(it, false)
            todayOrders.addAll(orders)
        }
        updatePrimeDailyOrders()
    }

    override fun updateDailyDigiOrders(orders: List<Order>?) {
        todayOrders.clear()
        orders?.let {
            val orders = ElmeRioDataModel.sortOrders(it, false)
            todayOrders.addAll(orders)
        }
        updatePrimeDailyOrders()
    }


    /**
     * Shared by all three daily-order callbacks; each call clears it, so it holds only the latest
     * sorted list.
     */
    private val todayOrders = mutableListOf<Order>()

    private fun updatePrimeDailyOrders() {
        updateOrders(todayOrders)
    }

    override fun provideOnGroupedItemClickListener(): OnGroupedItemClickListener? {
        return object : OnGroupedItemClickListener {

            /**
             * Returns early when the trigger already shows this region's label, so picking the
             * current region again reloads nothing. In trade-up mode only the portfolio tab is
             * set; otherwise an orders tab titled with the order adapter's count follows it.
             */
            override fun onGroupSelected(region: Region, position: Int) {
                if (marketTrigger.text == region.marketString) return
                marketTrigger.text = region.marketString
                groupPopupWindow.setData(getSupportedRegions())
                holdingAdapter.setData(getHoldingsFrom(region))
                if (KernelService.getAndroidService().isTradeUp) {
                    tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount)))
                } else {
                    tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount), getOrderTabTitle(orderAdapter.itemCount)))
                }
                onTabSelected()
            }

            /**
             * Mirrors onGroupSelected for order groups: the trigger label is the guard, the popup
             * is refilled with every OrderGroup value, and the order adapter is reloaded from
             * getFilteredOrders before the tabs are rebuilt.
             */
            override fun onOrderGroupSelected(orderGroup: OrderGroup) {
                if (marketTrigger.text == orderGroup.text) return
                marketTrigger.text = orderGroup.text
                groupPopupWindow.setOrderGroupData(OrderGroup.values().toList())
                orderAdapter.setData(getFilteredOrders())
                if (KernelService.getAndroidService().isTradeUp) {
                    tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount)))
                } else {
                    tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount), getOrderTabTitle(orderAdapter.itemCount)))
                }
                onTabSelected()
            }
        }
    }

    override fun getFilteredOrders(): List<Order> {
        return getOrdersFrom(groupPopupWindow.getSelectedOrderGroup())
    }

    /**
     * Keeps only the active orders that the group's own filter accepts, in their existing order.
     */
    private fun getOrdersFrom(group: OrderGroup): List<Order> = activeOrders.filter { group.filter(it) }

    override fun selectHoldings() {
        super.selectHoldings()
        groupPopupWindow.setData(getSupportedRegions())
        // Re-applies the current region after the data reset and notifies the listener.
        groupPopupWindow.setSelection(groupPopupWindow.getSelection(), isOrderGroup = false, notify = true)
    }

    override fun selectOrders() {
        super.selectOrders()
        groupPopupWindow.setOrderGroupData(OrderGroup.values().toList())
        // Reapplies the saved order-group selection with notify after refilling the data, and the
        // column headers below are chosen from that selection.
        groupPopupWindow.setSelection(groupPopupWindow.getOrderGroupSelection(), isOrderGroup = true, notify = true)
        // FILLED gets its own three column headers; every other group shares a second set.
        when(groupPopupWindow.getSelectedOrderGroup()){
            OrderGroup.FILLED ->{
                column2.setText(R.string.common_direction)
                column3.setText(R.string.common_price_vol)
                column4.setText(R.string.common_filled_time_1)
            }
            else ->{
                column2.setText(R.string.common_last_order_)
                column3.setText(R.string.common_submitfilled)
                column4.setText(R.string.common_dir_status_1)
            }
        }

    }

    /**
     * Trade-up mode offers only US. Otherwise US, HK, CN and AU come first, and NZ, SI and FUT are
     * appended in that order when their checks pass; an account with NZ and futures permission but
     * none of the SI checks gets [US, HK, CN, AU, NZ, FUT].
     */
    override fun getSupportedRegions(): List<Region> {
        if (KernelService.getAndroidService().isTradeUp) {
            return mutableListOf(Region.US)
        } else {
            val regions = mutableListOf(Region.US, Region.HK, Region.CN, Region.AU)
            if (AccountKernelModel.isNZStockTradePermitted()) {
                regions.add(Region.NZ)
            }

            // SI is added when any one of these three account checks is true.
            if (AccountKernelModel.isSiTradeEnable() || AccountKernelModel.isNewZealandLicense() || TigerAccountModel.isTBNZ_AFSL()) {
                regions.add(Region.SI)
            }

            if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                regions.add(Region.FUT)
            }
            return regions
        }
    }
}
