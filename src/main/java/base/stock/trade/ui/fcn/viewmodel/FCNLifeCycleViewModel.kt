/*
 * Loads a set of filter options for FCN lifecycle records, then a page of records matching the
 * four selected filter keys, plus a separate total asset figure, and publishes each result through
 * its own live data. getFCNLifeCycleFilterData builds filterData from the server's option lists
 * and defaults, then requests the list. Each change*ByPosition call updates one selected key in
 * filterData, resets pageNum to 1 and requests the list again. The filter must load first, because
 * the change methods return early while filterData is null. A failed filter load, a failed list
 * load and an empty list all post the same empty signal.
 */
package base.stock.trade.ui.fcn.viewmodel

import base.stock.tiger.trade.data.FCNLifeCycleFilterData
import base.stock.tiger.trade.data.FCNLifeCycleListData
import base.stock.tiger.trade.data.FCNLifeCycleListResponse
import base.stock.tiger.trade.data.FCNLifeCycleTotalAsset
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.utils.api

/**
 * FCN生命周期ViewModel
 */
class FCNLifeCycleViewModel : BaseViewModel() {

    /**
     * Receives only the items of the page just fetched; this class never merges pages, so a new
     * post replaces the previous list.
     */
    val fcnLifeCycleListData = createLiveData<List<FCNLifeCycleListData>>()
    val fcnLifeCycleFilterData = createLiveData<FCNLifeCycleFilterData>()
    val fcnLifeCycleTotalAsset = createLiveData<FCNLifeCycleTotalAsset>()
    // 列表为空信号
    val fcnLifeCycleListEmptyData = createLiveData<Unit>()

    /**
     * Starts at 1, is reset to 1 by every filter change, and is overwritten with the server's page
     * number after a successful list load; hasMore compares it with pageCount.
     */
    var pageNum = 1
    var pageCount = 0
    /**
     * Stays null until the filter request succeeds, so the selection getters return null, the list
     * getters return empty lists and the change methods do nothing before then.
     */
    var filterData: FCNLifeCycleFilter? = null
    var totalAssetData: FCNLifeCycleTotalAsset? = null

    fun getFCNLifeCycleFilterData() {
        api<ResponseData<FCNLifeCycleFilterData>> {
            request {
                TradeOmniApi.getFCNLifeCycleFilterData()
            }
            isSuccess { it.data != null }
            onSuccess {
                fcnLifeCycleFilterData.postValue(it.data)
                // A missing server default falls back to the enum key; for example, a null status
                // default makes status "LIVING".
                filterData = FCNLifeCycleFilter(
                    it.data!!.product_type.values,
                    it.data!!.product_type.default ?: ProductType.FCN.key,
                    it.data!!.status.values,
                    it.data!!.status.default ?: Status.LIVING.key,
                    it.data!!.latest_event.values,
                    it.data!!.latest_event.default ?: LatestEvent.VALUATION.key,
                    it.data!!.source.values,
                    it.data!!.source.default ?: Source.TIGER.key
                )
                // The list request runs only after filterData is set, so its first request carries
                // the selected keys rather than nulls.
                loadFCNLifeCycleListData()
            }
            // A filter failure shows the empty state, because no list request follows it.
            onFail {
                fcnLifeCycleListEmptyData.postValue(Unit)
            }
            onError {
                fcnLifeCycleListEmptyData.postValue(Unit)
            }
        }
    }

    /**
     * Called before the filter has loaded, this sends four null keys.
     */
    fun loadFCNLifeCycleListData() {
        getFCNLifeCycleListData(
            filterData?.latestEvent, filterData?.productType, filterData?.source,
            filterData?.status
        )
    }

