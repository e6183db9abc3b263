package base.stock.trade.ui.placeorder

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import base.stock.tools.view.ViewUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderTypePopupWindow
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.LatestPriceProvider
import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.keyboard.OnPriceShortcutTypeClickListener
import com.quaroza.stock.ui.keyboard.OnSwitchKeyClickListener
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.lang.ref.WeakReference

class QuickModifyOrderFragment : BaseFragment(R.layout.fragment_quick_modify_order),
    View.OnClickListener {

    /**
     * The handler holds the fragment only through a WeakReference, so a queued message does not
     * keep a destroyed fragment reachable.
     */
    private val mainHandler: POHandler by quickLazy {
        POHandler(WeakReference(this))
    }

    /**
     * This view and windowOrderType refer to each other, but only inside callbacks, so building
     * one never forces the other and there is no initialization cycle.
     */
    private val textOrderType: TextView by quickLazy {
        // requireView() throws IllegalStateException before the view exists or after it is
        // destroyed, so this may be touched only while the view is alive.
        requireView().findViewById<TextView>(R.id.text_order_type).apply {
            setOnClickListener {
                // The isShowing check stops a second tap from showing the same popup again while
                // it is already open.
                if (!windowOrderType.isShowing) {
                    windowOrderType.showAsDropDown(
                        this,
                        -DensityUtil.dp2px(10f),
                        -DensityUtil.dp2px(10f)
                    )
                }
            }
        }
    }

    private val windowOrderType: OrderTypePopupWindow by quickLazy {
        OrderTypePopupWindow(requireContext()).apply {
            // The chosen type is shown through its toString(), so the label is only as readable as
            // that method makes it.
            setOnOrderTypeItemClickListener { orderType ->
                textOrderType.text = orderType.toString()
            }
        }
    }

    private val orderTypeLayout: View by lazyFind(R.id.quick_modify_order_type_layout)

    private val titleLayout: View by lazyFind(R.id.quick_modify_title_layout)

    private val popupWarning: View by lazyFind(R.id.quick_modify_order_popup_warning)

    private val layout: View by lazyFind(R.id.layout_modify)

    private val adjustPriceLabel: View by lazyFind(R.id.view_adjust_price_label)

    private val layoutStopPrice: View by lazyFind(R.id.layout_modify_stop_price)

    private val layoutConditionPrice: View by lazyFind(R.id.layout_modify_condition_order_trigger_price)

    private val layoutLimitPrice: View by lazyFind(R.id.layout_modify_limit_price)

    private val layoutTrailValue: View by lazyFind(R.id.layout_modify_trail_value)

    private val layoutTradingCount: View by lazyFind(R.id.layout_modify_edit_amount)

    private val adjustTradingCount: AdjustNumEditText by lazyFind(R.id.edit_amount)

    /**
     * This helper is built eagerly because, unlike the price helpers below, it wraps no view.
     */
    private val countStepHelper = TradeCountStepHelper()

    private val layoutAjustAmount: View by lazyFind(R.id.layout_modify_edit_money)

    private val adjustAmount: AdjustNumEditText by lazyFind(R.id.edit_money)

    private val adjustConditionPrice: AdjustNumEditText by lazyFind(R.id.edit_condition_order_trigger_price)

    private val adjustLimitPrice: AdjustNumEditText by lazyFind(R.id.edit_limit_price)

    /**
     * Each price helper wraps one edit field declared further down, so it must stay deferred until
     * after the view is inflated.
     */
    private val conditionPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustConditionPrice)
    }

    private val priceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustLimitPrice)
    }

    private val stopPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustStopPrice)
    }

    private val trailPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustTrailValue)
    }

    private val adjustStopPrice: AdjustNumEditText by lazyFind(R.id.edit_stop_price)

    private val adjustTrailValue: AdjustNumEditText by lazyFind(R.id.edit_trail_value)

    private val textFinanceTips: TextView by lazyFind(R.id.text_finance_tips)

    private val futureKeyboard: FutureKeyboard by quickLazy {
        requireView().findViewById<FutureKeyboard>(R.id.future_keyboard).apply {
            setOnPriceItemClickListener(object : OnPriceShortcutItemClickListener {
                override fun onItemClicked(id: Int, item: String) {
                }
            })
            setLatestPriceProvider(object : LatestPriceProvider {
                override fun getCurrentPrice(id: Int): Double {
                    // Double.MAX_VALUE means no quote is available, whether for an unknown key id
                    // or missing price data; getMaxBuyAmount turns that into 0.
                    var price = Double.MAX_VALUE
                    when (id) {
                        R.id.key_shortcut_bid_one -> {
                            price = priceViewModel.liveData.value?.bid?.toDouble() ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_bid_two -> {
                            price = priceViewModel.liveData.value?.ask?.toDouble() ?: Double.MAX_VALUE
                        }
                        else -> {
                        }
                    }
                    return price
                }

                override fun getMaxBuyAmount(id: Int): Double {
                    val price = getCurrentPrice(id)
                    if (price == Double.MAX_VALUE) {
                        return 0.0
                    }

                    // Only 99% of account cash is counted. For example, cash 10000 at price 50
                    // gives 0.99 * 10000 / 50 = 198.0. A price of 0 would give Infinity, since
                    // this is Double division.
                    val amount = 0.99 * pretradeViewModel.getAccountSegment().cash / price
                    return amount
                }
            })
        }
    }

    private val stockKeyboard: StockKeyboard by quickLazy {
        requireView().findViewById<StockKeyboard>(R.id.stock_keyboard).apply {
            setOnPriceItemClickListener(object : OnPriceShortcutItemClickListener {
                override fun onItemClicked(id: Int, item: String) {
                }
            })
            setOnTypeItemClickListener(object : OnPriceShortcutTypeClickListener {
                override fun onTypeShortcutClicked(id: Int) {
                    when (id) {
                        // The lower bounds (extended-hours low, down limit) go into the stop price
                        // field, and the upper bounds (extended-hours high, trade max) go into the
                        // limit price field.
                        R.id.key_shortcut_ext_lowest -> {
                            val price =
                                priceViewModel.liveData.value?.extendedTradingMinPrice ?: Double.MAX_VALUE
                            adjustStopPrice.editText.setText(price.toString())
                        }
                        R.id.key_shortcut_ext_highest -> {
                            val price =
                                priceViewModel.liveData.value?.extendedTradingMaxPrice ?: Double.MAX_VALUE
                            adjustLimitPrice.editText.setText(price.toString())
                        }
                        R.id.key_shortcut_down_limit -> {
                            val price = priceViewModel.liveData.value?.downLimit ?: Double.MAX_VALUE
                            adjustStopPrice.editText.setText(price.toString())
                        }
                        R.id.key_shortcut_up_limit -> {
                            val price = priceViewModel.liveData.value?.tradeMaxPrice ?: Double.MAX_VALUE
                            adjustLimitPrice.editText.setText(price.toString())
                        }
                        else -> {
                        }
                    }
                }
            })
            setOnSwitchKeyClickListener(object : OnSwitchKeyClickListener {
                override fun onSwitchKeyClickListener(id: Int) {
                }
            })
            this.setLatestPriceProvider(object : LatestPriceProvider {
                override fun getCurrentPrice(id: Int): Double {
                    // Only the four keys below have a price. Any other id keeps the MAX_VALUE
                    // sentinel.
                    var price = Double.MAX_VALUE
                    when (id) {
                        R.id.key_shortcut_bid_one -> {
                            price = priceViewModel.liveData.value?.bidPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_bid_two -> {
                            price = priceViewModel.liveData.value?.askPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_up_limit -> {
                            price = priceViewModel.liveData.value?.tradeMaxPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_down_limit -> {
                            price = priceViewModel.liveData.value?.downLimit ?: Double.MAX_VALUE
                        }
                        else -> {
                        }
                    }
                    return price
                }

                override fun getMaxBuyAmount(id: Int): Double {
                    // Each branch uses the same 99%-of-cash rule as the futures keyboard. Ids that
                    // are not listed fall through to 0.0.
                    when (id) {
                        R.id.key_shortcut_ext_lowest -> {
                            val price =
                                priceViewModel.liveData.value?.extendedTradingMinPrice ?: Double.MAX_VALUE
                            // Without this check, missing data would divide cash by MAX_VALUE and
                            // give a tiny non-zero amount instead of a clear 0.
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * pretradeViewModel.getAccountSegment().cash / price)
                        }
                        R.id.key_shortcut_ext_highest -> {
                            val price =
                                priceViewModel.liveData.value?.extendedTradingMaxPrice ?: Double.MAX_VALUE
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * pretradeViewModel.getAccountSegment().cash / price)
                        }
                        R.id.key_shortcut_down_limit -> {
                            val price = priceViewModel.liveData.value?.downLimit ?: Double.MAX_VALUE
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * pretradeViewModel.getAccountSegment().cash / price)
                        }
                        R.id.key_shortcut_up_limit -> {
                            val price = priceViewModel.liveData.value?.tradeMaxPrice ?: Double.MAX_VALUE
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * pretradeViewModel.getAccountSegment().cash / price)
                        }
                        else -> {
                        }
                    }
                    return 0.0
                }
            })
        }
    }

    private val oddLotKeyboard: View by lazyFind(R.id.keyboard_odd_lot)

    private val textStopTips: TextView by lazyFind(R.id.text_stop_tips)

    private val textStopLeft: TextView by lazyFind(R.id.text_stop_left)

    private val textTrailLeft: TextView by lazyFind(R.id.text_trail_left)

    private val orientationTV: TextView by lazyFind(R.id.text_order_orientation)

    private val adjustBtnBar: View by lazyFind(R.id.layout_btn_bar_adjust_deal_count)

    private val prefPrices: View by lazyFind(R.id.pref_prices_trigger)

    private val prefQuantities: View by lazyFind(R.id.pref_quantities_trigger)

    private val trailTypeLayout: View by lazyFind(R.id.modify_order_trail_order_layout)

    private val trailTypeLabel: TextView by lazyFind(R.id.modify_order_trail_type_label)

    private val trailTypeSwitch: View by lazyFind(R.id.modify_order_trail_type_switch)

    private val orderOpViewModel: QuickOrderOpViewModel by quickLazy {
        // This is scoped to the parent fragment, so the parent and its other children share the
        // same instance. requireParentFragment() throws if this fragment is not nested.
        ViewModelProvider(this.requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }

    private val priceViewModel: AskBidPriceViewModel by quickLazy {
        // This is scoped to this fragment alone, so each instance keeps its own quote state.
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }

    private val pretradeViewModel: PretradeViewModel by quickLazy {
        ViewModelProvider(this, PretradeViewModelFactory()).get(PretradeViewModel::class.java)
    }

    private val pricesPopupWindow: POPriceShortcutPopupWindow by quickLazy {
        POPriceShortcutPopupWindow(requireActivity()).apply {
            setOnItemClickListener(object : OnPriceShortcutItemClickListener {
                override fun onItemClicked(id: Int, item: String) {
                    // The shortcut item's text is written straight into the limit price field,
                    // which fires adjustLimitUnitWatcher.
                    adjustLimitPrice.editText.setText(item)
                }
            })
        }
    }

    /**
     * registerForActivityResult must run before the fragment reaches CREATED. It is therefore done
     * at construction and must not be moved into a lazy delegate or a later callback.
     */
    private val quantitiesShortcutLauncher:
        ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onQuantitiesShortcutResult(it)
    }

    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(requireActivity()).apply {
            setOnEditorClickListener {
                onQuantitiesEditorClick()
            }
            setOnItemClickListener(object :
                POQuantityShortcutPopupWindow.OnQuantityShortcutItemListener {
                override fun onQuantityItemClicked(
                    title: String,
                    tug: Long,
                    stake: Int,
                    tag: Int?
                ) {
                }
            })
        }
    }

    private val adjustLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {

        override fun onTextChanged(s: Editable) {
            // The old error mark is cleared before the warning check, so a warning raised by the
            // new value is not wiped straight away.
            ViewUtil.clearErrorStatus(adjustLimitPrice.editText)
            popupPriceWarning(adjustLimitPrice, true)
            // The limit price feeds the max buy/short-sell counts and the financing tips, so both
            // are recomputed on every edit.
            updateMaxBuyAndShortSellingCounts()
            updateFinancingOrShortSelling()
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    private val adjustStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {

        override fun onTextChanged(s: Editable) {
            ViewUtil.clearErrorStatus(adjustStopPrice.editText)
            popupPriceWarning(adjustStopPrice, true)
            // Like the limit price, the stop price feeds the buy-count and financing figures.
            updateMaxBuyAndShortSellingCounts()
            updateFinancingOrShortSelling()
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    private val adjustTrailValueUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // A trail value change only re-checks its own warning. It does not recompute buy counts or
        // financing, unlike the two price watchers.
        override fun onTextChanged(s: Editable) {
            ViewUtil.clearErrorStatus(adjustTrailValue.editText)
            popupTrailValueWarning(adjustTrailValue)
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }
}
