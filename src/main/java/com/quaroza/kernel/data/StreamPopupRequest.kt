/*
 * Describes one query for popup materials: a list of group types, optionally narrowed by detailId
 * or by symbol and market. The user's uuid and account type are captured when the request is
 * built. isContain decides whether this request already covers another one.
 * requestShowStartUpDialog broadcasts an event that carries the tab name.
 */
package com.quaroza.kernel.data

import android.text.TextUtils
import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel

class StreamPopupRequest(groupTypeList: List<String>?, detailId: String? = null, symbol: String? = null, market: String? = null) {

    companion object {
        const val TAB_WATCHLIST = "watchList"
        const val TAB_HOME = "homePage"
        const val TAB_GLOBAL = "global"
        const val TAB_FUNDS = "funds"
        const val TAB_BOOT_APP = "bootApp"
        const val TAB_STOCKS = "stocks"
        const val TAB_FUTURES = "futures"
        const val TAB_NEWS = "news"
        const val TAB_COLLEGE = "college"
        const val TAB_TRADE = "tradeTab"
        const val TAB_MINE = "mineTab"
        const val TAB_COMMUNITY = "comunityTab"
        const val TAB_COMMUNITY_LIVE = "communityLive" //直播弹窗单独起的标识
        const val TAB_DISCOVERY = "discoveryTab"

        fun requestShowStartUpDialog(tab: String) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.WATCH_LIST_START_UP_DIALOG, true, null, tab))
        }

    }

    var uuid: String? = AccountKernelModel.getUuid()
    var groupTypeList: List<String>? = groupTypeList
    var detailId: String? = detailId
    var symbol: String? = symbol
    var market: String? = market
    /**
     * Evaluated once at construction. Contra mode forces "cash_boost", otherwise the current
     * account type is used, so later account switches do not update an existing request.
     */
    var accountType: String? = if (KernelService.getTradeService().isUsingContra()) "cash_boost" else KernelService.getTradeService().getCurrentAccountType()
    var tab: String = ""
    /**
     * Not compared in isContain.
     */
    var useCache = 1
    /**
     * 用于特殊的分区投放
     */
    var specifyCategory: String? = null

    /**
     * Each secondary constructor wraps the single group's name in a one-element list.
     */
    constructor(materialGroup: IStreamPopupGroup) : this(listOf(materialGroup.group))


    constructor(materialGroup: IStreamPopupGroup, detailId: String) : this(listOf(materialGroup.group), detailId, null, null)
    constructor(materialGroup: IStreamPopupGroup, symbol: String, market: String) : this(listOf(materialGroup.group), null, symbol, market)

    fun noCatch(): Boolean {
        // True for any non-empty detailId; both null and "" give false.
        return !TextUtils.isEmpty(detailId)
    }

    fun isContain(other: StreamPopupRequest): Boolean {
        // The branches are checked in order. A null own list never covers anything, while a null
        // other list is always covered. Otherwise every group in the other list must also be in
        // this one, and all the scalar fields must be equal. For example, ["a","b"] covers ["a"]
        // but not ["a","c"].
        return when {
            groupTypeList == null -> false
            other.groupTypeList == null -> true
            //集合对比
            !groupTypeList!!.containsAll(other.groupTypeList!!) -> false
            else -> detailId == other.detailId && symbol == other.symbol && market == other.market && uuid == other.uuid && accountType == other.accountType && tab == other.tab && specifyCategory == other.specifyCategory
        }
    }
}
