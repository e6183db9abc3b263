package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.view.View
import android.widget.ArrayAdapter
import base.stock.data.SegType
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.accountswitch.AccountSwitchWindow
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.ui.widget.CustomSwitch
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.TagTextView

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null             //交易合同的 contractInfo
    private var isHkOddLotsSell = false

    protected var contract: IBContract? = null
    protected var modifyOrder: Order? = null

    /**
     * Returns true when this page has handed off to the lite order page and finished itself, so
     * callers must stop. A modify order never switches.
     */
    fun switchLiteMode(): Boolean {
        //判断是否需要切换为轻量下单
        if (!isModify() && ITradeNavigations.shouldUsePlaceOrderLite(PlaceOrderLiteParam(
                forcePro(intent),
                contract?.secType,
                isGreyMarketQuote(),
                isModify(),
                if (isModify()) modifyOrder?.topOrderType else getOrderType(),
                isHkOddLotsSell
        ))) {
            // If the combined order type supports lite mode, the current inputs go with it.
            // Otherwise the lite page opens with only the contract and a plain limit order.
            val param =
                if (com.quaroza.kernel.data.trade.OrderType.isLiteMode(getAllOrderType())) {
                    //需要带上本界面的订单信息使用默认轻量下单界面
                    PlaceOrderParam.build(
                        contract,
                        null,
                        getOrderType(),
                        getOrderSide(),
                        getLimitPrice(),
                        getStopPrice(),
                        getTotalQuantity(),
                        getTotalAdjustAmount(),
                        isAmountOrder(),
                        "scale"
                    )
                } else {
                    PlaceOrderParam.build(contract, OrderType.LMT, "scale")
                }
            ITradeNavigations.startPlaceOrder(this, param)
            // Finishing after the hand-off means Back does not return to this page.
            finish()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // This page is finishing, so tracking, focus clearing and quote subscriptions are skipped.
        if (switchLiteMode()) return

        TrackPageUtils.setPagePosition(this, { "pro版下单页" }, true)
        updateMarketTradeView()

        ViewUtil.clearFocusOnEditText(adjustLimitPrice.editText)
        ViewUtil.clearFocusOnEditText(adjustStopPrice.editText)
        ViewUtil.clearFocusOnEditText(adjustTradingCount.editText)

        subTopicCurrentContract()
    }

    private fun subTopicCurrentContract() {
        // With no contract nothing is subscribed. The !! calls below rely on this early return.
        contract?:return
        KernelService.getQuoteService().subUsLv2Tape(contract?.key,contract?.overnightSupported)
        KernelService.getQuoteService().subStockDetail(contract?.optionKey)
        KernelService.getQuoteService().subStockDetail(contract?.key)
        KernelService.getQuoteService().subStockDetail(contract?.symbol)
        KernelService.getQuoteService().subTick(contract?.key,contract?.isFuture)
        // The option Lv2 tape is subscribed only when the account has US or HK option Lv2 quotes.
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().subOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().subTick(contract!!.optionKey, false)
        if (contract?.isHk.orFalse()) {
            KernelService.getQuoteService().subHKDepthQuote(contract?.key)
        }
        if (AccountKernelModel.getInstance().isFutureQuoteLv2(contract)) {
            if (contract?.isFuture.orFalse()) {
                KernelService.getQuoteService().subFutureLv2Tape(contract?.key)
            }
        }
    }

    /**
     * Mirrors subTopicCurrentContract with the same conditions, so the topics subscribed in
     * onResume are released here.
     */
    private fun unsubTopicCurrentContract() {
        contract?:return
        KernelService.getQuoteService().unsubUsLv2Tape(contract?.key,contract?.overnightSupported)
        KernelService.getQuoteService().unsubTick(contract?.key,contract?.isFuture)
        KernelService.getQuoteService().unsubStockDetail(contract?.key)
        KernelService.getQuoteService().unsubStockDetail(contract?.symbol)
        KernelService.getQuoteService().unsubStockDetail(contract?.optionKey)
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().unsubOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().unsubTick(contract!!.optionKey, false)
        if (contract?.isHk.orFalse()) {
            KernelService.getQuoteService().unsubHKDepthQuote(contract?.key)
        }
        if (AccountKernelModel.getInstance().isFutureQuoteLv2(contract)) {
            if (contract?.isFuture.orFalse()) {
                KernelService.getQuoteService().unsubFutureLv2Tape(contract?.key)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Quote topics follow onResume and onPause, so quotes stream only while the page is in the
        // foreground.
        unsubTopicCurrentContract()
        if (contract!= null) TradeConnectModel.unsubTrade(contract!!.symbol)
        removeRefreshEvents()
    }

    protected fun popAccountTypeSwitchWindow() {
        // The window opens only when more than one account is available. A tap while it is already
        // showing does nothing.
        if (accountSwitchWindow.accountsCount > 1) {
            if (accountSwitchWindow.isShowing)
                return
            accountSwitchWindow.showAsDropDown(fakeActionBar)
        }
    }

    protected fun updateAccountSwitchItems() {
        // Switching is offered only for new orders, outside TradeUp, not for HK odd-lot sells and
        // not on a virtual account. Contra accounts are dropped only when contraTradeable is
        // explicitly false; null keeps them.
        val accounts = if (!KernelService.getAndroidService().isTradeUp && !isModify() && !isHkOddLotsSell && !TigerAccountModel.isUsingVirtual()) {
            SwitchAccountModel.getSwitchAccountList(true, true)?.let { list ->
                if (contractInfo?.contraTradeable == false) {
                    list.filter { !it.isContra }
                } else list
            }
        } else null
        accountSwitchWindow.updateAccounts(accounts ?: emptyList())
        // With no accounts, the title loses its triangle icon and its click handler, so it cannot
        // open the window.
        if (accounts.isNullOrEmpty()) {
            fakeActionBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            fakeActionBar.titleView.setOnClickListener(null)
        } else {
            fakeActionBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(this, R.attr.triangleDownIcon), 0)
            fakeActionBar.titleView.setOnClickListener {
                popAccountTypeSwitchWindow()
                TrackUtils.onActionClick("pro版下单页", "Pro下单账户切换按钮")
            }
        }
    }

    protected fun updateStockMarket(stockMarket: StockMarket) {
        if (this.stockMarket != null) {
            // Once a WIDetail or OptionDetail is held, a later plain StockDetail is ignored, so
            // the more specific data is not replaced.
            if ((this.stockMarket is WIDetail || this.stockMarket is OptionDetail) && stockMarket is StockDetail) return
        }
        this.stockMarket = stockMarket
        this.stockMarket!!.apply {
            // referFutureContract is copied from the contract only when this market data has the
            // same key.
            if (equalsKey(contract?.key)) referFutureContract = contract?.referFutureContract
        }
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
    }

    /**
     * Falls back to LMT when the dialog has no selection.
     */
    protected open fun getOrderType() = getDialogOrderType().selOrderType ?: OrderType.LMT

    /**
     * Used by switchLiteMode to decide whether the current inputs can be carried to the lite page.
     */
    protected open fun getAllOrderType(): OrderType {
        return getOrderType()
    }

    private fun newAccountSwitchWindowInstance(): AccountSwitchWindow {
        val window = AccountSwitchWindow(this)
        return window
    }

    protected fun initCustomSwitch(customSwitch: CustomSwitch) {
        val leftDrawableRes = ResourceUtil.getDrawableResId(this, R.attr.bgSwitchLeft)
        val rightDrawableRes = ResourceUtil.getDrawableResId(this, R.attr.bgSwitchRight)
        customSwitch.leftCheckedDrawableRes = leftDrawableRes
        customSwitch.rightCheckedDrawableRes = rightDrawableRes
        customSwitch.setSelected(0)
    }

    protected fun clearAdjustNumEditText(adjustNumEditText: AdjustNumEditText) {
        adjustNumEditText.editText.setText(null)
        adjustNumEditText.editText.hint = ""
        adjustNumEditText.editText.error = null
        // A cleared field is also disabled and loses its hint and error.
        adjustNumEditText.isEnabled = false
    }

    protected fun addLineFeed(s: String, separator: Boolean): String {
        return if (separator) "$s" else s
    }

    /** 输入框可见且输入值不是步长的整数倍时视为无效 */
    protected fun isInputInvalid(adjustNumEditText: AdjustNumEditText, v: Double): Boolean {
        // A hidden field never counts as invalid, whatever its value.
        return adjustNumEditText.isShown
                && !NumberUtil.isIntegerMultiple(v, adjustNumEditText.step.increaseUnit)
    }

    private fun onClickOpenRealAccount() {
        Navigations.startOpenAccount(context)
    }

    protected open fun onOrderListUpdate(intent: Intent?) {

    }

    protected open fun onClickLoan(loadString: String) {
        // Message priority: the TradeUp text first, then the insufficient-fund text when auto
        // repay applies to the contract's segment, otherwise the daily interest alert. The title
        // is empty.
        MessageDialogs.showMessage(
            this,
            "",
            (if (KernelService.getAndroidService().isTradeUp) ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, loadString, "")
            else if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(contract)))
                ResourceUtil.getString(R.string.mobile_comm_common_insufficient_fund_currency, loadString)
            else
                ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, loadString, "")
                    ),
            0,
            null
        )
    }

    protected open fun onClickHighLeverage(view: TagTextView, leverage: String) {
        MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.common_risk_alert),
                ResourceUtil.getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage), 0, null)
    }

    protected fun loadFutureDetails(contract: IBContract?) {
        // Only futures load trading time, next market status and margin. Exchange data is loaded
        // only when exchangeId is non-empty.
        if (contract?.isFuture.orFalse() && contract != null) {
            KernelService.getQuoteService().loadTradingTime(contract)
            KernelService.getQuoteService().loadNextMarketStatus(contract)
            KernelService.getQuoteService().loadFutureMargin(contract)
            contract.futureContract?.let { futureContract ->
                if (!futureContract.exchangeId.isNullOrEmpty()) {
                    KernelService.getQuoteService().loadExchanged(futureContract.exchangeId)
                }
            }
        }
    }

    protected fun showError() {
        // The caller receives RESULT_CANCELED before this page closes.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun isSameElements(list1: List<String>, list2: List<String>): Boolean {
        // The comparison is order-sensitive: the same strings in a different order give false, and
        // two empty lists give true.
        if (list1.size == list2.size) {
            for (i in 0 until list1.size) {
                if (list1[i] != list2[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    protected fun onTradeTokenInvalid(intent: Intent) {
        // Trade verification is shown again only when the intent reports success without an error.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            TradeDialogs.verifyTrade(this, null)
        }
    }

    fun newOrientationAdapter(): ArrayAdapter<Spannable> {
        val buyString = OrderOrientation.BUY.displayString
        val sellString = OrderOrientation.SELL.displayString
        // Position 0 is buy and position 1 is sell, so spinner positions map to this order.
        val spannables = arrayOf(buyString, sellString)
        val orientationAdapter = ArrayAdapter(this, R.layout.list_item_spinner_single_line, spannables)
        orientationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line)
        return orientationAdapter
    }

    protected open fun updateMaxTradingCount(max: Double) {

    }

    protected open fun isUnitSharesMarket() = false

    protected open fun isGreyMarket() = false

    /**
     * True only for a stock whose cached detail marks it grey market. No contract, a non-stock or
     * no cached detail all give false.
     */
    protected fun isGreyMarketQuote() =
        contract?.let { if (it.isStock) KernelService.getQuoteService().getStockDetail(it.key)?.let { detail -> detail.isGreyMarket.orDefault(false) } else false }.orDefault(false)

    protected open fun updateTrailWarning() {

    }

    protected fun getQuoteMarket(): QuoteMarket {
        // UNIT_SHARE takes precedence over GREY when both apply.
        return if (isUnitSharesMarket()) QuoteMarket.UNIT_SHARE else if (isGreyMarket()) QuoteMarket.GREY else QuoteMarket.NORMAL
    }

    open fun onLoadOptionComplexAskBidComplete(intent: Intent?) {

    }

}
