/*
 * Loads option exercise records from TradeOmniApi page by page into the list LiveData. A load
 * either refreshes from page 1 or appends the next page. currPage and hasNextPage change only from
 * the page numbers the server reports, and isLoading drops calls that overlap a running request.
 * On failure or error, a toast is shown and the current list is posted again.
 */
package base.stock.trade.ui.optionexerciselist

import base.stock.tiger.trade.data.OptionExerciseItem
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

/**
 * @desc   ViewModel of the option exercise list
 */
class OptionExerciseListViewModel : BaseViewModel() {

    internal var isLoading: Boolean = false

    val pageSize: Int = 20

    var hasNextPage: Boolean = true

    var currPage: Int = 1

    /**
     * 当前页面涉及的数据列表
     */
    val list: ViewModelWriteableLiveData<List<OptionExerciseItem?>?> = createLiveData()

    /**
     * 加载数据
     * @param isLoadMore 是否加载更多
     */
    fun loadData(isLoadMore: Boolean = false, onPtrComplete: (() -> Unit)? = null) {
        // A call made while a request is in flight only completes the pull-to-refresh callback and
        // is dropped.
        if (isLoading) {
            onPtrComplete?.invoke()
            return
        }

        val targetPage: Int
        if (isLoadMore) {
            targetPage = currPage + 1
        } else {
            // A refresh resets hasNextPage, so it runs even after the last page was reached.
            hasNextPage = true
            targetPage = 1
        }

        if (!hasNextPage) {
            return
        }
        isLoading = true
        api {
            request {
                TradeOmniApi.getOptionsExerciseRecords(true, targetPage, pageSize)
            }
            onSuccess {
                onPtrComplete?.invoke()
                isLoading = false
                val resultList = it.data?.items ?: emptyList()
                val dataList = mutableListOf<OptionExerciseItem?>().apply {
                    // On load more, the existing items come first and the new page is appended
                    // after them.
                    if (isLoadMore) addAll(list.value ?: emptyList())
                    addAll(resultList)
                }

                val pageNum = it.data?.pageNum
                val pageCount = it.data?.pageCount
                // If either value is missing, the paging state stays as it was. For example,
                // pageNum 2 with pageCount 3 leaves hasNextPage true, while pageNum 3 sets it
                // false.
                if (pageNum != null && pageCount != null) {
                    hasNextPage = pageNum < pageCount
                    currPage = pageNum
                }
                setValue(list, dataList)
            }
            onFail {
                onPtrComplete?.invoke()
                isLoading = false
                // Uses the server message unless it is null or blank, and otherwise falls back to
                // the generic loading-failed text.
                Toasts.show(it.message.takeUnless { msg -> msg.isNullOrBlank() } ?: ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
                // 主动重新设置list值以通知观察者
                setValue(list, list.value ?: emptyList())
            }
            onError {
                onPtrComplete?.invoke()
                isLoading = false
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_notification_switch_common_error))
                setValue(list, list.value ?: emptyList())
            }
        }
    }
}
