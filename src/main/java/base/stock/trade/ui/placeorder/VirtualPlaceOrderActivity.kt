/*
 * Runs the order entry screen for a virtual account, both for new orders and for changes to an
 * existing order. initView wires the editors, keyboards, drawers and selectors, then calls
 * updateViewWhenContractSwitched, which sets each editor's steps, limits and keyboard for the
 * current contract, or clears them when there is none. Network results arrive as broadcast events
 * registered in onCreateEventHandler. They fill contractInfo and tradeQuantityData, which in turn
 * drive the order-type list, the price steps, time in force and the maximum buy and sell labels. A
 * newly picked contract is held in tmpOmnibusContract until its contract info is verified.
 * Submitting goes through validation, createOrderForm, a pretrade preview, a lot and tick
 * confirmation sheet and a local pretrade check before the preview dialog opens.
 */
package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.FutureContract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.gone
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.ui.widget.OrderSideView
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Quantity limits come from tradeQuantityData, contract details from contract-info broadcasts, and
 * the order itself from the limit price, stop price and count AdjustNumEditText editors. Much of
 * the shared state (contract, contractInfo, stockMarket, modifyOrder) lives in
 * BaseOmnibusPlaceOrderActivity and is read or replaced here.
 */
class VirtualPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * The getter calls findViewById on every access and does not cache the result. The cast to
     * POVirtualPositionsAndOrdersView requires the layout to hold that view type under this id.
     */
    override val positionsAndOrdersView: POVirtualPositionsAndOrdersView
        get() = findViewById(R.id.place_order_holdings_and_orders_view)

    // OTC contracts never show the outside-RTH option.
    override fun isOutsideRthShown(): Boolean {
        // A null stockMarket does not count as OTC, so in that case the base rule alone decides.
        return stockMarket?.isOTC != true && super.isOutsideRthShown()
    }

    /**
     * These views resolve on first access. The description block is shown only for at-auction
     * order types, through updateOrderTypeDesc.
     */
    private val layoutOrderTypeDesc by lazyFind<View>(R.id.layout_order_type_desc)
    private val orderTypeDesc by lazyFind<TextView>(R.id.order_type_desc)
    private val orderTypeDescMore by lazyFind<View>(R.id.order_type_desc_more)
    /**
     * The visibility of this layout is what trailType reads, and the order-type listener keeps it
     * in step with orderType.isTrail.
     */
    private val trailOrderLayout by lazyFind<FrameLayout>(R.id.place_order_trail_order_layout)
    private val trailOrderSwitch by lazyFind<CustomSwitch>(R.id.place_order_trail_type_switch)
    private val trailOrderLabel by lazyFind<AppCompatTextView>(R.id.place_order_trail_type_label)
    /**
     * Shows the estimated trigger price text while a trail order type is selected.
     */
    private val trailEstimatedTriggerPrice by lazyFind<TextView>(R.id.text_place_order_trail_type_prompt)

    override val contentViewRes: Int
        get() = R.layout.activity_place_order_virtual

    /**
     * Holds the last estimate parsed in onLoadOmnibusEstimateQuantity. While it is null, the
     * short-selling count, the position, the maximum trade number and the non-future cash all fall
     * back to 0 or null.
     */
    private var tradeQuantityData: TradeQuantityData? = null

    override fun getMaxShortSellingCount(): Double {
        // Example: with no estimate loaded yet, this returns 0.0, so no short selling is offered.
        return tradeQuantityData?.scaledFinancingQty() ?: 0.0
    }

    override val position: Double get() {
        // The absolute value drops the sign, so a short of -200 reports 200. getPurchaseTypes uses
        // signPosition when the direction matters.
        return tradeQuantityData?.scaledPositionQty()?.absoluteValue ?: 0.0
    }

    /**
     * The price argument is not used. The method takes the financing quantity when isFinancing()
     * is true, otherwise the trade quantity, and divides it by times. Example: a scaled trade
     * quantity of 300 with times 2 gives 150. With no data it gives 0.0 / times.
     */
    override fun calcMaxTradeNum(price: Double, times: Double): Double {
        return (if (isFinancing()) {
            tradeQuantityData?.scaledFinancingQty()
        } else {
            tradeQuantityData?.scaledTradeQty()
        } ?: 0.0) / times
    }

    override val trailType: OrderTrailType
        get() = if (trailOrderLayout.isVisible) {
            if (trailOrderSwitch.getSelectedItemPosition() == 0) {
                OrderTrailType.AMOUNT
            } else {
                OrderTrailType.PERCENT
            }
        } else {
            OrderTrailType.NULL
        }

    override fun getCashByCurrency(): Double? {
        // Requires a non-null contract. Futures read the cash balance of the FUT omnibus asset in
        // the currency stored in TradePrefs. Everything else uses the cash amount from the latest
        // quantity estimate, which is null until one arrives.
        return if (contract!!.isFuture)
            ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency()).cashBalance
        else tradeQuantityData?.buyOnCashAmountByCurrency
    }

    /****
     * ========================================================================
     * UI TRIGGERS
     * ========================================================================
     */

    override fun updateViewWhenContractSwitched() {
        // This runs from initView and after every contract change. The steps before the null check
        // apply in both cases: subtitle, panel contract, the open-account link shown only without
        // a live deposit, and the outside-RTH switch.
        updateTradingModeView()
        renderSubTitle()
        basePanelView.setIBContract(contract)
        poSecondaryInfoBottomDialog.contract = contract
        ViewUtil.setVisibleOrGone(textOpenAccount, !TigerAccountModel.isAnyLiveDeposit())

        // On this screen the drawer stays locked closed and the chart panel takes no touches. The
        // title loses its drawable and click handler, so it cannot open a picker.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        basePanelView.enableInteract(false)
        fakeActionBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        fakeActionBar.titleView.setOnClickListener(null)
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
        updateOutsideRth()

        // Both price editors get a minimum of zero before any contract-specific step is applied
        // below.
        adjustLimitPrice.setMin(0.0)
        adjustStopPrice.setMin(0.0)

        if (contract != null) {

            // The market trade view gets the contract, the activity and the lifecycle, so it can
            // follow this screen's lifecycle.
            marketTradeView.updateContract(contract!!, true)
            marketTradeView.setActivity(activity)
            marketTradeView.registerLifeCycle(lifecycle)

            loadFutureDetails(contract)

            poPnlCurveView.setDependentCountEditor(adjustTradingCount)

            adjustLimitPrice.isEnabled = true
            adjustStopPrice.isEnabled = true
            // In modify mode the count editor keeps the enabled state that initView set through
            // setInputEnabled, which locks it for additional or partially settled orders.
            if (!isModify()) {
                adjustTradingCount.isEnabled = true
            }

            ViewUtil.setVisibleOrGone(optionCountLayout, contract!!.isOption)
            setInterestAndDecimal(adjustLimitPrice, contract)
            setInterestAndDecimal(adjustStopPrice, contract)

            // US stocks ignore the step when the count is updated. UK stocks recompute the limit
            // price step as the price changes.
            adjustTradingCount.setIgnoreStepWhenUpdate(contract!!.isStock && contract!!.isUs)
            adjustLimitPrice.setAdjustStepWhenPriceUpdate(contract!!.isStock && contract!!.isUk)

            // The count step is reset to 1 for every contract here.
            setCountStep(1.0)
            // Changing direction is refused when modifying an order or for WI contracts. In those
            // cases the switch is disabled and shows struck-through text with the not-supported
            // message.
            val canSwitchOrientation = !isModify() && !contract!!.isWI
            ViewUtil.setEnabled(switchOrientation, canSwitchOrientation)
            switchOrientation.showStrikeThruText(
                false,
                !canSwitchOrientation,
                ResourceUtil.getString(R.string.common_does_not_support_switching_order)
            )

            // Time in force stays editable while modifying. For new orders it is disabled for
            // options and WI contracts.
            ViewUtil.setEnabled(
                timeInForceView,
                if (isModify()) true else !contract!!.isOption && !contract!!.isWI
            )

            // Futures attach their editors to futureKeyboard. Every other contract uses
            // stockKeyboard, except that a percent trail on a futures stop price also uses
            // stockKeyboard.
            when {
                contract!!.isFuture -> {

                    // The price edit is reported on ACTION_UP only, while the ask/bid refresh is
                    // stopped on any touch, before the fast-click check. Returning false leaves
                    // the touch unconsumed, so the EditText still handles focus and the cursor.
                    adjustLimitPrice.editText.setOnTouchListener { v, event ->
                        if (event.actionMasked == MotionEvent.ACTION_UP) {
                            PlaceOrderProHelper.onActionContentEdit(contract, "修改价格")
                        }
                        stopRefreshAskBidInput()
                        // A repeated tap inside the fast-click window returns early and skips the
                        // keyboard setup below.
                        if (ViewUtil.isFastClick())
                            return@setOnTouchListener false
                        hideAllKeyboards()
                        futureKeyboard.updatePriceShortcut(latestPrice, adjustLimitPrice)
                        // Interest futures get the INTEREST_PRICE keyboard type. The third
                        // argument is true when OrderType.isOmnibusSupportMkt rejects this
                        // contract and contractInfo.
                        futureKeyboard.setAttachText(
                            adjustLimitPrice.editText,
                            if (contract!!.isInterestFuture) {
                                FutureKeyboard.Type.INTEREST_PRICE
                            } else {
                                FutureKeyboard.Type.PRICE
                            },
                            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo)
                        )
                        futureKeyboard.showPriceType(false)
                        popupPriceWarning(adjustLimitPrice, true)
                        false
                    }
                    // updateSuffixState runs before the fast-click check, so even a debounced tap
                    // refreshes the percent suffix.
                    adjustStopPrice.editText.setOnTouchListener { v, event ->
                        adjustStopPrice.updateSuffixState()

                        if (ViewUtil.isFastClick())
                            return@setOnTouchListener false
                        hideAllKeyboards()

                        // A percent trail edits a percentage rather than a futures price, so it
                        // uses the stock price keyboard instead of futureKeyboard.
                        if (trailType.isPercent) {
                            stockKeyboard.setType(StockKeyboard.Type.PRICE)
                            // The percent shortcut row is offered only for STP and STP_LMT orders.
                            // Every other type passes null.
                            val shortcutConfig =
                                if (orderType == OrderType.STP || orderType == OrderType.STP_LMT) {
                                    StockKeyboard.PercentModShortcutConfig(
                                        adjustStopPrice,
                                        isBuy(),
                                        latestPrice
                                    )
                                } else null
                            stockKeyboard.updatePrices(
                                latestPrice,
                                adjustStopPrice,
                                percentModShortcutConfig = shortcutConfig
                            )

                        } else {
                            futureKeyboard.updatePriceShortcut(latestPrice, adjustStopPrice)
                            val shortcutConfig =
                                if (orderType == OrderType.STP || orderType == OrderType.STP_LMT) {
                                    StockKeyboard.PercentModShortcutConfig(
                                        adjustStopPrice,
                                        isBuy(),
                                        latestPrice
                                    )
                                } else null
                            futureKeyboard.setAttachText(
                                adjustStopPrice.editText,
                                if (contract!!.isInterestFuture) {
                                    FutureKeyboard.Type.INTEREST_PRICE
                                } else {
                                    FutureKeyboard.Type.PRICE
                                },
                                !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
                                percentModShortcutConfig = shortcutConfig
                            )
                            futureKeyboard.showPriceType(false)
                        }
                        popupPriceWarning(adjustStopPrice, true)
                        false
                    }
                    // The suffix refresh is posted 300 ms later and is queued even when the
                    // fast-click check returns early. Quantity never shows a price-type selector
                    // and passes false as the third argument.
                    adjustTradingCount.editText.setOnTouchListener { v, event ->
                        if (event.actionMasked == MotionEvent.ACTION_UP) {
                            PlaceOrderProHelper.onActionContentEdit(contract, "修改数量")
                        }
                        adjustTradingCount.postDelayed({
                            adjustStopPrice.updateSuffixState()
                        }, 300)
                        if (ViewUtil.isFastClick())
                            return@setOnTouchListener false
                        hideAllKeyboards()
                        futureKeyboard.setAttachText(
                            adjustTradingCount.editText,
                            FutureKeyboard.Type.QUANTITY,
                            false
                        )
                        popupPriceWarning(adjustTradingCount, false)
                        false
                    }
                    // Both price steps come from the market's step at its current latest price,
                    // and are forced so they replace any earlier step. If stockMarket has not
                    // loaded yet, the steps are left as they are.
                    if (stockMarket != null) {
                        adjustLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                        adjustStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    }
                    // Futures quantity always steps by 1.
                    adjustTradingCount.setStep(Contract.Step(0, 1.0), true)
                }
                else -> {
                    // For non-futures contracts the stop editor always uses the stock price
                    // keyboard, with the same STP / STP_LMT shortcut rule as the futures branch.
                    adjustStopPrice.editText.setOnTouchListener { v, event ->
                        adjustStopPrice.updateSuffixState()
                        if (ViewUtil.isFastClick())
                            return@setOnTouchListener false
                        hideAllKeyboards()
                        stockKeyboard.setType(StockKeyboard.Type.PRICE)
                        val shortcutConfig =
                            if (orderType == OrderType.STP || orderType == OrderType.STP_LMT) {
                                StockKeyboard.PercentModShortcutConfig(
                                    adjustStopPrice,
                                    isBuy(),
                                    latestPrice
                                )
                            } else null
                        stockKeyboard.updatePrices(
                            latestPrice,
                            adjustStopPrice,
                            percentModShortcutConfig = shortcutConfig
                        )
                        popupPriceWarning(adjustStopPrice, true)
                        false
                    }
                    // The limit price keyboard allows a sign and labels its latest-price key with
                    // the text AskBidPriceViewModel chooses for this contract.
                    adjustLimitPrice.editText.setOnTouchListener { v, event ->
                        if (event.actionMasked == MotionEvent.ACTION_UP) {
                            PlaceOrderProHelper.onActionContentEdit(contract, "修改价格")
                        }
                        stopRefreshAskBidInput()
                        if (ViewUtil.isFastClick())
                            return@setOnTouchListener false
                        hideAllKeyboards()
                        stockKeyboard.setType(StockKeyboard.Type.PRICE)
                        stockKeyboard.updatePrices(
                            latestPrice,
                            adjustLimitPrice,
                            enableSign = true,
                            latestPriceActionText = AskBidPriceViewModel.latestPriceActionText(contract)
                        )
                        popupPriceWarning(adjustLimitPrice, true)
                        false
                    }

                    // modifyOrder is dereferenced only when isModify() is true. Additional or
                    // partially settled orders being modified get no count touch listener, so no
                    // quantity keyboard opens for them.
                    if (!isModify() || !(modifyOrder!!.isAdditional || modifyOrder!!.isPartiallySettled)) {
                        adjustTradingCount.editText.setOnTouchListener { v, event ->
                            if (event.actionMasked == MotionEvent.ACTION_UP) {
                                PlaceOrderProHelper.onActionContentEdit(contract, "修改数量")
                            }
                            adjustTradingCount.postDelayed({
                                adjustStopPrice.updateSuffixState()
                            }, 300)
                            if (ViewUtil.isFastClick())
                                return@setOnTouchListener false
                            hideAllKeyboards()
                            stockKeyboard.setType(StockKeyboard.Type.QUANTITY)
                            stockKeyboard.attachTo(adjustTradingCount.editText)
                            popupPriceWarning(adjustTradingCount, false)
                            false
                        }
                    }
                }
            }
            // Options and WI contracts get only the preview part of the secondary info sheet.
            // Other contracts also get the other-info part.
            ivPopupOtherInfo.isEnabled = true
            when {
                contract!!.isOption -> {
                    poSecondaryInfoBottomDialog.showOnlyPreview()
                }
                contract!!.isWI -> {
                    poSecondaryInfoBottomDialog.showOnlyPreview()
                }
                else -> {
                    poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
                }
            }

            adjustLimitPrice.setHint(R.string.common_enter_the_price)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            adjustTradingCount.setHint(R.string.common_quantity)


        } else {
            adjustLimitPrice.setHint(null)
            adjustStopPrice.setHint(null)
            adjustTradingCount.setHint(null)
            ivPopupOtherInfo.isEnabled = false
            clearAdjustNumEditText(adjustLimitPrice)
            clearAdjustNumEditText(adjustStopPrice)
            clearAdjustNumEditText(adjustTradingCount)
            ViewUtil.setVisibleOrGone(optionCountLayout, false)
            ViewUtil.setVisibleOrGone(holdingInfoLayout, false)

            timeInForceView.setTimeInForce(false)
            timeInForceView.setEnabled(true)
            basePanelView.clear()
            // The PnL curve is re-pointed at the limit and count editors, but both its title and
            // its content are hidden.
            poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)

            // The direction switch is re-enabled without strike-through and reset to its default.
            ViewUtil.setEnabled(switchOrientation, true)
            switchOrientation.showStrikeThruText(false)
            switchOrientation.reset()
        }

        // These steps run with or without a contract, so the TIF row, the ask/bid style, the
        // position info, the max counts, the order-type list and the chooser always match the
        // current state.
        updateTIFVisibility()
        poAskBidView.updateStyle(contract)
        updatePositionInfo()
        updateMaxBuyAndShortSellingCounts()
        updateSpinnerOrderType()
        // The holdings and orders list follows the contract's region only until the user picks
        // from that list or from search, which clears this flag.
        if (shouldHoldingsAndOrdersFollowContractRegion) {
            positionsAndOrdersView.selectRegion(contract)
        }
        updatePositionChooser()
        updateActionBarRiskIcon()
    }

    override fun updateTIFVisibility() {
        // At-auction order types hide the time-in-force row completely.
        timeInForceView.visibleOrGone(!orderType.isAtAuction)
    }

    /**
     * Must run before data loads. It finishes with updateViewWhenContractSwitched,
     * updateSubmitButton, updateViewsByType and updateAddiViews, so every listener and every
     * modify-mode setting is in place before the first full render.
     */
    override fun initView() {
        prefQuantities.setOnClickListener(this)
        prefPrices.setOnClickListener(this)
        searchDrawerView.registerLifeCycle(lifecycle)
        initFakeActionBar()
        orderTypeExplainTV.setOnClickListener(this)
        quarterBuy.setOnClickListener(this)
        aThirdBuy.setOnClickListener(this)
        halfBuy.setOnClickListener(this)
        allInBuy.setOnClickListener(this)
        // Tab index 0 reports one label, and any other index reports the second label.
        positionsAndOrdersView.setTabSelectedListener {
            if (it == 0) PlaceOrderProHelper.onActionClick(contract, "持仓")
            else PlaceOrderProHelper.onActionClick(contract, "今日订单")
        }
        positionsAndOrdersView.setMarketTriggerClickListener {
            PlaceOrderProHelper.onActionClick(contract, "持仓今日订单模块-切换证券类型")
        }

        // Item clicks are ignored while modifying. A holding for a different contract starts the
        // contract check. An order opens the order action dialog unless it is a cash exchange.
        // Either path stops the list from following the contract region.
        positionsAndOrdersView.setOnContractItemClickListener(object :
            OnContractItemClickListener {
            override fun onContractItemClick(contract: IBContract) {
                if (isModify()) return
                when (contract) {
                    is Holding -> if (!contractMatch(contract)) {
                        shouldHoldingsAndOrdersFollowContractRegion = false
                        startCheckContract(contract)
                    }
                    is Order -> if (!contract.isCashExchange) {
                        shouldHoldingsAndOrdersFollowContractRegion = false
                        TradeDialogs.showOrderAction(this@VirtualPlaceOrderActivity, contract, true, false, null, null)
                    }
                }
            }
        })
        // The drawer close is posted with a zero delay, so it runs on a later pass of the message
        // loop, after hideKeyboard has returned.
        searchDrawerView.setOnItemClickListener {
            if (!contractMatch(it)) {
                shouldHoldingsAndOrdersFollowContractRegion = false
                startCheckContract(it)
            }
            searchDrawerView.hideKeyboard()
            searchDrawerView.postDelayed({
                drawerLayout.closeDrawer(Gravity.END)
            }, 0)
        }
        // The predicate is true only for items that are not WI chains, BK items or indexes.
        searchDrawerView.setFilterStockListener {
            !it.isWIChain && !it.isBK && !it.isIndex
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // Each time the drawer opens, the search view receives the current contract. It can be
            // null.
            override fun onDrawerOpened(drawerView: View) {
                searchDrawerView.onDrawerOpened()
                searchDrawerView.setCurrentContract(contract)
            }

            override fun onDrawerClosed(drawerView: View) {
                searchDrawerView.onDrawerClose()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        searchDrawerView.setOnEditListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchDrawerView.handleFocusAndKeyword()
            }

            // The query goes to searchStockProvider after each edit, using the search view's own
            // keyword rather than the editable passed in.
            override fun afterTextChanged(editable: Editable) {
                searchStockProvider.onQueryTextChange(searchDrawerView.keyWord)
            }
        })

        tvOrderTypeLayout.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        ivPopupOtherInfo.setOnClickListener(this)
        textOpenAccount.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textOpenAccount.setOnClickListener(this)
        initCustomSwitch(trailOrderSwitch)
        timeInForceView.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }
        // The supplier lambda returns an empty ContractInfo until real contract info is loaded, so
        // the view never receives null.
        timeInForceView.initView(
            { contractInfo ?: ContractInfo() },
            object : TimeInForceView.OnTimeInForceSelectedListener {
                override fun onTimeInForceSelected(
                    view: TimeInForceView,
                    validTime: OrderValidTime,
                    byHand: Boolean
                ) {
                    if (byHand) {
                        PlaceOrderProHelper.onActionClick(contract, "选择有效期")
                    }
                }

            }
        )
        switchOutsideRth.background = PaddingLineDrawable(this, 8).apply {
            setPadding(0)
        }

        // The switch starts from the stored preference. A selection by hand is saved only when the
        // trading hour says it is cacheable, and what is saved is the inverse of onlyRTH.
        this.switchOutsideRth.outsideRth = TradePrefs.isOutsideRthEnable()
        switchOutsideRth.initView(onSelectedListener = object : TradingHourView.OnTradingHourSelectedListener {
            override fun onTradingHourSelected(
                view: TradingHourView,
                tradingHour: TradingHour,
                byHand: Boolean
            ) {
                if (byHand) {
                    if (tradingHour.isCacheable()) {
                        TradePrefs.setOutsideRthEnable(
                            !tradingHour.onlyRTH
                        )
                    }
                    PlaceOrderProHelper.onActionClick(contract, "选择盘前盘后")
                }
            }
        })
        // For a modified trail order, the switch is preselected to 1 for percent and 0 for amount,
        // which is the same mapping the trailType getter reads back.
        if (isModify() && modifyOrder?.isTrail().orFalse()) {
            trailOrderSwitch.setSelected(
                if (modifyOrder?.trailType?.isPercent.orFalse()) {
                    1
                } else {
                    0
                }
            )
        }

        // Switching between amount and percent rebuilds the stop editor's options and hint, the
        // trail display and the total value, after closing any open keyboard.
        trailOrderSwitch.setOnItemCheckedListener(object : CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                hideAllKeyboards()
                updateTrailViews()
                updateTrailDisplay()
                updateTotalValue()
                PlaceOrderProHelper.onActionClick(
                    contract,
                    "跟踪止损单-跟踪类型"
                )
            }
        })

        initQuickPurchase()

        adjustLimitPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        adjustStopPrice.setAutoShrinkSizeWhenHintTooLong(true)

        // TYPE_CLASS_NUMBER without the decimal flag limits the count keyboard to whole numbers.
        adjustTradingCount.editText.inputType = InputType.TYPE_CLASS_NUMBER

        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        adjustTradingCount.setHint(R.string.common_quantity)

        // The count is capped at 1e9 and each price at 1e7.
        adjustTradingCount.setMax(1e9)
        adjustLimitPrice.setMax(1e7)
        adjustStopPrice.setMax(1e7)

        adjustTradingCount.addTextChangedListener(adjustTradeCountWatcher)
        adjustLimitPrice.addTextChangedListener(adjustLimitUnitWatcher)
        adjustStopPrice.addTextChangedListener(adjustStopValueWatcher)
        // The stop editor gets three modify listeners: the shared btnModifyListener, one that
        // reports the button press, and btnTrailModifyListener.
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
        // Each limit price button stops the ask/bid refresh and recomputes the max counts before
        // delegating to btnModifyListener, so the refresh does not overwrite the stepped price.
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

        adjustStopPrice.addOnCancelLongClickListener(onStopCancelLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onLimitCancelLongClickListener)
        adjustLimitPrice.addOnStartLongClickListener(onStartLongClickListener)
        // The limit and count editors share onTotalValueCancelLongClickListener, since both feed
        // the total value.
        adjustLimitPrice.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnBtnModifyListener(onTradeCountStatsListener)

        ViewUtil.validAttrOnTextChange(adjustTradingCount.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustLimitPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustStopPrice.editText, android.R.attr.textColorPrimary)
        // With no initial orientation, the screen opens on the buy side.
        switchOrientation.setOrderSide(initialOrientation ?: OrderSide.BUY)
        // A direction change refreshes the submit button, the editable fields, the max counts, the
        // PnL panel and the purchase chooser. It also hides both keyboards, since a shortcut built
        // for the old side would no longer match.
        switchOrientation.setOnOrderSideSelectedListener(object : OrderSideView.OnOrderSideSelectedListener {
            override fun onOrderSideSelected(
                view: OrderSideView,
                orderSide: OrderSide,
                byHand: Boolean
            ) {
                updateSubmitButton()
                updateAllChangeableFields(false)
                updateMaxBuyAndShortSellingCounts()
                showPnlCurvePanel()
                PlaceOrderProHelper.onActionClick(
                    contract, "切换订单方向",
                    mutableMapOf(
                        "orderDirection" to if (isBuy()) {
                            "买入"
                        } else {
                            "卖出"
                        }
                    )
                )
                updatePositionChooser()
                //当切换买卖方向时将键盘隐藏
                stockKeyboard.hideKeyboardWithAnimation()
                futureKeyboard.hideKeyboardWithAnimation()
            }
        })
        dialogOrderType.setOnOrderTypeSelectedListener(object :
            PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType> {
            override fun onOrderTypeSelected(
                dialog: PlaceOrderSelectOrderTypeDialog<OrderType>,
                data: OrderType?,
                byHand: Boolean
            ) {
                // A null selection is ignored and leaves the dialog open.
                data ?: return
                dialog.dismiss()
                hideAllKeyboards()
                tvOrderType.text = data.text()
                PlaceOrderProHelper.onActionDropDownSelection(
                    contract,
                    "切换订单类型",
                    mutableMapOf(
                        "order_type" to orderType.value
                    )
                )
                updateAddiTypeList()
                // The trail layout and its estimated trigger price are shown only for trail types.
                // The trailType getter therefore returns NULL for every other type.
                ViewUtil.setVisibleOrGone(trailOrderLayout, orderType.isTrail)
                ViewUtil.setVisibleOrGone(trailEstimatedTriggerPrice, orderType.isTrail)
                updateViewsByType()
                // The PnL curve follows the limit editor only for limit types, and has no price
                // editor otherwise.
                if (orderType.isLimit) {
                    poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
                } else {
                    poPnlCurveView.setDependentPriceEditor(null)
                }
                showPnlCurvePanel()
                updateTIFWhenOmnibus()
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType>) {}
        })

        // A positive initial quantity prefills the count. Zero or a negative value leaves it
        // empty.
        if (initQuantity > 0) {
            setCount(initQuantity)
        }

        // When modifying, the order type is locked. Additional or partially settled orders also
        // lose the quantity presets and count input. A GTC order keeps GTC with the selector
        // disabled.
        if (isModify()) {
            ViewUtil.setEnabled(tvOrderTypeLayout, false)
            if (isModifyAdditional() || isModifyPartiallySettled()) {
                prefQuantities.gone()
                adjustTradingCount.setInputEnabled(false)
            } else {
                prefQuantities.visible()
                adjustTradingCount.setInputEnabled(true)
            }
            if (modifyOrder!!.isGtc(true)) {
                timeInForceView.setTimeInForce(true)
                timeInForceView.setEnabled(false)
            } else {
                timeInForceView.setTimeInForce(false)
            }
            updateOutsideRthWhenModify()
            // The count and the prices are loaded from the order being modified before the shared
            // render below runs.
            setCount(modifyOrder!!.scaledTotalQuantity)
            updateModifyInputPrice()
        }
        updateViewWhenContractSwitched()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()
    }

    override fun updateSpinnerOrderType() {
        // While modifying, the list comes from the order and the selector is locked for market and
        // limit types. Without a contract, only LMT is offered and locked. Otherwise the omnibus
        // list for the contract is offered.
        val orderTypeList: MutableList<String> = mutableListOf()
        if (isModify()) {
            orderTypeList.addAll(Order.getModifyTypeList(modifyOrder, false, false))
            if (modifyOrder!!.getType() != OrderType.MKT) {
                if (modifyOrder!!.getType()!!.isLimit) {
                    tvOrderTypeLayout.isEnabled = false
                }
            } else {
                tvOrderTypeLayout.isEnabled = false
            }
        } else if (contract == null) {
            orderTypeList.add(OrderType.LMT.displayName)
            tvOrderTypeLayout.isEnabled = false
        } else {
            orderTypeList.addAll(OrderType.omnibus(contract!!, contractInfo))
            tvOrderTypeLayout.isEnabled = true
        }
        dialogOrderType.setData(orderTypeList.map { OrderType.fromName(it) })
        // Example: for the list [LMT, MKT, STP] with initial type STP, index 2 is selected and the
        // views are updated for it. If the initial type is missing from the list, or there is no
        // initial type, index 0 is selected.
        val initialOrdType = initialOrderType
        if (initialOrdType != null) {
            if (!CollectionUtil.isEmpty(orderTypeList)) {
                if (orderTypeList.contains(initialOrdType.text())) {
                    dialogOrderType.setSelection(orderTypeList.indexOf(initialOrdType.text()))
                    updateViewsByType()
                    return
                }
            }
            dialogOrderType.setSelection(0)
        } else {
            dialogOrderType.setSelection(0)
        }
    }

    override fun updateAddiTypeList() {
    }

    override fun updateLimitPriceStep(price: Double, forceUpdate: Boolean) {
        // Once contract-info ticks have set the step (isLimitPriceMinTickUpdated), market-based
        // steps are no longer applied.
        if (stockMarket == null || isLimitPriceMinTickUpdated) return
        var step = stockMarket!!.getPriceStep(price)
        // Fall back to the contract's own step when the market has none.
        if (step == Contract.Step.DEFAULT && contract != null) {
            val stepFromRequestContractInfo = contract!!.getPriceStep(price)
            if (stepFromRequestContractInfo != Contract.Step.DEFAULT) {
                step = stepFromRequestContractInfo
            }
        }
        adjustLimitPrice.setStep(step, forceUpdate)
    }

    override fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo) {
        // Without min ticks the steps are left to the market-based path. Callers must have a
        // non-null contract.
        if (contractInfo.minTicks.isNullOrEmpty()) return
        var priceToUse = getInputValue()
        // The editor's input value comes first. When it is zero, the latest price is used instead,
        // multiplied by 100 when the stock detail trades in GBX. Example: 0 input with a latest
        // price of 3.5 in GBX gives 350.
        if (priceToUse == 0.0 && contract?.latestPrice != 0.0) {
            priceToUse = if (Currency.GBX.isSameName(KernelService.getQuoteService().getStockDetail(contract!!.key)?.tradeCurrency)) {
                contract!!.latestPrice * 100
            } else {
                contract!!.latestPrice
            }
        }
        // Only these contract kinds switch to contract-info ticks. They get a one-off step for the
        // current price plus updaters that re-derive the step for each new price. Both flags are
        // then set so updateLimitPriceStep stops overriding.
        if (contract!!.isSi || contract!!.isDigiccy || contract!!.isAu || contract!!.isOption || contract!!.isHk || contract!!.isUk) {
            adjustLimitPrice.setStep(contractInfo.getStepByPrice(priceToUse), true)
            adjustStopPrice.setStep(contractInfo.getStepByPrice(priceToUse), true)
            adjustLimitPrice.setAdjustStepWhenPriceUpdate(true)
            adjustStopPrice.setAdjustStepWhenPriceUpdate(true)
            adjustLimitPrice.setStepUpdater {
                contractInfo.getStepByPrice(it)
            }
            adjustStopPrice.setStepUpdater {
                contractInfo.getStepByPrice(it)
            }
            isLimitPriceMinTickUpdated = true
            isStopPriceMinTickUpdated = true
            updateInputPrice()
        }
    }

    private fun updateOrderType() {
        // Applies only to new orders. initialOrderType is consumed once here by clearing it after
        // reading, so later contract-info updates keep the user's current selection instead.
        if (!isModify()) {
            val orderTypeTmp: String
            if (initialOrderType != null) {
                val initialType = initialOrderType!!
                initialOrderType = null
                orderTypeTmp = initialType.text()
            } else {
                orderTypeTmp = (dialogOrderType.selOrderType ?: OrderType.LMT).text()
            }
            val omnibusOrderTypeList: MutableList<String> = mutableListOf()
            var position = 0
            if (contract != null) {
                val orderTypeList = OrderType.omnibus(contract!!, contractInfo)
                // Example: if the wanted type is not in the omnibus list, indexOf gives -1 and the
                // position becomes 0, the first type offered.
                position = orderTypeList.indexOf(orderTypeTmp)
                if (position < 0 || position >= orderTypeList.size) {
                    position = 0
                }
                omnibusOrderTypeList.addAll(orderTypeList)
            } else {
                omnibusOrderTypeList.add(OrderType.LMT.displayName)
            }
            // The dialog is rebuilt only when the offered names changed. If they did not, the
            // current selection stays and the computed position is not applied.
            if (!isSameElements(dialogOrderType.orderTypes.map { it.text() }, omnibusOrderTypeList)) {
                with(dialogOrderType) {
                    setData(omnibusOrderTypeList.map { OrderType.fromName(it) })
                    setSelection(position)
                }
            }
        }
    }

    override fun updateViewsByType() {
        super.updateViewsByType()
        updateOrderTypeDesc()
    }

    private fun updateOrderTypeDesc() {
        // AM shows one description string and every other at-auction type shows the other. The
        // "more" control opens the full description dialog for that exact type.
        val type = orderType
        if (type.isAtAuction) {
            layoutOrderTypeDesc.visible()
            orderTypeDesc.setText(
                if (type == OrderType.AM) R.string.common_aohk_desc else R.string.common_alohk_desc
            )
            orderTypeDescMore.setOnClickListener {
                TradeDialogs.showOrderTypeDescDialog(activity, type)
            }
        } else {
            layoutOrderTypeDesc.gone()
        }
    }

    /****
     * ========================================================================
     * NETWORK
     * ========================================================================
     */

    override fun loadDataOnCreate() {

        // Total assets always load. The active-order check runs only for new orders with a
        // contract, and the order count check for any contract. Risk data loads only for US and HK
        // contracts.
        ElmeRioModel.loadTotalAssets()
        if (!isModify() && contract != null) {
            ElmeRioModel.checkHasActiveOrder(contract!!.key)
        }
        if (contract != null) {
            ElmeRioModel.checkActiveOrderCount(contract!!.key)
        }
        if (contract != null && (contract!!.isUs || contract!!.isHk)) {
            ElmeRioModel.loadStockRisk(Event.STOCK_RISK, contract)
            TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN, contract!!.symbol)
        }
        // Without a contract only a generic loading message is shown. With one, the trade
        // subscription, the detail loads and, for new orders, the max order id request begin here.
        if (contract == null) {
            showLoading(R.string.common_loading_2)
        }
        if (contract != null) {
            showLoading(R.string.common_initializing_order_)
            fakeActionBar.showActionBarProgress()
            TradeConnectModel.subTrade(contract!!.symbol)
            loadDetailData()
            if (!isModify()) {
                requestMaxOrderId()
            }
        }
    }

    override fun loadDataOnResume() {
        // Holdings and orders reload on every resume, so changes made on other screens appear.
        loadHoldingAndOrders()
    }

    override fun loadActiveOrders() {
        // The securities and futures lists load on separate events, and both are routed to
        // onOrderListUpdate.
        ElmeRioModel.loadOrderList(Event.ORDER_LIST_VIRTUAL, SegType.SEC)
        ElmeRioModel.loadOrderList(Event.ORDER_LIST_PAPER_FUTURE, SegType.FUT)
    }

    /**
     * Returns immediately without a contract. The chart panel reload runs first on every refresh;
     * the requests below each depend on the contract's market being open.
     */
    override fun refreshDetailData() {
        if (contract == null) return
        basePanelView.loadChartDataIfDuringMarket()
        // Holdings and orders reload during extended sessions. HK uses
        // BaseQuoteTime.duringHkMarket, while CN and US use QuoteTime.
        if (contract!!.isHk && BaseQuoteTime.duringHkMarket ||
            contract!!.isCn && QuoteTime.isDuringExtendedMarket(Region.CN) ||
            contract!!.isUs && QuoteTime.isDuringExtendedMarket(Region.US)
        ) {
            loadHoldingAndOrders()
        }
        // Stock detail reloads only in the regular session, options only while the US market is
        // open, and WI detail only while HK is open.
        if (contract!!.isHk && QuoteTime.isDuringMarket(Region.HK) ||
            contract!!.isCn && QuoteTime.isDuringMarket(Region.CN) ||
            contract!!.isUs && QuoteTime.isDuringMarket(Region.US)
        ) {
            loadStockDetailData()
        }
        if (contract!!.isOption && QuoteTime.isDuringMarket(Region.US)) {
            loadOptionDetailData()
        }
        if (contract!!.isWI && QuoteTime.isDuringMarket(Region.HK)) {
            loadWIDetailData()
        }
    }


    override fun loadStockDetailData() {
        if (contract == null) return
        KernelService.getQuoteService().loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
        // Contract info is requested again only when it is missing or carries an error. WI
        // contracts never request it from this path.
        if (!contract!!.isWI && isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(contract!!, Event.CONTRACT_INFO)
        }
    }

    private fun isContractInfoNotReady(): Boolean {
        // A loaded info with a non-empty errorMsg counts as not ready, so a failed load is retried
        // on the next refresh.
        return contractInfo == null || !TextUtils.isEmpty(contractInfo!!.errorMsg)
    }

    override fun loadOptionDetailData() {
        if (contract == null) return
        // Option contract info returns on OMNIBUS_OPT_CONTRACT_INFO, which
        // onLoadOmnibusOptContractInfo passes to updateContractInfo.
        KernelService.getQuoteService().loadOptionDetailData(contract!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        if (isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(contract!!, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    override fun loadWIDetailData() {
        if (contract == null) return
        KernelService.getQuoteService().loadWIDetailData(contract!!, Event.WI_DETAIL_DATA)
        // Contract info is requested only when a cached WIDetail exists. Otherwise the request
        // waits for onLoadWIDetailComplete.
        KernelService.getQuoteService().getWIDetail(contract!!.symbol)?.let {
            if (isContractInfoNotReady()) {
                ElmeRioModel.loadContractInfo(it, Event.OMNIBUS_OPT_CONTRACT_INFO)

            }
        }
    }

    override fun updateWhenAccountOrContractSwitched(contract: IBContract) {
        // Each permission check that fails shows the not-tradeable toast and leaves the current
        // contract in place. UK contracts are always refused.
        when {
            contract.isOption && TradePermissionDialogs.isOmnibusOptPermissionLimited(this, contract) -> {
                showUnTradeableToast()
            }
            contract.isWI && TradePermissionDialogs.isOmnibusWIPermissionLimited(this) -> {
                showUnTradeableToast()
            }
            contract.isFuture && TradePermissionDialogs.isOmnibusFutPermissionLimited(this, contract) -> {
                showUnTradeableToast()
            }
            contract.isUk -> {
                showUnTradeableToast()
            }
            else -> {
                // The new contract is staged, not applied. Main futures first fetch their related
                // contract. Other contracts go straight to the verify request, and
                // onLoadOmnibusOptContractInfoVerify makes the final switch.
                tmpOmnibusContract = contract
                loadFutureDetails(tmpOmnibusContract)
                if (tmpOmnibusContract!!.isMainFuture) {
                    KernelService.getQuoteService().loadMainRelativeContract(tmpOmnibusContract!!)
                } else {
                    ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY)
                }
            }
        }
    }

    private fun onLoadOmnibusOptContractInfo(intent: Intent) {
        // A failed load is ignored, and the existing contractInfo stays in place.
        if (IntentUtil.isSuccess(intent)) {
            val info = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
            updateContractInfo(info)
        }
    }

    private fun onLoadMainReferContractComplete(intent: Intent) {
        // On success with a staged main future and a parsed related contract, that contract is
        // attached and its info is verified under a FUT IBContract built from its code and name. A
        // successful but empty result changes nothing.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val result = IntentUtil.extractMsg(intent)
            val referFutureContract =
                if (!TextUtils.isEmpty(result)) FutureContract.fromJson(result) else null
            if (tmpOmnibusContract != null &&
                tmpOmnibusContract?.isMainFuture.orFalse() &&
                referFutureContract != null
            ) {
                tmpOmnibusContract?.setReferFutureContract(referFutureContract)
                val referContract = IBContract(
                    referFutureContract.contractCode,
                    referFutureContract.name,
                    SecType.FUT.name,
                    SecType.FUT.name
                )
                ElmeRioModel.loadContractInfo(
                    referContract,
                    Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY
                )
            }
        } else {
            // On failure the error text is toasted, the contract is cleared and the views are
            // re-rendered empty.
            Toasts.show(IntentUtil.extractMsg(intent))
            setNullContract()
            updateViewWhenContractSwitched()
        }
    }

    private fun onLoadOmnibusOptContractInfoVerify(intent: Intent) {
        // A valid result makes the staged contract current and clears the stage. An invalid one
        // only toasts and keeps the old contract. A failed request clears the contract.
        // updateWhenContractSwitched runs after every outcome.
        if (IntentUtil.isSuccess(intent)) {
            val info = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
            if (
                tmpOmnibusContract != null && info != null &&
                !TradeDialogsKt.isInvalidVirtualTrade(tmpOmnibusContract, info)
            ) {
                setNullContract()
                contract = tmpOmnibusContract
                tmpOmnibusContract = null
                searchDrawerView.setCurrentContract(contract)
            } else {
                showUnTradeableToast()
            }
        } else {
            Toasts.show(IntentUtil.extractMsg(intent))
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    override fun updateContractInfo(contractInfo: ContractInfo?) {
        // A null info is ignored. The field is stored first because updateOrderType, the max
        // counts, TIF and the unit update below all read this.contractInfo.
        if (contractInfo != null) {
            this.contractInfo = contractInfo
            updateRthTips(contractInfo.timestamp)
            poSecondaryInfoBottomDialog.contractInfo = contractInfo
            updateOrderType()
            updateMaxBuyAndShortSellingCounts()
            updateTIFWhenOmnibus()
            if (contract != null) {
                updatePriceAndAmountUnit(contractInfo)
            }
        }
    }

    private fun updateTIFWhenOmnibus() {
        // The selector is enabled only for new orders whose contract supports both DAY and GTC.
        // Otherwise it is disabled; for new orders it is also set to GTC when GTC is supported and
        // to false when it is not.
        if (contractInfo?.supportTimeInForceDayAndGtc().orDefault(false) && !isModify()) {
            timeInForceView.setEnabled(true)
        } else {
            if (!isModify()) {
                timeInForceView.setTimeInForce(contractInfo?.supportTimeInForceGtc().orDefault(false))
            }
            timeInForceView.setEnabled(false)
        }
    }

    override fun onLoadWIDetailComplete(intent: Intent?) {
        // Only a successful parse that matches the current contract is applied. The progress bar
        // is hidden and refreshComplete is called on every outcome.
        if (IntentUtil.isSuccess(intent)) {
            val data = WIDetail.fromJson(IntentUtil.extractMsg(intent))
            if (data != null && contractMatch(data)) {
                if (contract != null && contract!!.isWI) {
                    updateAskBidInfo(data)
                }
                if (isContractInfoNotReady()) {
                    ElmeRioModel.loadContractInfo(data, Event.OMNIBUS_OPT_CONTRACT_INFO)
                }
                updateStockMarket(data)
                basePanelView.updateWIDetailData(data)
                // The editable fields are filled from the first price data only. Later updates
                // leave values the user may have typed.
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Returns false, meaning the local max-buy is shown, only for a new buy of a contract that is
     * not an option, future or WI, with contract info loaded and a non-cash account. Every other
     * case hides it.
     */
    private fun hideMaxBuy(): Boolean {
        if (!isModify() && isBuy()) {
            if (!contract!!.isOption && !contract!!.isFuture && !contract!!.isWI) {
                if (contractInfo != null) {
                    return ElmeRioDataModel.getAssets(false).isCashAccount.orFalse()
                }
            }
        }
        return true
    }

    /**
     * Mirrors hideMaxBuy for the sell side: shown only for a new sell of the same contract kinds
     * with contract info loaded in a non-cash account.
     */
    private fun hideMaxSell(): Boolean {
        if (!isModify() && !isBuy()) {
            if (!contract!!.isOption && !contract!!.isFuture && !contract!!.isWI) {
                if (contractInfo != null) {
                    return ElmeRioDataModel.getAssets(false).isCashAccount.orFalse()
                }
            }
        }
        return true
    }

    /**
     * True means the count step was set here. False is returned for contracts this method does not
     * handle, and true also when there is no contract.
     */
    override fun updateNonUsStockStep(): Boolean {
        contract?.let {
            when {
                it.isCn -> {
                    // CN contracts step by 100, and the hint shows that minimum unit.
                    setCountStep(100.0)
                    adjustTradingCount.editText.hint = ResourceUtil.getString(
                        R.string.common_min_unit_s, 100
                    )
                    adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                it.isHk -> {
                    updateHkStockCountStep()
                    return true
                }
                it.isOption -> {
                    setCountStep(1.0)
                    return true
                }
                // isSi contracts that are not digiccy use the lot size from contract info.
                // Example: a lot size of 10 gives a step of 10 and a hint showing 10.
                it.isSi && !it.isDigiccy && contractInfo != null -> {
                    contractInfo!!.lotSize.also { s ->
                        setCountStep(s.toDouble())
                        adjustTradingCount.editText.hint = ResourceUtil.getString(
                            R.string.common_min_unit_s, s.toInt().toString()
                        )
                    }
                    adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                else -> return false
            }
        }
        return true
    }

    override fun onClickSubmit() {
        // validateOrderFailed(true) returning true means the order failed validation, so
        // submission stops.
        val validate = validateOrderFailed(true)
        if (validate) return
        doPlaceOrder()
    }

    private fun doPlaceOrder() {
        // A null form ends quietly here. Any warning comes from createOrderForm's own checks.
        val order = createOrderForm() ?: return
        pretradeViewModel.postOrderPretradePreview(order)
    }

    override fun onPretradeOrderCheck(order: Order) {
        // The checks run in order inside a coroutine. Declining the lot or tick sheet, or failing
        // the local pretrade check, stops before the preview dialog.
        launch {
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            if (!DeferredTradeDialogs.orderLocalPretrade(
                    this@VirtualPlaceOrderActivity, order, holding,
                    LocalPretradeExtra(isRisk = isRisk, isShownRisk = isShownRisk)
                )
            ) return@launch
            showOrderPreviewDialog(order)
        }
    }

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        // Requires stockMarket. Example: with a lot size of 100 and a quantity of 250, 250 is not
        // a whole multiple, so the amount alert is included.
        val lotSize = stockMarket!!.lotSize.toDouble()
        val showAmountVariationAlert = !NumberUtil.isIntegerMultiple(totalQuantity, lotSize)
        val showLimitPriceVariationAlert = isInputInvalid(adjustLimitPrice, limitPrice)
        // In percent trail mode the stop value is a percentage, so its tick check is skipped.
        val showStopPriceVariationAlert = isInputInvalid(adjustStopPrice, stopPrice) && !trailType.isPercent
        if (!showAmountVariationAlert && !showLimitPriceVariationAlert && !showStopPriceVariationAlert) {
            return true
        }

        var message = ""
        var hasNote = false

        // The first note added does not need a separator. Each later note calls this helper, which
        // passes hasNote so the separator is added only when text already exists.
        fun addLineFeed() {
            message = addLineFeed(message, hasNote)
            hasNote = true
        }

        if (showAmountVariationAlert) {
            message += ResourceUtil.getString(R.string.common_cdatatrading_volume_must_be_multiple, lotSize, totalQuantity)
            hasNote = true
        }
        if (showLimitPriceVariationAlert) {
            addLineFeed()
            message += (ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustLimitPrice.increaseUnitString, limitPriceString)
            )
        }
        if (showStopPriceVariationAlert) {
            addLineFeed()
            message += (ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName, adjustStopPrice.increaseUnitString, stopPriceString))
        }

        // Suspends until the sheet returns. Only an exact true continues; any other result,
        // including null, cancels.
        val resultDeferred = commonBottomSheet { content = message }.show(this)
        return resultDeferred.await() == true
    }

    override fun createOrderForm(showWarning: Boolean): Order? {
        // A new order needs placeOrderInfo for its id and uses the screen's trading hour. A
        // modified order reuses its own id and trading hour.
        if (verifyDataFailed(showWarning)) return null
        val orderId: Long
        val tradingHour = if (isModify()) {
            orderId = modifyOrder!!.orderId
            modifyOrder!!.tradingHour
        } else {
            if (!isPlaceOrderInfoReady()) return null
            orderId = placeOrderInfo!!.orderId
            this.tradingHour
        }

        // Example: a trail type in percent mode is sent as TRAIL_PERCENT, and in amount mode as
        // TRAIL_DIFF. Other types pass through unchanged.
        var type = orderType
        if (type.isTrail) {
            type = if (trailType.isPercent) {
                OrderType.TRAIL_PERCENT
            } else {
                OrderType.TRAIL_DIFF
            }
        }
        // Requires stockMarket to be an IBContract and tradingHour to be non-null. The outside-RTH
        // flag is the inverse of onlyRTH, and the status starts as ApiPending.
        val order = Order(
            stockMarket as IBContract,
            0L,
            orderId,
            orderOrientation,
            type,
            latestPrice,
            limitPrice,
            stopPrice,
            this.trailValue,
            trailType,
            totalQuantity.toLong(),
            0,
            0L,
            0,
            0.0,
            0.0,
            0.0,
            validTime,
            !tradingHour!!.onlyRTH,
            tradingHour.tradingSessionType,
            0L,
            0L,
            OrderStatus.ApiPending,
            false,
            null,
            0,
            0L,
            0L,
            0.0,
            OrderValidTime.DAY,
            false,
            0L,
            0.0,
            OrderValidTime.DAY,
            null,
            0.0,
            "",
            validTime
        ).apply {
            isModify = this@VirtualPlaceOrderActivity.isModify()
            // A StockDetail market adds its exchange, and a WIDetail market adds its strike.
            if (stockMarket is StockDetail) {
                exchange = (stockMarket as StockDetail).exchange
            } else if (stockMarket is WIDetail) {
                strike = (stockMarket as WIDetail).strike
            }
            currency = this@VirtualPlaceOrderActivity.currency
            // Modified orders keep the parent id and attribute list of the original order.
            if (this@VirtualPlaceOrderActivity.isModify()) {
                parentId = modifyOrder!!.parentId
                attrList = modifyOrder!!.attrList
            }
        }
        return order
    }

    /** False from an account switch until the new account's assets arrive. */
    private var assetsUpdatedAfterAccountSwitched = true

    override fun onAccountSwitched() {
        // Max counts are treated as stale until the new account's assets arrive. The list is reset
        // and holdings, orders and assets all reload.
        assetsUpdatedAfterAccountSwitched = false
        positionsAndOrdersView.reset()
        showLoading(R.string.common_loading_2)
        loadHoldingAndOrders()
        ElmeRioModel.loadTotalAssets()
    }

    override fun getPurchaseTypes(): MutableList<String> {
        val types: MutableList<String> = mutableListOf()
        val asset = ElmeRioDataModel.getAssets(false)
        // In a cash account a buy offers cash only, and a sell offers position only when a
        // position exists. With no position a sell offers nothing.
        if (asset.isCashAccount) {
            if (isBuy()) {
                types.add(ResourceUtil.getString(R.string.common_cash))
            } else if (position != 0.0) {
                types.add(ResourceUtil.getString(R.string.common_position_6))
            }
        } else {
            // In a margin account, a buy with a flat or long position offers cash and financing,
            // and a buy against a short offers position only. A sell when flat or short offers
            // margin trading, and a sell against a long offers position.
            if (isBuy()) {
                if (signPosition >= 0) {
                    types.add(ResourceUtil.getString(R.string.common_cash))
                    types.add(ResourceUtil.getString(R.string.common_financing))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            } else {
                if (signPosition <= 0) {
                    types.add(ResourceUtil.getString(R.string.common_margin_trading))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            }
        }

        return types
    }

    override fun updatePositionChooser() {
        // With no contract the bar stays visible. Otherwise it shows only for stocks and options
        // that are neither a modified additional order nor a trail type.
        if (contract == null) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, true)
        } else {
            val isAdditional: Boolean = if (isModify()) modifyOrder!!.isAdditional else false
            var chooserVisible = (contract!!.isStock || contract!!.isOption)
            chooserVisible = if (!isAdditional && !orderType.isTrail) {
                chooserVisible
            } else {
                false
            }
            // In cash accounts, and for isSi contracts, a sell with no position also hides the
            // bar.
            if (ElmeRioDataModel.getAssets(false).isCashAccount || contract!!.isSi) {
                if (isBuy() || position != 0.0) {
                    ViewUtil.setVisibleOrGone(adjustBtnBar, chooserVisible)
                } else {
                    ViewUtil.setVisibleOrGone(adjustBtnBar, false)
                }

            } else {
                ViewUtil.setVisibleOrGone(adjustBtnBar, chooserVisible)
            }
        }
        // Preset buttons are clickable only with a contract and when the order being modified is
        // not partially settled.
        for (index in 0 until adjustBtnBar.childCount) {
            adjustBtnBar.getChildAt(index).isClickable =
                contract != null && !isModifyPartiallySettled()

        }
        // The adapter and selection are reset to index 0 only when the offered types changed, so a
        // repeated call keeps the user's choice.
        if (!isSameElements(purchaseTypeAdapter.list, purchaseTypes)) {
            purchaseTypeAdapter.set(purchaseTypes)
            spinnerTypePurchase.setSelection(0)
        }
        if (contract?.isSi.orFalse() && AccountKernelModel.isSgpLicense()) {
            spinnerTypePurchase.setSelection(0)
            spinnerTypePurchase.isEnabled = true
        } else {
            spinnerTypePurchase.isEnabled = true
        }
    }

    override fun ignoreSignWhenVerifyPrice(): Boolean {
        return false
    }

    override fun updateMaxBuyAndShortSellingCounts() {
        // Example: LMT with a limit of 0 matches the second case and hides both layouts. MKT never
        // matches it, because market types are excluded. STP_LMT needs both prices before it moves
        // on.
        when {
            contract == null -> {
                ViewUtil.setVisibleOrGone(maxBuyLayout, true)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                maxBuyByCash.text = ResourceUtil.getString(
                    R.string.common_buy_with_cash_s,
                    "--"
                )
                maxBuyByFinancing.text = ResourceUtil.getString(
                    R.string.common_buy_on_margin_s,
                    "--"
                )
            }
            (!(orderType.isLimit || orderType.isStopProfit) || limitPrice == 0.0) &&
                    (!orderType.isStop || stopPrice == 0.0) &&
                    (orderType != OrderType.STP_LMT || limitPrice == 0.0 || stopPrice == 0.0) &&
                    !orderType.isMarket -> {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
            }
            else -> {
                // The form is built without warnings, as a check that the inputs are complete. For
                // non-future, non-WI, non-digiccy contracts, message 4098 is sent after 600 ms
                // unless one is already pending, so bursts of edits send only one.
                val order = createOrderForm(false)
                if (order != null) {
                    if (!contract!!.isFuture && !contract!!.isWI && !contract!!.isDigiccy) {
                        if (!mainHandler.hasMessages(4098)) {
                            mainHandler.sendEmptyMessageDelayed(
                                4098,
                                600
                            )
                        }
                    } else {
                        ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                        ViewUtil.setVisibleOrGone(maxSellLayout, false)
                        updatePositionInfo()
                    }
                } else {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                    ViewUtil.setVisibleOrGone(maxSellLayout, false)
                }
            }
        }
    }

    override fun onLoadOmnibusEstimateQuantity(intent: Intent) {
        // The position-based sell line is hidden before each result is handled.
        ViewUtil.setVisibleOrGone(maxSellByPosition, false)
        if (IntentUtil.isSuccess(intent)) {
            val data = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
            tradeQuantityData = data
            updateTipsOfFinancingOrShortSelling()
            data?.apply {
                ViewUtil.setVisibleOrGone(maxBuyLayout, isBuy())
                ViewUtil.setVisibleOrGone(maxSellLayout, !isBuy())
                // The cash-account flag is read for the futures or securities asset, depending on
                // the contract.
                val isVirtualCash = ElmeRioDataModel.getAssets(
                    contract?.isFuture.orFalse()
                ).isCashAccount
                if (isBuy()) {
                    // Buy-side numbers show "--" while the position is short. The financing line
                    // is hidden for cash accounts.
                    maxBuyByCash.text = ResourceUtil.getString(
                        R.string.common_buy_with_cash_s,
                        if (scaledPositionQty() >= 0) {
                            getTradeQtyString()
                        } else {
                            "--"
                        }
                    )
                    maxBuyByFinancing.text = ResourceUtil.getString(
                        R.string.common_buy_on_margin_s,
                        if (scaledPositionQty() >= 0) {
                            getFinancingQtyString()
                        } else {
                            "--"
                        }
                    )
                    ViewUtil.setVisibleOrGone(maxBuyByFinancing, !isVirtualCash)
                } else {
                    // Short-selling shows "--" for isSi contracts under an SGP license, or while a
                    // long position exists. Otherwise it shows the financing quantity.
                    maxSellByShortSelling.text = ResourceUtil.getString(
                        R.string.common_sell_on_margin_s, if (AccountKernelModel.isSgpLicense() && contract?.isSi.orFalse()) {
                            "--"
                        } else if (scaledPositionQty() <= 0) {
                            getFinancingQtyString()
                        } else {
                            "--"
                        }
                    )

                    maxSellByPosition.text = ResourceUtil.getString(
                        R.string.common_sell_on_position_s,
                        getPositionQtyString()
                    )

                    // Short selling is shown only for margin accounts without a long position.
                    ViewUtil.setVisibleOrGone(maxSellByShortSelling, !(isVirtualCash || scaledPositionQty() > 0))
                }
            } ?: kotlin.run {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)

            }
            // After either branch, the buy layout follows the side again, so a buy with an
            // unparsed result still shows the layout.
            ViewUtil.setVisibleOrGone(maxBuyLayout, isBuy())
        } else {
            // When the request fails, the max buy is worked out locally from the input value and
            // lot size, for cash and for margin. Margin shows "--" for isSi contracts and is
            // hidden in cash accounts.
            if (hideMaxBuy()) {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
            } else {
                val stockDetail: StockMarket? = KernelService.getQuoteService().getStockDetail(
                    contract!!.key
                )
                val maxBuy = ElmeRioModel.calcMaxTradeNum(
                    getInputValue(), lotSize, contract,
                    stockDetail, false, contractInfo
                )
                val maxBuyOnMargin = ElmeRioModel.calcMaxTradeNum(
                    getInputValue(), lotSize, contract,
                    stockDetail, true, contractInfo
                )

                ViewUtil.setVisibleOrGone(maxBuyLayout, true)
                maxBuyByCash.text = ResourceUtil.getString(
                    R.string.common_buy_with_cash_s,
                    NumberUtil.integerToStringWithUnit(maxBuy)
                )
                maxBuyByFinancing.text = ResourceUtil.getString(
                    R.string.common_buy_on_margin_s,
                    if (contract!!.isSi) "--" else NumberUtil.integerToStringWithUnit(
                        maxBuyOnMargin
                    )
                )
                ViewUtil.setVisibleOrGone(
                    maxBuyByFinancing,
                    !ElmeRioDataModel.getAssets(false).isCashAccount
                )
            }
        }
    }

    override fun updateRthTips(timestamp: Long) {
        // On this screen the RTH tips are only ever hidden, whatever the timestamp.
        if (tipsOfRth.isShown) tipsOfRth.gone()
    }

    override fun onOrderListUpdate(intent: Intent?) {
        // Both event types rebuild the whole list from securities and futures orders, leaving out
        // canceled ones. Each order's status must be non-null.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            positionsAndOrdersView.updateOrders(mutableListOf<Order>().apply {
                addAll(ElmeRioDataModel.getFilteredOrders(true, SegType.SEC).filter { !it.status!!.isCanceled })
                addAll(ElmeRioDataModel.getFilteredOrders(true, SegType.FUT).filter { !it.status!!.isCanceled })
            })

        }
    }

    private fun onCheckActiveOrderCountComplete(intent: Intent) {
        // Success clears the prompt text. Otherwise the count is shown, and the prompt is
        // invisible rather than gone when the count is zero, so the layout keeps its space.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            activeOrdersPrompt.text = ""
        } else {
            val count = IntentUtil.getExtraInt(intent)
            activeOrdersPrompt.text =
                ResourceUtil.getString(R.string.common_current_order_quantity_d, count)
            ViewUtil.setVisibleOrInvisible(activeOrdersPrompt, count > 0)
        }
    }


    override fun updateAddiViews() {
    }

    override fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        // Hidden when there is no contract or editor, when the editor is off screen, or for an HK
        // odd-lot sell.
        if (contract == null || editText == null ||
            (!editText.isShown) || isHkOddLotsSell()
        ) {
            priceWarning.gone()
            return
        }
        priceWarning.setTextColor(-0x1)
        var xOffset = DensityUtil.dp2px(this, 80f)
        val yOffset = 30f
        // Price warnings are skipped for a zero price (except in percent trail), a missing latest
        // price, a price equal to the latest price, STP orders, and the stop editor of STP_LMT
        // orders.
        if (isPrice) {
            if ((editText.displayValue == 0.0 &&
                    !trailType.isPercent) || latestPrice == 0.0 ||
                editText.displayValue == latestPrice ||
                (orderType == OrderType.STP) ||
                (orderType == OrderType.STP_LMT && editText == adjustStopPrice)
            ) {
                priceWarning.gone()
                return
            } else {
                priceWarning.setTextColor(
                    ResourceUtil.getColor(
                        R.color.white
                    )
                )

                // The flag holds isInputInvalid, which is true when the value breaks the editor's
                // tick rule.
                val isPriceVariationValid = isInputInvalid(editText, editText.displayValue)
                // Futures divide by the absolute latest price so the result also works for
                // negative prices. Example: latest 100 and input 112 give 0.12 either way.
                val percent = if (contract!!.isFuture) {
                    (editText.displayValue - latestPrice) / latestPrice.absoluteValue
                } else {
                    editText.displayValue / latestPrice - 1
                }

                when {
                    // Trail orders check only the trail value: a difference must be above 0, and a
                    // percent must lie within 0.01 to 100. A valid value hides the warning.
                    orderType.isTrail -> {
                        if (trailType.isDiff && trailValue <= 0.0) {
                            priceWarning.text = getString(R.string.common_spread_must_be_greater_than)
                        } else if (trailType.isPercent && (trailValue in 0.01..100.0).not()) {
                            priceWarning.text = ResourceUtil.getString(R.string.common_the_input_range_is_between)
                        } else {
                            priceWarning.gone()
                            return
                        }
                    }
                    // 债期价格校验
                    contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString) -> {
                        priceWarning.text = getString(R.string.common_the_price_does_not_meet_1,
                            editText.increaseUnitString)
                    }
                    isPriceVariationValid -> {
                        priceWarning.text = getString(
                            R.string.common_the_price_does_not_meet_1,
                            editText.increaseUnitString
                        )
                    }
                    // Options always show the signed percentage, and other contracts show it
                    // within ±30%. A value rounding to 0.00% hides the warning, and a value beyond
                    // ±10% is shown in red.
                    contract?.isOption.orFalse() || percent in -0.3..0.3 -> {

                        val percentStr = NumberUtil.doubleToSignPercentageString(
                            percent
                        )
                        if ("0.00%" == percentStr) {
                            priceWarning.gone()
                            return
                        } else {
                            // The percentage label is moved to about the middle of the screen, 30
                            // dp left of half the screen width.
                            xOffset = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(this, 30f)
                            priceWarning.text = percentStr
                            if (percent > 0.1 || percent < -0.1) {
                                priceWarning.setTextColor(
                                    ResourceUtil.getColor(
                                        R.color.red_f35
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        // Beyond ±30% on non-options, a deviation message replaces the percentage.
                        priceWarning.setText(R.string.common_deviates_from_the_market_pric)
                    }
                }

            }
        } else {
            // The quantity must be a whole multiple of the lot size, or 1 when the market is not
            // loaded. Example: a lot size of 100 with quantity 150 shows the warning with 100.
            val lotSize = stockMarket?.lotSize?.toDouble() ?: 1.0
            if (NumberUtil.isIntegerMultiple(totalQuantity, lotSize)) {
                priceWarning.gone()
                return
            }
            priceWarning.text = ResourceUtil.getString(
                R.string.common_the_entered_quantity_does_not, lotSize.roundToInt()
            )
        }
        // Zero heights mean the header views are not laid out yet, so there is nothing to position
        // against and the warning is hidden.
        if (tvOrderType.height == 0 || switchOrientationLayout.height == 0) {
            priceWarning.gone()
            return
        }
        // The warning sits above the editor's top edge within priceWarning's parent: 30 dp up for
        // the count editor and 20 dp for the price editors, with 80 dp on the left unless moved
        // above.
        val yAxis =
            TradeUiUtils.getLocationInTopView(priceWarning.parent as View, editText)[1] - DensityUtil.dp2px(
                this,
                if (editText == adjustTradingCount) {
                    yOffset
                } else {
                    20f
                }
            )
        if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                xOffset,
                yAxis,
                0,
                0
            )
        }
        priceWarning.visible()
    }

    override fun updateTrailViews() {
        // Difference mode labels the stop editor as a spread, and percent mode as a percentile,
        // each with its own hint.
        if (trailType.isDiff) {
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            textStop.text = getString(R.string.common_spread)
        } else {
            adjustStopPrice.setHint(R.string.common_enter_a_percentage)
            textStop.text = getString(R.string.common_percentile)
        }
        if (trailType.isPercent) {
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            // Non-percent options are restored from the editor's tag, which must hold an
            // AdjustNumEditorOptions or the cast throws.
            adjustStopPrice.setOptions(adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions)
        }
        // The "%" suffix is always set, but it is shown only in percent mode.
        adjustStopPrice.enableEditorSuffix(trailType.isPercent)
        adjustStopPrice.setSuffix("%")
    }

    override fun updateTrailWarning() {
        // Fills the label with the trigger price that estimateTrailTriggerPrice gives for the
        // current inputs.
        trailEstimatedTriggerPrice.text =
            getString(R.string.common_trigger_price_estimated_s, estimateTrailTriggerPrice())
    }

    override fun updateInputPrice() {
        // After the base update, the estimated trigger label is shown and refreshed only for trail
        // types.
        super.updateInputPrice()
        ViewUtil.setVisibleOrGone(trailEstimatedTriggerPrice, orderType.isTrail)
        if (orderType.isTrail) {
            updateTrailWarning()
        }
    }

    override fun onCreateEventHandler() {
        // The base handlers are registered first. Each event here is routed to one handler, and
        // both order-list events share onOrderListUpdate.
        super.onCreateEventHandler()
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfo(intent)
            }
        })
        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMainReferContractComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfoVerify(intent)
            }
        })

        registerEvent(Event.ORDER_LIST_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ORDER_LIST_PAPER_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ACTIVE_ORDER_COUNT_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckActiveOrderCountComplete(intent)
            }

        })
    }
}
