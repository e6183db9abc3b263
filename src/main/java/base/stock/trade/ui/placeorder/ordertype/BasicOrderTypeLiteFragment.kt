package base.stock.trade.ui.placeorder.ordertype

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tiger.trade.vm.factory.CouponViewModelFactory
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.isVisible
import base.stock.trade.ui.DigiccyProductInfoAdapter
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.EstimateQuantityView
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.widget.PrefItemView
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.ExpandCollapseLayout

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_order_type_basic_lite

    private var isOrderPriceInputTouchOnce = false

    private var enableAutoCheckInputErrorByInput = false
    private val vStopPriceLayout by lazyFind<View>(R.id.layout_stop_price)
    private val vStopPriceKey by lazyFind<TextView>(R.id.stop_price_key)
    private val vStopPrice by lazyFind<AdjustNumEditText>(R.id.stop_price)

    private val vOrderPriceLayout by lazyFind<View>(R.id.layout_order_price)
    private val vOrderPriceKey by lazyFind<TextView>(R.id.order_price_key)
    private val vOrderPrice by lazyFind<AdjustNumEditText>(R.id.order_price)

    private val vOrderQuantityAmountLayout by lazyFind<View>(R.id.layout_order_quantity_amount)
    val vOrderQuantityKey by lazyFind<TextView>(R.id.order_quantity_key)
    private val vOrderQuantityKeyExtra by lazyFind<TextView>(R.id.order_quantity_key_extra)
    val vToggleQuantityAmount by lazyFind<ArrowToggleView>(R.id.toggle_quantity_amount)
    val vOrderQuantity by lazyFind<AdjustNumEditText>(R.id.order_quantity)
    private val vOrderAmount by lazyFind<AdjustNumEditText>(R.id.order_amount)
    val vPositionQuantity by lazyFind<TextView>(R.id.position_quantity)

    private val vLayoutMoreSettings by lazyFind<View>(R.id.layout_more_settings)
    private val vMoreSettingsTitle by lazyFind<View>(R.id.more_settings_title)
    private val vMoreSettingsIc by lazyFind<View>(R.id.more_settings_ic)
    private val vMoreSettingsExpand by lazyFind<ExpandCollapseLayout>(R.id.more_settings_expand)
    private val vMoreSettings by lazyFind<ViewGroup>(R.id.more_settings)
    private val vLayoutFrequency by lazyFind<View>(R.id.layout_frequency)
    private val vFrequencyType by lazyFind<TextView>(R.id.frequency_type)
    private val vTimeInForce by lazyFind<TimeInForceView>(R.id.time_in_force)
    private val vTradingHour by lazyFind<TradingHourView>(R.id.trading_hours)
    private val basicOrderAddi by lazyFind<PlaceOrderBasicOrderAdditionalOmnibus>(R.id.basic_order_addi)

    private val chooseCouponCardView by lazyFind<ChooseCouponCardView>(R.id.choose_coupon_card)

    private val vLayoutEstimated by lazyFind<View>(R.id.layout_estimated)
    private val vLayoutEstimatedShares by lazyFind<View>(R.id.layout_estimated_shares)
    private val vLayoutEstimatedCredit by lazyFind<View>(R.id.layout_estimated_credit)
    private val vEstimatedSharesText by lazyFind<TextView>(R.id.estimated_shares_text)
    private val vEstimatedShares by lazyFind<TextView>(R.id.estimated_shares)

    private val vEstimatedCreditTextContainer by lazyFind<View>(R.id.estimated_credit_text_container)
    private val vEstimatedCreditText by lazyFind<TextView>(R.id.estimated_credit_text)
    private val vEstimatedCreditTextTag by lazyFind<TextView>(R.id.estimated_credit_text_tag)
    private val vEstimatedCreditTextExtra by lazyFind<TextView>(R.id.estimated_credit_text_extra)
    private val vEstimatedCreditTextExplainIcon by lazyFind<ImageView>(R.id.ic_estimated_credit_explain)

    private val vEstimatedCredit by lazyFind<TextView>(R.id.estimated_credit)

    private val vAvailableCashAndMaxBuyingPowerForContract by lazyFind<View>(R.id.available_cash_and_max_buying_power_for_contract)
    private val  vAvailableCash by lazyFind<View>(R.id.available_cash)

    private val  vAvailableCashValueContainer by lazyFind<View>(R.id.available_cash_value_container)
    private val availableCashValueIcon by lazyFind<ImageView>(R.id.ic_available_cash_value_explain)
    private val vAvailableCashValue by lazyFind<TextView>(R.id.available_cash_value)
    private val vMaxBuyingPowerForContract by lazyFind<View>(R.id.max_buying_power_for_contract)
    private val vMaxBuyingPowerForContractTitle by lazyFind<TextView>(R.id.max_buying_power_for_contract_title)
    private val vMaxBuyingPowerForContractValueContainer by lazyFind<View>(R.id.max_buying_power_for_contract_value_container)
    private val vMaxBuyingPowerForContractValueExplain by lazyFind<View>(R.id.max_buying_power_for_contract_value_explain)
    private val vMaxBuyingPowerForContractValue by lazyFind<TextView>(R.id.max_buying_power_for_contract_value)

    private val vEstimateQuantity by lazyFind<EstimateQuantityView>(R.id.estimate_quantity_view)

    /**
     * crypto product info and risk disclosure
     */
    private val layoutCryptoProductInfo by lazyFind<View>(R.id.layout_crypto_product_info)
    private val prefCryptoProductInfo by lazyFind<PrefItemView>(R.id.pref_crypto_product_info)
    private val recyclerCryptoProductInfo by lazyFind<RecyclerView>(R.id.recycler_crypto_product_info)
    private val digiccyProductInfoAdapter = DigiccyProductInfoAdapter()
    private val layoutCryptoRiskDisclosure by lazyFind<View>(R.id.layout_crypto_risk_disclosure)
    private val prefCryptoRiskDisclosure by lazyFind<PrefItemView>(R.id.pref_crypto_risk_disclosure)
    private val textCryptoRiskDisclosure by lazyFind<TextView>(R.id.text_crypto_risk_disclosure)


    /**
     * Starts with no shortcut selected.
     */
    private var priceShortcut: PriceShortcut = PriceShortcut.Nil
    private var selFrequencyType: Int = 1

    /**
     * Scoped to the hosting BaseStockActivity, unwrapping font-scale and theme context wrappers.
     */
    private val couponViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Needs fragmentView to exist, so this must not be read before the view is created.
        // LazyThreadSafetyMode.NONE means it is not synchronized, so it should only be read from
        // the main thread.
        val context = fragmentView.context
        // Only one wrapper layer is removed. A context wrapped twice, or in another wrapper type,
        // fails the check below.
        val activity: Context = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        // The first read of couponViewModel throws NullPointerException when the unwrapped context
        // is not a BaseStockActivity, so this fragment must be hosted by one.
        if (!BaseStockActivity::class.java.isAssignableFrom(activity.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type com.quaroza.stock.ui.BaseStockActivity")
        }
        // Keyed to the activity, so every fragment in the same activity gets the same
        // CouponViewModel instance.
        ViewModelProvider(activity as BaseStockActivity,
            CouponViewModelFactory())[CouponViewModel::class.java]
    }

    /**
     * On message 4100 picks the best discount card for the main order while the activity is alive.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages that arrive after the fragment has detached or while the activity is
            // finishing are dropped. No coupon lookup runs for a screen that is going away.
            if (activity == null || activity?.isFinishing == true) return
            when (msg.what) {
                // Other message codes are ignored.
                4100 -> getMaxDiscountCard(CouponOrderType.MainOrder)
            }
        }
    }

    /**
     * isShown is false when the view or any ancestor is hidden. A hidden field reads as 0.0 even
     * if it still holds text, so callers see 0.0 for "not entered".
     */
    private val stopPriceFromEdit: Double
        get() = if (vStopPrice.isShown) vStopPrice.getDisplayValue() else 0.0

    /**
     * Same rule as stopPriceFromEdit. With a hidden price row, the price reads as 0.0.
     */
    private val priceFromEdit: Double
        get() = if (vOrderPrice.isShown) vOrderPrice.getDisplayValue() else 0.0

    /**
     * Reads 0.0 whenever the quantity input is hidden, for example while amount entry is shown
     * instead.
     */
    private val quantityFromEdit: Double
        get() = if (vOrderQuantity.isShown) vOrderQuantity.getDisplayValue() else 0.0

    /**
     * Reads 0.0 whenever the amount input is hidden.
     */
    private val amountFromEdit: Double
        get() = if (vOrderAmount.isShown) vOrderAmount.getDisplayValue() else 0.0

    /**
     * When the time-in-force row is hidden, the order falls back to DAY instead of any earlier
     * selection.
     */
    private val validTime: OrderValidTime
        get() = if (vTimeInForce.isVisible()) vTimeInForce.getValidTime() else OrderValidTime.DAY

    /**
     * Recomputed on every read from the current contract and order type, so it follows changes to
     * either without caching.
     */
    private val canOvernightTrading: Boolean
        get() = ElmeRioModel.canOvernightTrading(getContractInfo(), getOrderType())
}
