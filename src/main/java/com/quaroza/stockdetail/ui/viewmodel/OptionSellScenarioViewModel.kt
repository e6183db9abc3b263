/*
 * Drives a screen for one option premium item: it loads a scenario analysis and a paged list of
 * community transaction posts, and posts both to live data. premiumItem must be assigned before
 * any request or derived property is read, since all of them read it. The post list is paged with
 * a cursor from the previous response, and a flag stops overlapping loads. Expiry, time zone and
 * the ITM/OTM labels are all derived from premiumItem, each read going through a fresh contract.
 */
package com.quaroza.stockdetail.ui.viewmodel

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.community.Tweet3
import com.quaroza.kernel.data.quote.OptionScenarioAnalysisData
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.data.community.CardDataPage
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.stockdetail.R

class OptionSellScenarioViewModel : BaseViewModel() {
    /**
     * Set before a post request and cleared on every outcome, so only one post load runs at a
     * time.
     */
    private var isLoadingTransactionOrders = false

    lateinit var premiumItem: PremiumsItem

    val isStockPriceBiggerThenStrikePriceSelected = createLiveData<Boolean>()
    fun setIsStockPriceBiggerThenStrikePriceSelected(isBigger: Boolean) {
        isStockPriceBiggerThenStrikePriceSelected.postValue(isBigger)
    }

    val optionScenarioAnalysisData = createLiveData<OptionScenarioAnalysisData>()
    fun getOptionScenarioAnalysis() {
        api {
            request {
                // Expiry comes from optionContract, not from premiumItem directly.
                OptionModel2.getOptionScenarioAnalysis(premiumItem.symbol.orEmpty(), expiryLong, premiumItem.strike, premiumItem.right)
            }
            onSuccess {
                val data = it.data
                if (data != null) {
                    optionScenarioAnalysisData.postValue(data)
                }
            }
            onFail {
                // A blank server message falls back to the generic loading-failed text.
                Toasts.show(it.message.run { if (isBlank()) ResourceUtil.getString(R.string.mobile_comm_common_loading_failed) else this })
            }
            onError {
                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_loading_failed))
            }
        }
    }

    private var transactionOrdersStartFromTime: Long? = null
    val transactionOrdersPageSize = 3
    var transactionOrdersShowHasMore = false
    val transactionOrders = createLiveData<List<Tweet3>>(emptyList())
    /**
     * A load-more call continues from the saved cursor; any other call restarts from the first
     * page.
     */
    fun getTransactionOrders(isLoadMore: Boolean = false) {
        if (isLoadingTransactionOrders) {
            return
        }
        if (!isLoadMore) {
            // Clearing the cursor makes the request fetch the newest page.
            transactionOrdersStartFromTime = null
        }
        isLoadingTransactionOrders = true
        api<ResponseData<CardDataPage>> {
            request {
                val query = "${premiumItem.symbol} ${premiumItem.expiry} ${premiumItem.strike} ${premiumItem.right?.uppercase()}"
                KernelService.getCommunityService().getFeedOptTransactionOrders(query, transactionOrdersPageSize, transactionOrdersStartFromTime).await()
            }
            onSuccess {
                // The response's cursor is saved for the next load-more, or null if the response
                // has no data.
                transactionOrdersStartFromTime = it.data?.nextStartFromTime
                val transactionOrders = it.data?.list
                    ?.mapNotNull { it.extractCardData(true)?.getOrNull(0) }
                    ?.map { it as Tweet3 }
                    .orEmpty()
                // With page size 3, a full page of 3 shows "more" and 2 items hide it.
                transactionOrdersShowHasMore = transactionOrders.isNotEmpty() && transactionOrders.size == transactionOrdersPageSize
                this@OptionSellScenarioViewModel.transactionOrders.postValue(if (isLoadMore) {
                    // Load-more appends to the current list; a refresh replaces it.
                    this@OptionSellScenarioViewModel.transactionOrders.value.orEmpty() + transactionOrders
                } else transactionOrders)
                isLoadingTransactionOrders = false
            }
            onFail { isLoadingTransactionOrders = false }
            onError { isLoadingTransactionOrders = false }
        }
    }

    inline val expiryLong
        get() = optionContract.expiryLong

    inline val timeZone: String
        get() = optionContract.timeZone

    /**
     * A probability of 0.62 gives "62%"; null gives null.
     */
    val ITM
        get() = premiumItem.priceWithinProbability?.let { "${NumberUtil.formatNumber(it * 100, 0)}%" }

    /**
     * The complement of ITM: 0.62 gives "38%".
     */
    val OTM
        get() = premiumItem.priceWithinProbability?.let { "${NumberUtil.formatNumber((1.0 - it) * 100, 0)}%" }

    /**
     * A new IBContract is built on every read, with the region found from the symbol.
     */
    val optionContract: IBContract
        get() = IBContract(
            premiumItem.symbol,
            "",
            Region.getRegionBySymbol(premiumItem.symbol),
            SecType.OPT,
            premiumItem.expiry,
            premiumItem.strike,
            OptRight.get(premiumItem.right)
        )
}
