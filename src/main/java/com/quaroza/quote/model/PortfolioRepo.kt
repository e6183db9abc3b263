/*
 * Keeps in-memory quote maps keyed by stock key: the "all" watchlist (watchListMap, loaded from
 * the cache stored under "0"), a holdings map built from the trade service's current account
 * holdings, and one map per custom group id inside customMap. Push and HTTP quotes go through
 * updateQuoteItem, which merges into an existing entry or inserts a new one, and notifies
 * onQuoteUpdateListener before and after. The custom map in use, and the default group for most
 * lookups, come from currentGroupInfo, so switchGroup must run before any group-dependent read.
 * Tourist mode keeps its keys as one comma-joined string in QuotePrefs, capped at 100 entries.
 */
package com.quaroza.quote.model

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.data.CollectionUtil
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.GroupStocks
import com.quaroza.quote.data.SymbolLabelItem
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import java8.util.concurrent.CompletableFuture

object PortfolioRepo {

    /**
     * Bit flags combined with `or`, for example FLAGS_PUSH or FLAGS_NO_ADD = 17; updateQuoteItem
     * tests each bit separately, and FLAGS_NO_ADD stops it from inserting keys the map does not
     * already hold.
     */
    const val FLAGS_NO_ADD = 1
    const val FLAGS_INDEX = 2//强制更新index排序
    const val FLAGS_ADV = 4 //更新涨跌幅排序状态
    const val FLAGS_HOUR_TRADING = 8//只更盘后行情
    const val FLAGS_PUSH = 16//更新push特有的字段

    /** 自选 **/
    val watchListMap: ConcurrentHashMap<String, StockMarket> by lazy {
        // Filled on first access from the cache stored under group id "0", so any read of
        // watchListMap, even isEmpty, triggers that cache load.
        val map = ConcurrentHashMap<String, StockMarket>()
        val list = QuotePrefs.getWatchListCache("0")
        list?.forEach {
            map.put(it.key, it)
        }
        map
    }

    fun isEmpty() = watchListMap.isEmpty()

    /** 持仓 **/
    val positionMap = ConcurrentHashMap<String, StockMarket>()

    /** 自定义分组 中的存储信息 **/
    val customMap = ConcurrentHashMap<String/*分组id*/, ConcurrentHashMap<String/*stock key*/, StockMarket>>()
    /**
     * Records custom group ids whose cache has already been read, so a group that stays empty is
     * not reloaded on every call.
     */
    private val currentCustomMapInitCounter = ConcurrentHashMap<String, Boolean>()

    /** 当前自定义分组对应的Map **/
    fun getCurrentCustomMap(): ConcurrentHashMap<String/*stock key*/, StockMarket> {
        // A null group id maps to the "" key; non-custom groups also get an entry here, but it is
        // never filled from cache.
        val customLoadMap = customMap.getOrPut(currentGroupInfo.id.orEmpty()) { ConcurrentHashMap() }

        if (currentGroupInfo.isCustomGroup) {
            // A non-empty custom map is written back to the cache asynchronously on every call, so
            // each caller persists the current contents as a side effect.
            if (customLoadMap.isNotEmpty()) {
                //更新缓存
                CompletableFuture.runAsync {
                    QuotePrefs.setWatchListCache(currentGroupInfo.id, customLoadMap.values)
                }
            } else if (!currentCustomMapInitCounter.containsKey(currentGroupInfo.id)) {
                //只加载一次缓存
                currentCustomMapInitCounter[currentGroupInfo.id] = true
                // Runs only on the first call for this id while the map is empty; later calls
                // return whatever the in-memory map holds.
                QuotePrefs.getWatchListCache(currentGroupInfo.id)?.forEach {
                    customLoadMap.put(it.key, it)
                }
            }
        }

        return customLoadMap
    }

    /** push，http刷新后回调通知 */
    var onQuoteUpdateListener: OnQuoteUpdateListener? = null

    /** 当前选中的组 */
    @JvmStatic
    var currentGroupInfo: PortfolioGroup = QuotePrefs.getLastGroupItem()

