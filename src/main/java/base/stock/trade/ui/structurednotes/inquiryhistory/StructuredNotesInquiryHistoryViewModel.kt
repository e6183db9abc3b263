/*
 * Loads the paged history of structured-notes inquiries with a status filter and an order-time
 * filter, and exposes it through LiveData fields. Choosing a filter stores it and reloads from
 * page one. loadHistoryList turns the time range into whole days, sends one request at a time, and
 * on success either replaces inquiryList or appends to it, then updates searchResultCount and
 * pageCount. loadHistoryList and finishLoading share the isLoadingList and reloadPending flags, so
 * a refresh asked for during a request runs once that request ends.
 */
package base.stock.trade.ui.structurednotes.inquiryhistory

import android.util.Pair
import base.stock.tiger.trade.data.structurednotes.FCNInquiryStatus
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api
import java.util.Calendar

class StructuredNotesInquiryHistoryViewModel : BaseViewModel() {
    /**
     * Each successful load sets a new list: a refresh holds only page one, and a load-more holds
     * the earlier items followed by the new page.
     */
    val inquiryList: ViewModelWriteableLiveData<List<StructuredNotesInquiryDetail>> =
        createLiveData()
    val pageSize = 20
    private var isLoadingList = false
    private var reloadPending = false
    private var pageNo = 1
    /**
     * A value of -1 means no page has loaded yet, so canLoadMore allows a first load-more.
     */
    var pageCount = -1

    /**
     * 搜索结果的动态数量
     */
    val searchResultCount: ViewModelWriteableLiveData<Int> = createLiveData()

    //筛选-结构化投资-询价产品类型
    val productType = "FCN"

    //筛选-询价状态
    val filterInquiryStatus: ViewModelWriteableLiveData<FCNInquiryStatus> =
        createLiveData<FCNInquiryStatus>().apply {
            // The status filter starts as null, so no status is sent and every status is listed.
            setValue(this, null)
        }
    val filterInquiryStatusList: ViewModelWriteableLiveData<List<String>> = createLiveData()

    /**
     * 筛选-下单时间
     * 注意：为时间戳（ms）
     */
    val filterTimeRange: ViewModelWriteableLiveData<Pair<Long, Long>> =
        createLiveData<Pair<Long, Long>>().apply {
            //初始化为原有默认值，即当前时间往前推12个月
            setValue(
                this,
                TimeUtil.getTimeRangeByBeforeMonths(12, System.currentTimeMillis())
            )
        }

    /**
     * A blank string, or a name that matches no FCNInquiryStatus constant, makes valueOf fail or
     * be skipped; the filter then becomes null, which means all statuses.
     */
    fun onSelectFilterStatus(status: String) {
        val orderStatus = kotlin.runCatching {
            if (status.isNotBlank()) {
                FCNInquiryStatus.valueOf(status)
            } else {
                null
            }
        }.getOrNull()
        filterInquiryStatus.setValue(orderStatus)
        loadHistoryList() // 查询历史列表

    }

    fun getSelectedFilterStatusIdx(): Int {
        val statusList = filterInquiryStatusList.value ?: return 0
        // The list starts with a blank entry, so a null filter, or a name not in the list, gives
        // index 0 (that blank entry).
        return filterInquiryStatus.value?.name?.let { statusList.indexOf(it) } ?: 0
    }

    fun onSelectFilterTimeRange(timeFrom: Long, timeEnd: Long) {
        filterTimeRange.setValue(Pair(timeFrom, timeEnd))
        loadHistoryList() // 查询历史列表
    }

    fun loadInquiryStatus() {
        api {
            request {
                await(TradeOmniApi.getStructuredNotesInquiryStatus())
            }

            onSuccess { response ->
                filterInquiryStatusList.setValue(listOf("") + (response.data ?: emptyList()))
            }
        }
    }

    fun canLoadMore(): Boolean {
        // For example, pageNo 2 with pageCount 3 gives true. A pageCount of 0, which is stored
        // when the response has no data, gives false.
        return pageCount == -1 || pageNo < pageCount
    }

    fun loadHistoryList(isLoadMore: Boolean = false, onPtrComplete: (() -> Unit)? = null) {
        val queryTimeRange = filterTimeRange.value ?: return
        val targetPageNo: Int
        if (isLoadMore) {
            if (canLoadMore()) {
                targetPageNo = pageNo + 1
            } else {
                //无更多数据
                onPtrComplete?.invoke()
                return
            }
        } else {
            targetPageNo = 1
        }
        // A request already in flight makes a load-more a no-op and queues a refresh until it
        // ends, but the pull-to-refresh callback still runs so the indicator stops.
        if (isLoadingList) {
            // A refresh is queued, but a load-more is dropped because it would page from stale
            // state.
            if (!isLoadMore) reloadPending = true
            onPtrComplete?.invoke()
            return
        }
        isLoadingList = true
        // The start is cut back to 00:00 of its day, so a 10:30 timestamp covers that whole day.
        val startTime = Calendar.getInstance().apply {
            timeInMillis = queryTimeRange.first
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endTime = Calendar.getInstance().apply {
            timeInMillis = queryTimeRange.second
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The end moves to 00:00 of the next day, so a 15:20 end timestamp includes all of its
            // own day.
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        api {
            request {
                await(
                    TradeOmniApi.getStructuredNotesInquiryHistory(
                        startTime,
                        endTime,
                        filterInquiryStatus.value?.name,
                        productType,
                        targetPageNo,
                        pageSize
                    )
                )
            }

            onSuccess { response ->
                onPtrComplete?.invoke()
                // pageNo changes only on success, so a failed load-more retries the same page.
                pageNo = targetPageNo
                val data = mutableListOf<StructuredNotesInquiryDetail>()
                if (isLoadMore) {
                    inquiryList.value?.let {
                        data.addAll(it)
                    }
                }
                data.addAll(response.data?.items ?: emptyList())
                inquiryList.setValue(data)
                searchResultCount.setValue(data.size)
                pageCount = response.data?.pageCount ?: 0

                // This runs after the list and paging state are set, so a queued refresh starts
                // from the new state.
                finishLoading()
            }

            onFail { response ->
                onPtrComplete?.invoke()
                finishLoading()
                // The server's message is shown when it is not blank, and the generic
                // loading-failed text otherwise.
                Toasts.show(response.message.takeIf { it.isNotBlank() }
                    ?: ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
            }

            onError {
                onPtrComplete?.invoke()
                finishLoading()
                Toasts.show(R.string.mobile_comm_common_loading_failed)
            }
        }?.let {
            onPtrComplete?.invoke()
        }
    }

    private fun finishLoading() {
        // The flag is cleared before the queued reload, otherwise that reload would see a request
        // in flight and only queue itself again.
        isLoadingList = false
        if (reloadPending) {
            reloadPending = false
            loadHistoryList()
        }
    }

}
