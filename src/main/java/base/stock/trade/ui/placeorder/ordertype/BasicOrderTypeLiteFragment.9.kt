package base.stock.trade.ui.placeorder.ordertype

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.containsFreeCard
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.DigiccyProductInfoAdapter
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog
import com.quaroza.stock.ui.dialogs.DrawerDialog

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    private val digiccyProductInfoAdapter = DigiccyProductInfoAdapter()

    /**
     * 显示购买力说明
     */
    private fun showBuyingPowerNotice(view: View) {
        DrawerDialog.Builder(view.context)
            .setContent(ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice))
            .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
            .show()
    }

    /**
     * 显示预估数量
     */
    private fun updateEstimateQuantity() {
        vEstimateQuantity.setData(contract, contractInfo, orderSide, tradeQuantityData)
    }

    /**
     * 更新 Crypto Product Info 和风险披露
     */
    private fun updateCryptoProductInfo() {
        if (contract?.isDigiccy == true) {
            recyclerCryptoProductInfo.adapter = digiccyProductInfoAdapter
            // Lets the list scroll with its parent instead of scrolling on its own.
            recyclerCryptoProductInfo.isNestedScrollingEnabled = false
            recyclerCryptoProductInfo.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Zero durations make item changes appear at once, without animation.
            recyclerCryptoProductInfo.itemAnimator?.addDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.removeDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.changeDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.moveDuration = 0
            visible(layoutCryptoProductInfo)
            visible(layoutCryptoRiskDisclosure)
            loadProfile()
        } else {
            gone(layoutCryptoProductInfo)
            // Non-crypto contracts can still show the disclosure, with the ETF notice text, when
            // derivative tips apply.
            checkCryptoETFRiskTips()
        }

        // Listeners are set again on each call, replacing the previous ones rather than adding to
        // them.
        prefCryptoProductInfo.setOnClickListener {
            // The handler passes the current visibility, so a visible list collapses and its arrow
            // points down.
            val isVisible = recyclerCryptoProductInfo.isVisible()
            toggleCryptoProductInfo(isVisible)
        }

        prefCryptoRiskDisclosure.setOnClickListener {
            val isVisible = textCryptoRiskDisclosure.isVisible()
            toggleCryptoRiskDisclosure(isVisible)
        }
    }

    private fun checkCryptoETFRiskTips() {
        layoutCryptoRiskDisclosure.visibleOrGone(
            contract?.isDigiccy == true || (contractInfo?.showCryptoDerivativeTips() == true)
        )
        if (contractInfo?.showCryptoDerivativeTips() == true) {
            textCryptoRiskDisclosure.text = getString(R.string.mobile_comm_common_etf_notice)
        }
    }

    private fun toggleCryptoProductInfo(isVisible: Boolean) {
        recyclerCryptoProductInfo.visibleOrGone(!isVisible)
        prefCryptoProductInfo.setImageRight(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (isVisible) R.attr.arrowDownIcon else R.attr.arrowUpIcon
            )
        )
    }

    private fun toggleCryptoRiskDisclosure(isVisible: Boolean) {
        textCryptoRiskDisclosure.visibleOrGone(!isVisible)
        prefCryptoRiskDisclosure.setImageRight(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (isVisible) R.attr.arrowDownIcon else R.attr.arrowUpIcon
            )
        )
    }

    private suspend fun checkAmount(): Boolean {
        if (isAmountOrder && amountFromEdit < TradeCons.getMonetaryOrderInitAmount()) {
            val action = DeferredDrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd)) { _, _ ->
                    vOrderAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
                }
                .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                .show()
            // The order goes ahead only if the user accepts raising the amount to the minimum.
            return action.isPositive()
        }
        return true
    }

    /**
     * 检查 overnight 交易时段下，是否为 Day 的 TIF，若为 GTC 则提示切换为 Day
     */
    private suspend fun checkOvernightTIF(): Boolean {
        if (tradingHour.tradingSessionType == "OVERNIGHT" && validTime == OrderValidTime.GTC) {
            val result = commonBottomSheet {
                setContent(ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_day))
                setPositiveButton(
                    ResourceUtil.getString(R.string.mobile_comm_common_days_switch_day)
                ) {
                    updateValidTime(OrderValidTime.DAY)
                }
                setNegativeButton(
                    ResourceUtil.getString(R.string.mobile_comm_common_cancel)
                ) { }
            }.show(activity)

            // A dismissed sheet or the cancel button blocks the order. Switching to DAY continues
            // it.
            return result.await() == true
        }
        return true
    }

    /**
     * 检查盘前盘后时段，是否可下碎股单
     */
    private suspend fun checkFracShareOutsideRTH(): Boolean {
        // Applies only to new quantity orders in fractional mode outside regular hours.
        // Whole-number quantities pass without a prompt.
        if (!isModify && isOutsideRth && isTradingFracShare && !isAmountOrder) {
            // 通过碎股数量，判断能否下碎股单
            if (!NumberUtil.isInteger(quantityCompat)) {
                val result = commonBottomSheet {
                    setContent(
                        ResourceUtil.getString(
                            if (tradingHour.tradingSessionType == "OVERNIGHT") {
                                R.string.mobile_comm_common_days_overnight_fractional
                            } else {
                                R.string.mobile_comm_common_fractional_supported_regular_trading
                            }
                        )
                    )
                    setPositiveButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)
                    ) {
                        updateOutsideRth(false)
                    }
                    setNegativeButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_edit_order_amount)
                    ) {
                        focusOrderQuantity()
                    }
                }.show(activity)
                // Only an explicit true continues. Editing the quantity or dismissing the sheet
                // blocks the order.
                return result.await() == true
            }
        }
        return true
    }

    /**
     * 下单前检查
     */
    override suspend fun checkBeforeDoPlaceOrder(): Boolean {
        // Checks run in this order and stop at the first false, so a later dialog never shows once
        // an earlier one is declined. Earlier dialogs may change the amount, valid time or
        // outside-RTH flag before later checks read them.
        if (!checkAmount() ||
            !checkOvernightTIF() ||
            !checkFracShareOutsideRTH() ||
            !checkBasicOrderAddiBeforePlaceOrder()) {
            return false
        }
        return true
    }

    override fun createOrderForm(showWarning: Boolean): Order? {
        // Returns null on any validation failure; showWarning only controls whether the failure is
        // shown.
        if (validateOrderFailed(showWarning)) {
            return null
        }
        return buildOrder()
    }

    override fun createEstimateQuantityParam(): Order? {
        // Estimates use silent checks and stay null until the order info is ready and the price
        // input is valid.
        if (verifyDataFailed(false)) return null

        if (!isOrderInfoReady) return null

        if (checkPriceInputError(false, false)) return null

        return buildOrder()
    }

    override fun getMainSelectedCoupon(): OrderCoupon? {
        // Modify orders take the free card from the coupon already on the order; new orders use
        // the card selected for the main order.
        return if (isModify) {
            couponViewModel.orderCouponCardValue.containsFreeCard()
        } else {
            return couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.free_card
        }
    }

}
