package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import base.stock.app.BaseFragment
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.GsonHelper
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.TabBar
import java.lang.ref.WeakReference

class QuickPlaceOrderFragment : BaseFragment() {

    private lateinit var orderType: OrderType

    internal var stockMarket: StockMarket? = null
    internal lateinit var contract: StockMarket
    private lateinit var contractInfo: ContractInfo

    private val mainHandler: POHandler by lazy {
        POHandler(WeakReference(this))
    }

    private val orderTypeTabs: TabBar by elementView(R.id.tb_order_type)

    private val stockKeyboard: StockKeyboard by elementView(R.id.stock_keyboard)
    private val oddLotKeyboard: OddLotKeyboard by elementView(R.id.oddlot_keyboard)

    private val prefPrices:ImageView by elementView(R.id.imgv_preferences_prices)
    private val prefQuantities:ImageView by elementView(R.id.imgv_preferences_quantities)

    private val layoutPrice: LinearLayout by elementView(R.id.ll_input_prices)
    internal val adjustPrice: AdjustNumEditText by elementView(R.id.anet_amount_input)
    private val adjustPriceLabel: TextView by elementView(R.id.tv_amount_prompt)

    private val quantityKey:TextView by elementView(R.id.tv_quantity_key)
    private val vToggleQuantityAmount: ArrowToggleView by elementView(R.id.at_quantity_amount)

    private val layoutNum: ViewGroup by elementView(R.id.ll_input_quantities_num)
    private val adjustNum: AdjustNumEditText by elementView(R.id.anet_quantities_num_package)

    private val layoutAjustAmount: ViewGroup by elementView(R.id.ll_input_quantities_amount)
    private val adjustAmount: AdjustNumEditText by elementView(R.id.anet_quantities_amount_package)

    private val close: ImageView by elementView(R.id.imgv_left)
    private val fullscreen:ImageView by elementView(R.id.imgv_right)

    private val textBuyPower: AppCompatTextView by elementView(R.id.tv_hint_buying_power)
    private val textLeveragePrompt: AppCompatTextView by elementView(R.id.tv_leverage_hint)
    private val textTotalPrice: TextView by elementView(R.id.tv_total_amount)
    private val totalValuePrompt: TextView by elementView(R.id.tv_prompt_total)
    private val buy: TextView by elementView(R.id.tv_buy)
    private val sell:TextView by elementView(R.id.tv_sell)

    private val adjustBtnBar: ModifyAmountQuickModeView by elementView(R.id.modify_view)

    private val titleLayout: RelativeLayout by elementView(R.id.rl_title)
    private val popupWarning: TextView by elementView(R.id.ptv_popup_warning)

    /**
     * Reuses a view model already held by the child fragment manager; only when none exists is a
     * new one built and tied to the lifecycle.
     */
    internal val priceViewModel: AskBidPriceViewModel by lazy {
        initIBViewModel(childFM) { newInstance(contract) }
            ?: AskBidPriceViewModel(contract).apply {
                addToLifeCycle()
            }
    }

    private val orderOpViewModel: QuickOrderOpViewModel by lazy {
        IBViewModelStore.get(this, QuickOrderOpViewModel::class.java)
    }

    internal val pretradeViewModel: PretradeViewModel by lazy {
        activityViewModels<PretradeViewModel>().value
    }


    /**
     * orderType and titleLayout.height are captured on first access, so later changes are not
     * seen, and a height read before layout is 0.
     */
    private val pricesPopupWindow: POPriceShortcutPopupWindow by lazy {
        POPriceShortcutPopupWindow(adjustPrice, contract, ::updatePriceShortcutData, lifecycle,
            orderType, titleLayout.height)

    }

    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by lazy {
        POQuantityShortcutPopupWindow(adjustNum, adjustAmount, ::updateQuantitiesData, lifecycle,
            titleLayout.height)
    }

    /**
     * Only RESULT_OK refreshes the quantities; a cancelled result leaves them as they were.
     */
    private val quantitiesShortcutLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                updateQuantitiesData()
            }
        }

    private val orderOrientation: OrderOrientation by lazy {
        // Any value other than "BUY", including a missing argument, gives SELL.
        val oo = requireArguments().getString(ARGS_DIRECTION)
        if (oo == "BUY") {
            OrderOrientation.BUY
        } else {
            OrderOrientation.SELL
        }
    }

    /**
     * 0.0 when the key is absent; if reading a double throws, the value is read as a float and
     * widened.
     */
    private val originalPrice: Double by lazy {
        try {
            requireArguments().getDouble("original_prices", 0.0)
        }catch (e: Exception){
            requireArguments().getFloat("original_prices", 0.0f).toDouble()
        }
    }

    /**
     * Messages act only while the weak reference still resolves; once it is cleared, any message
     * that arrives is dropped.
     */
    protected inner class POHandler(private val ref: WeakReference<QuickPlaceOrderFragment>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref.get()?.let {
                when (msg.what) {
                    // Refreshes the price info and reschedules itself
                    MSG_STAFF -> {
                        it.updatePriceInfo()
                        // At 200 ms this is about five refreshes per second, and it keeps running
                        // until MSG_STAFF is removed from this handler.
                        mainHandler.sendEmptyMessageDelayed(MSG_STAFF, 200L)
                    }
                    MSG_WARNING -> {
                        popupWarning(true)
                    }

                    else -> {}
                }
            }
        }
    }


    companion object {
        internal const val MSG_STAFF = 0x1001
        internal const val MSG_WARNING = 0x1002
        internal const val ARGS_DIRECTION = "direction"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val jsonContract = requireArguments().getString("contract", "")
        // The JSON is parsed once as IBContract only to pick the concrete type, then parsed again
        // into that subtype; `!!` makes any null parse result throw here.
        val ibContract = GsonHelper.fromJson(jsonContract, IBContract::class.java)!!
        // WI is tested before option, so a contract reporting both becomes WIDetail.
        contract = if (ibContract.isWI())
            GsonHelper.fromJson(jsonContract, WIDetail::class.java)!!
        else if (ibContract.isOption())
            GsonHelper.fromJson(jsonContract, OptionDetail::class.java)!!
        else
            GsonHelper.fromJson(jsonContract, StockDetail::class.java)!!
        // Both fields start as the same object; the ask/bid getters prefer stockMarket and fall
        // back to contract only when it is null.
        stockMarket = contract

        val contractList = requireArguments().getString("contract_info", "")
        contractInfo = GsonHelper.fromJson(contractList, ContractInfo::class.java)!!

        // The argument is an enum ordinal: the default 0 picks the first constant, an out-of-range
        // value throws, and reordering OrderType changes what stored values mean.
        orderType = OrderType.values()[requireArguments().getInt("order_type", 0)]

        // contract, contractInfo and orderType are lateinit and read by the lazy members, so they
        // are set before anything here can touch them.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun getAskPrice() = (stockMarket ?: contract).askPrice

    private fun getBidPrice() = (stockMarket ?: contract).bidPrice
}
