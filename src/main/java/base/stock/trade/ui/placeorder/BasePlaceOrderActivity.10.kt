package base.stock.trade.ui.placeorder

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.formatUp
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.TradeUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageBottomSheet

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    private var modifyOrder: Order? = null
    private var contract: IBContract? = null
    private var contractInfo: ContractInfo? = null
    private var stockMarket: StockMarket? = null
    private var placeOrderInfo: PlaceOrderInfo? = null
    private var isHkOddLotsSell = false
    /**
     * 是否初始化过的标志
     */
    private var hasLoadPriceData = false
    private var isModifyTrailValueInflated = false
    private var setNullWhenContractInvalid = false

    /**
     * 是否有美股期权链
     */
    private var hasUsOptionChain = false

    private lateinit var checkInitialPrice: InitialPriceCheck

    private var isOrderSubmitted = false

    /**
     * 设置跟踪止损显示数据
     */
    protected fun updateTrailDisplay() {
        if (!orderType.isTrail()) return
        val price = latestPrice
        val isModifyDefaultPrice: Boolean
        val trailType = getTrailType()
        var defaultPrice: Double
        if (stockMarket != null) {
            // Only while modifying and before the trail value has been filled in does the existing
            // order's trail value become the starting point.
            if (isModify && !isModifyTrailValueInflated) {
                defaultPrice = modifyOrder!!.trailValueDisplay
                isModifyDefaultPrice = true
                //改单时跟踪类型切换，按最新价在百分比与价差之间换算
                if (price > 0) {
                    if (trailType == OrderTrailType.AMOUNT && modifyOrder!!.trailType == OrderTrailType.PERCENT) {
                        // Switching from percent to amount while modifying: 5 (%) at a latest
                        // price of 200 gives 0.01 * 5 * 200 = 10.0.
                        defaultPrice *= 0.01 * price
                    } else if (trailType == OrderTrailType.PERCENT && modifyOrder!!.trailType == OrderTrailType.AMOUNT) {
                        // Switching from amount to percent: 10.0 at a latest price of 200 gives 10
                        // / 200 * 100 = 5 (%). Both conversions are skipped when the price is not
                        // positive, which avoids dividing by zero.
                        defaultPrice = defaultPrice / price * 100
                    }
                }
            } else {
                if (trailType == OrderTrailType.AMOUNT) {
                    // The default trail amount is 8% of the latest price, e.g. a price of 50 gives
                    // 4.0.
                    defaultPrice = price * 0.08
                } else {
                    // The default trail percent is 8.0, the same 8% as the amount default.
                    defaultPrice = 8.0
                }
                isModifyDefaultPrice = false
            }
        } else {
            // Without quote data, 1.0 is used whatever the trail type.
            defaultPrice = 1.0
            isModifyDefaultPrice = false
        }
        setStopPrice(defaultPrice)
        // For US options the field is cleared unless the value came from the order being modified.
        if (!isModifyDefaultPrice && contract?.isUsOption().orFalse()) {
            //如果不是修改默认值，那么不设置默认值，期权跟踪止损默认为空
            adjustStopPrice.setText("")
        }
    }

    /**
     * 非改单、非反手且为减仓时，数量默认为持仓数
     */
    protected fun autoUpdateCountDecrease() {
        // Modify and reverse-holding orders keep their own quantity.
        if (isModify || isHoldingReverse) return
        // Increasing orders are not limited to the position.
        if (isIncrease) return
        adjustTradingCount.setMax(position)
        updateMaxTradingCount(position)
        setCount(position)
    }

    protected open fun updateUsStockCountStep(orderSize: Double) {
        if (contract?.isUs() == true) {
            val step = TradeCountStepHelper.getUsCountStep(orderSize)
            setCountStep(step)
            adjustTradingCount.editText.setHint(ResourceUtil.getString(R.string.common_min_unit_s, step.increaseUnit.toInt().toString()))
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        }
    }

    /**
     * 更新港股数量格式
     */
    protected fun updateHkStockCountStep() {
        val lotSize = getLotSize()
        setCountStep(lotSize)
        adjustTradingCount.editText.setHint(ResourceUtil.getString(R.string.common_min_unit_s, lotSize.toInt()))
        adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
    }

    protected fun onLoadOptionExistComplete(intent: Intent) {
        // The option chain counts as present only when the request succeeded without an error.
        hasUsOptionChain = IntentUtil.isSuccessWithoutError(intent)
        updateAddiTypeList()
    }

    /**
     * 更新买卖数据
     *
     * @param stockMarket 行情
     */
    protected fun updateAskBidInfo(stockMarket: StockMarket?) {
        // The HK ask/bid view depends on quote permission: options need HK option Lv1, stocks need
        // HK Lv1 or Lv2.
        if (contract?.isHk().orFalse()) {
            if (contract!!.isHKOption()) {
                poAskBidView.updateAskBidPriceAndQuantity(stockMarket,
                        AccountKernelModel.getInstance().isHkOptionLv1)
            } else {
                poAskBidView.updateAskBidPriceAndQuantity(stockMarket,
                        AccountKernelModel.isHkQuoteLv2() || AccountKernelModel.isHkQuoteLv1())
            }
        } else {
            poAskBidView.updateAskBidPriceAndQuantity(stockMarket, true)
            if (contract?.isCn().orFalse()) {
                // A-share ask/bid is hidden for Lv0 quote permission.
                ViewUtil.setVisibleOrGone(poAskBidView, !AccountKernelModel.isAQuoteLv0())
            }
        }
        if (stockMarket != null) {
            // A StockDetail supplies realLatestPrice, and other markets supply latestPrice.
            if (stockMarket is StockDetail) {
                priceViewModel.updateLatestPrice(stockMarket.realLatestPrice)
            } else {
                priceViewModel.updateLatestPrice(stockMarket.latestPrice)
            }
            priceViewModel.updateAskPrice(stockMarket.askPrice)
            priceViewModel.updateBidPrice(stockMarket.bidPrice)
        }
        KernelService.getThirdPartService().recordPlaceOrderTrace(poAskBidView, "askBid")
    }

    protected fun onPlaceOrderComplete(intent: Intent) {
        // The submit flag is reset before any branch, so every outcome lets the user submit again.
        isOrderSubmitted = false
        if (IntentUtil.isSuccessWithoutError(intent)) {
            ElmeRioModel.loadTotalAssets()
            TradeUtils.showCrossDayOrderWarnSimple(this@BasePlaceOrderActivity,intent)
                    .thenSimple {
                        Toasts.showLong(IntentUtil.extractMsg(intent))
                        finish()
                    }
            // The completion broadcast is sent at once, while the toast and finish() wait for the
            // cross-day warning to be dismissed.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_PLACE_ORDER_COMPLETE, true, ""))
        } else {
            if (IntentUtil.isOmnibusShortError(intent)) {
                TradeDialogs.omnibusOldUserUpgrade(this)
            } else if (IntentUtil.isTradeUnauthorizedError(intent)) {
                //未授权错误不在此处处理
            } else {
                if (IntentUtil.isLogicError(intent)) {
                    //逻辑错误时重新获取maxOrderId
                    fakeActionBar.showActionBarProgress()
                    // requestMaxOrderId clears placeOrderInfo, so the retry cannot reuse the old
                    // order id.
                    requestMaxOrderId()
                } else {
                    //请求失败了,重置状态
                    onRequestComplete()
                }
                val msg = IntentUtil.extractMsg(intent)
                // The message may be null here, and then nothing is shown.
                if (msg != null) MessageBottomSheet.showMessage(this, msg)
            }
        }
    }

    protected fun requestMaxOrderId() {
        // This is cleared before the contract check, so the previous order info is dropped even
        // when no request is made.
        placeOrderInfo = null
        val con = contract ?: return
        ElmeRioModel.requestOrderId(
                con,
                contractInfo,
                Event.TRADE_GET_ORDER_ID)
    }

    protected fun onModifyOrderComplete(intent: Intent) {
        isOrderSubmitted = false
        if (IntentUtil.isSuccessWithoutError(intent)) {
            Toasts.showLong(IntentUtil.extractMsg(intent))
            ElmeRioModel.loadTotalAssets()
            finish()
        } else {
            if (IntentUtil.isOmnibusShortError(intent)) {
                TradeDialogs.omnibusOldUserUpgrade(this)
            } else if (IntentUtil.isTradeUnauthorizedError(intent)) {
                //未授权错误不在此处处理
            } else {
                onRequestComplete()
                MessageBottomSheet.showMessage(this, IntentUtil.extractMsg(intent))
            }
        }
    }

    protected fun onOrderUpdate(intent: Intent) {
        if (IntentUtil.isSuccess(intent) && isModify) {
            //数据更新后立即生效
            val newOrder = ElmeRioDataModel.getOrder(modifyOrder!!.orderId)
            // If the data model has no entry for this id, the previous order is kept.
            if (newOrder != null) {
                modifyOrder = newOrder
            }
        }
    }

    protected fun onCheckOrderComplete(intent: Intent) {
        onRequestComplete()
        // The check result is discarded when the order info is not ready.
        if (!isOrderInfoReady()) {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
            return
        }
        val checkOrderResult = CheckOrderResult.fromJson(IntentUtil.extractMsg(intent))
        poSecondaryInfoBottomDialog.updateCheckOrderResult(checkOrderResult, mainSelectedCoupon)
    }

    private fun setActionBarTitle() {
        val actionBar = fakeActionBar
        val accountName = ElmeRioModel.getAccountName()
        actionBar.setTitleLayoutLeft()
        val layoutParams = actionBar.titleLayout.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = DensityUtil.dp2px(fakeActionBar.context, 50f)
            layoutParams.marginEnd = DensityUtil.dp2px(fakeActionBar.context, 100f)
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(actionBar.titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        if (StringUtil.getLengthUtf16(accountName.toString()) <= 22) {
            // 账户名不超过22个字符时使用单行标题字号
            actionBar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtil.getDimenPixelSize(fakeActionBar.context, R.dimen.text_size_title_single_line).toFloat())
        } else {
            //否则使用常规字号
            actionBar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtil.getDimenPixelSize(fakeActionBar.context, R.dimen.text_size_regular).toFloat())
        }
        val titleViewParent = actionBar.titleView.parent
        // A ViewParent is not always a View, and only a View parent gets its height set to wrap
        // content.
        val titleViewParentLayoutParams = (if (titleViewParent is View) {
            titleViewParent
        } else {
            null
        })?.layoutParams
        titleViewParentLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        actionBar.setTitle(accountName, 1)
    }

    protected fun updateAccountSwitchWindow() {
        updateAccountSwitchItems()
        setActionBarTitle()
        if (contract != null) {
            setNullWhenContractInvalid = true

            // A leveraged ETF with no signed disclaimer stops at the risk check; the return also
            // skips updateWhenContractSwitched.
            if (contract is StockDetail) {
                if ((contract as StockDetail).isETFLeverage
                        && !AccountKernelModel.isSignETFDisclaimer()) {
                    checkEtfRisk(contract)
                    return
                }
            }
            updateWhenAccountOrContractSwitched(contract!!)
        } else {
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    protected fun updateWhenContractSwitched() {
        //切换合约后设置为没有提交
        isOrderSubmitted = false
        updateViewWhenContractSwitched()
        updateMarketTradeView()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()

        loadDataOnCreate()
        loadDataOnResume()
        subTopicCurrentContract()
    }

    protected fun loadHoldingAndOrders() {
        // Repeated calls collapse into one pending message instead of queueing duplicate loads.
        if (!mainHandler.hasMessages(4099)) {
            mainHandler.sendEmptyMessage(4099)
        }
    }

    protected fun onLoadOptionDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val detail = OptionDetail.fromJson(msg, contract?.region)
            if (detail != null && contractMatch(detail)) {
                if (contract?.isOption().orFalse()) {
                    updateAskBidInfo(detail)
                    basePanelView.setStockQuoteInfo(contract)
                }
                basePanelView.updateOptionData(detail)
                updateStockMarket(detail)
                updateOptionMultiplier(detail)
                // 首次加载价格数据时更新所有可变字段
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        // Progress is hidden and the refresh is completed even when the request failed or the
        // detail belongs to another contract.
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()

        KernelService.getThirdPartService().recordPlaceOrderTrace(basePanelView, "quoteBrief")
    }

    private fun updateOptionMultiplier(optionDetail: OptionDetail) {
        optionCount.text = getString(R.string.common_lot_d, optionDetail.multiplier.toInt())
    }

    protected open fun calcMaxTradeNum(price: Double, times: Double): Double {
        // With no contract, the maximum tradable number is 0.
        return if (contract == null) {
            0.0
        } else ElmeRioModel.calcMaxTradeNum(price * times, getLotSize(), contract,
                KernelService.getQuoteService().getStockDetail(contract!!.key),
                isFinancing, contractInfo)
    }

    /**
     * 当前合约的币种。
     */
    protected fun getCurrency(): String? {
        // Digital currencies use the currency from contractInfo when it is not empty. Otherwise
        // the quote market decides, then the region, and a UK contract with no quote gives null.
        if (contract?.isDigiccy().orFalse() && !TextUtils.isEmpty(contractInfo?.getCurrency())) {
            return contractInfo!!.getCurrency()
        }
        stockMarket?.let {
            return StockMarket.getCurrencyByStockMarket(it)
        }

        return if (contract != null && !contract!!.isUk()) {
            Currency.getCurrencyNameByRegion(contract!!.region)
        } else null
    }

    /**
     * contractInfo's lot size is used only when it is positive. The quote's lot size is taken as
     * it is, and 1.0 is the last fallback.
     */
    protected fun getLotSize() = when {
        contractInfo != null && contractInfo!!.lotSize > 0 -> {
            contractInfo!!.lotSize
        }
        stockMarket != null -> {
            stockMarket!!.lotSize
        }
        else -> {
            contract?.lotSize ?: 1.0
        }
    }

    /**
     * 计算交易数量使用的价格
     */
    protected fun getTradeCountPriceDivider(): Double {
        return when {
            // The order type is checked first, so trailing orders always use the trigger price
            // even when the limit input is shown.
            orderType.isTrail() -> {
                /**
                 * 跟踪委托,数量时通过实际委托价格计算的
                 */
                trailTriggerPrice
            }
            adjustLimitPrice.editText.isShown -> {
                /**
                 * 有输入框的时候
                 * 使用增减数字的计算
                 */
                adjustLimitPrice.displayValue
            }
            else -> {
                latestPrice
            }
        }
    }

    /**
     * 增减数字计算使用的基数
     */
    protected fun getDisplayValue(): Double {
        return if (adjustLimitPrice.editText.isShown) {
            adjustLimitPrice.displayValue
        } else {
            latestPrice
        }
    }

    /**
     * 输入框的double值，为0或未显示时使用最新价
     */
    protected fun getInputValue(): Double {
        if (adjustLimitPrice.editText.isShown) {
            val limitPrice = adjustLimitPrice.displayValue
            // A zero value means the input is empty, so the latest price is used.
            if (limitPrice != 0.0) {
                return limitPrice
            }
        }
        return latestPrice
    }

    /**
     * 期货、港股碎股卖出和组合单不显示非盘时段开关
     * 美股（非期权、非WI）仅带限价的委托类型显示
     */
    protected open fun isOutsideRthShown(): Boolean = contract?.run {
        // With no contract, the switch is shown.
        when {
            // Futures, HK odd-lot sells and multi-leg orders are checked first, so they stay
            // hidden even for US contracts.
            this.isFuture() || isHkOddLotsSell || isMLEG() -> false
            // US stocks that are neither options nor WI show the switch only for order types with
            // a limit price.
            this.isUs() && !isOption() && !isWI() -> orderType.hasLimit()
            else -> false
        }
    } ?: true

    /**
     * 限价单价格
     */
    protected fun getLimitPriceString(): String = if (adjustLimitPrice.editText.isShown) {
        adjustLimitPrice.rawDisplayValueString
    } else {
        ""
    }

    /**
     * 止损单价格
     */
    protected fun getStopPriceString(): String = if (adjustStopPrice.editText.isShown) {
        adjustStopPrice.rawDisplayValueString
    } else {
        ""
    }

    protected fun getTotalQuantity(): Double {
        return adjustTradingCount.displayValue
    }

    protected fun getTotalQuantityCompat(): Double {
        if (isAmountOrder) {

            val price = priceCompat

            // A zero price returns 0 rather than dividing by zero.
            if (price == 0.0) {
                return 0.0
            }

            // Example: an amount of 1000 at a price of 300 gives 3.33…, which rounds up to 4 at a
            // precision of 0 digits.
            val quan = totalAdjustAmount / price
            // 按数量精度向上取整
            return NumberUtil.parseDouble(quan.formatUp(0, quantityScale))
        }
        return getTotalQuantity()
    }

    protected open fun getTrailType() = when {
        orderType === OrderType.TRAIL_DIFF -> OrderTrailType.AMOUNT
        orderType === OrderType.TRAIL_PERCENT -> OrderTrailType.PERCENT
        else -> OrderTrailType.NULL
    }

    protected val canOvernightTrading: Boolean
        get() = ElmeRioModel.canOvernightTrading(contractInfo, allOrderType)

    protected fun getTradingHour(): TradingHour {
        // While the switch is hidden, only regular trading hours apply, whatever state the switch
        // holds.
        return if (switchOutsideRth.isVisible)
            switchOutsideRth.tradingHour
        else
            TradingHour.RTH
    }

    protected fun isOutsideRth() = !getTradingHour().onlyRTH

}
