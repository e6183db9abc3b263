/*
 * Drives the price step and text of one AdjustNumEditText from a contract plus optional market
 * data and contract info, and exposes static step rules for other callers. updateAdjustStep caches
 * any non-null inputs. It then picks one of three step strategies: a GBX-aware tick table for UK
 * stocks, a plain tick table, or a text watcher that recomputes through getStep. Last, it writes
 * the price into the field. getStep reads only the cached fields. getPriceStep chooses between the
 * Omnibus rules and the IB rules by ElmeRioModel mode.
 */
package base.stock.trade.utils

import android.text.Editable

import base.stock.data.Currency
import base.stock.data.contract.Contract.Step
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.data.FutureUtils
import base.stock.tools.orFalse

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class PriceStepHelper(val adjustPrice: AdjustNumEditText) {

    /**
     * These three fields are cached across calls and replaced only by a non-null argument, so
     * passing null keeps the earlier value.
     */
    private var contract: IBContract? = null
    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null

    fun updateAdjustStep(latestPrice: Double, contract: IBContract? = null, stockMarket: StockMarket? = null,
                         contractInfo: ContractInfo? = null, ignoreStepWhenUpdate: Boolean = false, forceUpdate: Boolean = true) {
        contract?.let { this.contract = it }
        stockMarket?.let { this.stockMarket = it }
        contractInfo?.let { this.contractInfo = it }
        // The contract parameter, not the cached field, is tested here. A call without a contract
        // clears and disables the field even if an earlier call cached one.
        if (contract != null) {
            adjustPrice.setIgnoreStepWhenUpdate(ignoreStepWhenUpdate)
            adjustPrice.setInterestFuture(contract.isInterestFuture)
            adjustPrice.setDecimalByStep(contract.isFuture)
            // Used only to gate the Omnibus branch below. It is true for stocks in the listed
            // markets and for digiccy or MLEG contracts of any market.
            val autoAdjustPriceStep = (contract.isStock && (contract.isUs || contract.isUk || contract.isAu || contract.isHk || contract.isSi)
                    || contract.isDigiccy || contract.isMLEG)
            when {
                // 英股以GBX计价时，按GBX价格及GBP/GBX汇率计算步长
                ElmeRioModel.isUsingFdOrNd() && contract.isUk && contract.isStock
                        && this.contractInfo?.minTicks?.isNotEmpty().orFalse() -> {
                    // For GBX-traded stocks the price is scaled by 100, e.g. 1.25 becomes 125.0.
                    // The price comes from contract.latestPrice rather than the latestPrice
                    // argument.
                    val price = when {
                        // 原始币种为GBX
                        Currency.GBX.isSameName(KernelService.getQuoteService().getStockDetail(contract.key)?.tradeCurrency) ->
                            contract.latestPrice * 100
                        // 展示币种为GBP
                        else -> contract.latestPrice
                    }
                    adjustPrice.setAdjustStepWhenPriceUpdate(true)

                    // Both the initial step and the updater closure capture isGBX and the rate.
                    // They stay fixed until the next updateAdjustStep call.
                    val isGBX = Currency.GBX.isSameName(KernelService.getQuoteService().getStockDetail(contract.key)?.tradeCurrency)
                    // Value of 1 GBP in GBX, which getStepByPrice uses to convert the tick table.
                    val rateGbpToGbx = ExchangeModel.exchange(1.0, Currency.GBP.getName(), Currency.GBX.getName())
                    this.contractInfo?.let {
                        adjustPrice.setStep(it.getStepByPrice(price, isGBX, rateGbpToGbx), true)
                        // The lambda captures this contractInfo instance, so a later change to the
                        // cached field does not reach it until another call registers a new
                        // updater.
                        adjustPrice.setStepUpdater { latestPrice ->
                            it.getStepByPrice(latestPrice, isGBX, rateGbpToGbx)
                        }
                    }
                }
                // This branch reads the tick table at the argument price with no currency
                // conversion.
                ElmeRioModel.isUsingOmnibus()
                        && autoAdjustPriceStep
                        && this.contractInfo?.minTicks?.isNotEmpty().orFalse() -> {
                    this.contractInfo?.let {
                        adjustPrice.setAdjustStepWhenPriceUpdate(true)
                        adjustPrice.setStep(it.getStepByPrice(latestPrice), true)
                        adjustPrice.setStepUpdater { latestPrice ->
                            it.getStepByPrice(latestPrice)
                        }
                    }
                }
                else -> {
                    // In the fallback branch, every text change recomputes the step from the
                    // displayed value through getStep, which uses the cached state.
                    adjustPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
                        override fun onTextChanged(s: Editable) {
                            adjustPrice.setStep(getStep(adjustPrice.displayValue), false)
                        }
                    })
                    // The initial step comes from the argument price, and forceUpdate is passed
                    // through to setStep.
                    adjustPrice.setStep(getStep(latestPrice), forceUpdate)
                }
            }
            adjustPrice.setMax(1e7)
            adjustPrice.run {
                // Interest futures are formatted by FutureUtils and other futures by
                // contract.formatPrice. Non-futures with forceUpdate go through
                // updateStepAndSetNum. All remaining cases write the formatted price into the
                // inner editText directly.
                when {
                    contract.isInterestFuture -> {
                        // 利率期货
                        setText(FutureUtils.formatInterestFuturePrice(latestPrice, false))
                    }
                    contract.isFuture -> {
                        setText(contract.formatPrice(latestPrice))
                    }
                    forceUpdate -> {
                        updateStepAndSetNum(true, latestPrice)
                    }
                    else -> {
                        contract.formatPrice(latestPrice).let {
                            editText.setText(it)
                        }
                    }
                }
            }
        } else {
            adjustPrice.setText("")
            adjustPrice.isEnabled = false
        }
    }

    /**
     * The result depends on the last non-null values given to updateAdjustStep, so it falls to
     * Step.DEFAULT only when no contract or market data has ever been cached.
     */
    private fun getStep(latestPrice: Double): Step {
        return getPriceStep(latestPrice, contract, stockMarket, contractInfo)
    }

    companion object {

        /**
         * Omnibus and Virtual modes share one rule set. Every other mode uses the IB rules.
         */
        @JvmStatic
        fun getPriceStep(latestPrice: Double, contract: IBContract?, stockMarket: StockMarket?
                         , contractInfo: BaseContractInfo?): Step {
            return if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                getOmnibusPriceStep(latestPrice, contract, contractInfo, stockMarket)
            } else {
                getIBPriceStep(latestPrice, contract, stockMarket, contractInfo)
            }
        }

        /**
         * A UK contract with a non-empty tick table and a StockDetail traded in GBX gets a
         * converted tick-table step. Other StockMarket types skip that path and use the generic
         * order below.
         */
        @JvmStatic
        fun getIBPriceStep(latestPrice: Double, contract: IBContract?, stockMarket: StockMarket?, contractInfo: BaseContractInfo?): Step {
            when {
                contract?.isUk.orFalse() -> {
                    // 英股以GBX计价时，按GBP/GBX汇率计算步长
                    val isMinTicksUseAble = contractInfo != null && contractInfo.minTicks?.isNotEmpty().orFalse()
                    if (isMinTicksUseAble && stockMarket is StockDetail && Currency.GBX.isSameName(stockMarket.tradeCurrency)) {
                        val rateGbpToGbx = ExchangeModel.exchange(1.0, Currency.GBP.getName(), Currency.GBX.getName())
                        // contractInfo is non-null here because isMinTicksUseAble requires it.
                        return contractInfo!!.getStepByPrice(latestPrice, true, rateGbpToGbx)
                    }
                }
            }
            // The priority is: the market's price-dependent step, then contractInfo's fixed step
            // if validateMinTick passes (ignoring the price), then the contract's own step, then
            // Step.DEFAULT.
            return if (stockMarket != null) {
                stockMarket.getPriceStep(latestPrice)
            } else if (contractInfo?.validateMinTick().orFalse()) {
                contractInfo!!.step
            } else if (contract != null) {
                contract.getPriceStep(latestPrice)
            } else {
                Step.DEFAULT
            }
        }

        @JvmStatic
        fun getOmnibusPriceStep(latestPrice: Double, contract: IBContract?,
                                contractInfo: BaseContractInfo?,
                                stockMarket: StockMarket?): Step {
            // The tick table wins unless the contract is a future, and a null contract counts as
            // not a future. Unlike the IB rules, this path neither converts GBX nor consults
            // contractInfo.step.
            return if (contractInfo?.minTicks?.isNotEmpty().orFalse() && !contract?.isFuture.orFalse()) {
                contractInfo!!.getStepByPrice(latestPrice)
            } else if (stockMarket != null) {
                stockMarket.getPriceStep(latestPrice)
            } else if (contract != null) {
                contract.getPriceStep(latestPrice)
            } else {
                Step.DEFAULT
            }
        }
    }
}