    /**
     * Read from currentGroupInfo on each access, so it follows switchGroup without needing its own
     * update.
     */
    @JvmStatic
    val currentGroupType: PortfolioGroupType
        get() = currentGroupInfo.groupType

    /** 所有的组 */
    @JvmStatic
    var totalGroupList: List<PortfolioGroup> = emptyList()

    /** 自定义分组中的股票 */
    @JvmStatic
    var allGroupStocks: List<GroupStocks> = emptyList()

    /** 从接口请求的自定义分组 */
    @JvmStatic
    @set:JvmName("assignCustomGroupList")
    var customGroupList: List<PortfolioGroup> = emptyList()
    /**
     * The property setter is renamed to assignCustomGroupList because its JVM name would otherwise
     * clash with this explicit setter.
     */
    fun setCustomGroupList(value: List<PortfolioGroup>) {
        this.customGroupList = value
    }
    /** 从接口请求的所有组，包括自定义 */
    @JvmStatic
    var allGroupListFromNetwork: List<PortfolioGroup> = emptyList()

    /**
     * Tourist accounts read keys from prefs; other accounts take the current group's stocks and
     * bonds, so options and futures are left out.
     */
    val watchListKeysCurrentGroup: List<String>
        get() = if (AccountKernelModel.getInstance().isTouristMode) {
            touristWatchListKeysInPref
        } else {
            watchListKeysWithoutOptions
        }

    /**
     * 当前组，非期权
     */
    private val watchListKeysWithoutOptions: List<String>
        get() = getWatchlistByGroupUnSort(currentGroupType).filter { it.isStock || it.isBond }.map { it.key }.toList()

    /**
     * Re-parses the stored string on every access and returns a new mutable list, which callers
     * edit and then pass to saveTouristWatchList. The empty check is needed because splitting ""
     * would yield one empty key.
     */
    private val touristWatchListKeysInPref: MutableList<String>
        get() {
            val allKeys = QuotePrefs.getTouristPortfolio()
            val list = mutableListOf<String>()
            if (!TextUtils.isEmpty(allKeys)) {
                list.addAll(allKeys.split(","))
            }
            return list
        }

    @JvmStatic
    val portfolioGroupsType: Map<PortfolioGroupType, Int>
        get() {
        // ALL is always present, even with a count of 0; other types get an entry only when their
        // count is above zero.
        val map = EnumMap<PortfolioGroupType, Int>(PortfolioGroupType::class.java)
        map[PortfolioGroupType.ALL] = watchListMap.size

        var usNum = 0
        var cnNum = 0
        var hkNum = 0
        var ukNum = 0
        var siNum = 0
        var auNum = 0
        var usOptNum = 0
        var hkOptNum = 0
        var futNum = 0
        var fundNum = 0
        var bondNum = 0
        var forexNum = 0
        var digiccyNum = 0
        var nzNum = 0

        // The first matching branch wins: a US future counts under FUT, not US. Options and
        // multi-leg items outside the US and HK regions are counted in no group.
        watchListMap.values.forEach {
            when {
                it.isOption || it.isMLEG -> {
                    if (it.region == Region.US) {
                        usOptNum++
                    } else if (it.region == Region.HK) {
                        hkOptNum++
                    }
                }
                it.isFuture -> futNum++
                it.isFund -> fundNum++
                it.isDigiccy -> digiccyNum++
                it.isBond || it.isBondYield -> bondNum++
                it.isForex -> forexNum++
                it.isUs -> usNum++
                it.isCn -> cnNum++
                it.isHk -> hkNum++
                it.isUk -> ukNum++
                it.isSi -> siNum++
                it.isAu -> auNum++
                it.isNz -> nzNum++
            }
        }

        if (usNum > 0) {
            map[PortfolioGroupType.US] = usNum
        }
        if (cnNum > 0) {
            map[PortfolioGroupType.CN] = cnNum
        }
        if (hkNum > 0) {
            map[PortfolioGroupType.HK] = hkNum
        }
        if (usOptNum > 0) {
            map[PortfolioGroupType.US_OPT] = usOptNum
        }
        if (hkOptNum > 0) {
            map[PortfolioGroupType.HK_OPT] = hkOptNum
        }
        if (futNum > 0) {
            map[PortfolioGroupType.FUT] = futNum
        }
        if (fundNum > 0) {
            map[PortfolioGroupType.FUND] = fundNum
        }
        if (bondNum > 0) {
            map[PortfolioGroupType.BOND] = bondNum
        }
        if (forexNum > 0) {
            map[PortfolioGroupType.FOREX] = forexNum
        }
        if (digiccyNum > 0) {
            map[PortfolioGroupType.CC] = digiccyNum
        }
        if (ukNum > 0) {
            map[PortfolioGroupType.UK] = ukNum
        }
        if (siNum > 0) {
            map[PortfolioGroupType.SI] = siNum
        }
        if (auNum > 0) {
            map[PortfolioGroupType.AU] = auNum
        }
        if (nzNum > 0) {
            map[PortfolioGroupType.NZ] = nzNum
        }

        // The position count comes from the trade service's holdings, not from positionMap, and
        // only for non-tourist accounts where isDeposit is true.
        if (!AccountKernelModel.isTouristAccount() && KernelService.getTradeService().isDeposit) {
            val holdings = KernelService.getTradeService().currentAccountHoldings
            if (!holdings.isEmpty()) {
                map[PortfolioGroupType.POSITION] = holdings.size
            }
        }
        return map
    }

