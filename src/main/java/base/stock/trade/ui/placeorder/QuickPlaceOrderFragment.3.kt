package base.stock.trade.ui.placeorder

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import base.stock.app.BaseFragment
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class QuickPlaceOrderFragment : BaseFragment() {
    lateinit var contract: StockMarket

    private lateinit var contractInfo: ContractInfo

    private var isPriceMinTickUpdated = false

    private lateinit var orderType: OrderType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(this, priceViewModel.priceShortcut) { status ->
            if (status.isAsk) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_ask)
                adjustPrice.setNum(askPrice)
            } else if (status.isBid) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_bid)
                adjustPrice.setNum(bidPrice)
            } else if (status.isLatest) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_last_price)
                adjustPrice.setNum(latestPrice)
            } else {
                adjustPriceLabel.setText(R.string.common_price_4)
            }
            // Message 4097 keeps the followed price refreshing while a shortcut is active
            if (status != PriceShortcut.Nil) {
                // The check keeps at most one 4097 message queued, so repeated shortcut events
                // don't stack up refresh loops.
                if (mainHandler.hasMessages(4097).not()) {
                    mainHandler.sendEmptyMessage(4097)
                }
            } else {
                // Returning to no shortcut drops any pending refresh, so a typed price is not
                // overwritten.
                if (mainHandler.hasMessages(4097)) {
                    mainHandler.removeMessages(4097)
                }
            }
        }
        observe(this, pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success) {
                if (it.data.isPass.orFalse()) {
                    if (pretradeViewModel.order.value == null) return@observe
                    onPretradeOrderCheck(pretradeViewModel.order.value as Order)
                } else {
                    // A failed pre-check shows the dialog instead. Its continue action reads the
                    // order at click time, not at the time the dialog was built.
                    OrderPreTradeCheckDialog().showPreCheckDialog(
                        requireContext(),
                        it.data,
                        { pretradeViewModel.order.value?.let { order -> onPretradeOrderCheck(order) } },
                        pretradeViewModel.order.value,
                        contractInfo.canContraTrading
                    )
                }
            } else if (it is TradeNetworkState.Error) {
                // An Error result from the pre-trade check goes on with the order, the same as a
                // passing result.
                if (pretradeViewModel.order.value == null) return@observe
                onPretradeOrderCheck(pretradeViewModel.order.value as Order)
            }
        }

        // With the red-down preference, buy is drawn green and sell red. Otherwise the colours are
        // swapped.
        if (KernelPrefs.isRedDown()) {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
        } else {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
        }

        updateNumStep(true)
        oddLotKeyboard.setLogPageType("半屏")
        // The keyboard step follows the contract's lot-size scale, so it must be set after
        // contractInfo is available.
        oddLotKeyboard.step = contractInfo.lotSizeScale

        oddLotKeyboard.addTextWatcher(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateNumStep(false)
                val trimmed = s.toString().trim { it <= ' ' }
                // Blank keyboard input clears the quantity field and skips the amount and quantity
                // handling.
                if (trimmed.isEmpty())  {
                    adjustNum.editText.setText("")
                    return
                }
                if (oddLotKeyboard.isInputMoney) { // 金额
                    // A zero price would make the quantity calculation divide by zero, so it is
                    // flagged as an error and no quantity is set.
                    if (adjustPrice.displayValue == 0.0) {
                        adjustPrice.editText.error = ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                    } else {
                        adjustPrice.editText.error = null
                        val amount = NumberUtil.parseDouble(s.toString().trim { it <= ' ' })
                        // A zero amount clears the quantity rather than showing 0.
                        if (amount == 0.0) {
                            adjustNum.editText.setText("")
                            popupTotalCostWarning(amount)
                            return
                        }

                        var isSingle = false

                        val lotSize: Double = when {
                            contract.isUsOption -> 100.0
                            contract.isHKOption -> contract.multiplier

                            else -> {
                                isSingle = true
                                contractInfo.lotSize_2
                            }
                        }

                        val times = 100.0
                        // Converts the amount to a quantity in lots. For example, amount 1000 at
                        // displayValue 25 with lotSize 100 (US option) gives 1000 × 100 / 2500 /
                        // 100 = 0.4. For a stock with lotSize 1 it gives 40.
                        var quantity = amount * times / (displayValue * times) / lotSize

                        if (isTradingCountSupportingDecimal()) {
                            if (isSingle) {
                                // For stocks the quantity is scaled back from lots to shares.
                                // Option quantities stay in contracts.
                                quantity *= lotSize
                            }
                            adjustNum.setNum(quantity)
                            popupTotalCostWarning(quantity)
                        } else {
                            if (isSingle) {
                                // Whole-lot mode truncates to complete lots before converting to
                                // shares. For example, 5000 at price 12 with lotSize 100 gives
                                // 4.17 lots, then 4 × 100 = 400 shares.
                                quantity = quantity.toInt() * lotSize
                            }
                            // Options are truncated to whole contracts here, so 0.4 becomes 0.
                            adjustNum.setNum(quantity.toInt().toDouble())
                            popupTotalCostWarning(quantity)
                        }
                    }
                } else { // 数量
                    // In quantity mode the keyboard text is copied as is, with the cursor placed
                    // after the last character.
                    val pasteText = trimmed
                    adjustNum.apply {
                        editText.setText(pasteText)
                        editText.setSelection(pasteText.length)
                    }
                }
            }
        })
        oddLotKeyboard.setOnContextInteractCallback(ContextInteractCallback())
        oddLotKeyboard.setOnDotClickListener(object :
            OddLotKeyboard.OnDotClickListener {
            override fun isDotClickable(): Boolean {
                return isTradingCountSupportingDecimal()
            }
        })

        adjustNum.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                // Tapping plus or minus closes the odd-lot keyboard, so the stepped value is not
                // mixed with keyboard input.
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
                onActionClick("调整数量加减符号")
            }

            override fun onClickIncrease() {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
                onActionClick("调整数量加减符号")
            }
        })

        // 简单选择 tab
        prefPrices.setOnClickListener {
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }

        prefQuantities.setOnClickListener {
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }

        // 切换现金和融资额
        adjustBtnBar.setTrackMaxTypeClick {
            onActionClick("切换现金融资")
            false
        }
        adjustBtnBar.setOnMaxTradeTypeItemClick { maxTradeType, _ ->
            estimateQuantity()
            // 重新评估其步长
            updateNumStep(true)
        }
        // 仓位选择
        adjustBtnBar.setOnPercentBtnClick {
            computeQuantityFromQuickModify(it)
            onActionClick("选择仓位")
        }
        updatePositionChooser()

        val textLimitPrice = OrderType.LMT.displayName
        val textMarketPrice = OrderType.MKT.displayName
        val list = arrayListOf<String>()
        // Grey-market HK contracts get only the grey limit tab. Other contracts always get limit,
        // plus market unless an omnibus or virtual account lacks market support for this contract.
        val nowOrderType = when {
            contract.isHk && contractInfo.greyMarketSupported -> {
                list.add(OrderType.LIMIT_GREY.displayName)
                this@QuickPlaceOrderFragment.orderType = OrderType.LIMIT_GREY
                OrderType.LIMIT_GREY.displayName
            }
            else -> {
                list.add(textLimitPrice)
                val isUsingOmnibusOrVirtual: Boolean =
                    ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()
                if (isUsingOmnibusOrVirtual && !OrderType.isOmnibusSupportMkt(contract, contractInfo)) {
                    orderType = OrderType.LMT
                } else {
                    list.add(textMarketPrice)
                }
                if (orderType == OrderType.LMT) textLimitPrice else textMarketPrice
            }
        }
        orderTypeTabs.setTabSelectedListener { _, tab ->
            orderType = when (tab) {
                textLimitPrice -> OrderType.LMT
                textMarketPrice -> OrderType.MKT
                OrderType.LIMIT_GREY.displayName -> OrderType.LIMIT_GREY
                else -> OrderType.LMT
            }
            // The quantity step depends on order type, so it is recomputed on every tab change.
            updateNumStep(true)
        }
        orderTypeTabs.update(list)
        // The initial tab is found by display name, so nowOrderType must match one of the strings
        // added to list.
        orderTypeTabs.currentTab = list.indexOf(nowOrderType)
        // 买入力
        updateBuyingPower()


        close.setOnClickListener {
            dismiss()
        }
        fullscreen.setOnClickListener {
            viewModel.launchFullsizePlaceOrderDialog(
                contract = contract,
                placeOrderStatus = placeOrderStatus,
            )
            dismiss()
        }

        // 金额和数量切换
        val toggleListener = View.OnClickListener {
            it.isSelected = !it.isSelected
            // The quantity and amount keys mirror the toggle's selection, so both views stay in
            // the same mode.
            keyNum.isSelected = it.isSelected
            amountKey.isSelected = it.isSelected
            updateViewByOrderType(orderType.isMarket())
        }
        quantityKey.setOnClickListener(toggleListener)
        vToggleQuantityAmount.setOnClickListener(toggleListener)

        // input type
        adjustNum.editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL

        // price,num,amount Default Hint
        adjustPrice.setHint(R.string.common_enter_the_price)
        adjustNum.setHint(R.string.common_quantity)

        if (ElmeRioModel.isUsingFdOrNd()) {
            // FD and ND accounts auto-adjust the price step only for UK and AU stocks. Other
            // accounts also do it for NZ and US stocks.
            adjustPrice.isAdjustStepWhenPriceUpdate = contract.isStock && (contract.isUk || contract.isAu)
        } else {
            adjustPrice.isAdjustStepWhenPriceUpdate = contract.isStock && (contract.isUk || contract.isAu || contract.isNz || contract.isUs)
        }
        adjustNum.setMax(1_000_000_000.0)


        adjustNum.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateNumStep(false)
                updateTotalCost()
                updateBuyNSellEnable()
            }
        })

        // init amount
        adjustAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
        adjustAmount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        adjustAmount.setMax(Int.MAX_VALUE.toDouble())
        adjustAmount.setStep(Contract.Step.DEFAULT)
        adjustAmount.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateTotalCost()
            }
        })
        adjustAmount.editText.setOnTouchListener { v: View, event: MotionEvent? ->
            // 在 ScrollView 中 editText selection 时，操控手机上下移动导致其抖动，需要重写 onTouch 事件，解决在 ScrollView 中的抖动问题；
            if (event?.action == MotionEvent.ACTION_UP) {
                ViewUtil.hideKeyboard(context)
                if (this@QuickPlaceOrderFragment::tipsPopup.isInitialized && tipsPopup.isShowing) {
                    tipsPopup.dismiss()
                }
                v.isFocusableInTouchMode = true
                v.performClick()
            }
            true
        }

        // The price listeners and bounds are attached only if the order type is limit when the
        // view is created. Otherwise price input stays disabled.
        if (orderType.isLimit()) {
            adjustPrice.setInputEnabled(true)
            if (contract.isFuture && !TigerAccountModel.isUsingVirtual()) {
                // 期货最小值为负值
                adjustPrice.setMin(-10_000_000.0)
            } else {
                adjustPrice.setMin(0.0)
            }
            adjustPrice.setMax(10_000_000.0)
            // 加减按钮
            adjustPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
                override fun onClickIncrease() {
                    // Manual price changes stop the followed-price refresh, so the user's value is
                    // not replaced.
                    stopRefreshPriceInput()
                    estimateQuantity()
                    onActionClick("调整价格加减符号")
                }

                override fun onClickReduce() {
                    stopRefreshPriceInput()
                    estimateQuantity()
                    onActionClick("调整价格加减符号")
                }
            })
            adjustPrice.addOnStartLongClickListener(object :
                AdjustNumEditText.OnLongClickStartedListener {
                override fun onReduceStarted() {
                    stopRefreshPriceInput()
                }

                override fun onIncreaseStarted() {
                    stopRefreshPriceInput()
                }
            })
            adjustPrice.addOnCancelLongClickListener(object :
                AdjustNumEditText.OnLongClickCancelledListener {
                override fun onReduceCancelled() {
                    // Estimation and warnings run only when a long press ends, not on every
                    // repeated step.
                    estimateQuantity()
                    popupWarning(true)
                }

                override fun onIncreaseCancelled() {
                    estimateQuantity()
                    popupWarning(true)
                }
            })
            /**
             * 价格 TextChange
             * 修改价格时自动更新步长
             */
            adjustPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
                override fun onTextChanged(s: Editable) {
                    // The step is taken from the current price unless the minimum tick was already
                    // applied.
                    if (!isPriceMinTickUpdated) {
                        adjustPrice.setStep(getPriceStep(adjustPrice.displayValue),true)
                    }
                    updateTotalCost()
                }
            })

        } else {
            adjustPrice.setInputEnabled(false)
        }
        adjustPrice.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                popupWarning(true)
            }
        })
        adjustNum.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                popupWarning(false)
            }
        })


        // 初始化价格设置
        if (originalPrice > 0) {
            // The step is set before the value, so the initial price uses the tick size for that
            // price.
            if (!isPriceMinTickUpdated) {
                adjustPrice.setStep(getPriceStep(originalPrice),true)
            }
            adjustPrice.setNum(originalPrice)
        }

        val color = android.R.attr.textColorPrimary
        ViewUtil.validAttrOnTextChange(adjustNum.editText, color)
        ViewUtil.validAttrOnTextChange(adjustPrice.editText, color)

        adjustPrice.editText.setOnTouchListener { v, event ->
            // 在 ScrollView 中 editText selection 时，操控手机上下移动导致其抖动，需要重写 onTouch 事件，解决在 ScrollView 中的抖动问题；
            if (event.action == MotionEvent.ACTION_UP) {
                ViewUtil.hideKeyboard(context)
                if (this::tipsPopup.isInitialized && tipsPopup.isShowing) {
                    tipsPopup.dismiss()
                }
            }
            false
        }
        adjustNum.editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                estimateQuantity()
            }
            false
        }

        // The custom keyboard handles input, so these fields must not pop up the system keyboard.
        KeyboardUtil.setNotAutoShowSoftInput(
            adjustPrice.editText,
            adjustNum.editText,
            adjustAmount.editText,
        )
        buy.setOnClickListener {
            onPlaceOrderReady(false)
        }
        sell.setOnClickListener {
            onPlaceOrderReady(false)
        }
        observe(viewLifecycleOwner, priceViewModel.price){
            adjustPrice.setNum(it)
        }
    }

}
