/*
 * Acts as the app-wide entry point for the watchlist. It reads and changes the group, stock and
 * sort state held in PortfolioRepo, sends the requests that fill and edit that state, and reports
 * results through local broadcasts and toasts. Most operations split on tourist mode: tourist
 * changes go only to preferences and the local cache, while account changes send the server
 * request first and update the cache in its completion callback. Loading runs from loadWatchList
 * or loadDataByGroup into brief or watch-list requests, whose callbacks write quotes into
 * PortfolioRepo and then call loadOtherTypeQuotes for crypto and futures. Two shared
 * IndexComparator instances hold the sort settings, and index and state changes are written to
 * QuotePrefs as they are made.
 */
package com.quaroza.quote.model

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import base.stock.Contexts
import base.stock.consts.Event
import base.stock.consts.LocalBroadcastMonitorTrackEvent
import base.stock.data.Region
import base.stock.data.contract.FutureContract
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.network.HttpConnect
import base.stock.tools.view.Toasts
import base.stock.tools.wear.WearConnectionModel

import com.google.protobuf.ByteString
import com.quaroza.common.ChartDataContainer
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.QuoteApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.config.ModuleRule
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.PortfolioHiddenRequestData
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.StockMarketIndex
import com.quaroza.kernel.data.quote.ThumbChartData
import com.quaroza.kernel.network.MqttRequestModel
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.getErrorInfo
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.common.pb.GlobalThumbnailsPB
import com.quaroza.quote.data.ContractCodesParam
import com.quaroza.quote.data.PortfolioGroupList
import com.quaroza.quote.data.PortfolioGroupName
import com.quaroza.quote.data.PortfolioGroupParam
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolGroup
import com.quaroza.quote.data.PortfolioSymbolGroupList
import com.quaroza.quote.data.PortfolioSymbolSecTypeParam
import com.quaroza.quote.data.PortfolioSymbolsParam
import com.quaroza.quote.data.ThumbChartItem
import com.quaroza.quote.data.ThumbChartOption
import com.quaroza.quote.data.ThumbChartRequest
import com.quaroza.quote.data.ThumbChartRequestCrypto
import com.quaroza.quote.data.ThumbChartRequestFuture
import com.quaroza.quote.data.ThumbChartRequestOption
import com.quaroza.service.quote.R

import java.util.Collections

import java8.util.concurrent.CompletableFuture

import com.quaroza.kernel.data.quote.getErrorInfo as getFutureErrorInfo
import com.quaroza.kernel.data.quote.isSuccess as isFutureSuccess

object PortfolioModel {
    val TAG = "PortfolioModel"
    const val TOURIST_PORTFOLIO_LIMIT = 100
    /**
     * Last message toasted by isSuccessNotRepeat. A later failure with the same text is not shown
     * again until a different message has replaced it. A success does not clear it.
     */
    private var lastErrorMsg: String? = null

    const val SORTING_MESSAGE = 1001

    /**
     * Id of the all-stocks group. isGroupAll compares against it, and the add, delete and toggle
     * helpers use it when no other group is given.
     */
    const val ALL_GROUP_ID = "0"

    /**
     * Read through to PortfolioRepo on every access, so a listener stored by
     * setOnQuoteUpdateListener is seen here at once. It may be null, which is why every caller
     * uses a safe call.
     */
    val onQuoteUpdateListener get() = PortfolioRepo.onQuoteUpdateListener

    /**
     * Stays null until loadWatchlistLabelInfo succeeds. It is then taken from the first entry of
     * the response's module rule list, and it is not replaced once it holds a non-empty list.
     */
    @get:JvmName("readModuleRules")
    var moduleRules: List<ModuleRule>? = null
    @JvmStatic
    fun getModuleRules(): List<ModuleRule>? = moduleRules

    @JvmStatic
    fun reset() {
        PortfolioRepo.totalGroupList = emptyList()
        PortfolioRepo.watchListMap.clear()
        PortfolioRepo.customMap.clear()
        PortfolioRepo.positionMap.clear()
        switchGroup(PortfolioGroup.getDefaultGroupItemALL())
    }

    @JvmStatic
    fun getPortfolioComparator(): StockMarket.IndexComparator = portfolioComparator

    @JvmStatic
    fun getSortComparator(): StockMarket.IndexComparator = sortComparator

    /**
     * Built once, when the object is first used, from the stored sort index and state.
     * switchSortState, updateComparator and resetSort later change its fields in place, so every
     * reader shares this one instance and sees the changes.
     */
    @get:JvmName("readPortfolioComparator")
    val portfolioComparator = StockMarket.IndexComparator(
        QuotePrefs.getPortfolioSortIndex(),
        QuotePrefs.getPortfolioSortState(),
        currentGroupType
    )

    /**
     * Sort index is fixed at 0, and the state comes from the sort-by-symbol preference.
     * sortComparator picks this instance whenever the portfolio sort state is 0.
     */
    val symbolComparator = StockMarket.IndexComparator(
        0,
        QuotePrefs.getWatchlistSortBySymbol(),
        currentGroupType
    )

