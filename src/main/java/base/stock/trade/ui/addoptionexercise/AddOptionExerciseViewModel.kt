/*
 * Holds the state behind a screen that submits an option expiry or exercise request for one
 * holding. The holding set through setHolding drives every other step. Its contract id gates each
 * TradeOmniApi call, its underlying symbol is used to load the stock detail, and its symbol's
 * region picks the time zone for the selected date. Quote loads go through KernelService and
 * OptionModel, and the onLoad…Complete methods post whatever detail they are handed. Preview and
 * submit call the API directly and report results or UI signals through live data, with preview
 * requests serialized by a busy flag plus one pending quantity.
 */
package base.stock.trade.ui.addoptionexercise

import android.content.Context

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tiger.trade.data.AddOptionExerciseReq
import base.stock.tiger.trade.data.GetOptionExerciseInfoBeforeAddReq
import base.stock.tiger.trade.data.OptionExerciseInfoBeforeAddData
import base.stock.tiger.trade.data.OptionExerciseStockChangePreviewData
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseDataOk
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.OptionModel

class AddOptionExerciseViewModel : BaseViewModel() {

    /**
     * 是否在处理submit()
     */
    private var isSubmitting = false

    /**
     * 是否在加载预览数据
     */
    private var loadingPreviewAPI = false

    /**
     * 加载中收到的最新数量，加载完成后再请求
     */
    private var pendingPreviewQuantity: Int? = null

    /**
     * Sends the single queued quantity after an in-flight preview ends. It clears the slot before
     * sending so the new request can queue again, and returns true so the caller drops its stale
     * response. Example: while quantity 1 loads, inputs 2 then 3 arrive; only 3 is kept and sent
     * after 1 returns, and 1's result is never published.
     */
    private fun retryPendingPreview(): Boolean {
        val next = pendingPreviewQuantity ?: return false
        pendingPreviewQuantity = null
        requestPreviewNetwork(next)
        return true
    }

    /**
     * Every load, preview and submit reads holding.value and quietly does nothing while it is
     * unset.
     */
    var holding: ViewModelWriteableLiveData<Holding> = createLiveData()

    /**
     * 股票详情
     */
    val stockDetail: ViewModelWriteableLiveData<StockDetail> = createLiveData()

    /**
     * 期权/行权信息
     */
    val optionExerciseInfo: ViewModelWriteableLiveData<OptionExerciseInfoBeforeAddData> =
        createLiveData()

    /**
     * 期权详情
     */
    val optionDetail: ViewModelWriteableLiveData<OptionDetail> = createLiveData()

    /**
     * 当前选中的时间
     */
    val currentDateSelect: ViewModelWriteableLiveData<Long> = createLiveData()

    /**
     * 退出页面
     */
    val finishPage: ViewModelWriteableLiveData<Boolean> = createLiveData()

    /**
     * 跳转到"期权/行权"列表页面
     */
    val jumpOptionExerciseListPage: ViewModelWriteableLiveData<Boolean> = createLiveData()

    /**
     * 请求预览后的数据
     */
    val previewData: ViewModelWriteableLiveData<OptionExerciseStockChangePreviewData?> = createLiveData()


    /**
     * 时间选择器的时间限制范围
     * 左：开始时间时间戳
     * 右：结束时间时间戳
     */
    var dateTimeRangeForSelector: Pair<Long, Long>? = null

    /**
     * 操作类型：到期/行权
     */
    var type = "Expire"

    /************** 对外方法 ******************/

    /**
     * 设置当前选择的交易时间
     * @param date 时间戳
     */
    fun setCurrentDateSelect(date: Long) {
        // Preview and submit read this only when type is "Exercise", formatting it as yyyy-MM-dd
        // in the holding region's time zone.
        currentDateSelect postValue date
    }

    /**
     * 设置持仓信息
     */
    fun setHolding(holding: Holding) {
        // Call this before any load, since they all read holding.value.
        setValue(this.holding, holding)
    }

    /**
     * 加载股票详情
     */
    fun loadStockDetail() {
        // Only the underlying symbol identifies the stock here, and the second contract field is
        // left empty. The result is not received in this method.
        holding.value?.run {
            val iBContract = IBContract(underlyingSymbol, "")
            KernelService.getQuoteService()
                .loadStockDetailData(iBContract, Event.STOCK_DETAIL_DATA)
        }
    }

    /**
     * 处理股票详情加载回调
     */
    fun onLoadStockDetailComplete(stockDetail: StockDetail) {
        this.stockDetail postValue stockDetail
    }


    /**
     * 加载期权/行权页面信息
     */
    fun loadOptionExerciseInfo() {
        // type goes into the request, so load again after changing type to keep the info
        // consistent. A success with null data posts nothing.
        val contractId = holding.value?.contractId ?: return
        api<ResponseDataOk<OptionExerciseInfoBeforeAddData>> {
            request {
                TradeOmniApi.getOptionExerciseInfoBeforeAdd(
                    GetOptionExerciseInfoBeforeAddReq(
                        contractId,
                        type
                    )
                )
            }
            onSuccess { result ->
                result.data?.run {
                    optionExerciseInfo postValue this
                }
            }
            onFail { result ->
                val tip = if (result.message.isBlank()) {
                    ResourceUtil.getString(R.string.mobile_comm_common_loading_failed)
                } else {
                    result.message
                }
                Toasts.show(tip)
            }
            onError {
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
            }
        }
    }


