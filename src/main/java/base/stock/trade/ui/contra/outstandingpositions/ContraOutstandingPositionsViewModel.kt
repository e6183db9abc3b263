/*
 * Holds the contra outstanding positions loaded from TradeOmniApi and derives a filtered list from
 * them for display. loadData reduces each item's dates to New York calendar days, drops items
 * without a trade date, sorts the rest, rebuilds the currency choices and seeds the time range,
 * then calls updateFilteredList. Each filter setter stores its choice in live data and reruns
 * updateFilteredList. That method applies the symbol search, type, currency and day range to
 * originalList in turn and posts the result. Index 0 of both choice lists is an empty string,
 * which means no filter.
 */
package base.stock.trade.ui.contra.outstandingpositions

import base.stock.data.Currency
import base.stock.tiger.trade.data.contra.ContraOutStandingsDataItem
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

class ContraOutstandingPositionsViewModel : BaseViewModel() {
    // filter
    val filterTypeList = listOf("", "CONTRACT", "CONTRA")
    val filterTypeIdx: ViewModelWriteableLiveData<Int> = createLiveData(0)
    /**
     * loadData rebuilds this list after each successful load, and index 0 always stays the empty
     * all-currencies entry.
     */
    internal val filterCurrencyList = mutableListOf("")
    val filterCurrencyIdx: ViewModelWriteableLiveData<Int> = createLiveData(0)
    val filterTimeRange: ViewModelWriteableLiveData<Pair<Long, Long>> = createLiveData()
    val filteredList: ViewModelWriteableLiveData<List<ContraOutStandingsDataItem>> = createLiveData()
    /**
     * A counter that only rises by one per animated update, so each posting differs from the last.
     */
    val checkDoFoundCountAnim: ViewModelWriteableLiveData<Int> = createLiveData()

    /**
     * Holds the sorted, date-normalized load result; the filters read it but never change it.
     */
    private var originalList = emptyList<ContraOutStandingsDataItem>()

    fun setFilterTimeRange(timeRange: Pair<Long, Long>) {
        filterTimeRange.value = timeRange
        updateFilteredList()
    }

    fun getInitFilterTimeRange(): Pair<Long, Long>? {
        if (originalList.isEmpty()) {
            return null
        }
        // loadData keeps only items whose trade date is set, so the stored list has one for every
        // item.
        val times = originalList.map { it.tradeDate!! }
        return Pair(times.min(), times.max())
    }

    private var searchContent = ""
    fun setSearchContent(searchContent: String) {
        this.searchContent = searchContent.trim()
        // Passes false so that typing a search does not bump the found-count animation counter.
        updateFilteredList(false)
    }

    private val filterType
        get() = filterTypeList[getSelectedFilterTypeIdx()]

    fun getFilterTypeName(allName: String) =
        getFilterTypeName(filterType, allName)

    fun getFilterTypeName(filterType: String, allName: String) =
        if (filterType.isEmpty()) allName else ContraOutStandingsDataItem.getTypeName(filterType) ?: ""

    fun getSelectedFilterTypeIdx(): Int {
        var idx = filterTypeIdx.value ?: 0
        // A stale index falls back to 0, meaning all types; for example, 5 with three types
        // becomes 0.
        if (idx >= filterTypeList.size) {
            idx = 0
        }
        return idx
    }

    fun setFilterTypeIdx(idx: Int) {
        if (idx < filterTypeList.size) {
            filterTypeIdx.value = idx
            updateFilteredList()
        }
    }

    private val filterCurrency
        get() = filterCurrencyList.toList().run {
            val idx = getSelectedFilterCurrencyIdx()
            if (idx < this.size)
                this[idx]
            else
                ""
        }

    fun getFilterCurrencyName(allName: String) =
        getFilterCurrencyName(filterCurrency, allName)
    fun getFilterCurrencyName(filterCurrency: String, allName: String) =
        if (filterCurrency.isEmpty()) allName else Currency.getCurrencyByName(filterCurrency).detailName

    fun getSelectedFilterCurrencyIdx(): Int {
        var idx = filterCurrencyIdx.value ?: 0
        // This matters after a reload shrinks the currency list while the old index is still
        // stored.
        if (idx >= filterCurrencyList.size) {
            idx = 0
        }
        return idx
    }

    fun setFilterCurrencyIdx(idx: Int) {
        // An out-of-range index is ignored, and no update runs.
        if (idx < filterCurrencyList.size) {
            filterCurrencyIdx.value = idx
            updateFilteredList()
        }
    }

    fun getFilterCurrencyList(): List<String> = filterCurrencyList.toList()

