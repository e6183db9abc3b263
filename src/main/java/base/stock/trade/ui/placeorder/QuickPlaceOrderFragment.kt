package base.stock.trade.ui.placeorder

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.StockKeyboard
import java.lang.ref.WeakReference

class QuickPlaceOrderFragment : BaseFragment(R.layout.fragment_quick_place_order) {

    private val mainHandler: POHandler by quickLazy {
        POHandler(WeakReference(this))
    }

    private val orderTypeTabs: View by lazyFind(R.id.text_quick_place_order_tab)

    private val stockKeyboard: StockKeyboard by quickLazy {
        // Listeners are attached on first access. This needs the view to exist, so it must not be
        // touched before the view is created or after it is destroyed.
        requireView().findViewById<StockKeyboard>(R.id.keyboard_stock).apply {
            setOnPriceItemClickListener(StockKeyboardPriceItemListener())
            setOnTypeItemClickListener(StockKeyboardTypeListener(this@QuickPlaceOrderFragment))
            setOnSwitchKeyClickListener(StockKeyboardSwitchKeyListener())
            setLatestPriceProvider(StockKeyboardLatestPriceProvider(this@QuickPlaceOrderFragment))
        }
    }
    private val oddLotKeyboard: View by lazyFind(R.id.keyboard_odd_lot)

    private val prefPrices: View by lazyFind(R.id.pref_prices_trigger)
    private val prefQuantities: View by lazyFind(R.id.pref_quantities_trigger)

    /* --- Data Views --- */
    private val layoutPrice: View by lazyFind(R.id.layout_price)
    private val adjustPrice: View by lazyFind(R.id.view_adjust_price)
    private val adjustPriceLabel: View by lazyFind(R.id.view_adjust_price_label)

    private val quantityKey: View by lazyFind(R.id.quantity_key)
    private val vToggleQuantityAmount: View by lazyFind(R.id.toggle_quantity_amount)
    private val layoutNum: View by lazyFind(R.id.layout_num)
    private val adjustNum: View by lazyFind(R.id.view_adjust_num)
    private val layoutAjustAmount: View by lazyFind(R.id.layout_adjust_amount)
    private val adjustAmount: View by lazyFind(R.id.view_adjust_amount)

    private val close: View by lazyFind(R.id.image_action_close)
    private val fullscreen: View by lazyFind(R.id.image_action_fullscreen)

    // balance
    private val textBuyPower: View by lazyFind(R.id.text_buy_power)
    private val textLeveragePrompt: View by lazyFind(R.id.text_leverage_prompt)
    private val textTotalPrice: View by lazyFind(R.id.text_total_price)
    private val totalValuePrompt: View by lazyFind(R.id.text_total_value_prompt)

    private val buy: View by lazyFind(R.id.action_stock_buy)
    private val sell: View by lazyFind(R.id.action_stock_sell)

    private val adjustBtnBar: View by lazyFind(R.id.layout_btn_bar_adjust_deal_count)

    private val titleLayout: View by lazyFind(R.id.quick_place_order_title_layout)
    private val popupWarning: View by lazyFind(R.id.quick_place_order_popup_warning)

    // ViewModels
    private val priceViewModel: AskBidPriceViewModel by quickLazy {
        // Scoped to this fragment, unlike the op view model, so it lives only as long as this
        // fragment does.
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }
    private val orderOpViewModel: QuickOrderOpViewModel by quickLazy {
        // Scoped to the parent fragment, so this state is shared with the parent and its other
        // children. This throws if the fragment is not nested in a parent fragment.
        ViewModelProvider(this.requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }
    private val pretradeViewModel: PretradeViewModel by quickLazy {
        ViewModelProvider(this, PretradeViewModelFactory()).get(PretradeViewModel::class.java)
    }

    // PopupWindows
    private val pricesPopupWindow: POPriceShortcutPopupWindow by quickLazy {
        // Needs the fragment to be attached to an activity when first accessed.
        POPriceShortcutPopupWindow(this.requireActivity()).apply {
            setOnItemClickListener(PricesPopupItemListener(this@QuickPlaceOrderFragment))
        }
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered while
     * the fragment is being created. Any result, including a cancel, just closes the quantities
     * popup.
     */
    private val quantitiesShortcutLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        quantitiesPopupWindow.dismiss()
    }

    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(this.requireActivity()).apply {
            setOnEditorClickListener(QuantitiesPopupEditorListener(this@QuickPlaceOrderFragment))
            setOnItemClickListener(QuantitiesPopupItemListener())
        }
    }

    private var placeOrderInfo: PlaceOrderInfo? = null

    private var whenLastEstimateQuantity = 0L
    private var isRisk = false
    private var isShownRisk = false

    var contract: StockMarket? = null

    var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null

    private var isPriceMinTickUpdated = false
    private var tradeQuantityData: TradeQuantityData? = null

    private var orderType: OrderType? = null

    /**
     * Arguments
     */
    private val orderOrientation by quickLazy {
        // The "orientation" argument is an ordinal of OrderOrientation. If it is missing, 0
        // selects the first constant, and an out-of-range value throws.
        OrderOrientation.values()[requireArguments().getInt("orientation", 0)]
    }
    /**
     * Falls back to 0.0 when no "price" argument was passed.
     */
    private val originalPrice by quickLazy { requireArguments().getDouble("price", 0.0) }

    /**
     * Handler bound to the main looper, so messages are handled on the UI thread. The fragment is
     * reached through the weak reference, so once it has been collected, pending messages are
     * dropped without effect.
     */
    protected inner class POHandler(private val ref: WeakReference<QuickPlaceOrderFragment>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref.get()?.let {
                when (msg.what) {
                    HANDLER_MSG_CODE_REFRESH -> {
                        it.updatePriceInfo()
                        // Each refresh schedules the next one, so price updates keep repeating
                        // until these messages are removed from the handler.
                        mainHandler.sendEmptyMessageDelayed(HANDLER_MSG_CODE_REFRESH, DEFAULT_PRICE_REFRESH_INTERVAL)
                    }

                    HANDLER_MSG_CODE_POPUP -> popupWarning(true)
                }
            }
        }
    }

    companion object {
        private const val HANDLER_MSG_CODE_REFRESH = 0x1001
        private const val HANDLER_MSG_CODE_POPUP = 0x1002

        /**
         * In milliseconds: 200 ms gives about five price refreshes per second.
         */
        private const val DEFAULT_PRICE_REFRESH_INTERVAL = 200L

        const val TAG = "QuickPlaceOrderFragment"
    }
}
