/*
 * Loads pending option exercise records and exercisable option positions from TradeOmniApi into
 * LiveData, and lets a pending record be cancelled. loadData starts both loads together under an
 * isLoading guard and waits for both to finish before invoking the pull-to-refresh callback. The
 * shared type field is sent with both requests. The positions request builds its contract ids from
 * the current security holdings, and a successful cancel calls loadData again.
 */
package base.stock.trade.ui.optionexercise

import base.stock.data.SegType
import base.stock.tiger.trade.data.CancelOptionExerciseReq
import base.stock.tiger.trade.data.OptionExerciseItem
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tiger.trade.utils.launch
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import kotlinx.coroutines.Job

class OptionExerciseViewModel : BaseViewModel() {

    /**
     * Set and cleared only inside loadData, so overlapping refreshes are dropped rather than
     * queued.
     */
    private var isLoading = false

    /**
     * Sent as the type parameter of both list requests, so a change takes effect on the next
     * loadData.
     */
    var type: String = "Expire"
    val pendingList = createLiveData<List<OptionExerciseItem>>()
    val pendingListExpand = createLiveData<Boolean>()

    val pendingCountCollapsed = 3
    val positionsList = createLiveData<List<OptionExerciseItem>>()

    fun loadData(onPtrComplete: (() -> Unit)? = null) {
        launch {
            // A refresh already in flight makes this call return at once, after completing its
            // onPtrComplete callback.
            if (isLoading) {
                onPtrComplete?.invoke()
                return@launch
            } else {
                isLoading = true
            }
            // Both loads start before either is joined, so they run concurrently, and isLoading
            // clears only after both have ended.
            val jobLoadPendingList = loadPendingList()
            val jobLoadPositionsList = loadPositionsList()
            jobLoadPendingList.join()
            jobLoadPositionsList.join()
            onPtrComplete?.invoke()
            isLoading = false
        }
    }

    fun togglePendingListExpand() {
        // A null value counts as false, so the first toggle posts true.
        pendingListExpand.postValue(!(pendingListExpand.value ?: false))
    }

    private fun loadPendingList() = api {
        request {
            TradeOmniApi.getOptionsExerciseRecords(
                reviewPermission = false,
                status = "New",
                type = type
            )
        }
        onSuccess {
            pendingList.postValue(it.data?.items ?: emptyList())
        }
        // Shows the server message unless it is null or blank, else a generic loading-failed
        // string, then keeps the current list or an empty one if nothing was loaded.
        onFail {
            Toasts.show(
                it.message.takeUnless { it.isNullOrBlank() } ?: ResourceUtil.getString(
                    R.string.mobile_comm_common_loading_failed
                )
            )
            pendingList.setValue(pendingList.value ?: emptyList())
        }
        onError {
            Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_notification_switch_common_error))
            pendingList.setValue(pendingList.value ?: emptyList())
        }
    }

    private fun loadPositionsList() = api {
        request {
            // A plain option contributes itself, and a multi-leg position contributes its legs;
            // ids are deduplicated and comma-joined, e.g. option 10 plus legs 10 and 11 gives
            // "10,11".
            val contractIds = ElmeRioDataModel.getHoldings(SegType.SEC).values.filter {
                it.isOption || it.isMLEG
            }.flatMap {
                if (it.isOption) {
                    listOf(it)
                } else {
                    it.legPositions ?: emptyList()
                }
            }.map {
                it.contractId
            }.distinct().joinToString(",")

            TradeOmniApi.getOptionsExercisePositions(
                reviewPermission = false,
                contractIds = contractIds,
                type = type
            )
        }
        onSuccess {
            positionsList.postValue(it.data?.items ?: emptyList())
        }
        onFail {
            Toasts.show(
                it.message.takeUnless { it.isNullOrBlank() } ?: ResourceUtil.getString(
                    R.string.mobile_comm_common_loading_failed
                )
            )
            positionsList.setValue(positionsList.value ?: emptyList())
        }
        onError {
            Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_notification_switch_common_error))
            positionsList.setValue(positionsList.value ?: emptyList())
        }
    }

    fun cancelPendingData(id: Long) {
        api {
            request {
                TradeOmniApi.cancelOptionExercise(CancelOptionExerciseReq(id))
            }
            // If a load is already running, the isLoading guard skips this refresh.
            onSuccess {
                // 刷新列表
                loadData()
            }
            onFail {
                // Unlike the list loads, a cancel failure uses the long toast and does not touch
                // either list.
                Toasts.showLong(
                    it.message.takeUnless { it.isNullOrBlank() } ?: ResourceUtil.getString(
                        R.string.mobile_comm_common_loading_failed
                    )
                )
            }
            onError {
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_notification_switch_common_error))
            }
        }
    }
}
