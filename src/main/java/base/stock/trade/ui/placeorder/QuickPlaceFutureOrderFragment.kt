/*
 * Shows a compact order ticket for a futures contract and turns the user's price and quantity into
 * an Order that it hands to the parent fragment. The arguments written by newInstance supply the
 * contract, contract info, price type, side, price and quantity. While a price shortcut is active,
 * POHandler polls quotes every 200 ms, and each STOCK_DETAIL_DATA reply replaces stockMarket and
 * refills the price. A buy or sell click runs these steps in order: validateOrderFailed,
 * createOrderForm, a server pretrade preview (skipped when isUsingFdOrNd), a lot and tick multiple
 * check, a local pretrade dialog, then submitOrder. onCreateView must run before onViewCreated,
 * because it sets the lateinit priceType and contractInfo and seeds stockMarket.
 */
package base.stock.trade.ui.placeorder

import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tiger.trade.utils.launch
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.FutureUtils
import base.stock.tools.formatPrice
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PriceType
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class QuickPlaceFutureOrderFragment : BaseFragment(R.layout.fragment_quick_place_future_order) {

    /**
     * Holds the order id from the last valid TRADE_GET_ORDER_ID broadcast. While it is null,
     * validateOrderFailed fails with a toast and createOrderForm returns null, so no order can be
     * built before an id has arrived.
     */
    private var placeOrderInfo: PlaceOrderInfo? = null

    /**
     * Set only by doPlaceOrder just before it posts a preview request. The preview observer acts
     * only while this is true and clears it first, so a preview state that arrives when no
     * placement is waiting is ignored and each request leads to at most one check.
     */
    private var pretradePending = false

    /**
     * Read from the "price_type" ordinal in onCreateView. It decides MKT versus LMT in orderType,
     * how getInputPrice and setPriceWhenTypeChanged pick a price, and whether the price field
     * accepts input.
     */
    lateinit var priceType: PriceType
        internal set
    /**
     * Starts as the argument contract and is replaced by fresh quote detail in
     * onLoadPriceDataComplete. askPrice, bidPrice, latestPrice and getPriceStep read it first and
     * fall back to contract.
     */
    private var stockMarket: StockDetail? = null
    /**
     * Assigned in onCreateView. Reading it earlier throws, and the keyboard setup and the order id
     * request both depend on it.
     */
    private lateinit var contractInfo: ContractInfo

    /**
     * A single handler on the main looper drives the quote refresh loop. Senders check hasMessages
     * first, so at most one refresh message is pending at a time.
     */
    private val mainHandler: POHandler by quickLazy { POHandler(WeakReference(this)) }

    /**
     * The first access needs the fragment's view, so this may only be touched after onCreateView.
     * That access also wires the price shortcut, price type and latest price listeners, each of
     * which holds this fragment.
     */
    private val futureKeyboard: FutureKeyboard by quickLazy {
        requireView().findViewById<FutureKeyboard>(R.id.future_keyboard).also { keyboard ->
            keyboard.onPriceItemClickListener = PriceShortcutItemClickListener(this)
            keyboard.priceTypeListener = PriceTypeListener(this)
            keyboard.latestPriceProvider = LatestPriceSource(this)
        }
    }

    private val prefPrices: ImageView by lazyFind(R.id.pref_prices_trigger)
    private val prefQuantities: ImageView by lazyFind(R.id.pref_quantities_trigger)
    private val layoutPrice: LinearLayout by lazyFind(R.id.layout_price)

    val adjustPrice: AdjustNumEditText by lazyFind(R.id.view_adjust_price)
    private val adjustPriceLabel: TextView by lazyFind(R.id.view_adjust_price_label)
    private val adjustNum: AdjustNumEditText by lazyFind(R.id.view_adjust_num)

    private val close: ImageView by lazyFind(R.id.image_action_close)
    private val fullscreen: ImageView by lazyFind(R.id.image_action_fullscreen)

    private val buy: TextView by lazyFind(R.id.action_stock_buy)
    private val sell: TextView by lazyFind(R.id.action_stock_sell)

    private val textContract: TextView by lazyFind(R.id.text_contract)
    private val textMinTick: TextView by lazyFind(R.id.text_min_tick)
    private val textAvailable: TextView by lazyFind(R.id.text_available)
    private val textInterest: TextView by lazyFind(R.id.text_interest)
    private val textRisk: TextView by lazyFind(R.id.text_risk)

    private val titleLayout: RelativeLayout by lazyFind(R.id.quick_place_order_title_layout)
    private val popupWarning: TextView by lazyFind(R.id.quick_place_order_popup_warning)

    /**
     * Scoped to this fragment, so its ask, bid, latest and shortcut state lives and dies with this
     * ticket.
     */
    private val priceViewModel: AskBidPriceViewModel by quickLazy {
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }
    /**
     * Scoped to the parent fragment. Order, stage and dismiss updates go through it to the parent.
     * requireParentFragment throws if this fragment is not nested.
     */
    private val orderOpViewModel by quickLazy {
        ViewModelProvider(requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }
    val pretradeViewModel: PretradeViewModel by quickLazy {
        ViewModelProvider(this, PretradeViewModelFactory()).get(PretradeViewModel::class.java)
    }

    /**
     * Created on the first click of the price shortcut button. Item clicks go to the same listener
     * class the custom keyboard uses.
     */
    private val pricesPopupWindow by quickLazy {
        POPriceShortcutPopupWindow(requireActivity()).apply {
            onItemClickListener = PriceShortcutItemClickListener(this@QuickPlaceFutureOrderFragment)
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. On RESULT_OK the quantity shortcuts are reloaded, so edits
     * made on the launched screen show up in the popup.
     */
    val quantitiesShortcutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            updateQuantitiesData()
        }
    }

    /**
     * Created on first use. The editor listener can open the shortcut editing screen, and the item
     * listener applies a chosen quantity.
     */
    private val quantitiesPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(requireActivity()).apply {
            onEditorClickListener = QuantityShortcutClickListener(this@QuickPlaceFutureOrderFragment)
            onItemClickListener = QuantityShortcutItemListener()
        }
    }

    /**
     * Parsed from the JSON "contract" argument. The non-null assertion throws if parsing yields
     * null, and every other member assumes this succeeds.
     */
    val contract: StockDetail by quickLazy {
        GsonHelper.fromJson(requireArguments().getString("contract", ""), StockDetail::class.java)!!
    }
    /**
     * Decoded from an enum ordinal, so a missing argument gives the first OrderOrientation
     * constant. It is used for fullscreen hand-off and quantity warnings, not for the buy or sell
     * buttons.
     */
    private val orderOrientation: OrderOrientation by quickLazy {
        OrderOrientation.values()[requireArguments().getInt("orientation", 0)]
    }
    /**
     * A value above zero means the caller supplied a price, which is kept instead of being
     * refilled from the quote.
     */
    private val originalPrice: Double by quickLazy {
        requireArguments().getDouble("price", 0.0)
    }
    /**
     * A non-zero value pre-fills the quantity field in onViewCreated.
     */
    private val originalQuantity: Long by quickLazy {
        requireArguments().getLong("quantity", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Seeding stockMarket with the argument contract lets the price getters and
        // setPriceWhenTypeChanged work before the first quote reply arrives.
        stockMarket = contract
        contractInfo = GsonHelper.fromJson(
            requireArguments().getString("contract_info", ""),
            ContractInfo::class.java
        )!!
        // The ordinal must match the one written by newInstance. A missing key gives the first
        // PriceType constant.
        priceType = PriceType.values()[requireArguments().getInt("price_type", 0)]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private val askPrice: Double
        get() = (stockMarket ?: contract).askPrice


    private val bidPrice: Double
        get() = (stockMarket ?: contract).bidPrice


    /**
     * Returns 0.0 when the price field is not shown on screen, because isShown also needs every
     * ancestor to be visible. Otherwise it returns the value currently in the field.
     */
    private val limitPrice: Double
        get() {
            return if (adjustPrice.isShown) adjustPrice.displayValue else 0.0
        }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ask, Bid and Latest set the label and copy the matching current price into the field.
        // Any shortcut other than Nil starts the refresh loop with an immediate message, and Nil
        // stops it. Example: choosing Ask with ask 101.5 shows 101.5, then every 200 ms a quote
        // reload may refresh it through the price observer below.
        observe(viewLifecycleOwner, priceViewModel.priceShortcut) {
            if (it.isAsk()) {
                adjustPriceLabel.setText(R.string.common_ask__2)
                adjustPrice.setNum(askPrice)
            } else if (it.isBid()) {
                adjustPriceLabel.setText(R.string.common_bid_1)
                adjustPrice.setNum(bidPrice)
            } else if (it.isLatest()) {
                adjustPriceLabel.setText(R.string.common_latest_price_1)
                adjustPrice.setNum(latestPrice)
            } else {
                adjustPriceLabel.setText(R.string.common_price_4)
            }
            if (it != PriceShortcut.Nil) {
                if (!mainHandler.hasMessages(HANDLER_MSG_CODE_REFRESH)) {
                    mainHandler.sendEmptyMessage(HANDLER_MSG_CODE_REFRESH)
                }
            } else {
                if (mainHandler.hasMessages(HANDLER_MSG_CODE_REFRESH))
                    mainHandler.removeMessages(HANDLER_MSG_CODE_REFRESH)
            }
        }

        // Acts only on a terminal state while a placement is waiting. If the preview passes, or
        // fails with a network error, it goes straight to onPretradeOrderCheck. If it does not
        // pass, a dialog shows the result and its confirm action continues with the same order.
        observe(viewLifecycleOwner, pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success && pretradePending) {
                pretradePending = false
                if (it.data?.isPass.orFalse())
                    onPretradeOrderCheck(pretradeViewModel.order.value!!)
                else {
                    OrderPreTradeCheckDialog().showPreCheckDialog(
                        requireContext(), it.data,
                        { onPretradeOrderCheck(pretradeViewModel.order.value!!) }
                    )
                }
            } else if (it is TradeNetworkState.Error && pretradePending) {
                pretradePending = false
                onPretradeOrderCheck(pretradeViewModel.order.value!!)
            }
        }

        // Swaps the button colours according to the user's red-down preference, so the buy button
        // takes the colour of a falling price when that option is set.
        if (KernelPrefs.isRedDown()) {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
        } else {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
        }

        // For a main continuous contract that refers to a concrete one, the title shows the
        // referred contract's name instead of the main contract's Chinese name.
        if (contract.isMainFuture() && contract.referFutureContract != null) {
            textContract.text = ResourceUtil.getString(
                R.string.common_s_5,
                contract.referFutureContract.name
            )
        } else {
            textContract.text = ResourceUtil.getString(R.string.common_s_5, contract.nameCN)
        }
        // The tick size text is computed at the latest price, since getFutureMinTickString takes a
        // price argument.
        textMinTick.text = ResourceUtil.getString(
            R.string.common_tick_size_s,
            contract.getFutureMinTickString(contract.latestPrice)
        )
        adjustNum.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                hideAllKeyboards()
            }

            override fun onClickIncrease() {
                hideAllKeyboards()
            }
        })
        // Opens the popup only if it is not already showing, but always refreshes it with the
        // latest price and the price field.
        prefPrices.setOnClickListener {
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getQuickTradeAction("输入价格", "价格快捷键"),
                false
            )
            if (!pricesPopupWindow.isShowing) {
                pricesPopupWindow.showAsDropDown(it)
            }
            pricesPopupWindow.update(latestPrice, adjustPrice)
        }
        prefQuantities.setOnClickListener {
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getQuickTradeAction("输入数量", "数量快捷键"),
                false
            )
            if (!quantitiesPopupWindow.isShowing) {
                quantitiesPopupWindow.showAsDropDown(it)
            }
            // The quantity field is handed over on every click so a chosen shortcut writes into
            // it. Data is reloaded only when the popup is empty or was filled for a different
            // shortcut type.
            quantitiesPopupWindow.ane = adjustNum
            // 已加载过同类型的快捷数量时不再重新加载
            if (!quantitiesPopupWindow.isEmpty()
                && quantitiesPopupWindow.quantityShortcutType == QuantityShortcutType.fromContract(contract)
            ) {
                return@setOnClickListener
            }
            updateQuantitiesData()
        }
        // Fills the asset summary once at start. ASSETS_UPDATE keeps it current afterwards.
        val assets = ElmeRioDataModel.getOmnibusFutAsset()
        textAvailable.text = assets.availableEE.formatPrice()
        textInterest.text = assets.netLiquidation.formatPrice()
        textRisk.text = assets.formatIntradayRiskRatioPercentString()

        close.setOnClickListener {
            // Dismissal is only signalled to the parent through the shared view model. This
            // fragment does not remove itself.
            orderOpViewModel.updateDismiss(true)
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                "下单-关闭",
                false
            )
        }

        // Moves the current inputs to the full order screen. A typed price (label hidden) is taken
        // from limitPrice, otherwise getInputPrice resolves it from the price type for the
        // argument orientation. For a main contract, a copy takes the referred contract's code,
        // name and future contract, so the full screen trades the concrete contract.
        fullscreen.setOnClickListener {
            val type = orderType
            val price = if (!ViewUtil.isVisible(adjustPrice.textLabel)) {
                limitPrice
            } else {
                getInputPrice(orderOrientation)
            }
            val quantity = adjustNum.displayValue
            var newContract: IBContract = contract
            if (contract.isMainFuture() && contract.referFutureContract != null) {
                newContract = IBContract(contract)
                newContract.symbol = contract.referFutureContract.contractCode
                newContract.nameCN = contract.referFutureContract.name
                newContract.futureContract = contract.referFutureContract
            }
            val stockDetail =
                KernelService.getQuoteService().getStockDetail(contract.getKey())
            TradeNavigationsImpl.startPlaceStockOrder(
                requireActivity(),
                null, newContract, stockDetail,
                orderOrientation, price, type, quantity
            )
        }

        // Quantity is integer-only. It has a step of 1 with 0 decimals and a ceiling of 1E9.
        adjustNum.editText.inputType = InputType.TYPE_CLASS_NUMBER
        adjustPrice.setInterestFuture(contract.isInterestFuture())
        adjustPrice.setDecimalByStep(contract.isFuture())
        adjustPrice.setHint(R.string.common_enter_the_price)
        adjustNum.setHint(R.string.common_quantity)

        // Both step flags are set to false before any setNum call below, so the later price fill
        // does not change the step set by setStep.
        adjustNum.setIgnoreStepWhenUpdate(false)
        adjustPrice.setAdjustStepWhenPriceUpdate(false)

        adjustNum.setMax(1E9)
        adjustNum.setStep(Contract.Step(0, 1.0), true)
        // A stepper click means the user is now setting the price by hand. Hiding the label makes
        // later reads use the typed value, and stopping the refresh stops quote pushes from
        // overwriting it.
        adjustPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickIncrease() {
                ViewUtil.setVisibleOrGone(adjustPrice.textLabel, false)
                stopRefreshPriceInput()
                renderTradeButton()
            }

            override fun onClickReduce() {
                ViewUtil.setVisibleOrGone(adjustPrice.textLabel, false)
                stopRefreshPriceInput()
                renderTradeButton()
            }
        })
        // Stopping the refresh as soon as a long press starts keeps the repeating change from
        // racing with quote refreshes.
        adjustPrice.addOnStartLongClickListener(object :
            AdjustNumEditText.OnLongClickStartedListener {
            override fun onReduceStarted() {
                stopRefreshPriceInput()
                renderTradeButton()
            }

            override fun onIncreaseStarted() {
                stopRefreshPriceInput()
                renderTradeButton()
            }
        })
        // Market orders take no price input, though the field still shows the latest price from
        // setPriceWhenTypeChanged.
        adjustPrice.setInputEnabled(priceType != PriceType.MARKET)

        // 期货且非模拟交易 -> min == -10^7
        if (contract.isFuture() && !TigerAccountModel.isUsingVirtual()) {
            adjustPrice.setMin(-1E7)
        } else {
            adjustPrice.setMin(0.0) // 其他情况 min == 0
        }

        // The ceiling of 1E7 pairs with the floor set just above, which is -1E7 for futures on a
        // non-virtual account and 0 otherwise.
        adjustPrice.setMax(1E7)

        // With a caller price, only the step and the keyboard's price type are set, and the field
        // keeps whatever the caller supplied. Without one, the step comes from the contract's
        // latest price and the field is filled from the quote for the current type. byPush is
        // false so that the fill always runs.
        if (originalPrice > 0) {
            adjustPrice.setStep(getPriceStep(originalPrice), true)
            futureKeyboard.initPriceType(priceType)
        } else {
            adjustPrice.setStep(getPriceStep(contract.latestPrice), true)
            setPriceWhenTypeChanged(signPosition, false)
        }

        // Every price edit re-evaluates the price warning and the button labels, since both show
        // the price.
        adjustPrice.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                popupWarning(true)
                renderTradeButton()
            }
        })

        // Quantity edits only re-evaluate the quantity warning.
        adjustNum.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                popupWarning(false)
            }
        })

        if (originalQuantity != 0L) {
            adjustNum.setNum(originalQuantity.toDouble())
        }
        ViewUtil.validAttrOnTextChange(
            adjustNum.editText, android.R.attr.textColorPrimary
        )
        ViewUtil.validAttrOnTextChange(
            adjustPrice.editText, android.R.attr.textColorPrimary
        )

        // Gives the buttons their first labels from the pre-filled price and quantity.
        renderTradeButton()

        // Tapping the label switches from a type-driven price to manual entry. The keyboard gets
        // the latest price and the field, and its second flag is true when
        // OrderType.isOmnibusSupportMkt reports no market order support for this contract.
        adjustPrice.textLabel.setOnClickListener {
            // 先收起所有键盘, 防止自定义键盘和系统键盘同时打开
            hideAllKeyboards()
            ViewUtil.setVisibleOrGone(adjustPrice.textLabel, false)
            adjustPrice.editText.requestFocus()
            futureKeyboard.updatePrices(latestPrice, adjustPrice)
            val keyboardType =
                if (contract.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
            futureKeyboard.setType(
                keyboardType, !OrderType.isOmnibusSupportMkt(contract, contractInfo),
                TigerAccountModel.isUsingVirtual()
            )
        }
        // The refresh stops even for a fast repeat touch, so any touch freezes the price.
        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        adjustPrice.editText.setOnTouchListener { _, _ ->
            stopRefreshPriceInput()
            if (ViewUtil.isFastClick()) {
                return@setOnTouchListener false
            }

            // 先收起所有键盘, 防止自定义键盘和系统键盘同时打开
            hideAllKeyboards()
            ViewUtil.setVisibleOrGone(adjustPrice.textLabel, false)
            futureKeyboard.updatePriceShortcut(latestPrice, adjustPrice)
            val keyboardType =
                if (contract.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
            futureKeyboard.setAttachText(
                adjustPrice.editText,
                keyboardType,
                !OrderType.isOmnibusSupportMkt(contract, contractInfo)
            )
            false
        }

        // Attaches the custom keyboard in quantity mode. The shown code only hides keyboards here,
        // so the price refresh keeps running.
        adjustNum.editText.setOnTouchListener { _, _ ->
            if (ViewUtil.isFastClick()) {
                return@setOnTouchListener false
            }
            // 先收起所有键盘, 防止自定义键盘和系统键盘同时打开
            hideAllKeyboards()
            futureKeyboard.setAttachText(
                adjustNum.editText, FutureKeyboard.Type.QUANTITY, false
            )
            false
        }

        // Keeps the system soft keyboard from popping up on focus, so only the custom keyboard is
        // used for these fields.
        KeyboardUtil.setNotAutoShowSoftInput(adjustPrice.editText, adjustNum.editText)
        // 买入
        buy.setOnClickListener {
            // Keyboards are closed before placing so that a typed value is final when validation
            // reads it.
            hideAllKeyboards()
            onPlaceOrderClick(OrderOrientation.BUY)
            onActionClick("期货提交买入订单")
        }
        // 卖出
        sell.setOnClickListener {
            hideAllKeyboards()
            onPlaceOrderClick(OrderOrientation.SELL)
            onActionClick("期货提交卖出订单")
        }

        // Quote-driven prices posted to the view model are written into the field, and the price
        // warning is re-evaluated.
        observe(viewLifecycleOwner, priceViewModel.price) {
            adjustPrice.setNum(it)
            popupWarning(true)
        }
        // Requests a fresh order id on every resume of the view. The reply comes back as
        // TRADE_GET_ORDER_ID and replaces placeOrderInfo, so each return to the screen gets a new
        // id.
        viewLifecycleOwner.addLifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                ElmeRioModel.requestOrderId(
                    contract,
                    contractInfo,
                    Event.TRADE_GET_ORDER_ID
                )
            }
        }
        // The price warning is checked again once a long press ends, after the repeated changes
        // stop.
        adjustPrice.addOnCancelLongClickListener(object : AdjustNumEditText.OnLongClickCancelledListener {
            override fun onIncreaseCancelled() {
                popupWarning(true)
            }

            override fun onReduceCancelled() {
                popupWarning(true)
            }

        })
    }

    /**
     * Only PriceType.MARKET maps to a market order. Rival, queen, latest and any other type all
     * become limit orders.
     */
    private val orderType: OrderType
        get() = if (priceType == PriceType.MARKET) OrderType.MKT else OrderType.LMT

    /**
     * Hides the custom keyboard with its animation only if it is visible, and always blocks the
     * system keyboard on both fields.
     */
    private fun hideAllKeyboards() {
        if (futureKeyboard.isVisible()) {
            futureKeyboard.hideKeyboardWithAnimation()
        }
        KeyboardUtil.setNotAutoShowSoftInput(adjustPrice.editText)
        KeyboardUtil.setNotAutoShowSoftInput(adjustNum.editText)
    }

    /**
     * While the label is shown, the price follows the type for the given side. Example with ask
     * 101.5 and bid 101.0: RIVAL buy gives 101.5 and sell gives 101.0, QUEEN buy gives 101.0 and
     * sell gives 101.5, and LATEST gives the latest price. Any other type, or a hidden label, uses
     * the field value.
     */
    private fun getInputPrice(orientation: OrderOrientation): Double {
        return if (ViewUtil.isVisible(adjustPrice.textLabel)) {
            val askPrice = (stockMarket ?: contract).askPrice
            val bidPrice = (stockMarket ?: contract).bidPrice
            when (priceType) {
                PriceType.RIVAL -> if (orientation == OrderOrientation.BUY) askPrice else bidPrice
                PriceType.QUEEN -> if (orientation == OrderOrientation.BUY) bidPrice else askPrice
                PriceType.LATEST -> (stockMarket ?: contract).latestPrice
                else -> adjustPrice.displayValue
            }

        } else {
            adjustPrice.displayValue
        }
    }

    /**
     * A side reads as close when the quantity equals the whole opposite position. Example:
     * signPosition -3 with quantity 3 makes buy read close, and quantity 2 makes it read buy. For
     * market orders the labels are left as setPriceWhenTypeChanged set them.
     */
    fun renderTradeButton() {
        val isCloseBuy = (signPosition < 0 && adjustNum.displayValue == abs(signPosition))
        val isCloseSell = (signPosition > 0 && adjustNum.displayValue == signPosition)
        if (PriceType.MARKET != priceType) {
            buy.text = ResourceUtil.getString(
                if (isCloseBuy) R.string.common_s_close else R.string.common_s_buy,
                adjustPrice.rawDisplayValueString
            )
            sell.text = ResourceUtil.getString(
                if (isCloseSell) R.string.common_s_close else R.string.common_s_sell,
                adjustPrice.rawDisplayValueString
            )
        }
    }

    /**
     * Does nothing until stockMarket exists. When a quote push arrives after the user has taken
     * over the price (label hidden), it returns early so the typed price survives. Interest
     * futures are filled from the formatted string, other contracts from the number. Each button
     * shows the price its side would trade at, and MARKET shows the market text on both while the
     * field holds the latest price.
     */
    fun setPriceWhenTypeChanged(position: Double, byPush: Boolean) {
        stockMarket?.let { market ->
            if (byPush && !ViewUtil.isVisible(adjustPrice.textLabel)) {
                return
            }
            val isCloseBuy = (position < 0 && adjustNum.displayValue == abs(position))
            val isCloseSell = (position > 0 && adjustNum.displayValue == position)
            when (priceType) {
                PriceType.RIVAL -> {
                    if (market.isInterestFuture()) {
                        adjustPrice.setText(market.askPriceString)
                    } else {
                        adjustPrice.setNum(market.askPrice)
                    }
                    buy.text = ResourceUtil.getString(
                        if (isCloseBuy) R.string.common_s_close else R.string.common_s_buy,
                        market.askPriceString
                    )
                    sell.text = ResourceUtil.getString(
                        if (isCloseSell) R.string.common_s_close else R.string.common_s_sell,
                        market.bidPriceString
                    )
                    adjustPrice.setLabel(priceType.toString())
                }
                PriceType.QUEEN -> {
                    if (market.isInterestFuture()) {
                        adjustPrice.setText(market.bidPriceString)
                    } else {
                        adjustPrice.setNum(market.bidPrice)

                    }
                    buy.text = ResourceUtil.getString(
                        if (isCloseBuy) R.string.common_s_close else R.string.common_s_buy,
                        market.bidPriceString
                    )
                    sell.text = ResourceUtil.getString(
                        if (isCloseSell) R.string.common_s_close else R.string.common_s_sell,
                        market.askPriceString
                    )
                    adjustPrice.setLabel(priceType.toString())
                }
                PriceType.LATEST -> {
                    if (market.isInterestFuture()) {
                        adjustPrice.setText(market.latestPriceString)
                    } else {
                        adjustPrice.setNum(market.latestPrice)
                    }
                    buy.text = ResourceUtil.getString(
                        if (isCloseBuy) R.string.common_s_close else R.string.common_s_buy,
                        market.latestPriceString
                    )
                    sell.text = ResourceUtil.getString(
                        if (isCloseSell) R.string.common_s_close else R.string.common_s_sell,
                        market.latestPriceString
                    )
                    adjustPrice.setLabel(priceType.toString())
                }
                PriceType.MARKET -> {
                    val marketStr = ResourceUtil.getString(R.string.common_market_price)
                    buy.text = ResourceUtil.getString(
                        if (isCloseBuy) R.string.common_s_close else R.string.common_s_buy,
                        marketStr
                    )
                    sell.text = ResourceUtil.getString(
                        if (isCloseSell) R.string.common_s_close else R.string.common_s_sell,
                        marketStr
                    )
                    if (market.isInterestFuture()) {
                        adjustPrice.setText(market.latestPriceString)
                    } else {
                        adjustPrice.setNum(market.latestPrice)
                    }
                    adjustPrice.setLabel(priceType.toString())
                }
                else -> {
                }
            }
        }
    }

    /**
     * The result is not returned here. It arrives as the STOCK_DETAIL_DATA broadcast handled in
     * onLoadPriceDataComplete.
     */
    private fun loadPriceInfo() {
        KernelService.getQuoteService()
            .loadStockDetailData(contract as IBContract, Event.STOCK_DETAIL_DATA)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Quote replies from the refresh loop come through here.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Applies only to futures asset updates or ones with no segment type. It skips
                // writing while the summary is not visible.
                if (intent.isSegTypeNullOr(SegType.FUT)) {
                    val assets = ElmeRioDataModel.getOmnibusFutAsset()

                    if (ViewUtil.isVisible(textAvailable)) {
                        textAvailable.text = assets.availableEE.formatPrice()
                        textInterest.text = assets.netLiquidation.formatPrice()
                        textRisk.text = assets.formatIntradayRiskRatioPercentString()
                    }
                }
            }
        })
        // Only a successful reply that passes PlaceOrderInfo.isValid replaces the stored id. A
        // failure keeps the previous one, which may still be null.
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val info = PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent))
                    if (PlaceOrderInfo.isValid(info)) {
                        placeOrderInfo = info
                    }
                }
            }
        })
    }

    /**
     * Removing the pending refresh ends the loop when the view goes away. Otherwise POHandler
     * would keep rescheduling itself.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeMessages(HANDLER_MSG_CODE_REFRESH)
    }

    /**
     * Reads the updated detail from the quote service cache and accepts it only if it matches this
     * contract. Options and WI details are ignored. The new prices go to the view model and the
     * field is refilled with byPush true, so a manual price is not replaced.
     */
    private fun onLoadPriceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val detail = KernelService.getQuoteService().getStockDetail(contract.getKey())
            if (detail != null && contractMatch(detail)) {
                if (detail.isOption() || detail.isWI()) {
                    return
                }
                stockMarket = detail

                priceViewModel.updateAskPrice(detail.askPrice)
                priceViewModel.updateBidPrice(detail.bidPrice)
                priceViewModel.updateLatestPrice(detail.realLatestPrice)

                setPriceWhenTypeChanged(signPosition, true)
            }
        }
    }

    /**
     * Matches the given contract against this fragment's argument contract. The parameter shadows
     * the property, hence the explicit this.
     */
    protected fun contractMatch(contract: Contract): Boolean {
        return contract.match(this.contract)
    }

    /**
     * Returns true when the order must not be placed. The checks run in order: an order id is
     * present, quantity is an integer, the price passes the positive-number check (its last flag
     * is true for futures on non-virtual accounts), and for interest future limit orders the price
     * string is valid. Warnings show only when showWarning is set.
     */
    private fun validateOrderFailed(showWarning: Boolean): Boolean {
        if (placeOrderInfo == null) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_initialize_data_of)
            }
            return true
        }
        if (ViewUtil.verifyIntegerWithHint(adjustNum.editText, showWarning)
            && ViewUtil.verifyPositiveNumberWithHint(
                adjustPrice.editText,
                adjustPrice.displayValueString,
                showWarning,
                contract.isFuture() && !TigerAccountModel.isUsingVirtual()
            )
        ) {
            if (contract.isInterestFuture() && orderType == OrderType.LMT
                && !FutureUtils.isInterestPriceValid(adjustPrice.rawDisplayValueString)
            ) {
                if (showWarning) {
                    Toasts.show(R.string.common_tick_size_error)
                }
                return true
            }
            return false
        }
        return true
    }

    /**
     * Validation runs with warnings, so a failing field produces its toast or hint and nothing is
     * placed.
     */
    fun onPlaceOrderClick(orientation: OrderOrientation) {
        if (validateOrderFailed(true)) return
        doPlaceOrder(orientation)
    }

    /**
     * Returns true when placement may go on. Each failed multiple adds a line of text, for example
     * quantity 3 with lot size 2, or price 100.1 with a step of 0.25. With no text it returns true
     * at once. Otherwise it shows a bottom sheet and goes on only if it resolves to true.
     */
    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        val showAmountVariationAlert =
            !NumberUtil.isIntegerMultiple(adjustNum.displayValue, contract.lotSize.toDouble())
        val showLimitPriceVariationAlert =
            !NumberUtil.isIntegerMultiple(adjustPrice.displayValue, adjustPrice.step.increaseUnit)
        var orderHintText = ""
        var orderHintArgStr = false

        if (showAmountVariationAlert) {
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                contract.lotSize.toInt(), adjustNum.numberInt
            )
            orderHintArgStr = true
        }
        if (showLimitPriceVariationAlert) {
            orderHintText = orderHintText.addLineFeed(orderHintArgStr)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustPrice.increaseUnitString,
                adjustPrice.displayValue
            )
        }
        return if (TextUtils.isEmpty(orderHintText)) true else commonBottomSheet(OrderHintDialogBuilder(Ref.ObjectRef<String>().also { it.element = orderHintText.toString() }))
            .show(activity)
            .await() == true
    }

    /**
     * A null form, meaning no order id, ends silently. FD or ND accounts skip the server preview,
     * and all others wait for the preview observer to call onPretradeOrderCheck.
     */
    private fun doPlaceOrder(orientation: OrderOrientation) {
        val order = createOrderForm(orientation) ?: return
        if (ElmeRioModel.isUsingFdOrNd()) {
            onPretradeOrderCheck(order)
        } else {
            pretradePending = true
            pretradeViewModel.postOrderPretradePreview(order)
        }
    }

    /**
     * Runs in a coroutine because both dialogs suspend. Cancelling the multiple hint or the local
     * pretrade dialog stops the flow before submitOrder.
     */
    fun onPretradeOrderCheck(order: Order) {
        launch {
            //订单价格或订单金额 不能被整除 要先提示
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            if (!DeferredTradeDialogs.orderLocalPretrade(
                    requireContext(),
                    order,
                    holding,
                    LocalPretradeExtra(true)
                )
            ) {
                return@launch
            }

            submitOrder(order)
        }
    }

    /**
     * The order is posted before the stage, so the parent already holds it when it reacts to the
     * stage change. If the user hides the preview, the order goes straight to Submitted.
     */
    private fun submitOrder(order: Order) {
        this.orderOpViewModel.updateOrder(order) // 更新 order
        if (TradePrefs.getQuickOrderPreviewHidden()) {
            this.orderOpViewModel.updateStage(QuickOrderOpStage.Submitted)
        } else {
            this.orderOpViewModel.updateStage(QuickOrderOpStage.Previewing)
        }
    }


    /**
     * Adds a newline only when an earlier message exists, so the second hint starts on its own
     * line.
     */
    private fun String.addLineFeed(separator: Boolean): String {
        return if (separator) this + "\n" else this
    }

    /**
     * The absolute size of the current holding, or 0.0 with no holding. The quantity warning
     * compares it with the entered amount.
     */
    val position: Double
        get() {
            return holding?.let {
                abs(it.scaledPosition)
            } ?: 0.0
        }


    /**
     * The signed holding size. The closing logic treats a negative value as closed by buying and a
     * positive one as closed by selling.
     */
    internal val signPosition: Double
        get() {
            return holding?.scaledPosition ?: 0.0
        }

    /**
     * Uses the same price rule as fullscreen, but for the side that was clicked. The quantity is
     * rounded to a whole number, so 2.6 becomes 3. The order id comes from placeOrderInfo, checked
     * non-null on the first line.
     */
    private fun createOrderForm(orientation: OrderOrientation): Order? {
        if (placeOrderInfo == null) return null
        val orderType = this.orderType
        val limitPrice = if (!ViewUtil.isVisible(adjustPrice.textLabel)) {
            limitPrice
        } else {
            getInputPrice(orientation)
        }
        val quantity = adjustNum.displayValue.roundToLong()
        val scale = 0
        // Outside regular hours is requested only when the preference is on for a US stock limit
        // order, and not for OTC stocks on omnibus accounts.
        val isOutsideRth =
            TradePrefs.isOutsideRthEnable() && this.orderType == OrderType.LMT
                    && contract.isStock() && contract.isUs()
                    && (!ElmeRioModel.isUsingOmnibus() || !contract.isOTC())
        val currency = tradeCurrency
        return Order(
            contract as IBContract, 0L, placeOrderInfo!!.orderId, orientation, orderType,
            latestPrice, limitPrice, 0.0, 0.0, OrderTrailType.NULL,
            quantity, scale, 0L, scale, 0.0, 0.0, 0.0, OrderValidTime.DAY, isOutsideRth,
            null, 0L, 0L, OrderStatus.ApiPending, false, null, 0, 0L,
            0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY, null, 0.0, currency,
            OrderValidTime.DAY
        )
    }

    /**
     * For futures the currency comes from futureContract and stays an empty string when that is
     * null. Other contracts use their own trade currency.
     */
    private val tradeCurrency: String
        get() {
            var tradeCurrency = ""
            val stockDetail = contract
            if (stockDetail.isFuture()) {
                if (stockDetail.futureContract != null) {
                    tradeCurrency = stockDetail.futureContract.currency
                }
            } else {
                tradeCurrency = stockDetail.tradeCurrency
            }
            return tradeCurrency
        }

    /**
     * The live quote's step is preferred. The argument contract is the fallback until a quote has
     * loaded.
     */
    private fun getPriceStep(price: Double): Contract.Step {
        return stockMarket?.let { it.getPriceStep(price) }
            ?: contract.getPriceStep(price)
    }

    /**
     * Uses the quote's real latest price once stockMarket exists, and otherwise the argument
     * contract's latest price.
     */
    val latestPrice: Double
        get() = if (stockMarket != null) {
            if (stockMarket != null) {
                stockMarket!!.realLatestPrice
            } else {
                stockMarket!!.latestPrice
            }
        } else contract.latestPrice

    /**
     * Clears any pending refresh and resets the shortcut to Nil. The shortcut observer then
     * restores the plain price label and also makes sure the loop is stopped.
     */
    fun stopRefreshPriceInput() {
        if (mainHandler.hasMessages(HANDLER_MSG_CODE_REFRESH)) {
            mainHandler.removeMessages(HANDLER_MSG_CODE_REFRESH)
        }
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    /**
     * The warning is hidden before layout (title height 0), while a type label drives the price,
     * or in latest price mode. For price, deviation is relative to the latest price. Futures
     * divide by its absolute value, so the sign stays right when the latest price is negative.
     * Example with latest 100: input 135 gives 0.35 and the deviation message, input 112 gives
     * 0.12 and a red percentage, and input 105 gives 0.05 in white.
     */
    private fun popupWarning(isPrice: Boolean) {
        if (titleLayout.height == 0
            || ViewUtil.isVisible(adjustPrice.textLabel)
            || priceViewModel.isInLatestPriceMode()
        ) {
            popupWarning.gone()
        } else {
            popupWarning.setTextColor(Color.WHITE)
            var marginLeftVal = DensityUtil.dp2px(55f)
            if (isPrice) {
                if (adjustPrice.displayValue != 0.0 && latestPrice != 0.0 && adjustPrice.displayValue != latestPrice) {
                    popupWarning.setTextColor(ResourceUtil.getColor(R.color.white))
                    val invalid = isInputInvalid(adjustPrice, adjustPrice.displayValue)
                    val priceDiff = if (contract.isFuture()) (adjustPrice.displayValue - latestPrice).div(abs(latestPrice)) else (adjustPrice.displayValue / latestPrice - 1.0)
                    if (contract.isInterestFuture() && !FutureUtils.isInterestPriceValid(adjustPrice.rawDisplayValueString)) {
                        // 利率期货价格不合法时的提示文案
                        popupWarning.text = getString(R.string.common_the_price_does_not_meet_1, adjustPrice.increaseUnitString)
                    } else if (invalid) {
                        // 价格不满足价格浮动单位
                        popupWarning.text = getString(
                            R.string.common_the_price_does_not_meet_1, adjustPrice.increaseUnitString
                        )
                    } else {
                        if (!contract.isOption() && (priceDiff > 0.3 || priceDiff < -0.3)) {
                            //非期权且偏离市场价格差 30%以上
                            popupWarning.setText(R.string.common_deviates_from_the_market_pric)
                        } else {
                            //偏离市场价格差 30%以内 > 实时展示偏离市场价的百分比
                            val percentageString = NumberUtil
                                .doubleToSignPercentageString(priceDiff)
                            // A deviation that formats to zero is treated as no deviation, so the
                            // popup is hidden instead of showing 0.00%.
                            if ("0.00%" == percentageString) {
                                popupWarning.gone()
                                return
                            }
                            marginLeftVal = DensityUtil.getScreenWidth() / 2 + DensityUtil.dp2px(38f)
                            popupWarning.text = percentageString
                            if (priceDiff > 0.1 || priceDiff < -0.1) {
                                //偏离市场价格差 超过 >10% < 30% 高亮提示
                                popupWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                            }
                        }
                    }
                } else {
                    popupWarning.gone()
                    return
                }
            } else {
                // Lot size falls back to 1.0 without a quote, so any integer passes the multiple
                // check.
                val lotSize = stockMarket?.lotSize?.toDouble() ?: 1.0
                if (!NumberUtil.isIntegerMultiple(adjustNum.displayValue, lotSize)) {
                    popupWarning.text = ResourceUtil.getString(
                        R.string.common_the_entered_quantity_does_not,
                        lotSize.roundToInt()
                    )
                } else {
                    // No warning when there is no holding, the quantity is zero, or signPosition
                    // times the argument orientation's sign is not negative.
                    if (position == 0.0 || adjustNum.getNumberInt() == 0
                        || (signPosition * orderOrientation.sign() >= 0)
                    ) {
                        popupWarning.gone()
                        return
                    }
                    val isUsingOmnibus = TigerAccountModel.isUsingOmnibus()
                    // Only omnibus accounts warn, and only when the quantity exceeds the held
                    // position.
                    if (isUsingOmnibus && position < adjustNum.displayValue) {
                        popupWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                    } else {
                        popupWarning.gone()
                        return
                    }
                }
            }

            // Places the popup just above the field it describes. It is raised 20dp, or 30dp for
            // the quantity warning in English, and its left margin depends on the message type
            // chosen above.
            val editText = if (isPrice) adjustPrice else adjustNum
            val top = (TradeUiUtils.getLocationInTopView(popupWarning.parent as View, editText)[1]
                    - DensityUtil.dp2px(if (!isPrice && LanguageUtil.isEnglish()) 30f else 20f))
            if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (popupWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    marginLeftVal,
                    top, 0, 0
                )
            }
            popupWarning.visible()
        }
    }

    /**
     * Counts as invalid only while the field is shown and the value is not a whole multiple of the
     * field's step unit. Example: 100.1 with a unit of 0.25 is invalid.
     */
    private fun isInputInvalid(adjustNumEditText: AdjustNumEditText, currValue: Double): Boolean {
        return adjustNumEditText.isShown
                && !NumberUtil.isIntegerMultiple(
            currValue,
            adjustNumEditText.step.increaseUnit
        )
    }

    /**
     * Looked up again on every access, so position values reflect the latest holding data.
     */
    private val holding: Holding?
        get() = ElmeRioDataModel.getHolding(contract)

    /**
     * Reads the per-account comma list from preferences, so "1,5,10" becomes 1.0, 5.0 and 10.0. A
     * null or empty list falls back to the defaults for this contract's shortcut type. The type is
     * recorded so the shortcut button can skip reloading later.
     */
    private fun updateQuantitiesData() {
        val it = TradePrefs.getTradeQuantityShortcut(contract.stringPrefsKeyForAccount())
        val data = if (it.isNullOrEmpty()) {
            TradeShortcutFragment.getDefaultPrefQuantities(QuantityShortcutType.fromContract(contract))
        } else it.split(",").map(String::toFloat)
        quantitiesPopupWindow.quantityShortcutType = QuantityShortcutType.fromContract(contract)
        quantitiesPopupWindow.updateData(data)
    }

    /**
     * Tracking is sent only when the helper builds a non-null property set.
     */
    private fun onActionClick(action: String, extras: Map<String, String>? = null) {
        PlaceOrderTrackHelper.generateActionPropes(
            "期货快捷下单页",
            contract, action, extras?.toMutableMap()
        )?.let(TrackUtils::onActionClick)
    }

    /**
     * Each refresh message reloads the quote and schedules the next one 200 ms later. The loop
     * continues until a Nil shortcut, stopRefreshPriceInput or onDestroyView removes the pending
     * message. A cleared weak reference ends the work for that message.
     */
    inner class POHandler(private val ref: WeakReference<QuickPlaceFutureOrderFragment>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref.get()?.let { fragment ->
                if (msg.what == HANDLER_MSG_CODE_REFRESH) {
                    fragment.loadPriceInfo()
                    mainHandler.sendEmptyMessageDelayed(
                        HANDLER_MSG_CODE_REFRESH,
                        DEFAULT_PRICE_REFRESH_INTERVAL
                    )
                }
            }
        }
    }

    companion object {

        const val TAG: String = "QuickPlaceFutureOrderFragment"

        /**
         * Delay in milliseconds between quote reloads while a price shortcut is active.
         */
        private const val DEFAULT_PRICE_REFRESH_INTERVAL = 200L

        /**
         * The only message code POHandler acts on. Its hasMessages and removeMessages checks all
         * use it.
         */
        private const val HANDLER_MSG_CODE_REFRESH = 4097

        /**
         * Writes exactly the keys the lazy properties and onCreateView read back. Enums travel as
         * ordinals, so they decode correctly only while their declaration order stays the same on
         * both ends.
         */
        fun newInstance(
            contract: StockMarket, contractInfo: ContractInfo, type: PriceType,
            orientation: OrderOrientation, price: Double, quantity: Long
        ): QuickPlaceFutureOrderFragment {
            val args = Bundle()
            args.putString("contract", GsonHelper.toJson(contract))
            args.putString("contract_info", GsonHelper.toJson(contractInfo))
            args.putInt("price_type", type.ordinal)
            args.putInt("orientation", orientation.ordinal)
            args.putDouble("price", price)
            args.putLong("quantity", quantity)
            val fragment = QuickPlaceFutureOrderFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The bundle must carry the same keys and encodings as the other factory, or the first
         * read of the contract or contract info will throw.
         */
        fun newInstance(args: Bundle): QuickPlaceFutureOrderFragment {
            val fragment = QuickPlaceFutureOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
