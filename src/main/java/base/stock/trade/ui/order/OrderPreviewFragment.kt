/*
 * Shows a trade order for review before it is placed or modified. newInstance stores the order as
 * JSON in the arguments. onViewCreated reads the order back, styles the confirm button and shows
 * or hides the hint texts. On every resume it rebuilds the title/value rows, which the nested
 * adapter shows in a two-column grid. Back, dismiss and confirm clicks are only reported to the
 * parent fragment's QuickOrderOpViewModel. Views, the parsed order and the view model are all held
 * in quickLazy delegates, which reset with the view.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.data.Currency
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tiger.trade.utils.PriceDisplayHelper
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.onThrottledClick
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation

/**
 * Lazy value that is cleared again when the fragment's view is destroyed,
 * so it is recreated for the next view.
 */
private fun <T> BaseFragment.quickLazy(find: () -> T): Lazy<T> {
    // Clearing on view destroy makes every delegate here, including order, isModifying and the
    // view model, recompute for the next view.
    val clearable = ClearableUnsafeLazyImpl(find, find)
    // The listener is registered when the delegate is created, which happens during fragment
    // construction, so each delegated property registers exactly one listener.
    addOnDestroyViewListener { clearable.clear() }
    return clearable
}

/** Lazily looks up a view of the fragment's layout, released with the view. */
private fun <T : View> BaseFragment.lazyFind(id: Int): Lazy<T> =
    quickLazy { requireView().findViewById<T>(id) }

/**
 * Must be created through newInstance and hosted as a child fragment, because the order comes from
 * the arguments and the view model from requireParentFragment.
 */
class OrderPreviewFragment : BaseFragment(R.layout.fragment_order_preview) {

