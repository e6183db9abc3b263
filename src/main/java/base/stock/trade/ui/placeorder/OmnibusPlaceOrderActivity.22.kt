package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.trade.OddLots
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.AdjustNumEditText

// Order entry screen for omnibus accounts.
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * 显示括号单的交易总金额提示
     * @param count 买入卖出总数
     */
    internal fun popupBracketTotalCostWarning(count: Double) {
        // A null contract counts as non-future here. The warning needs the count field visible,
        // either the odd-lot keyboard shown or money input mode on, and a non-zero count.
        // Otherwise it is hidden.
        if (!contract?.isFuture().orFalse()
                && bracketTradingCount.isShown && (oddLotKeyboard.isShown || oddLotKeyboard.isInputMoney) &&
                count != 0.0) {
            // This uses the limit price while the limit field is shown, else the latest price. For
            // example, 150 × 10 shares gives 1500; an option with multiplier 100 turns that into
            // 150000.
            var totalCost = ((if (adjustBracketLimitPrice.isShown) bracketLimitPrice else latestPrice) * count)
            val stockMarket = stockMarket
            if (stockMarket != null && stockMarket.isOption) {
                totalCost *= stockMarket.getMultiplier()
            }
            bracketPriceWarning.text = NumberUtil.doubleToString(totalCost)
            // The text is set first, but with zero height the position below can't be computed, so
            // the warning stays hidden.
            if (bracketOrderTypeLayout.height == 0) {
                bracketPriceWarning.gone()
                return
            }
            // x is the screen centre minus 45dp. y is 20dp above the count field, measured in the
            // warning's parent, because the margins are relative to that parent.
            val x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(45f)
            val y = TradeUiUtils.getLocationInTopView(bracketPriceWarning.parent as View, bracketTradingCount)[1] - DensityUtil.dp2px(20f)
            if (bracketPriceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (bracketPriceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
            }
            bracketPriceWarning.visible()
        } else {
            bracketPriceWarning.gone()
        }
    }

    private fun setBracketCountStep(unit: Double) {
        val step = Contract.Step(0, unit)
        setBracketCountStep(step)
    }

    private fun setBracketCountStep(step: Contract.Step) {
        // Passes false only for HK options; a null contract passes true.
        bracketTradingCount.setStep(step, contract?.isHKOption() != true)
    }

    private fun setBracketCountStep(contractInfo: BaseContractInfo) {
        val step = Contract.Step(contractInfo.getLotSizeScale(), contractInfo.getLotSize())
        setBracketCountStep(step)
    }

    /**
     * 港股的最小交易单位为整 ‘board’
     */
    private fun updateBracketHkStockCountStep() {
        val unit: Double
        // HK steps by whole lots, so the hint shows the lot size as an integer.
        unit = lotSize
        setBracketCountStep(unit)
        bracketTradingCount.editText.hint = ResourceUtil.getString(
                R.string.common_min_unit_s, unit.toInt())
        bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
    }

    /**
     * 更新美股及数字货币的股数增长步长
     * @param orderSize 用于计算步长的股数
     */
    internal fun updateBracketUsStockCountStep(orderSize: Double) {
        if (isTradingDigiccy && contractInfo != null) {
            bracketTradingCount.setStep(
                    Contract.Step(contractInfo!!.getLotSizeScale(), contractInfo!!.getLotSize()),
                    true)
            // The odd-lot keyboard gets the same scale, so typed decimals match the count step.
            oddLotKeyboard.setStep(contractInfo!!.getLotSizeScale())
        } else if (isTradingFracShare()) {
            val countStep = TradeCountStepHelper.getFractionalShareCountStep()
            bracketTradingCount.setStep(countStep, true)
            bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    "\n" + NumberUtil.formatNumber(countStep.increaseUnit, 0, countStep.increaseStep))
            bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        } else {
            val step = TradeCountStepHelper.getUsCountStep(orderSize)
            setBracketCountStep(step)
            bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "" + step.increaseUnit.toInt())
            bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        }
    }

    /**
     * 更新股数增长步长
     * @param isUpdateByPrice 按价格更新步长 | 按数量更新步长
     */
    private fun updateBracketTradeCountStep(isUpdateByPrice: Boolean) {
        if (updateBracketNonUsStockStep()) {
            return
        }
        // When updating by quantity, the step is derived from the current bracket quantity.
        if (!isUpdateByPrice) {
            updateBracketUsStockCountStep(totalBracketQuantity)
            return
        } else if (isIncrease && !isLeverage) {
            val latestPrice = latestPrice
            // The step follows the largest count affordable at the latest price.
            val currentMaxCount = calcMaxTradeNum(latestPrice, 1.0)
            updateBracketUsStockCountStep(currentMaxCount)
        }
    }

    /**
     * 更新股数增长步长 -- 非美股
     * @return false: 调用方需要继续执行updateBracketUsStockCountStep(double orderSize)
     */
    private fun updateBracketNonUsStockStep(): Boolean {
        // Returns true when a step was set here. It also returns true for a null contract, so the
        // caller sets no step at all then.
        contract?.let {
            when {
                it.isCn -> {
                    setBracketCountStep(100.0)
                    bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, 100)
                    bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                it.isHk -> {
                    updateBracketHkStockCountStep()
                    return true
                }
                it.isUsOption -> {
                    setBracketCountStep(1.0)
                    return true
                }
                (it.isDigiccy && contractInfo != null) -> {
                    setBracketCountStep(contractInfo!!)
                    oddLotKeyboard.setStep(contractInfo!!.getLotSizeScale())
                    val lotSize = contractInfo!!.getLotSize()
                    bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                            if (isTradingCountSupportingDecimal) NumberUtil.formatNumber(
                                    lotSize, quantityScale) else lotSize.toInt())
                    bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                it.isSi -> {
                    // Digiccy contracts and a null contractInfo fall through to return false,
                    // leaving the step to the US rules.
                    if (!it.isDigiccy && contractInfo != null) {
                        val lotSize = contractInfo!!.getLotSize()
                        setBracketCountStep(lotSize)
                        bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                                if (isTradingCountSupportingDecimal) NumberUtil.formatNumber(lotSize, quantityScale) else lotSize.toInt())
                        bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                        return true
                    }
                }
                else -> {
                }
            }
            // Returns false for contracts not matched above, including US stocks, so the caller
            // applies the US step.
            return false
        }
        return true
    }

    private fun isBracketOutsideRthShown(): Boolean {
        // A null stockMarket does not hide the option; only OTC does.
        val hasOrderType = stockMarket == null || !stockMarket!!.isOTC
        return if (contract != null) {
            // Shown only for US non-option, non-WI, non-future contracts with a limit-type bracket
            // order, and not for HK odd-lot sells.
            !(contract!!.isFuture || isHkOddLotsSell) && contract!!.isUs && !contract!!.isOption && !contract!!.isWI && bracketOrderType.hasLimit() && hasOrderType
        } else {
            // With no contract, only the OTC check applies.
            hasOrderType
        }
    }

    override fun updateMaxTradingCount(max: Double) {
        bracketTradingCount.setMax(max)
    }

    private val bracketLimitPriceString: String
        get() = if (adjustBracketLimitPrice.editText.isShown) adjustBracketLimitPrice.rawDisplayValueString else ""

    private val bracketStopPriceString: String
        get() = if (adjustBracketStopPrice.editText.isShown) adjustBracketStopPrice.rawDisplayValueString else ""

    override fun updateTrailViews() {
        textStop.text =
                if (trailType.isDiff) {
                    adjustStopPrice.setHint(R.string.common_enter_the_price)
                    getString(R.string.common_spread)
                } else {
                    adjustStopPrice.setHint(R.string.common_enter_a_percentage)
                    getString(R.string.common_percentile)
                }
        if (trailType.isPercent) {
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            // Non-percent mode restores the options kept in the view's tag; the cast throws if the
            // tag holds anything else.
            adjustStopPrice.setOptions(adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions)
        }
        adjustStopPrice.enableEditorSuffix(trailType.isPercent)
        // The suffix is always set, and enableEditorSuffix decides whether it shows.
        adjustStopPrice.setSuffix("%")
    }

    private fun updateAdditionalTrailViews() {
        additionalStopText.text =
        if (addiTrailType.isDiff) {
            adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price);
            getString(R.string.common_spread)
        } else {
            adjustAdditionalStopPrice.setHint(R.string.common_enter_a_percentage);
            getString(R.string.common_percentile)
        }

        if (addiTrailType.isPercent) {
            adjustAdditionalStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            adjustAdditionalStopPrice.setOptions(adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions)
        }
    }

    fun updateAdditionalTrailDisplay(){
        // Non-trail orders only hide the suffix; the stop value is left as it is.
        if (!additionalOrderType.isTrail) {
            adjustAdditionalStopPrice.enableEditorSuffix(false)
            return
        }
        val price = latestPrice
        // AMOUNT uses 8% of the latest price (50.0 → 4.0). PERCENT uses 8.0 as a percentage. With
        // no stockMarket the default is 1.0.
        val stopUnit =
                if (stockMarket != null) {
                    if (addiTrailType == OrderTrailType.AMOUNT) {
                        price * 0.08
                    } else 8.0
                } else 1.0
        setAddiStopPrice(stopUnit)
        adjustAdditionalStopPrice.enableEditorSuffix(addiTrailType == OrderTrailType.PERCENT)
        adjustAdditionalStopPrice.setSuffix("%")
        // Set after the default is written.
        isAddiStopPriceMinTickUpdated = true
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfo(intent)
            }
        })
        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMainReferContractComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfoVerify(intent)
            }
        })
        registerEvent(Event.PLACE_ODD_LOT_STOCK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val order = OddLots.getOrder(IntentUtil.extractMsg(intent))
                    // A failed request or an unparsable order leaves this screen open with no
                    // feedback.
                    order?.let {
                        ITradeNavigations.startTradeConfirmPage(
                                this@OmnibusPlaceOrderActivity,
                                true,
                                ResourceUtil.getString(R.string.common_odd_lot_sell),
                                ResourceUtil.getString(R.string.common_odd_lot_order_for_s, it.totalQuantity, it.nameCN),
                                ResourceUtil.getString(R.string.common_odd_lot_orders_will_not),
                                null,
                                0
                        )
                        // Finishes with OK after the confirm page starts, so the caller sees the
                        // odd-lot order as placed.
                        finishWithResultOK()
                    }
                }
            }
        })
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, AccountAbilityReceiver())
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            // These receivers take nullable arguments and pass the intent through unchecked.
            override fun onReceive(context: Context?, intent: Intent?) {
                onDigiOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onFutOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onSecOrderListUpdate(intent)
            }
        })
        registerEvent(Event.CLOSE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckCloseOrderComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_A_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                vRefreshLayout.autoRefresh()
            }
        })
    }
}
