package base.stock.trade.ui.placeorder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.visible
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {
        protected var initialOrientation: OrderSide? = null
        protected var initialOrderType: OrderType? = null
        protected var recurOrderType: Boolean = false

        protected var addiOptionDetail: IBContract? = null

        protected var isOrderSubmitted = false
        protected var isQuantityUnitUpdated = false

        protected var contract: IBContract? = null
        protected var contractInfo: ContractInfo? = null
        protected var stockMarket: StockMarket? = null

        protected var hasLoadPriceData = false

        protected var initQuantity = 0.0
        protected var initAmount = 0.0
        protected var initRequestMonetary = false

        protected var modifyOrder: Order? = null

        protected var initialPrice = 0.0

        protected var initialStopPrice = 0.0

        private var isHkOddLotsSell: Boolean = false

        protected var initialPriceShortCut = PriceShortcut.Nil

        private var isClose: Boolean = false
        private var tmpContract: IBContract? = null
        private var setNullWhenContractInvalid: Boolean = false
        private var checkInitialPrice: InitialPriceCheck? = null

        private var isLimitPriceMinTickUpdated : Boolean = false
        private var isStopPriceMinTickUpdated : Boolean = false
        private var isConditionPriceMinTickUpdated : Boolean = false
        private var isAddiLimitPriceMinTickUpdated : Boolean = false
        private var isAddiStopPriceMinTickUpdated : Boolean = false
        private var isBracketLimitPriceMinTickUpdated : Boolean = false
        private var isBracketStopPriceMinTickUpdated : Boolean = false

        /**
         * The progress bar is hidden whether or not the update succeeded.
         */
        protected fun onPositionUpdate(intent: Intent) {
            if (IntentUtil.isSuccess(intent)) {
                updatePositionChooser()
                updatePositionInfo()
                val positions = mutableListOf<Any>()
                // Holdings values are copied into a fresh mutable list before being passed on.
                positions.addAll(ElmeRioDataModel.getCurrentAccountHoldings().values)
                positionsAndOrdersView.updateHoldings(positions, contract, stockMarket)
            }

            hideProgressBar()
        }

        protected fun onLoadContractInfoComplete(intent: Intent) {
            if (IntentUtil.isSuccess(intent)) {
                val msg = IntentUtil.extractMsg(intent)
                val contractInfo = ContractInfo.fromJson(msg)
                updateContractInfo(contractInfo)
                // Only the contract-info half of the initial price check runs here; price data is
                // not checked.
                checkInitialPrice(contractInfoCheck = true, priceDataCheck = false)
                if(this is OmnibusPlaceOrderActivity) couponViewModel.checkLifeTimeFreeCommission(contractInfo.market ?: "", contract?.secTypeString ?: "", contractInfo.currency ?: "")
            }
        }

        /**
         * tmpContract holds a pending contract switch. Each load callback returns at once when
         * none is pending. On success it applies the switch and clears tmpContract. On a
         * permission failure it only shows a toast, and tmpContract stays set.
         */
        protected fun onLoadStockDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val newStockDetail = KernelService.getQuoteService().getStockDetail(tmpContract!!.key)
                if (newStockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, newStockDetail) && !TigerAccountModel.isSgDlcTradePermissionLimited(this, newStockDetail)) {
                    tmpContract!!.update(newStockDetail)
                    // Futures also need the future contract and quote copied, which update() is
                    // not shown to cover.
                    if (newStockDetail.isFuture) {
                        tmpContract!!.futureContract = newStockDetail.futureContract
                        tmpContract!!.futureQuote = newStockDetail.futureQuote
                    }
                    // A leveraged ETF without a signed disclaimer drops the pending switch and
                    // runs the ETF risk check instead; the current contract is kept.
                    if (newStockDetail.isETFLeverage && !AccountKernelModel.isSignETFDisclaimer) {
                        checkEtfRisk(tmpContract!!)
                        tmpContract = null
                        return
                    }
                    isClose = false
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(newStockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        protected fun onLoadOptionDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val msg = IntentUtil.extractMsg(intent)
                val stockDetail = OptionDetail.fromJson(msg)
                if (stockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, stockDetail)) {
                    tmpContract!!.update(stockDetail)
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(stockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        protected fun onLoadWIDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val newStockDetail = KernelService.getQuoteService().getWIDetail(tmpContract!!.symbol)
                if (newStockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, newStockDetail)) {
                    tmpContract!!.update(newStockDetail)
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(newStockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        /**
         * A pending contract that is not MLEG is left untouched here.
         */
        protected fun onLoadMlegDetailCheck() {
            if (tmpContract == null) {
                return
            } else if (tmpContract!!.isMLEG) {
                if (!ITradeNavigations.isOauthTradePermissionLimited(this, tmpContract!!)) {
                    isClose = false
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(false)
                }
            }
        }

        private var shouldHoldingsAndOrdersFollowContractRegion: Boolean = false

        protected open fun isKeyboardShown(): Boolean = stockKeyboard.isShown || futureKeyboard.isShown

        @CallSuper
        protected open fun hideAllKeyboards() {
            if (stockKeyboard.isShown) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            if (futureKeyboard.isShown) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
            // Also stops the system soft keyboard from popping up on focus of the price and count
            // fields.
            KeyboardUtil.setNotAutoShowSoftInput(adjustLimitPrice.editText)
            KeyboardUtil.setNotAutoShowSoftInput(adjustStopPrice.editText)
            KeyboardUtil.setNotAutoShowSoftInput(adjustTradingCount.editText)
        }

        private fun removeRefreshEvents() {
            // Passing null removes every pending callback and message on mainHandler, not only
            // refresh events.
            mainHandler.removeCallbacksAndMessages(null)
        }

        /**
         * Resets all per-contract state. Keyboards are hidden and pending handler work is removed
         * first, and the topic is unsubscribed while contract still holds the old value.
         */
        protected fun setNullContract() {
            hideAllKeyboards()
            removeRefreshEvents()
            unsubTopicCurrentContract()
            isHkOddLotsSell = false
            isOrderSubmitted = false
            shouldHoldingsAndOrdersFollowContractRegion = true
            contract = null
            modifyOrder = null
            stockMarket = null
            addiOptionDetail = null
            contractInfo = null
            hasLoadPriceData = false
            // The side resets to BUY, not null.
            initialOrientation = OrderSide.BUY
            initialOrderType = null
            recurOrderType = false
            // This equals Int.MIN_VALUE as a Double. initAmount is NaN, which compares unequal to
            // everything including itself, so tests on it need isNaN.
            initQuantity = -2.147483648E9
            initAmount = Double.NaN
            initRequestMonetary = false
            initialPrice = 0.0
            initialStopPrice = 0.0
            initialPriceShortCut = PriceShortcut.Nil
            isLimitPriceMinTickUpdated = false
            isStopPriceMinTickUpdated = false
            isConditionPriceMinTickUpdated = false
            isAddiLimitPriceMinTickUpdated = false
            isAddiStopPriceMinTickUpdated = false
            isBracketLimitPriceMinTickUpdated = false
            isBracketStopPriceMinTickUpdated = false
            isQuantityUnitUpdated = false
            poAskBidView.updateAskBidPriceAndQuantity(null, false)
            marketTradeView.setDefaultData()
            positionsAndOrdersView.reset()
            // Only when this flag is set are time in force, outside RTH and side restored from
            // preferences and re-enabled.
            if(setNullWhenContractInvalid){
                timeInForceView.setTimeInForce(TradePrefs.isValidTimeGTC())
                timeInForceView.setEnabled(true)
                switchOutsideRth.setOutsideRth(TradePrefs.isOutsideRthEnable())
                switchOutsideRth.setEnabled(true)
                switchOrientation.reset()
            }
        }

        @MainThread
        protected fun updateOutsideRth() {
            // Modifying an existing order leaves the outside-RTH switch as it is.
            if (isModify) return

            if (contract != null) {
                val isTu = KernelService.getAndroidService().isTradeUp
                val isTuMarsco = isTu && TigerAccountModel.getActualCurrentStatus().isMarsco
                if (isTuMarsco && validTime == OrderValidTime.GTC) {
                    // TU 美卡账户的 GTC 订单不能设置盘前盘后交易
                    switchOutsideRth.setOutsideRth(false)
                    switchOutsideRth.setEnabled(false)
                } else if (contract!!.isUs && contract!!.isStock || contract!!.isHk) {
                    switchOutsideRth.setOutsideRth(TradePrefs.isOutsideRthEnable() || contract!!.isHk)
                    switchOutsideRth.setEnabled(true)
                } else {
                    switchOutsideRth.setOutsideRth(false)
                    switchOutsideRth.setEnabled(false)
                }
            } else {
                // With no contract, the switch is left on and enabled.
                switchOutsideRth.setOutsideRth(true)
                switchOutsideRth.setEnabled(true)
            }
        }

        protected fun setCount(count: Double) {
            adjustTradingCount.setNum(count)
        }

        @CallSuper
        protected open fun setAmount(amount: Double) {
            // Override me
        }

        protected fun setCountStep(unit: Double) {
            // Scale 0 with the given unit as the step.
            setCountStep(Contract.Step(0, unit))
        }

        protected fun setCountStep(step: Contract.Step) {
            // Once the quantity unit has been updated, later step changes from any overload are
            // ignored.
            if(isQuantityUnitUpdated) return
            // The second argument is false only for HK options.
            adjustTradingCount.setStep(step, !(contract?.isHKOption == true))
        }

        protected fun setCountStep(contractInfo: BaseContractInfo) {
            if(isQuantityUnitUpdated) return
            val step = Contract.Step(contractInfo.lotSizeScale, contractInfo.lotSize_2)
            adjustTradingCount.setStep(step, !(contract?.isHKOption == true))
        }

    /**
     * Null or empty text hides the warning. x defaults to 80dp from the left, and the warning sits
     * 20dp above the field.
     */
    protected fun popupPriceWarning(editText: AdjustNumEditText?, text: String?,
                                  x: Int = DensityUtil.dp2px(context, 80f)) {
        if(editText != null && text != null && text.isNotEmpty()){
            priceWarning.setTextColor(Color.WHITE)
            priceWarning.text = text
            val location = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, editText)
            val y = location[1] - DensityUtil.dp2px(context, 20f)
            if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
            }
            priceWarning.visible()
        }
        else {
            priceWarning.gone()
        }
    }

    @CallSuper
    protected open fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        // HK odd-lot sells never show a price or quantity warning.
        if (contract == null || editText == null || !editText.isShown || isHkOddLotsSell) {
            priceWarning.gone()
            return
        }
        priceWarning.setTextColor(Color.WHITE)
        var x = DensityUtil.dp2px(context, 80f)

        val text = when {
            isPrice -> {
                when {
                    // A zero input or a zero latest price hides the warning before the percentage
                    // is computed, so it never divides by zero.
                    editText.displayValue == 0.0 || latestPrice == 0.0 -> {
                        priceWarning.gone()
                        return
                    }
                    editText.displayValue == latestPrice -> {
                        priceWarning.gone()
                        return
                    }
                    orderType.isTrail -> {
                        priceWarning.gone()
                        return
                    }
                    orderType == OrderType.STP -> {
                        priceWarning.gone()
                        return
                    }
                    orderType == OrderType.STP_LMT && editText == adjustStopPrice -> {
                        priceWarning.gone()
                        return
                    }
                }

                priceWarning.setTextColor(ResourceUtil.getColor(R.color.white))

                val isOutBoundTW = isInputInvalid(editText, editText.displayValue)
                // Futures divide the difference by abs(latestPrice) so the sign follows the
                // direction of the input. With latest -20 and input -10, this gives +0.5, where
                // the stock formula would give -0.5. For a stock with latest 100 and input 110,
                // both formulas give +0.10.
                val percent = if(contract!!.isFuture) (editText.displayValue - latestPrice) / kotlin.math.abs(latestPrice) else editText.displayValue / latestPrice - 1
                when {
                    contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString) -> {
                        getString(R.string.common_the_price_does_not_meet_1, editText.increaseUnitString)
                    }
                    isOutBoundTW -> {
                        getString(R.string.common_the_price_does_not_meet_1, editText.increaseUnitString)
                    }
                    // Options skip the 30% deviation message and fall through to the plain
                    // percentage. Interest-future tick checks and tick-size checks take priority
                    // over it.
                    !contract?.isOption.orFalse() && (percent > .3 || percent < -.3) -> {
                        getString(R.string.common_deviates_from_the_market_pric)
                    }
                    else -> {
                        val percentString = NumberUtil.doubleToSignPercentageString(percent)
                        // A deviation that rounds to "0.00%" is hidden rather than shown as a zero
                        // percentage.
                        if (percentString.equals("0.00%")) {
                            priceWarning.gone()
                            return
                        }
                        x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(context, 30f)
                        // Beyond 10% either way, the percentage is shown in red; at or below that,
                        // it stays white.
                        if (percent > .1 || percent < -.1) {
                            priceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                        }
                        percentString
                    }
                }
            }
            else -> {
                // With no market data, the lot size defaults to 1.0. With a lot size of 100 and a
                // quantity of 250, the warning names 100.
                val lotSize = stockMarket?.lotSize ?: 1.0
                val isIntegerMultiple = NumberUtil.isIntegerMultiple(totalQuantity, lotSize)
                if (isIntegerMultiple) {
                    priceWarning.gone()
                    return
                } else {
                    ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, lotSize.roundToInt())
                }
            }
        }
        priceWarning.text = text

        // 价格指示 UI 刷新未完成的时候，priceWarning 就不要显示了
        if(tvOrderType.height == 0 || switchOrientationLayout.height == 0){
            priceWarning.gone()
            return
        }

        val location = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, editText)
        // The warning sits 30dp above the quantity field and 20dp above the price fields.
        val y = location[1] - DensityUtil.dp2px(context, if (editText != adjustTradingCount) {
            20f
        } else {
            30f
        })
        if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
        }
        priceWarning.visible()
    }
}
