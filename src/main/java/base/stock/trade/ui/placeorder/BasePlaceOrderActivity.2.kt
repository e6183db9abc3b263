package base.stock.trade.ui.placeorder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import base.stock.consts.AppBehaviorCons
import base.stock.data.ChartPeriod
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tiger.trade.vm.factory.CouponViewModelFactory
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.POSecondaryInfoBottomDialog
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.widget.POAskBidView
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayoutOrder
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.lang.ref.WeakReference

/**
 * Abstract base for the place-order screens. Most views are found lazily by id, so none may be
 * read before the content view is set.
 */
abstract class BasePlaceOrderActivity :
    BaseTradeActivity(),
    View.OnClickListener,
    OrderInfoGenerator {

    /**
     * 当前交易标的，取值：getContract()
     */
    private var contract: IBContract? = null

    /**
     * Read by adjustStopValueWatcher as isEnableCurPrice on every stop-price edit.
     */
    protected var isStopPriceMinTickUpdated = false

    /**
     * The handler holds the activity only through a WeakReference, so pending messages do not keep
     * a destroyed activity alive. The reference may already be cleared when a message runs.
     */
    private val mainHandler by quickLazy {
        POHandler(WeakReference(this))
    }

    /** 当前账号的唯一标识 */
    private var curAccountName: String = TigerAccountModel.getCurrentStatus().uniqueId

    protected var isAssetsUpdatedAfterAccountSwitched = true

    protected open var shouldHoldingsAndOrdersFollowContractRegion = true

    protected var initialPriceShortCut: PriceShortcut = PriceShortcut.Nil

    protected var checkInitialPrice: InitialPriceCheck = InitialPriceCheck()

    /**
     * Starts far below zero, unlike initAmount, which starts as NaN. The two defaults need
     * different checks: a plain comparison works here but not on initAmount.
     */
    protected var initQuantity: Double = -2.147483648E9

    /**
     * Starts as NaN, and NaN compares unequal to everything, itself included. A check like
     * initAmount == Double.NaN is therefore always false, so tests for "not set" must use isNaN().
     */
    protected var initAmount: Double = Double.NaN

    protected var useLatestPrice: Boolean = true

    private val purchaseTypeAdapter by quickLazy {
        // Uses the spinner's context, so the first access also resolves spinnerTypePurchase.
        PurchaseTypeAdapter(this,
            spinnerTypePurchase.context,
            R.layout.list_item_spinner_type_purchase,
            R.id.text)
    }


    /** ---------------- 基础视图 ------------------*/

    protected val vRefreshLayout by lazyFind<View>(R.id.refresh_layout)

    protected val scrollView by lazyFind<View>(R.id.place_order_scroll_view)

    protected val fakeActionBar by lazyFind<View>(R.id.fake_action_bar)

    protected val bannerView by lazyFind<View>(R.id.banner_tips)

    protected val drawerLayout by lazyFind<DrawerLayout>(R.id.place_order_drawer_layout)

    private val searchDrawerView by lazyFind<View>(R.id.place_order_search_drawer)

    private val searchStockProvider by quickLazy {
        SearchStockProvider(PurchaseSearchFilterListener(), SearchProviderCallback(this))
    }

    protected var chartPeriod: ChartPeriod = ChartPeriod.hourMinute


    private val dataProvider: TimeCandleChartComboProvider =
        object : TimeCandleChartComboProvider() {
            override fun getIBContract(): IBContract {
                // Falls back to IXIC_CONTRACT when no contract is selected, so the chart always
                // has a non-null contract to load.
                return getContract() ?: IBContract.IXIC_CONTRACT
            }

            override fun getContext(): Context {
                return this@BasePlaceOrderActivity
            }

            override fun getCurrentPeriod(): ChartPeriod {
                if (getContract() != null) {
                    // 期货使用期货分时周期
                    if (getContract()!!.isFuture && chartPeriod == ChartPeriod.hourMinute) {
                        chartPeriod = ChartPeriod.FUThourMinute
                    }
                }
                return chartPeriod
            }

            override fun setCurrentPeriod(period: ChartPeriod) {
                chartPeriod = period
                // Touching basePanelView here creates it on first use. That registers its
                // lifecycle observer and its close and code-click listeners.
                basePanelView.updateByPeriod(period)
            }

            override fun getContractInfoo(): ContractInfo? {
                return null
            }

            override fun isLandScapeMode(): Boolean {
                return false
            }

            override fun getParentPtrView(): ViewGroup? {
                return null
            }

            override fun getSupportFragmentManager(): FragmentManager {
                return this@BasePlaceOrderActivity.supportFragmentManager
            }

        }

    /**
     * The price click listener is attached only when the view is first accessed. Clicks on it
     * before any access reach no listener.
     */
    val poAskBidView by quickLazy {
        findViewById<POAskBidView>(R.id.place_order_ask_bid).apply {
            setOnPriceClickListener(
                AskBidPriceClickListener(this@BasePlaceOrderActivity)
            )
        }
    }

    val layoutMarketTrade by lazyFind<View>(R.id.layout_stock_market_trade_data)

    val marketTradeView by quickLazy {
        findViewById<MarketTradeGroupLayoutOrder>(R.id.place_order_trade_view).apply {
            setMarketTradeItemClickListener { price, isSell ->
                // 市价单，市价预估单不处理
                if (this@BasePlaceOrderActivity.orderType != OrderType.MKT
                    && this@BasePlaceOrderActivity.orderType != OrderType.MARKET_ORDER
                ) {
                    this@BasePlaceOrderActivity.also {
                        // Price refresh of the input is stopped before the tapped price is
                        // written, so the chosen price is what remains in the field.
                        it.stopRefreshAskBidInput()
                        it.setLimitPrice(price)

                        if (isSell) {
                            PlaceOrderProHelper.onActionClick(contract, "带入盘口卖价")
                        } else if (!isSell) {
                            PlaceOrderProHelper.onActionClick(contract, "带入盘口买价")
                        }
                    }
                }
            }
        }
    }

    open val accountSwitchWindow by quickLazy {
        newAccountSwitchWindowInstance()
    }

    protected val basePanelView by quickLazy {
        findViewById<POBasePanelView>(R.id.place_order_base_detail_layout).apply {
            this.registerLifeCycle(this@BasePlaceOrderActivity.lifecycle)
            this.setOnCloseClickListener {
                // The contract is cleared before the views are rebuilt, so
                // updateViewWhenContractSwitched sees the empty state. The tracking call follows
                // both and reports whatever getContract() returns after clearing.
                this@BasePlaceOrderActivity.setNullContract()
                this@BasePlaceOrderActivity.updateViewWhenContractSwitched()
                PlaceOrderProHelper.onActionClick(this@BasePlaceOrderActivity.getContract(), "取消标的选择")
            }

            this.setOnCodeClickListener {
                // Opens the search drawer from the end edge with animation. The same drawer hosts
                // the contract search that feeds searchStockProvider.
                drawerLayout.openDrawer(GravityCompat.END, true)
                PlaceOrderProHelper.onActionClick(this@BasePlaceOrderActivity.getContract(), "选择标的")
            }
        }
    }

    protected val poSecondaryInfoBottomDialog by quickLazy {
        POSecondaryInfoBottomDialog(this).apply {
            // This activity supplies the order info shown in the dialog, through its
            // OrderInfoGenerator implementation.
            setOrderInfoGenerator(this@BasePlaceOrderActivity)
        }
    }

    val poPnlCurveView by lazyFind<View>(R.id.place_order_pnl_curve_layout)


    //下单类型选择框
    protected val dialogOrderType by quickLazy {
        return@quickLazy PlaceOrderSelectOrderTypeDialog<OrderType>(
            this,
            isCustomOppo = true,
            callback = OrderTypeSelectCallback(this)
        )
    }

    /*下单那一堆*/
    val priceWarning by lazyFind<View>(R.id.layout_place_order_price_warning)

    val textLoading by quickLazy {
        // Looked up inside progressBar rather than the activity, so progressBar must be available
        // before first access.
        progressBar.findViewById<TextView>(R.id.text_loading)
    }

    val orderTypeExplainTV by lazyFind<View>(R.id.place_order_type_explain)

    val maxBuyLayout by lazyFind<View>(R.id.max_buy_layout)

    /** 根据bp算出来的最大可买数量 */
    val maxBuyByBp by lazyFind<View>(R.id.text_max_buy_by_bp)

    /** 根据现金算出来的最大可买数量 */
    val maxBuyByCash by lazyFind<View>(R.id.text_max_buy_by_cash)

    /** 根据融资算出来的最大可买数量 */
    val maxBuyByFinancing by lazyFind<View>(R.id.text_max_buy_by_financing)

    /** 最大可卖数量这一栏的容器 */
    val maxSellLayout by lazyFind<View>(R.id.max_sell_layout)

    /** 根据卖空算出来的最大可卖数量 */
    val maxSellByShortSelling by lazyFind<View>(R.id.text_max_sell_by_short_selling)

    /** 根据持仓算出来的最大可卖数量 */
    val maxSellByPosition by lazyFind<View>(R.id.text_max_sell_by_position)

    /** 估算交易数量 */
    val estimateQuantityView by lazyFind<View>(R.id.estimate_quantity_view)

    val holdingInfoLayout by lazyFind<View>(R.id.holding_info_layout)

    val textHoldingPosition by lazyFind<View>(R.id.text_holding_position)

    val textHoldingPrice by lazyFind<View>(R.id.text_holding_price)

    /** 活动订单提示 */
    val activeOrdersPrompt by lazyFind<View>(R.id.text_active_order_count)

    /** 下单类型触发器 */
    val textTypeTrigger by lazyFind<View>(R.id.text_place_order_type_trigger)

    /** 价差区域 */
    val priceDiffLayout by lazyFind<View>(
        R.id.layout_place_order_price_diff
    )

    /** 期权乘数相关 */
    val optionCountLayout by lazyFind<View>(R.id.layout_hint_option_count)
    val optionCount by lazyFind<View>(R.id.hint_option_multiplier)

    /** 买卖方向切换 */
    private val switchOrientationLayout by lazyFind<View>(R.id.place_order_orientation_layout)
    protected val switchOrientation by lazyFind<View>(R.id.place_order_orientation)

    /** 下单类型文本与icon */
    val tvOrderType by lazyFind<View>(R.id.place_order_type)
    private val tvOrderTypeLayout by lazyFind<View>(R.id.place_order_type_layout)

    /** 下单的各种键盘 */
    private val stockKeyboard by quickLazy {
        // Keyboard listeners are set once, when the keyboard is first accessed. Instances built
        // here hold a reference back to this activity.
        findViewById<StockKeyboard>(R.id.stock_keyboard).apply {
            setOnPriceItemClickListener(StockPriceItemClickListener())
            setOnTypeItemClickListener(StockTypeItemClickListener(this@BasePlaceOrderActivity))
            setOnSwitchKeyClickListener(StockSwitchKeyClickListener())
            setLatestPriceProvider(StockLatestPriceProvider(this@BasePlaceOrderActivity))
            setAnchorEditorToKeyboardHelper(StockAnchorEditorHelper(this@BasePlaceOrderActivity))
        }
    }

    private val futureKeyboard by quickLazy {
        // Futures counterpart of stockKeyboard, built and wired in the same way on first access.
        findViewById<FutureKeyboard>(R.id.future_keyboard).apply {
            setOnPriceItemClickListener(FuturePriceItemClickListener())
            setPriceTypeListener(FuturePriceTypeListener(this@BasePlaceOrderActivity))
            setOnSwitchKeyClickListener(FutureSwitchKeyClickListener())
            setLatestPriceProvider(FutureLatestPriceProvider(this@BasePlaceOrderActivity))
            setAnchorEditorToKeyboardHelper(FutureAnchorEditorHelper(this@BasePlaceOrderActivity))
        }
    }

    /** 交易框的输入框 */
    private val textMinTick by lazyFind<View>(R.id.text_min_tick)
    //期货止损限价单的minTick文字
    private val textMinTick2 by lazyFind<View>(R.id.text_min_tick_future_stp_lmt)
    protected val adjustLimitPrice by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_limit_price)
    private val limitPriceDescriptor by lazyFind<View>(R.id.text_view_place_order_key_limit)
    protected val adjustStopPrice by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_stop_value)
    private val labelTradingCount by lazyFind<View>(R.id.text_view_place_order_count)
    private val layoutTradingCount by lazyFind<View>(R.id.layout_place_order_deal_count)
    protected val adjustTradingCount by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_count)
    private val layoutTotalValue by lazyFind<View>(R.id.layout_place_order_total_value)
    private val textTotalValue by lazyFind<View>(R.id.text_place_order_total_value)

    private val textTotalValueLabel by lazyFind<View>(R.id.layout_place_order_total_value_label)
    private val tipsOfFinancingOrShortSelling by lazyFind<View>(R.id.text_place_order_total_tips)
    private val tipsOfFinancingOrShortSelling2 by lazyFind<View>(R.id.text_place_order_total_tips_2)

    // 港股碎股交易提示
    private val tipsOfTradingHkOddLots by lazyFind<View>(R.id.text_hk_odd_lot_tips)

    // rth 提示
    private val tipsOfRth by lazyFind<View>(R.id.text_rth_tips)
    private val timeInForceView by lazyFind<View>(R.id.time_in_force_view)
    private val switchOutsideRth by lazyFind<View>(R.id.trading_hour_view)


    /** 限价、止损区域 */
    private val layoutLimit by lazyFind<View>(R.id.layout_place_order_limit)
    private val layoutStop by lazyFind<View>(R.id.layout_place_order_stop)

    private val textStop by lazyFind<View>(R.id.text_place_order_stop)

    // 部分成交，无法修改
    private val textPartialSettledModifyHint by lazyFind<View>(R.id.text_partial_settled_non_modify)

    // 调整交易数量栏的按钮栏
    private val adjustBtnBar by lazyFind<View>(R.id.layout_btn_bar_adjust_deal_count)

    // 提交按钮
    protected val btnSubmit by lazyFind<View>(R.id.btn_place_order_submit)
    private val btnSubmitState by lazyFind<View>(R.id.place_order_submit_state)

    private val ivPopupOtherInfo by lazyFind<View>(R.id.iv_place_order_pop_other_info)

    private val textOpenAccount by lazyFind<View>(R.id.text_open_real_account)

    private val textGreyLimitTime by lazyFind<View>(R.id.text_grey_limit_time)

    private val hkPreOrderTips by lazyFind<View>(R.id.trade_placeorder_hk_pre_tips)

    // 成交方式选择
    protected val spinnerTypePurchase: View by lazyFind<View>(R.id.spinner_type_purchase)

    // 1/4、1/3、1/2、全仓 数量按钮
    private val quarterBuy by lazyFind<View>(R.id.btn_one_fourth_count)
    private val aThirdBuy by lazyFind<View>(R.id.btn_one_third_count)
    private val halfBuy by lazyFind<View>(R.id.btn_half_count)
    private val allInBuy by lazyFind<View>(R.id.btn_full_count)

    //券商提示
    private val textBrokersTips by lazyFind<View>(R.id.text_brokers_tips)

    private val positionsAndOrdersView: View by lazyFind<View>(R.id.place_order_holdings_and_orders_view)

    private val prefQuantities by lazyFind<View>(R.id.pref_quantities_trigger)

    private val prefPrices by lazyFind<View>(R.id.pref_prices_trigger)


    /** 预设功能 */
    private val quantitiesPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(this, false).apply {
            setOnEditorClickListener(QuantityEditorClickListener(this@BasePlaceOrderActivity))
            setOnItemClickListener(QuantityShortcutItemListener())
        }
    }

    private val pricesPopupWindow by quickLazy {
        POPriceShortcutPopupWindow(this).apply {
            setOnItemClickListener(PricePopupItemClickListener(this@BasePlaceOrderActivity))
        }
    }


    /** ---------------- 监听器 ------------------*/

    protected open val adjustLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Each edit of the limit price recomputes the step, total value, max buy and short-sell
        // counts and the attached order data. It also clears any error marking left on the field.
        override fun onTextChanged(s: Editable) {
            updateLimitPriceStep(limitPrice, false)
            updateTotalValue()
            showPnlCurvePanel()
            ViewUtil.clearErrorStatus(adjustLimitPrice.editText)
            popupPriceWarning(adjustLimitPrice, true)
            popupBracketTriggerPriceWarning(null)
            updateMaxBuyAndShortSellingCounts()
            updateBasicOrderAddi(false)
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    protected open val adjustStopValueWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            // The current-price option is enabled only once isStopPriceMinTickUpdated is set.
            // Until then, stop edits update the step without it.
            updateStopPriceStep(
                stopPrice,
                isInvokeStopPriceChangeListener = false,
                isEnableCurPrice = isStopPriceMinTickUpdated
            )
            updateTrailWarning()
            updateTotalValue()
            updateBasicOrderAddi(false)
            ViewUtil.clearErrorStatus(adjustStopPrice.editText)
            // Posted so the warning runs on a later pass of the UI thread, after this text change
            // and the updates above have been handled.
            adjustStopPrice.post {
                popupPriceWarning(adjustStopPrice, true)
            }

            // 埋点
            PlaceOrderProHelper.onActionContentEdit(
                getContract(),
                "跟踪止损单-修改价差"
            )
        }
    }

    protected open val adjustTradeCountWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Each quantity edit refreshes the total, step, attached quantities and the master order
        // quantity. The price warning is then rechecked against the new count.
        override fun onTextChanged(s: Editable) {
            updateTotalValue()
            updateTradeCountStep(false)
            showPnlCurvePanel()
            updateAdditionalTradingCount()
            updateAddiOptionLotNum()
            notifyBasicOrderAddiMasterOrderQtyChanged()
            updateBasicOrderAddi(false)
            popupPriceWarning(adjustTradingCount, false)
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("数量输入"),
                false
            )
        }
    }

    /**
     * 交易订单内容变更监听。
     */
    private val btnModifyListenerDelegate = quickLazy { BtnModifyListener(this) }
    /**
     * The delegate is kept as its own property, separate from the listener it creates on first
     * use.
     */
    protected val btnModifyListener: BtnModifyListener by btnModifyListenerDelegate

    private val btnTrailModifyListenerDelegate = quickLazy { BtnTrailModifyListener(this) }
    protected val btnTrailModifyListener: BtnTrailModifyListener by btnTrailModifyListenerDelegate

    private val onTradeCountStatsListenerDelegate = quickLazy { TradeCountStatsListener(this) }
    private val onTradeCountStatsListener by onTradeCountStatsListenerDelegate

    private val onTotalValueCancelLongClickListenerDelegate = quickLazy {
        TotalValueCancelLongClickListener(
            this
        )
    }
    protected val onTotalValueCancelLongClickListener by onTotalValueCancelLongClickListenerDelegate

    private val onLimitCancelLongClickListenerDelegate = quickLazy { LimitCancelLongClickListener(this) }
    protected val onLimitCancelLongClickListener by onLimitCancelLongClickListenerDelegate

    private val onStopCancelLongClickListenerDelegate = quickLazy { StopCancelLongClickListener(this) }
    protected val onStopCancelLongClickListener by onStopCancelLongClickListenerDelegate

    private val onStartLongClickListenerDelegate = quickLazy { StartLongClickListener(this) }
    protected val onStartLongClickListener by onStartLongClickListenerDelegate

    /**
     * registerForActivityResult must be called before the activity reaches STARTED. Registering in
     * a field initializer, during construction, meets that rule.
     */
    private val etfRiskConfirmLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onEtfRiskConfirmResult(result)
    }

    /**
     * Registered at construction for the same reason as etfRiskConfirmLauncher.
     */
    private var quantitiesShortcutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onQuantitiesShortcutResult(result)
    }

    /** ---------------- viewmodel ------------------*/

    private val priceViewModel by quickLazy {
        // Scoped to this activity, so the same instance survives configuration changes and is
        // shared with anything else asking this activity for it.
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }

    private val pretradeViewModel: PretradeViewModel by quickLazy {
        // Built through PretradeViewModelFactory. The provider returns the existing instance if
        // one is already stored for this activity.
        ViewModelProvider(
            this,
            PretradeViewModelFactory()
        ).get(PretradeViewModel::class.java)
    }

    protected val couponViewModel: CouponViewModel by quickLazy {
        // Same activity scope as pretradeViewModel, built by CouponViewModelFactory.
        ViewModelProvider(
            this,
            CouponViewModelFactory()
        ).get(CouponViewModel::class.java)
    }

}
