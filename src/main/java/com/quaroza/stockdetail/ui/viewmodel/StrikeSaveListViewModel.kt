/*
 * Loads pages of premium items for the current tab into a LiveData list, either replacing it from
 * page zero or appending the next page. loadData builds the request from held symbols and an
 * optional budget, and every callback clears the loading flag and invokes onPtrComplete. page and
 * hasNextPage change only on success, so a failed load-more retries the same page.
 */
package com.quaroza.stockdetail.ui.viewmodel

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stockdetail.R

class StrikeSaveListViewModel : BaseViewModel() {
    val premiumsList = createLiveData<List<PremiumsItem>>()
    private var page = 0
    var hasNextPage = false
    private var isLoadingList = false
    private val pageSize = 20
    var tabId = 2
    var isBudgetFitSelected: (() -> Boolean)? = null
    fun loadData(isLoadMore: Boolean = false, onPtrComplete: (() -> Unit)? = null) {

        // A load-more with no next page finishes the refresh and returns without a request.
        val page = if (isLoadMore) {
            if (!hasNextPage) {
                onPtrComplete?.invoke()
                return
            } else this.page + 1
        } else 0
        // A load already in flight blocks another, but the caller's callback still fires.
        if (isLoadingList) {
            onPtrComplete?.invoke()
            return
        }
        isLoadingList = true
        api {
            request {
                val symbols =
                        ElmeRioDataModel.getHoldings(SegType.SEC).values.joinToString(",") { it.symbol }
                // The net-liquidation budget applies only when the selector returns true; false or
                // an unset selector sends 999999.0.
                val netLiquidation = isBudgetFitSelected?.invoke()?.or(false)?.let {
                    if (it) {
                        ElmeRioDataModel.getNetLiquidation(SegType.SEC, Currency.USD) / 100
                    } else 999999.0
                } ?: 999999.0
                UniversalQuoteModel.getStrikeSave(tabId, pageSize, page, symbols, netLiquidation)
            }
            onSuccess {
                onPtrComplete?.invoke()
                this@StrikeSaveListViewModel.page = page
                val tmpData = mutableListOf<PremiumsItem>()
                if (isLoadMore) {
                    premiumsList.value?.let {
                        tmpData.addAll(it)
                    }
                }
                tmpData.addAll(it.data?.results?.filterNotNull() ?: listOf())
                premiumsList.value = tmpData
                isLoadingList = false
                // Zero-based page compared with the total page count: page 2 with totalPage 3
                // gives 3 == 3, so false; a null totalPage leaves it true.
                hasNextPage = page + 1 != it.data?.totalPage
            }
            onFail {
                onPtrComplete?.invoke()
                isLoadingList = false
                if (it.message.isNullOrBlank()) {
                    Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
                } else {
                    Toasts.show(it.message)
                }
            }
            onError {
                onPtrComplete?.invoke()
                isLoadingList = false
                Toasts.show(R.string.mobile_comm_common_loading_failed)
            }
        }
    }
}
