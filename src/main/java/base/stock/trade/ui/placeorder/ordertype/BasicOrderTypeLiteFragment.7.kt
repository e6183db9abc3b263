package base.stock.trade.ui.placeorder.ordertype

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.makeGetCouponCardListParams
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import com.quaroza.stock.ui.widget.AdjustNumEditText

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    // 延迟获取主订单的最大抵扣卡
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the fetch may touch views. The message code must match the
        // one sent in sendGetMaxDiscountCardMsg.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4100 -> getMaxDiscountCard(CouponOrderType.MainOrder)
            }
        }
    }

    private fun initBasicOrderAddi() {
        basicOrderAddi.init(true, object : PlaceOrderBasicOrderAdditionalOmnibus.IDataFetcher {
            override fun getMasterOrderOrientation(): OrderOrientation {
                return orderOrientation
            }

            override fun getMasterOrderQty(): Double {
                return quantityCompat
            }

            override fun getMasterOrderQtyScale(): Int {
                return getQuantityScale(quantityCompat)
            }

            override fun getMasterPrice(): Double {
                // Market orders have no entered price, so the latest price stands in for it.
                return if (orderType.isMarket) latestPrice else priceCompat
            }

            override fun isMasterPriceInputEmpty(): Boolean {
                // Only order types with a limit can count as empty input. Whitespace-only input
                // counts as empty.
                return orderType.hasLimit() && vOrderPrice.editText.text.toString().trim().isEmpty()
            }

            override fun getAllOrderType(): OrderType? {
                return orderType
            }

            override fun isMonetaryOrder(): Boolean {
                return isAmountOrder()
            }

            override fun showKeyboard(price: Double, ane: AdjustNumEditText, onHideListener: () -> Unit) {
                ane.editText.requestFocus()
                vKeyboard.attachTo(ane.editText, StockKeyboardLite.AttachParams().apply {
                    type = StockKeyboardLite.Type.PRICE
                    enterTextColor = Color.WHITE
                    enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
                    onKeyboardHideListener = onHideListener
                })
            }

            override fun getContract(): IBContract? {
                return contract
            }

            override fun getContractInfo(): ContractInfo? {
                return contractInfo
            }

            override fun getStockMarket(): StockMarket? {
                return stockMarket
            }

            override fun getCurrency(): String? {
                return currency
            }

            override fun couponViewModel(): CouponViewModel {
                return couponViewModel
            }

        })
        // Quantity input visibility is recalculated at both the start and the end of expansion.
        basicOrderAddi.setOnBeginExpand {
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnEndExpand {
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnExpandListener { _, _ ->
            fullVisibleBasicOrderAddi()
        }

        basicOrderAddi.setOnOrderTypeSelectedListener { _, _ ->
            updateOrderCouponTypes()
        }
        updateBasicOrderAddi()
    }

    private fun notifyBasicOrderAddiMasterOrderQtyChanged() {
        // The panel is refreshed before it is told about the new quantity.
        updateBasicOrderAddi()
        basicOrderAddi.notifyMasterOrderQtyChanged()
    }

    private fun updateBasicOrderAddi(resetToNone: Boolean = false) {
        // The selection is cleared before visibility is decided, so a hidden panel keeps no
        // selection.
        if (resetToNone) {
            basicOrderAddi.selectNone()
        }
        if (isSupportBasicOrderAddi()) {
            basicOrderAddi.visible()
            basicOrderAddi.update()
        } else {
            basicOrderAddi.gone()
        }
    }

    private fun isSupportBasicOrderAddi(): Boolean {
        return false
    }

    private fun fullVisibleBasicOrderAddi() {
        // Posted so the measured sizes come from a finished layout. For example, with a top of
        // 900, a height of 300 and a viewport of 1000, delta is 200 and the view scrolls down 200;
        // it never scrolls up.
        if (basicOrderAddi.isExpanded) {
            basicOrderAddi.post {
                val delta = TradeUiUtils.getLocationInTopView(vScrollView, basicOrderAddi)[1] + basicOrderAddi.measuredHeight - vScrollView.measuredHeight
                if (delta > 0) {
                    vScrollView.scrollBy(0, delta)
                }
            }
        }
    }

    /**
     * A hidden panel or one with no order type selected never blocks placing the order.
     */
    private fun checkBasicOrderAddiBeforePlaceOrder(): Boolean {
        if (basicOrderAddi.isGone) {
            return true
        }
        if (basicOrderAddi.orderType == null) {
            return true
        }
        return basicOrderAddi.checkBeforePlaceOrder(true)
    }

    private fun initChooseCouponCard() {
        chooseCouponCardView.config(CouponOrderType.MainOrder, couponViewModel, object : ChooseCouponCardView.ChooseCouponConfig {
            override fun isModify(): Boolean = this@BasicOrderTypeLiteFragment.isModify()
        }, true)
    }

    private fun isDiscountCardSupported() = ChooseCouponCardView.isDiscountCardSupported()

    /**
     * The main order type is always first, and the panel appends its own types after it.
     */
    private fun updateOrderCouponTypes() {
        val tps = mutableListOf<CouponOrderType>().apply {
            add(CouponOrderType.MainOrder)
            basicOrderAddi.getCouponOrderTypes(this)
        }
        couponViewModel.setCouponOrderTypes(tps)
    }

    private fun checkLifeTimeFree() {
        if (isDiscountCardSupported()) {
            // Missing values are sent as empty strings.
            couponViewModel.checkLifeTimeFreeCommission(contractInfo?.market ?: "", contract?.secTypeString ?: "", contractInfo?.currency ?: "")
            // 修改订单
            modifyOrder?.run {
                couponViewModel.getOrderCouponCardInfo(orderId.toString())
            }
        }
    }

    override fun sendGetMaxDiscountCardMsg(couponOrderType: CouponOrderType) {
        if (isDiscountCardSupported() && !isModify()) {
            when (couponOrderType) {
                // Only the first call in any 500 ms window schedules a fetch, and later calls are
                // dropped rather than rescheduled. For example, calls at 0, 200 and 400 ms give
                // one fetch at 500 ms, which reads the state current at that moment.
                CouponOrderType.MainOrder -> if (!mainHandler.hasMessages(4100)) mainHandler.sendEmptyMessageDelayed(4100, 500L)
            }
        } else {
            // When cards are unsupported or an order is being modified, the entry is hidden at
            // once instead of waiting for a fetch.
            chooseCouponCardView.selectEntryVisible = false
        }
    }

    /**
     * Support and modify state are checked again because they may have changed during the delay.
     */
    private fun getMaxDiscountCard(couponOrderType: CouponOrderType) {
        if (isDiscountCardSupported() && !isModify()) {
            if (contractInfo == null) {
                return
            }
            when (couponOrderType) {
                CouponOrderType.MainOrder -> {
                    val totalValue = estimatedCredit
                    // An exact zero estimate hides the coupon entry and sends no request.
                    if (totalValue == 0.0) {
                        chooseCouponCardView.selectEntryVisible = false
                        return
                    }
                    // If no order form can be built, nothing is requested and the entry's
                    // visibility is left as it was.
                    createOrderForm(false)?.let {
                        // Falls back to the order form's region name when the contract info has no
                        // market.
                        val market = contractInfo?.market ?: it.region.name
                        // The third argument is true for a fractional scaled quantity. For
                        // example, 1.5 gives true and 2.0 gives false.
                        val params = makeGetCouponCardListParams(it, market, !NumberUtil.isInteger(it.scaledTotalQuantity), false, it.scaledTotalQuantity, totalValue)
                        // The params are published before the request is issued.
                        couponViewModel.getCouponListParam(couponOrderType).value = params
                        couponViewModel.getMaxDiscountCard(params, couponOrderType)
                    }
                }
            }
        } else {
            chooseCouponCardView.selectEntryVisible = false
        }
    }

    private fun updateEstimatedSharesAndEstimatedCreditVisibility() {
        // Exactly one of the two rows is shown: estimated shares for amount orders, estimated
        // credit otherwise.
        vLayoutEstimatedShares.visibleOrGone(isAmountOrder())
        vLayoutEstimatedCredit.visibleOrGone(!isAmountOrder())
    }

    private fun renderEstimatedCreditText() {
        // Options show debit wording when buying and credit wording otherwise, with no tag or
        // explanation.
        if (contract?.isOption.orFalse()) {
            vEstimatedCreditText.setText(if (orderOrientation == OrderOrientation.BUY) R.string.common_estimated_debit_1 else R.string.common_estimated_credit_1)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        } else if (contract?.isMLEG.orFalse()) {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_est)
            // A price above zero, or a zero price on a buy, shows Debit. A negative price, or a
            // zero price on a sell, shows Credit.
            if (priceCompat > 0 || (priceCompat == 0.0 && orderOrientation == OrderOrientation.BUY)) {
                // 价格 > 0 或 (价格为0且买入方向) => 显示Debit（由您支付）
                vEstimatedCreditTextTag.background = RoundedRectColorDrawable(
                    0,
                    DensityUtil.dp2px(context, 2F),
                    ColorUtil.getAlphaColor(0.5f, ColorConfigs.getColor(-1.0)),
                    DensityUtil.dp2px(context, 0.5f)
                )
                vEstimatedCreditTextTag.setTextColor(ColorConfigs.getColor(-1.0))
                vEstimatedCreditTextTag.text = ResourceUtil.getString(R.string.mobile_comm_common_debit)
                vEstimatedCreditTextExtra.text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_youpay) + ")"
            } else {
                // 其余情况 => 显示Credit（由您获得）
                vEstimatedCreditTextTag.background = RoundedRectColorDrawable(
                    0,
                    DensityUtil.dp2px(context, 2F),
                    ColorUtil.getAlphaColor(0.5f, ColorConfigs.getColor(1.0)),
                    DensityUtil.dp2px(0.5f)
                )
                vEstimatedCreditTextTag.setTextColor(ColorConfigs.getColor(1.0))
                vEstimatedCreditTextTag.text = ResourceUtil.getString(R.string.mobile_comm_common_credit)
                vEstimatedCreditTextExtra.text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_youget) + ")"
            }
            vEstimatedCreditTextTag.visible()
            vEstimatedCreditTextExtra.visible()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        } else if (contract?.isBond.orFalse()) {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_estimated_total)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.visible()
            vEstimatedCreditTextContainer.setOnClickListener {
                commonBottomSheet { }.show(context)
            }
        } else {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_estimated_total)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        }
    }
}
