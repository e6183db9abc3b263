/*
 * Keeps one process-wide cache of futures contract details and futures quotes, keyed by contract
 * code. It fills Contract objects from that cache and asks FutureQuoteModel to load any codes that
 * are missing. Loaded data comes back as LOAD_FUTURE_CONTRACTS and LOAD_FUTURE_QUOTES broadcasts.
 * The singleton subscribes to these when it is created, stores the parsed results and then sends
 * FUTURE_STORAGE_CONTRACT_UPDATE or FUTURE_STORAGE_QUOTES_UPDATE, so screens can attach again. A
 * language change empties both maps and reloads the same codes. The attach methods return the
 * uncached codes whether or not they start a load.
 */
package com.quaroza.quote.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.data.contract.FutureContract
import base.stock.data.contract.FutureContractState
import base.stock.data.contract.FutureQuote
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockMarket

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class FutureDataStorage private constructor() {
    /**
     * ConcurrentHashMap allows reads and writes from different threads without extra locking, but
     * it rejects null keys and null values.
     */
    val futureContracts = ConcurrentHashMap<String, FutureContract>()
    val futureQuotes = ConcurrentHashMap<String, FutureQuote>()

    init {
        // Receivers are registered only here, so load results broadcast before the first
        // getInstance call are never stored.
        registerEvents()
    }

    private fun registerEvents() {
        BroadcastUtil.registerReceiver(Event.LOAD_FUTURE_CONTRACTS,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        onLoadFutureContractsComplete(intent)
                    }
                })
        BroadcastUtil.registerReceiver(Event.LOAD_FUTURE_QUOTES,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        onLoadFutureQuotesComplete(intent)
                    }
                })
        BroadcastUtil.registerReceiver(Event.SETTING_MODIFY_LANG,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // A reload happens only when contracts are cached; if only quotes are
                        // cached, nothing is cleared.
                        if (futureContracts.isNotEmpty()) {
                            // The keys are copied into lists before the clear, because the live
                            // key views would be empty afterwards.
                            val contractKeys = futureContracts.keys.toList()
                            val quoteKeys = futureQuotes.keys.toList()
                            // Until the reloads return, attach calls report these codes as missing
                            // and may request them again.
                            futureContracts.clear()
                            futureQuotes.clear()
                            FutureQuoteModel.loadHoldingFutureContract(
                                    contractKeys,
                                    Event.LOAD_FUTURE_CONTRACTS)
                            FutureQuoteModel.loadFutureQuotes(quoteKeys, Event.LOAD_FUTURE_QUOTES)
                        }
                    }
                })
    }

    private fun onLoadFutureContractsComplete(intent: Intent?) {
        // Failed or errored results are ignored, so the cache keeps its old entries.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val futureContracts = FutureContract.listFromJson(IntentUtil.extractMsg(intent))
            // A null or empty list sends no update broadcast. A non-empty list sends one even if
            // every entry is skipped.
            futureContracts?.takeIf { !it.isNullOrEmpty() }?.run {
                for (contract in this) {
                    contract?.run {
                        // Entries with a null or blank code are dropped. If two entries share a
                        // code, the later one wins.
                        contractCode?.takeIf { !it.isNullOrBlank() }?.run {
                            this@FutureDataStorage.futureContracts[this] = contract
                        }
                    }
                }

                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                        Event.FUTURE_STORAGE_CONTRACT_UPDATE))
            }
        }
    }

    /**
     * Follows the same flow as contract loading, but for quotes and the quotes update event.
     */
    private fun onLoadFutureQuotesComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val futureQuotes = FutureQuote.listFromJson(IntentUtil.extractMsg(intent))
            futureQuotes?.takeIf { !it.isNullOrEmpty() }?.run {
                for (quote in this) {
                    quote?.run {
                        contractCode?.takeIf { !it.isNullOrBlank() }?.run {
                            this@FutureDataStorage.futureQuotes[this] = quote
                        }
                    }
                }

                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                        Event.FUTURE_STORAGE_QUOTES_UPDATE))
            }
        }
    }

    fun attachFutureContract(contract: Contract, load: Boolean): List<String> {
        return attachFutureContract(listOf(contract), load)
    }

    fun attachFutureQuote(contract: Contract, load: Boolean): List<String> {
        return attachFutureQuote(listOf(contract), load)
    }

    /**
     * Only futures with a non-empty key are handled. For example, with A cached, B uncached and C
     * a stock, A gets its quote and the method returns ["B"]; if load is true, B is also
     * requested.
     */
    fun attachFutureQuote(contracts: Collection<Contract?>, load: Boolean): List<String> {
        val needRequestFuturesQuote = mutableListOf<String>()
        contracts.filterNotNull().forEach {
            // check the future
            if (!it.isFuture())
                return@forEach

            // check contractCode
            val contractCode = it.key.takeUnless { key -> key.isNullOrEmpty() } ?: return@forEach

            // use the cached quote if present
            if (futureQuotes.containsKey(contractCode)) {
                it.futureQuote = futureQuotes[contractCode]
            } else
                needRequestFuturesQuote.add(contractCode)

        }

        // 没有找到合约的code需要去拉取
        if (load && needRequestFuturesQuote.isNotEmpty()) {
            FutureQuoteModel.loadFutureQuotes(
                    needRequestFuturesQuote,
                    Event.LOAD_FUTURE_QUOTES)
        }
        return needRequestFuturesQuote
    }

    /**
     * Follows the same rules as attachFutureQuote, but sets futureContract. An uncached code that
     * appears twice is listed twice.
     */
    fun attachFutureContract(holdings: Collection<Contract?>, load: Boolean): List<String> {
        val needRequestFuturesList = mutableListOf<String>()
        holdings.filterNotNull().forEach {
            // check the future
            if (!it.isFuture())
                return@forEach

            // check contractCode
            val contractCode = it.key.takeUnless { key -> key.isNullOrEmpty() } ?: return@forEach

            // use the cached contract if present
            if (futureContracts.containsKey(contractCode)) {
                it.futureContract = futureContracts[contractCode]
            } else
                needRequestFuturesList.add(contractCode)

        }
        // 没有找到合约的code需要去拉取
        if (load && needRequestFuturesList.isNotEmpty()) {
            FutureQuoteModel.loadHoldingFutureContract(
                    needRequestFuturesList,
                    Event.LOAD_FUTURE_CONTRACTS)
        }
        return needRequestFuturesList
    }

    /**
     * add募资产的期货 and 挂单的期货 (还是一样的入口)
     */
    fun attachContracts(
            orders: Collection<Contract?>,
            holdings: Collection<Contract?>,
            load: Boolean)
            : List<String> {
        val needRequestFuturesList = mutableListOf<String>()

        // Both passes run with load false so that one combined request is sent. Holding codes come
        // first, then order codes, and a code in both lists is requested twice.
        val holdingNeedRequest = attachFutureContract(holdings, false)
        needRequestFuturesList.addAll(holdingNeedRequest)
        val needRequest = attachFutureContract(orders, false)
        needRequestFuturesList.addAll(needRequest)
        // 没有找到合约的code需要去拉取
        if (load && needRequestFuturesList.isNotEmpty()) {
            FutureQuoteModel.loadHoldingFutureContract(
                    needRequestFuturesList,
                    Event.LOAD_FUTURE_CONTRACTS)
        }
        return needRequestFuturesList
    }

    /**
     * attach旧有的老行情
     * 这个方法填充了一个页面委托和持仓的老行情
     * add募资产的期货 and 挂单的期货 (还是一样的入口)
     */
    fun attachQuotes(orders: Collection<Contract?>, holdings: Collection<Contract?>, load: Boolean
    ): List<String> {
        val needRequestFuturesList = mutableListOf<String>()
        // Quote counterpart of attachContracts: one combined quote request, with holdings before
        // orders.
        val holdingNeedRequest = attachFutureQuote(holdings, false)
        needRequestFuturesList.addAll(holdingNeedRequest)
        val needRequest = attachFutureQuote(orders, false)
        needRequestFuturesList.addAll(needRequest)

        if (load && needRequestFuturesList.isNotEmpty()) {
            FutureQuoteModel.loadFutureQuotes(
                    needRequestFuturesList,
                    Event.LOAD_FUTURE_QUOTES)
        }
        return needRequestFuturesList
    }

    /**
     * Stores the quotes under their own contract codes, then always broadcasts, even for a null or
     * empty input.
     */
    fun updateQuotes(quotes: Collection<FutureQuote?>?) {
        if (!quotes.isNullOrEmpty()) {
            quotes.forEach {
                it?.let {
                    this@FutureDataStorage.futureQuotes[it.contractCode] = it
                }
            }
        }

        BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(Event.FUTURE_STORAGE_QUOTES_UPDATE))
    }

    /**
     * Stores each market's futureContract under the market's key, then always sends the contract
     * update broadcast.
     */
    fun updateContracts(contracts: Collection<StockMarket?>?) {
        if (!contracts.isNullOrEmpty()) {
            contracts.forEach {
                it?.run {
                    val code = this.key
                    val futureContract = this.futureContract
                    this@FutureDataStorage.futureContracts[code] = futureContract
                }
            }
        }
        BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(Event.FUTURE_STORAGE_CONTRACT_UPDATE))
    }

    companion object {
        /**
         * Synchronized lazy creation makes concurrent first calls share one instance, which means
         * the receivers are registered once.
         */
        private val instanceHolder = lazy(
                LazyThreadSafetyMode.SYNCHRONIZED) { FutureDataStorage() }

        @JvmStatic
        fun getInstance(): FutureDataStorage {
            return instanceHolder.value
        }

        /**
         * Returns false when the code is not cached or has no state at the current server time.
         * Any state other than NORMAL counts as expired.
         */
        fun isExpired(contractCode: String): Boolean {
            val contractState = getInstance()
                    .futureContracts[contractCode]
                    ?.getContractState(BaseQuoteTime.serverTime)
            return contractState != null && contractState != FutureContractState.NORMAL
        }
    }
}
