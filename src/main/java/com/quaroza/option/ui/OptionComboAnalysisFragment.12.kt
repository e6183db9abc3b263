package com.quaroza.option.ui

import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionStrategyMarginContract
import com.quaroza.kernel.data.quote.OptionStrategyMarginPosition
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderOrientation.BUY
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    private val legsOptionDetailMap = mutableMapOf<String, OptionDetail>()
    // 1. 单腿期权
    private var isSingleOptionAddStock = false
    // 加正股时，股票的方向
    private var singleStockOrientation: OrderOrientation? = null
    // 标的最新价
    private var stockLatestPrice: Double = 0.0
    /**
     * Number of combos the per-combo margin is multiplied by. Null means one.
     */
    private var comboQty: Int? = null

    /**
     * These last inputs and outputs of the option calculation are read back here only by
     * onPnlChartClickForDebug.
     */
    private var lastPnlLineParam: CalcOptionComboStrategyParam? = null
    private var lastExpLineParam: CalcOptionComboStrategyParam? = null
    private var lastPnlLineResult: CalcOptionComboStrategyResult? = null
    private var lastExpPnlLineResult: CalcOptionComboStrategyResult? = null
    private var lastGreekAlphabetResult: CalcOptionComboStrategyResult? = null
    private var lastGreekAlphabetParam: CalcOptionComboStrategyParam? = null


    /**
     * Clears the estimate to "--" before anything else, so it stays "--" when no request is sent
     * or the reply carries no initial margin.
     */
    private fun loadMargin() {
        getStrategyDetailItemEstimatedMargin().setContent("--")
        val params = mutableListOf<OptionStrategyMarginPosition>()
        if (isSingleOption()) {
            // A single option uses legs[0] for the contract fields. If its detail or its mode
            // price is missing, params stays empty and no request is made.
            legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]?.let { optionDetail ->
                OrderOrientation.get(legs[0].direction).let { orientation ->
                    getPriceByMode(orientation, optionDetail)?.let { optionPrice->
                        val optionContract = OptionStrategyMarginContract(
                                SecType.OPT.name,
                                legs[0].symbol,
                                legs[0].expiry,
                                legs[0].strike,
                                legs[0].rightString
                        )
                        // Each leg goes in as one contract, +1 when bought and -1 otherwise. The
                        // combo count is applied only to the returned margin, not to these
                        // positions.
                        val optionPos = if (orientation == BUY) "1" else "-1"
                        // Price and underlying price are sent as strings. The underlying is the
                        // latest stock price, which starts at 0.0.
                        params += OptionStrategyMarginPosition(optionContract, optionPos, optionPrice.toString(), stockLatestPrice.toString())
                        if (isSingleOptionAddStock) {
                            val stockContract = OptionStrategyMarginContract(
                                    assetType = SecType.STK.name,
                                    symbol = legs[0].symbol
                            )
                            // The stock leg uses the share count, negated for any orientation
                            // other than BUY, including a null one.
                            val stockPos = if (singleStockOrientation == BUY) shares.toString() else "-$shares"
                            params += OptionStrategyMarginPosition(stockContract, stockPos, stockLatestPrice.toString())
                        }
                    }
                }
            }
        } else if(hasLoadAllLegsOptionDetail()) {
            // A leg whose mode price is null is left out of the request. The other legs are still
            // sent.
            legs.forEach { leg ->
                legsOptionDetailMap[getLegOptionDetailMapKey(leg)]?.let { optionDetail ->
                    OrderOrientation.get(leg.direction).let { orientation ->
                        getPriceByMode(orientation, optionDetail)?.let { optionPrice ->
                            val contract = OptionStrategyMarginContract(
                                    assetType = SecType.OPT.name,
                                    symbol = optionDetail.symbol,
                                    expiry = optionDetail.expiry,
                                    strike = optionDetail.strikeDouble.toString(),
                                    putCall = optionDetail.rightString
                            )
                            val optionPos = if (orientation == BUY) "1" else "-1"
                            params += OptionStrategyMarginPosition(contract, optionPos, optionPrice.toString(), stockLatestPrice.toString())
                        }
                    }
                }
            }
        }
        // Without positions there is nothing to price, so no request goes out.
        if (params.isNotEmpty()) {
            val marginRequest = OptionStrategyMarginRequest(params)
            KernelService.getTradeService().loadOptionsStrategyMargin(marginRequest)
                    .scheduleUIResumed(this)
                    .whenComplete { t, throwable ->
                        when (t) {
                            is OptionStrategyMarginResponse -> t.data?.initMargin?.let {
                                // A null combo quantity counts as one combo. For example,
                                // initMargin 1200 with comboQty 3 shows 3600.
                                val comboQuy = comboQty ?: 1
                                val margin = it * comboQuy
                                getStrategyDetailItemEstimatedMargin().setContent(NumberUtil.formatNumber(margin, 2))
                            }
                        }
                    }
        }
    }

    /**
     * Debug dump of the last calculation inputs and results. It does nothing in the online
     * version.
     */
    private fun onPnlChartClickForDebug() {
        if (Volatiles.isOnlineVersion()) return
        // Each section is added only if its param or result has been stored, so an empty dump
        // holds just the evaluation date.
        var res = ""
        res += "evaluationDate：${OptionCalcHelper.strCurrentTime}" + "\n"
        lastExpLineParam?.let {
            res+= "=======末日线参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            // Only the count of underlying prices is printed for the expiry line, to keep the dump
            // short.
            res += " （略，总计${it.underlyingArray.size}条）" + "\n"
        }
        lastExpPnlLineResult?.let {
            res+= "\n"
            res+= "------末日线计算结果------" + "\n"
            res += "maxProfit: ${it.maxProfit}" + "\n"
            res += "maxLoss: ${it.maxLoss}" + "\n"
            res += "breakEvens: ${it.breakEvens.joinToString()}" + "\n"
            res += "performances:" + "\n"
            res += " （略，总计${it.performances.size}条）" + "\n"
        }
        lastPnlLineParam?.let {
            res+= "=======非末日线参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            // Likewise, only the count is printed for the non-expiry line.
            res += " （略，总计${it.underlyingArray.size}条）" + "\n"
        }
        lastPnlLineResult?.let {
            res+= "\n"
            res+= "------非末日线计算结果------" + "\n"
            res += "maxProfit: ${it.maxProfit}" + "\n"
            res += "maxLoss: ${it.maxLoss}" + "\n"
            res += "breakEvens: ${it.breakEvens.joinToString()}" + "\n"
            res += "performances:" + "\n"
            res += " （略，总计${it.performances.size}条）" + "\n"
        }
        lastGreekAlphabetParam?.let {
            res+= "=======希腊值计算参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            // For the Greeks, every underlying price is listed, one per line, since each matches a
            // performance row below.
            it.underlyingArray.forEach {
                res +=  "   $it" + "\n"
            }
        }
        lastGreekAlphabetResult?.let {
            res+= "\n"
            res+= "------希腊值计算结果------" + "\n"
            // One row per performance point, with pnl and all Greeks.
            it.performances.forEach {
                res += "   [pnl:${it.pnl} delta:${it.delta} gamma:${it.gamma} theta:${it.theta} vega:${it.vega} rho:${it.rho} ]" + "\n"
            }
        }

        // The dump is shown in a dialog and also copied to the clipboard, so it can be pasted
        // elsewhere.
        CommonDialog.Builder(context)
            .apply {
                setContent(res)
            }
            .show()

        AndroidUtil.copyToClipboard(res)
    }
}
