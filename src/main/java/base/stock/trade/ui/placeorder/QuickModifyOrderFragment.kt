package base.stock.trade.ui.placeorder

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import base.stock.app.BaseFragment
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.TradePriceStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    private var contractInfo: ContractInfo? = null
    internal var order: Order? = null
    private var stockMarket: StockMarket? = null
    private var tradeQuantityData: TradeQuantityData? = null

    /**
     * Messages posted here run on the UI thread, whichever thread posts them.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val textOrderType: TextView by lazy {
        // This resolves through titleLayout, then layout, so the same view lifecycle limits apply.
        titleLayout.findViewById(R.id.tv_order_type) as TextView }

    private val windowOrderType: TextView by lazy {
        titleLayout.findViewById(R.id.tv_window_order_type) as TextView
    }

    private val orderTypeLayout: LinearLayout  by lazy {
        titleLayout.findViewById(R.id.order_type_layout) as LinearLayout }

    /**
     * The lookup must find a LinearLayout or the cast fails. The property is typed as View, so
     * callers only get View members.
     */
    private val titleLayout: View by lazy { layout.findViewById(R.id.transaction_info_layout) as LinearLayout }
    private val popupWarning: View by lazy { layout.findViewById(R.id.popup_warning) as View }
    /**
     * Every view property below resolves through this one, so none of them may be read before
     * onCreateView or after the view is destroyed, where view!! throws. Since lazy caches its
     * first result, a recreated view would not be picked up here.
     */
    private val layout: View by lazy { view!!.findViewById(R.id.layout) as View }

    private val adjustPriceLabel: TextView by lazy { layout.findViewById(R.id.adjust_price_label) as TextView }
    private val layoutStopPrice: LinearLayout by lazy { layout.findViewById(R.id.stop_price_layout) as LinearLayout }
    private val layoutConditionPrice: LinearLayout by lazy { layout.findViewById(R.id.condition_price_layout) as LinearLayout }
    private val layoutLimitPrice: LinearLayout by lazy { layout.findViewById(R.id.limit_price_layout) as LinearLayout }
    private val layoutTrailValue: LinearLayout by lazy { layout.findViewById(R.id.trail_value_layout) as LinearLayout }
    private val layoutTradingCount: LinearLayout by lazy { layout.findViewById(R.id.trading_count_layout) as LinearLayout }
    /**
     * R.id.adjust_um repeats in every input row, so each lookup is scoped to its own row layout.
     * Searching from layout would return whichever match comes first.
     */
    private val adjustTradingCount: TextView by lazy { layoutTradingCount.findViewById(R.id.adjust_um) as TextView }

    private val countStepHelper = TradeCountStepHelper()

    private val layoutAjustAmount: LinearLayout by lazy { layout.findViewById(R.id.amount_layout) as LinearLayout }
    private val adjustAmount: TextView by lazy { layoutAjustAmount.findViewById(R.id.adjust_um) as TextView }
    private val adjustConditionPrice: TextView by lazy { layoutConditionPrice.findViewById(R.id.adjust_um) as TextView }
    private val adjustLimitPrice: TextView by lazy { layoutLimitPrice.findViewById(R.id.adjust_um) as TextView }

    /**
     * Each price field gets its own helper, so step state for one field never affects another.
     */
    private val conditionPriceStepHelper: TradePriceStepHelper by lazy { TradePriceStepHelper() }
    private val priceStepHelper: TradePriceStepHelper by lazy { TradePriceStepHelper() }
    private val stopPriceStepHelper: TradePriceStepHelper by lazy { TradePriceStepHelper() }
    private val trailPriceStepHelper: TradePriceStepHelper by lazy { TradePriceStepHelper() }

    private val adjustStopPrice: TextView by lazy { layoutStopPrice.findViewById(R.id.adjust_um) as TextView }
    private val adjustTrailValue: TextView by lazy { layoutTrailValue.findViewById(R.id.adjust_um) as TextView }
    private val textFinanceTips: TextView by lazy { layout.findViewById(R.id.text_finance_tips) as TextView }

    private val futureKeyboard: View by lazy { layout.findViewById(R.id.future_keyboard) as View }
    private val stockKeyboard: View by lazy { layout.findViewById(R.id.stock_keyboard) as View }
    private val oddLotKeyboard: View by lazy { layout.findViewById(R.id.odd_lot_keyboard) as View }

    private val textStopTips: TextView by lazy { layout.findViewById(R.id.text_stop_tips) as TextView }
    private val textStopLeft: TextView by lazy { layoutStopPrice.findViewById(R.id.text_stop_left) as TextView }
    private val textTrailLeft: TextView by lazy { layoutTrailValue.findViewById(R.id.text_trail_left) as TextView }
    private val orientationTV: TextView by lazy { titleLayout.findViewById(R.id.text_orientation) as TextView }
    private val adjustBtnBar: View by lazy { layout.findViewById(R.id.adjust_btn_bar) as View }
    private val prefPrices: View by lazy { layout.findViewById(R.id.pref_prices) as View }
    private val prefQuantities: View by lazy { layout.findViewById(R.id.pref_quantities) as View }

    private val trailTypeLayout: View by lazy { layout.findViewById(R.id.trail_type_layout) as View }
    private val trailTypeLabel: TextView by lazy { trailTypeLayout.findViewById(R.id.trail_type_label) as TextView }
    private val trailTypeSwitch: View by lazy { trailTypeLayout.findViewById(R.id.trail_type_switch) as View }

    /**
     * These are scoped to this fragment and live until it is destroyed for good, surviving
     * configuration changes.
     */
    private val orderOpViewModel: OrderOpViewModel by viewModels()
    private val priceViewModel: PriceViewModel by viewModels()
    private val pretradeViewModel: PretradeViewModel by viewModels()

    companion object {
        private const val DEFAULT_PRICE_REFRESH_INTERVAL = 200L

        // Message codes handled by mainHandler
        private const val HANDLER_MSG_CODE_REFRESH = 0x1001
        // Both codes go through the same handler, so their values must stay distinct.
        private const val HANDLER_MSG_CODE_OMNIBUS_TRADEABLE_COUNT = 0x1002

        const val TAG = "QuickModifyOrderFragment"

        // Arguments go through setArguments so the framework can restore them when it recreates
        // the fragment with the no-arg constructor.
        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            val fragment = QuickModifyOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Setting a background drawable lets outside touches dismiss the popup on older platform
     * versions. isFocusable makes the popup take key and back events while it is shown.
     */
    private val pricesPopupWindow by lazy {
        PopupWindow().also {
            it.width = resources.getDimensionPixelSize(R.dimen.dimen_trade_price_history_panel_width)
            it.height = LinearLayout.LayoutParams.WRAP_CONTENT
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(BitmapDrawable())
        }
    }

    /**
     * This is registered in a property initializer because registration is only allowed before the
     * fragment reaches CREATED. The callback does nothing with the returned result.
     */
    internal val quantitiesShortcutLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val quantitiesPopupWindow by lazy {
        PopupWindow().also {
            it.height = LinearLayout.LayoutParams.WRAP_CONTENT
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(BitmapDrawable())
        }
    }

    private val adjustLimitUnitWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val adjustStopUnitWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val adjustTrailValueUnitWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }
}
