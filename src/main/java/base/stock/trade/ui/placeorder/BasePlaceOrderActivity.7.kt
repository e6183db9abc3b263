package base.stock.trade.ui.placeorder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import base.stock.data.ChartPeriod
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.calRatioBySize
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.interfaces.OnItemChangedListener
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    /* =================
     * ==== ENTITY =====
     * ================= */

    protected var contract: IBContract? = null
    protected var initRequestMonetary: Boolean = false
    /**
     * Integer.MIN_VALUE marks that no quantity was passed in. The "quantity" extra falls back to
     * the same value, so callers can tell an absent quantity from zero.
     */
    protected var initQuantity = Integer.MIN_VALUE.toDouble()
    /**
     * NaN marks that no amount was passed in. Any check against it must use isNaN(), because NaN
     * never compares equal.
     */
    protected var initAmount = Double.NaN
    protected var initialOrientation: OrderSide? = null
    protected var initialPrice = 0.0
    protected var initialStopPrice = 0.0
    var initialPriceShortCut: PriceShortcut? = null

    protected var isClose = false

    protected var modifyOrder: Order? = null
    var initialOrderType: OrderType? = null
    protected var recurOrderType = false

    private var marketTradeViewLoadDataJob: Job? = null

    var isHkOddLotsSell = false

    private val dataProvider = TimeCandleChartComboProvider()

    open fun updateTradingModeView() {
        // While modifying, the order type is taken from the order being modified, not from the
        // current selection.
        fakeActionBar.actionTextRight2.visibleOrGone(FeaturesConfigModel.isFalse("OrderPagePLSwitchHide") && !isModify
                && ITradeNavigations.isPlaceOrderLiteSupported(PlaceOrderLiteParam(forcePro = forcePro(intent),
                secType = contract?.secType, isGrey = isGreyMarketQuote, isModify = isModify,
                orderType = if (isModify) modifyOrder?.type else orderType, isHkOddLotsSell = isHkOddLotsSell)))
    }

    open fun updateTIFVisibility() {
        timeInForceView.visibleOrGone(true)
    }

    /* =================
     * ===== BASIC =====
     * ================= */

    protected fun renderSubTitle() {
        val currencyStr = currency
        if (currencyStr != null) {
            val availableFunds = if (TigerAccountModel.isUsingFdOrNd()) {
                (ElmeRioDataModel.getMainAssets() as IAsset).run { ExchangeModel.exchange(availableFunds, currency.name, currencyStr) }
            } else {
                // Without FD/ND, funds come from the omnibus asset for this segment and currency,
                // so no conversion is needed.
                ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract), Currency.getCurrencyByName(currencyStr))
                        .availableFunds
            }

            fakeActionBar.setSubtitle(
                    ResourceUtil.getString(
                        R.string.common_xavailable_1,
                        Currency.getCurrencyByName(currencyStr).symbol + availableFunds.formatFloor()
                    ))
        } else {
            // With no currency, the subtitle is cleared rather than left showing a previous value.
            fakeActionBar.setSubtitle("")
        }
    }

    open fun loadOptionComplexAskBid() {

    }

    open fun onLoadOmnibusEstimateQuantity(intent: Intent) {

    }

    open fun updatePositionInfo() {
        val holding = holding
        if (holding != null) {
            // A-share sells under omnibus, outside TradeUp, show the salable quantity (T+1)
            // instead of the total position.
            if (contract != null && contract?.isCn == true && orderOrientation == OrderOrientation.SELL
                    && KernelService.getTradeService().isUsingOmnibus && !KernelService.getAndroidService().isTradeUp) {
                textHoldingPosition.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1, holding
                        .usableSalableString)
            } else {
                textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, holding.formattedScaledPositionString)
            }
            textHoldingPrice.text = ResourceUtil.getString(R.string.common_avg_price_s, holding.getAverageCostPerShareText(true))
        }
        // Texts are filled only when a holding exists. The whole block is hidden when there is
        // none, or for an HK odd-lot sell.
        ViewUtil.setVisibleOrGone(holdingInfoLayout, holding != null && !isHkOddLotsSell)
    }

    open fun onPretradeOrderCheck(order: Order) {

    }

    open fun isTradingCountSupportingDecimal(): Boolean = false

    open fun isTradingFracShare(ignoreOrderType: Boolean = false): Boolean {
        return false
    }

    open fun isMonetaryOrder(): Boolean {
        return false
    }

    open fun isAmountOrder(): Boolean = false

    /**
     * NaN means no adjust amount is available unless a subclass overrides this.
     */
    protected open val totalAdjustAmount: Double
        get() = Double.NaN

    protected open fun getQuantityScale(): Int = 0

    open fun isAmountOrderAmountInvalid(showWarning: Boolean): Boolean = false

    open fun isAdditionalPricesInvalid(showWarning: Boolean): Boolean = false

    open fun isBracketPricesInvalid(showWarning: Boolean): Boolean = false

    open fun isModifyAdditional(): Boolean = false

    open fun isConditionPriceInvalid(showWarning: Boolean): Boolean = false

    open fun isConditionInterestPriceInvalid(showWarning: Boolean): Boolean = false

    open fun updateAddiOptionLotNum() {

    }

    open fun updateAdditionalPrice() {

    }

    open fun updateBracketPrice() {

    }

    open fun popupAdditionalPriceWarning(editText: AdjustNumEditText) {

    }

    open fun updateAddiOrientation() {

    }

    open fun updateFutureMinTick(text: String, minTick: Double) {

    }

    open fun updateAdditionalTradingCount() {

    }

    open fun popupBracketTriggerPriceWarning(editText: AdjustNumEditText) {

    }

    open fun updateBasicOrderAddi(resetToNone: Boolean) {

    }

    open fun notifyBasicOrderAddiMasterOrderQtyChanged() {

    }

    open fun getCashByCurrency(): Double? {
        return null
    }

    private fun extractExtras() {
        intent.run {
            isClose = getBooleanExtra("is_close", false)
            isHkOddLotsSell = getBooleanExtra("is_hk_odd_lots_sell", false)
            val modify = getBooleanExtra("is_modify", false)
            if (modify) {
                //修改订单入参逻辑
                val orderStr = getStringExtra("order")
                // Later steps dereference modifyOrder with !!, so this must produce an order.
                modifyOrder = Order.fromJson(orderStr)

                //币种兼容处理
                KernelService.getQuoteService().getStockDetail(modifyOrder!!.key)?.let {
                    // A UK order's currency is switched to the stock's trade currency, at the rate
                    // that converts 1.0 of the old currency. This is skipped when no stock detail
                    // is available or the order has no currency.
                    if (modifyOrder!!.isUk && !TextUtils.isEmpty(modifyOrder!!.currency)) {
                        modifyOrder!!.updateCurrency(
                            it.tradeCurrency,
                            ExchangeModel.exchange(1.0, modifyOrder!!.currency, it.tradeCurrency)
                        )
                    }
                }

                // Built after the currency update, so the contract is created from the updated
                // order.
                contract = IBContract(modifyOrder).apply {
                    if (isMLEG) {
                        mlegKey = modifyOrder?.comboType
                        mlegName = modifyOrder?.comboTypeDesc
                        mlegLegs = modifyOrder?.orderLegs?.map { it.contractLeg }
                    }
                }
                initialOrientation = if (modifyOrder?.isMLEG == true) {
                    // A multi-leg order's side is read from the sign of its limit price: positive
                    // means BUY, zero or negative means SELL. The !! throws if the order has no
                    // limit price.
                    if (modifyOrder?.limitPrice!! > 0) OrderSide.BUY else OrderSide.SELL
                } else {
                    OrderSide.from(modifyOrder)
                }
                initialOrderType = modifyOrder?.type
                recurOrderType = true
            } else {
                //新下单
                val contractEmpty = getBooleanExtra("is_contract_empty", false)
                if (contractEmpty) {
                    contract = null
                    // With no contract, the side defaults to BUY.
                    initialOrientation = OrderSide.BUY
                } else {
                    val diffContract = intent.getStringExtra("diffContract")
                    contract = IBContract.fromString(diffContract)
                    if (contract?.isMLEG == true) {
                        contract?.mlegLegs?.let { legs ->
                            val ratios = calRatioBySize(legs.map { it.size })
                            legs.forEachIndexed { index, leg ->
                                leg.size = ratios[index]
                            }
                        }
                    }

                    initialOrientation = OrderSide.from(
                            OrderOrientation.get(getStringExtra("orientation")),
                            getStringExtra("orientation_attr"))
                    initialOrderType = OrderType.fromName(getStringExtra("order_type"), null)

                    initQuantity = getDoubleExtra("quantity", Integer.MIN_VALUE.toDouble())
                    initAmount = getDoubleExtra("amount", Double.NaN)
                    initRequestMonetary = getBooleanExtra("request_monetary", false)
                    initialPrice = getDoubleExtra("price", 0.0)
                    initialStopPrice = getDoubleExtra("stopPrice", 0.0)
                    initialPriceShortCut = PriceShortcut.from(getStringExtra("priceShortcut"))
                }

                // This is true only when the "order_type" extra names a known type. In the
                // empty-contract branch the type is never set here.
                recurOrderType = initialOrderType != null
            }
        }
    }

    protected fun contractMatch(contract: Contract): Boolean {
        // This is false while no contract is set.
        return this.contract != null && contract.match(this.contract!!)
    }

    //行情盘口数据
    fun getMarketTradeViewLoadDataJob(): Job? {
        return marketTradeViewLoadDataJob
    }

    fun setMarketTradeViewLoadDataJob(marketTradeViewLoadDataJob: Job?) {
        this.marketTradeViewLoadDataJob = marketTradeViewLoadDataJob
    }

    protected fun updateMarketTradeView() {
        // The panel is hidden on every call, even when there is no contract to load.
        layoutMarketTrade.gone()
        if (contract != null) {
            // Cancelling the previous job leaves only the latest request running. The 500 ms delay
            // drops calls that come in quick succession.
            marketTradeViewLoadDataJob?.cancel()
            marketTradeViewLoadDataJob = launch {
                delay(500)
                marketTradeView.loadData()
            }

            // contract was checked to be non-null just above.
            basePanelView.onResume(ChartPeriod.hourMinute, contract!!, this@BasePlaceOrderActivity,
                    lifecycle, dataProvider)
        }
    }

    protected fun initQuickPurchase() {
        purchaseTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line)
        purchaseTypeAdapter.set(purchaseTypes)
        spinnerTypePurchase.adapter = purchaseTypeAdapter
        spinnerTypePurchase.setSelection(0)
        spinnerTypePurchase.setOnSpinnerClickListener {
            PlaceOrderProHelper.onActionClick(contract, "切换现金融资")
        }
        spinnerTypePurchase.onItemSelectedListener = object : OnItemChangedListener() {

            override fun onItemChanged(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Switching purchase type clears the entered quantity, except when modifying
                // additional or partially settled orders.
                if (!isModifyAdditional() && !isModifyPartiallySettled()) { //非修改数量相关的类型不能重置editTradingCount
                    adjustTradingCount.setText("")
                }
            }
        }
    }

    protected val isBp: Boolean
        get() {
            // A purchase type counts only while the spinner is shown and has items; otherwise this
            // is false. Items are compared against localized strings, so they must be Strings
            // built from the same resources.
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.mobile_comm_common_bp)
            }
            return false
        }

    protected val isFinancing: Boolean
        get() {
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.common_financing)
            }
            return false
        }

    protected val isHolding: Boolean
        get() {
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.common_position_6)
            }
            return false
        }

}
