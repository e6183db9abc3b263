package base.stock.trade.ui.placeorder

import base.stock.app.BaseFragment
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.utils.OtcCloseHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog

class QuickPlaceOrderFragment : BaseFragment() {

    lateinit var contract: StockMarket

    var stockMarket: StockMarket? = null

    private lateinit var contractInfo: ContractInfo

    private var placeOrderInfo: PlaceOrderInfo? = null

    private fun onPlaceOrderClick(orientation: OrderOrientation) {

        // Runs only after the trade-permission check and the trading-hours check below have let it
        // through.
        val clickAction = Runnable {

            if (validateOrderFailed(true)) {
                return@Runnable
            }

            launch {
                // The checks run in this order and stop at the first false. Each may suspend on a
                // dialog, and the order is placed only if all three return true.
                if (checkAmount() && checkFracShareOutsideRTH() && checkOrderPriceOrAmountInvalid()) {
                    doPlaceOrder(orientation)
                }
            }
        }

        TradePermissionDialogs.checkTradePermissionBasedOnOrderOrientation(context, contract as IBContract, orientation) {
            TradeDialogs.checkNoTradingHours(context, contract as Contract, clickAction)
        }
    }

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {

        // fractional shares can be traded in steps of 0.00001
        val lotSize = if (isTradingFracShare()) 0.00001 else if (contract.isSi) contractInfo.lotSize.toDouble() else stockMarket!!.lotSize.toDouble()
        val priceIncrease = getAdjustPrice().step.increaseUnit.toDouble()

        // Digital currency skips the lot-size check. For example, lot size 100 and quantity 150
        // raise the alert, while 200 does not.
        val showAmountVariationAlert = (!contract.isDigiccy
                && !NumberUtil.isIntegerMultiple(getAdjustNum().getDisplayValue(), lotSize))
        // A price is valid only as a whole multiple of the step's increase unit. With a unit of
        // 0.01, 10.005 raises the alert.
        val showLimitPriceVariationAlert = !NumberUtil.isIntegerMultiple(getAdjustPrice().getDisplayValue(), priceIncrease)

        var orderHintText = ""
        var separator = false
        if (showAmountVariationAlert) {
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal()) getAdjustNum().getDisplayValue() else getAdjustNum().numberInt
            )
            separator = true
        }
        if (showLimitPriceVariationAlert) {
            // A line break goes in only when the amount message is already present.
            orderHintText = addLineFeed(orderHintText, separator)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                getAdjustPrice().increaseUnitString,
                getAdjustPrice().getDisplayValue()
            )
        }
        // With no alert, the order proceeds without showing a sheet.
        if (orderHintText.isEmpty()) {
            return true
        }

        val result = commonBottomSheet {
            setContent(orderHintText)
        }.show(activity).await()

        // A dismissed sheet gives a non-true result and counts as cancel.
        return result == true
    }

    private fun validateOrderFailed(showTips: Boolean): Boolean {
        if (placeOrderInfo == null) {
            if (showTips) {
                Toasts.show(R.string.common_failed_to_initialize_data_of)
            }
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustPrice().getEditText(), showTips, contract.isFuture)
                || !ViewUtil.verifyPositiveNumberWithHint(getAdjustNum().getEditText(), showTips, contract.isFuture)
        ) {
            return true
        }
        return false
    }

    private suspend fun checkAmount(): Boolean {

        if (isMonetaryOrder()) {
            // Below the minimum amount, the positive button raises the amount to that minimum, and
            // only that choice lets the order continue.
            if (getAdjustAmount().getDisplayValue() < TradeCons.monetaryOrderInitAmount) {
                val result = DeferredDrawerDialog.Builder(context)
                    .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                    .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                    .setPositiveButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd),
                        {
                            _, _ ->
                            getAdjustAmount().setNum(TradeCons.monetaryOrderInitAmount)
                        }
                    )
                    .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                    .show().isPositive()

                return result
            }
        }

        return true
    }

    private suspend fun checkFracShareOutsideRTH(): Boolean {

        // The prompt appears only for a non-integer fractional quantity outside regular trading
        // hours, and never for monetary orders.
        if (isOutsideRth() && isTradingFracShare() && !isMonetaryOrder() && !NumberUtil.isInteger(getTotalQuantityCompat())) {
            val result = commonBottomSheet {
                setContent(ResourceUtil.getString(R.string.mobile_comm_common_fractional_supported_regular_trading))
                setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)) { }
                setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_edit_order_amount)) {
                    getAdjustNum().getEditText().requestFocus()
                }
            }.show(activity).await()

            return result == true

        }
        return true
    }

    private suspend fun doPlaceOrder(orientation: OrderOrientation) {
        // A null order form ends placement without any message.
        val order = createOrderForm(orientation) ?: return

        if (orientation == OrderOrientation.BUY) {
            // A true result stops a buy order here.
            if (TradeDialogsKt.checkShowCnStockTradePermissionDialog(context, order as Contract)) {
                return
            }
        }


        // The OTC close check runs only on the path that does not use FD or ND.
        if (ElmeRioModel.isUsingFdOrNd()) {
            onPretradeOrderCheck(order)
        } else {
            val canContinue = OtcCloseHelper.checkOtcCloseHelper(requireContext(), order, holding, contractInfo)
            if (canContinue) {
                pretradeViewModel.postOrderPretradePreview(order)
            }
        }
    }
}
