package base.stock.trade.ui.placeorder.ordertype

import android.graphics.Color
import android.view.View
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.isFraction
import base.stock.tools.isPercentage
import base.stock.tools.orFalse
import base.stock.tools.parseFraction
import base.stock.tools.parsePercentage
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.MaxTradeQtyType
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import kotlin.math.absoluteValue
import kotlin.math.floor

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    /**
     * Shown only for new orders on contracts that are not futures, CN or multi-leg, and only once
     * a tradable quantity is known.
     */
    fun shouldShowAvailablePositionFeature(): Boolean {
        return !isModify() && getContract()?.isFuture().orFalse().not()
                && getTradeQuantityData()?.tradableQty != null
                && getContract()?.isCn().orFalse().not()
                && getContract()?.isMLEG().orFalse().not()
    }

    private fun getMaxTradeQty(typeName: MaxTradeQtyType?): Double {
        var result = 0.0
        getTradeQuantityData()?.let { data ->

            result = when (typeName) {
                MaxTradeQtyType.CURRENT_ACCOUNT -> data.scaledTradeQty()
                MaxTradeQtyType.TO_OPEN_POSITION -> {
                    // SI contracts under an SGP license cannot be opened; getMaxQtyTips shows "--"
                    // for the same case, so keep both branches in step.
                    if (getContract()?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
                        0.0
                    } else {
                        data.scaledFinancingQty()
                    }
                }
                MaxTradeQtyType.AVAILABLE_POSITION -> {
                    // CN holdings take their usable-to-sell amount from the holding rather than
                    // the trade data.
                    if (getContract()?.isCn().orFalse() && getHolding() != null) {
                        getHolding()!!.usableSalable.absoluteValue
                    } else {
                        data.scaledPositionQty(true)
                    }
                }
                MaxTradeQtyType.CURRENT_ACCOUNT_WITH_LEVER, MaxTradeQtyType.MULTI_ACCOUNT_WITH_MULTI_TRANFER -> {
                    data.getTradableQtyDouble(true)
                }
                MaxTradeQtyType.CONTRACT_TRANSFORMATION_QTY -> {
                    data.contraTradingQtyDouble
                }
                MaxTradeQtyType.OPPOSITE_ACCOUNT -> data.scaledFinancingQty()
                else -> 0.0
            }

            // The sign is dropped so a negative quantity still gives a positive cap. Missing trade
            // data or an unlisted type gives 0.0.
            result = result.absoluteValue
        }
        return result

    }

    /**
     * 键盘上 最大持仓提示文案
     */
    private fun getMaxQtyTips(type: MaxTradeQtyType?): String {

        return (ResourceUtil.getString(
            if (getOrderOrientation() == OrderOrientation.BUY) {
                R.string.common_max_qty_to_buy
            } else {
                R.string.mobile_comm_common_est_max_qty_sell
            }
        ) + ": " + (getTradeQuantityData()?.let { data ->

            when (type) {
                MaxTradeQtyType.CURRENT_ACCOUNT -> data.tradeQtyString
                MaxTradeQtyType.TO_OPEN_POSITION -> {
                    if (getContract()?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
                        "--"
                    } else {
                        data.financingQtyString
                    }
                }
                MaxTradeQtyType.AVAILABLE_POSITION -> {
                    if (getContract()?.isCn().orFalse() && getHolding() != null) {
                        getHolding()!!.usableSalableString
                    } else {
                        data.getPositionQtyString(true)
                    }
                }
                MaxTradeQtyType.CONTRACT_TRANSFORMATION_QTY -> {
                    data.contraTradingQtyString
                }
                MaxTradeQtyType.OPPOSITE_ACCOUNT -> data.financingQtyString
                else -> "--"
            }
        } ?: "--"))

    }

    private fun showKeyboardForQuantityCompat() {
        if (isAmountOrder()) showKeyboardForAmount() else showKeyboardForQuantity()
    }


    private fun showKeyboardForQuantity() {
        getVOrderQuantity().editText.requestFocus()

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        getVKeyboard().attachTo(getVOrderQuantity().editText,
            StockKeyboardLite.AttachParams().apply {
                keyboardAnchor = getVOrderQuantityAmountLayout()
                type = StockKeyboardLite.Type.QUANTITY
                showOrderQtySetting = false
                // Decimal input is allowed only when the contract trades decimal counts and the
                // extra order options are collapsed.
                decimalSupported = isTradingCountSupportingDecimal() && !getBasicOrderAddi().isExpanded()
                // Multi-leg and digital-currency contracts get no max-quantity choices or tips.
                if (!getContract()?.isMLEG().orFalse() && !getContract()?.isDigiccy().orFalse()) {
                    maxTradeQtyTypeNames = getMaxQtyTypeNames()
                    maxQtyTip = { typeName -> getMaxQtyTips(typeName) }

                }
                enterText = ResourceUtil.getString(R.string.common_preview_2)
                enterTextColor = Color.WHITE
                enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(getOrderOrientation(), context)
                availablePositionHelper = object : StockKeyboardLite.AvailablePositionToCloseLogicHelper {
                    override fun getAvailablePositionText(): CharSequence =
                        this@BasicOrderTypeLiteFragment.getAvailablePositionText(true)

                    override fun onAvailablePositionViewShow() {
                        TrackUtils.onImpressionExposure(
                            ImpressionExposure(
                                "lite版下单页",
                                "可用持仓",
                                mapOf("requirement_id" to 428, "track_sign" to "atrade.b16532.exposure.impression")
                            )
                        )
                    }
                }
                onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                    override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                        // Rapid repeat taps are ignored. The event is always consumed, so the
                        // keyboard's default enter handling never runs.
                        if (!ViewUtil.isFastClick(false)) {
                            if (reviewOrder()) {
                                keyboard.hideKeyboardWithAnimation()
                            } else {
                                // If review does not go ahead, the keyboard stays open with the
                                // editor kept anchored to it.
                                keyboard.anchorEditorToKeyboard()
                            }
                        }
                        return true
                    }

                    override fun onTradeAmountPercentClick(
                        keyboard: StockKeyboardLite,
                        percent: String,
                        maxTradeQtyTypeName: MaxTradeQtyType?
                    ) {
                        handleOrderQuantity(getValueFromQuantityStr(percent), maxTradeQtyTypeName)
                        this@BasicOrderTypeLiteFragment.onActionClick("选择仓位", mutableMapOf("allocationCalc" to percent))
                    }

                    override fun onMaxQtyClick() {
                        TrackUtils.onActionClick("lite版下单页", "maxQty_settings")

                    }
                }
            }
        )
    }

    /**
     * Any label that is neither a percentage nor a fraction counts as 1.0, which means the full
     * maximum.
     */
    fun getValueFromQuantityStr(str: String): Double {
        return when {
            str.isPercentage() -> str.parsePercentage()
            str.isFraction() -> str.parseFraction(1.0)
            else -> 1.0
        }
    }


    /**
     * Buy orders always round down to whole units. A sell at 100% keeps the exact maximum so a
     * fractional holding can be closed in full. Partial sells keep fractions only when fractional
     * shares trade. Example with a max of 10.5 at 50%: buy gives floor(5.25) = 5, fractional sell
     * gives 5.25, other sells give 5. At 100%, buy gives 10 and sell gives 10.5.
     */
    private fun handleOrderQuantity(quantityPercentValue: Double, maxTradeQtyType: MaxTradeQtyType?) {
        val maxTradeAmount = getMaxTradeQty(maxTradeQtyType)
        var orderQuantity = if (getOrderOrientation() == OrderOrientation.BUY) {
            if (quantityPercentValue == 1.0) {
                floor(maxTradeAmount)
            } else {
                floor(quantityPercentValue * maxTradeAmount)
            }
        } else if (quantityPercentValue == 1.0) {
            maxTradeAmount
        } else if (isTradingFracShare()) {
            quantityPercentValue * maxTradeAmount
        } else {
            floor(quantityPercentValue * maxTradeAmount)
        }

        // Bond quantities are cut down to a whole multiple of the face value. For example, 2500
        // with a face value of 1000 becomes 2000.
        if (getContract()?.isBond().orFalse()) {
            getContractInfo()?.bondResp?.faceValue?.let { faceValue ->
                orderQuantity -= orderQuantity % faceValue.toInt()
            }
        }
        getVOrderQuantity().updateStepAndSetNum(true, orderQuantity)

    }

    /**
     * A short holding (SELL orientation) gets the buy-to-close label; any other holding, or none,
     * gets sell-to-close.
     */
    fun getAvailablePositionText(fromKeyboard: Boolean = false): CharSequence {
        val resultStr = "${
            ResourceUtil.getString(
                if (getHolding()?.orientation == OrderOrientation.SELL) {
                    R.string.mobile_comm_common_buy_to_close_position
                } else {
                    R.string.mobile_comm_common_sell_to_close_position
                }
            )
        }: ${
            getTradeQuantityData()?.getTradableQtyString(true)
        }"

        return if (fromKeyboard) {
            // On the keyboard only the quantity part is coloured, using the colour chosen by the
            // same short-holding test.
            val color = ColorConfigs.getColor(getHolding()?.orientation == OrderOrientation.SELL)
            StringUtil.getColorTextSpannable(resultStr, color, false,
                getTradeQuantityData()?.getTradableQtyString(true))
        } else {
            resultStr
        }
    }

    private fun renderKeyboardTips() {
        val kb = getVKeyboard()
        // Tips are only refreshed while the keyboard serves the quantity editor; the amount
        // keyboard has none.
        if (kb.isAttached(getVOrderQuantity().editText)) {
            kb.renderMaxCashOrMarginQty()
        }
    }

    private var priceShortcut = PriceShortcut.Nil


    private fun showKeyboardForAmount() {
        getVOrderAmount().editText.requestFocus()

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        getVKeyboard().attachTo(getVOrderAmount().editText,
            StockKeyboardLite.AttachParams().apply {
                type = StockKeyboardLite.Type.PRICE
                keyboardAnchor = getVOrderQuantityAmountLayout()
                // Labels come from the same numbers, in the same order, as onDollarsClick, so a
                // tapped position maps to its amount.
                dollarsText = intArrayOf(5, 50, 100, 200).let { numbers ->
                    val symbol = Currency.getCurrencyByName(getCurrency()).symbol
                    Array(numbers.size) {
                        symbol + numbers[it]
                    }
                }
                enterText = ResourceUtil.getString(R.string.common_preview_2)
                enterTextColor = Color.WHITE
                enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(getOrderOrientation(), context)
                onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                    override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                        if (ViewUtil.isFastClick(false).not()) {
                            if (reviewOrder()) {
                                keyboard.hideKeyboardWithAnimation()
                            }
                        }
                        return true
                    }

                    override fun onDollarsClick(keyboard: StockKeyboardLite, pos: Int) {
                        // A position outside the list sets the amount to 0.
                        getVOrderAmount().setNum(intArrayOf(5, 50, 100, 200).getOrNull(pos) ?: 0)
                    }
                }
            }
        )

    }

    private fun setPriceShortcut(type: PriceShortcut) {
        // Without realtime quotes the shortcut is applied once and priceShortcut is left
        // unchanged.
        if (AskBidPriceViewModel.notRealtime(getContract())) {
            takeInputPriceShortcut(type)
        } else {
            // Picking the current shortcut again does nothing.
            if (type != priceShortcut) {
                priceShortcut = type
                renderTextPrice()
                takeInputPriceShortcut()
                if (type != PriceShortcut.Nil) {
                    // Once a shortcut fills the price, the price editor gives up focus.
                    getVOrderPrice().editText.clearFocus()
                }
            }
        }
    }

    private fun cleanPriceShortcut() {
        setPriceShortcut(PriceShortcut.Nil)
    }

    /**
     * @param type 接受一个外界的手动输入类型
     */
    private fun takeInputPriceShortcut(type: PriceShortcut = priceShortcut): Boolean {
        // The gate is the stored priceShortcut; type only picks which price is written. With Nil
        // stored, nothing is applied and this returns false.
        return if (priceShortcut != PriceShortcut.Nil) {
            getVOrderPrice().updateStepAndSetNum(true, getPrice(type))
            true
        } else {
            false
        }
    }
}
