/*
 * Loads the trading rules from the trade service and publishes their holiday dates, as display
 * strings, through bondMarketHistory. Callers observe the live data and then call
 * requestBondMarketHistory.
 */
package com.quaroza.quote.viewmodel

import base.stock.tools.TimeUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api

class BondTradingRulesViewModel : BaseViewModel() {
    val bondMarketHistory: ViewModelWriteableLiveData<List<String>>
    fun requestBondMarketHistory() {
        api({
            request(
                {
                    KernelService.getTradeService().tradingRule.await()
                }
            )
            onSuccess {
                val stringList = mutableListOf<String>()
                // Each holiday is parsed with the yyyyMMdd pattern and reformatted by
                // TimeUtil.toDate. A null data object or a null holiday list posts an empty list.
                it.data?.tradingHolidays?.forEach {
                    stringList.add(
                        TimeUtil.toDate(
                            TimeUtil.fromString(it.holiday, "yyyyMMdd")
                        )
                    )
                }
                postValue(bondMarketHistory,
                    stringList)

            }
            // errors are ignored
            onError {
            }
        })
    }

    init {
        bondMarketHistory = createLiveData()
    }
}
