package base.stock.trade.ui.placeorder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.get
import base.stock.app.BaseFragment
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.GsonHelper
import base.stock.trade.ui.dialogs.OrderTypePopupWindow
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.utils.PriceStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    private var contractInfo: ContractInfo? = null

    internal lateinit var order: Order

    private var stockMarket: StockMarket? = null

    private val mainHandler: POHandler by lazy {
        POHandler(this)
    }

    internal val textOrderType: TextView by lazy {
        layout.findViewById<View>(R.id.text_order_type) as TextView
    }
    private val windowOrderType by lazy {
        OrderTypePopupWindow(textOrderType, textOrderType) { orderType ->
            pretradeViewModel.setHeavyCharge(false)
            // The text colour follows the order's buy or sell side, not the chosen type. It is
            // applied even when the early return below skips everything else.
            val isBuy = TradeOrderType.fromTypeString(order.tradeType()).isBuy
            if (isBuy)
                textOrderType.setTextColor(Palette.positiveContent())
            else
                textOrderType.setTextColor(Palette.negativeContent())
            val orderType = OrderType.fromName(orderType)
            // Choosing the order's current type again only resets heavy charge and the colour.
            if (order.orderType() == orderType)
                return@OrderTypePopupWindow
            updateTitleViews()
            // DEF resets the entered data. Every other type asks for a fresh virtual order price
            // instead.
            if (orderType == OrderType.DEF) {
                resetDataWhenUpdate()
            } else {
                priceViewModel.tryToFetchVirtualOrderPrice()
            }
            mainHandler.sendEmptyMessage(MSG_PREVIEW_DIALOG_UPDATE)
        }
    }
    private val orderTypeLayout: LinearLayout by lazy {
        layout.findViewById(R.id.order_type_layout)
    }
    private val titleLayout: RelativeLayout by lazy {
        layout.findViewById(R.id.title_layout)
    }
    private val popupWarning: TextView by lazy {
        layout.findViewById(R.id.keyboard_layout_price_risk_warning)
    }
    /**
     * Valid only once the fragment's root view exists and is a FrameLayout. Every lazy view lookup
     * below depends on this and keeps the view it first found.
     */
    private val layout: FrameLayout by lazy {
        view as FrameLayout
    }
    private val adjustPriceLabel: TextView by lazy {
        layout.findViewById<View>(R.id.label_adjust_price) as TextView
    }
    private val layoutStopPrice: View by lazy {
        layout.findViewById<View>(R.id.layout_stop_price)
    }
    private val layoutConditionPrice: View by lazy {
        layout.findViewById<View>(R.id.layout_condition_price)
    }
    private val layoutLimitPrice: View by lazy {
        layout.findViewById<View>(R.id.layout_limit_price)
    }
    private val layoutTrailValue: View by lazy {
        layout.findViewById<View>(R.id.layout_trail_value)
    }
    private val layoutTradingCount: ViewGroup by lazy {
        layout.findViewById(R.id.layout_trading_count)
    }
    private val adjustTradingCount: AdjustNumEditText by lazy {
        layout.findViewById(R.id.adjust_trading_count)
    }
    private val layoutAjustAmount: ViewGroup by lazy {
        layout.findViewById(R.id.layout_adjust_amount)
    }
    private val adjustAmount: AdjustNumEditText by lazy {
        layout.findViewById(R.id.adjust_amount)
    }
    private val adjustConditionPrice: AdjustNumEditText by lazy {
        layout.findViewById<View>(R.id.adjust_condition_price) as AdjustNumEditText
    }
    private val adjustLimitPrice: AdjustNumEditText by lazy {
        layout.findViewById<View>(R.id.adjust_limit_price) as AdjustNumEditText
    }
    /**
     * All four helpers post the same message to the same handler, so the handler cannot tell from
     * the message which helper sent it.
     */
    private val conditionPriceStepHelper: PriceStepHelper by lazy {
        PriceStepHelper(mainHandler, MSG_UPDATE_PRICE_STEP)
    }
    private val priceStepHelper: PriceStepHelper by lazy {
        PriceStepHelper(mainHandler, MSG_UPDATE_PRICE_STEP)
    }
    private val stopPriceStepHelper: PriceStepHelper by lazy {
        PriceStepHelper(mainHandler, MSG_UPDATE_PRICE_STEP)
    }
    private val trailPriceStepHelper: PriceStepHelper by lazy {
        PriceStepHelper(mainHandler, MSG_UPDATE_PRICE_STEP)
    }
    private val adjustStopPrice: AdjustNumEditText by lazy {
        layout.findViewById<View>(R.id.adjust_stop_price) as AdjustNumEditText
    }
    private val adjustTrailValue: AdjustNumEditText by lazy {
        layout.findViewById<View>(R.id.adjust_trail_value) as AdjustNumEditText
    }
    private val textFinanceTips: TextView by lazy {
        layout.findViewById<View>(R.id.text_finance_tips) as TextView
    }
    private val futureKeyboard: FutureKeyboard by lazy {
        layout.findViewById(R.id.future_keyboard)
    }
    private val stockKeyboard: StockKeyboard by lazy {
        layout.findViewById(R.id.stock_keyboard)
    }
    private val oddLotKeyboard: OddLotKeyboard by lazy {
        layout.findViewById(R.id.odd_lot_keyboard)
    }
    private val textStopTips: TextView by lazy {
        layout.findViewById(R.id.text_stop_price_tip)
    }
    private val textStopLeft: TextView by lazy {
        layout.findViewById(R.id.text_stop_price_left)
    }
    private val textTrailLeft: TextView by lazy {
        layout.findViewById(R.id.text_trail_value_left)
    }
    private val orientationTV: TextView by lazy {
        layout.findViewById(R.id.orientation_label)
    }
    private val adjustBtnBar: ModifyAmountQuickModeView by lazy {
        layout.findViewById(R.id.modify_amount)
    }
    private val prefPrices: ImageView by lazy {
        layout.findViewById(R.id.prices)
    }
    private val prefQuantities: ImageView by lazy {
        layout.findViewById(R.id.quantities)
    }

    private val trailTypeLayout: FrameLayout by lazy {
        layout.findViewById(R.id.trail_type_layout)
    }
    private val trailTypeLabel: AppCompatTextView by lazy {
        layout.findViewById(R.id.tv_trail_type)
    }
    private val trailTypeSwitch: CustomSwitch by lazy {
        layout.findViewById(R.id.trail_type_switch)
    }

    private val orderOpViewModel: QuickOrderOpViewModel by lazy {
        ViewModelProviders.of(this).get()
    }
    internal val priceViewModel: AskBidPriceViewModel by lazy {
        ViewModelProviders.of(this).get()
    }
    /**
     * Scoped to the activity, so other fragments in the same activity share its state. The other
     * two view models are scoped to this fragment.
     */
    internal val pretradeViewModel: PretradeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get()
    }

    private val pricesPopupWindow: POPriceShortcutPopupWindow by lazy {
        POPriceShortcutPopupWindow(
                requireContext(),
                orderOpViewModel.shortcutPricesData(),
                orderOpViewModel,
                this::onPricesShortcutResult
        )
    }

    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by lazy {
        POQuantityShortcutPopupWindow(
                requireContext(),
                orderOpViewModel.shortcutQuantityData(),
                orderOpViewModel,
                this::onQuantitiesShortcutResult
        )
    }

    /**
     * Only RESULT_OK refreshes quantities. A cancelled result leaves them unchanged.
     */
    private fun onQuantitiesShortcutResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            updateQuantitiesData()
        }
    }

    /**
     * The isInitialized check makes this return false, rather than throw, when called before
     * onCreateView has assigned order.
     */
    protected fun ignoreSignWhenVerifyPrice(): Boolean {
        return ::order.isInitialized && (order.isFuture || order.isMLEG)
    }

    /**
     * Read from the popup's current selection, which can differ from order.orderType() while the
     * user is changing it.
     */
    private val orderType: OrderType
        get() = OrderType.fromName(windowOrderType.selectedItem())

    /**
     * Falls back to 0.0 when no quantity data has been set.
     */
    private val maxShortSellingCount: Double
        get() {
            return tradeQuantityData?.scaledFinancingQty() ?: 0.0
        }

    /**
     * Taken as an absolute value, so a short position of -300 counts as 300.
     */
    val position: Double
        get() = Math.abs(tradeQuantityData?.scaledPositionQty() ?: 0.0)

    private var tradeQuantityData: TradeQuantityData? = null

    /**
     * The source is chosen with isBp first, then isFinancing, then the plain trade quantity. For
     * example, a trade quantity of 1000 with times 2 gives 500. Missing data gives 0.0. A times of
     * 0 gives Infinity, or NaN when the quantity is also 0.
     */
    private fun calcMaxTradeNum(times: Double): Double {
        return (when {
            isBp -> tradeQuantityData?.getContraTradingQtyDouble()
            isFinancing -> tradeQuantityData?.scaledFinancingQty()
            else -> tradeQuantityData?.scaledTradeQty()
        } ?: 0.0) / times
    }

    /**
     * Uses the same isBp, then isFinancing, then default order as calcMaxTradeNum, but reads cash
     * amounts instead of quantities.
     */
    private fun calcMaxTradeAmount(times: Double): Double {
        return (when {
            isBp -> tradeQuantityData?.getContraTradingAmount()
            isFinancing -> tradeQuantityData?.getFinancingCashAmount()
            else -> tradeQuantityData?.getTradeCashAmount()
        } ?: 0.0) / times
    }

    /**
     * Falls back to 1 when no market was parsed.
     */
    private val lotSize: Int
        get() {
            return stockMarket?.lotSize ?: 1
        }

    /**
     * These flags count only while adjustBtnBar is shown. When it is hidden they are all false, so
     * calculations use the default trade figures.
     */
    private val isBp: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isBp

    private val isFinancing: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isFinancing

    private val isHolding: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isHolding

    private val isShortSelling: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isShortSelling

    /**
     * For TRAIL, the switch position indexes OrderTrailType.values(), so the switch items must
     * follow the enum's declaration order. A hidden switch gives NULL. Other order types map
     * through toTrailValue.
     */
    private val trailType: OrderTrailType
        get() {
            return if (orderType == OrderType.TRAIL) {
                if (trailTypeLayout.isShown) {
                    OrderTrailType.values()[trailTypeSwitch.selectedItemPosition]
                } else OrderTrailType.NULL
            } else {
                orderType.toTrailValue()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The argument is parsed first as IBContract only to read the contract kind, then parsed
        // again as the matching detail type. Option is checked before WI and MLEG, and anything
        // else becomes StockDetail. A missing argument falls back to "", and any null parse result
        // fails the !! with a NullPointerException.
        val market: StockMarket = requireArguments().getString("stock_market").let {
            val content = GsonHelper.fromJson(it ?: "", IBContract::class.java)!!

            if (content.isOption) {
                GsonHelper.fromJson(it ?: "", OptionDetail::class.java)!!
            } else if (content.isWI) {
                GsonHelper.fromJson(it ?: "", WIDetail::class.java)!!
            } else if (content.isMLEG) {
                GsonHelper.fromJson(it ?: "", MlegMarket::class.java)!!
            } else {
                GsonHelper.fromJson(it ?: "", StockDetail::class.java)!!
            }
        }
        stockMarket = market
        // This is the only place order is assigned, so members that read it must run after
        // onCreateView.
        order = GsonHelper.fromJson(requireArguments().getString("order") ?: "", Order::class.java)!!
        contractInfo = ContractInfo.fromJson(requireArguments().getString("contract_info") ?: "")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
