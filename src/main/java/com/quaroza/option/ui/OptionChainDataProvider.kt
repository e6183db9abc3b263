/*
 * Declares what an option chain view needs from its host: the underlying contract and its price,
 * volatility and combo strategy calculations returned as futures, item clicks, a lifecycle and a
 * show type.
 */
package com.quaroza.option.ui

import androidx.lifecycle.Lifecycle

import base.stock.data.contract.OptRight

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionResult
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult

import java8.util.concurrent.CompletableFuture

interface OptionChainDataProvider {

    val iBContract:IBContract?
    val latestPrice:Double

    fun showVolatility(targetPrice: Double,expiryLong: Long,strike: String,ratesBonds: Double,right: OptRight,optionLatestPrice: Double):CompletableFuture<OptionResult>
    fun onClickItem(line: OptionChain.Line, right: OptRight?)
    fun canScrollHorizontal(): Boolean{return true}
    fun getOptionComboStrategy(optionDetail: OptionDetail,stockLatestPrice: Double,currentStrategy: String):CompletableFuture<CalcOptionComboStrategyResult>?

    val lifeCycle:Lifecycle

    /**
     * Builds a new empty map on every read, so entries added to it are not kept unless an
     * implementation overrides it; the neighbouring defaults give an empty strategy, an
     * empty-string date and an update that does nothing.
     */
    val selectedOptionChainData: MutableMap<String,OptionChainSelectedData> get() = linkedMapOf()
    val strategy: String get() = ""
    val selectedDate: String? get() = ""
    fun updateSelectedOptionChainData(key: String,value: OptionChainSelectedData,date: String?=null){}

    val showType: Int
}
