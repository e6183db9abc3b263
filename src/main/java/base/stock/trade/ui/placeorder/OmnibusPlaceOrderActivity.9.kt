package base.stock.trade.ui.placeorder

import android.view.Gravity
import android.view.MotionEvent
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private fun onOptionComboAnalysisClick() {
        if (ViewUtil.isFastClick(false)) {
            return
        }
        val price = priceCompat
        val quantity = totalQuantityCompat
        val estimatedCredit = totalValue
        // A zero price is allowed only for combo orders
        if (!contract?.isMLEG.orFalse() && price == 0.0 || quantity == 0.0) {
            Toasts.show(R.string.mobile_comm_common_limit_price_quantity_required)
            return
        }
        if (contract?.isMLEG.orFalse()) {
            // Without a first leg symbol or a stock quote, no analysis dialog is shown and the
            // user gets no message.
            val stockSymbol = contract?.mlegLegs?.firstOrNull()?.stockSymbol ?: return
            val stockDetail: StockDetail = KernelService.getQuoteService().getStockDetail(stockSymbol) ?: return
            var stockLatestPrice = stockDetail.latestPrice
            val optionDetail: OptionDetail? = contract?.mlegLegs?.firstOrNull()?.key?.let {
                KernelService.getQuoteService().getOptionDetail(it)
            }
            // Index and old options take the underlying price from their own quotes
            if (optionDetail != null && (optionDetail.isIndexOption || optionDetail.isOld)) {
                // When the option carries no stock quotes, the stock detail's latest price is
                // kept.
                if (optionDetail.stockQuotes.isNotEmpty()) {
                    stockLatestPrice = optionDetail.stockQuotes[0].latestPrice
                }
            }
            // This guard makes the contract!! dereference below non-null.
            if (!contract?.mlegLegs.isNullOrEmpty()) {
                val market = stockMarket as? MlegMarket
                IQuoteNavigations.showOptionComboAnalysisDialog(
                    supportFragmentManager,
                    contract!!.mlegLegs,
                    stockLatestPrice,
                    true,
                    true,
                    price - (market?.midPrice ?: 0.0),
                    quantity.toInt(),
                    -estimatedCredit
                )
            }
        }
    }

    private fun onConditionTrendChecked(checkedId: Int) {
        // All three keyboards are closed on any trend change, even when the checked id matches
        // neither branch.
        stockKeyboard.hideKeyboardWithAnimation()
        futureKeyboard.hideKeyboardWithAnimation()
        oddLotKeyboard.hideKeyboardWithAnimation()
        if (checkedId == R.id.condition_order_price_rise_up_to) {
            PlaceOrderProHelper.onActionClick(
                contract,
                "\u6761\u4ef6\u8ba2\u5355-\u8d8b\u52bf\u201c\u6da8\u81f3\u201d"
            )
        } else if (checkedId == R.id.condition_order_price_fall_down_to) {
            PlaceOrderProHelper.onActionClick(
                contract,
                "\u6761\u4ef6\u8ba2\u5355-\u8d8b\u52bf\u201c\u8dcc\u81f3\u201d"
            )
        }
    }

    private fun onSearchContractSelected(contract: IBContract) {
        // A search result matching the current contract only closes the drawer and does not
        // restart the contract check.
        if (!contractMatch(contract)) {
            shouldHoldingsAndOrdersFollowContractRegion = false
            startCheckContract(contract)
        }
        searchDrawerView.hideKeyboard()
        // Posting with a zero delay lets the keyboard hide in the current pass and closes the
        // drawer on a later turn of the message loop.
        searchDrawerView.postDelayed({ drawerLayout.closeDrawer(Gravity.END) }, 0L)
    }

    private fun isSearchableContract(market: IBContract): Boolean {
        return !market.isWIChain && !market.isBK && !market.isIndex
    }

    private fun onMasterOrderTypeClick() {
        masterDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onCommissionOrderTypeClick() {
        commissionDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onAdditionalOrderTypeClick() {
        additionalDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onQuantityAmountToggleClick() {
        if (isAmountOrderSupported()) {
            toggleQuantityAmount(!isAmountSelected, true)
        }
    }

    private fun onAdjustAmountTouch(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            showKeyboardForAdjustAmount()
        }
        // Returning false leaves the touch unconsumed, so the field still handles it after the
        // keyboard opens.
        return false
    }

    private fun latestPriceProvider(): Double = latestPrice

    private fun showCommonBottomSheet() {
        commonBottomSheet { }.show(context)
    }

    override fun updateViewsByType() {
        super.updateViewsByType()
        updateOrderTypeDesc()
        updateInputQuantityVisibility()
        setWapOrderType()
    }

    override val isWapLimit: Boolean
        get() {
            val orderType = allOrderType
            // The first WAP tab counts as a limit; any other tab, or any order type other than
            // TWAP or VWAP, is not.
            return (orderType.isTWAP || orderType.isVWAP) && wapTabLayout.selectedPos == 0
        }

    private fun initBasicOrderAddi() {
        basicOrderAddi.init(
            false,
            object : PlaceOrderBasicOrderAdditionalOmnibus.IDataFetcher {
                override fun getMasterOrderOrientation(): OrderOrientation
                    = orderOrientation
                override fun getMasterOrderQty(): Double
                    = totalQuantityCompat
                override fun getMasterOrderQtyScale(): Int
                    = quantityScale
                override fun getMasterPrice(): Double
                    = priceCompat
                override fun isMasterPriceInputEmpty(): Boolean {
                    // Only limit-type and WAP-limit orders read the limit price field, and only
                    // STP reads the stop field. All other types report a price as present, so none
                    // is required.
                    return if (orderType.hasLimit() || isWapLimit) {
                        adjustLimitPrice.editText.text.toString().trim().isEmpty()
                    } else if (orderType == OrderType.STP) {
                        adjustStopPrice.editText.text.toString().trim().isEmpty()
                    } else {
                        false
                    }
                }
                override fun getAllOrderType(): OrderType
                    = this@OmnibusPlaceOrderActivity.allOrderType
                override fun getCurrency(): String
                    = this@OmnibusPlaceOrderActivity.currency
                override fun isMonetaryOrder(): Boolean
                    = this@OmnibusPlaceOrderActivity.isMonetaryOrder
                override fun showKeyboard(price: Double, ane: AdjustNumEditText, onHideListener: () -> Unit) {
                    // Every keyboard is hidden first so that only the one chosen below stays
                    // attached.
                    hideAllKeyboards()
                    // Futures use the futures keyboard with interest-rate or plain price input.
                    // Every other contract uses the stock price keyboard.
                    if (contract?.isFuture == true) {
                        futureKeyboard.updatePriceShortcut(latestPrice, ane)
                        futureKeyboard.setAttachText(
                            ane.editText,
                            if (contract!!.isInterestFuture) {
                                FutureKeyboard.Type.INTEREST_PRICE
                            } else {
                                FutureKeyboard.Type.PRICE
                            },
                            !OrderType.isOmnibusSupportMkt(contract!!, this@OmnibusPlaceOrderActivity.contractInfo),
                            onHideListener = onHideListener
                        )
                        futureKeyboard.showPriceType(false)
                    } else {
                        stockKeyboard.setType(StockKeyboard.Type.PRICE)
                        stockKeyboard.updatePrices(
                            price, ane,
                            onFinish = null,
                            onHideListener = onHideListener
                        )
                    }
                }
                override fun getContract(): IBContract?
                    = contract
                override fun getContractInfo(): ContractInfo
                    = this@OmnibusPlaceOrderActivity.contractInfo
                override fun getStockMarket(): StockMarket?
                    = stockMarket
                override fun couponViewModel(): CouponViewModel
                    = this@OmnibusPlaceOrderActivity.couponViewModel
            }
        )

        basicOrderAddi.setOnBeginExpand {
            adjustLimitPrice.editText.clearFocus()
            tmpViewForBasicOrderAddiScroll.visible()
            // The offset is read inside post so it uses the layout that follows making the spacer
            // visible. Before that pass the section's y may not reflect the new space.
            tmpViewForBasicOrderAddiScroll.post {
                // Scrolls so the section's divider sits 50dp below the top. For example, y 1200
                // plus a divider of 40, minus 50dp at density 3 (150px), gives 1090.
                val scrollToY = basicOrderAddi.y.toInt() + basicOrderAddi.dividerBlockHeight - DensityUtil.dp2px(this, 50f)
                scrollView.smoothScrollTo(0, scrollToY, 1000)
            }
            // Quantity input visibility depends on whether the section is expanding, so it is
            // refreshed at both the start and the end.
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnEndExpand {
            tmpViewForBasicOrderAddiScroll.gone()
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnExpandListener { _, _ ->
            updateBasicOrderAddiMasterOrderView()
        }
        basicOrderAddi.setOnOrderTypeSelectedListener { _, _ ->
            updateOrderCouponTypes()
        }

        // Passing false keeps any existing selection on first setup.
        updateBasicOrderAddi(false)
    }

    override fun updateBasicOrderAddi(resetToNone: Boolean) {
        // The selection is cleared before the visibility update, so a hidden section never keeps a
        // chosen type.
        if (resetToNone) {
            basicOrderAddi.selectNone()
        }
        if (isSupportBasicOrderAddi) {
            basicOrderAddi.visible()
            basicOrderAddi.update()
        } else {
            basicOrderAddi.gone()
        }

        // The master order view is refreshed whether the section is shown or hidden.
        updateBasicOrderAddiMasterOrderView()
    }

    /**
     * A section counts as chosen only while it holds a non-null order type.
     */
    override fun isChoosedBasicOrderAddi(): Boolean = basicOrderAddi.orderType != null

    override fun notifyBasicOrderAddiMasterOrderQtyChanged() {
        super.notifyBasicOrderAddiMasterOrderQtyChanged()
        basicOrderAddi.notifyMasterOrderQtyChanged()
    }
}
