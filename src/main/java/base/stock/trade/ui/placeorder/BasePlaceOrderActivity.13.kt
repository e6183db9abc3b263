package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import base.stock.consts.Event
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.orderMlegSymbol
import com.quaroza.stock.ui.keyboard.PriceShortcut

// This file shows part 13 of 16 of the class BasePlaceOrderActivity. This part covers
// price data loading, the order preview dialog, order submission and contract checks.
// Members used here but declared in other parts:
//   protected val vRefreshLayout: PtrClassicFrameLayout
//   protected val fakeActionBar: FakeActionBar
//   protected val drawerLayout: StockDrawerLayout
//   protected val basePanelView: POBasePanelView
//   protected val poSecondaryInfoBottomDialog: POSecondaryInfoBottomDialog
//   protected val stockKeyboard: StockKeyboard
//   protected val futureKeyboard: FutureKeyboard
//   protected val adjustTradingCount: AdjustNumEditText
//   private val askPrice: Double
//   private val bidPrice: Double
//   protected fun updateStockMarket(stockMarket: StockMarket)
//   protected val quoteMarket: QuoteMarket
//   open val cashByCurrency: Double?
//   protected fun contractMatch(contract: Contract): Boolean
//   fun updateAllChangeableFields(z: Boolean, z1: Boolean) (with default arguments)
//   protected fun autoUpdateTradeCount()
//   protected fun updateAskBidInfo(stockMarket: StockMarket)
//   private fun isOrderInfoReady(): Boolean
//   protected fun isPlaceOrderInfoReady(): Boolean
//   protected fun isModify(): Boolean
//   protected fun setStopPrice(price: Double)
//   protected fun setLimitPrice(price: Double)
//   protected fun setNullContract()
//   protected fun setCount(count: Double)
//   protected open fun setAmount(amount: Double)
//   protected fun onLoadMlegDetailCheck()
//   open fun showLoading(stringRes: Int)
//   fun isModify(intent: Intent): Boolean (companion)
//   abstract fun updateMaxBuyAndShortSellingCounts()
//   abstract fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo)
//   class InitialPriceCheck
abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    // contract data and market status
    private var contract: IBContract? = null
    private var contractInfo: ContractInfo? = null
    private var stockMarket: StockMarket? = null
    private var tmpContract: IBContract? = null
    private var setNullWhenContractInvalid = false
    private var isClose = false
    private var isHkOddLotsSell = false
    private var hasActiveOrder = false
    private var hasCheckCloseOrder = false

    // loadDataStatus
    private var hasLoadPriceData = false

    // init price
    private var initialPrice = 0.0
    private var initialPriceShortCut = PriceShortcut.Nil
    private var initialStopPrice = 0.0
    /**
     * Int.MIN_VALUE marks "no initial quantity" and NaN marks "no initial amount". Only positive
     * values are ever applied.
     */
    private var initQuantity = Int.MIN_VALUE.toDouble()
    private var initAmount = Double.NaN
    private var checkInitialPrice = InitialPriceCheck()

    // place order dialog
    private var placeOrderDialog: Dialog? = null
    private var placeOrderInfo: PlaceOrderInfo? = null

    private var isOrderSubmitted = false

    protected fun onLoadPriceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent) && contract != null) {
            val isGreyMarket = contract!!.isHk() && contract?.isOption() != true && contractInfo?.greyMarketSupported.orFalse()
            val quoteMarket = quoteMarket
            val detail = KernelService.getQuoteService().getStockDetailByMarket(contract!!.key, quoteMarket)
            basePanelView.updateStockQuoteInfo(contract!!)
            KernelService.getThirdPartService().recordPlaceOrderTrace(basePanelView, "quoteBrief")
            if (detail != null && contractMatch(detail)) {
                if (detail.isOption().not() && detail.isWI().not()) {
                    updateAskBidInfo(detail)
                }
                basePanelView.updatePrice(detail, quoteMarket)
                updateStockMarket(detail)
                // For grey-market or HK odd-lot sells, the one-time field update waits until
                // contractInfo is also loaded. Other contracts run it on the first matching price
                // data.
                if (isGreyMarket || isHkOddLotsSell) {
                    if (!hasLoadPriceData && contractInfo != null) {
                        updateAllChangeableFields(true)
                        updateMaxBuyAndShortSellingCounts()
                        hasLoadPriceData = true
                    }
                } else {
                    if (!hasLoadPriceData) {
                        updateAllChangeableFields(true)
                        updateMaxBuyAndShortSellingCounts()
                        hasLoadPriceData = true
                    }
                }
                // Records that price data has arrived, so the initial values can be cleared once
                // contract info is checked too.
                checkInitialPrice(false, true)
                updateProgressBar()
            }
        }
        // This runs on failure as well, so the action-bar progress and pull-to-refresh always end.
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    protected fun checkInitialPrice(contractInfoCheck: Boolean, priceDataCheck: Boolean) {
        // An explicit initial price wins over a bid/ask shortcut. A shortcut is applied only when
        // that side's price is above zero. Setting hasLoadPriceData here makes
        // onLoadPriceDataComplete skip its one-time updateAllChangeableFields.
        if (initialPrice != 0.0) {
            setLimitPrice(initialPrice)
            autoUpdateTradeCount()
            hasLoadPriceData = true
        } else if (initialPriceShortCut.isBid && bidPrice > 0) {
            setLimitPrice(bidPrice)
        } else if (initialPriceShortCut.isAsk && askPrice > 0) {
            setLimitPrice(askPrice)
        }
        if (initialStopPrice != 0.0) {
            setStopPrice(initialStopPrice)
        }
        if (initQuantity.isNaN().not() && initQuantity > 0) {
            setCount(initQuantity)
        }
        if (initAmount.isNaN().not() && initAmount > 0) {
            setAmount(initAmount)
        }
        if (contractInfoCheck) {
            checkInitialPrice.setContractInfoCheck(true)
        }
        if (priceDataCheck) {
            checkInitialPrice.setPriceDataCheck(true)
        }
        // The initial values are reapplied on every call until both the contract-info and the
        // price-data checks have been recorded. After that they are reset to their unset markers,
        // so later calls apply nothing.
        if (checkInitialPrice.isAllChecked()) {
            initialPrice = 0.0
            initialStopPrice = 0.0
            initialPriceShortCut = PriceShortcut.Nil
            initQuantity = Int.MIN_VALUE.toDouble()
            initAmount = Double.NaN
        }
    }

    protected fun showOrderPreviewDialog(order: Order) {
        // Keeps a second tap from stacking another preview dialog over the one showing.
        if (placeOrderDialog != null && placeOrderDialog!!.isShowing) return
        val financingHint: String
        // With the preview turned off, the order is submitted straight away and no dialog is
        // created.
        if (TradePrefs.getOrderPreviewHidden()) {
            submitOrder(order)
        } else {
            // Cash is only used for omnibus margin or virtual accounts on non-WI contracts. If
            // that cash is unknown, the hint is empty rather than computed without it.
            financingHint = if ((KernelService.getTradeService().isUsingOmnibus() && !KernelService.getTradeService().isOmnibusCash())
                || KernelService.getTradeService().isUsingVirtual()
            ) {
                if (!contract!!.isWI) {
                    val cash: Double? = cashByCurrency
                    if (cash != null) OrderFinancingHintGenerator.getFinancingHint(
                        order,
                        contractInfo,
                        cash
                    ) else ""
                } else {
                    //如果是WI商品，不需要判断 dollars
                    OrderFinancingHintGenerator.getFinancingHint(order, contractInfo, null)
                }
            } else {
                //如果是普户，不需要判断 dollars
                OrderFinancingHintGenerator.getFinancingHint(order, contractInfo, null)
            }
            placeOrderDialog = TradeDialogs.showPlaceOrderDialog(
                this@BasePlaceOrderActivity,
                order,
                contractInfo,
                OrderFinancingHintGenerator.getPositionHint(order),
                financingHint,
                DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            //submit order
                            submitOrder(order)
                        }
                        // Cancelling only clears the progress indicators; the order is dropped.
                        DialogInterface.BUTTON_NEGATIVE -> onRequestComplete()
                    }
                },
                true
            )
        }
    }

    private fun submitOrder(order: Order?) {
        // This flag is set even when the readiness check below fails and nothing is placed.
        TradePrefs.setHasTraded(true)
        if (isOrderInfoReady() && order != null) {
            showLoading(R.string.common_submitting_order_)
            isOrderSubmitted = true
            ElmeRioModel.placeOrder(order)
            // 判断是下单后加入组合
            val key = order.key
            // Auto-adding to the portfolio happens only for orders that are not closing, have a
            // non-empty key, are not already in the portfolio, and have the preference enabled.
            if (!isClose && !TextUtils.isEmpty(key) && !KernelService.getQuoteService()
                    .isInPortfolio(key)
            ) {
                if (TradePrefs.isPortfolioAddEnable()) {
                    // MLEG orders are added under a symbol built from the order with an empty
                    // second argument. Only the non-MLEG path records tracking.
                    if(order.isMLEG()){
                        KernelService.getQuoteService().togglePortfolio(IBContract(orderMlegSymbol(order), ""), true)
                    }else {
                        KernelService.getQuoteService()
                            .togglePortfolio(order as IBContract, true)
                        TrackUtils.onTogglePortfolio("交易", true, contract)
                    }
                }
            }
        } else {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
        }
    }

    /**
     * Returns true when the data is missing, which is the failure case.
     */
    protected fun verifyDataFailed(showWarning: Boolean): Boolean {
        if (contract == null || stockMarket == null) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_load_quotes_please)
            }
            return true
        }
        return false
    }

    /**
     * Futures and MLEG contracts allow editable values down to -10,000,000. All other contracts
     * stop at 0.
     */
    protected val editableMinNumber: Double
        get() = if(contract != null && (contract!!.isFuture || contract!!.isMLEG)){
            -1e7
        } else 0.0

    /**
     * Progress clears only once order info is ready and price data has loaded. A closing order
     * must also have finished its close-order check or have an active order.
     */
    protected fun updateProgressBar() {
        if (isOrderInfoReady() && hasLoadPriceData) {
            if (!isClose || hasCheckCloseOrder || hasActiveOrder) {
                onRequestComplete()
            }
        }
    }

    protected fun showUnTradeableToast(showToast: Boolean = true) {
        // startCheckContract resets this flag to false, so clearing the contract depends on it
        // being set again after that call.
        if (setNullWhenContractInvalid) {
            setNullContract()
            onRequestComplete()
        }
        if (showToast) {
            Toasts.show(
                ResourceUtil.getString(
                    R.string.common_the_s_does_not_support,
                    ElmeRioModel.getAccountName()
                )
            )
        }
    }

    protected fun onRequestComplete() {
        hideProgressBar()
        fakeActionBar.hideActionBarProgress()
    }

    protected fun refreshComplete() {
        vRefreshLayout.refreshComplete()
    }

    /**
     * Clears the count field and restores the default monetary amount, except when modifying. The
     * candidate is kept in tmpContract until its detail check reports back.
     */
    protected fun startCheckContract(contract: IBContract) {
        adjustTradingCount.editText.setText("")
        adjustTradingCount.editText.hint = ""
        adjustTradingCount.editText.setError(null)
        if (!isModify()) {
            setAmount(TradeCons.getMonetaryOrderInitAmount())
        }
        setNullWhenContractInvalid = false
        tmpContract = contract
        // Options are tested first, then WI, then MLEG. Each type loads its detail under its own
        // check event. tmpContract was just assigned non-null, so the `!!` calls cannot fail.
        if (tmpContract?.isOption().orFalse()) {
            KernelService.getQuoteService().loadOptionDetailData(contract, Event.OPTION_DETAIL_CHECK)
        } else if (tmpContract!!.isWI) {
            KernelService.getQuoteService().loadWIDetailData(contract, Event.WI_DETAIL_DATA_CHECK)
        } else if (tmpContract!!.isMLEG) {
            onLoadMlegDetailCheck()
        } else {
            KernelService.getQuoteService()
                .loadStockDetailData(contract, Event.STOCK_DETAIL_DATA_CHECK)
        }
    }

    private fun onGetOrderIdComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // placeOrderInfo is replaced even when isPlaceOrderInfoReady is false. Only the UI
            // updates are skipped in that case.
            placeOrderInfo = PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent))
            if (isPlaceOrderInfoReady() && placeOrderInfo != null) {
                poSecondaryInfoBottomDialog.setPlaceOrderInfo(placeOrderInfo!!)
                updatePriceAndAmountUnit(placeOrderInfo!!)
            }
            updateProgressBar()
        } else {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
        }
    }

    override fun onBackPressed() {
        // An open end drawer takes the back press before the activity does.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END)
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // back按钮对键盘的影响
        if (keyCode == KeyEvent.KEYCODE_BACK && (futureKeyboard.isShown || stockKeyboard.isShown)) {
            if (futureKeyboard.isShown) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
            if (stockKeyboard.isShown) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
