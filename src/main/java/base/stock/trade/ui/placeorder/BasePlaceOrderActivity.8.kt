package base.stock.trade.ui.placeorder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.setTextColorAttr
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.auth.model.ClearingAccountApplicationModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.ui.widget.AdjustNumEditText

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    private var contract: IBContract? = null
    private var contractInfo: ContractInfo? = null
    private var isHkOddLotsSell = false

    private var stockMarket: StockMarket? = null

    private var modifyOrder : Order? = null

    protected fun isShortSelling(): Boolean {
        // Short selling is reported only while the purchase-type spinner is visible and populated.
        // Otherwise this returns false, whatever was last selected.
        if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
            val item = spinnerTypePurchase.selectedItem as String
            return TextUtils.equals(item, ResourceUtil.getString(R.string.common_margin_trading))
        }
        return false
    }

    protected open fun getMaxShortSellingCount(): Double {
        // This looks up a fresh quote detail rather than using the stockMarket field. It requires
        // a non-null contract, and the cast throws if no detail exists for the key.
        val stockMarket = KernelService.getQuoteService().getStockDetail(contract!!.key)
        return ElmeRioModel.calcMaxShortSellingCount(
                inputValue,
                lotSize,
                contract,
                stockMarket as StockMarket,
                contractInfo)
    }

    /** Shares left over beyond whole lots of 100. */
    protected fun getOddLotSize(): Int {
        val totalQuantity = totalQuantity.toInt()
        // Integer division drops the remainder, so 250 shares gives 250 - 200 = 50. The quantity
        // is truncated to Int first, so any fractional part is dropped.
        return totalQuantity - totalQuantity / 100 * 100
    }

    protected fun onClickHKOddLotsHint() {
        MessageDialogs.showMessage(this, R.string.common_prompt_1, R.string.common_the_odd_lot_orders_will, 0, null)
    }

    protected open fun isWapLimit(): Boolean {
        return false
    }

    protected open fun getMainSelectedCoupon(): OrderCoupon? {
        return null
    }

    protected open fun updateViewsByType() {
        val type = orderType
        val hasLimit = type.hasLimit() || isWapLimit()
        val isAStockMarket = type == OrderType.MARKET_ORDER
        // The HK odd-lot sell case takes precedence over the market-order and null-contract
        // branches below.
        if (isHkOddLotsSell) {
            prefPrices.gone()
            // For the internal odd-lot type the price is fixed, so input is locked. The label
            // explains that the price is today's closing price and opens a hint when tapped.
            if (type.isOddLotInternal) {
                adjustLimitPrice.inputEnabled = false
                adjustLimitPrice.textLabel.visible()
                adjustLimitPrice.textLabel.setOnClickListener { onClickHKOddLotsHint() }
                adjustLimitPrice.setLabel(
                        ResourceUtil.getString(R.string.common_todays_closing_price),
                        ResourceUtil.getDrawableFromTheme(this, R.attr.explanationIcon))
                adjustLimitPrice.inputEnabled = false
            } else {
                // The views are reused across type changes, so the label, its click listener and
                // editable input must be reset here.
                adjustLimitPrice.inputEnabled = true
                adjustLimitPrice.textLabel.gone()
                adjustLimitPrice.textLabel.setOnClickListener(null)
                adjustLimitPrice.setLabel("", null)
                adjustLimitPrice.inputEnabled = true
            }
        } else if (isAStockMarket) {
            adjustLimitPrice.setText(R.string.common_market_price)
            adjustLimitPrice.inputEnabled = false
        } else if (contract == null) {
            // With no contract the whole view is disabled, not just its text input.
            adjustLimitPrice.isEnabled = false
        } else {
            adjustLimitPrice.inputEnabled = true
        }
        val layoutLimitVisible = hasLimit || isAStockMarket || (isHkOddLotsSell && !contract?.isHk.orFalse() && !KernelService.getTradeService().isTBHK)
        ViewUtil.setVisibleOrGone(layoutLimit, layoutLimitVisible)
        ViewUtil.setVisibleOrGone(textTypeTrigger, type.hasStop())
        ViewUtil.setVisibleOrGone(layoutStop, type.hasStop() || type.isTrail)
        ViewUtil.setVisibleOrGone(switchOutsideRth,
                isOutsideRthShown() && !type.isTWAP && !type.isVWAP)
        // The HK pre-order tip needs all three: the outside-RTH switch is shown, the contract is
        // HK, and the switch is on.
        ViewUtil.setVisibleOrGone(hkPreOrderTips, isOutsideRthShown() && contract?.isHk.orFalse() && switchOutsideRth.outsideRth)
        if (isModify) {
            // When modifying, the trading hour comes from the order being modified and the switch
            // is locked.
            updateOutsideRthWhenModify()
        }
        if (type.isTrail) {
            updateTrailViews()
        } else {
            adjustStopPrice.enableEditorSuffix(false)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            //恢复颜色
            limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
            if (type.isStopProfit()) {
                limitPriceDescriptor.setText(R.string.mobile_comm_common_take_profit)
            } else {
                limitPriceDescriptor.setText(if (contract?.isMLEG.orFalse()) R.string.mobile_comm_common_net_price else R.string.mobile_comm_common_lmt)
            }

            if (type.hasStop()) {
                textStop.setText(R.string.mobile_comm_common_trigger_price)
                ViewUtil.setVisibleOrGone(textPartialSettledModifyHint, isModifyPartiallySettled)
                // A partially settled order being modified keeps its stop price read-only.
                adjustStopPrice.isEnabled = !isModifyPartiallySettled
                adjustStopPrice.enablePrimaryOptionsIfAppropriate()
            } else {
                textStop.setText(R.string.common_stoploss_price)
            }

            when (type) {
                OrderType.STP -> textTypeTrigger.setText(R.string.common_trigger_market_orders)
                OrderType.STP_LMT -> textTypeTrigger.setText(R.string.common_tigger_order_below)
                else -> textTypeTrigger.text = null
            }
        }

        // Elvis binds tighter than &&, so this reads (isFuture ?: false) && type == LMT.
        ViewUtil.setVisibleOrGone(textMinTick, contract?.isFuture ?: false && type == OrderType.LMT)
        ViewUtil.setVisibleOrGone(textMinTick2, contract?.isFuture ?: false && type.hasStop())
        contract?.takeIf { it.isFuture }?.let {
            val minTick = ResourceUtil.getString(R.string.common_tick_size_s, it.getFutureMinTickString(it.latestPrice))
            textMinTick.text = minTick
            textMinTick2.text = minTick
            // The tick size is derived from the latest price and shared by both labels.
            updateFutureMinTick(minTick, it.getFutureMinTick(it.latestPrice))
        }
        // Price and total are refreshed, but the trade count is not recomputed on a type change.
        updateAllChangeableFields(false)
        updatePositionChooser()
        updateTIFVisibility()
    }

    protected open fun updateTrailViews() {
        if (orderType == OrderType.TRAIL_PERCENT) {
            adjustStopPrice.setHint(R.string.common_enter_a_percentage)
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            // Percent options replace the price options, so the price options are restored from
            // the view tag, falling back to defaults.
            adjustStopPrice.setOptions((adjustStopPrice.tag as? AdjustNumEditText.AdjustNumEditorOptions)
                ?: AdjustNumEditText.AdjustNumEditorOptions())
        }
        if (orderType == OrderType.TRAIL_DIFF) {
            textStop.setText(R.string.common_diff_price)
        } else if (orderType == OrderType.TRAIL_PERCENT) {
            textStop.setText(R.string.common_percentile)
        }
    }

    protected fun updateOutsideRthWhenModify() {
        // With no order being modified, this falls back to regular trading hours.
        switchOutsideRth.tradingHour = modifyOrder?.tradingHour ?: TradingHour.RTH
        switchOutsideRth.isEnabled = false
    }

    protected fun updateSubmitButton() {
        val resDrawable: Drawable =
            TradeUiUtils.displayBackgroundResourceDrawable(
                orderOrientation,
                this
            )
        val title: String
        val colorInt: Int
        if (isModify) {
            title = ResourceUtil.getString(R.string.common_modify_order)
            colorInt = Color.WHITE
        } else if (OrderOrientation.BUY == orderOrientation) {
            title = getString(R.string.common_place_buy_order)
            colorInt = Color.WHITE
        } else {
            title = getString(R.string.common_place_sell_order)
            colorInt = Color.WHITE
        }
        btnSubmit.setText(title)
        btnSubmit.setTextColor(colorInt)
        btnSubmit.background = resDrawable
        // Submitting stays disabled until a contract is loaded.
        btnSubmit.isEnabled = contract != null
        updateSubmitState()
    }

    protected fun updateSubmitState() {
        if (orderSide.isCDP) {
            // If the CDP data is not yet valid, the hint's visibility is left unchanged.
            if (ClearingAccountApplicationModel.getCDP().isDataValid()) {
                val optionAccount = ClearingAccountApplicationModel.getCDP().clearingAccountApplication
                // The state hint is shown unless the CDP application has succeeded.
                btnSubmitState.visibleOrGone(!optionAccount?.isSuccess.orFalse())
            }
        } else {
            btnSubmitState.gone()
        }
    }

    protected fun onCDPSelected() {
        launch {
            IAuthNavigations.selectCDP(this@BasePlaceOrderActivity)
            // This runs only after the CDP selection returns, so the hint reflects the new choice.
            updateSubmitState()
        }
    }

    protected fun showPnlCurvePanel() {
        // The P&L curve is shown only for options or WI with a matching detail type, and only for
        // MKT or LMT orders.
        if (contract == null || stockMarket == null || !(contract!!.isOption || contract!!.isWI)) {
            poPnlCurveView.isTitleVisible = false
            poPnlCurveView.contentVisible = false
            return
        }

        if (stockMarket !is OptionDetail && stockMarket !is WIDetail) {
            poPnlCurveView.isTitleVisible = false
            poPnlCurveView.contentVisible = false
            return
        }

        val orderType = orderType
        if (orderType != OrderType.MKT && orderType != OrderType.LMT) {
            poPnlCurveView.isTitleVisible = false
            poPnlCurveView.contentVisible = false
            return
        }

        var entitlementRatio = 1.0
        if (stockMarket is WIDetail) {
            // The WI entitlement ratio applies only to LMT orders or with HK level-2 quotes;
            // otherwise it stays 1.0.
            if (orderType == OrderType.LMT || AccountKernelModel.isHkQuoteLv2()) {
                entitlementRatio = (stockMarket as WIDetail).entitlementRatio
            }
        }

        var stockCount = 0.0
        var price = 0.0
        val holding = holding
        var position = 0L
        holding?.let { position = it.position }
        // The count is signed: buys are positive and sells negative. For example, 2 contracts at
        // multiplier 100 gives 200. An order against an opposite position leaves the count at 0.
        if (isBuy && position >= 0) {
            stockCount = totalQuantity * contract!!.multiplier
            if (orderType == OrderType.MKT) {
                price = stockMarket!!.askPrice
            }
        } else if (!isBuy && position <= 0) {
            stockCount = -totalQuantity * contract!!.multiplier
            if (orderType == OrderType.MKT) {
                price = stockMarket!!.bidPrice
            }
        }

        // For LMT the limit price replaces the bid or ask used for MKT.
        if (orderType == OrderType.LMT) {
            price = limitPrice
        }

        poPnlCurveView.isTitleVisible = true
        // A zero price or count collapses the curve but keeps the title visible.
        if (price == 0.0 || stockCount == 0.0) {
            poPnlCurveView.togglePnlCurve(false)
        } else {
            poPnlCurveView.update(
                stockCount,
                price,
                stockMarket!!.strikeDouble,
                entitlementRatio,
                stockMarket!!.right == OptRight.CALL
            )
            poPnlCurveView.togglePnlCurve(TradePrefs.isOptPnlCurveOpen())

        }
    }

    protected fun updateStopPriceStep(price: Double, forceUpdate: Boolean, isMinTickUpdated: Boolean) {
        // Percent trails use fixed percent options and never get a price step.
        if (trailType.isPercent) {
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            updatePriceStep(adjustStopPrice, price, forceUpdate, isMinTickUpdated)
        }
    }

    protected fun updatePriceStep(adjustNET: AdjustNumEditText, price: Double, forceUpdate: Boolean, isMinTickUpdated: Boolean) {
        // && binds tighter than ||. The step is skipped when there is no quote, when the min tick
        // was already applied, or for SI stocks. Otherwise the contract must be non-null.
        if (stockMarket == null || isMinTickUpdated || contract!!.isSi && contract!!.isStock) {
            return
        }

        adjustNET.setStep(PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo), forceUpdate)
    }

    protected fun updateAllChangeableFields(isUpdateTradeCount: Boolean, isUpdatePrice: Boolean = true) {
        // Nothing is updated until quote detail is available.
        if (stockMarket == null) {
            return
        }
        if (isUpdateTradeCount) {
            autoUpdateTradeCount()
        }
        if (isUpdatePrice) {
            updateInputPrice()
        }
        // The total value is recomputed last, after the count and price have been refreshed.
        updateTotalValue()
    }
}
