/*
 * Sends watchlist group changes to the server through UniversalWatchlistModel and reports the
 * results as broadcasts. The changes are renaming custom groups, reordering a system group and
 * creating custom groups. Each method starts an asynchronous request and reacts in its
 * whenComplete callback. editSystemGroup changes PortfolioRepo state and the cache before its
 * request is sent. addCustomPortfolioGroup updates the custom group list only after the server
 * returns the new ids.
 */
package com.quaroza.quote.model

import base.stock.consts.Event
import base.stock.tools.LanguageUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.getErrorInfo
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.PortfolioGroupName
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolList

import java8.util.concurrent.CompletableFuture

import kotlin.jvm.JvmStatic

object PortfolioGroupMgrModel {

    @JvmStatic
    fun renameCustomPortfolioGroups(groupList: List<PortfolioGroup>) {
        // Every group goes out as an id and name pair in one request.
        UniversalWatchlistModel.renameWatchListGroup(PortfolioItemParam(groupList.map { PortfolioGroupName(it.id, it.name) }))
                .whenComplete { t, u ->
                    var msg: String = ""
                    // On success msg stays empty, so receivers get true with an empty message.
                    if (!t.isSuccess()) {
                        msg = t.getErrorInfo(u).first
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_RENAME_CUSTOM_GROUP, t.isSuccess(), msg))
                }
    }

    @JvmStatic
    fun editSystemGroup(list: List<StockMarket>, group: PortfolioGroupType) {
        // An empty list returns before any local or server change.
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        list.forEach {
            // Keys that are not in watchListMap are skipped by the safe call.
            PortfolioRepo.watchListMap[it.key]?.index = it.index
        }
        // The cache is written off the calling thread, after the new indexes are set above.
        CompletableFuture.runAsync {
            QuotePrefs.setWatchListCache("0", PortfolioModel.getAllWatchList())
        }
        PortfolioRepo.onQuoteUpdateListener?.updateCurrentGroup()
        val repo = UniversalWatchlistModel
        repo.updateWatchListByMarket(group.getType(), PortfolioSymbolList(list
                .map { it.key }, group.groupId, group.name, 0), true).whenComplete { t, u ->
            if (t.isSuccess() || t?.ret == 10002) {
                // The reload runs on the app handler 200 ms after the response.
                KernelService.getAndroidService().appHandler.postDelayed({ PortfolioModel.loadWatchList() }, 200)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_LIST_DATA, true))
            }
        }
    }

    @JvmStatic
    fun addCustomPortfolioGroup(groupNameList: List<String>) {
        if (CollectionUtil.isEmpty(groupNameList)) {
            return
        }
        UniversalWatchlistModel.createWatchListGroup(PortfolioItemParam(groupNameList))
                .whenComplete { t, u ->
                    var succeed = false
                    var msg = ""
                    if (t.isSuccess()) {
                        try {
                            if (null != t.items && t.items.isNotEmpty()) {
                                // Ids are matched to names by position. Names ["A","B"] with items
                                // [7,9] add groups (7,"A") and (9,"B"). If the counts differ,
                                // nothing is added, but succeed is still set.
                                if (groupNameList.size == t.items.size) {
                                    // The current list is copied, so the new groups are added to a
                                    // fresh list before it is handed to setCustomGroupList.
                                    val addedList = ArrayList(PortfolioModel.getCustomGroupList())
                                    groupNameList.indices.forEach {
                                        val name = groupNameList[it]
                                        addedList.add(PortfolioGroup(t.items[it], name))
                                    }
                                    PortfolioRepo.setCustomGroupList(addedList)
                                }
                                succeed = true
                            }
                        } catch (ignored: Exception) {
                            // A thrown exception turns into a failure, and its text becomes the
                            // message.
                            succeed = false
                            msg = ignored.toString()
                        }
                    } else {
                        // Non-Chinese locales and a missing result get the parsed error info;
                        // otherwise the server's Chinese message is used.
                        msg = if (LanguageUtil.isNonChinese() || t == null) t.getErrorInfo(u).first else t.messageCN
                    }
                    // One broadcast is sent for every completion, carrying succeed and msg.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_ADD_CUSTOM_GROUP, succeed, msg))
                }
    }

}
