/*
 * Base screen for the option chain of one underlying contract. It reads the contract, an initial
 * expiry and an optional right from the launching intent, then polls quote data while resumed.
 * Resuming or choosing a date forces a load, each load posts at most one next poll at the interval
 * from AccountKernelModel, and onPause cancels it. Results reach subclasses through the abstract
 * completion callbacks. As the OptionChainDataProvider it supplies price, volatility calculation
 * and item clicks, and in select mode returns the clicked option as the activity result.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import base.stock.consts.Event
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R

import java8.util.concurrent.CompletableFuture

abstract class OptionChainActivity : BaseStockActivity(),OptionDateChooser.onDateChooseListener,OptionChainDataProvider {
    /**
     * True while a pollingData callback is posted and has not yet run, so repeated loadData calls,
     * such as a forced load from onChooseDate, never queue a second poll.
     */
    private var isNextInQueue = false
    @JvmField
    protected var contract: IBContract? = null
    @JvmField
    protected var currentDate: String? = null
    protected var initDate: String? = null
    @JvmField
    var dividend: OptionCorporateActions.DividendBean? = null

    /**
     * Hands out the initial expiry once: the first read returns it and clears the field, and every
     * later read gives null.
     */
    val initDateAndClear: String?
        get() {
            val s = initDate
            initDate = null
            return s
        }

    @JvmField
    protected var right: OptRight? = null


    @JvmField
    protected var chains: OptionChains? = null


    override val iBContract: IBContract?
        get() {
            return contract
        }

    /**
     * Prefers the index option quote's latest price from the loaded chains and falls back to the
     * contract's own price when chains or that quote is missing; contract must already be set.
     */
    override val latestPrice: Double
        get() {
            var result:Double = contract!!.latestPrice
            chains?.let {
                it.indexOptionQuote?.latestPrice?.let {
                    result = it
                }
            }
            return result
        }

    /**
     * Select mode is on exactly when a right_type extra was supplied at launch.
     */
    protected val isSelectMode: Boolean
        get() = right != null

    override val showType: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        // An expire_date extra takes precedence over the contract's expiry; if both are empty
        // initDate stays null.
        contract = IBContract.fromString(intent.getStringExtra("contract"))
        val date = intent.getStringExtra("expire_date")
        if (!TextUtils.isEmpty(date)) {
            initDate = date
        } else if (!TextUtils.isEmpty(contract?.expiry)) {
            initDate = contract?.expiry
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("right_type"))) {
            right = OptRight.get(intent.getStringExtra("right_type"))
        }
    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData(true)

    }

    override fun onChooseDate(date: String) {
        currentDate = date
        loadData(true)
    }


    override fun showVolatility(targetPrice: Double, expiryLong: Long, strike: String, ratesBonds: Double, right: OptRight, optionLatestPrice: Double): CompletableFuture<OptionResult> {
        // Computes only when both the stock detail (by symbol) and the option detail (by key) are
        // already cached and calcOptionIndex returns a future; the stock's price and region and
        // the option's dividePrice and latestPrice come from those caches.
        QuoteModel.getStockDetail(contract!!.symbol)?.let { stockDetail ->
            OptionModel.getOptionDetail(contract!!.key)?.let { optionDetail ->
                OptionCalcHelper.calcOptionIndex(optionDetail.isIndexOption, optionDetail.openAndCloseTimeList,
                        expiryLong, ratesBonds,
                        stockDetail.latestPrice, targetPrice, optionDetail.dividePrice, NumberUtil.parseDouble(strike), right, stockDetail.region, optionDetail.latestPrice)?.let {
                    return it
                }
            }
        }
        // Otherwise the caller gets a new future that this method does not complete.
        return CompletableFuture<OptionResult>()
    }


    override fun onClickItem(line: OptionChain.Line, right: OptRight?) {
        // A line with no contract for the requested right cannot be opened, so the user only sees
        // a toast.
        if (line.get(right) == null) {
            Toasts.show(R.string.common_this_option_does_not_exis)
            return
        }
        if (isSelectMode) {
            // Reuses the launching intent as the result, adding the chosen option under "option"
            // before finishing.
            val option = line.getFullOption(contract, right)
            val intent = intent
            intent.putExtra("option", IBContract.toString(option))
            setResult(RESULT_OK, intent)
            finish()
        } else {
            TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5355\u671f\u6743\u9875")
            val fullContract = line.getFullContract(contract, right)
            // For Hong Kong contracts the symbol becomes the cached stock detail's optionSymbol
            // when one is present.
            if (contract!!.isHk) {
                QuoteModel.getStockDetail(contract!!.symbol)?.let {
                    if (it.optionSymbol != null)
                        fullContract.symbol = it.optionSymbol
                }
            }

            Navigations.startStockDetail(context, fullContract)
        }
    }

    override fun onPause() {
        // Cancelling the posted poll and clearing the flag together let the next resume schedule a
        // fresh poll.
        handler.removeCallbacks(pollingData)
        isNextInQueue = false
        super.onPause()
    }

    /**
     * A non-forced load is skipped only when the region's market is closed, chains are loaded and
     * the server time is outside the chains' open and close times; for example, chains loaded at
     * night outside those times mean no fetch, but the next poll is still scheduled.
     */
    protected fun loadData(force: Boolean) {
        var ignoreLoadData = false
        if (!force) {
            if (!QuoteTime.isDuringMarket(contract?.region) && chains != null) {
                ignoreLoadData = !StockMarket.OpenAndCloseTime.isInTradingTime(BaseQuoteTime.serverTime, chains?.openAndCloseTime)
            }
        }
        if (!ignoreLoadData)
            doLoad()
        scheduleNext()
    }

    private fun scheduleNext() {
        if (!isNextInQueue) {
            handler.postDelayed(pollingData, AccountKernelModel.getOptionQuotePolling().toLong())
            isNextInQueue = true
        }
    }

    /**
     * Clears the flag before reloading so that scheduleNext inside loadData can post the following
     * poll.
     */
    private val pollingData = Runnable {
        isNextInQueue = false
        loadData(false)
    }

    private fun doLoad() {
        // The result is broadcast as STOCK_DETAIL_DATA, which onCreateEventHandler routes to
        // onLoadStockDataComplete.
        QuoteModel.loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
        if (contract!!.isHk) {
            // Hong Kong chains load only once the stock detail is cached under the contract key;
            // until then doLoad retries every 1000 ms.
            QuoteModel.getStockDetail(contract!!.key)?.let {
                loadChains()
            } ?: handler.postDelayed({ doLoad() }, 1000)
        } else {
            loadChains()
        }
    }

    protected fun loadChains() {

    }


    companion object {
        const val OPTION_TYPE = 1
        const val WARRANT_TYPE = 2


        /**
         * These helpers write the extras that onCreate reads; right_type is written only when a
         * right is given.
         */
        @JvmStatic
        fun addExtras(intent: Intent, contract: IBContract?) {
            intent.putExtra("contract", IBContract.toString(contract))
        }

        @JvmStatic
        fun addDate(intent: Intent, date: String?) {
            intent.putExtra("expire_date", date)
        }

        @JvmStatic
        fun addExtras(intent: Intent, type: Int) {
            intent.putExtra("type", type)
        }

        @JvmStatic
        fun addExtras(intent: Intent, right: OptRight?) {
            if (right != null)
                intent.putExtra("right_type", right.toString())
        }
    }

    private fun onLoadOptionCorporateActionComplete(intent: Intent) {
        // The dividend is replaced only on a successful response whose parsed actions carry one;
        // otherwise the previous value stays.
        if (IntentUtil.isSuccess(intent)) {
            val s = IntentUtil.extractMsg(intent)
            val optionCorporateActions = OptionCorporateActions.fromJson(s)
            optionCorporateActions?.let {
                it.dividend?.let {
                    dividend = it
                }
            }
        }
    }

    protected abstract fun onLoadAllChainsComplete(intent: OptionChains)

    protected abstract fun onLoadSingleChainComplete(intent: OptionChain)

    protected abstract fun onLoadStockDataComplete(intent: Intent)

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.US_STOCK_BANNERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionCorporateActionComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDataComplete(intent)
            }
        })
    }
}