    @JvmStatic
    fun switchGroup(portfolioGroup: PortfolioGroup) {
        // The in-memory group is set first so that updatePositionCache and the listener see the
        // new group; QuotePrefs stores it so it can be restored through getLastGroupItem.
        PortfolioRepo.currentGroupInfo = portfolioGroup
        QuotePrefs.switchPortfolioGroup(portfolioGroup)

        if (portfolioGroup.groupType == PortfolioGroupType.POSITION) {
            updatePositionCache()
        }

        onQuoteUpdateListener?.updateCurrentGroup()
    }

    private fun updateGreyMarketByPush(market: StockMarket?) {

        // A NaN latest price is dropped, and only keys already in watchListMap are updated; the
        // grey-market path never inserts.
        if (market == null || market.latestPrice.isNaN()) {
            return
        }

        (watchListMap[market.key] ?: return).updateGreyMarket(
                market.latestPrice, market.preClose, market.latestTime, market.volume
        )
    }

    /**
     * 行情推送
     */
    fun updateByPush(stockMarket: StockMarket, isGreyMarket: Boolean) {
        // The interceptor receives every push, including grey-market ones and keys not in any
        // list, before any filtering.
        SDKInterceptors.quotePushReceiver?.updateByPush(stockMarket)

        if (isGreyMarket) {
            updateGreyMarketByPush(stockMarket)
            return
        }

        // Only keys already in the all list are updated, and only when the latest or hour-trading
        // price is usable. FLAGS_NO_ADD means a push never adds a key.
        if (watchListMap.containsKey(stockMarket.key)
                && (!stockMarket.latestPrice.isNaN() || !stockMarket.hourTradingPrice.isNaN())) {

            updateQuoteItem(stockMarket, FLAGS_PUSH or FLAGS_NO_ADD, watchListMap, false)

            // The custom copy is updated only when the key is also in watchListMap, because this
            // check sits inside the block above.
            if (getCurrentCustomMap().containsKey(stockMarket.key)) {
                updateQuoteItem(stockMarket, FLAGS_PUSH or FLAGS_NO_ADD, getCurrentCustomMap(), false)
            }
        }
    }

    //从http更新
    fun updateByHttp(stockMarket: StockMarket, updateFlags: Int, hashMap: MutableMap<String, StockMarket>) {
        // The caller's map is updated first, then the current custom map whenever it holds the
        // same key.
        updateQuoteItem(stockMarket, updateFlags, hashMap, true)

        if (getCurrentCustomMap().containsKey(stockMarket.key)) {
            updateQuoteItem(stockMarket, updateFlags, getCurrentCustomMap(), true)
        }
    }

    //游客模式
    fun getTouristWatchListKeysInPref(loadAll: Boolean, group: PortfolioGroupType): List<String> {
        // With loadAll, ALL returns every key and other groups filter by isBelong; without it,
        // isBelongAndNotHK is applied to every group, ALL included.
        var subList: List<String> = touristWatchListKeysInPref
        if (loadAll) {
            if (group !== PortfolioGroupType.ALL) {
                subList = subList.filter { group.isBelong(it)  }
            }
        } else {
            subList = subList.filter { group.isBelongAndNotHK(it)}
        }
        return subList
    }

