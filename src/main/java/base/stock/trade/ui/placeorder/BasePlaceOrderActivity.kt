/*
 * Runs the professional order-entry screen. It reads the launch extras into an initial contract,
 * side, price and quantity. It loads quotes and contract info through the quote and trade services
 * and fills the price, stop, quantity and total fields from them. Results arrive as broadcast
 * events registered in onCreateEventHandler, and the onLoad…Complete and onLoad…Check handlers
 * store them in stockMarket, contractInfo and placeOrderInfo before re-rendering. A new contract
 * is staged in tmpContract by startCheckContract and adopted through
 * updateWhenAccountOrContractSwitched and updateWhenContractSwitched, while setNullContract resets
 * all contract-bound state. POHandler on the main looper drives the repeating quote refresh, the
 * holdings and orders reload, quantity estimates and debounced discount-card lookups, and
 * subclasses supply the layout, loaders and order building.
 */
package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import base.stock.data.ChartPeriod
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.keyboard.PriceShortcut
import kotlinx.coroutines.Job
import android.content.Context
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.POSecondaryInfoBottomDialog
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.widget.POAskBidView
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayoutOrder
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.lang.ref.WeakReference
import android.widget.RelativeLayout
import base.stock.tools.orFalse
import base.stock.trade.ui.accountswitch.AccountSwitchWindow
import base.stock.trade.ui.widget.EstimateQuantityView
import base.stock.trade.ui.widget.OrderSideView
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.ui.widget.BannerView
import com.quaroza.stock.ui.widget.CustomNestedScrollView
import com.quaroza.stock.ui.widget.StockDrawerLayout
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import android.content.DialogInterface
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.ETFRiskConfirmActivity
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnBtnModifyListener
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnLongClickCancelledListener
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnLongClickStartedListener
import com.quaroza.stock.ui.widget.CustomSpinner
import com.quaroza.stock.ui.widget.TagTextView
import kotlin.math.pow
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import androidx.core.app.NotificationManagerCompat
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.ActivityStatusUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.observe
import base.stock.tools.setTextColorAttr
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import android.app.Activity
import android.text.Spannable
import android.widget.ArrayAdapter
import base.stock.data.SegType
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.orDefault
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.widget.CustomSwitch
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import android.text.TextUtils
import android.widget.AdapterView
import base.stock.data.Currency
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.formatFloor
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.utils.calRatioBySize
import com.quaroza.stock.interfaces.OnItemChangedListener
import kotlinx.coroutines.delay
import android.graphics.Color
import android.graphics.drawable.Drawable
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.visible
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.auth.model.ClearingAccountApplicationModel
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.stock.navigation.IAuthNavigations
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tools.StringUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.richText.VerticalImageSpan
import java.math.RoundingMode
import androidx.core.widget.TextViewCompat
import base.stock.consts.Event
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.formatUp
import base.stock.tools.view.Toasts
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.TradeUtils
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.ui.MessageBottomSheet
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.data.FutureUtils
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.trade.OrderValidTime
import kotlin.math.absoluteValue
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import base.stock.tools.hardware.KeyboardUtil
import com.quaroza.kernel.data.BaseContractInfo
import kotlin.math.roundToInt
import android.view.Gravity
import android.view.KeyEvent
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import com.quaroza.kernel.utils.orderMlegSymbol
import android.view.inputmethod.InputMethodManager
import base.stock.trade.ui.TradeDialogsKt
import base.stock.widget.dialog.CommonDialog
import kotlin.math.floor
import android.content.BroadcastReceiver
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleType
import base.stock.tools.component.isSegTypeNullOr
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.services.IQuoteService
import android.os.Message
import base.stock.tools.GsonHelper
import kotlin.math.abs

/**
 * Acts as the View.OnClickListener for the shortcut, submit and quick-quantity buttons through
 * onClick. Its OrderInfoGenerator overrides (validateOrderFailed, createOrderForm,
 * generateOrderHint) are also reached by poSecondaryInfoBottomDialog, which receives this activity
 * as its orderInfoGenerator.
 */
