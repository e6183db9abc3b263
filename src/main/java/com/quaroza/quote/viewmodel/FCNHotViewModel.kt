/*
 * Turns user intents into paged requests for the hot FCN list and posts each successful page as a
 * ViewState. dispatch updates the shared filter body and chooses between restarting at page zero
 * and fetching the next page. request then issues the call and, on success, records the page
 * number and total page count that later load-more checks read.
 */
package com.quaroza.quote.viewmodel

import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.quote.FCNRequestBody
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.service.quote.R
import kotlinx.coroutines.Job

class FCNHotViewModel : BaseViewModel() {
    /**
     * Gets one value per successful request; reset tells observers whether the items begin a new
     * list.
     */
    val viewState = createLiveData<ViewState>()

    /**
     * The empty entry means no tenor filter; getTenorString gives it the "all" label.
     */
    val tenorList: List<String> = listOf("", "3", "6", "9")
    val marketList: List<String> = listOf("", "US", "HK")
    /**
     * Holds the current filters and the last loaded page across dispatch calls, so a filter set by
     * one intent stays in later requests.
     */
    private val requestBody = FCNRequestBody()
    /**
     * Page count from the latest success, or -1 before any success or when the response lacks it.
     */
    private var totalPage = -1
    private var loadMoreJob: Job? = null

    fun dispatch(intent: FCNHotIntent) {
        val resetPage: Boolean
        when (intent) {
            is FCNHotIntent.Init, is FCNHotIntent.PullToRefresh -> {
                resetPage = true
            }
            is FCNHotIntent.Search -> {
                resetPage = true
                requestBody.ulSymbol = intent.keyword
            }
            is FCNHotIntent.SetMarket -> {
                resetPage = true
                requestBody.market = intent.region
            }
            is FCNHotIntent.SetTenor -> {
                resetPage = true
                requestBody.tenor = intent.tenor
            }
            is FCNHotIntent.Sort -> {
                resetPage = true
                requestBody.compare = intent.compare
                requestBody.order = intent.order
            }
            is FCNHotIntent.LoadMore -> {
                // This also blocks LoadMore before the first success, because totalPage starts at
                // -1 and page 0 is not below it. A running load-more already fetches the next page.
                if (loadMoreJob?.isActive == true || requestBody.page >= totalPage) {
                    return
                }
                resetPage = false
            }
        }
        request(requestBody, resetPage)
    }

    private fun request(requestBody: FCNRequestBody, reset: Boolean) {
        // A reset starts again from the first page, otherwise the next page is fetched
        val nextPage = if (reset) 0 else requestBody.page + 1
        if (reset) {
            requestBody.page = 0
            // A load-more still running would append its page to the new list.
            loadMoreJob?.cancel()
        }
        val job = api {
            request {
                UniversalQuoteModel.getFCNHotList(
                    license = Volatiles.getLicense(),
                    ulSymbol = requestBody.ulSymbol,
                    market = requestBody.market,
                    tenor = requestBody.tenor,
                    compare = requestBody.compare,
                    order = requestBody.order,
                    page = nextPage)
            }
            onSuccess {
                // Set only here, so the page advances only once a response arrives.
                requestBody.page = nextPage
                totalPage = it?.data?.totalPage ?: -1
                viewState.postValue(ViewState(it?.data?.items, reset))
            }
        }
        // Only load-more jobs are tracked, so a reset cancels a pending load-more but never
        // another reset request.
        if (!reset) loadMoreJob = job
    }

    fun getTenorString(tenor: String): String {
        return ResourceUtil.getString(
            when (tenor) {
                "3" -> R.string.mobile_comm_common_3m_bond
                "6" -> R.string.mobile_comm_common_6m_bond
                "9" -> R.string.mobile_comm_common_9m_bond
                else -> R.string.mobile_comm_common_all
            })
    }

    fun getTenorSelectedIndex(): Int {
        // A tenor missing from tenorList, e.g. "12", gives -1 and falls back to index 0.
        tenorList.indexOf(requestBody.tenor).let { if (it == -1) 0 else it }.let { return it }
    }
}