    private val recyclerView: RecyclerView by lazyFind<RecyclerView>(R.id.order_preview_recycler_view)
    /**
     * Its checked state is sent with each confirm click, so the parent decides what an unchecked
     * box means.
     */
    internal val checkBox by lazyFind<CheckBox>(R.id.checkbox)
    private val positionHintTv: TextView by lazyFind<TextView>(R.id.text_dialog_position_hint)
    private val exceedOrderLimitTv: TextView by lazyFind<TextView>(R.id.text_exceed_order_limit)
    private val ukCurrencyHint: TextView by lazyFind<TextView>(R.id.text_dialog_uk_order_currency_hint)
    private val leverageHint: TextView by lazyFind<TextView>(R.id.text_dialog_order_leverage_hint)
    private val backBtn: ImageButton by lazyFind<ImageButton>(R.id.image_action_back)
    private val dismissBtn: ImageButton by lazyFind<ImageButton>(R.id.image_action_close)
    /**
     * The click listener is attached inside the lazy initializer, so it exists only once confirm
     * is first read. updateConfirmBtn does that in every onViewCreated; if that read were removed,
     * the button would have no listener.
     */
    private val confirm: TextView by quickLazy {
        requireView().findViewById<TextView>(R.id.order_preview_confirm).apply {
            onThrottledClick {
                orderOpViewModel.updateConfirm(checkBox.isChecked)
            }
        }
    }
    private val adapter: OrderPreviewItemAdapter by quickLazy {
        OrderPreviewItemAdapter(recyclerView.context)
    }
    /**
     * Parsed again for each new view. A missing argument falls back to the default passed here,
     * and a null parse result throws at the !! instead of failing later.
     */
    private val order: Order by quickLazy {
        GsonHelper.fromJson(requireArguments().getString(ARGS_ORDER, ""), Order::class.java)!!
    }
    /**
     * Android's getBoolean returns false when the key is absent, so a plain preview is the
     * default.
     */
    private val isModifying: Boolean by quickLazy {
        requireArguments().getBoolean(ARGS_IS_MODIFYING)
    }
    /**
     * Scoped to the parent fragment so both share one instance. requireParentFragment throws if
     * this fragment is not nested.
     */
    internal val orderOpViewModel by quickLazy {
        ViewModelProvider(requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(::onRootClick)
        backBtn.onThrottledClick {
            orderOpViewModel.updateBack(true)
        }
        dismissBtn.onThrottledClick {
            orderOpViewModel.updateDismiss(true)
        }

        // With two columns, each title/value pair fills one cell, so consecutive rows sit side by
        // side.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Throws if the order has no orientation; the same non-null assumption is made again in
        // updateLeverageHint and obtainOrderPreviewItems.
        val orientation = order.getOrientation()!!
        // These hints are set once per view, while the rows below are refreshed on each resume.
        updateConfirmBtn(orientation)
        updatePositionHint()
        updateOrderExceedsLimit()
        updateUkCurrencyHint()
        updateLeverageHint()
        // The rows are rebuilt on every resume of the view, so values read from ElmeRioModel
        // are fresh after returning to the screen.
        viewLifecycleOwner.addLifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                // Also fires on the first resume after creation, so this is the only place the
                // adapter receives data.
                Lifecycle.Event.ON_RESUME -> {
                    adapter.update(obtainOrderPreviewItems())
                }
                else -> {}
            }
        }
    }

    // Consumes clicks on the root so they don't reach the views beneath.
    private fun onRootClick(ignore: View) {

    }

    /**
     * Shows the leverage warning only for non-futures orders in a non-omnibus-cash account that
     * add to the position and would leave the account leveraged once filled.
     */
    private fun updateLeverageHint() {
        val holding = ElmeRioDataModel.getHolding(order)
        // No holding, or a position whose sign agrees with the order, counts as increasing. If
        // sign() gives 1 for the order, a position of 100 yields 100 (increase) and -100 yields
        // -100 (not). A zero position always counts.
        val increase = holding == null || holding.position * order.getOrientation()!!.sign() >= 0
        val leverageAfterFilled = (!ElmeRioModel.isOmnibusCash()
                && increase
                && ElmeRioModel.isLeverageAfterFilled(order, order.getTotalPrice(), order.getCurrency()))
        if (leverageAfterFilled && !order.isFuture()) {
            leverageHint.visible()
        } else {
            leverageHint.gone()
        }
    }

    private fun updateUkCurrencyHint() {
        // Only UK orders priced in GBX show the currency hint; other currencies or markets hide
        // it.
        if (order.isUk()
            && Currency.getCurrencyByName(order.getCurrency()) == Currency.GBX ) {
            ukCurrencyHint.visible()
        } else {
            ukCurrencyHint.gone()
        }
    }

    private fun updateOrderExceedsLimit() {
        if (order.exceedOrderLimit) {
            exceedOrderLimitTv.visible()
        } else {
            exceedOrderLimitTv.gone()
        }
    }

    /**
     * The text is set even when the hint is hidden, so the view never keeps a stale hint from
     * earlier.
     */
    private fun updatePositionHint() {
        val position = OrderFinancingHintGenerator.getPositionHint(order)
        if (position.isEmpty()) {
            positionHintTv.gone()
        } else {
            positionHintTv.visible()
        }
        positionHintTv.text = position
    }

    /**
     * Modification styling takes precedence over direction, and every orientation other than BUY
     * gets the sell label and colours. KernelPrefs.isRedDown swaps the green and red backgrounds
     * between buy and sell.
     */
    private fun updateConfirmBtn(orientation: OrderOrientation) {
        if (isModifying) {
            confirm.setText(R.string.common_confirm_modification_1)
            confirm.setBackgroundResource(
                ResourceUtil.getDrawableResId(confirm.context, R.attr.btnRoundRectangleBase)
            )
            confirm.setTextColor(ResourceUtil.getColor(R.color.common_dialog_text_color))
        } else if (orientation == OrderOrientation.BUY) {
            confirm.setText(R.string.common_place_buy_order)
            confirm.setTextColor(ResourceUtil.getColor(R.color.white))
            if (KernelPrefs.isRedDown()) {
                confirm.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
            } else {
                confirm.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
            }
        } else {
            confirm.setText(R.string.common_place_sell_order)
            confirm.setTextColor(ResourceUtil.getColor(R.color.white))
            if (KernelPrefs.isRedDown()) {
                confirm.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
            } else {
                confirm.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
            }
        }
    }

    /**
     * Builds the rows in display order as pairs of a string resource id for the title and the
     * value text. Rows are added only when they apply to the order type.
     */
    private fun obtainOrderPreviewItems(): List<Pair<Int, CharSequence>> {
        val resources = mutableListOf<Pair<Int, CharSequence>>()
        val accountName = ElmeRioModel.getTradeAccountName()
        resources.add(Pair(R.string.common_trading_account, accountName))
        // A multi-leg name is the underlying symbol plus the combo description, or the name of
        // SecType.MLEG when there is none. Options use optionName if it is set, and everything
        // else falls back to getNameCN.
        val name = if (order.isMLEG()) {
            val symbol = order.getUnderlyingSymbol()
            val comboTypeDesc = order.getComboTypeDesc()
            "$symbol ${comboTypeDesc ?: SecType.MLEG.name}"
        } else if (order.isOption() && !TextUtils.isEmpty(order.optionName)) {
            order.optionName!!
        } else {
            order.getNameCN()!!
        }
        resources.add(Pair(R.string.common_name_3, name))
        if (order.isMLEG()) {
            val legsText = SpannableStringBuilder()
            // When the legs list is null, the symbol row is still added, but its text is empty.
            order.getOrderLegs()?.let { legs ->
                run {
                    for (index in legs.indices) {
                        val leg = legs[index]
                        val direction = OrderOrientation.get(leg.action)
                        val actionText = direction.displayName
                        val descText = "$actionText ${leg.ratio} ${leg.symbol} ${leg.expiry} ${leg.strike} ${leg.right}"
                        val spanDesc = SpannableString(descText)
                        // Only the action word is coloured, from index 0 to its length. For an
                        // action text of three characters, that covers characters 0 to 2.
                        spanDesc.setSpan(
                            ForegroundColorSpan(direction.displayColor),
                            0,
                            actionText.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // The newline goes between legs, never after the last one, so the value
                        // has as many lines as there are legs, which bind uses for maxLines.
                        if (index > 0) {
                            legsText.append("\n")
                        }
                        legsText.append(spanDesc)
                    }
                }
            }
            resources.add(Pair(R.string.common_symbol, legsText))
        } else {
            val symbol = order.getFullSymbol()
            resources.add(Pair(R.string.common_symbol, symbol))
        }
        // Multi-leg orders skip this row because each leg line already starts with its own
        // direction.
        if (!order.isMLEG()) {
            val direction = order.getOrientation()!!.displayStringInDialog
            resources.add(Pair(R.string.common_trade_direction, direction))
        }

        if (order.isCondition()) {
            // Only the first condition is shown, and a null entry throws.
            val condition = order.getConditions()[0]!!
            resources.add(Pair(R.string.common_trigger_type, ResourceUtil.getString(condition.conditionType.text())))
            // An empty currency leaves the trigger price without a currency suffix; the limit and
            // stop price rows below follow the same rule.
            val triggerCondition = if (order.getCurrency()?.isEmpty().orFalse()) {
                order.getConditionPriceOriginInputText()!!
            } else {
                "${order.getConditionPriceOriginInputText()} ${order.getCurrency()}"
            }
            resources.add(Pair(R.string.common_trigger_condition, triggerCondition))
        }

        resources.add(Pair(R.string.common_order_type, order.getTypeShortText()))
        resources.add(Pair(R.string.common_time_in_force, order.validTime!!.displayName))
        // Trading hours appear only when the order may execute outside regular trading hours.
        if (order.allowOutsideRth()) {
            resources.add(
                Pair(R.string.mobile_comm_common_trading_hours, order.getTradingHourString().orEmpty())
            )
        }

        if (order.hasLimitPrice()) {
            if (order.getCurrency()?.isEmpty().orFalse()) {
                resources.add(Pair(R.string.mobile_comm_common_lmt, order.getLimitPriceOriginInput()!!))
            } else {
                // Multi-leg orders show the limit from the edited price string rather than the
                // original input.
                if (order.isMLEG()) {
                    resources.add(Pair(R.string.mobile_comm_common_lmt,
                            "${order.getLimitPriceFromEditString()} ${order.getCurrency()}"))
                } else {
                    resources.add(Pair(R.string.mobile_comm_common_lmt,
                            "${order.getLimitPriceOriginInput()} ${order.getCurrency()}"))
                }
            }
        }

        if (order.hasStopPrice()) {
            if (order.getCurrency()?.isEmpty().orFalse()) {
                resources.add(Pair(R.string.common_stoploss_price, order.getStopPriceOriginInput()!!))
            } else {
                resources.add(Pair(
                    R.string.common_stoploss_price,
                    "${order.getStopPriceOriginInput()} ${order.getCurrency()}")
                )
            }
        }

        if (order.isTrail()) {
            // A percent trail gets the trailing title, and any other trail type gets the spread
            // title; both show the raw trail text.
            val titleRes = if (order.trailType?.isPercent().orFalse()) {
                R.string.common_trailing_
            } else {      //Amount
                R.string.common_tracking_spread
            }
            resources.add(Pair(titleRes, order.getRawTrailText()))
        }

        // Orders placed by cash amount show the amount and an estimated quantity. Other orders
        // show the quantity and, except for futures, an estimated total.
        if (order.isMonetaryOrder()) {
            resources.add(Pair(R.string.common_amount, order.getTotalCashAmountString()))
            resources.add(Pair(R.string.common_quantitynestimated, order.getTotalQuantityWithUnit()))
        } else {
            resources.add(
                Pair(R.string.common_commissioned_quantity, order.getTotalQuantityWithUnit())
            )
            if (!order.isFuture()) {
                if (order.isMLEG()) {
                    var estPriceText = PriceDisplayHelper.getTotalPriceTextInMainCurrency(order)
                    if (order.isMLEG()) {
                        // A leading minus is stripped for combos, so an estimate of "-1.20" is
                        // shown as "1.20".
                        if (estPriceText.startsWith("-")) {
                            estPriceText = estPriceText.substring(1)
                        }
                    }
                    resources.add(
                        Pair(R.string.common_total_price_estimated, estPriceText)
                    )
                } else {
                    // UK orders use the UK-specific total text; other markets show the total in
                    // the main currency.
                    val estPriceText = if (order.isUk())
                        PriceDisplayHelper.getUkTotalPriceText(order)
                    else PriceDisplayHelper.getTotalPriceTextInMainCurrency(order)

                    resources.add(
                        Pair(R.string.common_total_price_estimated, estPriceText)
                    )
                }
            }
        }
        return resources
    }

    /**
     * Holds its own copy of the rows, so callers may reuse or change the list they pass in.
     */
    class OrderPreviewItemAdapter(private val context: Context)
        : RecyclerView.Adapter<OrderPreviewItemAdapter.OrderPreviewItemViewHolder>() {

        private val pairs = mutableListOf<Pair<Int, CharSequence>>()

        /**
         * Replaces every row and redraws the whole list without diffing. Rows are rebuilt on each
         * resume.
         */
        fun update(data: List<Pair<Int, CharSequence>>) {
            pairs.clear()
            pairs.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OrderPreviewItemViewHolder {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // attaches item views itself.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_item_order_preview, parent, false)
            return OrderPreviewItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: OrderPreviewItemViewHolder, position: Int) {
            holder.bind(pairs[position])
        }

        override fun getItemCount(): Int {
            return pairs.size
        }

        class OrderPreviewItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
            private val title: AppCompatTextView
            private val desc: TextView
            init {
                title = view.findViewById(R.id.order_preview_title)
                desc = view.findViewById(R.id.order_preview_desc)
            }

            /**
             * The value gets at least two lines, and more when it contains line breaks. A
             * single-line value gets 2, and a three-leg combo with three lines gets 3, so leg
             * lists are not cut off.
             */
            fun bind(triple: Pair<Int, CharSequence>) {
                title.setText(triple.first)
                val maxLines: Int = triple.second.lines().size
                desc.maxLines = if (maxLines <= 2) 2 else maxLines
                desc.text = triple.second
            }
        }
    }

    companion object {
        /**
         * Public so callers can use it as the fragment transaction tag.
         */
        const val TAG = "OrderPreviewFragment"
        private const val ARGS_ORDER = "order"
        private const val ARGS_IS_MODIFYING = "is_modifying"

        /**
         * The order is sent as JSON in the arguments so that it survives fragment recreation; the
         * order delegate parses it back on each view.
         */
        fun newInstance(order: Order, isModifying: Boolean = false): OrderPreviewFragment {
            val args = Bundle()
            val json = GsonHelper.toJson(order)
            args.putString(ARGS_ORDER, json)
            args.putBoolean(ARGS_IS_MODIFYING, isModifying)
            val fragment = OrderPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
