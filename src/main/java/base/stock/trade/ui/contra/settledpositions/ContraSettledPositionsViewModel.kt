/*
 * Keeps a paged list of contra settled positions, filtered by a date range and an optional search
 * keyword, and loads it from TradeOmniApi. Changing the range or the keyword starts a fresh load
 * from index 0, while load-more appends the next page to the current list. Only one request runs
 * at a time, and a fresh load asked for meanwhile is queued in pendingReload and run once the
 * current request ends. After each fresh load the total match count is stored, and a counter
 * LiveData can be bumped so the screen can play a count animation.
 */
package base.stock.trade.ui.contra.settledpositions

import base.stock.tiger.trade.data.contra.ContraSettledPositionsDataItem
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

/**
 * 吞并兑平仓记录
 */
class ContraSettledPositionsViewModel : BaseViewModel() {
    /**
     * 过滤：日期筛选
     */
    val filterTimeRange = createLiveData<Pair<Long /*startTime*/, Long /*endTime*/>>()

    /**
     * 搜索关键字，空白时不作为条件
     */
    private var searchContent = ""

    /**
     * 分页加载的数据项
     */
    val list = createLiveData<List<ContraSettledPositionsDataItem>>()

    /**
     * 搜索到的数量
     */
    var foundItemCount: Int? = null

    /**
     * Holds a counter that is only incremented, so each bump is a new value that observers receive
     * as the signal to animate the found count.
     */
    val checkDoFoundCountAnim: ViewModelWriteableLiveData<Int> = createLiveData()

    private var isLoading = false

    /**
     * Set when a fresh load is asked for during a request, and cleared when it is replayed.
     */
    private var pendingReload = false

    /**
     * Remembers whether the queued fresh load should animate the found count.
     */
    private var pendingFoundCountAnim = true

    private val pageSize = 20

    var hasNextPage = true


    init {
        // Setting the default range also calls loadData, so the first page is requested as soon as
        // the view model is created.
        resetFilterTimeRange()
    }

    fun setSearchContent(searchContent: String) {
        this.searchContent = searchContent.trim()
        // The keyword is trimmed, and a blank keyword is sent as null, so it is not used as a
        // filter.
        loadData(withFoundCountAnim = false)
    }

    fun setFilterTimeRange(timeRange: Pair<Long, Long>) {
        setValue(filterTimeRange, timeRange)
        loadData()
    }

    fun resetFilterTimeRange() {
        setFilterTimeRange(getInitTimeRange())
    }

    /**
     * 默认最近 6 个月
     */
    private fun getInitTimeRange(): Pair<Long, Long> {
        return TimeUtil.getTimeRangeByBeforeMonths(6, System.currentTimeMillis()).run {
            Pair(first, second)
        }
    }

    fun loadData(isLoadMore: Boolean = false,
                 onPtrComplete: (() -> Unit)? = null,
                 withFoundCountAnim: Boolean = true) {
        // Nothing loads until a time range exists.
        val selectTimeRange = filterTimeRange.value ?: return
        // Only one request at a time; a fresh load asked for while loading runs once the current
        // request ends, and a load-more asked for while loading is dropped.
        if (isLoading) {
            if (!isLoadMore) {
                pendingReload = true
                pendingFoundCountAnim = withFoundCountAnim
            }
            return
        }
        // A fresh load restarts at 0 and re-enables paging, while load-more continues from the
        // current list size; for example, 40 items loaded gives startIndex 40.
        val startIndex = if (!isLoadMore) {
            hasNextPage = true
            0
        } else {
            list.value?.size ?: 0
        }
        // Load-more stops here once the last page has been reached.
        if (hasNextPage.not()) return
        isLoading = true
        api {
            request {
                TradeOmniApi.getContraSettledList(
                    TimeUtil.toString(selectTimeRange.first, "yyyy-MM-dd"),
                    TimeUtil.toString(selectTimeRange.second, "yyyy-MM-dd"),
                    startIndex,
                    pageSize,
                    searchContent.ifBlank { null }
                )
            }
            onSuccess {
                onPtrComplete?.invoke()
                isLoading = false
                val resultList = it.data?.items.orEmpty()
                val all = mutableListOf<ContraSettledPositionsDataItem>().apply {
                    if (isLoadMore) addAll(list.value.orEmpty())
                    addAll(resultList)
                }
                val pageNum = it.data?.pageNum
                val pageCount = it.data?.pageCount
                if (pageNum != null && pageCount != null) {
                    // Page 2 of pageCount 3 gives 2 < 2, which is false, so there is no next page;
                    // hasNextPage is left unchanged if either field is missing.
                    hasNextPage = pageNum < pageCount - 1
                }
                setValue(list, all)

                if (!isLoadMore) {
                    // The match count only changes on fresh loads, not on load-more.
                    foundItemCount = it.data?.itemCount
                    if (withFoundCountAnim) doFoundCountAnim()
                }
                runPendingReload()
            }
            onFail {
                onPtrComplete?.invoke()
                isLoading = false
                Toasts.show(it.message.ifBlank { ResourceUtil.getString(R.string.mobile_comm_common_loading_failed) })
                // Sets the unchanged list again so observers are notified to end their loading
                // state, keeping the items already shown.
                setValue(list, list.value.orEmpty())
                runPendingReload()
            }
            onError {
                onPtrComplete?.invoke()
                isLoading = false
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
                setValue(list, list.value.orEmpty())
                runPendingReload()
            }
        }
    }

    /**
     * Replays the queued fresh load after a request finishes, whether it succeeded or failed.
     */
    private fun runPendingReload() {
        if (!pendingReload) return
        pendingReload = false
        loadData(withFoundCountAnim = pendingFoundCountAnim)
    }

    /**
     * Increments the counter, starting from 0 when it is unset, and posts it, so this can be
     * called from any thread.
     */
    fun doFoundCountAnim() {
        var count = checkDoFoundCountAnim.value ?: 0
        count++
        postValue(checkDoFoundCountAnim, count)
    }
}