abstract class BasePlaceOrderActivity :
    BaseTradeActivity(), View.OnClickListener,
    OrderInfoGenerator {

    /**
     * Holds the intent-extra keys, the handler codes and the static helpers that write and read a
     * launch Intent. The helpers spell out the same key strings as the EXTRA_ constants rather
     * than referring to them, so changing a constant's value also means changing every matching
     * literal in the helpers and in extractExtras.
     */
    companion object {
        const val MONEYNESS_ITM = "ITM"
        const val MONEYNESS_OTM = "OTM"

        const val DEFAULT_PRICE = 1.00

        // Int.MIN_VALUE as a Double
        const val INVALID_MAX_QUANTITY = -2147483648.0
        const val EXTRA_AMOUNT = "amount"
        const val EXTRA_QUANTITY = "quantity"
        const val EXTRA_PRICE = "price"
        const val EXTRA_ORDER_TYPE = "order_type"
        const val EXTRA_ORDER = "order"
        const val EXTRA_ORDER_ORIENTATION = "orientation"
        const val EXTRA_ORDER_ORIENTATION_ATTR = "orientation_attr"
        const val EXTRA_IS_CLOSE = "is_close"
        const val EXTRA_IS_MODIFY = "is_modify"
        const val EXTRA_IS_MODIFY_FRAC_SHARE = "is_modify_frac_share"
        const val EXTRA_REQUEST_MONETARY = "request_monetary"
        const val EXTRA_ACCOUNT_SWITCH_CONTRACT = "account_switch_contract"
        const val EXTRA_IS_CONTRACT_EMPTY = "is_contract_empty"
        const val EXTRA_FORCE_PRO = "force_pro"
        const val EXTRA_STOP_PRICE = "stopPrice"
        const val EXTRA_IS_HK_ODD_LOTS_SELL = "is_hk_odd_lots_sell"
        const val EXTRA_POSITION = "position"
        const val EXTRA_POSITION_SCALE = "position_scale"
        const val EXTRA_PRICE_SHORTCUT = "priceShortcut"

        const val EXTRA_STOCK_CONTRACT = "diffContract"
        const val EXTRA_STOCK_CONTRACT_GREYMKT = "diffContract_greyMkt"
        const val EXTRA_STOCK_CONTRACT_SECTYPE = "diffContract_secType"

        /**
         * POHandler switches on the decimal literals 4097, 4098 and 4099, which equal 0x1001,
         * 0x1002 and 0x1003, and loadDetailData and loadHoldingAndOrders post those literals.
         * These constants and the literals have to keep the same values for the two forms to reach
         * the same branches.
         */
        const val HANDLER_MSG_CODE_REFRESH = 0x1001
        const val HANDLER_MSG_CODE_OMNIBUS_TRADEABLE_COUNT = 0x1002
        const val HANDLER_MSG_CODE_REFRESH_HOLDING_ORDER = 0x1003
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD = 0x1004
        const val HANDLER_MSG_GET_ADDITIONAL_MAX_DISCOUNT_CARD = 0x1005
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD_BASIC_PROFIT = 0x1006
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD_BASIC_LOSS = 0x1007
        const val HANDLER_MSG_CODE_REFRESH_CONTRACE_INFO = 0x1008
        /**
         * Action name and parameter key for the tracking event sent by updatePriceShortcut; the
         * parameter value records whether the ask, the bid or the latest price filled the limit
         * field.
         */
        private const val ACTION_PRICE_SHORTCUT = "选择建议价"
        private const val ACTION_PRICE_SHORTCUT_TYPE = "priceType"

        // 折扣卡 handler msg
        private const val GET_MAX_DISCOUNT_CARD_MAIN_ORDER = 4100
        /**
         * The two discount-card codes 4100 and 4101 have the same values as
         * HANDLER_MSG_GET_MAX_DISCOUNT_CARD (0x1004) and
         * HANDLER_MSG_GET_ADDITIONAL_MAX_DISCOUNT_CARD (0x1005). A message posted under either
         * name therefore reaches the same POHandler branch. sendGetMaxDiscountCardMsg posts the
         * private pair.
         */
        private const val GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER = 4101

        /**
         * True only when is_contract_empty is set and account_switch_contract is null or empty.
         * switchAccount writes both extras, so an intent it built gives false unless the JSON it
         * stored came out empty. switchLiteMode and updateTradingModeView pass the result on to
         * the Lite-screen checks.
         */
        @JvmStatic
        fun forcePro(intent: Intent) = intent.getBooleanExtra("is_contract_empty", false) && intent.getStringExtra("account_switch_contract").let {
                    it == null || it.isEmpty()
                }

        /**
         * A missing or empty sec-type extra gives null instead of calling SecType.get. For
         * example, addModifyExtras with a null secType stores null, and this function then returns
         * null.
         */
        @JvmStatic
        fun getContractSecType(intent: Intent) = intent.getStringExtra("diffContract_secType")?.let {
            if (it.isNotEmpty()) SecType.get(it) else null
        }

        /**
         * Passing null as the fallback makes a missing or unrecognised order_type name read as
         * null instead of a default type.
         */
        @JvmStatic
        fun getOrderType(intent: Intent) = OrderType.fromName(intent.getStringExtra("order_type"), null)

        /**
         * Each flag reader returns false when its key was never written. An intent built without
         * the close, grey-market, modify or odd-lot helpers therefore opens a plain new order.
         */
        @JvmStatic
        fun isClose(intent: Intent) = intent.getBooleanExtra("is_close", false)

        @JvmStatic
        fun isGreyMkt(intent: Intent) = intent.getBooleanExtra("diffContract_greyMkt", false)

        @JvmStatic
        fun isModify(intent: Intent) = intent.getBooleanExtra("is_modify", false)

        @JvmStatic
        fun isModifyFracShare(intent: Intent) = intent.getBooleanExtra("is_modify_frac_share", false)

        @JvmStatic
        fun isOddLots(intent: Intent) = intent.getBooleanExtra("is_hk_odd_lots_sell", false)

        /**
         * Stores the contract in its string form together with its sec type. The grey-market flag
         * is written only for stocks, and its value comes from a StockDetail already cached for
         * the key. When none is cached the stored value is null, and getBooleanExtra then reads
         * false. The orientation attribute is written only together with a non-null orientation.
         */
        private fun addExtras(intent: Intent, contract: IBContract?, orientation: OrderOrientation?, orientationAttr: String? = null) {
            intent.putExtra("diffContract", IBContract.toString(contract))
            intent.putExtra("diffContract_secType", contract?.secType?.name)
            if (contract != null && contract.isStock) {
                intent.putExtra("diffContract_greyMkt", KernelService.getQuoteService().getStockDetail(contract.getKey())?.let {
                    it.isGreyMarket().orDefault(false)
                })
            }
            orientation?.let {
                intent.putExtra("orientation", it.name)
                intent.putExtra("orientation_attr", orientationAttr)
            }
        }

        /**
         * Spreads a PlaceOrderParam into the private overload below, which adds prices, order
         * type, quantity, amount and the monetary flag on top of the contract and side.
         */
        fun addExtras(intent: Intent, param: PlaceOrderParam) {
            addExtras(intent, param.contract, param.orderSide, param.price, param.stopPrice, param.priceShortcut, param.orderType, param.quantity, param.amount, param.requestAmount)
        }

        /**
         * Quantity and amount are written only when they are numbers. A NaN leaves the key absent,
         * so extractExtras falls back to its own markers: Int.MIN_VALUE as a Double for quantity
         * and NaN for amount. Price and stop price are always written, and 0.0 in either means no
         * launch price to checkInitialPrice.
         */
        private fun addExtras(intent: Intent, contract: IBContract?, orientation: OrderSide?,
                      price: Double, stopPrice: Double, priceShortcut: String?, orderType: OrderType?, quantity: Double, amount: Double, requestMonetary: Boolean) {
            addExtras(intent, contract, orientation?.orientation, orientation?.attr)
            intent.putExtra("price", price)
            intent.putExtra("stopPrice", stopPrice)
            intent.putExtra("priceShortcut", priceShortcut)
            orderType?.let { intent.putExtra("order_type", it.name) }
            if (!quantity.isNaN()) intent.putExtra("quantity", quantity)
            if (!amount.isNaN()) intent.putExtra("amount", amount)
            intent.putExtra("request_monetary", requestMonetary)
        }

        /**
         * The side follows from the sign. Position -300 gives BUY with a stored position of 300.0,
         * and +200 gives SELL with 200.0; a zero position also gives BUY. The position is stored
         * unscaled, and autoUpdateTradeCount later multiplies it by 0.1^positionScale to get the
         * count.
         */
        fun addCloseExtras(intent: Intent, contract: IBContract?, position: Long, positionScale: Int) {
            // a short or empty position is closed by buying
            val orientation = if (position <= 0L) OrderOrientation.BUY else OrderOrientation.SELL
            addExtras(intent, contract, orientation)
            intent.putExtra("is_close", true)
            intent.putExtra("position", abs(position).toDouble())
            intent.putExtra("position_scale", positionScale)
        }

        /**
         * An odd-lot sale is always a SELL. The absolute position and its scale are read back by
         * autoUpdateTradeCount in the same way as for a close.
         */
        fun addHkOddLotsExtras(intent: Intent, contract: IBContract?, position: Double, positionScale: Int) {
            addExtras(intent, contract, OrderOrientation.SELL)
            intent.putExtra("is_hk_odd_lots_sell", true)
            intent.putExtra("position", abs(position))
            intent.putExtra("position_scale", positionScale)
        }

        /**
         * A modify intent carries the order JSON, sec type and type but no contract string;
         * extractExtras rebuilds the contract from the parsed order.
         */
        fun addModifyExtras(intent: Intent, orderJson: String?, secType: SecType?, orderType: OrderType?, isModifyFracShare: Boolean) {
            intent.putExtra("diffContract_secType", secType?.name)
            intent.putExtra("is_modify", true)
            intent.putExtra("order", orderJson)
            intent.putExtra("order_type", orderType?.name)
            intent.putExtra("is_modify_frac_share", isModifyFracShare)
        }

        /**
         * Starts a fresh screen after an account switch. is_contract_empty keeps extractExtras
         * from parsing a contract, and onCreate then validates the JSON contract for the new
         * account through startCheckContract.
         */
        fun <T : BasePlaceOrderActivity> switchAccount(context: Context, target: Class<T>, contract: IBContract?) {
            val intent = Intent(context, target)
            intent.putExtra("account_switch_contract", GsonHelper.toJson(contract))
            intent.putExtra("is_contract_empty", true)
            context.startActivity(intent)
        }

        fun addExtras(intent: Intent, isContractEmpty: Boolean) {
            intent.putExtra("is_contract_empty", isContractEmpty)
        }

        /**
         * Configures an editor for the contract: interest-rate futures get interest-future input,
         * and futures get decimals derived from their step. A null contract turns both off through
         * orFalse.
         */
        fun setInterestAndDecimal(adjustNumEditText: AdjustNumEditText, contract: IBContract?) {
            adjustNumEditText.setInterestFuture(contract?.isInterestFuture().orFalse())
            adjustNumEditText.setDecimalByStep(contract?.isFuture().orFalse())
        }
    }

    /**
     * Handler on the main looper that holds the activity through a WeakReference, so queued
     * delayed messages do not keep a destroyed activity reachable. removeRefreshEvents drops every
     * pending message on it at once.
     */
    protected val mainHandler by quickLazy {
        POHandler(WeakReference(this))
    }
    private var guideTradeModeShown: Boolean = false

    /**
     * Instrument being traded; null means nothing is selected, and most render and subscription
     * paths return early or disable views then. It is set by extractExtras, cleared by
     * setNullContract and replaced through the tmpContract check flow.
     */
    var contract: IBContract? = null
    protected var addiOptionDetail: IBContract? = null
    /**
     * Trading rules for the contract, such as lot size, currency, contra and grey-market support.
     * updateContractInfo fills it after a CONTRACT_INFO event and setNullContract clears it.
     * getLotSize and getCurrency prefer it over the quote.
     */
    protected var contractInfo: ContractInfo? = null
    /**
     * Latest quote snapshot, written through updateStockMarket. Price, step, currency and
     * total-value calculations read it first and fall back to the contract when it is null.
     * verifyDataFailed treats a null snapshot as missing data.
     */
    protected var stockMarket: StockMarket? = null
    /**
     * Becomes true after the first quote has filled the editable fields. Later quote events then
     * refresh the display without resetting the price and count the user typed. setNullContract
     * sets it back to false.
     */
    protected var hasLoadPriceData = false

    /** 当前账号的唯一标识 */
    private var curAccountName: String = TigerAccountModel.getCurrentStatus().uniqueId.orEmpty()

    /**
     * While false, the next ASSETS_UPDATE for the contract's segment sets it to true and calls
     * updateAccountSwitchWindow. The account window and title are therefore rebuilt from fresh
     * asset values.
     */
    protected var isAssetsUpdatedAfterAccountSwitched = true
    /**
     * Candidate contract waiting for validation. startCheckContract sets it, and the onLoad…Check
     * handlers either adopt it as contract and clear it, or leave it in place and show the
     * untradeable toast.
     */
    protected var tmpContract: IBContract? = null

    protected var tmpOmnibusContract: IBContract? = null

    /**
     * Source page read in onCreate and sent with the page-view event three seconds later.
     */
    private var arriveFrom: String = ""

    protected open var shouldHoldingsAndOrdersFollowContractRegion = true
    /**
     * Bid or ask shortcut from the launching screen. checkInitialPrice uses it only when no launch
     * price was given and the chosen side has a positive quote.
     */
    protected var initialPriceShortCut: PriceShortcut = PriceShortcut.Nil

    /**
     * During a modify while this is false, updateTrailDisplay seeds the trail field from the
     * order's own trail value. Once it is true, the default trail value is used instead.
     */
    protected var isModifyTrailValueInflated: Boolean = false

    /**
     * Tracks whether contract info and price data have each been seen. checkInitialPrice reapplies
     * the launch values on every call until both flags are set, then clears those values.
     */
    protected var checkInitialPrice: InitialPriceCheck = InitialPriceCheck()

    /**
     * Launch quantity. Int.MIN_VALUE as a Double (-2147483648.0) means none, and checkInitialPrice
     * applies the value only when it is positive.
     */
    protected var initQuantity: Double = -2.147483648E9

    protected var initRequestMonetary: Boolean = false

    /**
     * Launch amount. NaN means none, and checkInitialPrice passes it to setAmount only when it is
     * positive.
     */
    protected var initAmount: Double = Double.NaN

    /**
     * While false, the next updateInputPrice uses tempPrice instead of the quote-derived price. It
     * then sets this back to true and tempPrice back to 0.0, so the override is used exactly once.
     */
    protected var useLatestPrice: Boolean = true

    /**
     * Adapter behind spinnerTypePurchase. isBp, isFinancing, isHolding and isShortSelling compare
     * its selected text with string resources, and they all report false while it is empty.
     */
    protected val purchaseTypeAdapter by quickLazy {
        PurchaseTypeAdapter(this,
            spinnerTypePurchase.context,
            R.layout.list_item_spinner_type_purchase,
            R.id.text)
    }
    /**
     * Pull-to-refresh container. onCreate installs its handler, and refreshComplete ends its
     * animation once quote results arrive, whether or not they succeeded.
     */
    protected val vRefreshLayout by lazy {
        findViewById<PtrClassicFrameLayout>(R.id.vRefresh)
    }
    val scrollView by lazy {
        findViewById<CustomNestedScrollView>(R.id.scrollView)
    }
    protected val fakeActionBar by lazy {
        findViewById<FakeActionBar>(R.id.fake_toolbar)
    }

    protected val bannerView by lazy {
        findViewById<BannerView>(R.id.bannerView)
    }
    /**
     * Drawer holding the stock search panel. The code tap on basePanelView opens it, and
     * onBackPressed closes it before the activity itself handles back.
     */
    protected val drawerLayout by lazy {
        findViewById<StockDrawerLayout>(R.id.layout_drawer)
    }
    val searchDrawerView by lazy {
        findViewById<POStockPortraitDrawerView>(R.id.view_stock_search_drawer)
    }
    protected val searchStockProvider by quickLazy {
        SearchStockProvider(PlaceOrderSearchFilter(), PlaceOrderSearchProvider(this))
    }
    /**
     * Chart period shared with basePanelView through dataProvider. It starts at hourMinute, and
     * for a future it is moved to the futures intraday period the first time it is read.
     */
    protected var chartPeriod: ChartPeriod = ChartPeriod.hourMinute

    /**
     * Lets basePanelView's chart read the contract, period and fragment manager from this
     * activity. With no contract selected it returns IBContract.IXIC_CONTRACT, so the chart always
     * has a contract to draw.
     */
    private val dataProvider: TimeCandleChartComboProvider =
        object : TimeCandleChartComboProvider {
            override fun getIBContract(): IBContract {
                return getContract() ?: IBContract.IXIC_CONTRACT
            }

            override fun getContext(): Context {
                return this@BasePlaceOrderActivity
            }

            // Reading the period can also write it: a future still on hourMinute is switched to
            // FUThourMinute, and chartPeriod keeps that value until setCurrentPeriod changes it.
            override fun getCurrentPeriod(): ChartPeriod {
                if (getContract() != null) {
                    // 期货使用期货分时周期
                    if (getContract()!!.isFuture && chartPeriod == ChartPeriod.hourMinute) {
                        chartPeriod = ChartPeriod.FUThourMinute
                    }
                }
                return chartPeriod
            }

            // Period changes made in the chart are stored here and pushed back to basePanelView,
            // so the panel follows the chart.
            override fun setCurrentPeriod(period: ChartPeriod) {
                chartPeriod = period
                basePanelView.updateByPeriod(period)
            }

            // The chart gets no ContractInfo from this provider, always runs in portrait mode and
            // has no parent pull-to-refresh view.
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
     * Ask/bid panel created on first use. A tap on one of its prices is handled by
     * AskBidPriceClickListener, which holds this activity.
     */
    val poAskBidView by quickLazy {
        findViewById<POAskBidView>(R.id.place_order_ask_bid).apply {
            onPriceClickListener = AskBidPriceClickListener(this@BasePlaceOrderActivity)
        }
    }
    protected val layoutMarketTrade by lazy {
        findViewById<View>(R.id.layout_market_trade)
    }
    /**
     * Order-book and trade view. Tapping a level copies its price into the limit field unless the
     * order is MKT or MARKET_ORDER. stopRefreshAskBidInput runs first, which sets the shortcut to
     * Nil so the field is no longer tied to the live ask, bid or latest price. Taps are tracked
     * separately for sell and buy levels.
     */
    val marketTradeView by quickLazy {
        findViewById<MarketTradeGroupLayoutOrder>(R.id.place_order_trade_view).apply {
            setMarketTradeItemClickListener(object : MarketTradeItemClickListener3 { override fun onMarketItemClicked(price: Double, isSell: Boolean) {
                // 市价单，市价预估单不处理
                if (this@BasePlaceOrderActivity.orderType != OrderType.MKT
                    && this@BasePlaceOrderActivity.orderType != OrderType.MARKET_ORDER
                ) {
                    this@BasePlaceOrderActivity.also {
                        it.stopRefreshAskBidInput()
                        it.limitPrice = price

                        if (isSell) {
                            PlaceOrderProHelper.onActionClick(contract, "带入盘口卖价")
                        } else if (!isSell) {
                            PlaceOrderProHelper.onActionClick(contract, "带入盘口买价")
                        }
                    }
                }
            } })
        }
    }
    /**
     * Account picker created on first use. popAccountTypeSwitchWindow shows it only when it lists
     * more than one account.
     */
    open val accountSwitchWindow by quickLazy {
        newAccountSwitchWindowInstance()
    }
    /**
     * Quote summary and chart panel tied to the activity lifecycle. Its close action clears the
     * contract and re-renders the empty screen, and its code action opens the search drawer from
     * the end edge.
     */
    protected val basePanelView by quickLazy {
        findViewById<POBasePanelView>(R.id.place_order_base_detail_layout).apply {
            this.registerLifeCycle(this@BasePlaceOrderActivity.lifecycle)
            this.setOnCloseClickListener {
                this@BasePlaceOrderActivity.setNullContract()
                this@BasePlaceOrderActivity.updateViewWhenContractSwitched()
                PlaceOrderProHelper.onActionClick(this@BasePlaceOrderActivity.getContract(), "取消标的选择")
            }

            this.setOnCodeClickListener {
                drawerLayout.openDrawer(GravityCompat.END, true)
                PlaceOrderProHelper.onActionClick(this@BasePlaceOrderActivity.getContract(), "选择标的")
            }
        }
    }
    /**
     * Commission and order-detail sheet that reads order data back through this activity as its
     * OrderInfoGenerator. onGetOrderIdComplete gives it placeOrderInfo, and onCheckOrderComplete
     * gives it the check result and coupon.
     */
    protected val poSecondaryInfoBottomDialog by quickLazy {
        POSecondaryInfoBottomDialog(this).apply {
            orderInfoGenerator = this@BasePlaceOrderActivity
        }
    }
    protected val poPnlCurveView by lazy {
        findViewById<POPnlCurveView>(R.id.pnl_curve_view)
    }
    //下单类型选择框
    protected val dialogOrderType by quickLazy {
        // Order-type picker. orderType reads its selOrderType and falls back to LMT while nothing
        // is chosen.
        return@quickLazy PlaceOrderSelectOrderTypeDialog<OrderType>(this)
    }

    /**
     * Floating hint that popupPriceWarning places above a price or count editor by setting its
     * start and top margins.
     */
    protected val priceWarning by lazy {
        findViewById<TextView>(R.id.textPriceWarning)
    }
    /**
     * Looked up inside progressBar, so progressBar must already be assigned before first use;
     * onCreate assigns it before initView.
     */
    val textLoading by quickLazy {
        progressBar.findViewById<TextView>(R.id.text_loading)
    }
    protected val orderTypeExplainTV by lazy {
        findViewById<TextView>(R.id.priceType)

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
    // region: UI components
    protected val estimateQuantityView by lazy {
        findViewById<EstimateQuantityView>(R.id.estimateQuantityView)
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
    protected val activeOrdersPrompt by lazy {
        findViewById<TextView>(R.id.text_active_orders)
    }
    protected val textTypeTrigger by lazy {
        findViewById<TextView>(R.id.triggerType)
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
    /** 下单的各种键盘 */
    protected val stockKeyboard by quickLazy {
        // Stock keyboard. Price shortcuts, price-type taps, the switch key, latest-price lookups
        // and scrolling the edited field above the keyboard are each handled by a separate
        // listener object that holds this activity.
        findViewById<StockKeyboard>(R.id.stock_keyboard).apply {
            onPriceItemClickListener = PricesShortcutItemClickListener(this@BasePlaceOrderActivity)
            onTypeItemClickListener = StockPriceTypeListener(this@BasePlaceOrderActivity)
            onSwitchKeyClickListener = StockSwitchKeyClickListener()
            latestPriceProvider = StockLatestPriceProvider(this@BasePlaceOrderActivity)
            anchorEditorToKeyboardHelper = StockKeyboardScrollHelper(this@BasePlaceOrderActivity)
        }
    }
    protected val futureKeyboard by quickLazy {
        // Futures keyboard, wired like the stock keyboard with futures variants of the price-type
        // and anchoring helpers. shouldSwitch2FutureKeyboard states when it applies.
        findViewById<FutureKeyboard>(R.id.future_keyboard).apply {
            onPriceItemClickListener = PricesShortcutItemClickListener(this@BasePlaceOrderActivity)
            priceTypeListener = FuturePriceShortcutListener(this@BasePlaceOrderActivity)
            onSwitchKeyClickListener = FutureSwitchKeyClickListener()
            latestPriceProvider = FutureLatestPriceProvider(this@BasePlaceOrderActivity)
            anchorEditorToKeyboardHelper = FutureAnchorEditorHelper(this@BasePlaceOrderActivity)
        }
    }

    /** A view of the content layout, looked up on first use. */
    protected fun <T : View> findView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

    /**
     * Tick-size labels for futures. The first shows beside the limit price for LMT orders and the
     * second beside the stop for stop types. updateViewsByType fills and toggles both.
     */
    private val textMinTick: TextView by findView(R.id.text_min_tick)
    private val textMinTick2: TextView by findView(R.id.text_min_tick_2)
    /**
     * Limit price editor. While it is shown, limitPrice returns its display value; while hidden,
     * limitPrice reads 0.0.
     */
    val adjustLimitPrice by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_limit_price)
    private val limitPriceDescriptor: AppCompatTextView by findView(R.id.limitPriceDescriptor)
    val adjustStopPrice by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_stop_value)
    protected val labelTradingCount: TextView by findView(R.id.label_trading_count)
    protected val layoutTradingCount: ViewGroup by findView(R.id.layout_trading_count)
    protected val adjustTradingCount by lazyFind<AdjustNumEditText>(R.id.widget_adjust_place_order_deal_count)
    private val layoutTotalValue by lazyFind<View>(R.id.layout_place_order_total_value)
    protected val textTotalValue: AppCompatTextView by findView(R.id.textTotalValue)
    protected val textTotalValueLabel: TextView by findView(R.id.label_total_amount)
    /**
     * Tags for loan, short-selling, leverage and cash-limit warnings.
     * updateTipsOfFinancingOrShortSelling hides and resets both of them at the start of every
     * call.
     */
    protected val tipsOfFinancingOrShortSelling: TagTextView by findView(R.id.tvType)
    protected val tipsOfFinancingOrShortSelling2: TagTextView by findView(R.id.tvType2)
    protected val tipsOfTradingHkOddLots: TextView by findView(R.id.tipsOfTradingHkOddLots)
    protected val tipsOfRth: TextView by findView(R.id.tvRTH)
    /**
     * Time-in-force picker. validTime reads it only while it is visible and uses DAY otherwise.
     */
    protected val timeInForceView: TimeInForceView by findView(R.id.timeInForceView)
    /**
     * Regular or extended-hours picker. getTradingHour reads it only while it is visible and uses
     * RTH otherwise.
     */
    protected val switchOutsideRth: TradingHourView by findView(R.id.switch_support_outside_regular_trading_hours)
    protected val layoutLimit: View by findView(R.id.layout_limit)
    private val layoutStop by lazyFind<View>(R.id.layout_place_order_stop)
    protected val textStop: TextView by findView(R.id.textStopValue)
    private val textPartialSettledModifyHint: TextView by findView(R.id.tvPartialSettledModifyHint)
    protected val adjustBtnBar: LinearLayout by findView(R.id.adjust_btn_bar)
    protected val btnSubmit: TextView by findView(R.id.btnSubmit)
    /**
     * Overlay on the submit button. updateSubmitState shows it for a CDP order side until the CDP
     * clearing-account application reports success.
     */
    private val btnSubmitState by lazyFind<View>(R.id.place_order_submit_state)
    protected val ivPopupOtherInfo: ImageView by findView(R.id.iv_popup_other_info)
    protected val textOpenAccount: TextView by findView(R.id.text_open_account)
    protected val textGreyLimitTime: TextView by findView(R.id.text_grey_limit_time)
    protected val hkPreOrderTips: TextView by findView(R.id.hk_pre_order_tips)

    /**
     * Selects among cash, buying power, financing, holding and short selling. initQuickPurchase
     * makes a change clear the count, except while modifying an additional or partly settled
     * order.
     */
    val spinnerTypePurchase: CustomSpinner by findView(R.id.spinner_type_purchase)
    protected val quarterBuy: TextView by findView(R.id.quarter_buy)
    protected val aThirdBuy: TextView by findView(R.id.a_third_buy)
    protected val halfBuy: TextView by findView(R.id.half_buy)
    protected val allInBuy: TextView by findView(R.id.all_in_buy)
    protected val textBrokersTips: TextView by findView(R.id.textBrokersTips)

    /**
     * List of holdings and open orders. onPositionUpdate fills its holdings, and setNullContract
     * resets it.
     */
    protected open val positionsAndOrdersView: POPositionsAndOrdersView by findView(R.id.poPositionsAndOrdersView)
    protected val prefQuantities: ImageView by findView(R.id.prefQuantities)
    protected val prefPrices: ImageView by findView(R.id.prefPrices)
    /** 预设功能 */
    private val quantitiesPopupWindow by quickLazy {
        // Popup of preset quantities. Its editor link opens the shortcut settings, whose OK result
        // reloads the presets through quantitiesShortcutLauncher; a picked preset goes to
        // QuantityShortcutItemListener.
        POQuantityShortcutPopupWindow(this, false).apply {
            onEditorClickListener = QuantitiesEditorClickListener(this@BasePlaceOrderActivity)
            onItemClickListener = QuantityShortcutItemListener()
        }
    }
    /**
     * Popup of preset prices. It shares PricesShortcutItemClickListener with both keyboards, so
     * picking from either place takes the same path.
     */
    private val pricesPopupWindow by quickLazy {
        POPriceShortcutPopupWindow(this).apply {
            onItemClickListener = PricesShortcutItemClickListener(this@BasePlaceOrderActivity)
        }
    }

    /** ---------------- 监听器 ------------------*/

    protected open val adjustLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Runs on each limit price edit. It re-derives the price step without forcing it and
        // refreshes the total value and the payoff curve. It clears the editor's error,
        // repositions the deviation hint, passes null to popupBracketTriggerPriceWarning, then
        // refreshes the max counts and the attached-order preview before logging the edit.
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
        // Runs on each stop or trail edit. The stop step is re-derived unless the user fixed its
        // tick, then trail warnings, total value and the attached-order preview are refreshed and
        // the error is cleared. The deviation hint is posted, so it measures the editor after the
        // current layout pass.
        override fun onTextChanged(s: Editable) {
            updateStopPriceStep(
                stopPrice,
                forceUpdate = false,
                isMinTickUpdated = isStopPriceMinTickUpdated
            )
            updateTrailWarning()
            updateTotalValue()
            updateBasicOrderAddi(false)
            ViewUtil.clearErrorStatus(adjustStopPrice.editText)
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
        // Runs on each count edit. It refreshes the total, the count step, the payoff curve and
        // the counts of the attached and option-lot orders, and tells the attached order that the
        // main quantity changed. popupPriceWarning is then called with isPrice false to check the
        // count against the lot size.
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
     * Confirmation dialog from showOrderPreviewDialog. While it is still showing,
     * showOrderPreviewDialog returns without opening another.
     */
    protected var placeOrderDialog: Dialog? = null
    /**
     * Order being modified, parsed from the intent. isModify is simply whether this is non-null,
     * and onOrderUpdate replaces it with the latest copy pushed from the order model.
     */
    protected var modifyOrder: Order? = null
    /**
     * Pending delayed load for marketTradeView. updateMarketTradeView cancels it before launching
     * the next one.
     */
    private var marketTradeViewLoadDataJob: Job? = null
    /**
     * True from an ACTION_DOWN inside marketTradeView until ACTION_UP. While it is true,
     * checkCanDoRefresh refuses to start pull-to-refresh.
     */
    private var isTouchingLevelData = false

    /**
     * Order-id and unit data from the TRADE_GET_ORDER_ID response. requestMaxOrderId clears it,
     * and isPlaceOrderInfoReady checks it with PlaceOrderInfo.isValid.
     */
    protected var placeOrderInfo: PlaceOrderInfo? = null

        /**
         * Set by submitOrder and cleared by the place and modify responses and by contract
         * switches. While it is true, taps on the submit button return at once.
         */
        protected var isOrderSubmitted = false
    protected var tempPrice = 0.0
    /**
     * Updated from the AUTH_RISK_ALERT_HAS_SHOWN broadcast when that event succeeds.
     */
    open var isShownRisk = false  // 是否显示过风险提示
    protected var isClose = false
    protected var hasUsOptionChain = false
    /**
     * Updated from the STOCK_RISK broadcast when that event succeeds.
     */
    var isRisk = false
    /**
     * Each …MinTickUpdated flag marks a price editor whose step has been set explicitly; while the
     * flag is true, updatePriceStep leaves that step alone. isQuantityUnitUpdated plays the same
     * role for the count step in setCountStep. setNullContract clears all of these flags.
     */
    protected var isLimitPriceMinTickUpdated = false
    protected var isStopPriceMinTickUpdated = false
    protected var isConditionPriceMinTickUpdated = false
    protected var isBracketLimitPriceMinTickUpdated = false
    protected var isBracketStopPriceMinTickUpdated = false
    protected var isAddiLimitPriceMinTickUpdated = false
    protected var isAddiStopPriceMinTickUpdated = false
    protected var isQuantityUnitUpdated = false
    /**
     * Set when the close-order check fails. updateProgressBar also accepts it in place of a passed
     * close check when deciding whether loading has finished.
     */
    protected var hasActiveOrder = false
    protected open fun isShowAdditional(): Boolean = showAdditional
        /**
         * True when the modify order or the launch intent supplied an order type; extractExtras
         * sets it and setNullContract resets it.
         */
        protected var recurOrderType: Boolean = false
    protected var initialPrice = 0.0
    protected var initialStopPrice = 0.0
    /**
     * Side and type to preselect, taken from the modify order or the launch extras.
     * setNullContract resets them to BUY and null.
     */
    protected var initialOrientation: OrderSide? = null
    protected var initialOrderType: OrderType? = null
    /**
     * Set once the close-order check succeeds. For a close, updateProgressBar waits for this or
     * for hasActiveOrder before ending the loading state.
     */
    protected var hasCheckCloseOrder = false
    /**
     * HK odd-lot selling mode, set from the launch intent and reset by setNullContract. It hides
     * the holding row, the total value, the price warnings and the financing tags, and changes how
     * the limit editor is labelled.
     */
    protected var isHkOddLotsSell = false /*------港股碎股卖出------*/

    /**
     * Result of the ETF risk confirmation screen. RESULT_OK with a contract string continues with
     * that contract, and any other result clears the selection; both paths go through
     * onEtfRiskResult.
     */
    private val etfRiskConfirmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        val contract = if(result.resultCode == RESULT_OK)
            IBContract.fromString(result.data?.getStringExtra("contract"))
        else null
        onEtfRiskResult(contract)
    }

    /**
     * startCheckContract sets it false, so rejecting a candidate only shows a toast and keeps the
     * current selection. updateAccountSwitchWindow sets it true when a contract is present. While
     * it is true, showUnTradeableToast clears the selection, and setNullContract also restores
     * time-in-force, outside-hours and side defaults.
     */
    protected var setNullWhenContractInvalid = false

    /**
     * When the preset-quantity settings screen returns RESULT_OK, the keyboards are hidden and the
     * presets reloaded; any other result leaves the popup as it was.
     */
    val quantitiesShortcutLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            hideAllKeyboards()
            updateQuantitiesData()
        }
    }

    // 订阅卖一价/买一价
    protected val priceViewModel: AskBidPriceViewModel by viewModels()

    // 买卖价格时间段判断
    val pretradeViewModel: PretradeViewModel by viewModels {
        base.stock.tiger.trade.vm.factory.PretradeViewModelFactory()
    }

    // 优惠券限制
    protected val couponViewModel: CouponViewModel by viewModels {
        base.stock.tiger.trade.vm.factory.CouponViewModelFactory()
    }

    /**
     * 交易订单内容变更监听。
     */
    private val btnModifyListenerDelegate = quickLazy { BtnModifyListener(this) }

    private val btnTrailModifyListenerDelegate = quickLazy { BtnTrailModifyListener(this) }

    private val onTradeCountStatsListenerDelegate = quickLazy { TradeCountStatsListener(this) }

    private val onTotalValueCancelLongClickListenerDelegate = quickLazy {
        TotalValueCancelLongClickListener(
            this
        )
    }

    private val onLimitCancelLongClickListenerDelegate = quickLazy { LimitCancelLongClickListener(this) }

    private val onStopCancelLongClickListenerDelegate = quickLazy { StopCancelLongClickListener(this) }

    private val onStartLongClickListenerDelegate = quickLazy { StartLongClickListener(this) }

    // The listeners are the delegates' objects above.
    protected val btnModifyListener: BtnModifyListener by btnModifyListenerDelegate
    protected val btnTrailModifyListener: BtnTrailModifyListener by btnTrailModifyListenerDelegate
    protected val onTradeCountStatsListener by onTradeCountStatsListenerDelegate
    protected val onTotalValueCancelLongClickListener by onTotalValueCancelLongClickListenerDelegate
    protected val onLimitCancelLongClickListener by onLimitCancelLongClickListenerDelegate
    protected val onStopCancelLongClickListener by onStopCancelLongClickListenerDelegate
    protected val onStartLongClickListener by onStartLongClickListenerDelegate

    // A close is fixed when the order side reduces the current holding; multi-leg contracts never are.
    protected open fun isCloseFixed(): Boolean =
            contract?.isMLEG().orFalse().not() && getHolding()?.let {
                (getOrderOrientation() == OrderOrientation.BUY && it.getPosition() < 0) ||
                        (getOrderOrientation() == OrderOrientation.SELL && it.getPosition() > 0)
            } ?: false

    /**
     * Purchase-type labels as an array, rebuilt from getPurchaseTypes on every read.
     */
    protected open val purchaseType: Array<String> get() = getPurchaseTypes().toTypedArray()
    //endregion
    protected val digits: Int
        get() = if (contract != null) NumberUtil.getPriceMaxFractionDigit(latestPrice) else 4

    /**
     * For quotes that are not real time, the price is taken straight from stockMarket for the
     * shortcut type, and nothing is set when there is no quote. For real-time quotes the shortcut
     * goes to priceViewModel, whose observers fill the field, and any shortcut other than Nil
     * takes focus away from the limit editor. One tracking event follows: ask, bid, or "latest"
     * for every other type.
     */
    internal fun updatePriceShortcut(type: PriceShortcut) {
        if (AskBidPriceViewModel.notRealtime(contract)) {
            stockMarket?.let {
                limitPrice = AskBidPriceViewModel.getPrice(it, type)
            }
        } else {
            priceViewModel.updatePriceShortcut(type)
            if (type != PriceShortcut.Nil) {
                adjustLimitPrice.editText.clearFocus()
            }
        }
        if (type.isAsk()) {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "卖一价"))
        } else if (type.isBid()) {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "买一价"))
        } else {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "最新价"))
        }
    }
    /**
     * The futures keyboard applies to LMT orders on futures (the keyboard names no exchange
     * list to narrow it).
     */
    fun shouldSwitch2FutureKeyboard(): Boolean {
        // 期货限价用期货键盘
        return mCurrentOrderType == OrderType.LMT && contract?.isFuture == true
    }

    /**
     * Order type last applied to the screen; it starts as LMT and shouldSwitch2FutureKeyboard
     * reads it.
     */
    protected var mCurrentOrderType: OrderType = OrderType.LMT

    /**
     * Continues the switch with the confirmed contract, or clears the selection when the risk
     * check was declined. updateWhenContractSwitched then re-renders in both cases.
     */
    private fun onEtfRiskResult(contract: IBContract?) {
        if (contract != null) {
            updateWhenAccountOrContractSwitched(contract)
        } else {
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    /**
     * Gate for leveraged ETFs. When isTradeUp() is true, virtual accounts go straight on and other
     * accounts see an in-page dialog: continue passes the contract to onEtfRiskResult and cancel
     * passes null. When isTradeUp() is false, ETFRiskConfirmActivity is launched and its result
     * returns through etfRiskConfirmLauncher.
     */
    private fun checkEtfRisk(contract: IBContract) {
        // 检测ETF风险
        if (KernelService.getAndroidService().isTradeUp()) {
            if (TigerAccountModel.isUsingVirtual()) {
                // 模拟账户不用检查
                onEtfRiskResult(contract)
            } else {
                var message: String = ResourceUtil.getString(R.string.common_dear_investor)
                message += "\n\n"
                message += ResourceUtil.getString(R.string.common_the_underlying_asset_is_a_1)
                message += "\n\n"
                message += ResourceUtil.getString(R.string.common_the_underlying_asset_is_subject)
                MessageDialogs.showMessage(this, false,
                    ResourceUtil.getString(R.string.common_transaction_risk_notification_of_leveraged),
                    message,
                    ResourceUtil.getString(R.string.common_continue_placing_order_1),
                    ResourceUtil.getString(R.string.mobile_comm_common_cancel),
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> onEtfRiskResult(contract) }) { dialog: DialogInterface?, which: Int -> onEtfRiskResult(null) }
            }
        } else {
            val intent = ETFRiskConfirmActivity.obtainIntent(this, contract)
            etfRiskConfirmLauncher.launch(intent)
        }
    }

    /**
     * Loads the saved presets for this account and contract kind; for example the stored string
     * "1,5,10" becomes [1.0, 5.0, 10.0]. A null or empty value falls back to the defaults for the
     * kind. contract must be non-null. The popup's shortcut type is stored too, and
     * popupQuantityWindow compares it to decide when to reload.
     */
    private fun updateQuantitiesData() {
        val raw = TradePrefs.getTradeQuantityShortcut(stringPrefsKeyForAccount(contract!!))
        val data: List<Float>
        if (raw.isNullOrEmpty()) {
            data = TradeShortcutFragment.getDefaultPrefQuantities(QuantityShortcutType.fromContract(contract!!))
        } else {
            val strValues = raw.split(",").toTypedArray()
            data = strValues.map {
                it.toFloat()
            }
        }
        quantitiesPopupWindow.quantityShortcutType = QuantityShortcutType.fromContract(contract!!)
        quantitiesPopupWindow.updateData(data)
    }

    /**
     * The order of setup steps matters. The layout and extras come first, so initView sees the
     * contract. progressBar is assigned before initView because textLoading looks up its view
     * inside it. An account-switch contract is checked only after the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewRes)
        extractExtras()
        arriveFrom = TrackPageUtils.getSourcePagePosition(this) ?: ""
        TrackPageUtils.setPagePosition(this, { "pro版下单页" }, true)
        progressBar = findViewById<View>(R.id.progress_container_with_text_solid)

        initView()
        // An account switch opens with is_contract_empty and the previous contract as JSON.
        // extractExtras has left contract null, and startCheckContract validates the JSON contract
        // for the new account.
        if (intent.getBooleanExtra("is_contract_empty", false)
            && IBContract.fromString(intent.getStringExtra("account_switch_contract")) != null) {
            val switchContract = IBContract.fromString(intent.getStringExtra("account_switch_contract"))
            startCheckContract(switchContract)
        }
        // The extreme-scenario banner is bound under one key for modify screens and another for
        // new orders.
        ExtremeScenarioModel.bindBannerView(if (isModify()) "16" else "15", bannerView)

        setNotificationPriority(NotificationManagerCompat.IMPORTANCE_HIGH)
        showOrNotBrokersBottomTips()
        horizontalMoveOptimized(vRefreshLayout)
        // 滚动容器下拉刷新
        vRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                if (contract == null) {
                    updateViewWhenContractSwitched()
                } else {
                    refreshDetailData()
                    loadDetailData()
                }
            }

            // Refresh may start only when the scroll view is at its top, no order-book touch is
            // active, a contract is selected and neither custom keyboard is up.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header) && !isTouchingLevelData && (contract != null) && !isKeyboardShown()
            }
        })

        // Scroll changes are forwarded together with whether the scroll view is being touched, so
        // onPageScrollChange hides keyboards only for user scrolls.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY, (v as? CustomNestedScrollView)?.isUnderTouch.orFalse())
            }
        })

        // 价格被选中的快捷键
        observe(this, priceViewModel.price) {
            // Each price the ask/bid model emits replaces the limit price.
            limitPrice = it
        }
        // When the shortcut changes, the limit label is updated and the matching quote copied in.
        // Bid and ask use the ColorConfigs colours for 1.0 and -1.0, and latest uses the secondary
        // text colour. With no shortcut, the label goes back to take-profit for stop-profit types,
        // net price for multi-leg, or plain limit.
        observe(this, priceViewModel.priceShortcut) {
            if (it.isBid()) {
                limitPriceDescriptor.setTextColor(ColorConfigs.getColor(1.0))
                limitPriceDescriptor.setText(R.string.mobile_comm_common_follow_bid)
                limitPrice = bidPrice
            } else if (it.isAsk()) {
                limitPriceDescriptor.setTextColor(ColorConfigs.getColor(-1.0))
                limitPriceDescriptor.setText(R.string.mobile_comm_common_follow_ask)
                limitPrice = askPrice
            } else if (it.isLatest()) {
                limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
                limitPriceDescriptor.setText(R.string.mobile_comm_common_last_price)
                limitPrice = latestPrice
            } else {
                limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
                if (orderType.isStopProfit()) {
                    limitPriceDescriptor.setText(R.string.mobile_comm_common_take_profit)
                } else {
                    limitPriceDescriptor.setText(if (contract?.isMLEG().orFalse()) R.string.mobile_comm_common_net_price else R.string.mobile_comm_common_lmt)
                }
            }
        }
        // A passed pre-trade check and a network error both go straight to onPretradeOrderCheck
        // with the pending order. A failed check shows OrderPreTradeCheckDialog, whose confirm
        // action continues the same way. pretradeViewModel.order must already hold the order when
        // the result arrives, because it is force-unwrapped here.
        observe(this, pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success) {
                if (it.data?.isPass.orFalse()) {
                    onPretradeOrderCheck(pretradeViewModel.order.value!!)
                } else {
                    val dialog = OrderPreTradeCheckDialog()
                    dialog.showPreCheckDialog(context, it.data, { onPretradeOrderCheck(pretradeViewModel.order.value!!) },
                        pretradeViewModel.order.value, contractInfo?.canContraTrading)
                }
            } else if (it is TradeNetworkState.Error) {
                onPretradeOrderCheck(pretradeViewModel.order.value!!)
            }
        }
        // 延迟3秒记录一次
        KernelService.getAndroidService().getAppHandler().postDelayed({
            // The page view is logged three seconds after creation, and only if the activity is
            // still active at that moment.
            if (ActivityStatusUtil.isActive(this)) {
                PlaceOrderProHelper.onPageView(contract, "pro版下单页", arriveFrom)
            }
        }, 3000)
        KernelService.getThirdPartService().setRecordPlaceOrderTrace()
    }

    /**
     * Keyboards are hidden only while the scroll view is under touch, so scrolls that no finger
     * drives leave them open.
     */
    protected open fun onPageScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, isUnderTouch: Boolean) {
        if (isUnderTouch) {
            if (stockKeyboard.isVisible) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            if (futureKeyboard.isVisible) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
        }
    }

    /**
     * Ask and bid fall back from the quote snapshot to the contract and then to 0.0.
     * checkInitialPrice treats 0.0 as no quote for that side.
     */
    private val askPrice: Double
        get() = stockMarket?.askPrice ?: contract?.getAskPrice() ?: 0.0

    private val bidPrice: Double
        get() = stockMarket?.bidPrice ?: contract?.getBidPrice() ?: 0.0

    /**
     * Setting the shortcut to Nil detaches the limit field from live ask, bid and latest updates.
     */
    fun stopRefreshAskBidInput() {
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    /**
     * Builds the custom action bar: a back arrow, a "Pro" label with a down arrow that opens the
     * Lite/Pro dropdown, and a settings icon. The label and the icon both start hidden, and
     * updateTradingModeView decides on the label's visibility later.
     */
    protected fun initFakeActionBar() {
        hideActionBar()
        fakeActionBar.disableDivider()
        fakeActionBar.setBackEnabled(true)
        val title = fakeActionBar.textTitle!!
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        fakeActionBar.setOnClickIconLeftListener { onBackPressed() }

        fakeActionBar.setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.abSettingIcon))
        fakeActionBar.setActionTextRight("")

        fakeActionBar.actionTextRight2.setPadding(0, 0, 0, 0)
        fakeActionBar.setActionTextRight2("Pro")
        fakeActionBar.actionTextRight2.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            ResourceUtil.getDrawableResId(this, R.attr.arrowDownIcon2),
            0
        )
        fakeActionBar.setOnClickTextRight2Listener { doOnClickTextRight2() }
        fakeActionBar.hideTextRight2()

        fakeActionBar.hideIconRight()
        fakeActionBar.setOnClickIconRightListener {
            ITradeNavigations.startTradeSettingPage(context)
            PlaceOrderProHelper.onActionClick(contract, "设置")
        }

        updateActionBarRiskIcon()
    }

    /**
     * Opens a Lite/Pro dropdown with Pro preselected; repeated fast taps are ignored. Picking Pro
     * does nothing. Picking Lite saves the preference, sends the Lite edition config, and calls
     * switchLiteMode, which may finish this screen. The optional callback receives the measured
     * popup width and height after the next layout pass.
     */
    fun doOnClickTextRight2(callback: ((Int, Int) -> Unit)? = null) {
        if (!ViewUtil.isFastClick(false)) {
            val dropDownWin = DropdownPopupWindow(this)
            dropDownWin.setData(listOf(
                DropdownPopupWindow.ItemData(text = "Lite"),
                DropdownPopupWindow.ItemData(text = "Pro")
            ), 1)
            dropDownWin.setOnDropdownItemClickListener {
                if (it.text == "Pro") return@setOnDropdownItemClickListener
                TradePrefs.setTradeProMode(false)
                val configAll = ConfigAll(tradePageEdition = "Lite")
                BFFModel.putConfigAll(configAll)
                switchLiteMode()
            }
            dropDownWin.contentView.measure(0, 0);
            dropDownWin.showAsDropDown(fakeActionBar.actionTextRight2)
            fakeActionBar.post {
                callback?.let { it(dropDownWin.contentView.width, dropDownWin.contentView.height) }
            }
        }
    }

    /**
     * The bell icon shows only when the feature flag is on and the account is not a cash account.
     * Fd/Nd accounts then need the danger flag, and omnibus or virtual accounts the day-risk flag.
     * Tapping it shows the account's own notice text for Fd/Nd, and for omnibus or virtual
     * accounts a high-risk or at-risk text chosen by isDayRiskVeryHigh.
     */
    fun updateActionBarRiskIcon() {
        val assets: IAsset = ElmeRioDataModel.getAssets(contract)
        val isShowRisk = FeaturesConfigModel.isTrue("PlaceOrderActionBarRiskIcon") && !assets.isCashAccount() &&
                when {
                    ElmeRioModel.isUsingFdOrNd() -> assets.isDanger()
                    ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() -> assets.isDayRisk()
                    else -> false
                }
        if (isShowRisk) {
            fakeActionBar.setTitleDrawableLeft(ResourceUtil.getResourceIdFromTheme(this, R.attr.iconBell))
            fakeActionBar.titleDrawableStart.setOnClickListener {
                val noticeText = if (!ElmeRioModel.isUsingOmnibus() && !ElmeRioModel.isUsingVirtual()) {
                    assets.getRiskNoticeText()
                } else {
                    ResourceUtil.getString(
                        if (assets.isDayRiskVeryHigh())
                            R.string.mobile_comm_common_mobile_comm_common_risk_level_high_risk_tradepage_alert
                        else
                            R.string.mobile_comm_common_mobile_comm_common_risk_level_at_risk_tradepage_alert
                    )
                }
                MessageDialogs.showMessage(getContext(), R.string.common_prompt_1, noticeText)
            }
        } else {
            fakeActionBar.titleDrawableStart.gone()
        }
    }

    /**
     * Fetches the trade tip from the account service, requests it to be shown, and renders it at
     * the bottom of the page. Each BROKERS_TIPS_CHECK event runs this again.
     */
    private fun showOrNotBrokersBottomTips() {
        val tip = KernelService.getAccountService().getTip("trade")
        requestShowBrokersTips(tip)
        BaseTradeActivity.renderBrokersBottomTips(textBrokersTips, tip)
    }

    /**
     * Records whether a touch began inside marketTradeView and clears the flag on ACTION_UP;
     * checkCanDoRefresh reads it. The event is always passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouchingLevelData = ViewUtil.isPointInsideView(ev.rawX, ev.rawY, marketTradeView)
            }

            MotionEvent.ACTION_UP -> {
                isTouchingLevelData = false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Requests the stock detail, plus option, WI or multi-leg quotes for those kinds. It then
     * schedules the 3-second refresh loop (message 4097) unless one is already queued, so repeated
     * calls do not start parallel loops.
     */
    protected fun loadDetailData() {
        if (contract != null) {
            loadStockDetailData()
            if (contract!!.isOption()) {
                loadOptionDetailData()
            }
            if (contract!!.isWI()) {
                loadWIDetailData()
            }

            if (contract!!.isMLEG()) {
                loadOptionComplexAskBid()
            }
            if (!mainHandler.hasMessages(4097)) {
                mainHandler.sendEmptyMessageDelayed(4097, 3000L)
            }
        }
    }

    /**
     * Moves to the lightweight order screen when not modifying and
     * ITradeNavigations.shouldUsePlaceOrderLite accepts the contract, grey state, order type and
     * odd-lot flag. A Lite-mode order type carries the typed side, price, stop, quantity and
     * amount across; any other type sends only the contract with LMT. Returns true after finishing
     * this activity, so callers must stop their own work on true.
     */
    fun switchLiteMode(): Boolean {
        //判断是否需要切换为轻量下单
        if (!isModify() && ITradeNavigations.shouldUsePlaceOrderLite(PlaceOrderLiteParam(
                forcePro(intent),
                contract?.secType,
                isGreyMarketQuote(),
                isModify(),
                if (isModify()) modifyOrder?.topOrderType else getOrderType(),
                isHkOddLotsSell
        ))) {
            val param =
                if (com.quaroza.kernel.data.trade.OrderType.isLiteMode(getAllOrderType())) {
                    //需要带上本界面的订单信息使用默认轻量下单界面
                    PlaceOrderParam.build(
                        contract,
                        null,
                        getOrderType(),
                        orderSide,
                        getLimitPrice(),
                        stopPrice,
                        getTotalQuantity(),
                        getTotalAdjustAmount(),
                        isAmountOrder(),
                        "scale"
                    )
                } else {
                    PlaceOrderParam.build(contract, OrderType.LMT, "scale")
                }
            ITradeNavigations.startPlaceOrder(this, param)
            finish()
            return true
        }
        return false
    }

    /**
     * switchLiteMode may finish the activity, and returning then skips the page tag, the market
     * view load and the quote subscriptions. Focus is removed from all three editors on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (switchLiteMode()) return

        TrackPageUtils.setPagePosition(this, { "pro版下单页" }, true)
        updateMarketTradeView()

        ViewUtil.clearFocusOnEditText(adjustLimitPrice.editText)
        ViewUtil.clearFocusOnEditText(adjustStopPrice.editText)
        ViewUtil.clearFocusOnEditText(adjustTradingCount.editText)

        subTopicCurrentContract()
    }

    /**
     * Subscribes every quote topic for the contract: US level-2 tape; stock detail under the
     * option key, key and symbol; ticks on key and option key; option level-2 tape with option or
     * HK option level-2 rights; HK depth for HK contracts; futures level-2 tape for futures with
     * that right. unsubTopicCurrentContract drops the same set.
     */
    private fun subTopicCurrentContract() {
        contract?:return
        KernelService.getQuoteService().subUsLv2Tape(contract?.key,contract?.overnightSupported)
        KernelService.getQuoteService().subStockDetail(contract?.optionKey)
        KernelService.getQuoteService().subStockDetail(contract?.key)
        KernelService.getQuoteService().subStockDetail(contract?.symbol)
        KernelService.getQuoteService().subTick(contract?.key,contract?.isFuture)
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().subOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().subTick(contract!!.optionKey, false)
        if (contract?.isHk.orFalse()) {
            KernelService.getQuoteService().subHKDepthQuote(contract?.key)
        }
        if (AccountKernelModel.getInstance().isFutureQuoteLv2(contract)) {
            if (contract?.isFuture.orFalse()) {
                KernelService.getQuoteService().subFutureLv2Tape(contract?.key)
            }
        }
    }

    /**
     * Reverses subTopicCurrentContract for the current contract, so it must run while contract
     * still holds the subscribed instrument; setNullContract calls it before clearing contract.
     */
    private fun unsubTopicCurrentContract() {
        contract?:return
        KernelService.getQuoteService().unsubUsLv2Tape(contract?.key,contract?.overnightSupported)
        KernelService.getQuoteService().unsubTick(contract?.key,contract?.isFuture)
        KernelService.getQuoteService().unsubStockDetail(contract?.key)
        KernelService.getQuoteService().unsubStockDetail(contract?.symbol)
        KernelService.getQuoteService().unsubStockDetail(contract?.optionKey)
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().unsubOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().unsubTick(contract!!.optionKey, false)
        if (contract?.isHk.orFalse()) {
            KernelService.getQuoteService().unsubHKDepthQuote(contract?.key)
        }
        if (AccountKernelModel.getInstance().isFutureQuoteLv2(contract)) {
            if (contract?.isFuture.orFalse()) {
                KernelService.getQuoteService().unsubFutureLv2Tape(contract?.key)
            }
        }
    }

    /**
     * Quote and trade subscriptions are dropped while paused. All handler messages are removed
     * too, which stops the 4097 and 4099 loops until they are posted again.
     */
    override fun onPause() {
        super.onPause()
        unsubTopicCurrentContract()
        if (contract!= null) TradeConnectModel.unsubTrade(contract!!.symbol)
        removeRefreshEvents()
    }

    /**
     * Opens the account picker under the action bar only when it lists more than one account and
     * is not already showing.
     */
    protected fun popAccountTypeSwitchWindow() {
        if (accountSwitchWindow.accountsCount > 1) {
            if (accountSwitchWindow.isShowing)
                return
            accountSwitchWindow.showAsDropDown(fakeActionBar)
        }
    }

    /**
     * Accounts are offered only when isTradeUp() is false, the screen is not modifying or selling
     * HK odd lots, and the account is not virtual. Contra accounts are removed when contractInfo
     * reports contra trading as not allowed. A null or empty result removes the title's arrow and
     * click action.
     */
    protected fun updateAccountSwitchItems() {
        val accounts = if (!KernelService.getAndroidService().isTradeUp && !isModify() && !isHkOddLotsSell && !TigerAccountModel.isUsingVirtual()) {
            SwitchAccountModel.getSwitchAccountList(true, true)?.let { list ->
                if (contractInfo?.contraTradeable == false) {
                    list.filter { !it.isContra }
                } else list
            }
        } else null
        accountSwitchWindow.updateAccounts(accounts ?: emptyList())
        if (accounts.isNullOrEmpty()) {
            fakeActionBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            fakeActionBar.titleView.setOnClickListener(null)
        } else {
            fakeActionBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(this, R.attr.triangleDownIcon), 0)
            fakeActionBar.titleView.setOnClickListener {
                popAccountTypeSwitchWindow()
                TrackUtils.onActionClick("pro版下单页", "Pro下单账户切换按钮")
            }
        }
    }

    /**
     * Stores a new quote, except that once an OptionDetail or WIDetail is held, an incoming plain
     * StockDetail is ignored. When the quote's key matches the contract, the contract's
     * referFutureContract is copied onto it. The outside-hours picker visibility is then
     * re-evaluated.
     */
    protected fun updateStockMarket(stockMarket: StockMarket) {
        if (this.stockMarket != null) {
            if ((this.stockMarket is WIDetail || this.stockMarket is OptionDetail) && stockMarket is StockDetail) return
        }
        this.stockMarket = stockMarket
        this.stockMarket!!.apply {
            if (equalsKey(contract?.key)) referFutureContract = contract?.referFutureContract
        }
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
    }

    /**
     * Selected order type, LMT until the picker has a choice. allOrderType returns the same value
     * here, and subclasses can override it to report a combined type.
     */
    open val orderType: OrderType
        get() = dialogOrderType.selOrderType ?: OrderType.LMT

    open val allOrderType: OrderType
        get() = orderType

    private fun newAccountSwitchWindowInstance(): AccountSwitchWindow {
        return AccountSwitchWindow(this)
    }

    protected fun initCustomSwitch(customSwitch: CustomSwitch) {
        val leftDrawableRes = ResourceUtil.getDrawableResId(this, R.attr.bgSwitchLeft)
        val rightDrawableRes = ResourceUtil.getDrawableResId(this, R.attr.bgSwitchRight)
        customSwitch.leftCheckedDrawableRes = leftDrawableRes
        customSwitch.rightCheckedDrawableRes = rightDrawableRes
        customSwitch.setSelected(0)
    }

    /**
     * Empties and disables an editor and clears its hint and error.
     */
    protected fun clearAdjustNumEditText(adjustNumEditText: AdjustNumEditText) {
        adjustNumEditText.editText.setText(null)
        adjustNumEditText.editText.hint = ""
        adjustNumEditText.editText.error = null
        adjustNumEditText.isEnabled = false
    }

    protected fun addLineFeed(s: String, separator: Boolean): String {
        return if (separator) "$s\n" else s
    }

    /** 输入框可见且输入值不是步长的整数倍时视为无效 */
    protected fun isInputInvalid(adjustNumEditText: AdjustNumEditText, v: Double): Boolean {
        // A hidden editor never counts as invalid. Example with a step of 0.05: 10.03 is not an
        // integer multiple, so it is invalid, while 10.05 is valid.
        return adjustNumEditText.isShown
                && !NumberUtil.isIntegerMultiple(v, adjustNumEditText.step.increaseUnit)
    }

    private fun onClickOpenRealAccount() {
        Navigations.startOpenAccount(context)
    }

    protected open fun onOrderListUpdate(intent: Intent?) {

    }

    /**
     * The loan dialog text is chosen in order: the isTradeUp() variant, then the insufficient-fund
     * text when auto-repay applies to the contract's segment, otherwise the daily-interest alert.
     */
    protected open fun onClickLoan(loadString: String) {
        MessageDialogs.showMessage(
            this,
            "",
            (if (KernelService.getAndroidService().isTradeUp) ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert_tup, loadString, "")
            else if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(contract)))
                ResourceUtil.getString(R.string.mobile_comm_common_insufficient_fund_currency, loadString)
            else
                ResourceUtil.getString(R.string.mobile_comm_common_loan_daily_interest_alert, loadString, "")
                    ),
            0,
            null
        )
    }

    protected open fun onClickHighLeverage(view: TagTextView, leverage: String) {
        MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.common_risk_alert),
                ResourceUtil.getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage), 0, null)
    }

    /**
     * For futures only: requests trading hours, next market status and margin, and the exchange
     * details when the future has a non-empty exchange id.
     */
    protected fun loadFutureDetails(contract: IBContract?) {
        if (contract?.isFuture.orFalse() && contract != null) {
            KernelService.getQuoteService().loadTradingTime(contract)
            KernelService.getQuoteService().loadNextMarketStatus(contract)
            KernelService.getQuoteService().loadFutureMargin(contract)
            contract.futureContract?.let { futureContract ->
                if (!futureContract.exchangeId.isNullOrEmpty()) {
                    KernelService.getQuoteService().loadExchanged(futureContract.exchangeId)
                }
            }
        }
    }

    /**
     * Ends the screen with RESULT_CANCELED; onCheckCloseOrderComplete uses it when a close cannot
     * go ahead.
     */
    protected fun showError() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Compares two lists element by element in order, so [a, b] and [b, a] differ; lists of
     * different sizes differ, and two empty lists are equal.
     */
    fun isSameElements(list1: List<String>, list2: List<String>): Boolean {
        if (list1.size == list2.size) {
            for (i in 0 until list1.size) {
                if (list1[i] != list2[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * A failed trade token prompts verification again only when the event itself reports success
     * without an error.
     */
    protected fun onTradeTokenInvalid(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            TradeDialogs.verifyTrade(this, null)
        }
    }

    /**
     * Buy and sell labels for a side spinner, in that order.
     */
    fun newOrientationAdapter(): ArrayAdapter<Spannable> {
        val buyString = OrderOrientation.BUY.displayString
        val sellString = OrderOrientation.SELL.displayString
        val spannables = arrayOf(buyString, sellString)
        val orientationAdapter = ArrayAdapter(this, R.layout.list_item_spinner_single_line, spannables)
        orientationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line)
        return orientationAdapter
    }

    /**
     * Does nothing here; subclasses that show a maximum count override it. autoUpdateCountDecrease
     * passes the held position to it.
     */
    protected open fun updateMaxTradingCount(max: Double) {

    }

    /**
     * Unit-share and grey-market modes default to off. getQuoteMarket and latestPrice pick their
     * quote source from these two.
     */
    protected open fun isUnitSharesMarket() = false

    protected open fun isGreyMarket() = false

    /**
     * True only for a stock whose cached StockDetail reports grey market; any other contract, no
     * contract or no cached detail gives false.
     */
    protected fun isGreyMarketQuote() =
        contract?.let { if (it.isStock) KernelService.getQuoteService().getStockDetail(it.key)?.let { detail -> detail.isGreyMarket.orDefault(false) } else false }.orDefault(false)

    open fun updateTrailWarning() {

    }

    /**
     * Unit-share mode takes precedence over grey market, and when neither is on the market is
     * NORMAL.
     */
    protected fun getQuoteMarket(): QuoteMarket {
        return if (isUnitSharesMarket()) QuoteMarket.UNIT_SHARE else if (isGreyMarket()) QuoteMarket.GREY else QuoteMarket.NORMAL
    }

    open fun onLoadOptionComplexAskBidComplete(intent: Intent?) {

    }

    /**
     * The Lite/Pro label is shown only when the feature flag does not hide it, the screen is not
     * modifying, and the Lite screen supports the contract, grey state, order type and odd-lot
     * flag. A modify uses its order's type in this check.
     */
    open fun updateTradingModeView() {
        fakeActionBar.actionTextRight2.visibleOrGone(FeaturesConfigModel.isFalse("OrderPagePLSwitchHide") && !isModify
                && ITradeNavigations.isPlaceOrderLiteSupported(PlaceOrderLiteParam(forcePro = forcePro(intent),
                secType = contract?.secType, isGreyMkt = isGreyMarketQuote(), isModify = isModify,
                orderType = if (isModify) modifyOrder?.getType() else orderType, isOddLot = isHkOddLotsSell)))
    }

    /**
     * Time-in-force is always shown by default; subclasses can narrow this.
     */
    open fun updateTIFVisibility() {
        timeInForceView.visibleOrGone(true)
    }

    /* =================
     * ===== BASIC =====
     * ================= */

    protected fun renderSubTitle() {
        // Shows the funds available in the contract's currency. Fd/Nd accounts convert the main
        // asset's available funds into that currency. Other accounts read the omnibus asset for
        // the contract's segment and currency directly. The figure is formatted with formatFloor
        // behind the currency symbol, and with no currency the subtitle is cleared.
        val currencyStr = currency
        if (currencyStr != null) {
            val availableFunds = if (TigerAccountModel.isUsingFdOrNd()) {
                (ElmeRioDataModel.getMainAssets() as IAsset).run { ExchangeModel.exchange(availableFunds, currency.name, currencyStr) }
            } else {
                ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract), Currency.getCurrencyByName(currencyStr))
                        .availableFunds
            }

            fakeActionBar.setSubtitle(
                    ResourceUtil.getString(
                        R.string.common_xavailable_1,
                        Currency.getCurrencyByName(currencyStr).symbol + availableFunds.formatFloor()
                    ))
        } else {
            fakeActionBar.setSubtitle("")
        }
    }

    open fun loadOptionComplexAskBid() {

    }

    open fun onLoadOmnibusEstimateQuantity(intent: Intent) {

    }

    /**
     * On an omnibus account with isTradeUp() false, selling an A-share shows the usable sellable
     * quantity; every other case shows the whole scaled position. The average cost line is filled
     * whenever a holding exists. The holding row is hidden with no holding or while selling HK odd
     * lots.
     */
    open fun updatePositionInfo() {
        val holding = holding
        if (holding != null) {
            if (contract != null && contract?.isCn == true && orderOrientation == OrderOrientation.SELL
                    && KernelService.getTradeService().isUsingOmnibus && !KernelService.getAndroidService().isTradeUp) {
                textHoldingPosition.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1, holding
                        .usableSalableString)
            } else {
                textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, holding.formattedScaledPositionString)
            }
            textHoldingPrice.text = ResourceUtil.getString(R.string.common_avg_price_s, holding.getAverageCostPerShareText(true))
        }
        ViewUtil.setVisibleOrGone(holdingInfoLayout, holding != null && !isHkOddLotsSell)
    }

    open fun onPretradeOrderCheck(order: Order) {

    }

    /**
     * Decimal counts, fractional trading and amount orders are off in this class.
     * validateOrderFailed, updateTotalValue and computeQuantityFromQuickModify branch on these, so
     * a subclass that allows them must override them.
     */
    open fun isTradingCountSupportingDecimal(): Boolean = false

    open fun isTradingFracShare(ignoreOrderType: Boolean = false): Boolean {
        return false
    }

    open val isMonetaryOrder: Boolean
        get() = false

    open val isAmountOrder: Boolean
        get() = false

    /**
     * NaN means no amount was entered; switchLiteMode passes it on unchanged.
     */
    protected open val totalAdjustAmount: Double
        get() = Double.NaN

    protected open fun getQuantityScale(): Int = 0

    /**
     * These validation hooks report valid (false) here, so validateOrderFailed checks only what a
     * subclass adds through them.
     */
    open fun isAmountOrderAmountInvalid(showWarning: Boolean): Boolean = false

    open fun isAdditionalPricesInvalid(showWarning: Boolean): Boolean = false

    open fun isBracketPricesInvalid(showWarning: Boolean): Boolean = false

    open fun isModifyAdditional(): Boolean = false

    open fun isConditionPriceInvalid(showWarning: Boolean): Boolean = false

    open fun isConditionInterestPriceInvalid(showWarning: Boolean): Boolean = false

    open fun updateAddiOptionLotNum() {

    }

    open fun updateAdditionalPrice() {

    }

    open fun updateBracketPrice() {

    }

    open fun popupAdditionalPriceWarning(editText: AdjustNumEditText?) {

    }

    open fun updateAddiOrientation() {

    }

    open fun updateFutureMinTick(text: String, minTick: Double) {

    }

    open fun updateAdditionalTradingCount() {

    }

    open fun popupBracketTriggerPriceWarning(editText: AdjustNumEditText?) {

    }

    /**
     * Called with false on each price or count edit to refresh the attached-order preview.
     */
    open fun updateBasicOrderAddi(resetToNone: Boolean) {

    }

    open fun notifyBasicOrderAddiMasterOrderQtyChanged() {

    }

    /**
     * Null means no per-currency cash is known. updateTipsOfFinancingOrShortSelling then reads
     * cash from the assets, and showOrderPreviewDialog may use an empty financing hint.
     */
    open fun getCashByCurrency(): Double? {
        return null
    }

    /**
     * Reads the launch intent into initial state. For a modify it parses the order, rebuilds the
     * contract from it (with multi-leg key, name and legs) and takes side and type from the order.
     * For a new order the contract is either empty, starting as BUY, or parsed from its string
     * together with side, type, quantity, amount, prices and shortcut.
     */
    private fun extractExtras() {
        intent.run {
            isClose = getBooleanExtra("is_close", false)
            isHkOddLotsSell = getBooleanExtra("is_hk_odd_lots_sell", false)
            val modify = getBooleanExtra("is_modify", false)
            if (modify) {
                //修改订单入参逻辑
                val orderStr = getStringExtra("order")
                modifyOrder = Order.fromJson(orderStr)

                //币种兼容处理
                KernelService.getQuoteService().getStockDetail(modifyOrder!!.key)?.let {
                    // For UK orders with a currency, the order's currency is changed to the
                    // quote's trade currency, using ExchangeModel's rate for one unit between
                    // them. Nothing changes when no detail is cached or the order has no currency.
                    if (modifyOrder!!.isUk && !TextUtils.isEmpty(modifyOrder!!.currency)) {
                        modifyOrder!!.updateCurrency(
                            it.tradeCurrency,
                            ExchangeModel.exchange(1.0, modifyOrder!!.currency, it.tradeCurrency)
                        )
                    }
                }

                contract = IBContract(modifyOrder).apply {
                    if (isMLEG) {
                        mlegKey = modifyOrder?.comboType
                        mlegName = modifyOrder?.comboTypeDesc
                        mlegLegs = modifyOrder?.orderLegs?.map { it.contractLeg }
                    }
                }
                // A multi-leg order has no plain side, so a positive limit price means BUY and
                // zero or negative means SELL. For example, 1.20 gives BUY and -0.80 gives SELL.
                initialOrientation = if (modifyOrder?.isMLEG == true) {
                    if (modifyOrder?.limitPrice!! > 0) OrderSide.BUY else OrderSide.SELL
                } else {
                    OrderSide.from(modifyOrder)
                }
                initialOrderType = modifyOrder?.getType()
                // A modify always restores the order's type.
                recurOrderType = true
            } else {
                //新下单
                val contractEmpty = getBooleanExtra("is_contract_empty", false)
                // An empty contract starts as BUY with no order type, so recurOrderType comes out
                // false.
                if (contractEmpty) {
                    contract = null
                    initialOrientation = OrderSide.BUY
                } else {
                    val diffContract = intent.getStringExtra("diffContract")
                    contract = IBContract.fromString(diffContract)
                    // Leg sizes are replaced, index by index, with the ratios calRatioBySize
                    // derives from the original sizes.
                    if (contract?.isMLEG == true) {
                        contract?.mlegLegs?.let { legs ->
                            val ratios = calRatioBySize(legs.map { it.size })
                            legs.forEachIndexed { index, leg ->
                                leg.size = ratios[index]
                            }
                        }
                    }

                    initialOrientation = OrderSide.from(
                            OrderOrientation.get(getStringExtra("orientation")),
                            getStringExtra("orientation_attr"))
                    initialOrderType = OrderType.fromName(getStringExtra("order_type"), null)

                    // A missing quantity becomes Int.MIN_VALUE and a missing amount NaN, the same
                    // no-value markers that setNullContract and checkInitialPrice restore.
                    initQuantity = getDoubleExtra("quantity", Integer.MIN_VALUE.toDouble())
                    initAmount = getDoubleExtra("amount", Double.NaN)
                    initRequestMonetary = getBooleanExtra("request_monetary", false)
                    initialPrice = getDoubleExtra("price", 0.0)
                    initialStopPrice = getDoubleExtra("stopPrice", 0.0)
                    initialPriceShortCut = PriceShortcut.from(getStringExtra("priceShortcut"))
                }

                recurOrderType = initialOrderType != null
            }
        }
    }

    /**
     * False with no contract; otherwise Contract.match decides.
     */
    protected fun contractMatch(contract: Contract): Boolean {
        return this.contract != null && contract.match(this.contract!!)
    }

    //行情盘口数据
    fun getMarketTradeViewLoadDataJob(): Job? {
        return marketTradeViewLoadDataJob
    }

    fun setMarketTradeViewLoadDataJob(marketTradeViewLoadDataJob: Job?) {
        this.marketTradeViewLoadDataJob = marketTradeViewLoadDataJob
    }

    /**
     * Hides the order-book area. For a selected contract it cancels any pending load and starts a
     * new one after 500 ms, so calls in quick succession end in one load. The chart panel is
     * restarted at hourMinute with dataProvider.
     */
    protected fun updateMarketTradeView() {
        layoutMarketTrade.gone()
        if (contract != null) {
            marketTradeViewLoadDataJob?.cancel()
            marketTradeViewLoadDataJob = launch {
                delay(500)
                marketTradeView.loadData()
            }

            basePanelView.onResume(ChartPeriod.hourMinute, contract!!, this@BasePlaceOrderActivity,
                    lifecycle, dataProvider)
        }
    }

    /**
     * Fills the purchase-type spinner and selects the first entry. A spinner tap is tracked, and a
     * selection change clears the count except while modifying an additional or partly settled
     * order.
     */
    protected fun initQuickPurchase() {
        purchaseTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line)
        purchaseTypeAdapter.set(purchaseTypes)
        spinnerTypePurchase.adapter = purchaseTypeAdapter
        spinnerTypePurchase.setSelection(0)
        spinnerTypePurchase.setOnSpinnerClickListener {
            PlaceOrderProHelper.onActionClick(contract, "切换现金融资")
        }
        spinnerTypePurchase.onItemSelectedListener = object : OnItemChangedListener() {

            override fun onItemChanged(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!isModifyAdditional() && !isModifyPartiallySettled()) { //非修改数量相关的类型不能重置editTradingCount
                    adjustTradingCount.setText("")
                }
            }
        }
    }

    /**
     * True only while the spinner is shown and non-empty and its selected text equals the
     * buying-power string. isFinancing, isHolding and isShortSelling apply the same test to their
     * own strings.
     */
    protected val isBp: Boolean
        get() {
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.mobile_comm_common_bp)
            }
            return false
        }

    protected val isFinancing: Boolean
        get() {
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.common_financing)
            }
            return false
        }

    protected val isHolding: Boolean
        get() {
            if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
                val selectedItem = spinnerTypePurchase.selectedItem as String
                return selectedItem == ResourceUtil.getString(R.string.common_position_6)
            }
            return false
        }

    protected fun isShortSelling(): Boolean {
        if (spinnerTypePurchase.isShown && !purchaseTypeAdapter.isEmpty) {
            val item = spinnerTypePurchase.selectedItem as String
            return TextUtils.equals(item, ResourceUtil.getString(R.string.common_margin_trading))
        }
        return false
    }

    /**
     * Reads the cached StockDetail for the key and asks ElmeRioModel for the short-sell maximum at
     * the current input price and lot size. contract must be non-null.
     */
    protected open fun getMaxShortSellingCount(): Double {
        val stockMarket = KernelService.getQuoteService().getStockDetail(contract!!.key)
        return ElmeRioModel.calcMaxShortSellingCount(
                getInputValue(),
                lotSize,
                contract,
                stockMarket as StockMarket,
                contractInfo).toDouble()
    }

    /** Shares left over beyond whole lots of 100. */
    protected fun getOddLotSize(): Int {
        // Example: 1234 shares gives 1234 - 12 * 100 = 34.
        val totalQuantity = totalQuantity.toInt()
        return totalQuantity - totalQuantity / 100 * 100
    }

    protected fun onClickHKOddLotsHint() {
        MessageDialogs.showMessage(this, R.string.common_prompt_1, R.string.common_the_odd_lot_orders_will, 0, null)
    }

    protected open fun isWapLimit(): Boolean {
        return false
    }

    protected open fun getMainSelectedCoupon(): OrderCoupon? {
        return null
    }

    /**
     * Applies the order type to the price and stop editors, labels, tick texts and visibilities,
     * then refreshes prices, position chooser and time-in-force. Selling HK odd lots with an
     * internal odd-lot type locks the price and labels it as today's closing price. An A-share
     * MARKET_ORDER shows market-price text and disables input, and no contract disables the
     * editor.
     */
    protected open fun updateViewsByType() {
        val type = orderType
        val hasLimit = type.hasLimit() || isWapLimit()
        val isAStockMarket = type == OrderType.MARKET_ORDER
        if (isHkOddLotsSell) {
            prefPrices.gone()
            if (type.isOddLotInternal) {
                adjustLimitPrice.setInputEnabled(false)
                adjustLimitPrice.textLabel.visible()
                adjustLimitPrice.textLabel.setOnClickListener { onClickHKOddLotsHint() }
                adjustLimitPrice.setLabel(
                        ResourceUtil.getString(R.string.common_todays_closing_price),
                        ResourceUtil.getDrawableFromTheme(this, R.attr.explanationIcon))
                adjustLimitPrice.setInputEnabled(false)
            } else {
                adjustLimitPrice.setInputEnabled(true)
                adjustLimitPrice.textLabel.gone()
                adjustLimitPrice.textLabel.setOnClickListener(null)
                adjustLimitPrice.setLabel("", null)
                adjustLimitPrice.setInputEnabled(true)
            }
        } else if (isAStockMarket) {
            adjustLimitPrice.setText(R.string.common_market_price)
            adjustLimitPrice.setInputEnabled(false)
        } else if (contract == null) {
            adjustLimitPrice.isEnabled = false
        } else {
            adjustLimitPrice.setInputEnabled(true)
        }
        // The limit row shows for types with a limit, WAP limits and A-share market orders. It
        // also shows when selling odd lots on a non-HK contract while isTBHK is false.
        val layoutLimitVisible = hasLimit || isAStockMarket || (isHkOddLotsSell && !contract?.isHk.orFalse() && !KernelService.getTradeService().isTBHK)
        ViewUtil.setVisibleOrGone(layoutLimit, layoutLimitVisible)
        ViewUtil.setVisibleOrGone(textTypeTrigger, type.hasStop())
        ViewUtil.setVisibleOrGone(layoutStop, type.hasStop() || type.isTrail)
        ViewUtil.setVisibleOrGone(switchOutsideRth,
                isOutsideRthShown() && !type.isTWAP && !type.isVWAP)
        // The HK pre-order tip shows only for HK contracts, and only while the picker is shown
        // with outside hours switched on.
        ViewUtil.setVisibleOrGone(hkPreOrderTips, isOutsideRthShown() && contract?.isHk.orFalse() && switchOutsideRth.outsideRth)
        // A modify fixes the outside-hours picker at the order's own trading hours.
        if (isModify) {
            updateOutsideRthWhenModify()
        }
        if (type.isTrail) {
            updateTrailViews()
        } else {
            // Types that are not trails drop the stop editor's suffix and restore the price hint
            // and the limit label colour. The label reads take-profit, net price for multi-leg, or
            // plain limit.
            adjustStopPrice.enableEditorSuffix(false)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            //恢复颜色
            limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
            if (type.isStopProfit()) {
                limitPriceDescriptor.setText(R.string.mobile_comm_common_take_profit)
            } else {
                limitPriceDescriptor.setText(if (contract?.isMLEG.orFalse()) R.string.mobile_comm_common_net_price else R.string.mobile_comm_common_lmt)
            }

            // Stop types label the stop field as a trigger price. While modifying a partly settled
            // order, the stop field is disabled and a hint explains why.
            if (type.hasStop()) {
                textStop.setText(R.string.mobile_comm_common_trigger_price)
                ViewUtil.setVisibleOrGone(textPartialSettledModifyHint, isModifyPartiallySettled)
                adjustStopPrice.isEnabled = !isModifyPartiallySettled
                adjustStopPrice.enablePrimaryOptionsIfAppropriate()
            } else {
                textStop.setText(R.string.common_stoploss_price)
            }

            when (type) {
                OrderType.STP -> textTypeTrigger.setText(R.string.common_trigger_market_orders)
                OrderType.STP_LMT -> textTypeTrigger.setText(R.string.common_tigger_order_below)
                else -> textTypeTrigger.text = null
            }
        }

        // Tick texts show only for futures, the first for LMT and the second for stop types. The
        // tick size is taken at the contract's latest price and also passed to
        // updateFutureMinTick.
        ViewUtil.setVisibleOrGone(textMinTick, contract?.isFuture ?: false && type == OrderType.LMT)
        ViewUtil.setVisibleOrGone(textMinTick2, contract?.isFuture ?: false && type.hasStop())
        contract?.takeIf { it.isFuture }?.let {
            val minTick = ResourceUtil.getString(R.string.common_tick_size_s, it.getFutureMinTickString(it.latestPrice))
            textMinTick.text = minTick
            textMinTick2.text = minTick
            updateFutureMinTick(minTick, it.getFutureMinTick(it.latestPrice))
        }
        // The count is not reset here; only the price fields and the total are refreshed.
        updateAllChangeableFields(false)
        updatePositionChooser()
        updateTIFVisibility()
    }

    /**
     * TRAIL_PERCENT switches the stop editor to percent options. Other trails restore the options
     * kept in the editor's tag, or plain defaults when the tag holds none. The label then reads
     * diff price or percentile.
     */
    protected open fun updateTrailViews() {
        if (orderType == OrderType.TRAIL_PERCENT) {
            adjustStopPrice.setHint(R.string.common_enter_a_percentage)
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            adjustStopPrice.setOptions((adjustStopPrice.tag as? AdjustNumEditText.AdjustNumEditorOptions)
                ?: AdjustNumEditText.AdjustNumEditorOptions())
        }
        if (orderType == OrderType.TRAIL_DIFF) {
            textStop.setText(R.string.common_diff_price)
        } else if (orderType == OrderType.TRAIL_PERCENT) {
            textStop.setText(R.string.common_percentile)
        }
    }

    /**
     * Outside hours follows the order being modified, RTH when the order has none, and the picker
     * is disabled.
     */
    protected fun updateOutsideRthWhenModify() {
        switchOutsideRth.tradingHour = modifyOrder?.tradingHour ?: TradingHour.RTH
        switchOutsideRth.isEnabled = false
    }

    /**
     * The label reads modify, buy or sell, always in white on the side's background. The button is
     * disabled with no contract, and updateSubmitState runs after it.
     */
    protected fun updateSubmitButton() {
        val resDrawable: Drawable =
            TradeUiUtils.displayBackgroundResourceDrawable(
                orderOrientation,
                this
            )
        val title: String
        val colorInt: Int
        if (isModify) {
            title = ResourceUtil.getString(R.string.common_modify_order)
            colorInt = Color.WHITE
        } else if (OrderOrientation.BUY == orderOrientation) {
            title = getString(R.string.common_place_buy_order)
            colorInt = Color.WHITE
        } else {
            title = getString(R.string.common_place_sell_order)
            colorInt = Color.WHITE
        }
        btnSubmit.setText(title)
        btnSubmit.setTextColor(colorInt)
        btnSubmit.background = resDrawable
        btnSubmit.isEnabled = contract != null
        updateSubmitState()
    }

    /**
     * For a CDP side, the overlay shows until the CDP clearing-account application succeeds, and
     * keeps its state while that data is not yet valid. Every other side hides the overlay.
     */
    protected fun updateSubmitState() {
        if (orderSide.isCDP) {
            if (ClearingAccountApplicationModel.getCDP().isDataValid()) {
                val optionAccount = ClearingAccountApplicationModel.getCDP().clearingAccountApplication
                btnSubmitState.visibleOrGone(!optionAccount?.isSuccess.orFalse())
            }
        } else {
            btnSubmitState.gone()
        }
    }

    /**
     * Runs the CDP selection flow in a coroutine and refreshes the overlay after it returns.
     */
    protected fun onCDPSelected() {
        launch {
            IAuthNavigations.selectCDP(this@BasePlaceOrderActivity)
            updateSubmitState()
        }
    }

    /**
     * The payoff curve needs an option or WI contract, an OptionDetail or WIDetail quote, and an
     * MKT or LMT order. Trades that open or add set a signed share count (quantity × multiplier,
     * negative for sells) and a price: ask or bid for MKT, the limit for LMT. A trade against an
     * opposite holding leaves the count at 0, which collapses the curve. Example: buying 2 calls
     * with multiplier 100 at 1.50 and no holding plots +200 at 1.50.
     */
    protected fun showPnlCurvePanel() {
        if (contract == null || stockMarket == null || !(contract!!.isOption || contract!!.isWI)) {
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            return
        }

        if (stockMarket !is OptionDetail && stockMarket !is WIDetail) {
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            return
        }

        val orderType = orderType
        if (orderType != OrderType.MKT && orderType != OrderType.LMT) {
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            return
        }

        // WI curves use the entitlement ratio only for LMT orders or HK level-2 users; otherwise
        // the ratio stays 1.0.
        var entitlementRatio = 1.0
        if (stockMarket is WIDetail) {
            if (orderType == OrderType.LMT || AccountKernelModel.isHkQuoteLv2()) {
                entitlementRatio = (stockMarket as WIDetail).entitlementRatio
            }
        }

        var stockCount = 0.0
        var price = 0.0
        val holding = holding
        var position = 0L
        holding?.let { position = it.position }
        if (isBuy && position >= 0) {
            stockCount = totalQuantity * contract!!.multiplier
            if (orderType == OrderType.MKT) {
                price = stockMarket!!.askPrice
            }
        } else if (!isBuy && position <= 0) {
            stockCount = -totalQuantity * contract!!.multiplier
            if (orderType == OrderType.MKT) {
                price = stockMarket!!.bidPrice
            }
        }

        if (orderType == OrderType.LMT) {
            price = limitPrice
        }

        poPnlCurveView.setTitleVisible(true)
        if (price == 0.0 || stockCount == 0.0) {
            poPnlCurveView.togglePnlCurve(false)
        } else {
            poPnlCurveView.update(
                stockCount,
                price,
                stockMarket!!.strikeDouble,
                entitlementRatio,
                stockMarket!!.right == OptRight.CALL
            )
            // The title is shown, and whether the curve itself is open follows the saved
            // preference.
            poPnlCurveView.togglePnlCurve(TradePrefs.isOptPnlCurveOpen())

        }
    }

    /**
     * Percent trails switch to percent options; every other stop value gets a price-based step.
     */
    protected fun updateStopPriceStep(price: Double, forceUpdate: Boolean, isMinTickUpdated: Boolean) {
        if (trailType.isPercent) {
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            updatePriceStep(adjustStopPrice, price, forceUpdate, isMinTickUpdated)
        }
    }

    /**
     * Skipped with no quote, once the step was set explicitly, or for SI stock contracts.
     * Otherwise the step comes from PriceStepHelper for this price, contract, quote and contract
     * info. The check force-unwraps contract whenever a quote is held.
     */
    protected fun updatePriceStep(adjustNET: AdjustNumEditText, price: Double, forceUpdate: Boolean, isMinTickUpdated: Boolean) {
        if (stockMarket == null || isMinTickUpdated || contract!!.isSi && contract!!.isStock) {
            return
        }

        adjustNET.setStep(PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo), forceUpdate)
    }

    /**
     * Does nothing before the first quote. The count is reset only when asked, price fields are
     * reseeded unless told not to, and the total is always refreshed.
     */
    protected fun updateAllChangeableFields(isUpdateTradeCount: Boolean, isUpdatePrice: Boolean = true) {
        if (stockMarket == null) {
            return
        }
        if (isUpdateTradeCount) {
            autoUpdateTradeCount()
        }
        if (isUpdatePrice) {
            updateInputPrice()
        }
        updateTotalValue()
    }

    /**
     * Modify: restores the order's amount for monetary orders, otherwise its scaled quantity. New
     * order that is not a close: applies the reducing default, refreshes the step and, for
     * whole-share trading, starts options and multi-leg at 1 and drops any fraction (12.7 becomes
     * 12). Close or odd-lot sale: the count comes from the launch position.
     */
    protected fun autoUpdateTradeCount() {
        if (isModify()) {
            if (modifyOrder!!.isMonetaryOrder()) {
                setAmount(modifyOrder!!.getTotalCashAmount())
            } else {
                setCount(modifyOrder!!.getScaledTotalQuantity())
            }
            return
        }
        if (!isClose && !isHkOddLotsSell) {
            autoUpdateCountDecrease()
            updateTradeCountStep(false)
            if (!isTradingFracShare()) {
                val quantity = getTotalQuantity()
                // options and multi-leg orders start with at least one contract
                if ((contract?.isOption().orFalse() || contract?.isMLEG().orFalse()) && quantity == 0.0) {
                    setCount(1.0)
                }
                if (!NumberUtil.isInteger(quantity)) {
                    setCount(Math.floor(quantity))
                }
            }
            return
        }
        // closing or odd-lot selling: the count comes from the held position
        val position = intent.getDoubleExtra("position", 0.0)
        val positionScale = intent.getIntExtra("position_scale", 0)
        // Example: position 12345 with scale 2 gives minTick 0.01 and count 123.45. The step is
        // forced to two decimals first, and without fractional trading the count becomes 123.
        val minTick = Math.pow(0.1, positionScale.toDouble())
        getAdjustTradingCount().setStep(Contract.Step(positionScale, minTick), true)
        val count = position * minTick
        if (!isTradingFracShare() && !NumberUtil.isInteger(count)) {
            setCount(Math.floor(count))
        } else {
            setCount(count)
        }
    }

    /**
     * A subclass step for non-US markets takes precedence. Otherwise a plain call sizes the US
     * step from the current count. A price-driven call sizes it from the count affordable at 1x,
     * and only when increasing without leverage.
     */
    protected fun updateTradeCountStep(isUpdateByPrice: Boolean) {
        if (updateNonUsStockStep()) {
            return
        }
        if (!isUpdateByPrice) {
            updateUsStockCountStep(getTotalQuantity())
            return
        }
        if (isIncrease() && !isLeverage) {
            val latestPrice = getLatestPrice()
            val maxTradeNumNoLeverage = calcMaxTradeNum(latestPrice, 1.0)
            updateUsStockCountStep(maxTradeNumNoLeverage)
        }
    }

    /**
     * The total row shows when there is no contract, or for limit, WAP, market, stop, trail and
     * auction types on non-futures; it never shows for odd-lot sales. Amount orders show the
     * estimated quantity, and other orders show price × count × multiplier to two decimals. For
     * these types a main-order discount-card lookup is queued, and the financing tags are
     * refreshed on every call.
     */
    fun updateTotalValue() {
        val orderType = getOrderType()
        val shownForOrderType = orderType.hasLimit() || orderType.isTWAP() || orderType.isVWAP()
                || orderType.isMarket() || orderType.isStop() || orderType.isTrail() || orderType.isAtAuction()
        ViewUtil.setVisibleOrGone(
            layoutTotalValue,
            !isHkOddLotsSell && (contract == null || shownForOrderType && !contract!!.isFuture())
        )
        if (shownForOrderType) {
            if (isAmountOrder()) {
                getTextTotalValue().text = NumberUtil.formatNumber(
                    getTotalQuantityCompat(), 0, getQuantityScale(), true, RoundingMode.FLOOR
                )
                getTextTotalValueLabel().setText(R.string.common_quantitynestimated)
            } else {
                var totalValueString = NumberUtil.formatNumber(getTotalValue(), 2)
                // Multi-leg totals are shown without a minus sign, and the debit/credit tag below
                // carries the direction.
                if (contract?.isMLEG().orFalse() && totalValueString.startsWith("-")) {
                    totalValueString = totalValueString.substring(1)
                }
                getTextTotalValue().text = totalValueString
                if (contract?.isMLEG().orFalse()) {
                    val totalPriceKey =
                        SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_est))
                    val price = priceCompat
                    // Debit when the signed net price is positive, or when it is zero on a buy.
                    // For example, a sell at 1.20 has priceCompat -1.20 and is a credit, which
                    // also picks the "you get" line.
                    val isDebit = price > 0.0 || (price == 0.0 && getOrderOrientation() == OrderOrientation.BUY)
                    val textDrawable = TextDrawable(getTextTotalValueLabel().context)
                    textDrawable.text = ResourceUtil.getString(
                            if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                        )
                    textDrawable.setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
                    textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    val paddingLeft = DensityUtil.dp2px(getContext(), 4f)
                    val paddingTop = DensityUtil.dp2px(getContext(), 2f)
                    textDrawable.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop)
                    textDrawable.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(getContext(), 0.5f))
                    textDrawable.setBackground(
                        ColorConfigs.getColor(if (isDebit) -1.0 else 1.0),
                        DensityUtil.dp2px(getContext(), 2f)
                    )
                    textDrawable.setBounds(0, 0, textDrawable.intrinsicWidth, textDrawable.intrinsicHeight)
                    val debitTag = SpannableString(textDrawable.text)
                    debitTag.setSpan(
                        VerticalImageSpan(textDrawable, 0, 0), 0, debitTag.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    totalPriceKey.append(" ").append(debitTag)
                    val payTip = SpannableString(
                        ResourceUtil.getString(
                            if (isDebit) R.string.mobile_comm_common_youpay else R.string.mobile_comm_common_youget
                        )
                    )
                    payTip.setSpan(
                        ForegroundColorSpan(
                            ResourceUtil.getColorFromTheme(
                                getTextTotalValueLabel().context, android.R.attr.textColorTertiary
                            )
                        ), 0, payTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    totalPriceKey.append("\n").append(payTip)
                    getTextTotalValueLabel().text = totalPriceKey
                } else {
                    getTextTotalValueLabel().setText(
                        if (!orderType.hasLimit() && !isWapLimit()) R.string.mobile_comm_common_amount_estimated
                        else R.string.common_amount
                    )
                }
            }
            sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        }
        updateTipsOfFinancingOrShortSelling()
    }

    /**
     * Rebuilds the loan, short-sell, leverage and cash-limit tags from a cleared state on each
     * call. No tag is shown for odd-lot sales, no contract, futures, options, multi-leg, WI or
     * crypto. Non-margin accounts are skipped unless they use contra with auto-repay off, and a
     * non-positive count or amount is skipped too.
     */
    protected fun updateTipsOfFinancingOrShortSelling() {
        getTipsOfFinancingOrShortSelling().gone()
        getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(0)
        getTipsOfFinancingOrShortSelling().setOnClickListener(null)
        getTipsOfFinancingOrShortSelling2().gone()
        if (isHkOddLotsSell) {
            return
        }
        val contract = this.contract ?: return
        if (contract.isFuture() || contract.isOption() || contract.isMLEG() || contract.isWI() || contract.isDigiccy()) {
            return
        }
        if (!ElmeRioDataModel.getAssets(contract).isMarginAccount()
            && (!TigerAccountModel.isUsingContra()
                    || AutoRepayHelper.isAutoRepayEnabled(SegType.fromContract(contract)))
        ) {
            return
        }
        val isQuantityValid = isAmountOrder() && getTotalAdjustAmount() > 0.0
                || !isAmountOrder() && getTotalQuantity() > 0.0
        if (!isQuantityValid) {
            return
        }
        // For a sale, the count beyond the held position goes short. For example, selling 150 with
        // 100 held leaves 50 and shows the short-selling tag, and selling 150 with -100 held
        // leaves 250.
        if (!isBuy()) {
            // selling more than held goes short
            var totalQty = getTotalQuantity()
            val holding = getHolding()
            if (holding != null) {
                totalQty -= holding.getPosition().toDouble()
            }
            if (totalQty > 0.0) {
                getTipsOfFinancingOrShortSelling().setText(R.string.common_margin_trading_will_generate_margin)
            }
            getTipsOfFinancingOrShortSelling().visibleOrGone(totalQty > 0.0)
            return
        }
        var value = getTotalValue()
        val asset = ElmeRioDataModel.getAssets(contract)
        var currency = getCurrency()
        var cashByCurrency: Double
        val cash = getCashByCurrency()
        // Cash comes from getCashByCurrency when a subclass provides it, otherwise from the
        // account's balance in the order currency.
        if (cash != null) {
            cashByCurrency = cash
        } else if (contract.isUk() && Currency.GBX.isSameName(currency)) {
            // pence are counted against the pound balance
            cashByCurrency = asset.getCashBalanceByCurrency(Currency.GBP, false)
            // Pence are checked against the pound balance; for example, a 50000 GBX order counts
            // as 500 GBP.
            value /= 100.0
            currency = Currency.GBP.getName()
        } else {
            cashByCurrency = asset.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
        }
        // A negative balance counts as zero cash, so the whole order value becomes the loan.
        if (cashByCurrency < 0.0) {
            cashByCurrency = 0.0
        }
        val leverageValue = value
        value -= cashByCurrency
        var fgpv = Double.NaN
        var fnlv = Double.NaN
        // For omnibus securities, the fund segment's gross position value and net liquidation join
        // the leverage figure, and NaN values count as 0.
        if (KernelService.getTradeService().isUsingOmnibus() && SegType.fromContract(contract).isSec) {
            val fundAsset = ElmeRioDataModel.getAssets(SegType.FUND)
            fgpv = fundAsset.getGrossPositionValue()
            fnlv = fundAsset.getNetLiquidation()
        }
        if (fgpv.isNaN()) {
            fgpv = 0.0
        }
        if (fnlv.isNaN()) {
            fnlv = 0.0
        }
        // Leverage after the order = (gross position value + fund value + order value in the
        // account currency) / (net liquidation + fund net liquidation). Example: (20000 + 0 +
        // 10000) / 15000 = 2.0, which is above the 1.8 threshold used below.
        val incomingLeverage = (asset.getGrossPositionValue() + fgpv
                + ExchangeModel.exchange(leverageValue, currency, asset.getCurrency().getName())) /
                (asset.getNetLiquidation() + fnlv)
        // Loan = order value - cash. For example, 10000 - 6000 = 4000, formatted with more
        // decimals for amounts under 0.01 and tapping it opens onClickLoan.
        if (value > 0.0) {
            // the order needs a loan
            val loanString = NumberUtil.formatNumber(value, 2, if (value >= 0.01) 2 else 5, true) + currency
            getTipsOfFinancingOrShortSelling().visible()
            val loanWarningText = if (ElmeRioModel.showAutoRepayWhenPlaceOrder(SegType.fromContract(contract))) {
                ResourceUtil.getString(R.string.mobile_comm_common_insufficient_fund_currency, loanString)
            } else {
                ResourceUtil.getString(R.string.common_after_the_order_is_placed_2, loanString)
            }
            getTipsOfFinancingOrShortSelling().setText(
                StringUtil.getColorTextSpannable(loanWarningText, R.color.red_f75d, true, loanString))
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
            getTipsOfFinancingOrShortSelling().setOnClickListener {
                if (!ViewUtil.isFastClick(false)) {
                    onClickLoan(loanString)
                    PlaceOrderProHelper.onActionClick(this.contract, "借款提示")
                }
            }
            // With a loan, the second tag adds a leverage warning above 1.8 for accounts not on
            // contra; US stocks use the excess-liquidity wording.
            if (incomingLeverage > 1.8 && !TigerAccountModel.isUsingContra()) {
                getTipsOfFinancingOrShortSelling2().visibleOrGone(!TigerAccountModel.isUsingContra())
                val leverage = NumberUtil.formatNumber(incomingLeverage, 2)
                val leverageWarningText = if (contract.isUs() && contract.isStock()) {
                    getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage)
                } else {
                    getString(R.string.mobile_comm_common_xleverage_after_order, leverage)
                }
                getTipsOfFinancingOrShortSelling2().setText(
                    StringUtil.getColorTextSpannable(leverageWarningText, R.color.red_f75d, true, leverage))
                getTipsOfFinancingOrShortSelling2().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
                getTipsOfFinancingOrShortSelling2().setOnClickListener {
                    if (!ViewUtil.isFastClick(false)) {
                        onClickHighLeverage(getTipsOfFinancingOrShortSelling2(), leverage)
                    }
                }
            }
        } else if (incomingLeverage > 1.8 && !TigerAccountModel.isUsingContra()) {
            // Without a loan, a leverage warning above 1.8 uses the first tag instead.
            getTipsOfFinancingOrShortSelling().visible()
            val leverage = NumberUtil.formatNumber(incomingLeverage, 2)
            val leverageWarningText = if (contract.isUs() && contract.isStock()) {
                getString(R.string.mobile_comm_common_after_order_leverage_excess_liquidity, leverage)
            } else {
                getString(R.string.mobile_comm_common_xleverage_after_order, leverage)
            }
            getTipsOfFinancingOrShortSelling().setText(
                StringUtil.getColorTextSpannable(leverageWarningText, R.color.red_f75d, true, leverage))
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_serious)
            getTipsOfFinancingOrShortSelling().setOnClickListener {
                if (!ViewUtil.isFastClick(false)) {
                    onClickHighLeverage(getTipsOfFinancingOrShortSelling(), leverage)
                }
            }
        } else {
            getTipsOfFinancingOrShortSelling().gone()
        }
        // Runs last: an increasing order above the cash limit replaces everything with a single
        // plain cash-limit message and hides the second tag.
        if (isIncrease() && ElmeRioModel.isTotalValueBiggerThanCash(contract, getTotalValue(), currency)) {
            getTipsOfFinancingOrShortSelling().visible()
            getTipsOfFinancingOrShortSelling().setText(R.string.common_order_amount_should_not_be)
            getTipsOfFinancingOrShortSelling().setCompoundDrawablesWithIntrinsicBounds(0)
            getTipsOfFinancingOrShortSelling().setOnClickListener(null)
            getTipsOfFinancingOrShortSelling2().gone()
        }
    }

    /**
     * 设置跟踪止损显示数据
     */
    protected fun updateTrailDisplay() {
        // Seeds the trail value for trail types only. During a modify, until
        // isModifyTrailValueInflated, it uses the order's trail value and converts it when the
        // chosen trail type differs: 5% at latest 200 becomes an amount of 10, and an amount of 10
        // becomes 5%. New orders use 8% of the latest price as an amount (latest 50 gives 4.0) or
        // 8 for percent. With no quote the value is 1.0.
        if (!orderType.isTrail()) return
        val price = latestPrice
        val isModifyDefaultPrice: Boolean
        val trailType = getTrailType()
        var defaultPrice: Double
        if (stockMarket != null) {
            if (isModify && !isModifyTrailValueInflated) {
                defaultPrice = modifyOrder!!.trailValueDisplay
                isModifyDefaultPrice = true
                //改单时跟踪类型切换，按最新价在百分比与价差之间换算
                if (price > 0) {
                    if (trailType == OrderTrailType.AMOUNT && modifyOrder!!.trailType == OrderTrailType.PERCENT) {
                        defaultPrice *= 0.01 * price
                    } else if (trailType == OrderTrailType.PERCENT && modifyOrder!!.trailType == OrderTrailType.AMOUNT) {
                        defaultPrice = defaultPrice / price * 100
                    }
                }
            } else {
                if (trailType == OrderTrailType.AMOUNT) {
                    defaultPrice = price * 0.08
                } else {
                    defaultPrice = 8.0
                }
                isModifyDefaultPrice = false
            }
        } else {
            defaultPrice = 1.0
            isModifyDefaultPrice = false
        }
        stopPrice = defaultPrice
        // For US options a default that did not come from a modify is cleared, leaving the field
        // empty.
        if (!isModifyDefaultPrice && contract?.isUsOption().orFalse()) {
            //如果不是修改默认值，那么不设置默认值，期权跟踪止损默认为空
            adjustStopPrice.setText("")
        }
    }

    /**
     * 非改单、非反手且为减仓时，数量默认为持仓数
     */
    protected fun autoUpdateCountDecrease() {
        // Returns for a modify, for an order opposite to the holding (isHoldingReverse), and for
        // an increasing order. Past those checks, the count, its max and updateMaxTradingCount are
        // all set to the absolute scaled position.
        if (isModify || isHoldingReverse) return
        if (isIncrease) return
        adjustTradingCount.setMax(position)
        updateMaxTradingCount(position)
        setCount(position)
    }

    /**
     * US contracts only: the step is sized from the order size, and the hint shows its unit as a
     * whole number.
     */
    protected open fun updateUsStockCountStep(orderSize: Double) {
        if (contract?.isUs() == true) {
            val step = TradeCountStepHelper.getUsCountStep(orderSize)
            setCountStep(step)
            adjustTradingCount.editText.setHint(ResourceUtil.getString(R.string.common_min_unit_s, step.increaseUnit.toInt().toString()))
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        }
    }

    /**
     * 更新港股数量格式
     */
    protected fun updateHkStockCountStep() {
        // HK stocks trade in lots, so both the count step and the hint use the lot size, for
        // example 500.
        val lotSize = getLotSize()
        setCountStep(lotSize)
        adjustTradingCount.editText.setHint(ResourceUtil.getString(R.string.common_min_unit_s, lotSize.toInt()))
        adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
    }

    /**
     * Records whether the US option chain loaded and rebuilds the attached-order type list.
     */
    protected fun onLoadOptionExistComplete(intent: Intent) {
        hasUsOptionChain = IntentUtil.isSuccessWithoutError(intent)
        updateAddiTypeList()
    }

    /**
     * 更新买卖数据
     *
     * @param stockMarket 行情
     */
    protected fun updateAskBidInfo(stockMarket: StockMarket?) {
        // HK options need option level-1 rights to show depth, and HK stocks need level-1 or
        // level-2; other markets always show it, though A-shares hide the panel on level 0. The
        // ask, bid and latest price (the real latest for a StockDetail) go to priceViewModel for
        // the shortcut observers.
        if (contract?.isHk().orFalse()) {
            if (contract!!.isHKOption()) {
                poAskBidView.updateAskBidPriceAndQuantity(stockMarket,
                        AccountKernelModel.getInstance().isHkOptionLv1)
            } else {
                poAskBidView.updateAskBidPriceAndQuantity(stockMarket,
                        AccountKernelModel.isHkQuoteLv2() || AccountKernelModel.isHkQuoteLv1())
            }
        } else {
            poAskBidView.updateAskBidPriceAndQuantity(stockMarket, true)
            if (contract?.isCn().orFalse()) {
                ViewUtil.setVisibleOrGone(poAskBidView, !AccountKernelModel.isAQuoteLv0())
            }
        }
        if (stockMarket != null) {
            if (stockMarket is StockDetail) {
                priceViewModel.updateLatestPrice(stockMarket.realLatestPrice)
            } else {
                priceViewModel.updateLatestPrice(stockMarket.latestPrice)
            }
            priceViewModel.updateAskPrice(stockMarket.askPrice)
            priceViewModel.updateBidPrice(stockMarket.bidPrice)
        }
        KernelService.getThirdPartService().recordPlaceOrderTrace(poAskBidView, "askBid")
    }

    /**
     * Success reloads assets, broadcasts TRADE_PLACE_ORDER_COMPLETE, and after any cross-day
     * warning toasts and finishes. On failure: an omnibus short error offers the upgrade, an
     * unauthorized error does nothing here, a logic error fetches a new order id with the bar
     * spinner on, and anything else ends loading. The server message is shown in the last two
     * cases.
     */
    protected fun onPlaceOrderComplete(intent: Intent) {
        isOrderSubmitted = false
        if (IntentUtil.isSuccessWithoutError(intent)) {
            ElmeRioModel.loadTotalAssets()
            TradeUtils.showCrossDayOrderWarnSimple(this@BasePlaceOrderActivity,intent)
                    .thenSimple {
                        Toasts.showLong(IntentUtil.extractMsg(intent))
                        finish()
                    }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_PLACE_ORDER_COMPLETE, true, ""))
        } else {
            if (IntentUtil.isOmnibusShortError(intent)) {
                TradeDialogs.omnibusOldUserUpgrade(this)
            } else if (IntentUtil.isTradeUnauthorizedError(intent)) {
                //未授权错误不在此处处理
            } else {
                if (IntentUtil.isLogicError(intent)) {
                    //逻辑错误时重新获取maxOrderId
                    fakeActionBar.showActionBarProgress()
                    requestMaxOrderId()
                } else {
                    //请求失败了,重置状态
                    onRequestComplete()
                }
                val msg = IntentUtil.extractMsg(intent)
                if (msg != null) MessageBottomSheet.showMessage(this, msg)
            }
        }
    }

    /**
     * Clears placeOrderInfo first, so isPlaceOrderInfoReady stays false until TRADE_GET_ORDER_ID
     * answers. Nothing is requested without a contract.
     */
    fun requestMaxOrderId() {
        placeOrderInfo = null
        val con = contract ?: return
        ElmeRioModel.requestOrderId(
                con,
                contractInfo,
                Event.TRADE_GET_ORDER_ID)
    }

    /**
     * Follows onPlaceOrderComplete, but without the cross-day warning and without fetching a new
     * order id on failure.
     */
    protected fun onModifyOrderComplete(intent: Intent) {
        isOrderSubmitted = false
        if (IntentUtil.isSuccessWithoutError(intent)) {
            Toasts.showLong(IntentUtil.extractMsg(intent))
            ElmeRioModel.loadTotalAssets()
            finish()
        } else {
            if (IntentUtil.isOmnibusShortError(intent)) {
                TradeDialogs.omnibusOldUserUpgrade(this)
            } else if (IntentUtil.isTradeUnauthorizedError(intent)) {
                //未授权错误不在此处处理
            } else {
                onRequestComplete()
                MessageBottomSheet.showMessage(this, IntentUtil.extractMsg(intent))
            }
        }
    }

    /**
     * Keeps modifyOrder in step with pushed updates, so later checks such as the filled-quantity
     * rule use current values.
     */
    protected fun onOrderUpdate(intent: Intent) {
        if (IntentUtil.isSuccess(intent) && isModify) {
            //数据更新后立即生效
            val newOrder = ElmeRioDataModel.getOrder(modifyOrder!!.orderId)
            if (newOrder != null) {
                modifyOrder = newOrder
            }
        }
    }

    /**
     * Ends loading, then passes the check result and the main coupon to the secondary sheet;
     * without ready order info it only shows a toast.
     */
    protected fun onCheckOrderComplete(intent: Intent) {
        onRequestComplete()
        if (!isOrderInfoReady()) {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
            return
        }
        val checkOrderResult = CheckOrderResult.fromJson(IntentUtil.extractMsg(intent))
        poSecondaryInfoBottomDialog.updateCheckOrderResult(checkOrderResult, getMainSelectedCoupon())
    }

    /**
     * Titles up to 22 UTF-16 units use the single-line size, and longer ones the regular size.
     * Auto-sizing is turned off first so the explicit size holds, and the title sits left with
     * 50dp start and 100dp end margins.
     */
    private fun setActionBarTitle() {
        val actionBar = fakeActionBar
        val accountName = ElmeRioModel.getAccountName()
        actionBar.setTitleLayoutLeft()
        val layoutParams = actionBar.titleLayout.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = DensityUtil.dp2px(fakeActionBar.context, 50f)
            layoutParams.marginEnd = DensityUtil.dp2px(fakeActionBar.context, 100f)
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(actionBar.titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        if (StringUtil.getLengthUtf16(accountName.toString()) <= 22) {
            // 账户名不超过22个字符时使用单行标题字号
            actionBar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtil.getDimenPixelSize(fakeActionBar.context, R.dimen.text_size_title_single_line).toFloat())
        } else {
            //否则使用常规字号
            actionBar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtil.getDimenPixelSize(fakeActionBar.context, R.dimen.text_size_regular).toFloat())
        }
        val titleViewParent = actionBar.titleView.parent
        val titleViewParentLayoutParams = (if (titleViewParent is View) {
            titleViewParent
        } else {
            null
        })?.layoutParams
        titleViewParentLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        actionBar.setTitle(accountName, 1)
    }

    /**
     * Rebuilds the account list and title, then re-applies the contract under the current account.
     * Leveraged ETFs without a signed disclaimer go through the ETF risk check first. With no
     * contract the screen is cleared.
     */
    protected fun updateAccountSwitchWindow() {
        updateAccountSwitchItems()
        setActionBarTitle()
        if (contract != null) {
            // From here on, a rejected contract check clears the selection (see
            // showUnTradeableToast).
            setNullWhenContractInvalid = true

            if (contract is StockDetail) {
                if ((contract as StockDetail).isETFLeverage
                        && !AccountKernelModel.isSignETFDisclaimer()) {
                    checkEtfRisk(contract!!)
                    return
                }
            }
            updateWhenAccountOrContractSwitched(contract!!)
        } else {
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    /**
     * Full re-render after a contract change; subscriptions come last so they use the new
     * contract.
     */
    protected fun updateWhenContractSwitched() {
        //切换合约后设置为没有提交
        isOrderSubmitted = false
        updateViewWhenContractSwitched()
        updateMarketTradeView()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()

        loadDataOnCreate()
        loadDataOnResume()
        subTopicCurrentContract()
    }

    /**
     * Starts the 9-second holdings and orders loop (4099) unless a message is already queued, and
     * its first run is immediate.
     */
    fun loadHoldingAndOrders() {
        if (!mainHandler.hasMessages(4099)) {
            mainHandler.sendEmptyMessage(4099)
        }
    }

    /**
     * Handles the option detail event. For a matching contract it updates ask/bid (for options),
     * the panel, the quote, the multiplier label and, on the first load, every field. It then
     * marks price data, reapplies the launch values and redraws the payoff curve. Spinners and the
     * refresh animation end whatever the result.
     */
    protected fun onLoadOptionDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val detail = OptionDetail.fromJson(msg, contract?.region)
            if (detail != null && contractMatch(detail)) {
                if (contract?.isOption().orFalse()) {
                    updateAskBidInfo(detail)
                    basePanelView.setStockQuoteInfo(contract)
                }
                basePanelView.updateOptionData(detail)
                updateStockMarket(detail)
                updateOptionMultiplier(detail)
                // 首次加载价格数据时更新所有可变字段
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()

        KernelService.getThirdPartService().recordPlaceOrderTrace(basePanelView, "quoteBrief")
    }

    private fun updateOptionMultiplier(optionDetail: OptionDetail) {
        optionCount.text = getString(R.string.common_lot_d, optionDetail.multiplier.toInt())
    }

    /**
     * Scaling the price by times is how the quick buttons get a fraction: times 4 prices each
     * share at 40 instead of 10, so about a quarter of the count fits. With no contract the result
     * is 0.0.
     */
    protected open fun calcMaxTradeNum(price: Double, times: Double): Double {
        return if (contract == null) {
            0.0
        } else ElmeRioModel.calcMaxTradeNum(price * times, getLotSize(), contract,
                KernelService.getQuoteService().getStockDetail(contract!!.key) as? StockMarket,
                isFinancing, contractInfo).toDouble()
    }

    /**
     * 当前合约的币种。
     */
    protected fun getCurrency(): String? {
        // Sources in order: the contract-info currency for crypto, then the quote's currency, then
        // the region's currency. UK contracts without a quote get null.
        if (contract?.isDigiccy().orFalse() && !TextUtils.isEmpty(contractInfo?.currency)) {
            return contractInfo!!.currency
        }
        stockMarket?.let {
            return StockMarket.getCurrencyByStockMarket(it)
        }

        return if (contract != null && !contract!!.isUk()) {
            Currency.getCurrencyNameByRegion(contract!!.region)
        } else null
    }

    /**
     * Lot size from contractInfo when positive, then from the quote, then from the contract, and
     * 1.0 when there is none.
     */
    protected fun getLotSize(): Double = when {
        contractInfo != null && contractInfo!!.lotSize > 0 -> {
            contractInfo!!.lotSize.toDouble()
        }
        stockMarket != null -> {
            stockMarket!!.lotSize.toDouble()
        }
        else -> {
            contract?.lotSize?.toDouble() ?: 1.0
        }
    }

    /**
     * 计算交易数量使用的价格
     */
    protected fun getTradeCountPriceDivider(): Double {
        // Price used to turn an amount into a count: trail orders use the estimated trigger price,
        // a shown limit editor its value, and otherwise the latest price is used.
        return when {
            orderType.isTrail() -> {
                /**
                 * 跟踪委托,数量时通过实际委托价格计算的
                 */
                getTrailTriggerPrice()
            }
            adjustLimitPrice.editText.isShown -> {
                /**
                 * 有输入框的时候
                 * 使用增减数字的计算
                 */
                adjustLimitPrice.displayValue
            }
            else -> {
                latestPrice
            }
        }
    }

    /**
     * 增减数字计算使用的基数
     */
    protected fun getDisplayValue(): Double {
        return if (adjustLimitPrice.editText.isShown) {
            adjustLimitPrice.displayValue
        } else {
            latestPrice
        }
    }

    /**
     * 输入框的double值，为0或未显示时使用最新价
     */
    protected fun getInputValue(): Double {
        // A shown editor holding 0 also falls back to the latest price.
        if (adjustLimitPrice.editText.isShown) {
            val limitPrice = adjustLimitPrice.displayValue
            if (limitPrice != 0.0) {
                return limitPrice
            }
        }
        return latestPrice
    }

    /**
     * 期货、港股碎股卖出和组合单不显示非盘时段开关
     * 美股（非期权、非WI）仅带限价的委托类型显示
     */
    protected open fun isOutsideRthShown(): Boolean = contract?.run {
        // With no contract the picker shows. Futures, odd-lot sales and multi-leg hide it. US
        // contracts that are neither options nor WI show it only for types with a limit, and all
        // other markets hide it.
        when {
            this.isFuture() || isHkOddLotsSell || isMLEG() -> false
            this.isUs() && !isOption() && !isWI() -> orderType.hasLimit()
            else -> false
        }
    } ?: true

    /**
     * 限价单价格
     */
    protected fun getLimitPriceString(): String = if (adjustLimitPrice.editText.isShown) {
        adjustLimitPrice.rawDisplayValueString
    } else {
        ""
    }

    /**
     * 止损单价格
     */
    protected fun getStopPriceString(): String = if (adjustStopPrice.editText.isShown) {
        adjustStopPrice.rawDisplayValueString
    } else {
        ""
    }

    protected fun getTotalQuantity(): Double {
        return adjustTradingCount.displayValue
    }

    /**
     * Amount orders convert the amount to a count at priceCompat, rounded up at quantityScale. For
     * example, 1000 at 30 with scale 2 gives 33.34. A zero price gives 0.
     */
    protected fun getTotalQuantityCompat(): Double {
        if (isAmountOrder) {

            val price = priceCompat

            if (price == 0.0) {
                return 0.0
            }

            val quan = totalAdjustAmount / price
            // 按数量精度向上取整
            return NumberUtil.parseDouble(quan.formatUp(0, quantityScale))
        }
        return getTotalQuantity()
    }

    /**
     * Trail type derived from the order type: AMOUNT for TRAIL_DIFF, PERCENT for TRAIL_PERCENT,
     * and NULL for every other type.
     */
    open val trailType: OrderTrailType get() = when {
        orderType === OrderType.TRAIL_DIFF -> OrderTrailType.AMOUNT
        orderType === OrderType.TRAIL_PERCENT -> OrderTrailType.PERCENT
        else -> OrderTrailType.NULL
    }

    /**
     * Overnight trading depends on contractInfo and the combined order type.
     */
    protected val canOvernightTrading: Boolean
        get() = ElmeRioModel.canOvernightTrading(contractInfo, allOrderType)

    protected fun getTradingHour(): TradingHour {
        return if (switchOutsideRth.isVisible)
            switchOutsideRth.tradingHour
        else
            TradingHour.RTH
    }

    /**
     * True for any session other than RTH only.
     */
    protected fun isOutsideRth() = !getTradingHour().onlyRTH
    private var showAdditional = false
    /**
     * When overnight is chosen but not allowed for this contract and type, the picker is reset
     * from the saved outside-hours preference.
     */
    protected fun validateTradingHours() {
        if ("OVERNIGHT" == tradingHour.tradingSessionType && !canOvernightTrading) {
            val outsideRthEnable = TradePrefs.isOutsideRthEnable()
            switchOutsideRth.setTradingHour(TradingHour.from(null, !outsideRthEnable))
        }
    }

    protected val validTime: OrderValidTime
        protected get() = if (timeInForceView.isVisible) timeInForceView.validTime else OrderValidTime.DAY

    protected val isBuy: Boolean
        protected get() = orderOrientation === OrderOrientation.BUY
    protected val orderSide: OrderSide
        protected get() = switchOrientation.orderSide
    protected val orderOrientation: OrderOrientation
        protected get() = orderSide.orientation

    /**
     * Modify orders are ready without an order id; new orders need valid placeOrderInfo.
     */
    private val isOrderInfoReady: Boolean
        private get() = isModify || isPlaceOrderInfoReady
    protected val isPlaceOrderInfoReady: Boolean
        protected get() = PlaceOrderInfo.isValid(placeOrderInfo)
    protected val isModify: Boolean
        protected get() = modifyOrder != null
    val isModifyPartiallySettled: Boolean
        get() = modifyOrder?.isPartiallySettled.orFalse()
    /**
     * Multi-leg contracts have no holding here. For a US option in portfolio-strategy mode without
     * a direct holding, the first multi-leg holding with a leg whose key matches supplies that
     * leg's position.
     */
    val holding: Holding?
        get() {
            var holding: Holding? = null
            if (contract != null && !contract!!.isMLEG) {
                holding = ElmeRioDataModel.getHolding(contract)
                if (holding == null && contract!!.isUsOption && PositionSettingsModel.isPortfolioStrategyMode(SegType.fromContract(contract))) {
                    val holdings = ElmeRioDataModel.getHoldings(SegType.fromContract(contract))
                    for (u in holdings?.values.orEmpty()) {
                        if (u == null || !u.isMLEG) continue
                        val holdingLoop = u.legPositions?.firstOrNull { it.key == contract!!.key }
                        holding = holdingLoop
                        if (holding != null) break
                    }
                }
            }
            return holding
        }
    /**
     * Absolute scaled position, 0.0 without a holding; signPosition keeps the sign.
     */
    protected open val position: Double
        protected get() = holding?.scaledPosition?.absoluteValue ?: 0.0

    protected val signPosition: Double
        protected get() = holding?.scaledPosition ?: 0.0
    /**
     * Sides are compared with the raw position. A sell with no holding or a short is an increasing
     * short, and a buy with no holding or a long is an increasing long. A sell while long or a buy
     * while short is a reversal, and isHoldingIncrease needs a non-zero holding. Example: long 100
     * and selling is a reversal, not an increase.
     */
    protected val isIncreaseShort: Boolean
        protected get() {
            val holding = holding
            return (!isBuy && (holding == null || holding.position <= 0))
        }

    // 正负持仓，买入/卖出方向
    private val isIncreaseLong: Boolean
        private get() {
            val holding = holding
            return isBuy && (holding == null || holding.position >= 0)
        }

    protected val isHoldingReverse: Boolean
        protected get() {
            val holding = holding
            return holding != null && holding.position > 0 && !isBuy
                    || holding != null && holding.position < 0 && isBuy
        }

    protected val isHoldingIncrease: Boolean
        protected get() {
            val holding = holding
            return holding != null && holding.position > 0 && isBuy
                    || holding != null && holding.position < 0 && !isBuy
        }

    protected val isIncrease: Boolean
        protected get() = isIncreaseLong || isIncreaseShort

    /**
     * Leverage flags come from the ElmeRioDataModel assets chosen by whether the contract is a
     * future.
     */
    protected val isLeverage: Boolean
        protected get() {
            val isFuture = contract != null && contract!!.isFuture()
            return ElmeRioDataModel.getAssets(isFuture).isLeverage
        }

    protected val isHighLeverage: Boolean
        protected get() {
            val isFuture = contract != null && contract!!.isFuture()
            return ElmeRioDataModel.getAssets(isFuture).isHighLeverage
        }

    /**
     * Grey-market stocks prefer the grey quote and unit-share mode the unit-share quote, each
     * falling back to the real latest price. Other StockDetails use their real latest price and
     * other quotes their own latest. Without a quote the contract's price is used, or 0.0 when
     * there is no contract.
     */
    val latestPrice: Double
        get() = if (stockMarket != null) {
            if (stockMarket is StockDetail) {
                val detail = stockMarket as StockDetail?
                if (detail!!.isGreyMarket()) {
                    val grey = KernelService.getQuoteService().getGreyDetail(detail.key)
                    grey?.latestPrice ?: detail.realLatestPrice
                } else if (isUnitSharesMarket()) {
                    val shares = KernelService.getQuoteService().getStockDetailByMarket(detail.key, getQuoteMarket())
                    shares?.latestPrice ?: detail.realLatestPrice
                } else {
                    detail.realLatestPrice
                }
            } else {
                stockMarket!!.latestPrice
            }
        } else {
            if (contract == null) 0.0 else contract!!.latestPrice
        }
    /**
     * Reads 0.0 while the stop editor is hidden. Setting it first refreshes the step, then writes:
     * empty and disabled with no contract, two decimals for percent trails, empty below
     * editableMinNumber, interest-future or futures formatting, or the editor's own step
     * formatting.
     */
    protected var stopPrice: Double
        protected get() = (if (adjustStopPrice.editText.isShown) adjustStopPrice.displayValue else 0.0)!!
        protected set(price) {
            updateStopPriceStep(price, true, isStopPriceMinTickUpdated)
            if (contract == null) {
                adjustStopPrice.setText("")
                adjustStopPrice.isEnabled = false
            } else {
                adjustStopPrice.isEnabled = true
                if (trailType.isPercent) {
                    adjustStopPrice.setText(NumberUtil.formatNumber(price, 2))
                } else if (price < editableMinNumber) {
                    adjustStopPrice.setText("")
                } else {
                    if (contract!!.isInterestFuture()) {
                        val formatPrice = FutureUtils.formatInterestFuturePrice(
                            price,
                            false
                        )
                        adjustStopPrice.setText(formatPrice)
                    } else if (contract!!.isFuture()) {
                        adjustStopPrice.setText(contract!!.formatPrice(price))
                    } else {
                        adjustStopPrice.updateStepAndSetNum(true, price)
                    }
                }
            }
        }

    /**
     * Works like stopPrice for the limit editor, without the percent case. For a stock, -0.5
     * clears the field; for a future it is kept, because the floor there is -1e7.
     */
    var limitPrice: Double
        get() = (if (adjustLimitPrice.editText.isShown) adjustLimitPrice.displayValue else 0.0)!!
        set(price) {
            updateLimitPriceStep(price, true)
            if (contract == null) {
                adjustLimitPrice.setText("")
                adjustLimitPrice.isEnabled = false
            } else {
                adjustLimitPrice.isEnabled = true
                if (price < editableMinNumber) {
                    adjustLimitPrice.setText("")
                } else {
                    if (contract!!.isInterestFuture()) {
                        val formatPrice = FutureUtils.formatInterestFuturePrice(
                            price,
                            false
                        )
                        adjustLimitPrice.setText(formatPrice)
                    } else if (contract!!.isFuture()) {
                        adjustLimitPrice.setText(contract!!.formatPrice(price))
                    } else {
                        adjustLimitPrice.updateStepAndSetNum(true, price)
                    }
                }
            }
        }
    protected val trailValue: Double
        protected get() = stopPrice
    /**
     * Distance of the trail value from the latest price, sign flipped for sells. For example, a
     * sell with 95 and latest 100 gives 5%. The latest price falls back to the modify order's,
     * then to 1.0.
     */
    protected val stopPercentage: String
        protected get() {
            val trailValue = stopPrice
            var latestPrice = 1.0
            if (stockMarket != null) {
                latestPrice = stockMarket!!.latestPrice
            } else if (modifyOrder != null) {
                latestPrice = modifyOrder!!.latestPrice
            }
            var priceChange = trailValue - latestPrice
            if (orderOrientation === OrderOrientation.SELL) {
                priceChange *= -1.0
            }
            return ResourceUtil.getString(
                R.string.common_stop_loss,
                NumberUtil.doubleToPercentageString(priceChange / latestPrice)
            )
        }
    /**
     * Price used for totals and amount conversion. Limit types use the limit, negated for
     * multi-leg sells (1.20 becomes -1.20). Trails use the computed trail stop and STP the stop
     * price; everything else uses the latest price.
     */
    protected val priceCompat: Double
        protected get() {
            return if (orderType.hasLimit() || isWapLimit()) {
                if (contract?.isMLEG.orFalse()) {
                    var limitPrice = limitPrice
                    if (limitPrice != 0.0 && orderOrientation !== OrderOrientation.BUY) {
                        limitPrice = -limitPrice
                    }
                    limitPrice
                } else {
                    limitPrice
                }
            } else if (orderType.isTrail) {
                Order.getTrailStopPrice(latestPrice, trailValue, orderOrientation, trailType)
            } else if (orderType === OrderType.STP) {
                stopPrice
            } else {
                latestPrice
            }
        }
    /**
     * Price × count, times the option multiplier or, for multi-leg, the first leg's multiplier
     * (100 when unknown). For example, 2.50 × 3 × 100 = 750.
     */
    protected val totalValue: Double
        protected get() {
            var totalValue = priceCompat * totalQuantityCompat
            if (stockMarket != null) {
                val multiplier: Double
                if (stockMarket!!.isOption) {
                    multiplier = stockMarket!!.multiplier
                    totalValue *= multiplier
                } else if (stockMarket!!.isMLEG) {
                    multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
                    totalValue *= multiplier
                }
            }
            return totalValue
        }

    /**
     * Seeds the limit and stop fields from the quote. Non-US options, except STP_LMT, use the mid
     * when both sides are quoted (ask 1.10, bid 1.00 gives 1.05), and multi-leg uses the absolute
     * mid. A modify replaces these seeds with the order's own prices.
     */
    protected open fun updateInputPrice() {
        val orderType = orderType
        var latestPrice = latestPrice
        if (orderType !== OrderType.STP_LMT && stockMarket?.isOption == true && !contract?.isUsOption.orFalse()) {
            if (stockMarket!!.askPrice > 0 && stockMarket!!.bidPrice > 0) {
                latestPrice = (stockMarket!!.askPrice + stockMarket!!.bidPrice) / 2
            }
        }
        if (contract?.isMLEG.orFalse()) {
            latestPrice = (stockMarket as? MlegMarket)?.midPrice?.absoluteValue ?: latestPrice
        }
        val sign = orderOrientation.sign()
        var price = latestPrice
        var stopPrice: Double
        var stopLmtPrice: Double
        // 止损价默认偏离参考价若干个价格单位
        if (contract != null && contract!!.isFuture()) {
            // Futures place stops 30 and 31 ticks away. With sign +1, latest 100 and tick 0.25
            // give a stop of 107.5 and a stop-limit of 107.75.
            val tick = contract!!.getFutureMinTick(latestPrice)
            stopPrice = latestPrice + sign * 30 * tick
            stopLmtPrice = latestPrice + sign * 31 * tick
        } else {
            // Other contracts place stops 5 and 6 steps away. With sign +1, latest 20.00 and step
            // 0.01 give 20.05 and 20.06.
            val step = PriceStepHelper.getPriceStep(latestPrice, contract, stockMarket, contractInfo)
            stopPrice = latestPrice + sign * 5 * step.increaseUnit
            stopLmtPrice = latestPrice + sign * 6 * step.increaseUnit
        }
        if (isModify) {
            price = if (modifyOrder!!.isMLEG) {
                modifyOrder!!.limitPriceDisplay.absoluteValue
            } else {
                modifyOrder!!.limitPriceDisplay
            }
            stopPrice = modifyOrder!!.stopPrice
            stopLmtPrice = modifyOrder!!.limitPrice
        }
        // Attached and bracket prices are refreshed before the main fields are written.
        updateAdditionalPrice()
        updateBracketPrice()
        // One-shot override: tempPrice replaces the seed, then both flag and value are reset.
        if (!useLatestPrice) {
            price = tempPrice
            useLatestPrice = true
            tempPrice = 0.0
        }
        // STP_LMT takes its limit from the offset stop-limit price, trails take the seed and then
        // updateTrailDisplay, and types not listed keep their fields.
        when (orderType) {
            OrderType.LMT, OrderType.AL, OrderType.MKT, OrderType.AM, OrderType.STP, OrderType.LIMIT_GREY, OrderType.STOP_PROFIT, OrderType.TWAP, OrderType.VWAP -> {
                limitPrice = price
                this.stopPrice = stopPrice
            }
            OrderType.STP_LMT -> {
                limitPrice = stopLmtPrice
                this.stopPrice = stopPrice
            }
            OrderType.TRAIL, OrderType.TRAIL_PERCENT, OrderType.TRAIL_DIFF -> {
                limitPrice = price
                updateTrailDisplay()
            }
            OrderType.LIMIT_ORDER -> limitPrice = price
            else -> {}
        }
    }

    /**
     * Refills the prices from the order being modified; modifyOrder must be set. For STP_LMT the
     * order's limit goes to the limit field and its stop to the stop field.
     */
    protected fun updateModifyInputPrice() {
        val limitPrice = modifyOrder!!.limitPrice
        val stopPrice = modifyOrder!!.stopPrice
        val stopLmtPrice = modifyOrder!!.limitPrice
        when (orderType) {
            OrderType.LMT, OrderType.MKT, OrderType.STP, OrderType.LIMIT_GREY -> {
                this.limitPrice = limitPrice
                this.stopPrice = stopPrice
            }
            OrderType.STP_LMT -> {
                this.limitPrice = stopLmtPrice
                this.stopPrice = stopPrice
            }
            OrderType.TRAIL, OrderType.TRAIL_PERCENT, OrderType.TRAIL_DIFF -> {
                this.limitPrice = limitPrice
                updateTrailDisplay()
            }
            OrderType.LIMIT_ORDER -> this.limitPrice = limitPrice
            else -> {}
        }
    }

        /**
         * On success, refreshes the position chooser and line and gives the list every holding of
         * the current account. The spinner is hidden either way.
         */
        protected fun onPositionUpdate(intent: Intent) {
            if (IntentUtil.isSuccess(intent)) {
                updatePositionChooser()
                updatePositionInfo()
                val positions = mutableListOf<Holding>()
                positions.addAll(ElmeRioDataModel.getCurrentAccountHoldings().values)
                positionsAndOrdersView.updateHoldings(positions, contract, stockMarket)
            }

            hideProgressBar()
        }

        /**
         * Successful info goes to updateContractInfo and marks the contract-info half of the
         * launch-value check. The omnibus screen also checks lifetime free commission for the
         * market, sec type and currency.
         */
        protected fun onLoadContractInfoComplete(intent: Intent) {
            if (IntentUtil.isSuccess(intent)) {
                val msg = IntentUtil.extractMsg(intent)
                val contractInfo = ContractInfo.fromJson(msg)
                updateContractInfo(contractInfo)
                checkInitialPrice(contractInfoCheck = true, priceDataCheck = false)
                if(this is OmnibusPlaceOrderActivity) couponViewModel.checkLifeTimeFreeCommission(contractInfo.market ?: "", contract?.secTypeString ?: "", contractInfo.currency ?: "")
            }
        }

        /**
         * Handles the stock check and applies only while tmpContract is pending. A cached detail
         * that passes the OTC and DLC permission checks updates the candidate (copying futures
         * data for futures). The candidate then either goes through the ETF risk check or becomes
         * the contract, with isClose reset. Otherwise showUnTradeableToast runs, with the toast
         * only when the OTC limit is not the reason.
         */
        protected fun onLoadStockDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val newStockDetail = KernelService.getQuoteService().getStockDetail(tmpContract!!.key)
                if (newStockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, newStockDetail) && !TigerAccountModel.isSgDlcTradePermissionLimited(this, newStockDetail)) {
                    tmpContract!!.update(newStockDetail)
                    if (newStockDetail.isFuture) {
                        tmpContract!!.futureContract = newStockDetail.futureContract
                        tmpContract!!.futureQuote = newStockDetail.futureQuote
                    }
                    if (newStockDetail.isETFLeverage && !AccountKernelModel.isSignETFDisclaimer()) {
                        checkEtfRisk(tmpContract!!)
                        tmpContract = null
                        return
                    }
                    isClose = false
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(newStockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        /**
         * Handles the option check with the same flow, minus the ETF, futures and isClose steps;
         * on rejection tmpContract stays set.
         */
        protected fun onLoadOptionDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val msg = IntentUtil.extractMsg(intent)
                val stockDetail = OptionDetail.fromJson(msg)
                if (stockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, stockDetail)) {
                    tmpContract!!.update(stockDetail)
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(stockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        /**
         * Handles the WI check, which looks the detail up by symbol rather than by key.
         */
        protected fun onLoadWIDetailCheck(intent: Intent) {
            if (tmpContract == null) {
                return
            } else if (IntentUtil.isSuccess(intent)) {
                val newStockDetail = KernelService.getQuoteService().getWIDetail(tmpContract!!.symbol)
                if (newStockDetail != null && !TigerAccountModel.isUsOtcTradePermissionLimited(this, newStockDetail)) {
                    tmpContract!!.update(newStockDetail)
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(!TigerAccountModel.isUsOtcTradePermissionLimited2(newStockDetail))
                }
            } else {
                val msg = IntentUtil.extractMsg(intent)
                Toasts.show(msg)
            }
        }

        /**
         * Multi-leg needs no quote load. It is adopted unless OAuth trade permission is limited,
         * in which case only the reset in showUnTradeableToast can happen, without a toast.
         */
        protected fun onLoadMlegDetailCheck() {
            if (tmpContract == null) {
                return
            } else if (tmpContract!!.isMLEG) {
                if (!ITradeNavigations.isOauthTradePermissionLimited(this, tmpContract!!)) {
                    isClose = false
                    updateWhenAccountOrContractSwitched(tmpContract!!)
                    updateWhenContractSwitched()
                    tmpContract = null
                } else {
                    showUnTradeableToast(false)
                }
            }
        }

        protected open fun isKeyboardShown(): Boolean = stockKeyboard.isShown || futureKeyboard.isShown

        /**
         * Hides both custom keyboards and stops the three editors from raising the soft keyboard
         * on focus; overrides must call super.
         */
        @CallSuper
        protected open fun hideAllKeyboards() {
            if (stockKeyboard.isShown) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            if (futureKeyboard.isShown) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
            KeyboardUtil.setNotAutoShowSoftInput(adjustLimitPrice.editText)
            KeyboardUtil.setNotAutoShowSoftInput(adjustStopPrice.editText)
            KeyboardUtil.setNotAutoShowSoftInput(adjustTradingCount.editText)
        }

        /**
         * Removes every queued message, including the refresh loops, quantity estimates and
         * discount-card lookups.
         */
        private fun removeRefreshEvents() {
            mainHandler.removeCallbacksAndMessages(null)
        }

        /**
         * Resets to the no-contract state. Keyboards, handler messages and subscriptions go first,
         * while contract still names the subscribed instrument. Then come the state, launch
         * values, tick flags and views. Time-in-force, outside hours and side return to defaults
         * only when setNullWhenContractInvalid is true.
         */
        protected fun setNullContract() {
            hideAllKeyboards()
            removeRefreshEvents()
            unsubTopicCurrentContract()
            isHkOddLotsSell = false
            isOrderSubmitted = false
            shouldHoldingsAndOrdersFollowContractRegion = true
            contract = null
            modifyOrder = null
            stockMarket = null
            addiOptionDetail = null
            contractInfo = null
            hasLoadPriceData = false
            initialOrientation = OrderSide.BUY
            initialOrderType = null
            recurOrderType = false
            initQuantity = -2.147483648E9
            initAmount = Double.NaN
            initRequestMonetary = false
            initialPrice = 0.0
            initialStopPrice = 0.0
            initialPriceShortCut = PriceShortcut.Nil
            isLimitPriceMinTickUpdated = false
            isStopPriceMinTickUpdated = false
            isConditionPriceMinTickUpdated = false
            isAddiLimitPriceMinTickUpdated = false
            isAddiStopPriceMinTickUpdated = false
            isBracketLimitPriceMinTickUpdated = false
            isBracketStopPriceMinTickUpdated = false
            isQuantityUnitUpdated = false
            poAskBidView.updateAskBidPriceAndQuantity(null, false)
            marketTradeView.setDefaultData()
            positionsAndOrdersView.reset()
            if(setNullWhenContractInvalid){
                timeInForceView.setTimeInForce(TradePrefs.isValidTimeGTC())
                timeInForceView.setEnabled(true)
                switchOutsideRth.outsideRth = TradePrefs.isOutsideRthEnable()
                switchOutsideRth.setEnabled(true)
                switchOrientation.reset()
            }
        }

        /**
         * Outside-hours defaults per contract, skipped when modifying. It is off and locked for
         * GTC orders on isMarsco accounts when isTradeUp() is true. US stocks and HK follow the
         * saved preference, always on for HK. Other markets are off and locked, and with no
         * contract it is on.
         */
        @MainThread
        protected fun updateOutsideRth() {
            if (isModify) return

            if (contract != null) {
                val isTu = KernelService.getAndroidService().isTradeUp
                val isTuMarsco = isTu && TigerAccountModel.getActualCurrentStatus().isMarsco
                if (isTuMarsco && validTime == OrderValidTime.GTC) {
                    // TU 美卡账户的 GTC 订单不能设置盘前盘后交易
                    switchOutsideRth.outsideRth = false
                    switchOutsideRth.setEnabled(false)
                } else if (contract!!.isUs && contract!!.isStock || contract!!.isHk) {
                    switchOutsideRth.outsideRth = TradePrefs.isOutsideRthEnable() || contract!!.isHk
                    switchOutsideRth.setEnabled(true)
                } else {
                    switchOutsideRth.outsideRth = false
                    switchOutsideRth.setEnabled(false)
                }
            } else {
                switchOutsideRth.outsideRth = true
                switchOutsideRth.setEnabled(true)
            }
        }

        protected fun setCount(count: Double) {
            adjustTradingCount.setNum(count)
        }

        /**
         * The base does nothing with the amount. startCheckContract calls it with the initial
         * monetary amount for new orders, and checkInitialPrice calls it with a positive launch
         * amount.
         */
        @CallSuper
        protected open fun setAmount(amount: Double) {
            // Override me
        }

        protected fun setCountStep(unit: Double) {
            setCountStep(Contract.Step(0, unit))
        }

        /**
         * Ignored once the count step was set explicitly; the second argument is false only for HK
         * options.
         */
        protected fun setCountStep(step: Contract.Step) {
            if(isQuantityUnitUpdated) return
            adjustTradingCount.setStep(step, !(contract?.isHKOption == true))
        }

        /**
         * Builds the step from contract info: lotSizeScale gives the decimals and lotSize_2 the
         * unit.
         */
        protected fun setCountStep(contractInfo: BaseContractInfo) {
            if(isQuantityUnitUpdated) return
            val step = Contract.Step(contractInfo.lotSizeScale, contractInfo.lotSize_2)
            adjustTradingCount.setStep(step, !(contract?.isHKOption == true))
        }

    /**
     * Shows the given text at x and 20dp above the editor. A missing editor or a null or empty
     * text hides the hint.
     */
    protected fun popupPriceWarning(editText: AdjustNumEditText?, text: String?,
                                  x: Int = DensityUtil.dp2px(context, 80f)) {
        if(editText != null && text != null && text.isNotEmpty()){
            priceWarning.setTextColor(Color.WHITE)
            priceWarning.text = text
            val location = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, editText)
            val y = location[1] - DensityUtil.dp2px(context, 20f)
            if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
            }
            priceWarning.visible()
        }
        else {
            priceWarning.gone()
        }
    }

    /**
     * Price mode hides the hint for zero, for a value equal to the latest price, for trails, STP
     * and the STP_LMT stop. It otherwise reports an interest-future format error, a step mismatch,
     * a deviation above 30% for non-options, or the signed deviation centred, red above 10% (115
     * against 100 shows +15.00%). Futures use (value - latest) / |latest|, so the sign follows the
     * direction even when prices are negative. Count mode warns when the count is not a lot
     * multiple, e.g. 150 with lot 100.
     */
    @CallSuper
    open fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        if (contract == null || editText == null || !editText.isShown || isHkOddLotsSell) {
            priceWarning.gone()
            return
        }
        priceWarning.setTextColor(Color.WHITE)
        var x = DensityUtil.dp2px(context, 80f)

        val text = when {
            isPrice -> {
                when {
                    editText.displayValue == 0.0 || latestPrice == 0.0 -> {
                        priceWarning.gone()
                        return
                    }
                    editText.displayValue == latestPrice -> {
                        priceWarning.gone()
                        return
                    }
                    orderType.isTrail -> {
                        priceWarning.gone()
                        return
                    }
                    orderType == OrderType.STP -> {
                        priceWarning.gone()
                        return
                    }
                    orderType == OrderType.STP_LMT && editText == adjustStopPrice -> {
                        priceWarning.gone()
                        return
                    }
                }

                priceWarning.setTextColor(ResourceUtil.getColor(R.color.white))

                val isOutBoundTW = isInputInvalid(editText, editText.displayValue)
                val percent = if(contract!!.isFuture) (editText.displayValue - latestPrice) / kotlin.math.abs(latestPrice) else editText.displayValue / latestPrice - 1
                when {
                    contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString) -> {
                        getString(R.string.common_the_price_does_not_meet_1, editText.increaseUnitString)
                    }
                    isOutBoundTW -> {
                        getString(R.string.common_the_price_does_not_meet_1, editText.increaseUnitString)
                    }
                    !contract?.isOption.orFalse() && (percent > .3 || percent < -.3) -> {
                        getString(R.string.common_deviates_from_the_market_pric)
                    }
                    else -> {
                        val percentString = NumberUtil.doubleToSignPercentageString(percent)
                        if (percentString.equals("0.00%")) {
                            priceWarning.gone()
                            return
                        }
                        x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(context, 30f)
                        if (percent > .1 || percent < -.1) {
                            priceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                        }
                        percentString
                    }
                }
            }
            else -> {
                val lotSize = stockMarket?.lotSize?.toDouble() ?: 1.0
                val isIntegerMultiple = NumberUtil.isIntegerMultiple(totalQuantity, lotSize)
                if (isIntegerMultiple) {
                    priceWarning.gone()
                    return
                } else {
                    ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, lotSize.roundToInt())
                }
            }
        }
        priceWarning.text = text

        // 价格指示 UI 刷新未完成的时候，priceWarning 就不要显示了
        if(tvOrderType.height == 0 || switchOrientationLayout.height == 0){
            priceWarning.gone()
            return
        }

        val location = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, editText)
        // The count hint sits 30dp above its editor, and price hints 20dp above theirs.
        val y = location[1] - DensityUtil.dp2px(context, if (editText != adjustTradingCount) {
            20f
        } else {
            30f
        })
        if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
        }
        priceWarning.visible()
    }

    /**
     * The panel always updates from the quote event. For a matching detail, ask/bid (not options
     * or WI), the quote and the first-load fill update too. HK grey-market contracts and odd-lot
     * sales wait for contractInfo before that first fill. Spinners and the refresh animation end
     * in every case.
     */
    protected fun onLoadPriceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent) && contract != null) {
            val isGreyMarket = contract!!.isHk() && contract?.isOption() != true && contractInfo?.greyMarketSupported.orFalse()
            val quoteMarket = getQuoteMarket()
            val detail = KernelService.getQuoteService().getStockDetailByMarket(contract!!.key, quoteMarket)
            basePanelView.updateStockQuoteInfo(contract!!)
            KernelService.getThirdPartService().recordPlaceOrderTrace(basePanelView, "quoteBrief")
            if (detail != null && contractMatch(detail)) {
                if (detail.isOption().not() && detail.isWI().not()) {
                    updateAskBidInfo(detail)
                }
                basePanelView.updatePrice(detail, quoteMarket)
                updateStockMarket(detail)
                if (isGreyMarket || isHkOddLotsSell) {
                    if (!hasLoadPriceData && contractInfo != null) {
                        updateAllChangeableFields(true)
                        updateMaxBuyAndShortSellingCounts()
                        hasLoadPriceData = true
                    }
                } else {
                    if (!hasLoadPriceData) {
                        updateAllChangeableFields(true)
                        updateMaxBuyAndShortSellingCounts()
                        hasLoadPriceData = true
                    }
                }
                checkInitialPrice(false, true)
                updateProgressBar()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Applies the launch values. A price sets the limit, recomputes the count and counts as
     * loaded; otherwise a bid or ask shortcut is used when quoted. A stop, a positive quantity and
     * a positive amount follow. The caller marks its half, and once both halves are marked the
     * launch values are cleared so later calls change nothing.
     */
    protected fun checkInitialPrice(contractInfoCheck: Boolean, priceDataCheck: Boolean) {
        if (initialPrice != 0.0) {
            limitPrice = initialPrice
            autoUpdateTradeCount()
            hasLoadPriceData = true
        } else if (initialPriceShortCut.isBid() && bidPrice > 0) {
            limitPrice = bidPrice
        } else if (initialPriceShortCut.isAsk() && askPrice > 0) {
            limitPrice = askPrice
        }
        if (initialStopPrice != 0.0) {
            stopPrice = initialStopPrice
        }
        if (initQuantity.isNaN().not() && initQuantity > 0) {
            setCount(initQuantity)
        }
        if (initAmount.isNaN().not() && initAmount > 0) {
            setAmount(initAmount)
        }
        if (contractInfoCheck) {
            checkInitialPrice.contractInfoCheck = true
        }
        if (priceDataCheck) {
            checkInitialPrice.priceDataCheck = true
        }
        if (checkInitialPrice.isAllChecked) {
            initialPrice = 0.0
            initialStopPrice = 0.0
            initialPriceShortCut = PriceShortcut.Nil
            initQuantity = Int.MIN_VALUE.toDouble()
            initAmount = Double.NaN
        }
    }

    /**
     * Returns while a dialog is open. With the preview turned off, the order is sent straight
     * away. Otherwise a financing hint is built, with cash only for non-WI omnibus margin or
     * virtual accounts and empty when that cash is unknown. Confirm submits, and cancel ends
     * loading.
     */
    fun showOrderPreviewDialog(order: Order) {
        if (placeOrderDialog != null && placeOrderDialog!!.isShowing) return
        val financingHint: String
        if (TradePrefs.getOrderPreviewHidden()) {
            submitOrder(order)
        } else {
            financingHint = if ((KernelService.getTradeService().isUsingOmnibus() && !KernelService.getTradeService().isOmnibusCash())
                || KernelService.getTradeService().isUsingVirtual()
            ) {
                if (!contract!!.isWI) {
                    val cash: Double? = getCashByCurrency()
                    if (cash != null) OrderFinancingHintGenerator.getFinancingHint(
                        order,
                        contractInfo,
                        cash
                    ) else ""
                } else {
                    //如果是WI商品，不需要判断 dollars
                    OrderFinancingHintGenerator.getFinancingHint(order, contractInfo, null)
                }
            } else {
                //如果是普户，不需要判断 dollars
                OrderFinancingHintGenerator.getFinancingHint(order, contractInfo, null)
            }
            placeOrderDialog = TradeDialogs.showPlaceOrderDialog(
                this@BasePlaceOrderActivity,
                order,
                contractInfo,
                OrderFinancingHintGenerator.getPositionHint(order),
                financingHint,
                DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            //submit order
                            submitOrder(order)
                        }
                        DialogInterface.BUTTON_NEGATIVE -> onRequestComplete()
                    }
                },
                true
            )
        }
    }

    /**
     * Needs order info. It submits and marks the order submitted, and when that preference is on
     * it adds a new non-close symbol to the portfolio, multi-leg orders as a combined symbol. The
     * non-MLEG branch casts the order to IBContract.
     */
    private fun submitOrder(order: Order?) {
        TradePrefs.setHasTraded(true)
        if (isOrderInfoReady() && order != null) {
            showLoading(R.string.common_submitting_order_)
            isOrderSubmitted = true
            ElmeRioModel.placeOrder(order)
            // 判断是下单后加入组合
            val key = order.key
            if (!isClose && !TextUtils.isEmpty(key) && !KernelService.getQuoteService()
                    .isInPortfolio(key)
            ) {
                if (TradePrefs.isPortfolioAddEnable()) {
                    if(order.isMLEG()){
                        KernelService.getQuoteService().togglePortfolio(IBContract(orderMlegSymbol(order), ""), true)
                    }else {
                        KernelService.getQuoteService()
                            .togglePortfolio(order as IBContract, true)
                        TrackUtils.onTogglePortfolio("交易", true, contract)
                    }
                }
            }
        } else {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
        }
    }

    /**
     * Returns true, with an optional toast, when the contract or the quote is missing.
     */
    protected fun verifyDataFailed(showWarning: Boolean): Boolean {
        if (contract == null || stockMarket == null) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_load_quotes_please)
            }
            return true
        }
        return false
    }

    /**
     * Futures and multi-leg accept prices down to -1e7, because their prices can be negative;
     * other contracts need at least 0.
     */
    protected val editableMinNumber: Double
        get() = if(contract != null && (contract!!.isFuture || contract!!.isMLEG)){
            -1e7
        } else 0.0

    /**
     * Ends loading once order info and price data are in. A close also waits for the close check
     * or an active-order result.
     */
    protected fun updateProgressBar() {
        if (isOrderInfoReady() && hasLoadPriceData) {
            if (!isClose || hasCheckCloseOrder || hasActiveOrder) {
                onRequestComplete()
            }
        }
    }

    /**
     * On rejection, the selection is cleared only when one was adopted, and the toast names the
     * account.
     */
    protected fun showUnTradeableToast(showToast: Boolean = true) {
        if (setNullWhenContractInvalid) {
            setNullContract()
            onRequestComplete()
        }
        if (showToast) {
            Toasts.show(
                ResourceUtil.getString(
                    R.string.common_the_s_does_not_support,
                    ElmeRioModel.getAccountName()
                )
            )
        }
    }

    protected fun onRequestComplete() {
        hideProgressBar()
        fakeActionBar.hideActionBarProgress()
    }

    protected fun refreshComplete() {
        vRefreshLayout.refreshComplete()
    }

    /**
     * Clears the count and seeds the initial amount for new orders. It marks the check as a
     * candidate check, then loads the detail with the matching …CHECK event; multi-leg is checked
     * inline.
     */
    protected fun startCheckContract(contract: IBContract) {
        adjustTradingCount.editText.setText("")
        adjustTradingCount.editText.hint = ""
        adjustTradingCount.editText.setError(null)
        if (!isModify()) {
            setAmount(TradeCons.getMonetaryOrderInitAmount())
        }
        setNullWhenContractInvalid = false
        tmpContract = contract
        if (tmpContract?.isOption().orFalse()) {
            KernelService.getQuoteService().loadOptionDetailData(contract, Event.OPTION_DETAIL_CHECK)
        } else if (tmpContract!!.isWI) {
            KernelService.getQuoteService().loadWIDetailData(contract, Event.WI_DETAIL_DATA_CHECK)
        } else if (tmpContract!!.isMLEG) {
            onLoadMlegDetailCheck()
        } else {
            KernelService.getQuoteService()
                .loadStockDetailData(contract, Event.STOCK_DETAIL_DATA_CHECK)
        }
    }

    /**
     * Stores the order info and passes its units to the sheet and the screen; on failure a toast
     * is shown.
     */
    private fun onGetOrderIdComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            placeOrderInfo = PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent))
            if (isPlaceOrderInfoReady() && placeOrderInfo != null) {
                poSecondaryInfoBottomDialog.placeOrderInfo = placeOrderInfo!!
                updatePriceAndAmountUnit(placeOrderInfo!!)
            }
            updateProgressBar()
        } else {
            Toasts.show(R.string.common_failed_to_initialize_data_of)
        }
    }

    /**
     * An open search drawer is closed first, before the activity handles back.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Back closes any open custom keyboard and is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // back按钮对键盘的影响
        if (keyCode == KeyEvent.KEYCODE_BACK && (futureKeyboard.isShown || stockKeyboard.isShown)) {
            if (futureKeyboard.isShown) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
            if (stockKeyboard.isShown) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Preset, price and pre-order tip taps work without data; every other action needs a contract
     * and a quote. Submit is ignored while an order is in flight and for taps within 600 ms of the
     * last one, yet is still tracked with a type label such as CONDITION_ORDER. The label gets
     * _Monetary or _Frac, and _OCA when isChoosedBasicOrderAddi.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.pref_quantities_trigger ->{
                PlaceOrderProHelper.onActionClick(contract, "数量快捷键")
                hideAllKeyboards()
                popupQuantityWindow(prefQuantities, adjustTradingCount, 0)
            }

            R.id.pref_prices_trigger -> {
                PlaceOrderProHelper.onActionClick(contract, "价格快捷键")
                hideAllKeyboards()
                popupPriceWindow(prefPrices, adjustLimitPrice, DensityUtil.dp2px(context, -130F))
            }

            R.id.trade_placeorder_hk_pre_tips -> {
                CommonDialog.Builder(this)
                    .setContent(hkPreOrderTips.text)
                    .setPositiveButton(R.string.common_i_understand_1, null)
                    .show()
            }
        }
        if (verifyDataFailed(true)) {
            return
        }
        when(v?.id){
            R.id.iv_place_order_pop_other_info -> {
                if (!poSecondaryInfoBottomDialog.isShowing) {
                    poSecondaryInfoBottomDialog.currency = currency
                    poSecondaryInfoBottomDialog.show()
                    PlaceOrderProHelper.onActionClick(contract, "查看佣金明细")
                }
            }
            R.id.place_order_type_layout -> {
                dialogOrderType.show()
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), (AppBehaviorCons.Trade.getPlaceOrderAction("订单筛选")),
                        false)
            }
            R.id.btnSubmit -> {
                if (isOrderSubmitted) {
                    return
                }
                if (!ViewUtil.isFastClick(600L, false)) {
                    onClickSubmit()
                }
                var orderType = when (allOrderType) {
                    OrderType.CONDITION -> "CONDITION_ORDER"
                    OrderType.ADDITIONAL -> "ATTACH_ORDER"
                    OrderType.BRACKET -> "OCA_ORDER"
                    else -> allOrderType.value
                }
                if (isAmountOrder()) {
                    orderType += "_Monetary"
                }
                else if (!NumberUtil.isInteger(totalQuantity)) {
                    orderType += "_Frac"
                }
                if (isChoosedBasicOrderAddi()) {
                    orderType += "_OCA"
                }
                PlaceOrderProHelper.onActionClick(contract, "点击提交订单", mutableMapOf(
                    "symbol" to (contract?.symbol ?: ""),
                    "order_type" to orderType,
                    "orderDirection" to (if (isBuy()) "买入" else "卖出")
                ))
                TrackUtils.onAppBehavior(TrackUtils.makeBehaviorPropes(null, TigerAccountModel.currentAccountType(), "",
                    AppBehaviorCons.Trade.getPlaceOrderAction("下单"), false)?.apply {
                    setParam1(if (isBuy()) "买入方向" else "卖出方向")
                    if (isTradingFracShare()) {
                        setParam2("碎股卖出")
                    } else {
                        contract?.let { setParam2(TrackUtils.getContractTypeString(it)) }
                    }
                })
            }
            R.id.text_open_real_account ->  onClickOpenRealAccount()

            // The quarter, third, half and full buttons pass 4, 3, 2 and 1 to
            // computeQuantityFromQuickModify.
            R.id.btn_one_fourth_count -> {
                computeQuantityFromQuickModify(4.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_one_third_count -> {
                computeQuantityFromQuickModify(3.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_half_count -> {
                computeQuantityFromQuickModify(2.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_full_count -> {
                computeQuantityFromQuickModify(1.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
        }
    }
    /**
     * Needs a contract and a quote. The popup is shown once and refreshed with the latest price on
     * every call.
     */
    @Suppress("SameParameterValue")
    protected fun popupPriceWindow(anchor: View, ane: AdjustNumEditText, xOff: Int) {
        if (contract == null) {
            Toasts.show(R.string.common_please_select_the_stock_firs)
            return
        }

        if (stockMarket == null) {
            Toasts.show(R.string.common_no_quotation_data)
            return
        }

        if (!pricesPopupWindow.isShowing) {
            pricesPopupWindow.showAsDropDown(anchor, xOff, 0)
        }
        pricesPopupWindow.update(latestPrice, ane)
    }

    /**
     * Runs the same checks. Presets reload when the popup is empty or holds another contract kind,
     * and the soft keyboard is hidden first.
     */
    @Suppress("SameParameterValue")
    protected fun popupQuantityWindow(anchor: View, ane: AdjustNumEditText, xOff: Int) {
        if (contract == null) {
            Toasts.show(R.string.common_please_select_the_stock_firs)
            return
        }

        if (stockMarket == null) {
            Toasts.show(R.string.common_no_quotation_data)
            return
        }

        if (!quantitiesPopupWindow.isShowing) {
            quantitiesPopupWindow.showAsDropDown(anchor, xOff, 0)
        }
        quantitiesPopupWindow.ane = ane

        // Reload the shortcuts only when they are missing or belong to another kind of contract
        if (quantitiesPopupWindow.isEmpty() || quantitiesPopupWindow.quantityShortcutType != QuantityShortcutType.fromContract(contract!!)) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

            updateQuantitiesData()
        }
    }

    /**
     * Short sell takes max short / times. Holding with times 1 takes all, A-shares using the
     * sellable amount; fractional trading takes position / times; otherwise whole lots, e.g. 1250
     * held, lot 100, times 3: 12 lots / 3 = 4 lots = 400. Other types use the buying limit at
     * price × times. Fractional trading is floored unless selling a fractional position.
     */
    protected open fun computeQuantityFromQuickModify(times: Double) {
        val defaultCount = when {
            isShortSelling() -> getMaxShortSellingCount() / times
            isHolding() -> when {
                times == 1.0 -> when {
                    contract?.isCn == true -> holding?.usableSalable ?: 0.0
                    else -> position
                }
                isTradingFracShare() -> position / times
                contract?.isCn == true -> {
                    val moc = ((holding?.usableSalable ?: 0.0) / lotSize).toInt()
                    (moc / times.toInt()) * lotSize
                }
                else -> {
                    val moc = (position / lotSize).toInt()
                    (moc / times.toInt()) * lotSize
                }
            }
            else -> calcMaxTradeNum(getInputValue(), times)
        }

        // Fractional shares keep their decimals only when selling a fractional position
        val c = if (isTradingFracShare() && !(position > 0 && !NumberUtil.isInteger(position) && orderOrientation == OrderOrientation.SELL)) {
            floor(defaultCount)
        } else {
            defaultCount
        }

        setCount(c)
    }

    /**
     * Checks in this order, and the first failure returns true. Data and order info come first.
     * Then the futures limit and stop must be non-zero and valid interest formats, then the
     * condition interest price. Amount or count format, prices, trail precision and range, region
     * limits and modify rules follow.
     */
    override fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean): Boolean {
        if (verifyDataFailed(showWarning)) {
            return true
        }
        if (!isOrderInfoReady()) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_initialize_data_of)
            }
            return true
        }
        if (contract != null && adjustLimitPrice.isShown && contract?.isFuture == true
            && (adjustLimitPrice.displayValue == 0.0
                    || (contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(adjustLimitPrice.rawDisplayValueString)))) {
            if (showWarning) {
                if (adjustLimitPrice.displayValue != 0.0) {
                    ViewUtil.setRawError(adjustLimitPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                } else {
                    ViewUtil.setRawError(adjustLimitPrice.editText, ResourceUtil.getString(R.string.common_value_must_be_greater_than))
                }
            }
            return true
        }
        if (isConditionInterestPriceInvalid(showWarning)) {
            return true
        }
        if (contract != null && adjustStopPrice.isShown && contract?.isFuture == true
            && (adjustStopPrice.displayValue == 0.0
                    || (contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(adjustStopPrice.rawDisplayValueString)))) {
            if (showWarning) {
                if (adjustStopPrice.displayValue != 0.0) {
                    ViewUtil.setRawError(adjustStopPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                } else {
                    ViewUtil.setRawError(adjustStopPrice.editText, ResourceUtil.getString(R.string.common_value_must_be_greater_than))
                }
            }
            return true
        }
        if (isAmountOrder()) {
            if (isAmountOrderAmountInvalid(showWarning)) {
                return true
            }
        }
        else if (isTradingCountSupportingDecimal() && !ViewUtil.verifyPositiveNumberWithHint(adjustTradingCount.editText,
                adjustTradingCount.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || !isTradingCountSupportingDecimal() && !ViewUtil.verifyIntegerWithHint(adjustTradingCount.editText, showWarning)) {
            return true
        }
        if (orderType != OrderType.MARKET_ORDER
            && !ViewUtil.verifyPositiveNumberWithHint(adjustLimitPrice.editText, adjustLimitPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || includingConditionOrder && isConditionPriceInvalid(showWarning)
            || !ViewUtil.verifyPositiveNumberWithHint(adjustStopPrice.editText, adjustStopPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || isAdditionalPricesInvalid(showWarning) || isBracketPricesInvalid(showWarning)) {
            return true
        }
        val trailValue = trailValue
        val trailType = trailType
        if (trailType == OrderTrailType.PERCENT) {
            if (!NumberUtil.checkPercentMinVariation(trailValue)) {
                if (showWarning) {
                    Toasts.show(R.string.common_accuracy_of_percentage_is_incorrec)
                }
                return true
            }
        } else if (trailType == OrderTrailType.AMOUNT) {
            if (trailValue <= 0) {
                if (showWarning) {
                    Toasts.show(R.string.common_spread_must_be_greater_than)
                }
                return true
            } else if (!NumberUtil.checkUsStockPriceMinVariation(trailValue) && contract?.isUs.orFalse() && contract?.isStock.orFalse()) {
                if (showWarning) {
                    Toasts.show(R.string.common_incorrect_input_excessive_price_precisio)
                }
                return true
            }
        }
        // Percent trails must lie within 0.01 to 100, both ends included.
        if (trailType.isPercent && (trailValue !in 0.01..100.0)) {
            if (showWarning) {
                Toasts.show(R.string.common_tracking_percentage_is_out_of)
            }
            return true
        }
        // Region-limited accounts may only reduce a holding. For example, long 100 and selling 100
        // passes, while selling 150 or any buy opens the limited-account dialog.
        if (ElmeRioModel.isRegionLimitedTrade(contract) && !TradePrefs.isHideLimitAccountWarning()) {
            if (signPosition * orderOrientation.sign() < 0) {
                if (orderOrientation == OrderOrientation.SELL) {
                    if (position - totalQuantity < 0) {
                        TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                        return true
                    }
                } else if (totalQuantity - position > 0) {
                    TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                    return true
                }
            } else {
                TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                return true
            }
        }
        // For a modify, a completed order toasts and finishes the screen. A new count must exceed
        // the filled quantity, so with 30 filled, a count of 30 is rejected.
        if (isModify()) {
            if (modifyOrder!!.isComplete) {
                if (showWarning) {
                    Toasts.show(R.string.common_order_completed)
                }
                finish()
                return true
            }
            if (isAmountOrder()) {
                if (isAmountOrderAmountInvalid(showWarning)) {
                    return true
                }
            } else if (totalQuantity <= modifyOrder!!.filledQuantity) {
                if (showWarning) {
                    Toasts.show(R.string.common_quantity_of_orders_shouldnt_be)
                    ViewUtil.invalidEditText(adjustTradingCount.editText)
                }
                return true
            }
        }
        return false
    }

    /**
     * The base builds no order, so handler message 4098 does nothing unless a subclass overrides
     * this.
     */
    override fun createOrderForm(showWarning: Boolean): Order? {
        return null
    }

    open fun showLoading(stringRes: Int) {
        textLoading.setText(stringRes)
        showProgressBar()
    }

    override fun generateOrderHint(order: Order): String {
        return OrderFinancingHintGenerator.getOrderHint(order, getCashByCurrency())
    }

    /**
     * Success marks the close check done. Failure marks an active order: a close toasts and
     * finishes with RESULT_CANCELED, and otherwise a pending-order tip lets the user continue or
     * clear the contract.
     */
    private fun onCheckCloseOrderComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            hasCheckCloseOrder = true
            updateProgressBar()
        } else {
            hasActiveOrder = true

            if (isClose) {
                Toasts.show(IntentUtil.extractMsg(intent))
                showError()
            } else {
                TradeDialogsKt.showPendingOrderTips(
                    this,
                    { updateProgressBar() },
                    {
                        setNullContract()
                        updateWhenContractSwitched()
                    }
                )
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单提示"), false)
            }
        }
    }

    /**
     * 当前是否处于需要刷新行情的交易时段（期货除外）
     */
    protected fun isInRefreshingTime(): Boolean {
        // Never for futures. Otherwise true during the market's session: HK stock hours, CN and US
        // extended hours, US and HK option hours, HK hours for WI, or grey-market trading time.
        if (contract == null || contract?.isFuture().orFalse()) {
            return false
        }
        val quoteService: IQuoteService = KernelService.getQuoteService()
        val stockDetail: StockDetail? = quoteService.getStockDetail(contract!!.key)
        return (contract!!.isHk() && BaseQuoteTime.duringHkMarket) ||
                (contract!!.isCn() && QuoteTime.isDuringExtendedMarket(Region.CN)) ||
                (contract!!.isUs() && QuoteTime.isDuringExtendedMarket(Region.US)) ||
                (contract!!.isUsOption() && QuoteTime.isDuringMarket(Region.US)) ||
                (contract!!.isHKOption() && QuoteTime.isDuringMarket(Region.HK)) ||
                (contract!!.isWI() && QuoteTime.isDuringMarket(Region.HK)) ||
                (stockDetail?.isGreyMarket().orFalse() &&
                        stockDetail?.greyMarketDetail?.isDuringTradingTime().orFalse())
    }

    /**
     * Example with latest 100 and sign +1: a diff of 2 gives 102, and 5% gives 105.
     */
    protected fun getTrailTriggerPrice(): Double {
        val curPrice = getLatestPrice()
        return when {
            trailType.isDiff() -> {
                curPrice + getOrderOrientation().sign() * trailValue
            }
            trailType.isPercent() -> {
                curPrice * (1 + getOrderOrientation().sign() * trailValue / 100)
            }
            else -> curPrice
        }
    }

    /**
     * Empty with no contract or below editableMinNumber. Stocks format with the stop editor's
     * step, which requires its tag to hold AdjustNumEditorOptions.
     */
    protected fun estimateTrailTriggerPrice(): String {
        val trailTriggerPrice = getTrailTriggerPrice()
        return if (contract == null || trailTriggerPrice < editableMinNumber) {
            ""
        } else
            when {
                contract!!.isInterestFuture() -> {
                    FutureUtils.formatInterestFuturePrice(trailTriggerPrice, false)
                }
                contract!!.isFuture() -> {
                    contract!!.formatPrice(trailTriggerPrice)
                }
                else -> {
                    val options = adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions
                    NumberUtil.formatNumber(trailTriggerPrice, options.step.increaseStep, false)
                }
            }
    }

    /**
     * ---------------------------------------折扣卡相关接口--------------------------------------------
     */

    /**
     * 请求折扣卡
     */
    fun sendGetMaxDiscountCardMsg(couponOrderType: CouponOrderType) {
        // Skipped for modifies. Debounced by 500 ms without restarting the timer: calls at 0, 200
        // and 400 ms give one lookup at 500 ms, because the later calls find the message already
        // queued.
        if (modifyOrder != null) {
            return
        }
        when (couponOrderType) {
            CouponOrderType.MainOrder -> {
                if (!mainHandler.hasMessages(GET_MAX_DISCOUNT_CARD_MAIN_ORDER)) {
                    mainHandler.sendEmptyMessageDelayed(GET_MAX_DISCOUNT_CARD_MAIN_ORDER, 500)
                }
            }
            CouponOrderType.AdditionalOrder -> {
                if (!mainHandler.hasMessages(GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER)) {
                    mainHandler.sendEmptyMessageDelayed(GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER, 500)
                }
            }
            else -> { }
        }
    }

    protected fun isSupportBasicOrderAddi(): Boolean {
        return PlaceOrderBasicOrderAdditionalOmnibus.isSupportBasicOrderAddi(isModify, contractInfo, allOrderType, orderSide, tradingHour, holding, contract)
    }

    open fun isChoosedBasicOrderAddi(): Boolean {
        return false
    }

    /**
     * The overnight hint needs overnight trading to be allowed, the quote to be in overnight
     * trading, and the pref to equal "1".
     */
    private fun toShowOvernightHint(): Boolean {
        return canOvernightTrading &&
                stockMarket?.isOvernightTrading().orFalse() &&
                TradePrefs.getCommon("OverNightPopupTry") == "1"
    }

    /**
     * Conditions are rechecked after 1.2 s, then the pref is set to "0", so the hint shows once.
     */
    protected fun showOvernightHint() {
        if (!toShowOvernightHint()) {
            return
        }
        switchOutsideRth.postDelayed({
            if (!toShowOvernightHint()) {
                return@postDelayed
            }
            val anchorView: TradingHourView = switchOutsideRth
            TradePrefs.setCommon("OverNightPopupTry", "0")
            TradeUiUtils.showHint(
                anchorView, ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_experience), Gravity.TOP or Gravity.RIGHT,
                DensityUtil.dp2px(context, 15f), DensityUtil.dp2px(context, 12f)
            )
        }, 1200)
    }

    /**
     * Maps each broadcast event to its handler. Account changes are acted on only when the unique
     * id actually changed, and assets and positions only for the contract's segment or events
     * without one.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // 静态行情数据展示
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 盘前盘后
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 零股
        registerEvent(Event.STOCK_UNIT_SHARE_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        // 静态加载数据
        registerEvent(Event.STOCK_DETAIL_DATA_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailCheck(intent)
            }
        })
        //窝轮牛熊证
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailComplete(intent)
            }
        })
        //窝轮牛熊证静态加载
        registerEvent(Event.WI_DETAIL_DATA_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailCheck(intent)
            }
        })
        // 期权静态行情数据展示
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        // 期权静态加载数据
        registerEvent(Event.OPTION_DETAIL_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailCheck(intent)
            }
        })
        // 期权盘口
        registerEvent(Event.OPTION_COMPLEX_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionComplexAskBidComplete(intent)
            }
        })
        // 下单
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPlaceOrderComplete(intent)
            }
        })
        // 修改订单
        registerEvent(Event.TRADE_ORDER_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onModifyOrderComplete(intent)
            }
        })
        // 获取订单id
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onGetOrderIdComplete(intent)
            }
        })
        // 订单 check
        registerEvent(Event.TRADE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckOrderComplete(intent)
            }
        })
        // 订单推送
        registerEvent(Event.ORDER_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderUpdate(intent)
            }
        })
        // token 过期
        registerEvent(Event.TRADE_TOKEN_VERIFY_FAILED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeTokenInvalid(intent)
            }
        })
        // 获取contractInfo
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        // 主动查风险
        registerEvent(Event.STOCK_RISK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        // 风险提示是否已展示
        registerEvent(Event.AUTH_RISK_ALERT_HAS_SHOWN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isShownRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        // 账户切换事件
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // 判断账号是否真的切换，而不是刷新
                    if (!TextUtils.equals(curAccountName, TigerAccountModel.getCurrentStatus().uniqueId)) {
                        curAccountName = TigerAccountModel.getCurrentStatus().uniqueId.orEmpty()
                        onAccountSwitched()
                    }
                }
            }
        })
        // 资产更新
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSegTypeNullOr(SegType.fromContract(contract)) && IntentUtil.isSuccess(intent)) {
                    if (!isAssetsUpdatedAfterAccountSwitched) {
                        isAssetsUpdatedAfterAccountSwitched = true
                        updateAccountSwitchWindow() // 当资产价值更新后显示窗口
                    }
                    renderSubTitle() // 资产更新事件里刷新可下金额
                }
            }
        })
        // 撤单监听
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    loadActiveOrders()
                } else {
                    val errMsg = IntentUtil.extractMsg(intent)
                    if (!TextUtils.isEmpty(errMsg)) {
                        MessageBottomSheet.showMessage(this@BasePlaceOrderActivity.context, errMsg)
                    }
                }
            }
        })
        // 持仓推送
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSegTypeNullOr(SegType.fromContract(contract))) {
                    onPositionUpdate(intent)
                }
            }
        })
        // 平仓 check
        registerEvent(Event.CLOSE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckCloseOrderComplete(intent)
            }
        })
        // 经纪商底部提示
        registerEvent(Event.BROKERS_TIPS_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showOrNotBrokersBottomTips()
            }
        })
        // 估计数量
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusEstimateQuantity(intent)
            }
        })
    }

    override fun getMaxFontScaleType(): FontScaleType {
        return FontScaleType.Larger
    }

    /**
     * Subclass hooks: the layout id, purchase types, loaders, submit action and the per-market
     * updates used above.
     */
    abstract val contentViewRes: Int

    abstract fun getPurchaseTypes(): List<String>

    abstract fun ignoreSignWhenVerifyPrice(): Boolean

    abstract fun initView()

    abstract fun loadActiveOrders()

    abstract fun loadOptionDetailData()

    abstract fun loadStockDetailData()

    abstract fun loadWIDetailData()

    abstract fun onAccountSwitched()

    abstract fun onClickSubmit()

    abstract fun onLoadWIDetailComplete(intent: Intent?)

    abstract fun refreshDetailData()

    abstract fun updateAddiTypeList()

    abstract fun updateAddiViews()

    abstract fun updateContractInfo(contractInfo: ContractInfo?)

    abstract fun updateLimitPriceStep(price: Double, forceUpdate: Boolean)

    abstract fun updateMaxBuyAndShortSellingCounts()

    abstract fun updateNonUsStockStep(): Boolean

    abstract fun updatePositionChooser()

    abstract fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo)

    abstract fun updateRthTips(timestamp: Long)

    abstract fun updateSpinnerOrderType()

    abstract fun updateViewWhenContractSwitched()

    abstract fun updateWhenAccountOrContractSwitched(contract: IBContract)

    /**
     * Each half is set by one caller: contract info by onLoadContractInfoComplete, price data by
     * the quote handlers.
     */
    data class InitialPriceCheck(var contractInfoCheck: Boolean = false, var priceDataCheck: Boolean = false) {
        val isAllChecked: Boolean get() = contractInfoCheck && priceDataCheck
    }

    /**
     * The refresh loops reach the activity through the weak reference and stop when it is gone.
     * The estimate branch uses the enclosing instance directly.
     */
    protected inner class POHandler(private val reference: WeakReference<BasePlaceOrderActivity>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // refresh the quote detail, repeating every 3s unless a CN contract is on level-0 A-share quotes
                4097 -> {
                    // Refreshes every 3 s; for a CN contract on level-0 A-share quotes the loop
                    // stops after one run.
                    reference.get()?.let {
                        it.refreshDetailData()
                        val info = it.contract?.isCn() ?: false
                        if (!info || !AccountKernelModel.isAQuoteLv0()) {
                            it.mainHandler.sendEmptyMessageDelayed(4097, 3000L)
                        }
                    }
                }
                // reload holdings and active orders every 9s
                4099 -> {
                    // Reloads holdings and active orders every 9 s.
                    reference.get()?.let {
                        ElmeRioModel.loadHoldings()
                        it.loadActiveOrders()
                        it.mainHandler.sendEmptyMessageDelayed(4099, 9000L)
                    }
                }
                // estimate the quantity once the prices needed by the order type are set
                4098 -> {
                    // Estimates only once the type's prices are set: limit, take-profit and AL
                    // need a limit, stop types a stop, STP_LMT both, and market and AM none.
                    if ((orderType.isLimit || orderType.isStopProfit || orderType == OrderType.AL) && limitPrice != 0.0
                                    || orderType.isStop && stopPrice != 0.0
                                    || orderType == OrderType.STP_LMT && limitPrice != 0.0 && stopPrice != 0.0
                                    || orderType.isMarket || orderType == OrderType.AM) {
                        createOrderForm(false)?.let {
                            this@BasePlaceOrderActivity.isTradingFracShare().let { customizedOrder ->
                                ElmeRioModel.getEstimateQuantity(it, customizedOrder, Event.ORDER_ESTIMATE_QUANTITY)
                            }
                        }
                    }
                }
                // best discount card for the main order
                GET_MAX_DISCOUNT_CARD_MAIN_ORDER -> {
                    // Only OmnibusPlaceOrderActivity handles coupon lookups. Other activities
                    // ignore both messages.
                    if (reference.get() is OmnibusPlaceOrderActivity) {
                        (reference.get() as OmnibusPlaceOrderActivity).getMaxDiscountCard(CouponOrderType.MainOrder)
                    }
                }
                // best discount card for the additional order
                GET_MAX_DISCOUNT_CARD_ADDITIONAL_ORDER -> {
                    // Only the omnibus screen answers coupon lookups, so on other screens both
                    // discount-card messages pass without effect.
                    if (reference.get() is OmnibusPlaceOrderActivity) {
                        (reference.get() as OmnibusPlaceOrderActivity).getMaxDiscountCard(CouponOrderType.AdditionalOrder)
                    }
                }
            }
        }
    }

    //region Call forms
    // Callers read these members both as properties and through getter calls; each form
    // below forwards to the declaration above (JVM names set apart from the property accessors).
    @JvmName("getContractCompat")
    fun getContract() = contract
    @JvmName("isBuyCompat")
    fun isBuy() = isBuy
    @JvmName("isHkOddLotsSellCompat")
    fun isHkOddLotsSell() = isHkOddLotsSell
    @JvmName("getOrderOrientationCompat")
    fun getOrderOrientation() = orderOrientation
    @JvmName("getContractInfoCompat")
    fun getContractInfo() = contractInfo
    @JvmName("getAdjustTradingCountCompat")
    fun getAdjustTradingCount() = adjustTradingCount
    @JvmName("getCouponViewModelCompat")
    fun getCouponViewModel() = couponViewModel
    @JvmName("getLatestPriceCompat")
    fun getLatestPrice() = latestPrice
    @JvmName("getTextTotalValueLabelCompat")
    fun getTextTotalValueLabel() = textTotalValueLabel
    @JvmName("getTextTotalValueCompat")
    fun getTextTotalValue() = textTotalValue
    @JvmName("getTotalValueCompat")
    fun getTotalValue() = totalValue
    @JvmName("isOrderInfoReadyCompat")
    fun isOrderInfoReady() = isOrderInfoReady
    @JvmName("isPlaceOrderInfoReadyCompat")
    fun isPlaceOrderInfoReady() = isPlaceOrderInfoReady
    @JvmName("isModifyPartiallySettledCompat")
    fun isModifyPartiallySettled() = isModifyPartiallySettled
    @JvmName("getTmpOmnibusContractCompat")
    fun getTmpOmnibusContract() = tmpOmnibusContract
    @JvmName("getTmpContractCompat")
    fun getTmpContract() = tmpContract
    @JvmName("getTipsOfFinancingOrShortSellingCompat")
    fun getTipsOfFinancingOrShortSelling() = tipsOfFinancingOrShortSelling
    @JvmName("getTipsOfFinancingOrShortSelling2Compat")
    fun getTipsOfFinancingOrShortSelling2() = tipsOfFinancingOrShortSelling2
    @JvmName("getHoldingCompat")
    fun getHolding() = holding
    @JvmName("getLimitPriceCompat")
    fun getLimitPrice() = limitPrice
    @JvmName("getTotalAdjustAmountCompat")
    fun getTotalAdjustAmount() = totalAdjustAmount
    @JvmName("isIncreaseCompat")
    fun isIncrease() = isIncrease
    @JvmName("isHoldingCompat")
    fun isHolding() = isHolding
    @JvmName("isFinancingCompat")
    fun isFinancing() = isFinancing
    @JvmName("isBpCompat")
    fun isBp() = isBp
    @JvmName("isModifyCompat")
    fun isModify() = isModify
    @JvmName("isConditionPriceMinTickUpdatedCompat")
    fun isConditionPriceMinTickUpdated() = isConditionPriceMinTickUpdated
    @JvmName("getModifyOrderCompat")
    fun getModifyOrder() = modifyOrder
    @JvmName("isMonetaryOrderCompat")
    fun isMonetaryOrder() = isMonetaryOrder
    @JvmName("isAmountOrderCompat")
    fun isAmountOrder() = isAmountOrder
    @JvmName("getOrderTypeCompat")
    fun getOrderType() = orderType
    @JvmName("getAllOrderTypeCompat")
    fun getAllOrderType() = allOrderType
    @JvmName("getTrailTypeCompat")
    fun getTrailType() = trailType

    /**
     * Getter JVM names are changed so they do not clash with the get… functions above.
     */
    @get:JvmName("totalQuantityValue")
    val totalQuantity get() = getTotalQuantity()
    @get:JvmName("currencyValue")
    val currency get() = getCurrency()
    @get:JvmName("lotSizeValue")
    val lotSize get() = getLotSize()
    @get:JvmName("totalQuantityCompatValue")
    val totalQuantityCompat get() = getTotalQuantityCompat()
    @get:JvmName("tradingHourValue")
    val tradingHour get() = getTradingHour()
    @get:JvmName("quantityScaleValue")
    val quantityScale get() = getQuantityScale()
    @get:JvmName("purchaseTypesValue")
    val purchaseTypes get() = getPurchaseTypes()
    @get:JvmName("limitPriceStringValue")
    val limitPriceString get() = getLimitPriceString()
    @get:JvmName("stopPriceStringValue")
    val stopPriceString get() = getStopPriceString()
    //endregion
}
