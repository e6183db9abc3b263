package base.stock.trade.ui.placeorder

import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.OnFocusChangeListenerNode
import com.quaroza.kernel.data.ComboPosition

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {
    /**
     * Rebuilds the whole order panel for the current contract. With a contract it binds steps,
     * limits and listeners; with none it clears every editor. The calls after the branch run in
     * both cases.
     */
    override fun updateViewWhenContractSwitched() {
        updateTradingModeView()
        renderSubTitle()
        basePanelView.setIBContract(contract)
        vQuoteViewMleg.setData(contract, null)
        // A null contract counts as not multi-leg here, so the single-leg panel and order type bar
        // are shown.
        if (!contract?.isMLEG.orFalse()) {
            basePanelView.visible()
            vQuoteViewMleg.gone()
            vQuoteViewMleg.vTextProfitAndLossCurve.gone()
            orderTypeLayoutBar.visible()
        } else {
            basePanelView.gone()
            vQuoteViewMleg.visible()
            // The profit and loss curve entry is hidden when the combo closes an existing
            // position.
            vQuoteViewMleg.vTextProfitAndLossCurve.visibleOrGone(!ComboPosition.isCloseCombo(contract))
            orderTypeLayoutBar.gone()
        }
        poSecondaryInfoBottomDialog.setContract(contract)
        ViewUtil.setVisibleOrGone(textOpenAccount, false)
        // Modifying an order or selling HK odd lots locks the drawer closed and makes the panel
        // read-only, so the contract cannot be changed mid-flow.
        if (isModify || isHkOddLotsSell) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            basePanelView.enableInteract(false)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            basePanelView.enableInteract(true)
        }

        updateAccountSwitchItems()
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown)
        updateOutsideRth()
        updateBasicOrderAddi(true)
        adjustLimitPrice.setMin(editableMinNumber)
        adjustConditionPrice.setMin(editableMinNumber)
        adjustStopPrice.setMin(editableMinNumber)
        adjustAdditionalLimitPrice.setMin(editableMinNumber)
        adjustAdditionalStopPrice.setMin(editableMinNumber)
        adjustBracketLimitPrice.setMin(editableMinNumber)
        adjustBracketStopPrice.setMin(editableMinNumber)
        // The trigger price is cleared on every switch so a value from the previous contract is
        // not carried over.
        adjustConditionPrice.editText.setText("")
        additionalOrderTypeExplain.setOnClickListener {
            openWebUrl("https://www.broker.example/docs/faq/the-advanced-order-type")
        }
        if (contract != null) {
            marketTradeView.updateContract(contract!!, true)
            marketTradeView.activity = getActivity()
            marketTradeView.registerLifeCycle(lifecycle)
            loadFutureDetails(contract)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            adjustLimitPrice.isEnabled = true
            adjustConditionPrice.isEnabled = true
            adjustStopPrice.isEnabled = true
            if (!isModify) {
                adjustTradingCount.isEnabled = true
                bracketTradingCount.isEnabled = true
            }
            adjustAdditionalLimitPrice.isEnabled = true
            adjustAdditionalStopPrice.isEnabled = true
            adjustBracketLimitPrice.isEnabled = true
            adjustBracketStopPrice.isEnabled = true
            ViewUtil.setVisibleOrGone(optionCountLayout, contract!!.isOption)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustConditionPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustStopPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustAdditionalLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustAdditionalStopPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustBracketLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustBracketStopPrice, contract)
            // && binds tighter than ||, so stocks get automatic steps only in the listed markets.
            // Digital currency, options, WI and multi-leg contracts always get them, while a
            // future gets false.
            val autoAdjustPriceStep = contract!!.isStock && (contract!!.isUs || contract!!.isUk || contract!!.isAu || contract!!.isNz || contract!!.isHk || contract!!.isSi || contract!!.isCn)
                    || contract!!.isDigiccy || contract!!.isOption || contract!!.isWI || contract!!.isMLEG
            adjustLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustConditionPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustAdditionalLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustAdditionalStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustBracketLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustBracketStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            // A modified order keeps its own quantity scale and step and starts from its current
            // quantity. New orders use a step of 1.0.
            if (isModify) {
                adjustTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
                bracketTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
                adjustTradingCount.num = modifyOrder!!.scaledTotalQuantity
                oddLotKeyboard.setStep(modifyOrder!!.totalQuantityScale)
            } else {
                setCountStep(1.0)
                setBracketCountStep(1.0)
            }
            // Buy/sell switching is disabled for modifications, WI contracts and HK odd-lot sells.
            // The struck-through text gives the reason.
            val enableSwitchOrientation = !isModify && !contract!!.isWI && !isHkOddLotsSell
            ViewUtil.setEnabled(switchOrientation, enableSwitchOrientation)
            switchOrientation.showStrikeThruText(
                false,
                !enableSwitchOrientation,
                ResourceUtil.getString(R.string.common_does_not_support_switching_order)
            )
            // Order of checks matters: modification always allows time in force, then options/WI
            // never do, then non-HK always do. HK allows it only without grey market support, and
            // a missing contractInfo counts as unsupported.
            val enableTimeInForceView = if (isModify) {
                true
            } else if (contract!!.isOption || contract!!.isWI) {
                false
            } else if (!contract!!.isHk) {
                true
            } else {
                // 港股支持灰盘时不可选
                !contractInfo?.greyMarketSupported.orFalse()
            }
            ViewUtil.setEnabled(timeInForceView, enableTimeInForceView)
            // The grey market time tip uses the same HK and grey-market test that disables time in
            // force above.
            val shouldShowGreyLimitTimeTips = contract!!.isHk && contractInfo?.greyMarketSupported.orFalse()
            textGreyLimitTime.visibleOrGone(shouldShowGreyLimitTimeTips)
            // Futures take price steps from the tick at the latest price, and quantities are whole
            // contracts.
            if (contract!!.isFuture) {
                // Each touch listener returns false so the touch is not consumed and the field
                // still gets focus and cursor handling.
                adjustLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustLimitPrice)
                    false
                }
                adjustConditionPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustConditionPrice)
                    false
                }
                adjustStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustStopPrice)
                    false
                }
                adjustTradingCount.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustTradingCount)
                    false
                }
                bracketTradingCount.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(bracketTradingCount)
                    false
                }
                // Without market data the price steps are left as they were.
                if (stockMarket != null) {
                    adjustLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustConditionPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustAdditionalLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustAdditionalStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustBracketLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustBracketStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                }

                // This replaces any quantity step set above, including a modified order's own
                // step, with whole units.
                adjustTradingCount.setStep(Contract.Step(0, 1.0), true)
                bracketTradingCount.setStep(Contract.Step(0, 1.0), true)

                adjustAdditionalLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalLimitPrice)
                    false
                }
                adjustAdditionalStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalStopPrice)
                    false
                }
                adjustBracketLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketLimitPrice)
                    false
                }
                adjustBracketStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketStopPrice)
                    false
                }
            } else {
                adjustStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustStopPrice)
                    false
                }
                adjustLimitPrice.editText.setOnTouchListener { _, _ ->
                    setActivePriceCount(adjustLimitPrice)
                    false
                }

                // On losing focus, a multi-leg limit price showing -0.0 is rewritten as 0.0. A
                // plain 0.0 also matches this test, since Double == compares by value, and is left
                // unchanged.
                OnFocusChangeListenerNode.addOnFocusChangeListenerNode(adjustLimitPrice.editText, object : OnFocusChangeListenerNode() {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (contract?.isMLEG.orFalse()
                            && !hasFocus
                            && adjustLimitPrice.displayValue == -0.0
                        ) {
                            adjustLimitPrice.num = 0.0
                        }
                    }
                }, "place-order")
                adjustConditionPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustConditionPrice)
                    false
                }
                // Parsed as !isModify || (!isAdditional && !isPartiallySettled). Quantity editors
                // are activated on touch for new orders, and for modifications only when the order
                // is neither additional nor partially settled.
                if (!isModify || !modifyOrder!!.isAdditional && !modifyOrder!!.isPartiallySettled) {
                    adjustTradingCount.editText.setOnTouchListener { _, _ ->
                        setActivePriceCount(adjustTradingCount)
                        false
                    }
                    bracketTradingCount.editText.setOnTouchListener { _, _ ->
                        setActivePriceCount(bracketTradingCount)
                        false
                    }
                }

                adjustAdditionalLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalLimitPrice)
                    false
                }
                adjustAdditionalStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalStopPrice)
                    false
                }
                adjustBracketLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketLimitPrice)
                    false
                }
                adjustBracketStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketStopPrice)
                    false
                }
            }

            // Options, WI and multi-leg contracts on a non-cash account get only the preview
            // section.
            if (contract!!.isOption || contract!!.isWI || contract!!.isMLEG) {
                // 非现金账户只显示预览
                if (!ElmeRioDataModel.getAssets(contract).isCashAccount) {
                    poSecondaryInfoBottomDialog.showOnlyPreview()
                } else {
                    poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
                }
            } else {
                poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
            }

            // An HK odd-lot sell fixes price and quantity: inputs and order type are disabled,
            // preset chips are hidden, and the price is labelled as today's closing price.
            if (isHkOddLotsSell) {
                tvOrderTypeLayout.isEnabled = false
                adjustLimitPrice.setInputEnabled(false)
                adjustTradingCount.setInputEnabled(false)
                bracketTradingCount.setInputEnabled(false)
                prefPrices.gone()
                prefQuantities.gone()
                adjustLimitPrice.textLabel.visible()
                adjustLimitPrice.textLabel.setOnClickListener {
                    ResourceUtil.getString(R.string.common_todays_closing_price).showAlert()
                }
                adjustLimitPrice.setLabel(ResourceUtil.getString(R.string.common_todays_closing_price),
                    ResourceUtil.getDrawableFromTheme(this, R.attr.explanationIcon))
                tipsOfTradingHkOddLots.visible()
                tipsOfTradingHkOddLots.setOnClickListener {
                    ResourceUtil.getString(R.string.orders_odd_lot_trading_description_2,
                        contractInfo?.oddLotSellFee.toString()).showAlert()
                }
                ivPopupOtherInfo.gone()
            } else {
                // Order type stays locked while modifying, even outside odd-lot sells.
                tvOrderTypeLayout.isEnabled = !isModify
                adjustLimitPrice.setInputEnabled(true)
                adjustLimitPrice.textLabel.gone()
                adjustLimitPrice.textLabel.setOnClickListener(null)
                adjustLimitPrice.setLabel("", null)
                tipsOfTradingHkOddLots.gone()
                ivPopupOtherInfo.visible()
            }
            ivPopupOtherInfo.isEnabled = true
            adjustLimitPrice.setHint(R.string.common_enter_the_price)
            adjustConditionPrice.setHint(null)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            adjustTradingCount.setHint(R.string.common_quantity)
            bracketTradingCount.setHint(R.string.common_quantity)
        } else {
            adjustLimitPrice.setHint(null)
            adjustConditionPrice.setHint(null)
            adjustStopPrice.setHint(null)
            adjustTradingCount.setHint(null)
            bracketTradingCount.setHint(null)
            ivPopupOtherInfo.isEnabled = false
            clearAdjustNumEditText(adjustLimitPrice)
            clearAdjustNumEditText(adjustConditionPrice)
            clearAdjustNumEditText(adjustStopPrice)
            clearAdjustNumEditText(adjustTradingCount)
            clearAdjustNumEditText(bracketTradingCount)
            clearAdjustNumEditText(adjustAdditionalLimitPrice)
            clearAdjustNumEditText(adjustAdditionalStopPrice)
            clearAdjustNumEditText(adjustBracketLimitPrice)
            clearAdjustNumEditText(adjustBracketStopPrice)
            oddLotKeyboard.clear()
            ViewUtil.setVisibleOrGone(optionCountLayout, false)
            ViewUtil.setVisibleOrGone(holdingInfoLayout, false)
            timeInForceView.setTimeInForce(TradePrefs.isValidTimeGTC())
            timeInForceView.isEnabled = true
            basePanelView.clear()
            poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            // This undoes the strike-through and disabled state that a previous contract may have
            // left on the switch.
            ViewUtil.setEnabled(switchOrientation, true)
            switchOrientation.showStrikeThruText(false)
            switchOrientation.reset()
        }
        updateTIFVisibility()
        poAskBidView.updateStyle(contract)
        updatePositionInfo()
        updateMaxBuyAndShortSellingCounts()
        updateSpinnerOrderType()
        // The holdings and orders list follows the contract's region only when that option is set.
        if (shouldHoldingsAndOrdersFollowContractRegion) {
            positionsAndOrdersView.selectRegion(contract)
        }
        updatePositionChooser()
        updateActionBarRiskIcon()
        chooseCouponCardView.notifyContractChanged()
        chooseAdditionalCouponCardView.notifyContractChanged()
    }

}
