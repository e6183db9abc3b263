/*
 * Sets and computes the quantity step for an order-count AdjustNumEditText. setAdjustNum has to
 * come before updateAdjustStep, because without a field the update only caches data. Each update
 * replaces all cached inputs, nulls included, sets the step, and registers an updater that
 * recomputes from the displayed count. getCountStep applies Omnibus/Virtual rules (fractional
 * shares, then lotSize_2, then IB rules) or the IB rules alone, which end in the tiered US
 * increments.
 */
package base.stock.trade.utils

import base.stock.data.contract.Contract.Step
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.orFalse

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.widget.AdjustNumEditText

class TradeCountStepHelper {

    /**
     * Publicly readable but assigned only through setAdjustNum.
     */
    var adjustTradeCount: AdjustNumEditText? = null
        private set

    private var contract: IBContract? = null
    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null

    private val minTradeCount: Double = 1.0

    fun setAdjustNum(adjustPrice: AdjustNumEditText) {
        adjustTradeCount = adjustPrice
    }

    fun updateAdjustStep(contract: IBContract? = null, stockMarket: StockMarket? = null, contractInfo: ContractInfo? = null) {
        // Unlike PriceStepHelper, a null argument here overwrites the cached value.
        this.contract = contract
        this.stockMarket = stockMarket
        this.contractInfo = contractInfo
        adjustTradeCount?.let {
            // Steps are ignored on update only for US stocks, and a null contract yields false.
            it.setIgnoreStepWhenUpdate(contract?.isStock.orFalse() && contract?.isUs.orFalse())
            it.setStep(getStep(), true)
            // Each invocation reads the cached inputs and the field's current displayed value
            // afresh.
            it.setStepUpdater {
                getStep()
            }
        }
    }

    private fun getStep(): Step {
        // An unset field gives 0.0, which the US tiers map to increments of 1.
        val latestCount = adjustTradeCount?.displayValue ?: 0.0
        return getCountStep(latestCount, contract, stockMarket, contractInfo)
    }

    companion object {

        /**
         * One share unit at five decimals. The string form holds the same value.
         */
        const val FRACTIONAL_SHARE_UNIT = 0.00001
        const val FRACTIONAL_SHARE_STEP = 5
        const val FRACTIONAL_SHARE_UNIT_STRING = "0.00001"// 1e-5

        @JvmStatic
        fun getCountStep(latestCount: Double, contract: IBContract?
                         , stockMarket: StockMarket?, contractInfo: ContractInfo?,
                         checkFracShare: Boolean = true): Step {
            // checkFracShare reaches only the Omnibus rules, because the IB rules never allow
            // fractional steps.
            val step = if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                getOmnibusCountStep(latestCount, contract, stockMarket, contractInfo, checkFracShare)
            } else {
                getIbCountStep(latestCount, contract, stockMarket, contractInfo)
            }
            return step

        }

        @JvmStatic
        fun getFractionalShareCountStep(): Step {
            //碎股交易时的步长固定为1e-5（5位小数）
            //mechanicalIncreaseUnit、mechanicalReduceUnit 碎股增减固定为1
            return Step(FRACTIONAL_SHARE_STEP, FRACTIONAL_SHARE_UNIT).apply {
                mechanicalIncreaseUnit = 1.0
                mechanicalReduceUnit = 1.0
            }
        }

        @JvmStatic
        private fun getIbCountStep(latestCount: Double, contract: IBContract?
                                   , stockMarket: StockMarket?, contractInfo: ContractInfo?): Step {
            return when {
                // Zero or negative lot sizes and quantity units fall through to the next case, so
                // the order is: market lot size, then contractInfo quantityUnit, then contract
                // rules, then US tiers.
                stockMarket != null && stockMarket.lotSize > 0 -> {
                    Step(0, stockMarket!!.lotSize.toDouble())
                }
                contractInfo != null && contractInfo.quantityUnit > 0 -> {
                    Step(0, contractInfo.quantityUnit.toDouble())
                }
                contract != null -> {
                    getStepByContract(latestCount, contract)
                }
                else -> {
                    getUsCountStep(latestCount)
                }
            }
        }

        /**
         * 美股且可碎股交易时使用碎股步长；否则lot_size_2不为0时按lot_size_scale和lot_size_2计算步长，其余按IB规则计算。
         */
        @JvmStatic
        private fun getOmnibusCountStep(latestCount: Double, contract: IBContract?
                                        , stockMarket: StockMarket?, contractInfo: ContractInfo?,
                                        checkFracShare: Boolean = true): Step {
            // Every condition must hold: checkFracShare, a US stock, the account ability, the
            // kernel switch and contractInfo support. Any null yields false.
            val isFracEnable = if (checkFracShare &&
                (contract?.isUs.orFalse() && contract?.isStock.orFalse())
                && (AccountAbilities.hasFracShareAbility()
                        && AccountKernelModel.isFracShareTradeEnable() && contractInfo?.supportFractionalShare.orFalse()
                        )
            ) {
                true
            } else {
                false
            }
            return if (isFracEnable) getFractionalShareCountStep()
            else (contractInfo?.lotSize_2?.takeIf { it != 0.0 }?.let {
                Step(contractInfo.lotSizeScale, contractInfo.lotSize_2)
            } ?: getIbCountStep(latestCount, contract, stockMarket, contractInfo))
        }

        @JvmStatic
        private fun getStepByContract(latestCount: Double, contract: IBContract): Step {
            // The first match wins, so a contract that is both CN and a future gets 100. HK uses
            // the contract's own lotSize, and unmatched markets get 1.
            return when {
                contract.isCn -> {
                    Step(0, 100.0)
                }
                contract.isHk -> {
                    Step(0, contract.lotSize.toDouble())
                }
                contract.isFuture || contract.isUk || contract.isOption || contract.isOption -> {
                    Step(0, 1.0)
                }
                contract.isUs -> {
                    getUsCountStep(latestCount)
                }
                else -> {
                    Step(0, 1.0)
                }
            }
        }

        @JvmStatic
        fun getUsCountStep(latestCount: Double): Step {
            // The step itself is always 1 with 0 decimals. Only the mechanical increments are
            // tiered by the integer part of the count: e.g. 49.9 truncates to 49 giving 1.0, 120
            // gives 10.0, 300 gives 100.0. Negative counts give 1.0.
            return Step(0, 1.0).apply {
                val count = latestCount.toInt()
                val nonFractionalIncreaseUnit = when {
                    count in 0..49 -> 1.0
                    count in 50..299 -> 10.0
                    count >= 300 -> 100.0
                    else -> 1.0
                }
                mechanicalReduceUnit = nonFractionalIncreaseUnit
                mechanicalIncreaseUnit = nonFractionalIncreaseUnit
            }
        }
    }
}
