package base.stock.trade.ui.placeorder

import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.isGone
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.ui.isInvalidOmnibusTrade
import com.quaroza.kernel.data.trade.OddLotsOrder
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private fun doSubmitClick() {
        if (isHkOddLotsSell()) {
            doPlaceOddLotsOrder()
            // Order types other than LMT and MKT are tracked with a null param. Tracking runs even
            // when no order form could be built.
            val type = when (orderType) {
                OrderType.LMT -> "碎股限价单"
                OrderType.MKT -> "碎股市价单"
                else -> null
            }
            TrackUtils.onAppBehavior(
                AppBehaviorPropes("交易", TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType()), "新碎股卖出").setParam1(type)
            )
        } else {
            launch {
                // Only an explicit false from the CDP selection aborts; a null result lets
                // submission continue.
                if (orderSide.isCDP() && IAuthNavigations.selectCDPSimple(this@OmnibusPlaceOrderActivity) == false) return@launch
                if (isInvalidOmnibusTrade(contract as Contract, contractInfo)) {
                    return@launch
                }
                if (TigerAccountModel.isUsOtcTradePermissionLimited(this@OmnibusPlaceOrderActivity, stockMarket))
                    return@launch
                if (TigerAccountModel.isSgDlcTradePermissionLimited(this@OmnibusPlaceOrderActivity, stockMarket))
                    return@launch
                // The chain treats a null check or a null await result as passing; only an
                // explicit false stops the order.
                if (TradePermissionDialogs.checkTradePermissionBasedOnOrderOrientation(
                        this@OmnibusPlaceOrderActivity,
                        contract,
                        orderOrientation,
                        null
                    )?.awaitOrNull() == false
                ) {
                    return@launch
                }
                // Start Local Validation
                if (validateOrderFailed(true)) return@launch

                // Each check may change order state (amount, validTime, isOutsideRth) before
                // doPlaceOrder reads it, so they run in this order and stop at the first refusal.
                if (!checkAmount()) return@launch
                if (!checkOvernightTIF()) return@launch
                if (!checkFracShareOutsideRTH()) return@launch
                if (!checkBasicOrderAddiBeforePlaceOrder()) return@launch
                doPlaceOrder()
            }
        }
    }

    private fun checkBasicOrderAddiBeforePlaceOrder(): Boolean {
        // Passes when the extra-options view is hidden or has no order type chosen.
        return if (basicOrderAddi.isGone()) {
            true
        } else if (basicOrderAddi.getOrderType() == null) {
            true
        } else {
            basicOrderAddi.checkBeforePlaceOrder(true)
        }
    }

    private fun createOddLotsOrderForm(): OddLotsOrder? {
        if (!isHkOddLotsSell()) return null
        val contract = contract ?: return null
        val orderForm = OddLotsOrder(contract.symbol)
        orderForm.market = contract.region?.name
        orderForm.nameCN = contract.nameCN
        orderForm.currency = currency
        // The held position arrives as a double and is truncated, e.g. 123.9 becomes 123; a
        // missing extra gives 0.
        orderForm.quantity = intent.getDoubleExtra("position", 0.0).toInt()
        orderForm.setOrderType(orderType)
        orderForm.setPrice(limitPrice)
        // A new order sends the selected main-order card, while a modified order sends the coupon
        // value already on the order.
        if (chooseCouponCardView.isSelectEntryVisible) {
            if (this.modifyOrder == null) {
                val card = couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)
                orderForm.setRebateReqs(card?.makeRebateReqs())
            } else {
                val coupons = makeRebateReqs(couponViewModel.orderCouponCardValue)
                orderForm.setRebateReqs(coupons)
            }
        }
        return orderForm
    }

    private fun doPlaceOddLotsOrder() {
        // Returns silently when this is not an odd-lots sell or there is no contract.
        val orderForm = createOddLotsOrderForm() ?: return
        launch {
            // The confirmation is shown only after the local pretrade check passes.
            val result = DeferredTradeDialogs.oddLotsOrderLocalPretrade(this@OmnibusPlaceOrderActivity, orderForm)
            if (result) {
                TradeDialogs.showOddLotPlaceConfirm(this@OmnibusPlaceOrderActivity, orderForm)
            }
        }
    }

    private suspend fun checkAmount(): Boolean {
        var result = true
        // Choosing the positive button raises the amount to the minimum and continues placing the
        // order with that amount.
        if (isAmountOrder() && totalAdjustAmount < TradeCons.getMonetaryOrderInitAmount()) {
            result = DeferredDrawerDialog.Builder(this)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd)) { _, _ ->
                    setAmount(TradeCons.getMonetaryOrderInitAmount())
                }
                .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                .show().isPositive()
        }
        return result
    }

    private suspend fun checkOvernightTIF(): Boolean {
        var result = true
        // Overnight sessions reject GTC here; switching to DAY continues, and any other dismissal
        // counts as false because only true passes.
        if (tradingHour.getTradingSessionType() == "OVERNIGHT" && validTime == OrderValidTime.GTC) {
            val content = ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_day)
            val positive = ResourceUtil.getString(R.string.mobile_comm_common_days_switch_day)
            val negative = ResourceUtil.getString(R.string.mobile_comm_common_cancel)
            result = commonBottomSheet {
                setContent(content)
                setPositiveButton(positive) { validTime = OrderValidTime.DAY }
                setNegativeButton(negative) { }
            }.show(activity).await() == true
        }
        return result
    }

    private suspend fun checkFracShareOutsideRTH(): Boolean {
        var result = true
        // Applies only to new orders outside regular hours with a non-integer share quantity;
        // monetary orders skip it.
        if (!isModify && isOutsideRth && isTradingFracShare()) {
            if (!isMonetaryOrder()) {
                if (!NumberUtil.isInteger(totalQuantityCompat)) {
                    // Amount orders get a plain cancel, while quantity orders get an edit-quantity
                    // option; only the positive choice lets submission continue.
                    val cancelOrder: Boolean = isAmountOrder()
                    val content = ResourceUtil.getString(
                        if (tradingHour.getTradingSessionType() == "OVERNIGHT") R.string.mobile_comm_common_days_overnight_fractional
                        else R.string.mobile_comm_common_fractional_supported_regular_trading
                    )
                    val positive = ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)
                    val negative = ResourceUtil.getString(
                        if (cancelOrder) R.string.mobile_comm_common_cancel
                        else R.string.mobile_comm_common_edit_order_amount
                    )
                    result = commonBottomSheet {
                        setContent(content)
                        setPositiveButton(positive) { isOutsideRth = false }
                        setNegativeButton(negative) {
                            // Quantity orders let the user edit the quantity instead of cancelling
                            if (!cancelOrder) focusQuantityInput()
                        }
                    }.show(this).await() == true
                }
            }
        }
        return result
    }
}
