package base.stock.trade.ui.placeorder

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.richText.VerticalImageSpan
import java.math.RoundingMode

// Abstract base activity for placing orders: keeps the trade count in step with the order,
// shows the total value line and the financing and short-selling tips.
abstract class BasePlaceOrderActivity : BaseTradeActivity(), OrderInfoGenerator,
    View.OnClickListener {
    private var contract: IBContract? = null

    private var isClose = false // 是否由平仓方式进入
    private var isHkOddLotsSell = false // 港股碎股的卖出

    private var modifyOrder: Order? = null

    protected fun autoUpdateTradeCount() {
        // Editing an order restores its cash amount or quantity and skips all step and default
        // adjustments.
        if (isModify()) {
            if (modifyOrder!!.isMonetaryOrder()) {
                setAmount(modifyOrder!!.getTotalCashAmount())
            } else {
                setCount(modifyOrder!!.getScaledTotalQuantity())
            }
            return
        }
        if (!isClose && !isHkOddLotsSell) {
            autoUpdateCountDecrease()
            updateTradeCountStep(false)
            if (!isTradingFracShare()) {
                val quantity = getTotalQuantity()
                // options and multi-leg orders start with at least one contract
                if ((contract?.isOption().orFalse() || contract?.isMLEG().orFalse()) && quantity == 0.0) {
                    setCount(1.0)
                }
                // Without fractional trading a fractional count is floored, so 2.7 becomes 2.
                if (!NumberUtil.isInteger(quantity)) {
                    setCount(Math.floor(quantity))
                }
            }
            return
        }
        // closing or odd-lot selling: the count comes from the held position
        val position = intent.getDoubleExtra("position", 0.0)
        val positionScale = intent.getIntExtra("position_scale", 0)
        val minTick = Math.pow(0.1, positionScale.toDouble())
        getAdjustTradingCount().setStep(Contract.Step(positionScale, minTick), true)
        // The position extra is a scaled integer, and the scale becomes both the count step and
        // the multiplier. For example, position 1500 with position_scale 2 gives minTick 0.01 and
        // a count of 15.0, while scale 0 gives minTick 1 and the raw position.
        val count = position * minTick
        // Without fractional trading, a fractional held amount is floored to whole units, so 15.5
        // becomes 15.
        if (!isTradingFracShare() && !NumberUtil.isInteger(count)) {
            setCount(Math.floor(count))
        } else {
            setCount(count)
        }
    }

    protected fun updateTradeCountStep(isUpdateByPrice: Boolean) {
        // Non-US steps are handled there, and the US logic below is skipped.
        if (updateNonUsStockStep()) {
            return
        }
        if (!isUpdateByPrice) {
            updateUsStockCountStep(getTotalQuantity())
            return
        }
        // When price changes, only unleveraged opening orders re-derive the step, from the maximum
        // count at the latest price with factor 1.0.
        if (isIncrease() && !isLeverage()) {
            val latestPrice = getLatestPrice()
            val maxTradeNumNoLeverage = calcMaxTradeNum(latestPrice, 1.0)
            updateUsStockCountStep(maxTradeNumNoLeverage)
        }
    }

    protected fun updateTotalValue() {
        val orderType = getOrderType()
        val shownForOrderType = orderType.hasLimit() || orderType.isTWAP() || orderType.isVWAP()
                || orderType.isMarket() || orderType.isStop() || orderType.isTrail() || orderType.isAtAuction()
        // With no contract the layout is shown whatever the order type. Futures and hk odd-lot
        // sells never show it.
        ViewUtil.setVisibleOrGone(
            getLayoutTotalValue(),
            !isHkOddLotsSell && (contract == null || shownForOrderType && !contract!!.isFuture())
        )
        if (shownForOrderType) {
            if (isAmountOrder()) {
                getTextTotalValue().text = NumberUtil.formatNumber(
                    getTotalQuantityCompat(), 0, getQuantityScale(), true, RoundingMode.FLOOR
                )
                getTextTotalValueLabel().setText(R.string.common_quantitynestimated)
            } else {
                var totalValueString = NumberUtil.formatNumber(getTotalValue(), 2)
                // Multi-leg totals drop the minus sign. Direction is shown by the debit or credit
                // tag instead.
                if (contract?.isMLEG().orFalse() && totalValueString.startsWith("-")) {
                    totalValueString = totalValueString.substring(1)
                }
                getTextTotalValue().text = totalValueString
                if (contract?.isMLEG().orFalse()) {
                    val totalPriceKey =
                        SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_est))
                    val price = getPriceCompat()
                    // A positive net price is a debit. A zero price is a debit only when buying.
                    val isDebit = price > 0.0 || (price == 0.0 && getOrderOrientation() == OrderOrientation.BUY)
                    val textDrawable = TextDrawable(getTextTotalValueLabel().context)
                    textDrawable.setText(
                        ResourceUtil.getString(
                            if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                        )
                    )
                    textDrawable.setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
                    textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    val paddingLeft = DensityUtil.dp2px(getContext(), 4f)
                    val paddingTop = DensityUtil.dp2px(getContext(), 2f)
                    textDrawable.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)
                    textDrawable.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(getContext(), 0.5f))
                    textDrawable.setBackground(
                        ColorConfigs.getColor(if (isDebit) -1.0 else 1.0),
                        DensityUtil.dp2px(getContext(), 2f)
                    )
                    // The span sizes and draws the drawable from its bounds, so they must be set
                    // before the span is built.
                    textDrawable.setBounds(0, 0, textDrawable.intrinsicWidth, textDrawable.intrinsicHeight)
                    // The tag text is used only to give the span characters to cover. The drawable
                    // is drawn in their place.
                    val debitTag = SpannableString(textDrawable.getText())
                    debitTag.setSpan(
                        VerticalImageSpan(textDrawable, 0, 0), 0, debitTag.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    totalPriceKey.append(" ").append(debitTag)
                    val payTip = SpannableString(
                        ResourceUtil.getString(
                            if (isDebit) R.string.mobile_comm_common_youpay else R.string.mobile_comm_common_youget
                        )
                    )
                    payTip.setSpan(
                        ForegroundColorSpan(
                            ResourceUtil.getColorFromTheme(
                                getTextTotalValueLabel().context, android.R.attr.textColorTertiary
                            )
                        ), 0, payTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    totalPriceKey.append("\n").append(payTip)
                    getTextTotalValueLabel().text = totalPriceKey
                } else {
                    getTextTotalValueLabel().setText(
                        if (!orderType.hasLimit() && !isWapLimit()) R.string.mobile_comm_common_amount_estimated
                        else R.string.common_amount
                    )
                }
            }
            sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        }
        updateTipsOfFinancingOrShortSelling()
    }

    protected fun updateTipsOfFinancingOrShortSelling() {
        // All tip state is reset first, so every early return leaves both lines hidden with no
        // stale icon or click handler.
        getTipsOfFinancingOrShortSelling().gone()
        getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(null)
        getTipsOfFinancingOrShortSelling().setOnClickListener(null)
        getTipsOfFinancingOrShortSelling2().gone()
        if (isHkOddLotsSell) {
            return
        }
        val contract = this.contract ?: return
        // These instrument types never show financing or short-selling tips.
        if (contract.isFuture() || contract.isOption() || contract.isMLEG() || contract.isWI() || contract.isDigiccy()) {
            return
        }
        // A cash account gets no tips unless it uses contra without auto-repay.
        if (!ElmeRioDataModel.getAssets(contract).isMarginAccount()
            && (!TigerAccountModel.isUsingContra()
                    || AutoRepayHelper.isAutoRepayEnabled(SegType.fromContract(contract)))
        ) {
            return
        }
        // Amount orders are checked by amount, other orders by quantity. Either must be positive.
        val isQuantityValid = isAmountOrder() && getTotalAdjustAmount() > 0.0
                || !isAmountOrder() && getTotalQuantity() > 0.0
        if (!isQuantityValid) {
            return
        }
        if (!isBuy()) {
            // selling more than held goes short
            var totalQty = getTotalQuantity()
            val holding = getHolding()
            if (holding != null) {
                totalQty -= holding.getPosition().toDouble()
            }
            if (totalQty > 0.0) {
                getTipsOfFinancingOrShortSelling().setText(R.string.common_margin_trading_will_generate_margin)
            }
            getTipsOfFinancingOrShortSelling().visibleOrGone(totalQty > 0.0)
            return
        }
        var value = getTotalValue()
        val asset = ElmeRioDataModel.getAssets(contract)
        var currency = getCurrency()
        var cashByCurrency: Double
        val cash = getCashByCurrency()
        // A supplied cash figure takes priority and skips the GBX conversion, so value stays in
        // the order currency.
        if (cash != null) {
            cashByCurrency = cash
        } else if (contract.isUk() && Currency.GBX.isSameName(currency)) {
            // pence are counted against the pound balance
            cashByCurrency = asset.getCashBalanceByCurrency(Currency.GBP, false)
            // Pence are converted to pounds to match the balance, so 25,000 GBX becomes 250 GBP.
            value /= 100.0
            currency = Currency.GBP.getName()
        } else {
            cashByCurrency = asset.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
        }
        // A negative balance counts as zero, so the loan is never larger than the order value.
        if (cashByCurrency < 0.0) {
            cashByCurrency = 0.0
        }
        // The whole order value is kept for the leverage ratio, while value becomes the shortfall
        // after cash.
        val leverageValue = value
        value -= cashByCurrency
        var fgpv = Double.NaN
        var fnlv = Double.NaN
        // For omnibus securities, the fund segment's gross position and net liquidation are added
        // to both sides of the ratio. They stay zero otherwise.
        if (KernelService.getTradeService().isUsingOmnibus() && SegType.fromContract(contract).isSec()) {
            val fundAsset = ElmeRioDataModel.getAssets(SegType.FUND)
            fgpv = fundAsset.getGrossPositionValue()
            fnlv = fundAsset.getNetLiquidation()
        }
        if (fgpv.isNaN()) {
            fgpv = 0.0
        }
        if (fnlv.isNaN()) {
            fnlv = 0.0
        }
        // The ratio uses the full order value, before cash is subtracted, converted to the account
        // currency. For example, gross 10,000 plus an order of 8,000 over net liquidation 10,000
        // gives 1.8, which is not above the threshold.
        val incomingLeverage = (asset.getGrossPositionValue() + fgpv
                + ExchangeModel.exchange(leverageValue, currency, asset.getCurrency().getName())) /
                (asset.getNetLiquidation() + fnlv)
        if (value > 0.0) {
            // the order needs a loan
            val loanString = NumberUtil.formatNumber(value, 2, if (value >= 0.01) 2 else 5, true) + currency
            getTipsOfFinancingOrShortSelling().visible()
            val loanWarningText = if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(contract))) {
                ResourceUtil.getString(R.string.mobile_comm_common_insufficient_fund_currency, loanString)
            } else {
                ResourceUtil.getString(R.string.common_after_the_order_is_placed_2, loanString)
            }
            getTipsOfFinancingOrShortSelling().text =
                StringUtil.getColorTextSpannable(loanWarningText, R.color.red_f75d, true, loanString)
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
            getTipsOfFinancingOrShortSelling().setOnClickListener {
                if (!ViewUtil.isFastClick(false)) {
                    onClickLoan(loanString)
                    PlaceOrderProHelper.onActionClick(this.contract, "借款提示")
                }
            }
            // The loan tip already holds the first line, so the leverage warning goes to the
            // second.
            if (incomingLeverage > 1.8 && !TigerAccountModel.isUsingContra()) {
                getTipsOfFinancingOrShortSelling2().visibleOrGone(!TigerAccountModel.isUsingContra())
                val leverage = NumberUtil.formatNumber(incomingLeverage, 2)
                val leverageWarningText = if (contract.isUs() && contract.isStock()) {
                    getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage)
                } else {
                    getString(R.string.mobile_comm_common_xleverage_after_order, leverage)
                }
                getTipsOfFinancingOrShortSelling2().text =
                    StringUtil.getColorTextSpannable(leverageWarningText, R.color.red_f75d, true, leverage)
                getTipsOfFinancingOrShortSelling2().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
                getTipsOfFinancingOrShortSelling2().setOnClickListener {
                    if (!ViewUtil.isFastClick(false)) {
                        onClickHighLeverage(getTipsOfFinancingOrShortSelling2(), leverage)
                    }
                }
            }
        } else if (incomingLeverage > 1.8 && !TigerAccountModel.isUsingContra()) {
            getTipsOfFinancingOrShortSelling().visible()
            val leverage = NumberUtil.formatNumber(incomingLeverage, 2)
            val leverageWarningText = if (contract.isUs() && contract.isStock()) {
                getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage)
            } else {
                getString(R.string.mobile_comm_common_xleverage_after_order, leverage)
            }
            getTipsOfFinancingOrShortSelling().text =
                StringUtil.getColorTextSpannable(leverageWarningText, R.color.red_f75d, true, leverage)
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
            getTipsOfFinancingOrShortSelling().setOnClickListener {
                if (!ViewUtil.isFastClick(false)) {
                    onClickHighLeverage(getTipsOfFinancingOrShortSelling(), leverage)
                }
            }
        } else {
            getTipsOfFinancingOrShortSelling().gone()
        }
        // This check must stay last. It overrides whatever loan or leverage tip was set above,
        // clearing its icon and listener and hiding the second line.
        if (isIncrease() && ElmeRioModel.isTotalValueBiggerThanCash(contract, getTotalValue(), currency)) {
            getTipsOfFinancingOrShortSelling().visible()
            getTipsOfFinancingOrShortSelling().setText(R.string.common_order_amount_should_not_be)
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(null)
            getTipsOfFinancingOrShortSelling().setOnClickListener(null)
            getTipsOfFinancingOrShortSelling2().gone()
        }
    }
}