    @JvmStatic
    fun init() {
        BroadcastUtil.registerReceiver(Event.SETTING_MODIFY_LANG, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                reset()
            }
        })
        BroadcastUtil.registerReceiver(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The add, remove and toggle methods below broadcast PORTFOLIO_SINGLE_TOGGLE, so
                // each of them ends in a group reload about 200 ms later. loadPortfolioGroups
                // broadcasts a different event, so this reload does not trigger itself again.
                KernelService.getAndroidService().appHandler.postDelayed({ loadPortfolioGroups() }, 200)
            }
        })
    }

    @get:JvmName("readSortComparator")
    val sortComparator: StockMarket.IndexComparator
        get() = if (portfolioComparator.sortState == 0) {
            symbolComparator
        } else {
            portfolioComparator
        }.apply {
            setCurrentGroup(currentGroupType)
        }

    @JvmStatic
    fun currentSortState() = portfolioComparator.sortState

    @JvmStatic
    fun currentSortIndex() = portfolioComparator.sortIndex

    /**
     * Keys of the current group in unsorted order. loadPortfolioGroups checks whether this is
     * empty to decide whether to leave an empty system group.
     */
    val currentWatchListGroupKeys get() = getWatchlistByGroupUnSort().map { it.key }

    @JvmStatic
    @get:JvmName("readCustomGroupList")
    val customGroupList: List<PortfolioGroup>
        get() {
            return PortfolioRepo.customGroupList
        }
    @JvmStatic
    fun getCustomGroupList(): List<PortfolioGroup> = customGroupList

    @JvmStatic
    @get:JvmName("readTotalGroupList")
    val totalGroupList: List<PortfolioGroup>
        get() {
            if (CollectionUtil.isEmpty(PortfolioRepo.totalGroupList)) {
                PortfolioRepo.totalGroupList = QuotePrefs.getLastGroups()
            }
            return PortfolioRepo.totalGroupList
        }
    @JvmStatic
    fun getTotalGroupList(): List<PortfolioGroup> = totalGroupList

    @JvmStatic
    val portfolioGroupsType: Map<PortfolioGroupType, Int> get() = PortfolioRepo.portfolioGroupsType

    /**
     * Logs the change and stores the listener in PortfolioRepo. Passing null detaches it, and
     * every notification site here then does nothing.
     */
    fun setOnQuoteUpdateListener(onQuoteUpdateListener: OnQuoteUpdateListener?) {
        L.d(TAG, "set onQuoteUpdateListener: $onQuoteUpdateListener")
        PortfolioRepo.onQuoteUpdateListener = onQuoteUpdateListener
    }

    @JvmStatic
    fun getPortfolioKeysByRegion(region: Region): List<String> {
        val symbols = ArrayList<String>()
        for (stockMarket in PortfolioRepo.watchListMap.values) {
            if (stockMarket.region == region) {
                symbols.add(stockMarket.symbol)
            }
        }

        return symbols
    }

    @JvmStatic
    fun onPositionUpdate() {
        PortfolioRepo.updatePositionCache()
        if (currentGroupType == PortfolioGroupType.POSITION) {
            onQuoteUpdateListener?.updateCurrentGroup()
        }
    }

    @JvmStatic
    fun addPortfolioWithSymbol(symbols: List<String>?) {
        if (CollectionUtil.isEmpty(symbols)) {
            return
        }

        addPortfolio(symbols?.map { StockMarket(it) } ?: emptyList(), ALL_GROUP_ID)
    }

    /**
     * Cycles the state 0 → 1 → 2 → 0 and saves it. For example, state 2 becomes (2 + 1) % 3 = 0,
     * which makes sortComparator fall back to symbolComparator. The sort index is left as it is.
     */
    fun switchSortState() {
        val currentState = portfolioComparator.sortState
        portfolioComparator.sortState = (currentState + 1) % 3
        QuotePrefs.setPortfolioSortState(portfolioComparator.sortState)
    }

    /**
     * Sets both fields on the shared comparator and saves both to QuotePrefs. The values are
     * stored as given, without any range check here.
     */
    fun updateComparator(currentSortIndex: Int, currentSortState: Int) {
        portfolioComparator.sortIndex = currentSortIndex
        portfolioComparator.sortState = currentSortState
        QuotePrefs.setPortfolioSortIndex(currentSortIndex)
        QuotePrefs.setPortfolioSortState(currentSortState)
    }

    @JvmStatic
    fun resetSort() {
        portfolioComparator.sortIndex = 0
        portfolioComparator.sortState = 0
        QuotePrefs.setPortfolioSortIndex(portfolioComparator.sortIndex)
        QuotePrefs.setPortfolioSortState(portfolioComparator.sortState)
    }

    @JvmStatic
    fun updateComparator(marketSortEnable: Boolean) {
        portfolioComparator.setMarketSortEnable(marketSortEnable)
        symbolComparator.setMarketSortEnable(marketSortEnable)
    }

    @JvmStatic
    fun hasCustomGroup() = !CollectionUtil.isEmpty(PortfolioRepo.customGroupList) && !(CollectionUtil.isEqual(PortfolioRepo.customGroupList, 1) &&
            ALL_GROUP_ID == PortfolioRepo.customGroupList[0].id)

    @JvmStatic
    fun isInPortfolio(symbols: String): Boolean = PortfolioRepo.isInPortfolio(symbols)

    @JvmStatic
    fun isInGroupPortfolio(key: String?, groupId: String): Boolean {
        return if (!TextUtils.isEmpty(key)) {
            PortfolioRepo.allGroupStocks.firstOrNull { it.group == groupId }?.containKey(key!!) ?: false
        } else false
    }

    @JvmStatic
    fun isGroupAll(groupId: String) = ALL_GROUP_ID == groupId

    @JvmStatic
    val isSelectGroupCustom get() = PortfolioGroupType.CUSTOM == currentGroupType

    @JvmStatic
    val isSelectGroupAll get()  = PortfolioGroupType.ALL == currentGroupType
    @JvmStatic
    val isSelectGroupSystem get()  = currentGroupType.isSystemGroup && PortfolioGroupType.ALL != currentGroupType

    @JvmStatic
    fun switchGroup(portfolioGroup: PortfolioGroup, needLoad: Boolean = true) {
        PortfolioRepo.switchGroup(portfolioGroup)
        if (needLoad) {
            loadDataByGroup(portfolioGroup)
        }
    }

    /**
     * Position groups load position briefs, and custom groups load by their id with a manual
     * refresh. Every other type, and a null group, goes through loadWatchList with its defaults,
     * which also means a manual refresh.
     */
    private fun loadDataByGroup(portfolioGroup: PortfolioGroup?) {
        when (portfolioGroup?.groupType) {
            PortfolioGroupType.POSITION -> {
                loadPositionBriefs(true, true, true)
            }

            PortfolioGroupType.CUSTOM -> {
                loadCustomWatchList(portfolioGroup.id, true, true, true, true)
            }

            else -> {
                loadWatchList()
            }
        }
    }

    @JvmStatic
    @get:JvmName("readCurrentGroupType")
    val currentGroupType: PortfolioGroupType get() = PortfolioRepo.currentGroupType
    @JvmStatic
    fun getCurrentGroupType(): PortfolioGroupType = currentGroupType
    @JvmStatic
    @get:JvmName("readCurrentGroupName")
    val currentGroupName: String get() {
        return if (currentGroupType == PortfolioGroupType.CUSTOM || currentGroupType == PortfolioGroupType.CC) {
            currentGroupInfo.groupName
        }else currentGroupType.getName()
    }
    @JvmStatic
    fun getCurrentGroupName(): String = currentGroupName
    @JvmStatic
    @get:JvmName("readCurrentGroupInfo")
    val currentGroupInfo: PortfolioGroup get() = PortfolioRepo.currentGroupInfo
    @JvmStatic
    fun getCurrentGroupInfo(): PortfolioGroup = currentGroupInfo
    @JvmStatic
    @get:JvmName("readWatchListMap")
    val watchListMap: Map<String, StockMarket> get() = PortfolioRepo.watchListMap
    @JvmStatic
    fun getWatchListMap(): Map<String, StockMarket> = watchListMap
    @JvmStatic
    val customMap: Map<String, StockMarket> get() = PortfolioRepo.getCurrentCustomMap()

    @JvmStatic
    val isFutureContractReady get() = PortfolioRepo.isNeedLoadFutureContract().not()

    fun getWatchlistByGroupSize(group: PortfolioGroupType) =
        getWatchlistByGroupUnSort(group).size

    @JvmStatic
    fun getWatchlistByGroupUnSort(currentGroup: PortfolioGroupType = currentGroupType) =
        PortfolioRepo.getWatchlistByGroupUnSort(currentGroup)

    @JvmStatic
    fun getWatchlistByGroup(
        currentGroup: PortfolioGroupType = currentGroupType
    ): MutableList<StockMarket> {
        return getWatchlistByGroupUnSort(currentGroup).toMutableList().apply {
            StockMarket.IndexComparator.MARKET_SORT_DISABLE.sort(this)
        }
    }

    @JvmStatic
    fun getWatchlistByGroupSorted(
        currentGroup: PortfolioGroupType = currentGroupType
    ): List<StockMarket> {
        return getWatchlistByGroupUnSort(currentGroup).apply {
            try {
                Collections.sort(this, sortComparator.createComparator())
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun getWatchlistByGroup(): MutableList<StockMarket> = getWatchlistByGroup(currentGroupType)

    @JvmStatic
    fun getAllWatchList(): List<StockMarket> = getWatchlistByGroup(PortfolioGroupType.ALL)

    @JvmStatic
    fun isInCustomGroupPortfolio(key: String): Boolean = PortfolioRepo.isInCustomGroupPortfolio(key)

    /**
     * @return  是否没有 自选
     */
    @JvmStatic
    fun isEmpty(): Boolean = PortfolioRepo.isEmpty()

    @JvmStatic
    fun getAllWatchListKeys(): List<String> = getWatchlistByGroupUnSort(PortfolioGroupType.ALL).map { it.key }

    @JvmStatic
    fun getWatchListKeysByGroup(
        currentGroup: PortfolioGroupType = currentGroupType
    ): List<String> {
        return getWatchlistByGroup(currentGroup).map { it.key }
    }

    /**
     * Counts stocks of the given region in the current group, leaving out crypto. loadWatchList
     * uses the HK count to decide whether to skip an automatic refresh.
     */
    fun getCurrentGroupWatchNumByRegion(hk: Region): Int
        = getWatchlistByGroupUnSort().filter { it.region == hk && !it.isDigiccy }.size

    @JvmStatic
    fun addCustomPortfolioGroup(groupNameList: List<String>) {
        PortfolioGroupMgrModel.addCustomPortfolioGroup(groupNameList)
    }

    @JvmStatic
    fun loadStockBriefByKeys(keys: List<String>?, callback: HttpConnect.Callback?) {
        if (CollectionUtil.isEmpty(keys)) {
            return
        }

        HttpConnect.getInstance()
            .postJson(
                QuoteApi.getAllTypeMarketBriefsUrl(true, false),
                QuoteApi.makeMarketBriefsParams(keys)
            ) { successful, result, e ->
                val response =
                    Responses.parse(successful, e, result)
                val msg = response.msg
                if (response.success) {
                    try {
                        val stockMarkets = StockMarket.parsePortfolioFromJson(response.data.toString())
                        if (null != callback && !CollectionUtil.isEmpty(stockMarkets)) {
                            callback.onResponse(true, response.data.toString(), null)
                        }
                    } catch (ex: Exception) {
                        L.exception(ex)
                        callback?.onResponse(false, msg, null)
                    }
                }
            }
    }

    fun isSuccessNotRepeat(
        errorMsg: String, ret: Boolean
    ): Boolean {
        if (!ret && !TextUtils.isEmpty(errorMsg) && errorMsg != lastErrorMsg) {
            Toasts.show(errorMsg)
            lastErrorMsg = errorMsg
        }

        return ret

    }

    @JvmStatic
    @JvmOverloads
    fun loadPortfolioGroups(switchToNew: Boolean = false) {
        // Tourists never request groups. The cached groups only get their counts refreshed from
        // portfolioGroupsType, and the method returns without sending PORTFOLIO_CUSTOM_GROUPS.
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.portfolioGroupsType.isNotEmpty()) {
                PortfolioRepo.totalGroupList.forEach { portfolioGroup ->
                    PortfolioRepo.portfolioGroupsType.forEach {
                        if (portfolioGroup.id == it.key.groupId) {
                            portfolioGroup.count = it.value
                        }
                    }
                }
            }
            return
        }
        // Ids the server listed before, so that a group it lists now for the first time is the new one.
        val knownIds = PortfolioRepo.allGroupListFromNetwork.map { it.id }
        UniversalWatchlistModel.getWatchListGroupV2(
            true,
            true
        ).whenComplete { response, throwable ->
            var msg = ""
            if (response.isSuccess) {
                if (!CollectionUtil.isEmpty(response.items)) {
                    // The full server list, before filtering, is kept so that
                    // updatePortfolioGroups can later rebuild the group lists from it without a
                    // new request.
                    PortfolioRepo.allGroupListFromNetwork = response.items
                    if (PortfolioRepo.portfolioGroupsType.isNotEmpty()) {
                        PortfolioRepo.portfolioGroupsType.forEach {
                            response.items.forEach { groupItem ->
                                if (it.key.groupId == groupItem.id) {
                                    groupItem.count = it.value
                                }
                            }
                        }
                    }
                    // Drops system groups whose count is zero, but never the all group, so an
                    // empty all group stays listed. Custom groups are kept whatever their count.
                    PortfolioRepo.totalGroupList = response.items.filterNot {
                        it.groupType.isSystemGroup && it.count == 0 && !it.isGroupAll
                    }

                    // Groups that are neither custom nor CC get their display name from the group
                    // type matched by id; custom and CC groups keep the name from the response.
                    PortfolioRepo.totalGroupList.forEach {
                        if (!it.isCustomGroup && !it.isCCGroup) {
                            it.name = PortfolioGroupType.getGroupTypeFromGroupId(it.id).getName()
                        }
                    }

                    PortfolioRepo.customGroupList = PortfolioRepo.totalGroupList.filter { it.groupType == PortfolioGroupType.CUSTOM }
                    // Replaces the current group object with the fresh one that has the same id,
                    // so its name and count are current. If that id is no longer listed, the old
                    // object stays current.
                    response.items.firstOrNull { it.id == currentGroupInfo.id }?.let {
                        PortfolioRepo.currentGroupInfo = it
                    }

                    // Falls back to the all group when the current group is a system group with no
                    // stocks. needLoad is false, so no watch list request starts here.
                    if (currentWatchListGroupKeys.isEmpty() && currentGroupInfo.isSystemGroup) {
                        switchGroup(PortfolioGroup.getDefaultGroupItemALL(), false)
                    }
                    // After a group was created, the watch list shows the newest custom group.
                    if (switchToNew) {
                        // Example: known ids [0, A] and custom groups now [A, B] → switches to B
                        // and loads it. If several groups are new, the last one in server order
                        // wins. If none is new, nothing switches. On the first load knownIds is
                        // empty, so the last custom group counts as new.
                        PortfolioRepo.customGroupList.lastOrNull { it.id !in knownIds }?.let { switchGroup(it) }
                    }
                } else {
                    // A successful response with no items empties the group list, and that empty
                    // list is also saved to the preferences below.
                    PortfolioRepo.totalGroupList = emptyList()
                }

                // Groups are saved only after a successful response; a failure leaves both the
                // memory and the preferences as they were.
                QuotePrefs.setLastGroups(PortfolioRepo.totalGroupList)
            } else {
                msg = response.getErrorInfo(throwable).first
            }
            // Sent on both outcomes. On success the message is empty; on failure it holds the
            // first part of the error info.
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.PORTFOLIO_CUSTOM_GROUPS,
                    response.isSuccess, msg
                )
            )
        }
    }

    @JvmStatic
    fun updatePortfolioGroups() {
        if (PortfolioRepo.portfolioGroupsType.isNotEmpty() && PortfolioRepo.allGroupListFromNetwork.isNotEmpty()) {
            PortfolioRepo.portfolioGroupsType.forEach {
                PortfolioRepo.allGroupListFromNetwork.forEach { groupItem ->
                    if (it.key.groupId == groupItem.id) {
                        groupItem.count = it.value
                    }
                }
            }
        }

        PortfolioRepo.totalGroupList = PortfolioRepo.allGroupListFromNetwork.filterNot {
            it.groupType.isSystemGroup && it.count == 0
        }

        PortfolioRepo.customGroupList = PortfolioRepo.totalGroupList.filter { it.groupType == PortfolioGroupType.CUSTOM }
        PortfolioRepo.allGroupListFromNetwork.firstOrNull { it.id == currentGroupInfo.id }?.let {
            PortfolioRepo.currentGroupInfo = it
        }

        QuotePrefs.setLastGroups(PortfolioRepo.totalGroupList)
    }

    /**
     * Does nothing for tourists or for an empty list. On success the groups are reloaded so the
     * hidden state shows; on failure nothing is shown.
     */
    fun updatePortfolioGroupsHidden(list: List<PortfolioHiddenRequestData>) {
        if (AccountKernelModel.getInstance().isTouristMode || CollectionUtil.isEmpty(list)) {
            return
        }
        UniversalWatchlistModel.setWatchListGroupHidden(PortfolioItemParam(list))
            .whenComplete { response, throwable ->
                if (response.isSuccess) {
                    loadPortfolioGroups()
                }
            }
    }

    /**
     * Decides whether expired options, warrants and MLEG entries may be removed. The check uses
     * server time in the CN region through TimeUtil.
     */
    private fun isNeedAlertDeleteExpiredOptWi(): Boolean {
        return TimeUtil.isAfterNineTuesday(
            BaseQuoteTime.getServerTime(), Region.CN
        )
    }

    /**
     * Counts expired entries in the all group by kind, deletes them and shows one dialog with the
     * total. Expired futures are always deleted; options, warrants and MLEG entries only once the
     * time check passes. Example: 2 expired futures and 3 expired options before the check passes
     * → only the futures go, and the dialog says 2.
     */
    fun checkExpiredPortfolio(activity: Activity) {
        var expiredFutureNum = 0
        var expiredOptOrWiNum = 0
        val watchList = getWatchlistByGroupUnSort(PortfolioGroupType.ALL)
        if (!CollectionUtil.isEmpty(watchList)) {
            val currentTime = BaseQuoteTime.getServerTime()
            for (market in watchList) {
                if (market.isExpired(currentTime)) {
                    if (market.isFuture) {
                        expiredFutureNum++
                    } else if (market.isWI || market.isOption || market.isMLEG) {
                        expiredOptOrWiNum++
                    }
                }
            }
        }
        var deleteNum = 0
        if (expiredFutureNum > 0) {
            // The delete helper scans watchListMap again with a fresh server time, while the count
            // shown in the dialog comes from the scan above.
            doDeleteExpiredFuture()
            deleteNum += expiredFutureNum
        }

        if (isNeedAlertDeleteExpiredOptWi() && expiredOptOrWiNum > 0) {
            //CN 时区 9:00 后删除到期的 期权 窝轮
            doDeleteExpiredOptionWI()
            deleteNum += expiredOptOrWiNum
        }

        if (deleteNum > 0) {
            val content = ResourceUtil.getString(
                R.string.common_s_items_that_have_expired,
                deleteNum,
            )

            MessageDialogs.showMessage(
                activity, null, content,
                R.string.mobile_comm_common_got_it, null
            )
        }
    }

    /**
     * Every expired warrant, option and MLEG entry in watchListMap is deleted in one request.
     */
    private fun doDeleteExpiredOptionWI() {
        if (PortfolioRepo.watchListMap.size > 0) {
            val values = PortfolioRepo.watchListMap.values
            val currentTime = BaseQuoteTime.getServerTime()
            val keys = values.filter { (it.isWI || it.isOption || it.isMLEG) && it.isExpired(currentTime) }.map { it.key }
            deletePortfolios(keys.toList(), ALL_GROUP_ID)
        }
    }

    private fun doDeleteExpiredBond() {
        if (PortfolioRepo.watchListMap.size > 0) {
            val values = PortfolioRepo.watchListMap.values
            val currentTime = BaseQuoteTime.getServerTime()
            val keys = values.filter { it.isBond() && it.isExpired(currentTime) }.map { it.key }
            deletePortfolios(keys.toList(), ALL_GROUP_ID)
        }
    }

    /**
     * Collects the keys of expired futures and removes them from the all group in one request;
     * deletePortfolios returns early when none have expired.
     */
    private fun doDeleteExpiredFuture() {
        if (PortfolioRepo.watchListMap.size > 0) {
            val values = PortfolioRepo.watchListMap.values
            val currentTime = BaseQuoteTime.getServerTime()
            val keys = values.filter { it.isFuture && it.isExpired(currentTime) }.map { it.key }
            deletePortfolios(keys.toList(), ALL_GROUP_ID)
        }
    }

    /**
     * The list-data broadcast is sent at once, before the removal request completes. The removal
     * later sends its own toggle event with the result.
     */
    fun deletePortfolios(keys: List<String>, groupId: String) {
        if (CollectionUtil.isEmpty(keys)) {
            return
        }
        removePortfolio(keys, groupId)
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_LIST_DATA, true))
    }

    @JvmStatic
    fun removePortfolio(symbol: String, groupList: List<PortfolioGroup>) {
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.removePortfolioInPref(listOf(symbol))) {
                for (group in groupList) {
                    PortfolioRepo.toggleCachePortfolio(IBContract(symbol, ""), group.id)
                }
                val msg =
                    (ResourceUtil.getString(R.string.common_remove_from_watchlist)
                            + ResourceUtil.getString(R.string.common_success))
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.PORTFOLIO_SINGLE_TOGGLE,
                        true,  msg
                        ,
                    )
                )
            }
        } else {
            UniversalWatchlistModel.removeStockFromWatchList(
                PortfolioSymbolGroupList(
                    groupList.map { PortfolioSymbolGroup(symbol, it.id) })
            ).whenComplete { response, throwable ->
                val msg = Responses.getString(R.string.common_remove_from_watchlist)

                // On success, the quote subscription is dropped only when the all group is among
                // the groups. The broadcast text is the remove prefix followed by either the
                // success word or the error, with a generic failure text when the error info is
                // empty.
                val errorMsg = if (response.isSuccess) {
                    groupList.forEach {
                        if (isGroupAll(it.id)) {
                            QuoteConnectModel.unsubQuote(symbol)
                        }
                        PortfolioRepo.toggleCachePortfolio(IBContract(symbol, ""), it.id)
                    }
                    Responses.getString(R.string.common_success)
                } else {
                    var message = response.getErrorInfo(throwable).first
                    if (TextUtils.isEmpty(message)) message = Responses.getString(
                        R.string.common_failure_1
                    )
                    message
                }

                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.PORTFOLIO_SINGLE_TOGGLE,
                        response.isSuccess,   msg + errorMsg
                        ,
                    )
                )
            }
        }
    }

    @JvmStatic
    fun getColumnSize(): Int {
        val width = DensityUtil.px2dp(
            DensityUtil.getScreenWidth().toFloat()
        ) - 20
        return if (width > 400) {
            (width / 88 - 1).toInt()
        } else {
            3
        }
    }

    @JvmStatic
    fun removePortfolio(symbols: List<String>, groupId: String) {
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.removePortfolioInPref(symbols)) {
                for (symbol in symbols) {
                    PortfolioRepo.toggleCachePortfolio(IBContract(symbol, ""), groupId)
                }
                val msg =
                    (ResourceUtil.getString(R.string.common_remove_from_watchlist)
                            + ResourceUtil.getString(R.string.common_success))
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.PORTFOLIO_SINGLE_TOGGLE,
                        true,   msg,
                    )
                )
            }
        } else {
            UniversalWatchlistModel.removeStockFromWatchList(PortfolioSymbolGroupList(symbols.map {
                PortfolioSymbolGroup(
                    it, groupId
                )
            }))
                .whenComplete { response, throwable ->
                    val msg = Responses.getString(R.string.common_remove_from_watchlist)

                    val errorMsg = if (response.isSuccess) {
                        if (isGroupAll(groupId)) {
                            KernelService.getQuoteService().unsubQuoteSimple(symbols)
                        }
                        symbols.forEach {
                            PortfolioRepo.toggleCachePortfolio(IBContract(it, ""), groupId)
                        }
                        Responses.getString(R.string.common_success)
                    } else {
                        var message = response.getErrorInfo(throwable).first
                        if (TextUtils.isEmpty(
                                message
                            )
                        ) message =
                            Responses.getString(R.string.common_failure_1)
                        message
                    }

                    BroadcastUtil.sendBroadcast(
                        IntentUtil.makeIntent(
                            Event.PORTFOLIO_SINGLE_TOGGLE,
                            response.isSuccess,  msg + errorMsg
                            ,
                        )
                    )
                }
        }
    }

    @JvmStatic
    fun loadWatchListGroupStocks() {
        UniversalWatchlistModel.getWatchListGroupStocks(
            true,
            true
        ).whenComplete { response, throwable ->
            if (response.isSuccess) {
                PortfolioRepo.allGroupStocks = response.items ?: emptyList()
            }
        }
    }

    /**
     * Sends the index quotes as a JSON extra to broadcast listeners. An empty list sends nothing.
     */
    private fun notifyUpdateIndexList(indexList: List<StockMarketIndex>) {
        if (indexList.isNotEmpty()) {
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.PORTFOLIO_LIST_INDEX,
                    true, GsonHelper.toJson(indexList)
                )
            )
        }
    }

    /**
     * Keeps only stocks in the current group, then asks for label info once per symbol, keeping
     * the first stock of each symbol for its sec type. Example: an AAPL stock followed by an AAPL
     * option → one entry, the stock. Success is judged by a null throwable, not by the response's
     * own success flag.
     */
    fun loadWatchlistLabelInfo(list: List<StockMarket>?) {
        if (CollectionUtil.isEmpty(list)) return
        val filterList = list?.filter(
            isInCurrentGroup()
        )

        if (CollectionUtil.isEmpty(filterList)) return

        val distinctBy = (filterList as List<StockMarket>).distinctBy {
            it.symbol
        }

        ApiHubModel.getWatchlistLabelInfo(
            PortfolioItemParam(
                distinctBy.map {
                    PortfolioSymbolSecTypeParam(
                        it.symbol,
                        it.secTypeString
                    )
                }
            )
        ).whenComplete { response, throwable ->
            var success = false
            var msg = ""
            if (throwable == null) {
                success = true
                PortfolioRepo.updateLabels(response.data.items)
                if (moduleRules.isNullOrEmpty()){
                    // Only the first module rule list in the response is used, and only while
                    // moduleRules is still null or empty.
                    moduleRules = (response.data.moduleRuleList[0] as ModuleRuleListItem).moduleRules
                }
            } else {
                msg = response.errorMessage
            }
            isSuccessNotRepeat(msg, success)
        }
    }

    /**
     * Rebuilds the position cache and uses its result as the request list. Automatic refreshes may
     * drop CN stocks first through filterOnHkRegion. An empty list returns before any request.
     */
    fun loadPositionBriefs(
        manualRefresh: Boolean,
        loadOptionInPosition: Boolean,
        loadFutureInPosition: Boolean
    ) {
        val list = filterOnHkRegion(PortfolioRepo.updatePositionCache(), manualRefresh)
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        // A single option-or-future flag goes to the request; the two booleans are not sent
        // separately.
        val futureOrOption = loadOptionInPosition || loadFutureInPosition
        // Sorts the filtered copy, so only the key order of the request follows POSITION_GROUP.
        // The cache itself is not reordered here.
        StockMarket.IndexComparator.POSITION_GROUP.sort(list)
        UniversalQuoteModel.getStockBriefData(
            false,
            false,
            false,
            futureOrOption,
            true,
            StockBriefResponse.Request.generateRequest(list.map { it.key })
        ).whenComplete { response, throwable ->
            val success = response.isSuccess
            var msg = ""
            if (success) {
                try {
                    val stockMarkets = StockBriefResponse.getItemBeans(response)
                    notifyUpdateIndexList(response.indices)
                    PortfolioRepo.updatePortfolioQuote(stockMarkets, 8, PortfolioGroupType.POSITION)
                } catch (ex: Exception) {
                    L.exception(ex)
                    msg = IntentUtil.getErrorMsg()
                }
            } else {
                msg = response.getErrorInfo(throwable).first
            }
            isSuccessNotRepeat(msg, success)
        }
    }

    fun isInCurrentGroup(): (StockMarket) -> Boolean =
        PortfolioRepo.isInGroup()

    /**
     * Entry point for refreshing the current group's quotes. Tourists load from preferences.
     * Accounts first ensure the all group has data, then reload either only the given stocks
     * (automatic refresh with a list) or the whole current group.
     */
    @JvmStatic
    /**
     * 加载自选详细信息
     * isLoadOptions 是否加载期权详情
     */
    @JvmOverloads
    fun loadWatchList(
        manualRefresh: Boolean = true,
        isLoadOptions: Boolean = true,
        isLoadFutures: Boolean = true,
        isLoadDigiccy: Boolean = true,
        list: List<StockMarket>? = null
    ) {
        val safeList = list ?: emptyList()
        // Automatic refreshes are skipped while isDuringMarketWithOutLevel(HK) holds, the account
        // is at HK level 0 and the current group holds any non-crypto HK stock. A manual refresh
        // always passes this check.
        if (BaseQuoteTime.isDuringMarketWithOutLevel(Region.HK) && !manualRefresh && AccountKernelModel.isHkQuoteLv0() &&
            getCurrentGroupWatchNumByRegion(Region.HK) > 0
        ) {
            return
        }
        val filteredList = filterOnHkRegion(safeList, manualRefresh)
        if (AccountKernelModel.getInstance().isTouristMode) {
            // Tourists never reach the network watch list calls below; manualRefresh is passed on
            // as loadAll.
            loadTouristPrefWatchListBriefs(manualRefresh)
            return
        }
        // When nothing is cached for the all group, a full all-group load starts. It runs
        // alongside the load below, not before it, because neither request waits for the other.
        if (PortfolioRepo.watchListMap.isEmpty()) {
            loadWatchlistFromNetwork(
                manualRefresh,
                isLoadOptions,
                isLoadFutures,
                isLoadDigiccy,
                PortfolioGroupType.ALL
            )
        }
        // An automatic refresh with a non-empty filtered list reloads only those keys. Otherwise
        // the whole custom group is reloaded by its id, and that reload is skipped when the id is
        // empty.
        if (PortfolioGroupType.CUSTOM == currentGroupType) {
            if (!CollectionUtil.isEmpty(filteredList) && !manualRefresh) {
                loadCustomWatchListByKeys(
                    filteredList,
                    isLoadOptions,
                    isLoadFutures,
                    isLoadDigiccy
                )
            } else {
                val groupItem =
                    currentGroupInfo
                if (!TextUtils.isEmpty(groupItem.id)) {
                    loadCustomWatchList(
                        groupItem.id, manualRefresh,
                        isLoadOptions, isLoadFutures, isLoadDigiccy
                    )
                }
            }
        } else {
            // Tests the caller's list but passes the region-filtered one. If filtering leaves
            // nothing, loadWatchlistByKeysFromNetwork returns at once and no request is made.
            if (!list.isNullOrEmpty() && !manualRefresh) {
                loadWatchlistByKeysFromNetwork(
                    filteredList,
                    isLoadOptions,
                    isLoadFutures,
                    isLoadDigiccy,
                    true
                )
            } else {
                loadWatchlistFromNetwork(
                    manualRefresh,
                    isLoadOptions,
                    isLoadFutures,
                    isLoadDigiccy,
                    currentGroupType
                )
            }
        }
    }

    /**
     * Only automatic refreshes with AccountKernelModel.isAQuoteLv0() drop stocks whose isCn is
     * true; every other call returns a copy. The result is always a new mutable list, empty for
     * null input, so callers may sort or change it.
     */
    private fun filterOnHkRegion(list: List<StockMarket>?, manualRefresh: Boolean): MutableList<StockMarket> {
        return if (!manualRefresh && AccountKernelModel.isAQuoteLv0()) {
            list?.filterNot { stock -> stock.isCn }?.toMutableList() ?: ArrayList()
        } else {
            ArrayList(list ?: ArrayList())
        }
    }

    /**
     * Reads the tourist keys stored in preferences for the current group and requests their
     * briefs. It returns null, without a request, when no keys are stored.
     */
    private fun loadTouristPrefWatchListBriefs(
        loadAll: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse>? {
        val keys = PortfolioRepo.getTouristWatchListKeysInPref(
            loadAll, currentGroupType
        )

        if (CollectionUtil.isEmpty(keys)) {
            return null
        }

        return UniversalQuoteModel.getStockBriefData(
            false,
            false,
            false,
            false,
            true,
            StockBriefResponse.Request.generateRequest(keys)
        ).whenComplete { response, throwable ->
            var status = false
            var errorMsg = ""

            if (response.isSuccess) {
                try {
                    val items = StockBriefResponse.getItemBeans(response)
                    notifyUpdateIndexList(response.indices)

                    for (stockMarket in items) {
                        WearConnectionModel.sendMessage(GsonHelper.toJson(items) ?: "")
                        PortfolioRepo.updateTouristSingleQuote(
                            stockMarket
                        )
                        // Option keys are parsed after the stock has been written to the repo, on
                        // the same object.
                        if (stockMarket.isOption) {
                            stockMarket.parseOptionKey()
                        }
                    }
                    // Crypto quotes are not requested for tourists (first argument false); futures
                    // are.
                    loadOtherTypeQuotes(false, items, true, currentGroupType)
                    status = true
                } catch (e: Exception) {
                    L.exception(e)
                    errorMsg = IntentUtil.getErrorMsg()
                }
            } else {
                errorMsg = response.getErrorInfo(throwable).first
            }
            isSuccessNotRepeat(errorMsg, status)
        }

    }

    /**
     * Null or empty input falls back to every future in the FUT group, and an empty result returns
     * early. The request is made only when PortfolioRepo reports that contracts are still needed.
     * Each returned contract becomes a StockMarket written with flag 1 into the given group.
     */
    private fun loadFutureContract(
        futures: List<StockMarket>?,
        group: PortfolioGroupType
    ) {
        val list: List<StockMarket>? = if (CollectionUtil.isEmpty(futures)) {
            getWatchlistByGroupUnSort(PortfolioGroupType.FUT)
        } else {
            futures
        }
        if (CollectionUtil.isEmpty(list)) {
            return
        }

        if (PortfolioRepo.isNeedLoadFutureContract(list)) {
            FutureModelRetrofit.getFutureContracts(ContractCodesParam(list!!.map { it.key }))
                .whenComplete { response, throwable ->
                    var success = response.isFutureSuccess
                    var msg = ""
                    if (success) {
                        try {
                            if (!CollectionUtil.isEmpty(response.data)) {
                                PortfolioRepo.updatePortfolioQuote(response.data!!.map {
                                    StockMarket(
                                        IBContract(
                                            it.toContract()
                                        )
                                    )
                                }, 1, group)
                                success = true
                            }
                        } catch (ex: Exception) {
                            msg = ResourceUtil.getString(R.string.common_failed_to_get_futures_quote)
                        }
                    } else {
                        // The future response type has its own success and error helpers, imported
                        // under the isFutureSuccess and getFutureErrorInfo aliases.
                        msg = response.getFutureErrorInfo(throwable).first ?: ""
                    }
                    isSuccessNotRepeat(msg, success)
                }
        }
    }

    /**
     * With no stocks given, it uses the repo's keys for the current group unchanged. Given stocks
     * pass through filterOnHkRegion as an automatic refresh, so CN stocks may be dropped. Results
     * are written with flag 13 into the current group.
     */
    fun loadStockAdvancedDataDetail(current: List<StockMarket>?) {
        val keys: List<String> = if (CollectionUtil.isEmpty(current)) {
            PortfolioRepo.watchListKeysCurrentGroup
        } else {
            filterOnHkRegion(current, false).map { stock -> stock.key }
        }
        // The delay flag is set only while a custom group is selected.
        val isDelay = PortfolioGroupType.CUSTOM == currentGroupType
        UniversalQuoteModel.getStockDetailData(
            false,
            isDelay,
            false,
            true,
            true,
            true,
            true,
            StockBriefResponse.Request.generateRequest(keys)
        ).whenComplete { response, throwable ->
            var status = response.isSuccess
            var errorMsg = ""

            if (status) {
                try {
                    val items = StockBriefResponse.getItemBeans(response)
                    PortfolioRepo.updatePortfolioQuote(
                        items,
                        13,
                        currentGroupType
                    )
                    status = true
                } catch (e: Exception) {
                    L.exception(e)
                    errorMsg = ResourceUtil.getString(R.string.empty)
                }
            } else {
                errorMsg = response.getErrorInfo(throwable).first
            }

            isSuccessNotRepeat(errorMsg, status)
        }
    }

    /**
     * Requests briefs for the given keys and always writes the results into the ALL group with
     * flag 8, whatever group the keys came from. onlyNeedShortField goes to the request as its
     * first flag. It returns null, without a request, for an empty list.
     */
    private fun loadWatchlistByKeysFromNetwork(
        list: List<StockMarket>?, isLoadOptions: Boolean,
        isLoadFutures: Boolean, isLoadDigiccy: Boolean,
        onlyNeedShortField: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse>? {
        if (CollectionUtil.isEmpty(list)) {
            return null
        }
        val keys = list!!.map { it.key }
        val request = StockBriefResponse.Request.generateRequest(keys)
        return UniversalQuoteModel.getStockBriefData(
            onlyNeedShortField, false, false, true, true, request
        ).whenComplete { response: StockBriefResponse, throwable ->
            var status = response.isSuccess
            var errorMsg = ""
            if (status) {
                try {
                    val stockMarkets = StockBriefResponse.getItemBeans(response)
                    PortfolioRepo.updatePortfolioQuote(stockMarkets, 8, PortfolioGroupType.ALL)
                    status = true
                    loadOtherTypeQuotes(isLoadDigiccy, stockMarkets, isLoadFutures, PortfolioGroupType.ALL)
                } catch (ex: Exception) {
                    L.exception(ex)
                    errorMsg = ResourceUtil.getString(
                        R.string.empty,
                    )
                }
            } else {
                errorMsg = response.getErrorInfo(throwable).first
            }
            isSuccessNotRepeat(errorMsg, status)
        }
    }


    /**
     * Loads one group's list through the watch-list endpoint. loadAll is forced true when the
     * group is ALL. Example: loadAll true with ALL shown → the cache is saved and the update flag
     * is 8 or 2 = 10; otherwise it stays 8. Local entries missing from the response are removed
     * only when the caller passed loadAll and the group is ALL.
     */
    @JvmStatic
    fun loadWatchlistFromNetwork(
        loadAll: Boolean, isLoadOptions: Boolean,
        isLoadFutures: Boolean, isLoadDigiccy: Boolean, loadGroup: PortfolioGroupType
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse> {
        val isLoadAll = loadGroup == PortfolioGroupType.ALL
        val finalLoadAll = loadAll || isLoadAll
        val isLoadFutureOrOption = isLoadOptions || isLoadFutures

        // A tracking broadcast goes out before each request, whatever its result.
        LocalBroadcastManager.getInstance(Contexts.getContext())
            .sendBroadcast(Intent(LocalBroadcastMonitorTrackEvent.TRACK_PORTFOLIO_LIST_DATA))
        return UniversalWatchlistModel.getWatchListStock(
            null,
            loadGroup.type,
            finalLoadAll,
            false,
            isLoadFutureOrOption,
            true,
            true,
            true,
            true,
            true
        ).whenComplete { response: StockBriefResponse, throwable ->
            var status = response.isSuccess
            var errorMsg = ""
            if (status) {
                try {
                    val items = StockBriefResponse.getItemBeans(response)
                    notifyUpdateIndexList(response.indices)
                    var updateFlag = 8
                    // Checks the group selected when the response arrives, not loadGroup, so the
                    // cache is saved only if ALL is still on screen.
                    if (loadAll && currentGroupType == PortfolioGroupType.ALL) {
                        PortfolioRepo.saveWatchListCache(items)
                        updateFlag = updateFlag or 2
                    }
                    val hashList = PortfolioRepo.updatePortfolioQuote(items, updateFlag, loadGroup)
                    if (loadAll && isLoadAll) {
                        PortfolioRepo.removeLocalRedundant(hashList, PortfolioGroupType.ALL)
                    }
                    WearConnectionModel.sendMessage(items.toString())
                    status = true
                    loadOtherTypeQuotes(isLoadDigiccy, items, isLoadFutures, loadGroup)

                    // The first 20 items are requested again through the by-keys path with the
                    // full field set (short-field flag false); that path writes them into the ALL
                    // group.
                    loadWatchlistByKeysFromNetwork(items.take(20), true, true, true, false)
                } catch (ex: Exception) {
                    L.exception(ex)
                    errorMsg = ResourceUtil.getString(
                        R.string.empty,
                    )
                }
            } else {
                errorMsg = response.getErrorInfo(throwable).first
            }
            isSuccessNotRepeat(errorMsg, status)
            // Sent on both outcomes, with an empty message on success.
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(Event.PORTFOLIO_LIST_DATA, status, errorMsg)
            )
            // The recommended list for new users is turned off once the repo holds stocks, or
            // whenever newUserRecommendWatchList() returns false.
            if (!PortfolioRepo.isEmpty() || !QuotePrefs.newUserRecommendWatchList()) {
                QuotePrefs.ignoreRecommendWatchList()
            }

            // Every load, successful or not, ends by asking listeners to request the portfolio
            // groups.
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(Event.REQUEST_PORTFOLIO_GROUPS)
            )
        }
    }

    /**
     * Keys here are crypto symbols. A response with no results leaves isSuccess false, and the
     * data event is broadcast in every case. Results are written with flag 0 into the given group.
     */
    private fun loadDigiccyBriefsByKeys(keys: List<String>, group: PortfolioGroupType
    ) {
        if (CollectionUtil.isEmpty(keys)) {
            return
        }
        CryptoModelRetrofit.getCryptoBrief(PortfolioSymbolsParam(keys))
            .whenComplete { baseBeanResponse, throwable ->
                var msg = ""
                var isSuccess = false
                if (baseBeanResponse.isSuccess) {
                    try {
                        val results: List<StockMarket> =
                            baseBeanResponse.cryptoBeans
                        if (!CollectionUtil.isEmpty(results)) {
                            isSuccess = true
                            PortfolioRepo.updatePortfolioQuote(
                                results, 0, group
                            )

                        }

                    } catch (ex: Exception) {
                        L.exception(ex)
                        msg = ResourceUtil.getString(R.string.common_failed_to_get_options_quote)
                    }
                } else {
                    msg = baseBeanResponse.getErrorInfo(throwable).first
                }

                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.PORTFOLIO_DIGICCY_BRIEFS_DATA,
                        isSuccess, msg,
                    )
                )
            }
    }

    /**
     * Requests briefs for the given stocks and writes them with flag 1 into the group selected
     * when the response arrives. The follow-up crypto and future loads use the input list rather
     * than the response items. Returns null for an empty list.
     */
    private fun loadCustomWatchListByKeys(
        list: List<StockMarket>?, isLoadOptions: Boolean,
        isLoadFutures: Boolean, isLoadDigiccy: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse>? {
        if (CollectionUtil.isEmpty(list)) {
            return null
        }
        val keys = list!!.map { it.key }

        return UniversalQuoteModel.getStockBriefData(
            true,
            AccountKernelModel.isHkQuoteLv0(),
            false,
            isLoadOptions || isLoadFutures,
            true,
            StockBriefResponse.Request.generateRequest(keys)
        ).whenComplete { response, throwable ->
            var isSuccess = false
            var errorMsg = ""
            if (response.isSuccess) {
                try {
                    val stockMarkets = StockBriefResponse.getItemBeans(response)
                    notifyUpdateIndexList(response.indices)
                    PortfolioRepo.updatePortfolioQuote(
                        stockMarkets,
                        1,
                        currentGroupType
                    )
                    isSuccess = true
                    loadOtherTypeQuotes(isLoadDigiccy, list, isLoadFutures, currentGroupType)

                } catch (ex: Exception) {
                    L.exception(ex)
                    errorMsg = ResourceUtil.getString(
                        R.string.empty,
                    )
                }
            } else {
                errorMsg = response.getErrorInfo(throwable).first
            }
            isSuccessNotRepeat(errorMsg, isSuccess)
        }
    }

    /**
     * Shortcut that always loads as a CUSTOM group.
     */
    @JvmStatic
    fun loadCustomWatchList(
        groupId: String?, manualRefresh: Boolean,
        isLoadOptions: Boolean, isLoadFutures: Boolean, isLoadDigiccy: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse> {
        return loadCustomWatchList(groupId, PortfolioGroupType.CUSTOM, manualRefresh, isLoadOptions, isLoadFutures, isLoadDigiccy)
    }

    @JvmStatic
    fun loadCustomWatchList(
        groupId: String?, group: PortfolioGroupType, manualRefresh: Boolean,
        isLoadOptions: Boolean, isLoadFutures: Boolean, isLoadDigiccy: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse> {
        return loadWatchListByGroup(
            groupId, group, manualRefresh, isLoadOptions, isLoadFutures
        ).whenComplete { response: StockBriefResponse, throwable ->
            var isSuccess = false
            var errorMsg = ""
            try {
                if (response.isSuccess) {
                    val items = StockBriefResponse.getItemBeans(response)
                    notifyUpdateIndexList(response.indices)
                    val updatePortfolioQuote = PortfolioRepo.updatePortfolioQuote(
                        items, 10, group)
                    PortfolioRepo.removeLocalRedundant(updatePortfolioQuote, group)
                    loadOtherTypeQuotes(isLoadDigiccy, items, isLoadFutures, group)
                    onQuoteUpdateListener?.updateCurrentGroup()
                    isSuccess = true
                } else {
                    errorMsg = response.getErrorInfo(throwable).first
                }
            } catch (ex: Exception) {
            }
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.PORTFOLIO_CUSTOM_WATCH_LIST,
                    isSuccess, errorMsg,
                )
            )


        }
    }

    /**
     * System groups are requested by their own type. Any other group, such as a custom one, is
     * requested with the ALL type together with its id. A null group means the group currently
     * selected.
     */
    @JvmStatic
    fun loadWatchListByGroup(
        groupId: String?, group: PortfolioGroupType?, manualRefresh: Boolean,
        isLoadOptions: Boolean, isLoadFutures: Boolean
    ): java8.util.concurrent.CompletableFuture<StockBriefResponse> {
        val loadGroup = group ?: currentGroupType
        val groupItemType: String = PortfolioGroupType.ALL.type
        return UniversalWatchlistModel.getWatchListStock(
            groupId,
            if (loadGroup.isSystemGroup) loadGroup.type else groupItemType,
            manualRefresh,
            AccountKernelModel.isHkQuoteLv0(),
            isLoadOptions || isLoadFutures,
            true,
            true,
            true,
            true,
            true
        )
    }

    /**
     * Crypto quotes are requested by symbol and futures through their contracts. list must be
     * non-null whenever either flag is true. With both flags false, nothing is requested.
     */
    private fun loadOtherTypeQuotes(isLoadDigiccy: Boolean, list: List<StockMarket>?, isLoadFutures: Boolean, group: PortfolioGroupType) {
        if (isLoadDigiccy) {
            val digiccyKeys = list!!.filter { it.isDigiccy }.map { it.symbol }
            loadDigiccyBriefsByKeys(digiccyKeys, group)
        }

        if (isLoadFutures) {
            loadFutureContract(list!!.filter { it.isFuture }, group)
        }
    }

    /**
     * The local cache is cleared before the request, and an empty id returns without clearing.
     * Tourists only save a null list. For accounts, success or ret 10002 unsubscribes the keys in
     * watchListMap at completion time.
     */
    private fun clearWatchList(groupId: String?) {
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        PortfolioRepo.clearWatchList()
        if (AccountKernelModel.getInstance().isTouristMode) {
            PortfolioRepo.saveTouristWatchList(null)
        } else {
            UniversalWatchlistModel.clearWatchList(
                PortfolioGroupList(
                    listOf(PortfolioGroupParam(groupId!!))
                )
            ).whenComplete { response, throwable ->
                if (response.isSuccess() || response?.ret == 10002) {
                    KernelService.getQuoteService()
                        .unsubQuoteSimple(java.util.TreeSet(
                            PortfolioRepo.watchListMap.keys
                        )
                        )
                }
            }
        }
    }

    @JvmStatic
    fun editWatchList(list: List<StockMarket>?, groupId: String) {
        if (ALL_GROUP_ID == groupId) {
            CompletableFuture.runAsync {
                QuotePrefs.setWatchListCache(
                    ALL_GROUP_ID, list
                )
            }
        }

        if (list.isNullOrEmpty()) {
            clearWatchList(groupId)
            return
        }

        val isTouristAccount = AccountKernelModel.getInstance().isTouristMode

        val newList = list.map { stock -> stock.key }.toSet()

        if (isTouristAccount && isGroupAll(groupId)) {
            PortfolioRepo.saveTouristWatchList(
                list.map { it.key }
            )
        }

        // Stocks missing from the new list are removed from the local all group; the keys returned
        // are unsubscribed after the server confirms.
        val unSubSymbols = if (isGroupAll(groupId)) {
            PortfolioRepo.removeLocalRedundant(newList, PortfolioGroupType.ALL)
        } else {
            HashSet()
        }

        var i = 0
        val length = list.size

        // Each cached stock's index becomes its position in the list. Example: [B, A, C] gives B =
        // 0, A = 1, C = 2.
        if (isGroupAll(groupId)) {
            while (i < length) {
                val key = list[i].key
                val portfolioItem = PortfolioRepo.watchListMap[key]
                if (null != portfolioItem) {
                    portfolioItem.index = i
                }
                ++i
            }
        } else {
            // Custom indices are rewritten only when the list size equals the current custom map's
            // size. A list with added or removed entries leaves the local order as it was but is
            // still sent to the server.
            if (list.size == PortfolioRepo.getCurrentCustomMap().size) {
                while (i < length) {
                    val item2 = PortfolioRepo.getCurrentCustomMap()[list[i].key]
                    if (null != item2) {
                        item2.index = i
                    }
                    ++i
                }
            }
        }

        onQuoteUpdateListener?.updateCurrentGroup()
        // Tourists stop after the local update; nothing is sent to the server.
        if (isTouristAccount) {
            return
        }

        UniversalWatchlistModel.updateWatchList(
            PortfolioSymbolGroupList(list.map {
                PortfolioSymbolGroup(
                    it.key, groupId
                )
            }),
            true, true
        )
            .whenComplete { response, throwable ->
                if (response.isSuccess() || response?.ret == 10002) {
                    // Unsubscription happens only for the all group, and only on success or ret
                    // 10002.
                    if (isGroupAll(groupId)) {
                        KernelService.getQuoteService().unsubQuoteSimple(unSubSymbols)
                    }
                }
            }
    }

    @JvmStatic
    fun editSystemGroup(list: List<StockMarket>, group: PortfolioGroupType) {
        PortfolioGroupMgrModel.editSystemGroup(list, group)
    }

    @JvmStatic
    fun renameCustomPortfolioGroups(groupList: List<PortfolioGroup>) {
        PortfolioGroupMgrModel.renameCustomPortfolioGroups(groupList)
    }

    @JvmStatic
    fun togglePortfolio(contract: IBContract, delayed: Boolean) = togglePortfolio(contract, ALL_GROUP_ID, delayed)

    @JvmStatic
    @JvmOverloads
    fun togglePortfolio(contract: IBContract, groupId: String = ALL_GROUP_ID, delayed: Boolean = false) {
        if(SDKInterceptors.watchListService != null){
            SDKInterceptors.watchListService?.requestAddWatchlist(contract.key, contract.region.toString(), contract.secTypeString)
            return
        }
        val key = contract.key
        val sid = contract.getTag(R.id.tag_key_portolio_log_sid) as? String
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.togglePortfolioInPref(key)) {
                PortfolioRepo.toggleCachePortfolio(contract, groupId)
                // Membership after the toggle decides the message. If the key is no longer in the
                // preferences, it was removed, and its alerts are deleted too.
                val msg: String = if (PortfolioRepo.isPortfolioInPref(key)) {
                    ResourceUtil.getString(R.string.common_added_to_watchlist_succeeded)
                } else {
                    val msgDel = ResourceUtil.getString(R.string.common_removed_from_watchlist_successfully)
                    AlertModel.deleteAlertsFromQuote(
                        arrayListOf<IBContract>(contract)
                    )
                    msgDel
                }
                sendEvent(delayed, true, msg, key)

            } else {
                val msg: String = ResourceUtil.getString(R.string.common_exceed_the_limit_number_of)
                sendEvent(delayed, false, msg, key)
            }
        } else {
            // For the all group, membership is checked in the all map; for any other id,
            // isInCustomGroupPortfolio decides.
            val isDel = if (isGroupAll(groupId)) PortfolioRepo.isInPortfolio(key) else PortfolioRepo.isInCustomGroupPortfolio(key)
            // The log sid from the contract's tag is sent only when adding.
            val portfolioSymbolGroupList = PortfolioSymbolGroupList(listOf(PortfolioSymbolGroup(key, groupId, if(!isDel) sid else null)))

            val future = if (isDel) {
                UniversalWatchlistModel.removeStockFromWatchList(portfolioSymbolGroupList)
            } else {
                UniversalWatchlistModel.addStockToWatchList(portfolioSymbolGroupList)
            }
            future.whenComplete { response, throwable ->
                var success = false
                var msg: String
                if (response.isSuccess) {
                    success = true
                    PortfolioRepo.toggleCachePortfolio(contract, groupId)
                    if (isDel) {
                        msg = Responses.getString(R.string.common_removed_from_watchlist_successfully)
                        KernelService.getQuoteService()
                            .unsubQuoteSimple(java.util.Collections.singleton(key))
                        AlertModel.deleteAlertsFromQuote(arrayListOf<IBContract>(contract))
                        // After a removal the per-group stock lists are reloaded, so
                        // isInGroupPortfolio reflects the change.
                        loadWatchListGroupStocks()
                    } else {
                        // After an add, an automatic refresh of just this contract runs.
                        // Other-type quotes for the whole current group, label info for the
                        // contract, and a media follow request are then started.
                        loadWatchList(false, list = listOf(StockMarket(contract)))
                        msg = Responses.getString(R.string.common_added_to_watchlist_succeeded)
                        KernelService.getQuoteService()
                            .subQuoteSimple(java.util.Collections.singleton(key))
                        loadOtherTypeQuotes(true, getWatchlistByGroup(), true, currentGroupType)
                        loadWatchlistLabelInfo(listOf(StockMarket(contract)))
                        KernelService.getCommunityService().autoFollowMedia(key)
                    }
                } else {
                    msg = response.getErrorInfo(throwable).first
                    if (TextUtils.isEmpty(
                            msg
                        )
                    ) msg = ResourceUtil.getString(R.string.common_watchlist_operation_failed)
                }
                // Both outcomes show a toast in addition to the toggle event.
                Toasts.show(msg)
                sendEvent(delayed, success, msg, key)
            }
        }
    }

    /**
     * A delayed event is sent after 300 ms and carries no key extra; an immediate event includes
     * the key.
     */
    private fun sendEvent(delayed: Boolean, success: Boolean, msg: String, key: String) {
        if (delayed) {
            BroadcastUtil.delayBroadcast(KernelService.getAndroidService().appHandler, IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, success, msg), 300)
        } else {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, success, msg, key))
        }
    }

    /**
     * Returns a new list of keys, empty for null or empty input.
     */
    private fun extractKeys(stockMarkets: List<StockMarket>?): List<String> {
        val keys = ArrayList<String>()
        if (!CollectionUtil.isEmpty(stockMarkets)) {
            keys.addAll(stockMarkets!!.map { it.key })
        }

        return keys
    }

    /**
     * Adds every stock to every group. Empty stocks or groups do nothing. Tourists update the
     * preferences, reverse the caller's list in place, and add each stock to the cache per group.
     * Accounts send one entry per pair; for example, 2 stocks × 3 groups → 6 entries.
     */
    @JvmStatic
    fun addPortfolioToGroups(stockMarkets: List<StockMarket>, groups: List<PortfolioGroup>) {
        if (CollectionUtil.isEmpty(stockMarkets) || CollectionUtil.isEmpty(groups)) {
            return
        }
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.addPortfolioInPref(extractKeys(stockMarkets))) {
                Collections.reverse(stockMarkets)

                for (item in groups) {
                    for (stockMarket in stockMarkets) {
                        PortfolioRepo.toggleCachePortfolio(stockMarket, item.id)
                    }
                }

                val msg = ResourceUtil.getString(R.string.common_added_to_watchlist_succeeded)
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, true, msg)
                )
            } else {
                val msg = ResourceUtil.getString(R.string.common_exceed_the_limit_number_of)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, false, msg))
            }

        } else {
            val param = groups.flatMap { group -> stockMarkets.map { PortfolioSymbolGroup(it.key, group.id, it.getTag(R.id.tag_key_portolio_log_sid) as? String) } }
            UniversalWatchlistModel.addStockToWatchList(PortfolioSymbolGroupList(param)).whenComplete { response, throwable ->
                var msg: String
                if (response.isSuccess) {
                    groups.forEach { group ->
                        stockMarkets.forEach {
                            addCachePortfolio(it, group.id)
                        }
                    }

                    msg = ResourceUtil.getString(R.string.common_added_to_watchlist_succeeded)
                } else {
                    msg = response.getErrorInfo(throwable).first
                    if (TextUtils.isEmpty(msg)) {
                        msg = Responses.getString(R.string.common_watchlist_operation_failed)
                    }

                }
                val intent = IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, response.isSuccess, msg
                )
                // When exactly one stock is added, its symbol is attached to the event as an extra
                // string.
                if (stockMarkets.size == 1) {
                    IntentUtil.addExtraString(intent, stockMarkets[0].symbol)
                }
                BroadcastUtil.sendBroadcast(
                    intent
                )
            }
        }
    }

    /**
     * The returned future completes with the map when the response parses, and exceptionally on a
     * failed request or a parse exception. It is left pending on null or empty keys, so callers
     * should not wait on it without a timeout.
     */
    @JvmStatic
    fun loadQuickSwitchListByKeys(keys: List<String>?): java8.util.concurrent.CompletableFuture<HashMap<String, StockMarket>> {
        val completableFuture = java8.util.concurrent.CompletableFuture<HashMap<String, StockMarket>>()
        if (CollectionUtil.isEmpty(keys)) {
            return completableFuture
        }

        val resultMap = HashMap<String, StockMarket>()
        UniversalQuoteModel.getStockBriefAll(
            QuoteItems(keys!!.map { QuoteSymbol(it) }),
            lite = false,
            withIndices = false,
            refreshOptFut = null
        ).whenComplete { r, e ->
            val success = null == e && null != r
            // The body is turned back into a string so the same parser as loadStockBriefByKeys can
            // read it; a null result gives the string of null and fails parsing.
            val response = Responses.parse(success, e, r?.body().toString())
            if (response.success) {
                try {
                    val stockMarkets = StockMarket.parsePortfolioFromJson(response.data.toString())
                    for (stockMarket in stockMarkets) {
                        // Entries are keyed by stock key, so a key returned twice keeps the later
                        // stock.
                        resultMap[stockMarket.key] = stockMarket
                        if (stockMarket.isOption) {
                            stockMarket.parseOptionKey()
                        }
                    }
                    completableFuture.complete(resultMap)
                } catch (ex: Exception) {
                    L.exception(ex)
                    completableFuture.completeExceptionally(ex)
                }
            } else {
                completableFuture.completeExceptionally(e ?: IllegalStateException(response.msg))
            }
        }
        return completableFuture
    }

    /**
     * Same tourist and account split as addPortfolioToGroups, for a single group. The tourist
     * branch also reverses the caller's list in place before caching.
     */
    @JvmStatic
    fun addPortfolio(stockMarkets: List<StockMarket>, group: String) {
        if (AccountKernelModel.getInstance().isTouristMode) {
            if (PortfolioRepo.addPortfolioInPref(extractKeys(stockMarkets))) {
                Collections.reverse(stockMarkets)
                for (stockMarket in stockMarkets) {
                    PortfolioRepo.toggleCachePortfolio(stockMarket, group)
                }

                val msg = ResourceUtil.getString(R.string.common_added_to_watchlist_succeeded)
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, true, msg)
                )
            } else {
                val msg = ResourceUtil.getString(R.string.common_exceed_the_limit_number_of)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE, false, msg))
            }
        } else {
            UniversalWatchlistModel.addStockToWatchList(
                PortfolioSymbolGroupList(stockMarkets.map {
                    PortfolioSymbolGroup(
                        it.key,
                        group,
                        it.getTag(R.id.tag_key_portolio_log_sid) as? String
                    )
                })
            ).whenComplete { response, throwable ->
                val msg: String
                msg = if (response.isSuccess) {
                    for (stockMarket in stockMarkets) {
                        addCachePortfolio(stockMarket, group)
                    }
                    ResourceUtil.getString(R.string.common_added_to_watchlist_succeeded)
                } else {
                    var i = response.getErrorInfo(throwable).first
                    if (TextUtils.isEmpty(i)) i =
                        Responses.getString(R.string.common_watchlist_operation_failed)
                    i
                }

                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.PORTFOLIO_SINGLE_TOGGLE,
                        response.isSuccess, msg
                    )
                )
            }
        }
    }
    /**
     * For the all group the contract is added only if its key is not cached yet. For another group
     * it is added to that group and to the all group, unless that group is the current one and
     * already holds the key. Every call then requests a brief for this contract, even when nothing
     * was added.
     */
    private fun addCachePortfolio(contract: IBContract, groupId: String) {
        val key = contract.key
        if (isGroupAll(groupId)) {
            if (!PortfolioRepo.watchListMap.containsKey(key)) {
                PortfolioRepo.addCachePortfolioInAll(contract)
            }
        } else {
            if ((groupId != currentGroupInfo.id || !isInCustomGroupPortfolio(key))) {
                PortfolioRepo.addCachePortfolioInCustom(contract, groupId)
                PortfolioRepo.addCachePortfolioInAll(contract)
            }
        }
        loadWatchlistByKeysFromNetwork(listOf(StockMarket(contract)), true, true, true, false)
    }

    /**
     * position refers to the displayed order. When market sort is on, the list is re-sorted with a
     * market-sorting comparator to find the stock, and the move is then made on a fresh list in
     * index order. Example: 5 stocks, moving position 3 to the top → index 0; to the bottom →
     * index 4 after removal.
     */
    fun setTopInAllGroup(position: Int, isTop: Boolean) {
        var currentList = getWatchlistByGroup(PortfolioGroupType.ALL)
        if (QuotePrefs.isMarketSortEnable()){
            StockMarket.IndexComparator(
                0,
                0,
                PortfolioGroupType.ALL,
                true).sort(currentList)
        }
        // An out-of-range position returns without any change.
        val stock = currentList.getOrNull(position) ?: return
        currentList = getWatchlistByGroup(PortfolioGroupType.ALL)
        currentList.remove(stock)
        val newIndex = if (!isTop) {
            currentList.size
        } else {
            0
        }
        stock.index = newIndex
        currentList.add(newIndex, stock)
        editWatchList(currentList, ALL_GROUP_ID)
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.PORTFOLIO_LIST_DATA,
                true
            )
        )
    }

    /**
     * A null key does nothing; otherwise this is a one-key deletePortfolios.
     */
    fun deletePortfolio(key: String?, groupId: String) {
        if (key == null) return
        deletePortfolios(listOf(key), groupId)
    }

    /**
     * Works like setTopInAllGroup on the custom stocks, and saves the result to the current custom
     * group by its id.
     */
    fun setTopInCustomGroup(position: Int, isTop: Boolean) {
        var currentList = getWatchlistByGroup(PortfolioGroupType.CUSTOM)
        if (QuotePrefs.isMarketSortEnable()){
            StockMarket.IndexComparator(
                0,
                0,
                PortfolioGroupType.ALL,
                true).sort(currentList)
        }
        val stock = if (position < currentList.size) currentList[position] else return
        currentList = getWatchlistByGroup(PortfolioGroupType.CUSTOM)
        currentList.remove(stock)
        val newIndex = if (!isTop) {
            currentList.size
        } else {
            0
        }
        stock.index = newIndex
        currentList.add(newIndex, stock)
        editWatchList(currentList, currentGroupInfo.id)
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.PORTFOLIO_LIST_DATA,
                true
            )
        )
    }

    /**
     * Moves a stock by rotating existing index values instead of renumbering from 0. Example:
     * indices A10 B20 C30 D40, moving position 2 (C) to the top → A20 B30 C10, giving order C A B
     * D. Moving position 1 (B) to the bottom → C20 D30 B40, giving order A C D B. There is no
     * market-sort re-sort here.
     */
    fun setTopInSystemGroup(position: Int, isTop: Boolean) {
        val currentList = getWatchlistByGroup()
        val stock = if (position < currentList.size) currentList[position] else return
        if (isTop) {
            val firstIndex = currentList[0].index
            for(i in 0 until position){
                currentList[i].index = currentList[i + 1].index
            }
            stock.index = firstIndex
        } else {
            val lastIndex = currentList.last().index
            for (i in currentList.size - 1 downTo position + 1){
                currentList[i].index = currentList[i - 1].index
            }
            stock.index = lastIndex
        }
        currentList.remove(stock)
        val newIndex = if (!isTop) {
            currentList.size
        } else {
            0
        }
        currentList.add(newIndex, stock)
        editSystemGroup(currentList, currentGroupType)
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.PORTFOLIO_LIST_DATA,
                true
            )
        )
    }

    /**
     * Sends id-name pairs for the groups. On success the groups are reloaded; on failure the
     * server message is toasted when there is one.
     */
    fun updateCustomPortfolioGroups(groupList: List<PortfolioGroup>) {
        val portfolioItemParam =
            PortfolioItemParam(groupList.map { PortfolioGroupName(it.id, it.name) })
        UniversalWatchlistModel.updateWatchListGroupV2(portfolioItemParam)
            .whenComplete { response, throwable ->
                if (response.isSuccess) {
                    loadPortfolioGroups()
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        Toasts.show(response.message)
                    }
                }
            }
    }

    /**
     * Splits the stocks by kind and requests thumbnail chart data for each kind separately,
     * storing the results in ChartDataContainer. onComplete can run several times: once per item
     * for options, futures and crypto, and once per request on the stock path. A null list does
     * nothing.
     */
    @JvmStatic
    fun loadThumbChartData(list: List<StockMarket>?, lifecycle: Lifecycle, onComplete: () -> Unit) {
        list?.let {
            val basicQuoteList = list.filter { AccountKernelModel.isBasicQuoteEnable(it) }
            val stock = list
                .filter { if (!it.isStock() && !it.isWI()) it.hasBKDetail() || it.isBondYield() || it.isForex() else true }
            val optionUS = list.filter {  it.isUsOption }
            val optionHk = list.filter {  it.isHKOption }
            val future = list.filter { it.isFuture }
            val digiccy = list.filter { it.isDigiccy }
            if (stock.isNotEmpty()) {
                val symbolsRequest = stock.map { it.symbol }
                // Stock thumbnails are requested over MQTT first. The second handler sees the
                // chained result and, when it reports a throwable or an unsuccessful response,
                // repeats the request over HTTP, calling onComplete even when that returns
                // nothing.
                MqttRequestModel.sendRequest(
                    "gateway/quote-realtime",
                    "/api/global/thumbnail",
                    mutableMapOf("symbols" to symbolsRequest)
                ).scheduleUIResumed(lifecycle).whenComplete { t, _ ->
                    if (t.isSuccess) {
                        // The MQTT payload is a protobuf byte string; each item's total, price
                        // list and symbol are copied into a ThumbChartData.
                        val globalThumbnailsPB = GlobalThumbnailsPB.parseFrom(t.data as ByteString)
                        globalThumbnailsPB.itemsList.map {
                            val theItem = ThumbChartData()
                            theItem.total = it.total
                            theItem.price = it.priceList
                            theItem.symbol = it.symbol
                            theItem
                        }.forEach {
                            ChartDataContainer.putQuoteData(it.symbol, it)
                        }
                        onComplete()
                    }
                }.whenComplete { response, throwable ->
                    if (throwable != null || !response.isSuccess) {
                        UniversalQuoteModel.getThumbChartsStock(
                            ThumbChartRequest(
                                stock.map {
                                    ThumbChartItem(it.symbol)
                                }
                            )
                        ).scheduleUIResumed(lifecycle).whenComplete { response1, _ ->
                            if (response1 != null) {
                                response1.items?.forEach {
                                    ChartDataContainer.putQuoteData(it.symbol, it)
                                }
                            }
                            onComplete()
                        }
                    }

                }
            }
            if (optionUS.isNotEmpty()) {
                OptionModel2.getThumbChartsOptionUs(
                    ThumbChartRequestOption(
                        optionUS.map {
                            ThumbChartOption(it.symbol, it.strike, it.right, it.expiryLong, )
                        }
                    )
                ).scheduleUIResumed(lifecycle).whenComplete { response, _ ->
                    if (response != null) {
                        response.items?.forEach {
                            it.secType = SecType.OPT
                            // Option thumbnails are stored under fullSymbol, while stock and
                            // crypto thumbnails use the plain symbol.
                            ChartDataContainer.putQuoteData(it.fullSymbol, it)
                            onComplete()
                        }
                    }
                }
            }
            if (optionHk.isNotEmpty()) {
                OptionModel2.getThumbChartsOptionHk(
                    ThumbChartRequestOption(
                        optionHk.map {
                            ThumbChartOption(it.symbol, it.strike, it.right, it.expiryLong, )
                        }
                    )
                ).scheduleUIResumed(lifecycle).whenComplete { response, _ ->
                    if (response != null) {
                        response.items?.forEach {
                            it.secType = SecType.OPT
                            ChartDataContainer.putQuoteData(it.fullSymbol, it)
                            onComplete()
                        }
                    }
                }
            }
            if (future.isNotEmpty()) {
                FutureQuoteModel2.getThumbChartsFuture(
                    ThumbChartRequestFuture(
                        future.map {
                            it.symbol
                        }
                    )
                ).scheduleUIResumed(lifecycle).whenComplete { response, _ ->
                    if (response != null) {
                        response.data?.items?.forEach {
                            it.secType = SecType.FUT
                            // A minimal FutureContract with only the code and id from the item is
                            // attached before storing.
                            val contract = FutureContract().apply {
                                contractCode = it.contractCode
                                contractId = it.contractId
                            }
                            it.futureContract = contract
                            ChartDataContainer.putQuoteData(it.fullSymbol, it)
                            onComplete()
                        }
                    }
                }
            }
            if (digiccy.isNotEmpty()) {
                CryptoModelRetrofit.getThumbChartsDigiccy(
                    ThumbChartRequestCrypto(
                        digiccy.map {
                            it.symbol
                        }
                    )
                ).scheduleUIResumed(lifecycle).whenComplete { response, _ ->
                    if (response != null) {
                        response.data?.items?.forEach {
                            it.secType = SecType.CC
                            ChartDataContainer.putQuoteData(it.symbol, it)
                            onComplete()
                        }
                    }
                }
            }

        }
    }
}
