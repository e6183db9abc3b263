package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.ui.keyboard.PriceShortcut

class QuickPlaceOrderFragment : BaseFragment() {

    internal lateinit var contract: StockMarket
    private lateinit var contractInfo: ContractInfo
    private var isRisk = false
    private var isShownRisk = false
    private var isPriceMinTickUpdated = false

    private var placeOrderInfo: PlaceOrderInfo? = null

    private var tradeQuantityData: TradeQuantityData? = null

    // Fills the quantity (or amount) field with the tradable maximum divided by the given times.
    private fun computeQuantityFromQuickModify(times: Double) {
        // In amount mode only a plain buy fills the amount. Sells and short sales return with both
        // fields unchanged.
        if (isMonetaryOrder()) {
            if (!isShortSelling() && !isHolding()) {
                adjustAmount.setNum(calcMaxTradeAmount(times))
            }
            return
        }
        var num = if (isShortSelling()) {
            maxShortSellingCount / times
        } else if (isHolding()) {
            // Times 1 sells everything sellable without lot rounding. A-shares use usableSalable,
            // and a missing holding gives 0.
            if (times == 1.0) {
                if (contract.isCn()) {
                    holding?.usableSalable ?: 0.0
                } else {
                    position
                }
            } else if (isTradingFracShare()) {
                // Fractional holdings split the raw position. The lot branches below round down to
                // whole lots with integer division, e.g. 1050 shares, lot 100, times 2: 10 lots /
                // 2 = 5 lots = 500 shares.
                position / times
            } else if (contract.isCn()) {
                ((holding?.usableSalable ?: 0.0) / lotSize).toInt() / times.toInt() * lotSize
            } else {
                (position / lotSize).toInt() / times.toInt() * lotSize
            }
        } else {
            calcMaxTradeNum(times)
        }
        // Fractions survive only when selling an existing non-integer holding; buys, short sales
        // and whole-share positions are floored, e.g. holding 2.5 with times 2 keeps 1.25, while
        // buying 7.8 gives 7.
        if (isTradingFracShare()) {
            val currentPosition = position
            if (!(currentPosition > 0.0) || NumberUtil.isInteger(currentPosition) || !isHolding()) {
                num = Math.floor(num)
            }
        }
        adjustNum.setNum(num)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Singapore is handled only under omnibus, and futures are skipped below.
                    if (contract.isUs() || contract.isHk() || contract.isUk() || contract.isAu() || contract.isNz() || contract.isCn() ||
                                    (contract.isSi() && ElmeRioModel.isUsingOmnibus())) {
                        if (!contract.isFuture()) {
                            val newContractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
                            contractInfo = newContractInfo
                            // Read the displayed price before replacing the step so the first step
                            // matches the price now shown.
                            val currentPrice = adjustPrice.displayValue
                            // Tiered ticks: stepUpdater recomputes the step from each new price
                            // instead of keeping one fixed step.
                            if (ElmeRioModel.isUsingOmnibus() && (contract.isSi() || contract.isAu() || contract.isNz() || contract.isCn() || contract.isHKOption() || contract.isHk())) {
                                adjustPrice.setStep(newContractInfo.getStepByPrice(currentPrice), true)
                                adjustPrice.stepUpdater = { price: Double -> newContractInfo.getStepByPrice(price) }
                                adjustPrice.adjustStepWhenPriceUpdate = true
                                isPriceMinTickUpdated = true
                            } else if (contract.isUk() && !CollectionUtil.isEmpty(newContractInfo.minTicks) && ElmeRioModel.isUsingFdOrNd()) {
                                val stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(contract.key)
                                // The GBP-to-GBX rate is read once here, and the step updater
                                // keeps using that captured value for later prices.
                                val isBritishPenny = stockDetail != null && contract.isUk() && Currency.GBX.isSameName(stockDetail.tradeCurrency)
                                val exchangeRate = ExchangeModel.exchange(1.0, Currency.GBP.name, Currency.GBX.name)
                                adjustPrice.setStep(newContractInfo.getStepByPrice(currentPrice, isBritishPenny, exchangeRate), true)
                                adjustPrice.stepUpdater = { price: Double -> newContractInfo.getStepByPrice(price, isBritishPenny, exchangeRate) }
                                adjustPrice.adjustStepWhenPriceUpdate = true
                                isPriceMinTickUpdated = true
                            } else if (newContractInfo.validateMinTick() && !contract.isUs()) {
                                adjustPrice.setStep(newContractInfo.step, true)
                                isPriceMinTickUpdated = true
                            }
                            updateNumStep(false)
                            // Once the step is known, the quantity resets to its mechanical
                            // increase unit when the step defines one.
                            adjustNum.step?.mechanicalIncreaseUnit?.let { adjustNum.setNum(it) }
                            updateNumHint(0.0)
                        }
                    }
                }
            }
        })
        registerEvent(Event.STOCK_RISK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        registerEvent(Event.AUTH_RISK_ALERT_HAS_SHOWN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isShownRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSegTypeNullOr(SegType.SEC)) {
                    // Buying power comes from assets only when the quantity estimate is not the
                    // source, so the two never overwrite each other.
                    if (IntentUtil.isSuccessWithoutError(intent) && !useTradeQuantityDataBuyingPower()) {
                        updateBuyingPower()
                    }
                }
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any success replaces the estimate, but on failure the previous data is kept and
                // the trade count is still refreshed.
                if (IntentUtil.isSuccess(intent)) {
                    tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
                }
                adjustBtnBar.setTradeCount(updateTradeCountText())
                if (useTradeQuantityDataBuyingPower()) {
                    updateBuyingPower()
                }
            }
        })
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent)).apply {
                        // Only a valid order info replaces the stored one and triggers a new
                        // quantity estimate.
                        if (PlaceOrderInfo.isValid(this)) {
                            placeOrderInfo = this
                            estimateQuantity()
                        }
                    }
                }
            }
        })
    }

    private val limitPrice: Double
        get() = adjustPrice.displayValue


    internal fun stopRefreshPriceInput() {
        // Drops queued message 4097 so no further price-input refresh runs, then clears the price
        // shortcut.
        if (mainHandler.hasMessages(4097)) {
            mainHandler.removeMessages(4097)
        }
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    private fun updatePriceInfo() {
        updateLatestPriceInfo()
    }

    private fun updateLatestPriceInfo() {
        if (contract.isWI()) {
            KernelService.getQuoteService()
                    .loadWIDetailData(contract as IBContract, Event.WI_DETAIL_DATA)
        } else if (contract.isOption()) {
            KernelService.getQuoteService()
                    .loadOptionDetailData(contract as IBContract, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        } else if (contract.isHk() && contractInfo.greyMarketSupported.orFalse()) {
            KernelService.getQuoteService()
                    .loadGreyDetail(contract as IBContract, Event.STOCK_DETAIL_DATA)
        } else {
            // The cast throws if the contract is not an IBContract.
            KernelService.getQuoteService()
                    .loadStockDetailData(contract as IBContract, Event.STOCK_DETAIL_DATA)
        }
    }
}
