/*
 * Holds the filter and result state for the fund order list. The selected status and side start
 * from TradePrefs, and loadOrderList sends them to FundOrderApi together with paging, date range
 * and contract. A response that is still current rebuilds the side and status filter menus and
 * then publishes the order page. The filter lists back getStatusShowValue and getSideShowValue,
 * which map a code to its display label. addCommonParams and isLatestRequest both extend the base
 * class with side, so a response requested under an older side selection is dropped.
 */
package com.quaroza.stock.order.viewmodel

import androidx.activity.ComponentActivity
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.fund.FundFilterHeaderItem
import com.quaroza.kernel.data.fund.FundOrderList
import com.quaroza.kernel.data.fund.FundOrderListData
import com.quaroza.kernel.retrofit.ResponseData200
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.stock.order.R
import com.quaroza.stock.order.api.FundOrderApi

class FundOrderListViewModel : BaseOrderListViewModel() {

    override var orderStatus: String = TradePrefs.getFundOrderListSelectedStatus()
    var side: String = TradePrefs.getFundOrderListSelectedSide()

    /**
     * Fallback entry used when a response has no side or status headers, and the label returned
     * for codes absent from the current lists.
     */
    val defaultFilterItem = FundFilterHeaderItem("ALL", ResourceUtil.getString(R.string.mobile_comm_common_all))
    val fundStatusList: ViewModelWriteableLiveData<List<FundFilterHeaderItem>> = createLiveData()
    val fundSideList: ViewModelWriteableLiveData<List<FundFilterHeaderItem>> = createLiveData()
    val fundOrderList: ViewModelWriteableLiveData<FundOrderList> = createLiveData()

    /**
     * Replaces the contents of list in place with the codes of filterList, keeping their order; a
     * null filterList leaves list empty.
     */
    fun updateFilterCodeList(list: ArrayList<String>, filterList: List<FundFilterHeaderItem>?) {
        list.clear()
        filterList?.forEach {
            list.add(it.code)
        }
    }

    /**
     * Searches the last posted status list in order and returns the default label both for an
     * unknown code and before any list has been posted.
     */
    fun getStatusShowValue(code: String): String {
        fundStatusList.value?.forEach {
            if (it.code == code) {
                return it.showValue
            }
        }
        return defaultFilterItem.showValue
    }

    fun getSideShowValue(code: String): String {
        fundSideList.value?.forEach {
            if (it.code == code) {
                return it.showValue
            }
        }
        return defaultFilterItem.showValue
    }


    override fun loadOrderList(activity: ComponentActivity, params: RequestOrdersParams) {
        // Stamps side and the base parameters onto params before the call, so isLatestRequest can
        // later compare them with the current selection.
        addCommonParams(params)
        api<ResponseData200<FundOrderListData>> {
            request {
                FundOrderApi.getOrderList(
                    params.pageNum,
                    20,
                    orderStatus,
                    side,
                    searchContract.tradeKey,
                    startDate.timeInMillis,
                    endDateParam.timeInMillis,
                    params.portfolioId
                )
            }

            onSuccess {
                if (isLatestRequest(params)) {
                    //更新 sideFilterList
                    val tempSideList = ArrayList<FundFilterHeaderItem>()
                    it.data?.filterHeader?.forEach { filterHeaders ->
                        if (filterHeaders.field == "side") {
                            tempSideList.addAll(filterHeaders.headers)
                        }
                    }
                    if (tempSideList.isEmpty()) {
                        tempSideList.add(defaultFilterItem)
                    }
                    postValue(fundSideList, tempSideList)


                    val tempStatusList = ArrayList<FundFilterHeaderItem>()
                    it.data?.filterHeader?.forEach { filterHeaders ->
                        if (filterHeaders.field == "orderStatus") {
                            // With side ALL, compared ignoring case, every status is offered;
                            // otherwise only the ALL entry and statuses whose sideCodes contain
                            // the selected side, e.g. side BUY keeps a status with sideCodes [BUY,
                            // SELL] but drops one with [SELL].
                            if (side.equals("ALL", true)) {
                                tempStatusList.addAll(filterHeaders.headers)
                            }else{
                                filterHeaders.headers.forEach{filterHeadersItem ->
                                    if (filterHeadersItem.code == "ALL" || filterHeadersItem.sideCodes.contains(side)) {
                                        tempStatusList.add(filterHeadersItem)
                                    }
                                }
                            }
                        }
                    }
                    if (tempStatusList.isEmpty()) {
                        tempStatusList.add(defaultFilterItem)
                    }
                    postValue(fundStatusList, tempStatusList)

                    postValue(fundOrderList, it.data?.orderPage)
                }
            }

            // Fail and error clear only fundOrderList; the filter lists keep their previous
            // values.
            onFail {
                postValue(fundOrderList, null)
            }

            onError {
                postValue(fundOrderList, null)
            }
        }
    }


    override fun addCommonParams(params: RequestOrdersParams) {
        super.addCommonParams(params)
        params.side = side
    }

    override fun isLatestRequest(params: RequestOrdersParams): Boolean {
        return super.isLatestRequest(params) && params.side == side
    }

}
