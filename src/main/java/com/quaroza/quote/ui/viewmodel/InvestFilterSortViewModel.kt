/*
 * Holds the state for a filterable, sortable invest list and turns it into paged requests.
 * requestFilters loads the available filter groups into allFilters. Callers then fill
 * selectedFilters, set chgPeriod and requestBody.sortField, and call requestInvestList. That
 * method rebuilds the type, category, market and watchlist conditions in the shared requestBody
 * and advances page. On success it publishes investResultListData, replacing the list on reset and
 * appending otherwise; page and totalPage are taken from each response.
 */
package com.quaroza.quote.ui.viewmodel

import base.stock.data.Region
import base.stock.tools.data.clearAndAddAll
import com.quaroza.kernel.data.discovery.Con2
import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.kernel.data.quote.InvestRequestBody
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api
import com.quaroza.quote.data.InvestListResponse
import com.quaroza.quote.data.InvestResultContract
import com.quaroza.quote.model.UniversalQuoteModel

class InvestFilterSortViewModel : BaseViewModel() {
    /**
     * true:仅我的自选,否则全部
     */
    val watchListChecked = createLiveData<Boolean>().apply { setValue(false) }

    /**
     * 所有筛选总的列表，包含
     * "type"
     * "category"
     * "market"
     */
    val allFilters = createLiveData<List<InvestFilter>>()

    val investResultListData = createLiveData<InvestResultListData>()

    /**
     * 已选的 "type"、"category"、"market"
     */
    val selectedFilters = arrayListOf<InvestFilter>()

    /**
     * 当前排行第几页的成分股
     */
    var page = -1
    /**
     * Stays -1 until the first successful response sets it.
     */
    var totalPage = -1

    /**
     * 查询参数设置
     */
    var requestBody = InvestRequestBody()

    /**
     * 用户选定的涨跌周期，会影响排序请求参数
     */
    @set:JvmName("assignChgPeriod")
    var chgPeriod = "1y"
    /**
     * The property setter is renamed through JvmName so this explicit method can keep the
     * setChgPeriod JVM signature without a clash.
     */
    fun setChgPeriod(value: String) {
        this.chgPeriod = value
    }

    fun setWatchListChecked(checked: Boolean) {
        watchListChecked.setValue(checked)
    }

    fun requestFilters() {
        // A failed call (u non-null) is ignored, so allFilters keeps its previous value.
        UniversalQuoteModel.getInvestFilters().whenComplete { t, u ->
            if (u == null) {
                allFilters.postValue(t.item)
            }
        }
    }

    /**
     * [reset] true时是第一页
     */
    fun updateInvestResultListData(reset: Boolean, list: List<InvestResultContract>) {
        investResultListData.postValue(InvestResultListData(reset, list))
    }

    /**
     * [reset] 是否第一页
     * 根据当前已选的filter、排序之类的查询条件设置requestBody。
     * 设置好请求参数后再请求
     */
    fun requestInvestList(reset: Boolean = false) {
        // Because this is let rather than ?.let, a missing "type" selection still yields a
        // Condition with a null valueList, so every request carries all four conditions.
        val typeCondition =
            selectedFilters.firstOrNull { it.c == "type" }?.vs?.map { it.v }.let {
                val cpSpec = Con2(valueList = it)
                Condition("type", cpSpec)
            }
        val categoryCondition =
            selectedFilters.firstOrNull { it.c == "category" }?.vs?.map { it.v }.let {
                val cpSpec = Con2(valueList = it)
                Condition("category", cpSpec)
            }
        val marketCondition =
            selectedFilters.firstOrNull { it.c == "market" }?.vs?.map { it.v }.let {
                val cpSpec = Con2(valueList = it)
                Condition("market", cpSpec)
            }

        val watchlistCondition = Condition(
            "watchlist", Con2(watchlist = watchListChecked.value)
        )

        // With page at -1, a non-reset call requests page 0; after page 2 it requests page 3.
        page = if (reset) 0 else page + 1
        requestBody.page = page
        // Only a changeRate sort receives the chosen period, "1y" unless changed.
        requestBody.sortField?.let {
            if (it.field == "changeRate") {
                requestBody.sortField?.pe = chgPeriod
            }
        }
        // An existing conditions list is refilled in place rather than replaced, so the same list
        // object is kept across requests.
        if (requestBody.conditions == null) {
            requestBody.conditions = arrayListOf(
                typeCondition, categoryCondition, marketCondition, watchlistCondition
            )
        } else {
            requestBody.conditions?.clearAndAddAll(
                listOf(
                    typeCondition, categoryCondition, marketCondition, watchlistCondition
                )
            )
        }


        api<InvestListResponse> {
            request {
                UniversalQuoteModel.getInvestResultList(requestBody).await()
            }

            // page is overwritten with the server's value, so the next increment continues from
            // what the server returned.
            onSuccess { response ->
                page = response.item!!.page
                totalPage = response.item!!.totalPage
                // Not resetting keeps the already published items, so 20 old plus 20 new gives 40
                // before the market filter.
                val list = if (reset) {
                    arrayListOf<InvestResultContract>().apply {
                        addAll(response.item!!.results)
                    }
                } else {
                    arrayListOf<InvestResultContract>().apply {
                        addAll(investResultListData.value?.list ?: emptyList())
                        addAll(response.item!!.results)
                    }
                }
                // Each item is kept or dropped by FeaturesConfigModel according to the Region
                // parsed from its market string.
                val finalResult =
                    FeaturesConfigModel.filterByMarket(list) { Region.fromString(it.market) }
                updateInvestResultListData(reset, finalResult)
            }
        }
    }

    /**
     * The reset flag lets observers tell a fresh first page from an appended one.
     */
    data class InvestResultListData(val reset: Boolean, val list: List<InvestResultContract>)
}