    /** 用户点击添加自选 */
    fun toggleCachePortfolio(contract: IBContract, groupId: String) {

        val key = contract.key

        // Group "0" is the all list: removing a key there also removes it from the current custom
        // map, but adding puts it only in the all list.
        if ("0" == groupId) {
            if (watchListMap.containsKey(key)) {
                watchListMap.remove(key)
                getCurrentCustomMap().remove(key)
            } else {
                addCachePortfolioInAll(contract)
            }

        } else if (groupId == currentGroupInfo.id) {
            // Only the current custom group can be toggled. Adding to it also adds the key to the
            // all list, while removing leaves the all list unchanged; other group ids change
            // nothing, but the listener is still notified.
            if (getCurrentCustomMap().containsKey(key)) {
                removeCachePortfolioInCustom(key, groupId)
            } else {
                addCachePortfolioInCustom(contract, groupId)
                addCachePortfolioInAll(contract)
            }
        }

        onQuoteUpdateListener?.updateCurrentGroup()
    }

    //添加到自定义组中
    fun addCachePortfolioInCustom(contract: IBContract, groupId: String) {
        val key = contract.key
        if (!getCurrentCustomMap().containsKey(key)) {

            // Every existing entry's index is raised by one before the new entry is put, so the
            // new entry sorts ahead of them.
            getCurrentCustomMap().forEach { _, value -> value.index++ }

            val stockMarket = StockMarket(contract)

            getCurrentCustomMap().put(key, stockMarket)

            // Increments the count on every customGroupList entry with this id; the count is kept
            // in step with the map by hand.
            customGroupList.filter { it.id == groupId }.forEach { it.count++ }
        }
    }

    //从自定义组中删除
    private fun removeCachePortfolioInCustom(key: String, groupId: String) {
        if (isInCustomGroupPortfolio(key)) {
            getCurrentCustomMap().remove(key)

            // The count is floored at 0, so a repeated removal cannot make it negative.
            customGroupList.filter { it.id == groupId }.forEach { it.count = Math.max(it.count - 1, 0) }
        }
    }

    /**
     * Returns true only when at least one given symbol was stored; only then is the list saved
     * again.
     */
    fun removePortfolioInPref(symbols: List<String>?): Boolean {
        if (!CollectionUtil.isEmpty(symbols)) {
            val olds = touristWatchListKeysInPref
            val removes = symbols?.filter { olds.contains(it) }
            if (!CollectionUtil.isEmpty(removes)) {
                olds.removeAll(removes!!)
                saveTouristWatchList(olds)
                return true
            }
        }
        return false
    }

    //添加到所有组中
    fun addCachePortfolioInAll(contract: IBContract) {
        val key = contract.key
        if (!watchListMap.containsKey(key)) {
            // The count is raised on customGroupList entries whose id is "0", mirroring the add to
            // the all list.
            customGroupList.filter { it.id == "0" && !watchListMap.containsKey(key) }.forEach { it.count++ }

            // The new key goes in first and every existing index rises by one; for example,
            // entries at 0 and 1 become 1 and 2. The rebuilt map is then copied back into
            // watchListMap.
            val newWatchListMap = LinkedHashMap<String, StockMarket>()
            newWatchListMap[key] = StockMarket(contract)

            watchListMap.forEach { k, v ->
                v.index++
                newWatchListMap[k] = v
            }

            watchListMap.clear()
            watchListMap.putAll(newWatchListMap)
        }
    }

    //游客模式，保存
    fun saveTouristWatchList(symbols: List<String>?) {
        // A null or empty list is stored as "", which touristWatchListKeysInPref reads back as an
        // empty list.
        if (!CollectionUtil.isEmpty(symbols)) {
            QuotePrefs.setTouristPortfolio(TextUtils.join(",", symbols!!))
        } else {
            QuotePrefs.setTouristPortfolio("")
        }
    }

