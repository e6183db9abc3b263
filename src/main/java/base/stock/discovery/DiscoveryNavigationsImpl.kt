package base.stock.discovery

import android.content.Context
import android.content.Intent

import base.stock.tools.SimpleInterface
import base.stock.trade.ui.HotTradeRankListActivity

import com.quaroza.ipocalendar.IpoCalendarActivity
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.IDiscoveryNavigations

/**
 * Opens the discovery screens that the app holds: the IPO calendar and the hot-trade ranking.
 * Every other request goes to the no-op SimpleInterface instance, as when nothing was registered.
 */
class DiscoveryNavigationsImpl :
    IDiscoveryNavigations by SimpleInterface.createInstance(IDiscoveryNavigations::class.java) {

    override fun startIpoCalendarActivity(context: Context?, tab: Int) {
        val intent = Intent(context, IpoCalendarActivity::class.java)
        IpoCalendarActivity.putExtra(intent, tab)
        Navigations.startActivity(context, intent)
    }

    override fun startHotTradeRankList(context: Context?, tab: Int) {
        val intent = Intent(context, HotTradeRankListActivity::class.java)
        HotTradeRankListActivity.addPosition(intent, tab)
        Navigations.startActivity(context, intent)
    }
}
