/*
 * Shows the Hong Kong hot list. It requests HK rankings with the base page number and size, and
 * labels the header with a fixed change string. It replaces the adapter contents when page 0
 * arrives and appends for later pages.
 */
package base.stock.trade.ui.discovery

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.ui.viewmodel.DiscoveryModel

class HKHotListFragment : BaseHotListFragment() {

    /**
     * The page slot swaps with the SI page: 2 when isSgpRegion() is true, otherwise 1.
     */
    override fun getPosition(): Int = if (Volatiles.isSgpRegion()) 2 else 1
    override fun getRegion(): Region = Region.HK

    override fun loadData() {
        DiscoveryModel.loadHotTradeRankList(getEvent(), getRegion(), getPageNum(), getPageSize())
    }

    override fun getEvent(): Event {
        return Event.DISCOVER_HOT_TRADE_RANK_LIST_HK
    }

    override fun getExtraString(hotList: HotTradeRankList): String {
        return ResourceUtil.getString(base.stock.R.string.common_chg)
    }

    override fun addData(hotList: HotTradeRankList) {
        // An empty result returns early, so the previously shown rows stay in place.
        if (CollectionUtil.isEmpty(hotList.items)) {
            return
        }
        if (hotList.page == 0) {
            getAdapter().clear()
        }
        getAdapter().addAll(hotList.items)
    }
}
