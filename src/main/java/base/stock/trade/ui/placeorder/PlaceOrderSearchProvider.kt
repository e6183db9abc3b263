/*
 * Connects the stock search loader to the activity. It takes its query inputs from the activity
 * and its search drawer, and hands each new cursor back to the drawer.
 */
package base.stock.trade.ui.placeorder

import android.database.Cursor

import com.quaroza.kernel.search.SearchStockProvider

class PlaceOrderSearchProvider(private val activity: BasePlaceOrderActivity) : SearchStockProvider.SearchProvider {

    override fun getSupportLoaderManager() = activity.supportLoaderManager

    override fun getContext() = activity

    override fun getComponentName() = activity.componentName

    override fun getKeyword() = activity.searchDrawerView.keyWord

    override fun getSearchMarket() = ""

    override fun getSearchLimit() = 0

    override fun onCursorChanged(cursor: Cursor?) {
        // A null cursor is dropped and never reaches the drawer.
        cursor?.run {
            activity.searchDrawerView.onCursorChanged(cursor)
        }
    }
}