    private fun getFCNLifeCycleListData(
        latestEvent: String?, productType: String?, source: String?, status: String?
    ) {
        api<ResponseData<FCNLifeCycleListResponse>> {
            request {
                // Requests 20 items per page for the current pageNum. The account id is forced
                // non-null and parsed to Long, so a missing or non-numeric id throws.
                TradeOmniApi.getFCNLifeCycleLiseData(
                    KernelService.getTradeService().getAccountId()!!.toLong(),
                    latestEvent, productType, source, status, pageNum, 20
                )
            }

            // A response with null or empty items counts as a failure, so an empty page posts the
            // empty signal instead of an empty list.
            isSuccess { !CollectionUtil.isEmpty(it.data?.items) }
            onSuccess {
                // Keeps the server's paging values so that hasMore reflects the page actually
                // returned.
                pageCount = it.data!!.pageCount
                pageNum = it.data!!.pageNum
                fcnLifeCycleListData.postValue(it.data!!.items)
            }
            onFail {
                fcnLifeCycleListEmptyData.postValue(Unit)
            }
            onError {
                fcnLifeCycleListEmptyData.postValue(Unit)
            }
        }
    }

    fun getFCNLifeCycleTotalAsset() {
        api<ResponseData<FCNLifeCycleTotalAsset>> {
            request {
                TradeOmniApi.getFCNLifeCycleTotalAsset()
            }
            // Only code 200 counts as success, and no failure handler is set, so a failed call
            // leaves totalAssetData and the live data unchanged.
            isSuccess { it.code == 200 }
            onSuccess {
                totalAssetData = it.data
                fcnLifeCycleTotalAsset.postValue(it.data)
            }
        }
    }

    /**
     * Returns the localized label for the selected key, or null if the key has no label.
     */
    fun getSelectedProductTypeString(): String? {
        return getFilterItemText(filterData?.productType)
    }

    fun getSelectedStatusString(): String? {
        return getFilterItemText(filterData?.status)
    }

    fun getSelectedLatestEventString(): String? {
        return getFilterItemText(filterData?.latestEvent)
    }

    fun getSelectedSourceString(): String? {
        return getFilterItemText(filterData?.source)
    }

    fun getProductTypeListString(): List<String> {
        return getFilterItemTextList(filterData?.productTypeList)
    }

    fun getStatusListString(): List<String> {
        return getFilterItemTextList(filterData?.statusList)
    }

    fun getLatestEventListString(): List<String> {
        return getFilterItemTextList(filterData?.latestEventList)
    }

    fun getSourceListString(): List<String> {
        return getFilterItemTextList(filterData?.sourceList)
    }

    fun changeProductTypeByPosition(position: Int) {
        // Rejects any position outside the list; for example, with three product types, position 3
        // or -1 returns without a change.
        if (filterData == null || position < 0 || position >= CollectionUtil.getCount(filterData?.productTypeList)) return
        val selectedProductType = filterData!!.productTypeList[position]
        // Picking the option that is already selected does nothing, which avoids a repeat request.
        if (selectedProductType != filterData!!.productType) {
            filterData!!.productType = selectedProductType
            // Paging restarts from the first page before the reload, because the old page number
            // belongs to the previous filter.
            pageNum = 1
            loadFCNLifeCycleListData()
        }
    }

    fun changeStatusByPosition(position: Int) {
        if (filterData == null || position < 0 || position >= CollectionUtil.getCount(filterData?.statusList)) return
        val selectedStatus = filterData!!.statusList[position]
        if (selectedStatus != filterData!!.status) {
            filterData!!.status = selectedStatus
            pageNum = 1
            loadFCNLifeCycleListData()
        }
    }

    fun changeLatestEventByPosition(position: Int) {
        if (filterData == null || position < 0 || position >= CollectionUtil.getCount(filterData?.latestEventList)) return
        val selectedLatestEvent = filterData!!.latestEventList[position]
        if (selectedLatestEvent != filterData!!.latestEvent) {
            filterData!!.latestEvent = selectedLatestEvent
            pageNum = 1
            loadFCNLifeCycleListData()
        }
    }