    //保存到sp
    fun saveWatchListCache(symbols: List<StockMarket>?) {
        // A null or empty list is not written, so the cache keeps its previous contents.
        if (!CollectionUtil.isEmpty(symbols)) {
            QuotePrefs.setWatchListCache("0", symbols)
        }
    }

    @JvmStatic
    fun getWatchlistByGroupUnSort(currentGroup: PortfolioGroupType = currentGroupType): List<StockMarket> = when (currentGroup) {
        PortfolioGroupType.ALL -> watchListMap.values.toMutableList()
        PortfolioGroupType.POSITION -> positionMap.values.toMutableList()
        PortfolioGroupType.CUSTOM -> getCurrentCustomMap().values.toMutableList()
        else -> watchListMap.values.filter(isInGroup(currentGroup)).toMutableList()
    }

    /**
     * Each call builds a new predicate; the POSITION and CUSTOM predicates read the live maps each
     * time they run. For example, US accepts a US stock or warrant, but not a US option.
     */
    fun isInGroup(currentGroup: PortfolioGroupType = currentGroupType): (StockMarket) -> Boolean = when (currentGroup) {
        PortfolioGroupType.ALL -> { _: StockMarket -> true }

        PortfolioGroupType.POSITION -> { market: StockMarket -> positionMap.containsKey(market.key) }

        PortfolioGroupType.CUSTOM -> { market: StockMarket -> getCurrentCustomMap().containsKey(market.key) }

        PortfolioGroupType.US_OPT -> { market: StockMarket -> market.isUsOption || market.isUsComplexOption }

        PortfolioGroupType.HK_OPT -> { market: StockMarket -> market.isHKOption }

        PortfolioGroupType.FUT -> { market: StockMarket -> market.isFuture }

        PortfolioGroupType.FUND -> { market: StockMarket -> market.isFund }

        PortfolioGroupType.BOND -> { market: StockMarket -> market.isBondYield || market.isBond }

        PortfolioGroupType.FOREX -> { market: StockMarket -> market.isForex }

        PortfolioGroupType.NZ -> { market: StockMarket -> market.isNz }

        PortfolioGroupType.CC -> { market: StockMarket -> market.isDigiccy }

        PortfolioGroupType.US -> { market: StockMarket -> market.isUs && (market.isStock || market.isBK || market.isWAR || market.hasBKDetail()) }

        PortfolioGroupType.HK -> { market: StockMarket -> market.isHk && (market.isWI || market.isIOPT || market.isStock || market.isBK || market.hasBKDetail()) }

        PortfolioGroupType.CN -> { market: StockMarket -> market.isCn && (market.isStock || market.hasBKDetail()) }

        PortfolioGroupType.UK -> { market: StockMarket -> market.isUk && (market.isStock || market.hasBKDetail()) }

        PortfolioGroupType.AU -> { market: StockMarket -> market.isAu && (market.isStock || market.hasBKDetail()) }

        PortfolioGroupType.SI -> { market: StockMarket -> market.isSi && (market.isStock || market.hasBKDetail()) }

        else -> { market: StockMarket -> currentGroup.isBelong(market) }
    }