    /**
     * 加载期权详情
     *
     * 注意：
     * 1、如果已经加载过、不执行下面的加载操作，因为只需要加载一次；
     * 2、只有操作类型是“行权”时才执行下面的加载操作；
     */
    fun loadOptionDetail() {
        // Any detail already present short-circuits, so the option detail is requested at most
        // once while it stays set.
        optionDetail.value?.run {
            return
        }

        // 不是行权，不需要加载期权详情
        if (type != "Exercise") {
            return
        }

        // 加载期权详情
        holding.value?.run {
            // The holding itself is passed as the option contract.
            OptionModel.loadOptionDetailData(this as IBContract, Event.OPTION_DETAIL_FIRST_OPT_BRIEF)
        }
    }

    /**
     * 处理期权详情加载回调
     */
    fun onLoadOptionDetailComplete(optionDetail: OptionDetail) {
        this.optionDetail postValue optionDetail
    }

    /**
     * 网络请求，获取预览数据
     */
    fun requestPreviewNetwork(quantity: Int) {
        val contractId = holding.value?.contractId ?: return

        // 正在加载中，不要重复加载了
        if (loadingPreviewAPI) {
            // Only the latest quantity survives while a request is in flight, and earlier waiting
            // values are overwritten.
            pendingPreviewQuantity = quantity
            return
        }

        loadingPreviewAPI = true

        // Expire requests carry no date. An Exercise request with no date selected also sends
        // null.
        val dateStr: String? = if (type == "Exercise") {
            currentDateSelect.value?.run {
                TimeUtil.toString(
                    this,
                    "yyyy-MM-dd",
                    TimeUtil.getTimeZoneByRegion(Region.getRegionBySymbol(holding.value?.symbol))
                )
            }
        } else {
            null
        }

        api<ResponseDataOk<OptionExerciseStockChangePreviewData>> {
            request {
                TradeOmniApi.getUnderlyingStockChange(
                    AddOptionExerciseReq(contractId, quantity, type, dateStr)
                )
            }
            onSuccess {
                loadingPreviewAPI = false
                // A queued quantity takes priority, so this response is only published when
                // nothing newer is waiting.
                if (!retryPendingPreview()) setValue(previewData, it.data)
            }
            onFail {
                loadingPreviewAPI = false
                // Failure and error both reset the preview to null unless a newer request was just
                // sent.
                if (!retryPendingPreview()) setValue(previewData, null)
            }
            onError {
                loadingPreviewAPI = false
                if (!retryPendingPreview()) setValue(previewData, null)
            }
        }
    }

    /**
     * 提交行权/到期请求
     *
     * @param quantity 数量
     * @param context 当前Context
     * @param otmChecked OTM弹窗勾选状态，true：勾选、false：未勾选；仅"行权"时提交
     */
    fun submit(quantity: Int, context: Context, otmChecked: Boolean = false) {
        val contractId = holding.value?.contractId ?: return
        // The flag is set before the request and cleared in each of the three callbacks, so
        // repeated taps while one submit is pending are ignored.
        if (isSubmitting) {
            return
        }
        isSubmitting = true

        val dateStr = if (type == "Exercise") {
            currentDateSelect.value?.run {
                TimeUtil.toString(
                    this,
                    "yyyy-MM-dd",
                    TimeUtil.getTimeZoneByRegion(Region.getRegionBySymbol(holding.value?.symbol))
                )
            }
        } else {
            null
        }

        // The body of this response is unused; only the outcome matters.
        api<ResponseDataOk<Any>> {
            request {
                TradeOmniApi.addOptionExercise(
                    AddOptionExerciseReq(
                        contractId,
                        quantity,
                        type,
                        dateStr,
                        if (type == "Exercise") otmChecked else null
                    )
                )
            }
            onSuccess {
                isSubmitting = false

                // The sheet is shown with the caller's context, which also resolves the title
                // color from the theme.
                commonBottomSheet {
                    setTitle(R.string.mobile_comm_common_submitted_successfully)
                    titleColor = (
                        ResourceUtil.getColorFromTheme(
                            context,
                            R.attr.colorB6
                        )
                    )
                    setContent(
                        if (type == "Expire") {
                            ResourceUtil.getString(
                                R.string.mobile_comm_common_request_dne_succe,
                                holding.value?.fullSymbol,
                                quantity
                            )
                        } else if (type == "Exercise") {
                            ResourceUtil.getString(R.string.mobile_comm_common_request_submitted_successfully)
                        } else {
                            ""
                        }

                    )
                    setPositiveButton(R.string.mobile_comm_common_ok)
                    // Choosing view details signals navigation to the exercise list page.
                    setNegativeButton(R.string.mobile_comm_common_view_details) {
                        // “行权”的记录添加”查看详情“
                        jumpOptionExerciseListPage postValue true
                    }
                    setOnDismissListener {
                        // Dismissing the sheet signals the page to finish.
                        finishPage postValue true
                    }
                }.show(context)
            }
            onFail {
                isSubmitting = false
                commonBottomSheet {
                    // The server message is shown with a resubmit button. The flag was already
                    // cleared above, so the user can submit again.
                    setContent(it.message)
                    setPositiveButton(R.string.mobile_comm_common_resubmit)
                }.show(context)
            }
            onError {
                isSubmitting = false
                // Errors only show a toast and leave the page open.
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
            }
        }
    }
}
