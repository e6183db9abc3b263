/*
 * Loads option premium data for one symbol and right. loadInitData fetches the hub summaries once,
 * and loadData pages through the item list for the selected tab. setTabIdAndLoadData must run
 * first, because loadData returns at once while tabId is null. Results are published through two
 * live data fields, and failures show a toast with the server message or a generic loading-failed
 * text.
 */
package com.quaroza.stockdetail.ui.viewmodel

import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.PremiumHubsItem
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stockdetail.R

class PremiumsHubListViewModel : BaseViewModel() {

    var symbol: String = ""
    var right: OptRight = OptRight.PUT

    /**
     * Filled only by loadInitData, with an empty list when the response carries no hubs.
     */
    var premiumHubs: ViewModelWriteableLiveData<List<PremiumHubsItem>> = createLiveData()

    // 当前 tab ID
    private var tabId: Int? = null

    // 列表页码
    private var page = 0

    // 每页的数量
    private val pageSize = 20

    // 是否还有下一页
    var hasNextPage = false

    // 具体列表内容
    val premiumsList: ViewModelWriteableLiveData<List<PremiumsItem>> = createLiveData()

    /**
     * Stops list requests from overlapping; every callback clears it, so a failed request does not
     * block later loads.
     */
    private var isLoadingList = false

    fun loadInitData() {
        api {
            request {
                UniversalQuoteModel.getPremiums(symbol, right.value, null, 0)
            }
            onSuccess {
                premiumHubs.postValue(it.data?.premiumHubs ?: emptyList())
            }
            onFail {
                val msg = it.message
                Toasts.show(if (msg.isNullOrBlank()) ResourceUtil.getString(R.string.mobile_comm_common_loading_failed) else msg)
            }
            onError {
                Toasts.show(R.string.mobile_comm_common_loading_failed)
            }
        }
    }

    /**
     * 设置 tab，并刷新列表
     */
    fun setTabIdAndLoadData(tabId: Int) {
        this.tabId = tabId
        loadData()
    }

    /**
     * 加载列表
     */
    fun loadData(isLoadMore: Boolean = false, onPtrComplete: (() -> Unit)? = null) {
        tabId ?: return

        // A refresh restarts at page 0. A load-more asks for page + 1 only while hasNextPage is
        // set; otherwise it just ends the caller's pull-to-refresh and stops.
        val nextPage: Int = if (isLoadMore) {
            if (!hasNextPage) {
                onPtrComplete?.invoke()
                return
            }
            page + 1
        } else {
            0
        }
        // While a load is running, the caller's pull-to-refresh is ended without sending a second
        // request.
        if (isLoadingList) {
            onPtrComplete?.invoke()
            return
        }
        isLoadingList = true
        api {
            request {
                UniversalQuoteModel.getPremiums(symbol, right.value, tabId, pageSize, nextPage)
            }
            onSuccess {
                onPtrComplete?.invoke()
                // The page advances only on success, so a failed load-more asks for the same page
                // again.
                page = nextPage
                val list = mutableListOf<PremiumsItem>()
                // A load-more appends the new results to the current list, while a refresh
                // replaces it.
                if (isLoadMore) {
                    premiumsList.value?.let { list.addAll(it) }
                }
                list.addAll(it.data?.results ?: emptyList())

                premiumsList.setValue(list)
                isLoadingList = false
                // For example, with totalPage 3 the last index is 2, so after page 2 hasNextPage
                // is false; if totalPage is null the comparison never matches and hasNextPage
                // stays true.
                hasNextPage = nextPage != it.data?.totalPage?.minus(1)
            }
            onFail {
                onPtrComplete?.invoke()
                isLoadingList = false
                val msg = it.message
                Toasts.show(if (msg.isNullOrBlank()) ResourceUtil.getString(R.string.mobile_comm_common_loading_failed) else msg)
            }
            onError {
                onPtrComplete?.invoke()
                isLoadingList = false
                Toasts.show(R.string.mobile_comm_common_loading_failed)
            }
        }
    }

}
