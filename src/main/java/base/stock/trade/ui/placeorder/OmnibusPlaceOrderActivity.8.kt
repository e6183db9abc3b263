package base.stock.trade.ui.placeorder

import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.orFalse
import base.stock.tools.ResourceUtil
import base.stock.tools.visible
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.ui.widget.OrderSideView
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * Runs the fractional-quantity check on every edit of the main trading count field.
     */
    private val checkIsFracInputTextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            checkIsFracInput()
        }
    }

    /**
     * Any edit to the bracket quantity hides the bracket tip and recomputes the bracket total, so
     * a stale tip never sits next to a new total.
     */
    private val bracketTradingCountWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            bracketTipsView.invisible()
            updateBracketTotalValue()
        }
    }

    /**
     * The condition price feeds both the order total and the position warning, so both are
     * refreshed on each edit.
     */
    private val adjustConditionUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            updateTotalValue()
            showPositionWarning()
        }
    }

    override fun initView() {

        vQuoteViewMleg.vTextProfitAndLossCurve.setOnClickListener {
            postActionMainTrade(contract,"持仓", "盈亏曲线")
            startFullPnlCurveDialog()
        }
        searchDrawerView.registerLifeCycle(lifecycle)
        hkPreOrderTips.setOnClickListener(this)
        prefQuantities.setOnClickListener(this)
        prefPrices.setOnClickListener(this)
        bracketOrderTypeLayout.setOnClickListener(this)
        bracketPrefPrices.setOnClickListener(this)
        bracketPrefQuantities.setOnClickListener(this)
        initFakeActionBar()
        initBasicOrderAddi()
        orderTypeExplainTV.setOnClickListener(this)
        oddLotKeyboard.setOnContextInteractCallback(object : OddLotKeyboard.OnContextInteractCallback {
            override fun getDisplayValue(): Double {
                // The odd-lot keyboard serves several fields. Which field it is bound to is told
                // by the watcher it currently holds: main limit price, bracket limit price, or
                // else the latest price.
                return when (oddLotKeyboard.textWatcher) {
                    adjustOddLotTextWatcher -> getLimitPrice()
                    bracketOddLotTextWatcher -> getBracketLimitPrice()
                    else -> getLatestPrice()
                }
            }
        })
        oddLotKeyboard.setOnDotClickListener(object : OddLotKeyboard.OnDotClickListener {
            override fun isDotClickable(): Boolean {
                // The decimal key works only while the trading count accepts decimal quantities.
                return isTradingCountSupportingDecimal()
            }

        })
        quarterBuy.setOnClickListener(this)
        aThirdBuy.setOnClickListener(this)
        halfBuy.setOnClickListener(this)
        allInBuy.setOnClickListener(this)
        conditionPriceTrendGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.conditionPriceRiseUp -> ViewUtil.setTypeface(conditionPriceRiseUp, true)
                R.id.conditionPriceFallDown -> ViewUtil.setTypeface(conditionPriceFallDown, true)
            }
            updateSubmitButton()
            adjustConditionPrice.requestFocus()
            // The total is refreshed on a trend change only when modifying an existing order.
            if (isModify()) {
                updateTotalValue()
            }
        }
        positionsAndOrdersView.setTabSelectedListener {
            if (it == 0) {
                PlaceOrderProHelper.onActionClick(contract, "持仓")
            } else {
                PlaceOrderProHelper.onActionClick(contract, "今日订单")
            }
        }
        positionsAndOrdersView.setMarketTriggerClickListener {
            PlaceOrderProHelper.onActionClick(contract, "持仓今日订单模块-切换证券类型")
        }
        positionsAndOrdersView.setOnContractItemClickListener(object : OnContractItemClickListener {
            override fun onContractItemClick(contract: IBContract) {
                if (!isModify() && !isHkOddLotsSell()) { // 改单、港股碎股卖出，禁止切换交易品种

                    if (contract is Holding) {
                        // A holding that matches the current contract is ignored, so tapping the
                        // current instrument does not restart the contract check.
                        if (!contractMatch(contract)) {
                            // 切换标的时，不要再次更新证券区域和持仓订单
                            setShouldHoldingsAndOrdersFollowContractRegion(false)
                            startCheckContract(contract)
                        }
                    } else if (contract is Order && !contract.isCashExchange) {
                        // 切换标的时，不要再次更新证券区域和持仓订单
                        setShouldHoldingsAndOrdersFollowContractRegion(false)
                        // Tapping an order opens its action dialog instead of switching the
                        // contract directly. Cash-exchange orders are not handled here.
                        TradeDialogs.showOrderAction(this@OmnibusPlaceOrderActivity, contract, true, false, null, null).show()
                    }
                }
            }
        })
        searchDrawerView.setOnItemClickListener {
            // A TW future shows its own popup instead of switching contract. The keyboard is
            // hidden so it does not cover the popup.
            if (it.isTWuture()) {
                showTWFuturePopup()
                showKeyboard(false)
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                startCheckContract(it)
                drawerLayout.closeDrawer(GravityCompat.START)
            }
            PlaceOrderProHelper.postEventSearchResultOrderClick(it.uniqueSymbol)
        }
        searchDrawerView.setFilterStockListener {
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                searchDrawerView.onDrawerOpened()
                // The search view gets the current contract each time the drawer opens, since the
                // contract may have changed while it was closed.
                searchDrawerView.setCurrentContract(contract)
            }

            override fun onDrawerClosed(drawerView: View) {
                searchDrawerView.onDrawerClose()
            }
        })
        searchDrawerView.setOnEditListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                searchStockProvider.onQueryTextChange(searchDrawerView.getKeyWord())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchDrawerView.handleFocusAndKeyword()
            }

        })
        tvOrderTypeLayout.setOnClickListener(this)
        masterOrderTypeLayout.setOnClickListener {
            masterDialogOrderType.show()
        }
        commissionOrderTypeLayout.setOnClickListener {
            commissionDialogOrderType.show()
        }
        additionalOrderTypeLayout.setOnClickListener {
            additionalDialogOrderType.show()
        }
        btnSubmit.setOnClickListener(this)
        ivPopupOtherInfo.setOnClickListener(this)
        // Assigning the flag, rather than OR-ing it, clears any other paint flags on this view.
        textOpenAccount.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textOpenAccount.setOnClickListener(this)
        initCustomSwitch(trailOrderSwitch)
        initCustomSwitch(addiTrailOrderSwitch)
        timeInForceView.run {
            background = PaddingLineDrawable(this@OmnibusPlaceOrderActivity, 8).apply { padding = 0 }
            // The initial time-in-force comes from the saved GTC preference.
            timeInForce = TradePrefs.isValidTimeGTC()
            initView({ contractInfo }, object : TimeInForceView.OnTimeInForceSelectedListener {
                override fun onTimeInForceSelected(view: TimeInForceView, validTime: OrderValidTime, byHand: Boolean) {
                    if (byHand) {
                        PlaceOrderProHelper.onActionClick(contract, "选择有效期")
                    }
                    val userService = KernelService.getAndroidService()
                    // Outside-RTH state depends on time-in-force only for this account and service
                    // combination.
                    if (userService.isTradeUp && TigerAccountModel.getActualCurrentStatus().isMarsco) {
                        updateOutsideRth()
                    }
                    // The preference is written only on a manual choice, so choices made by code
                    // never overwrite what the user saved.
                    if (byHand) {
                        TradePrefs.setValidTimeGTC(validTime == OrderValidTime.GTC)
                    }
                }

            })
        }

        switchOutsideRth.run {
            background = PaddingLineDrawable(this@OmnibusPlaceOrderActivity, 8).apply { padding = 0 }
            // HK contracts always start with outside-RTH on, whatever the saved preference says.
            outsideRth = TradePrefs.isOutsideRthEnable() || contract?.isHk.orFalse()
            initView({ canOvernightTrading }, object : TradingHourView.OnTradingHourSelectedListener {
                override fun onTradingHourSelected(view: TradingHourView, tradingHour: TradingHour, byHand: Boolean) {
                    if (byHand) {
                        // For HK the choice only toggles the pre-order tip and is never saved. For
                        // other markets it is saved only when the trading hour is cacheable.
                        if (contract?.isHk.orFalse()) {
                            if (tradingHour.onlyRTH) {
                                ViewUtil.setVisibleOrGone(hkPreOrderTips, false)
                            } else {
                                ViewUtil.setVisibleOrGone(hkPreOrderTips, true)
                            }
                        } else {
                            if (tradingHour.isCacheable) {
                                TradePrefs.setOutsideRthEnable(!tradingHour.onlyRTH)
                            }
                        }

                        if (tradingHour.tradingSessionType == "OVERNIGHT") {
                            // 当前有效期不是DAY时，重置为非GTC
                            if (validTime != OrderValidTime.DAY) {
                                timeInForceView.timeInForce = false
                            }
                        }
                        PlaceOrderProHelper.onActionClick(contract, "选择盘前盘后")
                    }
                    // Runs for both manual and code-driven selections.
                    updateBasicOrderAddi(false)
                }

            })
        }
        if (isModify() && modifyOrder?.isTrail.orFalse()) {
            // Restores the trail mode of the order being modified: index 1 for a percent trail, 0
            // otherwise, including when the trail type is null.
            trailOrderSwitch.setSelected(if (modifyOrder?.run { trailType?.isPercent }.orFalse()) 1 else 0)
        }
        trailOrderSwitch.setOnItemCheckedListener(object : CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                setModifyTrailValueInflated(true)
                hideAllKeyboards()
                updateTrailViews()
                updateTrailDisplay()
                updateTotalValue()
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-跟踪类型")
            }
        })
        // 跟踪止损止盈单选择模式
        addiTrailOrderSwitch.setOnItemCheckedListener(object : CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                hideAllKeyboards()
                updateAdditionalTrailViews()
                updateAdditionalTrailDisplay()
                // Changing the additional trail mode only re-requests the coupon for the
                // additional order; the main order coupon is left alone.
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }
        })
        initQuickPurchase()
        initAddiViews()
        initBracketViews()
        // One listener is shared by the label and the toggle. The amount field is shown based on
        // the mode before updateAmountMode switches it.
        View.OnClickListener { v ->
            if (!isMonetaryOrder()) {
                adjustAmount.visible()
            }
            postActionClick(contract,"下单面板", "切换按金额下单")
            updateAmountMode()
            updateTIFWhenOmnibus()
        }.run {
            labelTradingCount.setOnClickListener(this)
            vToggleQuantityAmount.setOnClickListener(this)
        }

        // The hint shows 0.01 as the minimum unit. The amount cap is Int.MAX_VALUE as a double.
        adjustAmount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        adjustAmount.max = Int.MAX_VALUE.toDouble()
        adjustAmount.setStep(Contract.Step.DEFAULT)
        adjustAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
        adjustAmount.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateTotalValue()
            }
        })
        // Returns false so the touch still reaches the EditText for focus and cursor handling.
        adjustAmount.editText.setOnTouchListener { v, event ->
            postActionClick(contract, "金额下单模式", "输入金额")
            popupMonetaryInputGuideTutorial()
            false
        }
        // Stops the system soft keyboard from showing when the amount field gains focus.
        KeyboardUtil.setNotAutoShowSoftInput(adjustAmount.editText)


        adjustLimitPrice.autoShrinkSizeWhenHintTooLong = true
        adjustConditionPrice.autoShrinkSizeWhenHintTooLong = true
        adjustTradingCount.autoShrinkSizeWhenHintTooLong = true
        bracketTradingCount.autoShrinkSizeWhenHintTooLong = true
        adjustStopPrice.autoShrinkSizeWhenHintTooLong = true
        adjustTradingCount.editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        bracketTradingCount.editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        adjustConditionPrice.setHint(null)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        adjustTradingCount.setHint(R.string.common_quantity)
        bracketTradingCount.setHint(R.string.common_quantity)

        // Upper bounds: quantities up to 1e9 and prices up to 1e7.
        adjustTradingCount.max = 1e9
        bracketTradingCount.max = 1e9
        adjustLimitPrice.max = 1e7
        adjustConditionPrice.max = 1e7
        adjustStopPrice.max = 1e7
        // The main count field carries both the fractional check and the trade count watcher.
        adjustTradingCount.addTextChangedListener(checkIsFracInputTextWatcher)
        adjustTradingCount.addTextChangedListener(adjustTradeCountWatcher)
        bracketTradingCount.addTextChangedListener(bracketTradingCountWatcher)
        adjustLimitPrice.addTextChangedListener(adjustLimitUnitWatcher)
        adjustConditionPrice.addTextChangedListener(adjustConditionUnitWatcher)
        adjustStopPrice.addTextChangedListener(adjustStopValueWatcher)
        // The condition price's +/- buttons start from the latest price when condition orders
        // support it, else from 0.0.
        adjustConditionPrice.setIncreaseOrReduceInitPriceFetcher{
            if (isConditionLatestSupported()) getLatestPrice() else 0.0
        }
        // The stop price has three modify listeners: the shared price handling, a stats event, and
        // the trail handling.
        adjustStopPrice.addOnBtnModifyListener(btnModifyListener)
        adjustStopPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-调整价差加减符号")
            }

            override fun onClickIncrease() {
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-调整价差加减符号")
            }
        })
        adjustStopPrice.addOnBtnModifyListener(btnTrailModifyListener)
        // Stops the ask/bid refresh of the input before a manual step. Max buy and short counts
        // are recomputed because they depend on the price.
        adjustLimitPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickIncrease() {
                stopRefreshAskBidInput()
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickIncrease()
                PlaceOrderProHelper.onActionClick(contract, "调整价格加减符号")
            }

            override fun onClickReduce() {
                stopRefreshAskBidInput()
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickReduce()
                PlaceOrderProHelper.onActionClick(contract, "调整价格加减符号")
            }
        })
        // When a long press ends, the matching total or warning is recomputed once, instead of on
        // every repeated step.
        adjustStopPrice.addOnCancelLongClickListener(onStopCancelLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onLimitCancelLongClickListener)
        adjustLimitPrice.addOnStartLongClickListener(onStartLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustAdditionalLimitPrice.addOnCancelLongClickListener(onAdditionalCancelLongClickListener)
        adjustBracketLimitPrice.addOnCancelLongClickListener(onBracketCancelLongClickListener)
        adjustBracketLimitPrice.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        adjustBracketStopPrice.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        bracketTradingCount.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        // Stepping the count with +/- closes the odd-lot keyboard if it is open, so it does not
        // stay bound to a value changed by the buttons.
        adjustTradingCount.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                onTradeCountStatsListener.onClickReduce()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                onTradeCountStatsListener.onClickIncrease()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }
        })

        bracketTradingCount.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                onTradeCountStatsListener.onClickReduce()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                onTradeCountStatsListener.onClickIncrease()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }
        })

        adjustConditionPrice.addOnBtnModifyListener(onTriggerPriceStatsListener)
        // Fix TextView text-color.
        ViewUtil.validAttrOnTextChange(adjustTradingCount.editText, R.attr.textColorPrimaryNormal)
        ViewUtil.validAttrOnTextChange(bracketTradingCount.editText, R.attr.textColorPrimaryNormal)
        ViewUtil.validAttrOnTextChange(adjustLimitPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustConditionPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustStopPrice.editText, android.R.attr.textColorPrimary)
        // Buy is the default side when no initial orientation was passed.
        val orientation = initialOrientation ?: OrderSide.BUY
        switchOrientation.setOrderSide(orientation)
        switchOrientation.setOnOrderSideSelectedListener(object : OrderSideView.OnOrderSideSelectedListener {
            override fun onOrderSideSelected(view: OrderSideView, orderSide: OrderSide, byHand: Boolean) {
                vQuoteViewMleg.onOrderOrientationSelected(orderOrientation, byHand)
                if (view.getOrderSidePre().isCDP && !orderSide.isCDP || !view.getOrderSidePre().isCDP && orderSide.isCDP) {
                    // 订单方向在CDP与非CDP之间切换时，需要更新OrderType
                    updateOrderType()
                }
                updateAddiOrientation()
                updateSubmitButton()
                if (byHand && orderSide.isCDP) {
                    // 仅在用户手动选择时处理
                    onCDPSelected()
                }
                fixToggleQuantityAmountViewState()
                updateInputQuantityVisibility()
                updateTradeCountStep(false)
                // 如果左右切换是用户操作，期权策略的下单区块也不要变
                updateAllChangeableFields(false, contract?.isMLEG.orFalse().not() || byHand.not())
                updateMaxBuyAndShortSellingCounts()
                showPnlCurvePanel()
                // The direction tag is taken from isBuy() after the switch.
                PlaceOrderProHelper.onActionClick(contract, "切换订单方向", mutableMapOf("orderDirection" to if (isBuy()) "买入" else "卖出"))
                updatePositionChooser()
                // A side change can change coupon eligibility, so both coupon pickers collapse and
                // both max-discount cards are fetched again.
                chooseCouponCardView.setSelectEntryVisible(false)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
                updatePositionInfo()
                stockKeyboard.hideKeyboardWithAnimation()
                futureKeyboard.hideKeyboardWithAnimation()
                oddLotKeyboard.hideKeyboardWithAnimation()
                updateBasicOrderAddi(true)
                // Multi-leg contracts reload detail data when the side changes.
                if (contract?.isMLEG.orFalse()) {
                    loadDetailData()
                }
                // Posted so the warning is evaluated after the updates above have been applied to
                // the views.
                priceWarning.post {
                    popupPriceWarning(null, true)
                }
            }
        })
        dialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, data: OrderType?, byHand: Boolean) {
                // A null selection is ignored, and the dialog stays open.
                if (data == null) return
                dialog.dismiss()
                hideAllKeyboards()
                tvOrderType.apply {
                    // The quantity/amount toggle is fixed only on a real change from a non-empty
                    // previous type, not on the first fill.
                    if (!text.isNullOrEmpty() && text != data.text()) {
                        fixToggleQuantityAmountViewState()
                    }
                    text = data.text(isModifyAdditional)
                }
                // Logs the activity's resolved order type, not the raw selection.
                PlaceOrderProHelper.onActionDropDownSelection(contract, "切换订单类型", mutableMapOf("order_type" to this@OmnibusPlaceOrderActivity.orderType.value))
                chooseCouponCardView.setSelectEntryVisible(false)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                updateOrderCouponTypes()
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                // Branching below uses allOrderType, which may differ from the selected data.
                val orderType = allOrderType
                wapTabLayout.visibleOrGone(orderType.isTWAP || orderType.isVWAP)
                updateTIFVisibility()
                if (byHand) {
                    // Trading hours are validated only when the user picks the type.
                    validateTradingHours()
                }
                updateBasicOrderAddi(true)
                if (orderType.isAdditional) {
                    // 附加止盈止损订单需要选择主订单类型
                    chooseAdditionalCouponCardView.visible()
                    if (!isModify()) {
                        // In modify mode the master list is kept as loaded and not rebuilt.
                        masterDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.ADDITIONAL && it != OrderType.BRACKET && it != OrderType.TWAP && it != OrderType.VWAP && !it.isTrail && !it.isAtAuction })
                        // 附加止盈止损单排除一些特殊的主订单类型
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        masterDialogOrderType.setSelection(0)
                    }
                    // 附加止盈止损止损单类型
                    if (!isModify()) {
                        // Names are mapped to additional-variant text and back with fromName(name,
                        // true), so the list holds the additional forms of each type.
                        contractInfo?.availableAttachChildOrderTypes()?.let { types ->
                            additionalDialogOrderType.setData(types.map { OrderType.fromName(it).text(true) }
                                    .map { orderName -> OrderType.fromName(orderName, true) })
                        }
                    }
                    val addiOrderType = additionalDialogOrderType.orderTypes.map { it.text(true) }
                    // LMT is preselected when offered; otherwise the first entry is used.
                    val selectIndex = addiOrderType.indexOf(OrderType.LMT.text(true))
                    val i = if (selectIndex < 0) 0 else selectIndex
                    if (additionalDialogOrderType.orderTypes.isNotEmpty()) {
                        additionalDialogOrderType.setSelection(i)
                    }
                    val hasData = additionalDialogOrderType.orderTypes.isNotEmpty()
                    // The master and additional sections show only when additional types exist.
                    updateOrderTypeSectionVisibility(hasData, false, hasData, false)
                    sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
                } else if (orderType.isCondition) {
                    // 条件单
                    chooseAdditionalCouponCardView.gone()
                    updateOrderTypeSectionVisibility(false, isBracketOrder = false, isAdditionalOrder = false, isTrailOrder = false)
                    if (!isModify()) {
                        contractInfo?.availableConditionalOrderTypes()?.let { types ->
                            val typeNames = types.map { name -> OrderType.fromName(name).text() }.toMutableList()

                            // CONDITION is added to the list only when the contract supports
                            // conditional orders.
                            if (contractInfo?.conditionalOrderSupported().orFalse()) {
                                typeNames.add(OrderType.CONDITION.text())
                            }
                            masterDialogOrderType.setData(typeNames.map { OrderType.fromName(it) })
                        }
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        // Selects CONDITION when it is in the list; otherwise the first entry.
                        val orderIndex = masterDialogOrderType.orderTypes.indexOf(OrderType.CONDITION)
                        masterDialogOrderType.setSelection(if (orderIndex < 0 || orderIndex >= dialogOrderType.orderTypes.size) 0 else orderIndex)
                    }
                } else if (orderType.isBracket) {
                    // 选中bracket单
                    chooseAdditionalCouponCardView.visible()
                    updateOrderTypeSectionVisibility(isMasterOrder = true, isBracketOrder = true, isAdditionalOrder = false, isTrailOrder = false)
                    if (!isModify()) {
                        // A bracket offers only STOP_PROFIT as both master and commission type.
                        masterDialogOrderType.setData(listOf(OrderType.STOP_PROFIT))
                        commissionDialogOrderType.setData(listOf(OrderType.STOP_PROFIT))
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        masterDialogOrderType.setSelection(0)
                    }

                } else {
                    chooseAdditionalCouponCardView.gone()
                    updateOrderTypeSectionVisibility(false, isBracketOrder = false, isAdditionalOrder = false, isTrailOrder = false)
                    if (!isModify()) {
                        // 普通订单类型
                        masterDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    val selectedIndex = masterDialogOrderType.orderTypes.indexOf(data)
                    // A missing type (-1) and index 0 both select the first entry.
                    masterDialogOrderType.setSelection(if (selectedIndex > 0) selectedIndex else 0)
                    sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                }

                if (byHand) {
                    if (isTradingFracShare()) {
                        // The chosen type is saved only for a manual pick while trading fractional
                        // shares.
                        TradePrefs.setPlaceOrderLiteType(data.name)
                    }
                }
                priceWarning.post {
                    popupPriceWarning(null, true)
                }
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        masterDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                masterDialogOrderType.orderTypes.indexOf(orderType)
                hideAllKeyboards()
                masterOrderType.text = orderType.text()
                // The label depends on masterOrderType_2, not on the selection passed in.
                if (masterOrderType_2.isStopProfit) {
                    masterOrderLabel.text = ResourceUtil.getString(R.string.common_order_type_)
                } else {
                    masterOrderLabel.text = ResourceUtil.getString(R.string.common_master_order)
                }
                // Arrow and clickability are restored on every pick because the stop-profit branch
                // removes them.
                masterOrderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(this@OmnibusPlaceOrderActivity, R.attr.arrowDownIcon), 0)
                masterOrderTypeLayout.isClickable = true
                if (masterOrderType_2.isCondition) {
                    updateConditionLayout(true)
                    if (!isModify()) {
                        contractInfo?.availableConditionalOrderTypes()?.let { types ->
                            commissionDialogOrderType.setData(types.map { OrderType.fromName(it).text() }
                                    .map { orderName -> OrderType.fromName(orderName) })
                        }
                    }
                    if (commissionDialogOrderType.orderTypes.isNotEmpty()) {
                        commissionDialogOrderType.setSelection(0)
                    }
                } else if (masterOrderType_2.isStopProfit) {
                    // Stop-profit has a single master option, so the selector is locked and its
                    // arrow hidden.
                    masterOrderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    masterOrderTypeLayout.isClickable = false
                    updateConditionLayout(false)
                    if (!isModify()) {
                        contractInfo?.availableOcaOrderTypes()?.let { types ->
                            bracketDialogOrderType.setData(types.map { OrderType.fromName(it).text() }
                                    .map { orderName -> OrderType.fromName(orderName) })
                        }
                    }
                    // Selection is by value here, not by index.
                    commissionDialogOrderType.setSelection(orderType)
                    updateOrderTypeSectionVisibility(true, bracketDialogOrderType.orderTypes.isNotEmpty(), false, false)
                } else if (masterOrderType_2.isTrail) {
                    updateOrderTypeSectionVisibility(false, isBracketOrder = false, isAdditionalOrder = false, isTrailOrder = true)
                    updateConditionLayout(false)
                    if (!isModify()) {
                        commissionDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    commissionDialogOrderType.setSelection(orderType)
                } else {
                    updateConditionLayout(false)
                    if (!isModify()) {
                        commissionDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    commissionDialogOrderType.setSelection(orderType)
                }
                chooseCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                showOvernightHint()
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        commissionDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                commissionOrderType.text = orderType.text()
                updateAddiTypeList()
                updateViewsByType()
                // Checked after updateViewsByType, using the activity's order type. Only limit
                // orders link the PnL curve to the limit price editor.
                if (this@OmnibusPlaceOrderActivity.orderType.isLimit) {
                    poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
                } else if (this@OmnibusPlaceOrderActivity.orderType.isStopProfit) {
                    poPnlCurveView.setDependentPriceEditor(null)
                    if (bracketDialogOrderType.orderTypes.isNotEmpty()) {
                        // A stop-profit selection resets the bracket type to its first entry when
                        // one exists.
                        bracketDialogOrderType.setSelection(0)
                    }
                } else {
                    poPnlCurveView.setDependentPriceEditor(null)
                }
                showPnlCurvePanel()
                updateTIFWhenOmnibus()
                // 0 is passed as the timestamp when contract info is not loaded.
                updateRthTips(contractInfo?.timestamp ?: 0L)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        additionalDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                additionalOrderType.text = orderType.text(true)
                updateAddiOrientation()
                updateAdditionalTradingCount()
                updateViewsByAdditionalOrderType()
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        bracketDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                bracketOrderType.text = orderType.text()
                updateViewsByBracketOrderType()
                updateBracketTotalValue()
                popupBracketTriggerPriceWarning(null)
                popupPriceWarning(null, true)
                popupBracketLimitPriceWarning(null)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Initial quantity and amount are applied only when positive. A NaN amount is skipped.
        if (initQuantity > 0) {
            setCount(initQuantity)
        }
        if (initRequestMonetary) {
            vToggleQuantityAmount.isSelected = true
        }
        if (!initAmount.isNaN() && initAmount > 0) {
            setAmount(initAmount)
        }
        if (isModify()) {
            // The order type cannot change while modifying. Quantity stays editable unless this is
            // an additional order or a partially settled order.
            ViewUtil.setEnabled(tvOrderTypeLayout, false) //禁用下拉框
            if (!isModifyAdditional && !isModifyPartiallySettled) {
                prefQuantities.visible()
                bracketPrefQuantities.visible()
                adjustTradingCount.setInputEnabled(true)
                bracketTradingCount.setInputEnabled(true)
            } else {
                prefQuantities.gone()
                bracketPrefQuantities.gone()
                adjustTradingCount.setInputEnabled(false)
                bracketTradingCount.setInputEnabled(false)
            }

            // A GTC order keeps GTC, and the selector is locked.
            if (modifyOrder!!.isGtc(true)) {
                timeInForceView.timeInForce = true
                timeInForceView.isEnabled = false
            } else {
                timeInForceView.timeInForce = false
            }
            updateOutsideRthWhenModify()

            // The quantity step and the odd-lot keyboard take the order's own quantity scale.
            adjustTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
            bracketTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
            oddLotKeyboard.setStep(modifyOrder!!.totalQuantityScale)
            // A monetary order restores its cash amount; any other order restores its scaled
            // quantity.
            if (modifyOrder!!.isMonetaryOrder) {
                vToggleQuantityAmount.isSelected = true
                setAmount(modifyOrder!!.getTotalCashAmount())
            } else {
                setCount(modifyOrder!!.getScaledTotalQuantity())
            }

            updateModifyInputPrice()
            if (modifyOrder!!.isCondition) {
                val order: Order? = modifyOrder
                // Only the first condition is read. An empty conditions list throws here.
                val condition: Condition? = order!!.conditions[0]
                setConditionPrice(modifyOrder!!.conditionPrice)
                // The condition price is editable only while the order waits for its trigger.
                adjustConditionPrice.setInputEnabled(modifyOrder!!.status!!.isPendingTrigger())
                // The trigger direction is locked to the order's own. A null or non-GE condition
                // is treated as falling.
                if (condition != null && condition.isGE) {
                    conditionPriceRiseUp.isChecked = true
                    conditionPriceFallDown.isEnabled = false
                } else {
                    conditionPriceFallDown.isChecked = true
                    conditionPriceRiseUp.isEnabled = false
                }
            }
        }

        // Both coupon cards ask the activity whether it is in modify mode.
        chooseCouponCardView.config(CouponOrderType.MainOrder, couponViewModel,
                object : ChooseCouponCardView.ChooseCouponConfig {
                    override fun isModify(): Boolean {
                        return this@OmnibusPlaceOrderActivity.isModify()
                    }
                })

        chooseAdditionalCouponCardView.config(CouponOrderType.AdditionalOrder, couponViewModel,
                object : ChooseCouponCardView.ChooseCouponConfig {
                    override fun isModify(): Boolean {
                        return this@OmnibusPlaceOrderActivity.isModify()
                    }
                })


        modifyOrder?.let {
            // Loads the coupons already attached to the order being modified.
            couponViewModel.getOrderCouponCardInfo(it.orderId.toString())
        }

        cryptoTipsMoreTv.setOnClickListener {
            showCryptoDialog()
            postActionMainTrade(contract, "加密货币市价单")
        }

        // Final refresh after all listeners and modify state are in place, so the first render
        // reflects them.
        updateViewWhenContractSwitched()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()
        updateBracketViews()
    }

}