    /**
     * The default argument is a snapshot of watchListMap taken at call time; the result is true as
     * soon as any future lacks its contract.
     */
    fun isNeedLoadFutureContract(list: List<StockMarket>? = watchListMap.values.toList()): Boolean {
        if (CollectionUtil.isEmpty(list)) {
            return false
        }
        list!!.forEach {
            if (it.isFuture && !it.hasFutureContract()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the keys of every item sent, so the result can be passed to removeLocalRedundant;
     * parseOptionKey runs on the incoming item after it has been merged.
     */
    fun updatePortfolioQuote(items: List<StockMarket>, updateFlags: Int, portfolioGroupType: PortfolioGroupType): Set<String> {
        val newList = mutableSetOf<String>()
        val hashMap = getWatchListMapByGroup(portfolioGroupType)

        items.forEach { item ->
            updateByHttp(item, updateFlags, hashMap)
            newList.add(item.key)

            if (item.isOption) {
                item.parseOptionKey()
            }
        }
        return newList
    }

    /**
     * Drops local keys missing from the server's set: old {A,B,C} with new {A,C} removes B. The
     * listener fires only when something was removed.
     */
    fun removeLocalRedundant(newList: Set<String>, group: PortfolioGroupType): Set<String> {
        val hashMap = getWatchListMapByGroup(group)

        val oldList = hashMap.keys
        val removed: Set<String> = CollectionUtil.setMinus(oldList, newList)

        val portfolioLocalKeys = removed.toTypedArray().contentToString()
        // Logs on every call, even when nothing was removed.
        L.e("removed portfolios", portfolioLocalKeys)

        removed.forEach {
            hashMap.remove(it)
        }

        if (removed.isNotEmpty()) {
            onQuoteUpdateListener?.updateCurrentGroup()
        }

        return removed
    }

    /**
     * Flags 0 allow an insert and a full update for anything that is neither an option nor a
     * future.
     */
    fun updateTouristSingleQuote(market: StockMarket) = updateQuoteItem(market, 0, watchListMap, true)

    /**
     * Every group type except POSITION and CUSTOM resolves to watchListMap, so a US or HK group
     * updates the all list.
     */
    private fun getWatchListMapByGroup(group: PortfolioGroupType = currentGroupType): MutableMap<String, StockMarket> = when (group) {
        PortfolioGroupType.POSITION -> positionMap
        PortfolioGroupType.CUSTOM -> getCurrentCustomMap()
        else -> watchListMap
    }

    fun updateLabels(items: List<SymbolLabelItem>) {
        items.forEach {
            // Captured before the update, so the listener fires only when the label state flips
            // between null and non-null, and it is handed the all-list entry, which can be null.
            val wasLabeled = watchListMap[it.symbol]?.labels != null
            watchListMap[it.symbol]?.also { labels ->
                labels.labels = it.labels
            }

            getCurrentCustomMap()[it.symbol]?.also { labels ->
                labels.labels = it.labels
            }

            positionMap[it.symbol]?.also { labels ->
                labels.labels = it.labels
            }

            if (wasLabeled && it.labels == null
                    || !wasLabeled && it.labels != null) {
                onQuoteUpdateListener?.onQuoteUpdateAfter(watchListMap[it.symbol], false, false)
            }
        }

    }

    /**
     * Returns true only when an existing entry was merged. A push, an option or a future gets a
     * partial update; an HTTP item that is new is inserted unless FLAGS_NO_ADD is set. For
     * example, flags 17 on a missing key do nothing, while flags 0 insert the item.
     */
    private fun updateQuoteItem(market: StockMarket, updateFlags: Int, hashMap: MutableMap<String, StockMarket>, fromHttp: Boolean): Boolean {
        var needUpdateIndex = false

        val old: StockMarket? = hashMap[market.key]
        val noAdd = updateFlags and FLAGS_NO_ADD != 0
        if (old != null) { //可存在更新
            onQuoteUpdateListener?.onQuoteUpdateBefore(old, market, fromHttp)
            val isFullUpdate = !old.isOption && !old.isFuture && updateFlags and FLAGS_PUSH == 0
            val isHourTrading = updateFlags and FLAGS_HOUR_TRADING != 0
            val updateAdv = updateFlags and FLAGS_ADV != 0
            val updateIndex = updateFlags and FLAGS_INDEX != 0
            old.update(market, isFullUpdate, isHourTrading, noAdd, updateAdv)

            // The index is copied only with FLAGS_INDEX; otherwise the local order is kept.
            if (updateIndex) old.index = market.index //index更新

            // The merged object is put back under its own key, so the map keeps the same instance
            // that was updated.
            hashMap[old.key] = old
            onQuoteUpdateListener?.onQuoteUpdateAfter(old, updateIndex, fromHttp)

            needUpdateIndex = true
        } else if (!noAdd) { //不是过期数据
            hashMap[market.key] = market
            onQuoteUpdateListener?.onQuoteUpdateAfter(market, true, fromHttp)
        }
        return needUpdateIndex
    }

    //更新持仓
    fun updatePositionCache(): List<StockMarket> {
        // On the first build, indexes run from 0 in the holdings' iteration order; multi-leg
        // entries take the holdings key as their symbol.
        if (positionMap.size == 0) {
            val holdingMap = KernelService.getTradeService().currentAccountHoldings

            if (!holdingMap.isEmpty()) {
                var index = 0
                holdingMap.forEach { k, v ->
                    val stockMarket = v.toStockMarket(index++)
                    if (stockMarket.isMLEG) {
                        stockMarket.symbol = k
                    }
                    positionMap[k] = stockMarket
                }
            }
        } else {
            val holdingMap = KernelService.getTradeService().currentAccountHoldings
            if (!holdingMap.isEmpty()) {
                val oldSet = positionMap.keys
                // minus holds keys no longer held; reverse holds new holdings. Existing entries
                // move down by the number of new ones, and new ones take 0 up: with A=0 and B=1,
                // and holdings B, C and D, A is removed, B becomes 3, and C and D get 0 and 1.
                val minus = CollectionUtil.setMinus(oldSet, holdingMap.keys)
                val reverse = CollectionUtil.setMinus(holdingMap.keys, oldSet)

                minus?.forEach {
                    positionMap.remove(it)
                }

                if (!CollectionUtil.isEmpty(reverse)) {
                    val size = reverse.size
                    positionMap.forEach { _, value ->
                        value.index = value.index + size
                    }


                    var index = 0
                    reverse.forEach {
                        val holding = holdingMap[it]!!
                        val stockMarket = holding.toStockMarket(index++)
                        positionMap[it] = stockMarket

                        if (stockMarket.isMLEG) {
                            stockMarket.symbol = it
                        }
                    }
                }
            } else {
                // Empty holdings clear the cache, so the next call rebuilds it from scratch.
                positionMap.clear()
            }
        }

        // Returns a snapshot list; later changes to positionMap do not show in it.
        return positionMap.values.toList()
    }

    /**
     * A new symbol goes to the front. When the resulting list exceeds 100, the method returns
     * false without saving; this check runs after a removal as well.
     */
    fun togglePortfolioInPref(symbol: String?): Boolean {
        if (!TextUtils.isEmpty(symbol)) {
            val oldList = touristWatchListKeysInPref
            if (oldList.contains(symbol)) {
                oldList.remove(symbol)
            } else {
                oldList.add(0, symbol!!)
            }
            if (CollectionUtil.moreThan(oldList, 100)) {
                return false
            }
            saveTouristWatchList(oldList)
            return true
        }
        return false
    }

    @JvmStatic
    fun isInPortfolio(key: String?): Boolean {
        if (key == null) return false
        val service = SDKInterceptors.watchListService
        // When a watchListService interceptor is set it alone decides; otherwise the all list is
        // checked, which can trigger its lazy load.
        return if (service != null) service.isInWatchList(key) else !TextUtils.isEmpty(key) && watchListMap.containsKey(key)
    }

    /**
     * Checks only the current custom group, not the others.
     */
    @JvmStatic
    fun isInCustomGroupPortfolio(key: String?) = getCurrentCustomMap().containsKey(key)

    fun isPortfolioInPref(key: String?): Boolean {
        return touristWatchListKeysInPref.contains(key)
    }

    /**
     * The size check counts every requested symbol, even ones already saved, so 90 saved plus 20
     * requested is refused. An empty saved list with at most 100 symbols skips the check; new
     * symbols are prepended in the given order.
     */
    fun addPortfolioInPref(symbols: List<String>): Boolean {
        if (!CollectionUtil.isEmpty(symbols)) {
            val olds = touristWatchListKeysInPref
            if (!CollectionUtil.isEmpty(olds) || symbols.size > 100) {
                if (olds.size + symbols.size > 100) {
                    return false
                }
            }
            val adds = symbols.filter {
                !olds.contains(it)
            }
            if (!CollectionUtil.isEmpty(adds)) {
                olds.addAll(0, adds)
                saveTouristWatchList(olds)
                return true
            }
        }
        return false
    }

    /**
     * For any current group other than POSITION or CUSTOM, both calls clear watchListMap itself.
     */
    fun clearWatchList() {
        getWatchListMapByGroup().clear()
        getWatchListMapByGroup(PortfolioGroupType.ALL).clear()
    }
}
