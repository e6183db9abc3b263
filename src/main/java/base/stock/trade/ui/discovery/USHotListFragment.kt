/*
 * Shows the US hot list in slot 0. It requests three times the base page size and shows the
 * no-more footer. It takes its header text from the list itself, and page 0 replaces earlier rows.
 */
package base.stock.trade.ui.discovery

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.data.CollectionUtil
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.ui.viewmodel.DiscoveryModel

class USHotListFragment : BaseHotListFragment() {

    override fun getPosition(): Int = 0
    override fun getRegion(): Region = Region.US

    override fun isShowNoMoreView() = true

    override fun getPageSize(): Int {
        // With PAGE_SIZE of n, each request asks for 3n rows.
        return HotTradeRankList.PAGE_SIZE * 3
    }

    override fun loadData() {
        DiscoveryModel.loadHotTradeRankList(getEvent(), getRegion(), getPageNum(), getPageSize())
    }

    override fun getEvent(): Event {
        return Event.DISCOVER_HOT_TRADE_RANK_LIST_US
    }

    override fun getExtraString(hotList: HotTradeRankList): String {
        return hotList.getChangeRatioHeader()
    }

    override fun addData(hotList: HotTradeRankList) {
        if (CollectionUtil.isEmpty(hotList.items)) {
            return
        }
        // The flag is copied only when items are present, so an empty response keeps the previous
        // setting.
        getAdapter().rthPre = hotList.isRthPre
        if (hotList.page == 0) {
            getAdapter().clear()
        }
        getAdapter().addAll(hotList.items)
    }
}
