package base.stock.trade.ui.placeorder

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel

// This file shows part 18 of 22 of the class OmnibusPlaceOrderActivity. This part holds the
// code that refreshes the position chooser, the max buy and short-selling counts, the estimate
// quantity display, the position info, the RTH tips, key handling and the total cost warning.
// Members used here but declared in other parts:
//   val oddLotKeyboard: OddLotKeyboard
//   val position: Double
//   val isOutsideRthShown: Boolean
//   fun useTradeQuantityDataPosition(): Boolean
//   fun createOrderForm(showWarning: Boolean): Order?
//   val purchaseTypes: List<String>
//   fun isTradingDigiccy(): Boolean
//   val orderType: OrderType
//   val isModifyAdditional: Boolean
//   val isAmountOrder: Boolean
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private var isHKOutsideRthTime = false

    private var tradeQuantityData: TradeQuantityData? = null

    // Update position button visibility and clickability, and the purchase types
    override fun updatePositionChooser() {
        // True only for a non-multi-leg contract that is not a future, WI or digital currency, is
        // not a modify-additional or HK odd-lot sell, and is either a close order or not a
        // trailing order type. A null contract gives false.
        val secWarrant = contract?.takeIf { !it.isMLEG() }
                ?.run { isFuture() == false && isWI() == false && isDigiccy() == false && isModifyAdditional.not() && isHkOddLotsSell().not() && (isClose() || orderType.isTrail().not()) }.orFalse()

        // With no contract the bar is still shown, but the loop below leaves every child
        // unclickable.
        if (contract == null) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, true)
        } else if (contract?.isMLEG().orFalse()) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else if (!ElmeRioDataModel.getAssets(false).isCashAccount && !contract!!.isSi()) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, secWarrant)
        } else if (!isBuy() && position == 0.0) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else {
            ViewUtil.setVisibleOrGone(adjustBtnBar, secWarrant)
        }
        // Children stay unclickable while no contract is loaded or while modifying a partially
        // settled order.
        adjustBtnBar.let {
            for (i in 0 until adjustBtnBar.childCount) {
                adjustBtnBar.getChildAt(i).isClickable = (contract != null && !isModifyPartiallySettled)
            }
        }

        purchaseTypes.let {
            // The list is replaced and the selection reset to the first entry only when the types
            // actually change, so a user's choice survives repeated refreshes.
            if (!purchaseTypeAdapter.list.isSameElements(it)) {
                purchaseTypeAdapter.set(it)
                spinnerTypePurchase.setSelection(0)
            }
        }

        // sgp kyc-> allow user to edit purchase type
        if (contract?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
            spinnerTypePurchase.setSelection(0)
            spinnerTypePurchase.isEnabled = true
        } else {
            spinnerTypePurchase.isEnabled = true
        }

    }

    override fun updateMaxBuyAndShortSellingCounts() {
        contract?.let {
            if (isHkOddLotsSell()) {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                return
            }
            // Only request when the order type has the prices it needs
            if (((orderType.isLimit() || orderType.isStopProfit() || orderType == OrderType.AL) && limitPrice != 0.0) ||
                    (orderType.isStop() && stopPrice != 0.0) ||
                    ((orderType == OrderType.STP_LMT) && limitPrice != 0.0 && stopPrice != 0.0) ||
                    orderType.isMarket() ||
                    orderType == OrderType.AM) {
                // A null order form means the inputs are not complete enough to estimate, so all
                // count views are hidden.
                createOrderForm(false)?.run {
                    if (!it.isFuture() && !it.isWI() && !it.isDigiccy()) {
                        // If a request is already queued, nothing is added, so calls within 600 ms
                        // collapse into a single delayed request.
                        if (mainHandler.hasMessages(4098)) return
                        mainHandler.sendEmptyMessageDelayed(4098, 600L)
                    } else {
                        ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                        ViewUtil.setVisibleOrGone(maxSellLayout, false)
                        ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                        updatePositionInfo()
                    }
                } ?: kotlin.run {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                    ViewUtil.setVisibleOrGone(maxSellLayout, false)
                    ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                }
            } else {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            }
        } ?: kotlin.run {
            ViewUtil.setVisibleOrGone(maxBuyLayout, true)
            ViewUtil.setVisibleOrGone(maxSellLayout, false)
            ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            gone(maxBuyByBp)
            maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s, "--")
            maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s, "--")
        }
    }

    override fun onLoadOmnibusEstimateQuantity(intent: Intent) {
        ViewUtil.setVisibleOrGone(maxSellByPosition, false)
        if (IntentUtil.isSuccessWithoutError(intent)) {
            this.tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
            // Position text is refreshed from the loaded data only when that data is the position
            // source.
            if (useTradeQuantityDataPosition()) {
                updatePositionInfo()
            }
            updatePositionChooser()
            updateTipsOfFinancingOrShortSelling()
            // If parsing yields null, all count views are hidden.
            tradeQuantityData?.apply {
                if (contract?.isMLEG().orFalse()) {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, true)
                    ViewUtil.setVisibleOrGone(maxSellLayout, false)
                    ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                    maxBuyByCash.text = ResourceUtil.getString(R.string.mobile_comm_common_positions_to_close) + " " +
                            getTradableQtyString()
                    ViewUtil.setVisibleOrGone(maxBuyByBp, false)
                    ViewUtil.setVisibleOrGone(maxBuyByFinancing, false)
                } else {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, isBuy())
                    ViewUtil.setVisibleOrGone(maxSellLayout, !isBuy())

                    if (isBuy()) {
                        maxBuyByBp.text = ResourceUtil.getString(R.string.mobile_comm_common_buy_on_bp) +
                                " " + if (isAmountOrder) getContraTradingAmountString() else getContraTradingQtyString()
                        maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s,
                                if (scaledPositionQty() < 0 || contract?.isUsOption().orFalse() && orderType == OrderType.STP) {
                                    "--"
                                } else {
                                    val unit = if (isAmountOrder) getTradeCashAmountString() else getTradeQtyString()
                                    unit
                                })
                        maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s,
                                if (scaledPositionQty() < 0 || contract?.isUsOption().orFalse() && orderType == OrderType.STP) {
                                    "--"
                                } else {
                                    if (isAmountOrder) getFinancingCashAmountString() else getFinancingQtyString()
                                })
                        // Omnibus cash accounts never show margin buying, and show the
                        // buying-power line only when contra is in use.
                        if (ElmeRioModel.isOmnibusCash()) {
                            visibleOrGone(maxBuyByBp, TigerAccountModel.isUsingContra())
                            gone(maxBuyByFinancing)
                        } else {
                            gone(maxBuyByBp)
                            visible(maxBuyByFinancing)
                        }
                    } else {
                        maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s,
                                if (AccountKernelModel.isSgpLicense() && contract?.isSi().orFalse()) {
                                    "--"
                                } else if (scaledPositionQty() > 0) {
                                    "--"
                                } else {
                                    getFinancingQtyString()
                                })
                        // The short-selling line shows only for non-omnibus-cash accounts with a
                        // position of zero or less.
                        val financingQty = if (ElmeRioModel.isOmnibusCash() || !(scaledPositionQty() <= 0)) {
                            false
                        } else {
                            true
                        }
                        ViewUtil.setVisibleOrGone(maxSellByShortSelling, financingQty)
                        maxSellByPosition.text = ResourceUtil.getString(R.string.common_sell_on_position_s, getPositionQtyString())
                    }
                    estimateQuantityView.setData(contract, contractInfo, orderSide, this)
                }
            } ?: kotlin.run {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            }
        } else {
            // On failure, only the layout for the current side is hidden.
            if (isBuy()) ViewUtil.setVisibleOrGone(maxBuyLayout, false) else ViewUtil.setVisibleOrGone(maxSellLayout, false)
            ViewUtil.setVisibleOrGone(estimateQuantityView, false)
        }
        // Runs on success and failure. After a failed load, the previously loaded data, possibly
        // null, is passed.
        poSecondaryInfoBottomDialog.setTradeQuantityData(tradeQuantityData, orderSide)
    }

    /**
     * 持仓信息
     */
    override fun updatePositionInfo() {
        holding?.let {
            // A-share sells through omnibus with isTradeUp() false show the usable-salable
            // quantity with the T+1 text instead of the plain position.
            if (contract?.isCn().orFalse() && orderOrientation == OrderOrientation.SELL &&
                    KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                textHoldingPosition.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1, it.getUsableSalableString())
            } else {
                if (useTradeQuantityDataPosition()) {
                    textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, tradeQuantityData?.getPositionQtyString() ?: "--")
                } else {
                    textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, it.getFormattedScaledPositionString())
                }
            }
            textHoldingPrice.text = ResourceUtil.getString(
                    R.string.common_avg_price_s,
                    it.getAverageCostPerShareText(true)
            )
        }
        // Runs even when holding is null, so the layout is hidden then. HK odd-lot sells always
        // hide it.
        ViewUtil.setVisibleOrGone(holdingInfoLayout, holding != null && isHkOddLotsSell().not())
    }

    override fun ignoreSignWhenVerifyPrice(): Boolean {
        return contract?.isFuture().orFalse() || contract?.isMLEG().orFalse()
    }

    override fun updateRthTips(timestamp: Long) {
        if (!(contract?.isHk().orFalse()) && !(contract?.isSi().orFalse())) {
            gone(tipsOfRth)
            return
        }
        // A zero timestamp means no market time is known, so the tip stays hidden.
        if (timestamp != 0L) {
            // Reset each call, so the flag reflects only the latest timestamp.
            isHKOutsideRthTime = false
            if (contract?.isHk().orFalse() && TimeUtil.isHKPreRth(timestamp)) {
                gone(tipsOfRth)
                // In the HK pre-RTH session, the outside-RTH switch and its tip replace the RTH
                // banner.
                isHKOutsideRthTime = true
                ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown)
                ViewUtil.setVisibleOrGone(hkPreOrderTips, isOutsideRthShown && switchOutsideRth.outsideRth)
            } else if (contract?.isHk().orFalse() && TimeUtil.isHKPostRth(timestamp)) {
                visible(tipsOfRth)
                tipsOfRth.setText(R.string.common_afterhours_trading_session_the_hong)
            } else if (contract?.isSi().orFalse() && TimeUtil.isSgpPreRth(timestamp)) {
                visible(tipsOfRth)
                tipsOfRth.setText(R.string.common_orders_will_be_traded_after)
            } else {
                tipsOfRth.text = ""
                gone(tipsOfRth)
            }
        } else {
            gone(tipsOfRth)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the odd-lot keyboard and consumes the key. Only a second press
            // reaches the default handling.
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the total cost of the order next to the trading count input
     */
    fun popupTotalCostWarning(src: Double) {
        // Shown only for non-futures while the count input is visible and the keyboard is open or
        // money input is active. Otherwise the warning is hidden.
        if (!contract?.isFuture().orFalse() && adjustTradingCount.isShown && (oddLotKeyboard.isShown || oddLotKeyboard.isInputMoney)) {
            if (src != 0.0) {
                // With tradeCountPriceDivider 2.5 and src 100, totalCost is 250. For an option
                // with multiplier 100, it becomes 25000.
                var totalCost = tradeCountPriceDivider * src
                if (stockMarket?.isOption().orFalse()) {
                    totalCost *= stockMarket!!.multiplier
                }
                priceWarning.text = NumberUtil.doubleToString(totalCost)
                // Zero heights mean layout has not happened yet, so no position can be computed
                // and the warning stays hidden.
                if (tvOrderType.height != 0 && switchOrientationLayout.height != 0) {
                    // Longer text shifts the label further left, but never below 88dp. At density
                    // 3 with a 42px text size and 6 characters: 143dp is 429px, minus 14 × 6 = 84
                    // gives 345px, which is above 88dp (264px), so 345 is used.
                    val marginLeft = Math.max(
                            DensityUtil.dp2px(this, 88F),
                            DensityUtil.dp2px(this, 143F) - (priceWarning.textSize / resources.displayMetrics.density *
                                    priceWarning.text.length).toInt())
                    // Places the label 20dp above the count input, measured in the coordinates of
                    // the label's parent.
                    val marginTop = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, adjustTradingCount)[1] - DensityUtil.dp2px(this, 20F)
                    if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                        (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginLeft, marginTop, 0, 0)
                    }
                    visible(priceWarning)
                } else {
                    gone(priceWarning)
                }
            } else {
                gone(priceWarning)
            }
        } else {
            gone(priceWarning)
        }
    }

    override fun isTradingCountSupportingDecimal(): Boolean {
        // Decimal counts are allowed only for fractional shares and digital currency.
        return isTradingFracShare() || isTradingDigiccy()
    }

}
