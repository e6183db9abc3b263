/*
 * Shows the SI hot list. It requests SI rankings with the base page number and size, and uses a
 * fixed change string as the header. Page 0 replaces the adapter contents and later pages append.
 */
package base.stock.trade.ui.discovery

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.ui.viewmodel.DiscoveryModel

class SIHotListFragment : BaseHotListFragment() {

    /**
     * The page slot mirrors the HK page: 1 when isSgpRegion() is true, otherwise 2.
     */
    override fun getPosition(): Int = if (Volatiles.isSgpRegion()) 1 else 2
    override fun getRegion(): Region = Region.SI

    override fun loadData() {
        DiscoveryModel.loadHotTradeRankList(getEvent(), getRegion(), getPageNum(), getPageSize())
    }

    override fun getEvent(): Event {
        return Event.DISCOVER_HOT_LIST_SI
    }

    override fun getExtraString(hotList: HotTradeRankList): String {
        return ResourceUtil.getString(base.stock.R.string.common_chg)
    }

    override fun addData(hotList: HotTradeRankList) {
        // An empty result leaves the current rows untouched.
        if (CollectionUtil.isEmpty(hotList.items)) {
            return
        }
        if (hotList.page == 0) {
            getAdapter().clear()
        }
        getAdapter().addAll(hotList.items)
    }
}