    /**
     * 加载数据
     */
    fun loadData(onPtrComplete: (() -> Unit)? = null) {
        api {
            request {
                TradeOmniApi.getContraOutstandingList()
            }
            onSuccess {
                onPtrComplete?.invoke()
                originalList = it.data.orEmpty().map {
                    // Each date is formatted as a New York calendar date and parsed back with the
                    // same pattern, which drops the time of day.
                    val tmpFormat = TimeUtil.CURRENT_PATTERN_DATE

                    it.tradeDate?.let { origin ->
                        val newDate = TimeUtil.toString(origin, tmpFormat, "America/New_York")
                        it.tradeDate = TimeUtil.fromString(newDate, tmpFormat)
                    }

                    it.forceSellingDate?.let { origin ->
                        val newDate = TimeUtil.toString(origin, tmpFormat, "America/New_York")
                        it.forceSellingDate = TimeUtil.fromString(newDate, tmpFormat)
                    }

                    it.dueDate?.let { origin ->
                        val newDate = TimeUtil.toString(origin, tmpFormat, "America/New_York")
                        it.dueDate = TimeUtil.fromString(newDate, tmpFormat)
                    }
                    it
                }.filterNot {
                    // 过滤垃圾数据: the sort, the time range and the date groups all need a trade
                    // date, so an item without one is dropped.
                    it.tradeDate == null
                }.sortedWith(Comparator { o1, o2 ->
                    // 排序
                    when {
                        // Sorts by trade date ascending, then by currency ignoring case, then by
                        // name; for example, on the same day "HKD" sorts before "usd".
                        o1.tradeDate != o2.tradeDate ->
                            when {
                                o1.tradeDate!! < o2.tradeDate!! -> -1
                                else -> 1
                            }
                        o1.currency?.uppercase() != o2.currency?.uppercase() ->
                            when {
                                o1.currency!!.uppercase() < o2.currency!!.uppercase() -> -1
                                else -> 1
                            }
                        else -> when {
                            o1.name!! < o2.name!! -> -1
                            o1.name == o2.name -> 0
                            else -> 1
                        }
                    }
                })
                filterCurrencyList.clear()
                filterCurrencyList.add("")
                // Lists distinct currencies in order of first appearance in the sorted list,
                // because toSet keeps insertion order.
                filterCurrencyList.addAll(originalList.map { it.currency ?: "" }.toSet().toList())
                // The range is seeded only when none is set, so a refresh keeps the user's chosen
                // range.
                if (filterTimeRange.value == null) {
                    val initFilterTimeRange = getInitFilterTimeRange()
                    if (initFilterTimeRange != null) {
                        filterTimeRange.value = initFilterTimeRange
                    }
                }
                updateFilteredList()
            }
            onFail {
                onPtrComplete?.invoke()
                Toasts.show(
                    if (it.message.isBlank())
                        ResourceUtil.getString(R.string.mobile_comm_common_loading_failed)
                    else it.message
                )
                // On failure the filtered list is recomputed from the previously loaded
                // originalList.
                updateFilteredList()

            }
            onError {
                onPtrComplete?.invoke()
                Toasts.show(
                    ResourceUtil.getString(R.string.mobile_comm_common_loading_failed)
                )
                updateFilteredList()
            }
        }
    }

    /**
     * 搜索
     */
    fun updateFilteredList(withFoundCountAnim: Boolean = true) {
        // Each filter narrows the result of the one before it.
        var list = originalList
        // symbol filter
        if (searchContent.isNotEmpty()) {
            // Matches a case-insensitive substring; an item with a null symbol yields null, and
            // orFalse turns that into a non-match.
            list = list.filter { it.symbol?.uppercase()?.contains(searchContent.uppercase()).orFalse() }
        }
        // type filter
        filterType.let { type ->
            if (type.isNotEmpty()) {
                list = list.filter { it.type == type }
            }
        }
        // currency filter
        filterCurrency.let { currency ->
            if (currency.isNotEmpty()) {
                list = list.filter { it.currency?.uppercase() == currency.uppercase() }
            }
        }
        // time filter
        filterTimeRange.value?.run {
            // Both ends are cut to the start of their day, so the whole end day is included; a
            // range from 10:00 on day 1 to 09:00 on day 3 keeps trades on days 1 through 3.
            val filterTimeFrom = TimeUtil.getStartTimeOfDay(first)
            val filterTimeEnd = TimeUtil.getStartTimeOfDay(second)

            list = list.filter {
                val tradeTime = TimeUtil.getStartTimeOfDay(it.tradeDate!!)
                filterTimeFrom <= tradeTime && tradeTime <= filterTimeEnd
            }
        }
        // Uses postValue, and the same approach posts the counter below.
        filteredList.postValue(list)
        if (withFoundCountAnim) {
            // Adds one to the current count, starting from 0 when no value has been set yet.
            checkDoFoundCountAnim.postValue((checkDoFoundCountAnim.value ?: 0) + 1)
        }
    }
}