    fun changeSourceByPosition(position: Int) {
        if (filterData == null || position < 0 || position >= CollectionUtil.getCount(filterData?.sourceList)) return
        val selectedSource = filterData!!.sourceList[position]
        if (selectedSource != filterData!!.source) {
            filterData!!.source = selectedSource
            pageNum = 1
            loadFCNLifeCycleListData()
        }
    }

    fun hasMore(): Boolean {
        // Worked example: with pageCount 5, pageNum 4 gives true and pageNum 5 gives false, so only
        // the last page number the server reports counts as having no more.
        return pageNum < pageCount
    }

    /**
     * Drops keys that have no label, so the result is shorter than keyList whenever a server key
     * is unknown.
     */
    private fun getFilterItemTextList(keyList: List<String>?): List<String> {
        val resultList = ArrayList<String>()
        keyList?.forEach {
            val text = getFilterItemText(it) ?: return@forEach
            resultList.add(text)
        }

        return resultList
    }

    companion object {
        /**
         * Maps a server key to a localized label. The single "ALL" branch covers the ALL entry of
         * all three enums that have one, and any other key, or null, gives null.
         */
        fun getFilterItemText(key: String?): String? {
            return when (key) {
                ProductType.FCN.key -> ResourceUtil.getString(R.string.mobile_comm_common_fcn)
                Status.LIVING.key -> ResourceUtil.getString(R.string.mobile_comm_common_outstanding)
                Status.TO_BE_UPDATE.key -> ResourceUtil.getString(R.string.mobile_comm_common_updating)
                Status.KNOCKED_OUT.key -> ResourceUtil.getString(R.string.mobile_comm_common_early_called)
                Status.EXPIRED.key -> ResourceUtil.getString(R.string.mobile_comm_common_expired)
                LatestEvent.VALUATION.key -> ResourceUtil.getString(R.string.mobile_comm_common_ko_observation)
                LatestEvent.COUPON_PAYMENT.key -> ResourceUtil.getString(R.string.mobile_comm_common_coupon_payment)
                LatestEvent.FINAL_VALUATION.key -> ResourceUtil.getString(R.string.mobile_comm_common_final_observation)
                LatestEvent.FINAL_PAYMENT_DAY.key -> ResourceUtil.getString(R.string.mobile_comm_common_final_settlement)
                Source.TIGER.key -> ResourceUtil.getString(R.string.mobile_comm_common_tiger)
                Source.OTHERS.key -> ResourceUtil.getString(R.string.mobile_comm_common_other)
                "ALL" -> ResourceUtil.getString(R.string.mobile_comm_common_all)
                else -> null
            }
        }
    }

    /**
     * These key strings are used as fallback defaults when the filter is built and as the match
     * values in getFilterItemText.
     */
    enum class ProductType(val key: String) {
        FCN("FCN");
    }

    enum class Status(val key: String) {
        LIVING("LIVING"),
        TO_BE_UPDATE("TO_BE_UPDATE"),
        KNOCKED_OUT("KNOCKED_OUT"),
        EXPIRED("EXPIRED"),
        ALL("ALL")
    }

    enum class LatestEvent(val key: String) {
        VALUATION("VALUATION"),     // 估值
        COUPON_PAYMENT("COUPON_PAYMENT"),      // 派息
        FINAL_VALUATION("FINAL_VALUATION"),    // 最终估值
        FINAL_PAYMENT_DAY("FINAL_PAYMENT_DAY"),  // 最终派息日
        ALL("ALL")
    }

    enum class Source(val key: String) {
        TIGER("TIGER"),
        OTHERS("OTHERS"),
        ALL("ALL")
    }

    /**
     * A mutable holder: the four lists come from the server once, while the four selected keys are
     * changed in place by the change methods.
     */
    data class FCNLifeCycleFilter(
        var productTypeList: List<String>,
        var productType: String,
        var statusList: List<String>,
        var status: String,
        var latestEventList: List<String>,
        var latestEvent: String,
        var sourceList: List<String>,
        var source: String
    )
}
