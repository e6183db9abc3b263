package base.stock.trade.ui.placeorder

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import base.stock.app.BaseFragment
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.formatUp
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Conjunction
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.pow
import kotlin.math.roundToLong

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance(args: Bundle) = QuickModifyOrderFragment().also {
            it.arguments = args
        }
    }

    internal lateinit var order: Order

    private var stockMarket : StockMarket? = null

    private fun doModifyOrder() {
        val newOrder = createModifyOrder()
        // Fd/Nd accounts run the local pretrade check, virtual accounts post a preview, and all
        // others submit the modification directly.
        when {
            ElmeRioModel.isUsingFdOrNd() -> onPretradeOrderCheck(newOrder)
            ElmeRioModel.isUsingVirtual() -> getPretradeViewModel().postOrderPretradePreview(newOrder)
            else -> launch { doModifyOrderTask(newOrder, this@QuickModifyOrderFragment) }
        }

    }

    internal fun onPretradeOrderCheck(order: Order) {
        launch {
            // A false result from either check stops submission.
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            if (!DeferredTradeDialogs.orderLocalPretrade(context, order, ElmeRioDataModel.getHolding(order), LocalPretradeExtra(true))) return@launch
            submitOrder(order)
        }
    }

    private fun submitOrder(order: Order) {
        hideAllKeyboards()
        getOrderOpViewModel().updateOrder(order)
        // When the preview is turned off, the Previewing stage is skipped.
        if (TradePrefs.getQuickOrderPreviewHidden()) {
            getOrderOpViewModel().updateStage(QuickOrderOpStage.Submitted)
        } else {
            getOrderOpViewModel().updateStage(QuickOrderOpStage.Previewing)
        }
    }

    private fun hideAllKeyboards() {
        if (getStockKeyboard().isShown) getStockKeyboard().hideKeyboardWithAnimation()
        if (getFutureKeyboard().isShown) getFutureKeyboard().hideKeyboardWithAnimation()
        if (getOddLotKeyboard().isShown) getOddLotKeyboard().hideKeyboardWithAnimation()

        KeyboardUtil.setNotAutoShowSoftInput(getAdjustLimitPrice().getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustStopPrice().getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustTrailValue().getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustTradingCount().getEditText())
    }

    private fun isInputInvalid(adjustNumEditText : AdjustNumEditText, v : Double): Boolean {
        // A value is rejected only when the editor is visible and the value is not a whole
        // multiple of the step's increaseUnit. For example, with a step of 0.05, 1.23 fails.
        return adjustNumEditText.isShown && !NumberUtil.isIntegerMultiple(v, adjustNumEditText.getStep().increaseUnit)
    }

    private fun append(builder : StringBuilder, s : String, separator : Boolean) {
        if (separator) {
            builder.append("")
        }
        builder.append(s)
    }

    internal fun getLatestPrice() : Double {
        stockMarket?.let {
            // The loaded market is preferred, and a StockDetail uses its real latest price.
            // Without a market, the order's own price is used.
            return if (it is StockDetail) {
                it.getRealLatestPrice()
            } else {
                it.latestPrice
            }
        }
        return order.latestPrice
    }

    private fun getConditionPrice() : Double {
        // A hidden editor contributes 0.0, so fields unused by the current order type stay zero.
        return if (getAdjustConditionPrice().isShown) getAdjustConditionPrice().getDisplayValue() else 0.0
    }

    private fun getLimitPrice() : Double {
        return if (getAdjustLimitPrice().isShown) getAdjustLimitPrice().getDisplayValue() else 0.0
    }

    private fun getLimitPriceFixed() : Double {
        var limitPrice = getLimitPrice()
        // The order may not be set yet when this runs, so the sign rule is applied only once it
        // is. A zero price is never negated. For example, an original price of -1.2 with 1.5
        // entered gives -1.5.
        if (this::order.isInitialized && order.isMLEG() && limitPrice != 0.0) {
            // combo orders keep the sign of the original order's limit price
            limitPrice = if (order.getLimitPrice() > 0) limitPrice else -limitPrice
        }

        return limitPrice
    }

    private fun getStopPrice() : Double {
        return if (getAdjustStopPrice().isShown) getAdjustStopPrice().getDisplayValue() else 0.0
    }

    private fun getTrailValue() : Double {
        return if (getAdjustTrailValue().isShown) getAdjustTrailValue().getDisplayValue() else 0.0
    }

    private fun getPriceCompat() : Double{
        val orderType = getOrderType()
        return when {
            orderType.hasLimit() -> getLimitPrice()
            // The trail stop is derived from the latest price, the trail value and the side. A
            // null orientation throws.
            orderType.isTrail() -> Order.getTrailStopPrice(getLatestPrice(), getTrailValue(), order.orientation!!, getTrailType())
            orderType === OrderType.STP -> getStopPrice()
            else -> getLatestPrice()
        }
    }

    private fun getTotalQuantity() : Double {
        return getAdjustTradingCount().getDisplayValue()
    }

    private fun getTradingAmount() : Double {
        return getAdjustAmount().getDisplayValue()
    }

    private fun getTotalQuantityCompat() : Double {
        return if (isMonetaryOrder()) {
            val tradingAmount = getTradingAmount()
            val priceCompat = getPriceCompat()
            // For a monetary order, quantity is the amount divided by the effective price,
            // formatted to the quantity scale. For example, 1000 / 300 gives 3.333…. A zero price
            // yields zero quantity instead of dividing by zero.
            if (priceCompat == 0.0) 0.0 else NumberUtil.parseDouble(formatUp(tradingAmount / priceCompat, 0, getQuantityScale()))
        } else getTotalQuantity()
    }

    private fun createModifyOrder() : Order {
        val totalQty = getTotalQuantityCompat()
        val decimal = if (NumberUtil.isInteger(totalQty)) 0 else getQuantityScale()
        // Quantity is stored as a long scaled by 10^decimal. For example, 3.0 becomes 3 with
        // decimal 0, and 1.25 with a quantity scale of 2 becomes 125 with decimal 2.
        val totalQuantity = if(decimal == 0){
            totalQty.roundToLong()
        }else{
            (10.0.pow(decimal) * totalQty).roundToLong()
        }
        // Combo orders pass the original order as the market source, others the loaded
        // stockMarket. The original order id is kept and setModify(true) is applied, so this
        // modifies that order rather than creating one.
        val newOrder = Order(if(order.isMLEG()) order else stockMarket, 0L, order.getOrderId(), order.getOrientation(), getOrderType(), getLatestPrice(),
                getLimitPriceFixed(), getStopPrice(), getTrailValue(), getTrailType(), totalQuantity, decimal, 0L, decimal, 0.0, 0.0, 0.0,
                order.getValidTime(), order.getOutsideRth(), order.getTradingSessionType(), 0L, 0L, OrderStatus.ApiPending, order.getLiquidation(),
                null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY, null, 0.0, order.getCurrency(), order.getTimeInForce())
                .apply { setModify(true) }
        if (isMonetaryOrder()) {
            newOrder.evolvedIntoMonetaryOrder(getTradingAmount())
        }
        newOrder.setRebates(order.getRebates());
        newOrder.setParentId(order.getParentId());
        newOrder.setAttrList(order.getAttrList())
        if (order.isCondition()) {
            // Only the first condition is carried over, with the edited trigger price and an AND
            // conjunction. An empty list or a null first entry throws.
            val promptCondition = order.getConditions().get(0)!!
            newOrder.getConditions().add(Condition(promptCondition.id, promptCondition.type, getAdjustConditionPrice().getDisplayValue(),
                    promptCondition.operator, Conjunction.AND.value))
        }
        if (order.isMLEG()) {
            newOrder.setComboType(order.getComboType())
            newOrder.setComboTypeDesc(order.getComboTypeDesc())
            newOrder.setOrderLegs(order.getOrderLegs())
            // Falls back to 100.0 when there are no legs or the first leg has no multiplier.
            val multiplier = order.getOrderLegs()?.firstOrNull()?.multiplier ?: 100.0
            newOrder.setMultiplier(multiplier)
            // This gets the unsigned edited price, while the constructor got the signed one.
            newOrder.setLimitPriceFromEdit(getLimitPrice())
        }

        return newOrder
    }

    private fun onTradeTokenInvalid(intent : Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            ITradeNavigations.verifyTrade(requireActivity(), null)
        }
    }


    private fun fixUkCurrencyError() {
        val market = stockMarket
        if (market != null && market is StockDetail) {
            // A blank order currency is left unchanged, and a null one throws. The rate is the
            // value of one unit in the trade currency.
            if (order.isUk() && order.currency!!.isNotBlank() && !TextUtils.equals(order.currency, market.tradeCurrency)) {
                val rate = ExchangeModel.exchange(1.0, order.currency, market.tradeCurrency)
                order.updateCurrency(
                    market.tradeCurrency,
                    rate
                )
            }
        }
    }
}
