package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import base.stock.data.ChartPeriod
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tools.orFalse
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.accountswitch.AccountSwitchWindow
import base.stock.trade.ui.dialogs.POSecondaryInfoBottomDialog
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.ui.widget.EstimateQuantityView
import base.stock.trade.ui.widget.OrderSideView
import base.stock.trade.ui.widget.POAskBidView
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayoutOrder
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.BannerView
import com.quaroza.stock.ui.widget.CustomNestedScrollView
import com.quaroza.stock.ui.widget.StockDrawerLayout
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

/**
 * Shared state and view bindings for the place-order screens. Subclasses must provide purchaseType
 * before the adapter is first read.
 */
abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    //region:param
    protected var arriveFrom = ""
    /**
     * Created on first use and bound to this Activity.
     */
    protected val mainHandler by lazy {
        POHandler(this)
    }
    protected var curAccountName: String? = null
    /**
     * Nullable until a contract is chosen. isCloseFixed treats null as not multi-leg and then
     * depends only on the holding.
     */
    protected var contract: IBContract? = null

    protected var stockMarket: StockMarket? = null

    protected var addiOptionDetail: IBContract? = null

    protected var hasUsOptionChain = false

    /**
     * Null means no side was requested at start.
     */
    protected var initialOrientation: OrderSide? = null
    /**
     * Null means no order type was requested at start.
     */
    protected var initialOrderType: OrderType? = null
    protected var recurOrderType = false
    protected var isAssetsUpdatedAfterAccountSwitched = false
    protected var isRisk = false
    protected var isShownRisk = false
    protected var shouldHoldingsAndOrdersFollowContractRegion = false
    protected var isClose = false

    // A close is fixed when the order side reduces the current holding; multi-leg contracts never are.
    protected open fun isCloseFixed(): Boolean =
            contract?.isMLEG().orFalse().not() && getHolding()?.let {
                (getOrderOrientation() == OrderOrientation.BUY && it.getPosition() < 0) ||
                        (getOrderOrientation() == OrderOrientation.SELL && it.getPosition() > 0)
            } ?: false


    protected var isHkOddLotsSell = false /*------港股碎股卖出------*/
    /**
     * The default of -1.0 keeps "not set" apart from a real 0.0 price.
     */
    protected var initialPrice = -1.0
    /**
     * Uses the same -1.0 default as initialPrice.
     */
    protected var initialStopPrice = -1.0
    protected var initialPriceShortCut: PriceShortcut = PriceShortcut.NORMAL
    protected var checkInitialPrice: InitialPriceCheck = InitialPriceCheck()
    protected var isLimitPriceMinTickUpdated = false
    protected var isStopPriceMinTickUpdated = false
    protected var isAddiLimitPriceMinTickUpdated = false
    protected var isAddiStopPriceMinTickUpdated = false
    protected var isConditionPriceMinTickUpdated = false
    protected var isBracketLimitPriceMinTickUpdated = false
    protected var isBracketStopPriceMinTickUpdated = false
    protected var isQuantityUnitUpdated = false
    /**
     * The default of -1.0 keeps "not given" apart from a quantity of zero.
     */
    protected var initQuantity: Double = -1.0
    /**
     * Uses the same -1.0 default as initQuantity.
     */
    protected var initAmount: Double = -1.0

    protected var initRequestMonetary = false
    protected var modifyOrder: Order? = null
    protected var hasLoadPriceData = false
    protected var hasCheckCloseOrder = false
    protected var hasActiveOrder = false
    protected var placeOrderDialog: Dialog? = null

    protected var useLatestPrice = false
    protected var tempPrice = 0.0

    /**
     * Holds a contract separately from contract, so replacing one does not overwrite the other.
     */
    protected var tmpOmnibusContract: IBContract? = null
    protected var tmpContract: IBContract? = null
    /**
     * This only records the choice. It does not clear any contract by itself.
     */
    protected var setNullWhenContractInvalid = false

    protected var placeOrderInfo: PlaceOrderInfo? = null
    protected var contractInfo: ContractInfo? = null
    //endregion

    protected val purchaseTypeAdapter by lazy {
        // Lazy because purchaseType is abstract and overridden by a subclass, and overrides are
        // not yet initialized while this base class is constructing. Reading it eagerly here would
        // pass null to the adapter.
        MyArrayAdapter<String>(this, purchaseType)
    }
    /**
     * View lookups are lazy and cache their first result. They must not be read before the content
     * view is set, or the lazy caches null for the rest of the Activity's life.
     */
    protected val vRefreshLayout by lazy {
        findViewById<PtrClassicFrameLayout>(R.id.vRefresh)
    }
    protected val scrollView by lazy {
        findViewById<CustomNestedScrollView>(R.id.scrollView)
    }

    protected val fakeActionBar by lazy {
        findViewById<FakeActionBar>(R.id.fake_toolbar)
    }

    protected val bannerView by lazy {
        findViewById<BannerView>(R.id.bannerView)
    }

    protected val drawerLayout by lazy {
        findViewById<StockDrawerLayout>(R.id.layout_drawer)
    }

    protected val searchDrawerView by lazy {
        findViewById<POStockPortraitDrawerView>(R.id.view_stock_search_drawer)
    }

    // region: UI components
    protected val estimateQuantityView by lazy {
        findViewById<EstimateQuantityView>(R.id.estimateQuantityView)
    }

    protected val basePanelView by lazy {
        findViewById<POBasePanelView>(R.id.panelBaseInfo)
    }

    protected val holdingInfoLayout by lazy {
        findViewById<RelativeLayout>(R.id.holdingInfoLayout)
    }

    protected val textHoldingPosition by lazy {
        findViewById<TextView>(R.id.holdingPosition)
    }

    protected val textHoldingPrice by lazy {
        findViewById<TextView>(R.id.holdingPrice)
    }

    protected val priceWarning by lazy {
        findViewById<TextView>(R.id.textPriceWarning)
    }

    protected val textLoading by lazy {
        findViewById<TextView>(R.id.textLoading)
    }

    protected val poAskBidView by lazy {
        findViewById<POAskBidView>(R.id.poAskBidView)
    }

    protected val layoutMarketTrade by lazy {
        findViewById<View>(R.id.layout_market_trade)
    }

    protected val marketTradeView by lazy {
        findViewById<MarketTradeGroupLayoutOrder>(R.id.marketTradeView)
    }

    protected val maxBuyLayout by lazy {
        findViewById<ViewGroup>(R.id.max_buy_layout)
    }

    protected val maxBuyByBp by lazy {
        findViewById<TextView>(R.id.maxBuyByBp)
    }

    protected val maxBuyByCash by lazy {
        findViewById<TextView>(R.id.maxBuyByCash)
    }

    protected val maxBuyByFinancing by lazy {
        findViewById<TextView>(R.id.maxBuyByFinancing)
    }

    protected val maxSellLayout by lazy {
        findViewById<FrameLayout>(R.id.max_sell_layout)
    }

    protected val maxSellByShortSelling by lazy {
        findViewById<TextView>(R.id.maxBuyByShortSelling)
    }

    protected val maxSellByPosition by lazy {
        findViewById<TextView>(R.id.maxBuyByPosition)
    }

    protected val textTypeTrigger by lazy {
        findViewById<TextView>(R.id.triggerType)
    }

    protected val orderTypeExplainTV by lazy {
        findViewById<TextView>(R.id.priceType)

    }

    protected val switchOrientationLayout by lazy {
        findViewById<FrameLayout>(R.id.switchOrientationLayout)
    }

    protected val switchOrientation by lazy {
        findViewById<OrderSideView>(R.id.actionPosition)
    }

    protected val tvOrderType by lazy {
        findViewById<TextView>(R.id.orderType)
    }

    protected val tvOrderTypeLayout by lazy {
        findViewById<FrameLayout>(R.id.orderTypeLayout)
    }

    /**
     * The explicit type lets subclasses use the keyboard without naming the lazy's inferred type.
     */
    protected val stockKeyboard: StockKeyboard by lazy {
        findViewById<StockKeyboard>(R.id.stockKeyboard)
    }

    protected val accountSwitchWindow by lazy {
        findViewById<AccountSwitchWindow>(R.id.account_switch)
    }

    protected val poSecondaryInfoBottomDialog by lazy {
        findViewById<POSecondaryInfoBottomDialog>(R.id.po_secondary_info_bottom_dialog)
    }

    protected val poPnlCurveView by lazy {
        findViewById<POPnlCurveView>(R.id.pnl_curve_view)
    }

    protected val dialogOrderType by lazy {
        // The type argument is erased at runtime, so the OrderType element type is not checked by
        // this lookup.
        findViewById<PlaceOrderSelectOrderTypeDialog<OrderType>>(R.id.dialogOrderType)
    }

    protected val activeOrdersPrompt by lazy {
        findViewById<TextView>(R.id.text_active_orders)
    }

    protected val priceDiffLayout by lazy {
        findViewById<FrameLayout>(R.id.add_on_layout)
    }
    protected val optionCountLayout by lazy {
        findViewById<FrameLayout>(R.id.count_layout)
    }
    protected val optionCount by lazy {
        findViewById<TextView>(R.id.count)
    }
    //endregion
    // region: logic properties
    var chartPeriod: ChartPeriod = ChartPeriod.intraday
    /**
     * Created eagerly with the Activity, unlike the view properties, so it exists before any view
     * is bound.
     */
    val dataProvider = TimeCandleChartComboProvider()

    /**
     * Lazy because it needs the drawer views and a string resource, which are only available once
     * the layout is set and the Activity has a context. Touching it first also resolves
     * searchDrawerView and drawerLayout.
     */
    protected val searchStockProvider by lazy {

        SearchStockProvider(
            searchDrawerView,
            drawerLayout,
            SearchStockProvider.PICK_TYPE_SINGLE,
            getString(R.string.stock_name_code_editor_hint),
            this, 0
        )
    }

    protected abstract val purchaseType: Array<String>
    //endregion
}
