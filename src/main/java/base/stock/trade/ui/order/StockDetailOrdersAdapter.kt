/*
 * Backs a RecyclerView list of one contract's open orders and lets the user inspect, expand,
 * cancel or re-price each order inline. isLite() picks one of two row layouts, which share
 * BaseOrderViewHolder: the base class binds the columns common to both, and each subclass adds
 * labels and, for the lite layout, connector lines between linked orders. update(Collection)
 * replaces the order list and starts a batch query for missing MLEG contract infos, while
 * update(StockMarket) and update(ContractInfo) supply the shared market data that price steps and
 * order forms need. One adapter-wide pair of fields, modifyingOrderId and modifyingOrderPrice,
 * tracks the single order being re-priced, so the edited value survives view recycling. Confirming
 * an edit goes createOrderForm, then placeModifyOrder, then an optional confirmation dialog, then
 * pretradeOrderPreview and finally placeOrder. activity must be set, from the constructor context
 * or setActivity, before any row touch or modify/undo click.
 */
package base.stock.trade.ui.order

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.addListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeService
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tiger.trade.utils.TradeMlegHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.invisible
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.onThrottledClick
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.placeorder.QuickModifyOrderControllerDialogFragment
import base.stock.trade.utils.PriceStepHelper
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Conjunction
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.retrofit.UIThreadExecutor
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.contractInfoMlegSymbol
import com.quaroza.kernel.utils.orderMlegSymbol
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.getTigerThemeContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

/**
 * isLite and hasPosition are lambdas rather than values, so they are read again on every count,
 * view type and bind; a mode change takes effect on the next notify.
 */
@SuppressLint("NotifyDataSetChanged")
class StockDetailOrdersAdapter(
    internal val context: Context,
    private val isLite: () -> Boolean,
    private val hasPosition: () -> Boolean
) : RecyclerView.Adapter<StockDetailOrdersAdapter.BaseOrderViewHolder>() {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * lite or pro row layout.
     */
    companion object {
        const val VIEW_TYPE_PRO = 0
        const val VIEW_TYPE_LITE = 1
    }

    /**
     * Only toggleShowMore flips this and only clearData resets it; getItemCount passes it to
     * getItemCountByShowMore to decide how many rows are shown.
     */
    var showMore = false
        private set
    /**
     * Backing list that update(Collection) replaces as a whole; adapter positions index straight
     * into it, and neighbour lookups at position - 2 to position + 1 read it through
     * getItemNullable.
     */
    private val orders = mutableListOf<Order>()
    /**
     * The first assignment onto a null contract while orders are already loaded rebinds every row,
     * because those rows were bound without a contract for step calculation and navigation; any
     * later assignment only stores the value without a refresh.
     */
    var contract: IBContract? = null
        set(value) {
            if (field == null && itemTotalCount > 0) {
                field = value
                notifyDataSetChanged()
            } else {
                field = value
            }
        }

    /**
     * MLEG orders carry their own legs, so their contract is built from the order; every other
     * order uses the adapter's shared contract, which may still be null.
     */
    private fun getContract(order: Order?): IBContract? =
        if (order?.isMLEG == true) IBContract(order) else contract

    /**
     * For MLEG orders a market is mocked from the order itself; other orders share stockMarket,
     * which stays null until update(StockMarket) is called, and verifyDataFailed treats that null
     * as a load failure.
     */
    fun getStockMarket(order: Order?): StockMarket? =
        if (order?.isMLEG == true) TradeMlegHelper.mockMlegMarket(order) else stockMarket

    /**
     * MLEG orders look up the cache that ensureContractInfos fills, keyed by the order's MLEG
     * symbol; until the batch query answers, a contract info mocked from the order is returned
     * instead. Other orders get the shared contractInfo.
     */
    fun getContractInfo(order: Order?): ContractInfo? =
        if (order?.isMLEG == true) {
            val key = order.orderMlegSymbol()
            contractInfos[key] ?: TradeMlegHelper.mockMlegContractInfo(order)
        } else {
            contractInfo
        }

    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null
    /**
     * Set while a batch query is running so ensureContractInfos never starts a second one; MLEG
     * orders that arrive during a load are only queried on the next update call after it finishes.
     */
    private var isContractInfosLoading = false
    /**
     * Cache of queried MLEG contract infos keyed by MLEG symbol. It only grows: clearData does not
     * empty it, so each symbol is queried once per adapter.
     */
    private val contractInfos = hashMapOf<String, ContractInfo>()

    /**
     * Keyed by orderId. A true value shows that row's action layout (see
     * toggleActionLayoutVisibility in bindData); a missing key counts as false.
     */
    internal val collapsed = mutableMapOf<Long, Boolean>()
    /**
     * Makes the default-expand rule in update(Collection) run at most once per data set; clearData
     * resets it.
     */
    private var collapsedHasSetDefault = false
    /**
     * True while toggleModifyLayout animates. Full refreshes from update(Collection) and
     * clearModifyingStyle are skipped, and bindData does not call toggleModifyLayout, so a rebind
     * cannot cut the running animation.
     */
    internal var isTogglingModifyLayout = false
    /**
     * Order being re-priced inline, with 0L meaning none; only one order in the whole list can be
     * in this state at a time.
     */
    private var modifyingOrderId = 0L
    /**
     * Editor value recorded for modifyingOrderId. bindData puts it back into the editor when that
     * order's row is rebound; 0.0 means nothing recorded.
     */
    private var modifyingOrderPrice = 0.0

    /**
     * Called by onCollapsedClick with the row position and the new map value after each tap on a
     * row.
     */
    interface OnItemCollapseListener {
        fun onItemCollapse(position: Int, collapse: Boolean)
    }

    var onItemCollapseListener: OnItemCollapseListener? = null

    /**
     * Needed by verifyTrade and to show the quick-modify dialog. If the constructor context is not
     * a FragmentActivity, setActivity must be called first, or reading this throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activity: FragmentActivity

    /**
     * Takes the activity from the constructor context when possible, so callers passing an
     * activity need no setActivity call.
     */
    init {
        if (!::activity.isInitialized && context is FragmentActivity) {
            activity = context
        }
    }

    /**
     * Flipping the flag changes getItemCount, so a full refresh is needed to add or remove the
     * rows past the cut.
     */
    fun toggleShowMore() {
        showMore = !showMore
        notifyDataSetChanged()
    }

    /**
     * Clearing the map makes every orderId fall back to false, which hides all action layouts; an
     * empty list has no rows to refresh.
     */
    fun collapseAll() {
        collapsed.clear()
        if (!isEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when no edit is recorded. The refresh is skipped during a modify-layout
     * animation, so rows keep their old look until the next rebind.
     */
    fun clearModifyingStyle() {
        if (modifyingOrderId != 0L) {
            modifyingOrderId = 0L
            modifyingOrderPrice = 0.0
            if (!isTogglingModifyLayout) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * An empty map returns false even though no action layout is shown. Example: {1:false,
     * 2:false} gives true, while {1:false, 2:true} gives false.
     */
    fun isAllCollapsed(): Boolean {
        return collapsed.isNotEmpty() && collapsed.values.all { !it }
    }

    /**
     * Refreshes only when contract info arrives after the stock market is already known, which
     * completes the pair rows need. If contract info comes first, update(StockMarket) does the
     * refresh; replacing an existing value never refreshes.
     */
    fun update(contractInfo: ContractInfo?) {
        val needRefresh = stockMarket != null && this.contractInfo == null && contractInfo != null
        this.contractInfo = contractInfo
        if (needRefresh && itemTotalCount > 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * Mirror of update(ContractInfo): refreshes only when the market is the second of the pair to
     * arrive and orders are loaded.
     */
    fun update(stockMarket: StockMarket?) {
        val needRefresh = contractInfo != null && this.stockMarket == null && stockMarket != null
        this.stockMarket = stockMarket
        if (needRefresh && itemTotalCount > 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * A null collection leaves the list empty. On the first non-empty list, and only if the stored
     * preference asks for it, the first order's action layout is opened; if the preference is off,
     * the flag stays false and the check runs again on every later update.
     */
    fun update(newOrders: Collection<Order>?) {
        orders.clear()
        if (newOrders != null) {
            orders.addAll(newOrders)
            if (!collapsedHasSetDefault && orders.isNotEmpty()) {
                if (TradePrefs.isStockDetailOrdersFirstActionExpand()) {
                    collapsedHasSetDefault = true
                    collapsed.clear()
                    collapsed[orders.first().orderId] = true
                }
            }
        }
        // Runs before the refresh so MLEG fields are filled on the new orders before rows bind;
        // the query answer triggers its own refresh later.
        ensureContractInfos()
        if (!isTogglingModifyLayout) {
            notifyDataSetChanged()
        }
    }

    /**
     * Collects MLEG orders whose symbol key is non-empty and not yet cached. The filter also
     * copies combo type, description and leg contracts into each MLEG order's mleg fields before
     * computing its key, so those fields are filled even for orders already cached.
     */
    private fun ensureContractInfos() {
        if (isContractInfosLoading) return
        val contracts = orders.filter {
            if (it.isMLEG) {
                it.mlegKey = it.comboType
                it.mlegName = it.comboTypeDesc
                it.mlegLegs = it.orderLegs?.map { leg -> leg.contractLeg }
                val key = it.orderMlegSymbol()
                !key.isNullOrEmpty() && !contractInfos.containsKey(key)
            } else {
                false
            }
        }
        if (contracts.isEmpty()) return
        // The flag is set before the query starts, and the completion callback is the only place
        // that clears it.
        isContractInfosLoading = true
        val contractBatchParam = TradeApi.makeOmnibusContractInfos(contracts.toTypedArray())
        // The callback runs through UIThreadExecutor, so the cache, the flag and
        // notifyDataSetChanged are touched on the main thread. The error argument is ignored: on
        // failure tradeData is null, nothing is cached, the flag is still cleared and rows rebind
        // with mock infos.
        TradeService.contractsBatchQuery(contractBatchParam).whenCompleteAsync({ tradeData, _ ->
            isContractInfosLoading = false
            tradeData?.data?.responses?.forEach { info ->
                if (info.secType == SecType.MLEG) {
                    val key = info.contractInfoMlegSymbol()
                    if (!key.isNullOrEmpty()) {
                        contractInfos[key] = info
                    }
                }
            }
            notifyDataSetChanged()
        }, UIThreadExecutor())
    }

    /**
     * Resets list, showMore and collapse state. The contract, market data, MLEG cache and any
     * recorded modifying order are kept.
     */
    fun clearData() {
        orders.clear()
        showMore = false
        collapsed.clear()
        collapsedHasSetDefault = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return getItemCountByShowMore(showMore)
    }

    /**
     * Returns one type for every position, so all rows use the same layout; a mode change swaps
     * the layout on the next refresh.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isLite()) VIEW_TYPE_LITE else VIEW_TYPE_PRO
    }

    /**
     * Pro mode: with showMore off at most 7 rows, otherwise all. Lite mode: showMore gives at most
     * 7 rows; otherwise the count of orders that are neither hidden nor complete, capped at 4. In
     * lite mode the count then grows so that a group of linked orders is not cut at the boundary.
     */
    fun getItemCountByShowMore(showMore: Boolean): Int {
        if (isLite()) {
            var count = if (showMore) {
                if (orders.size < 7) orders.size else 7
            } else {
                min(orders.count { !it.isHide && !it.isComplete }, 4)
            }
            // Walks forward from the cut. An attached order adds a row, an OCA order in the same
            // group as the row before adds a row, and a main or unrelated order stops the walk.
            // Example: ten orders with [4] and [5] attached and [6] a main order, base count 4,
            // gives 6.
            try {
                for (index in count until orders.size) {
                    val order = orders[index]
                    getItemNullable(index + 1)
                    val preOrder = getItemNullable(index - 1)
                    getItemNullable(index - 2)
                    if (order.isMainOrder()) {
                        break
                    } else if (order.isAdditional) {
                        count += 1
                    } else if (order.isOcaOrder
                        && preOrder?.isOcaOrder == true
                        && preOrder.ocaGroupId == order.ocaGroupId
                    ) {
                        count += 1
                    } else {
                        break
                    }
                }
            } catch (e: Throwable) {
            }
            return count
        }
        // Example: 9 orders with showMore off show 7; with 5 orders all 5 show whatever showMore
        // is.
        return if (showMore || orders.size < 7) orders.size else 7
    }

    /**
     * Full list size, independent of showMore; used by the refresh checks so they react to loaded
     * orders even when rows are cut.
     */
    val itemTotalCount: Int
        get() {
            return orders.size
        }

    fun isEmpty(): Boolean = orders.isEmpty()

    /**
     * Throws for an out-of-range position. Neighbour checks use getItemNullable, where positions
     * like -1 or size simply give null.
     */
    fun getItem(position: Int): Order = orders[position]

    fun getItemNullable(position: Int): Order? = orders.getOrNull(position)

    override fun onBindViewHolder(holder: BaseOrderViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOrderViewHolder {
        if (viewType == VIEW_TYPE_LITE) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.widget_stock_detail_order_lite, parent, false)
            return OrderViewHolderLite(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.widget_stock_detail_order_pro, parent, false)
            return OrderViewHolderPro(view)
        }
    }

    /**
     * Returns true on failure. Only the stock market is checked, and for MLEG orders that market
     * is the mock built from the order.
     */
    protected fun verifyDataFailed(order: Order?, showWarning: Boolean): Boolean {
        if (getStockMarket(order) == null) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_load_quotes_please)
            }
            return true
        }
        return false
    }

    /**
     * Builds a fresh Order that copies the listed order's id, side, type, prices, quantities,
     * session and time-in-force, with status ApiPending, isModify set and fixed defaults for the
     * rest. Returns null when the position is out of range or the market is missing; in the
     * missing-market case a toast is shown. The limit price copied here is the original;
     * placeModifyOrder replaces it with the editor value.
     */
    fun createOrderForm(position: Int): Order? {
        val order = getItemNullable(position) ?: return null
        if (verifyDataFailed(order, true)) {
            return null
        }
        val stockMarket = getStockMarket(order)
        return Order(
            stockMarket, 0L, order.orderId, order.orientation, order.getType(), order.latestPrice,
            order.limitPrice, order.stopPrice, order.trailValue, order.getType()?.toTrailValue(),
            order.totalQuantity, order.totalQuantityScale, order.filledQuantity, order.filledQuantityScale,
            order.totalCashAmount, order.filledCashAmount, 0.0, order.validTime,
            order.outsideRth, order.tradingSessionType, 0L, 0L, OrderStatus.ApiPending,
            order.liquidation, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY,
            null, 0.0, "", order.timeInForce
        ).apply {
            rebates = order.rebates
            currency = order.currency
            isModify = true
            secType = order.secType
            // Only the first condition is copied, and its conjunction is forced to AND. A
            // condition order is expected to have a non-null first condition, because the !!
            // throws otherwise.
            if (order.isCondition()) {
                val modifyCondition = order.conditions[0]!!
                conditions.add(
                    Condition(
                        modifyCondition.id, modifyCondition.type, modifyCondition.value,
                        modifyCondition.operator, Conjunction.AND.value
                    )
                )
            }
            // The else-if chain applies at most one market-specific field: exchange for
            // StockDetail, strike for WIDetail, or option name for OptionDetail.
            if (stockMarket != null) {
                if (stockMarket is StockDetail) {
                    exchange = stockMarket.exchange
                } else if (stockMarket is WIDetail) {
                    strike = stockMarket.strike
                } else if (stockMarket is OptionDetail) {
                    optionName = stockMarket.optionName
                }
            }
            if (order.isMLEG) {
                comboType = order.comboType
                comboTypeDesc = order.comboTypeDesc
                orderLegs = order.orderLegs
                // The multiplier comes from the first leg; it falls back to 100.0 when there are
                // no legs or that leg's multiplier is null.
                multiplier = order.orderLegs?.firstOrNull()?.multiplier ?: 100.0
            }
        }
    }

    /**
     * Holds the views and bind logic shared by both layouts. As an inner class it reads adapter
     * state such as collapsed, modifyingOrderId and the market data directly. Click handlers fetch
     * the order at idx when they fire, not when they were set up.
     */
    @SuppressLint("ClickableViewAccessibility")
    abstract inner class BaseOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set at the start of each bindData(position). Every handler and the price-step
         * TextWatcher look up getItemNullable(idx), so after recycling they act on whichever order
         * the holder shows now.
         */
        internal var idx = 0

        /**
         * bindData runs on every recycle, so this guard keeps the price-step TextWatcher from
         * being added more than once per holder.
         */
        private var priceStepWatcherAdded = false

        val view: View = view

        protected val detailLayout: ViewGroup =
            view.findViewById(R.id.stock_detail_order_detail_layout)
        private val vSymbol: TextView =
            view.findViewById(R.id.stock_detail_order_symbol)
        private val orientation: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_orientation)
        private val totalQuantity: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_quantity)
        private val unit: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_unit)
        private val modifiedQuantity: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_quantity_modify)
        private val orderLabel: ImageView =
            view.findViewById(R.id.stock_detail_order_type_label)
        protected val majorOrMinorLabel: ImageView =
            view.findViewById(R.id.stock_detail_order_type_major_or_minor)
        private val delayTag: ImageView =
            view.findViewById(R.id.stock_detail_order_type_delay)
        private val orderType: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_type)
        private val orderTypeModify: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_type_modify)
        val priceEditor: AdjustNumEditText =
            view.findViewById(R.id.stock_detail_order_price_editor)
        private val priceUnableInputTxt: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_price_unable_input_txt)
        private val priceDisplay1: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_price_1)
        private val priceModifyDisplay1: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_price_modify_1)
        private val priceDisplay2: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_price_2)
        private val riceModifyDisplay2: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_price_modify_2)
        private val filledQuantity: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_filled_quantity)
        private val filledAt: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_filled_at)
        private val filledPrice: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_filled_price)
        private val statusText: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_status)
        val rthText: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_valid_time_rth)
        private val cdpTag: TextView =
            view.findViewById(R.id.stock_detail_order_cdp_tag)

        // action layout
        private val ordersActionLayout: View =
            view.findViewById(R.id.stock_detail_order_action_layout)
        private val detailAction: View =
            view.findViewById(R.id.stock_detail_order_detail)
        private val modifyAction: View =
            view.findViewById(R.id.stock_detail_order_modify)
        private val undoAction: View =
            view.findViewById(R.id.stock_detail_order_undo)
        internal val modifyLayout: View =
            view.findViewById(R.id.stock_detail_order_modify_layout)
        protected val modifyConfirm: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_confirm)
        protected val modifyCancel: AppCompatTextView =
            view.findViewById(R.id.stock_detail_order_cancel)

        private val vOrderLegs: TextView = view.findViewById(R.id.stock_detail_order_legs)

        /**
         * This open call runs inside the base constructor, after the base view fields above are
         * set but before any subclass properties are initialised, so an init() override may only
         * use base-class views, itemView and adapter members.
         */
        init {
            init()
        }

        abstract fun getMlegDebitCreditTextDrawable(isDebit: Boolean): TextDrawable
        abstract fun updateActionButtonColorIfEnable(
            actionButton: View,
            isEnable: Boolean
        )

        /**
         * Wires the row's click handlers once per holder. Tapping the price editor does not start
         * typing: when no inline edit is showing, it opens the quick-modify dialog for the order
         * at idx after verifyTrade, then records two tracking events.
         */
        @CallSuper
        open fun init() {
            detailAction.onThrottledClick { onDetailActionClick() }
            detailLayout.onThrottledClick { onCollapsedClick() }
            vOrderLegs.onThrottledClick { onCollapsedClick() }
            modifyConfirm.onThrottledClick { onModifyConfirmClick() }
            modifyCancel.onThrottledClick { onModifyCancelClick() }
            priceEditor.editText.setOnTouchListener(View.OnTouchListener { _, _ ->
                if (modifyLayout.isShown) {
                    return@OnTouchListener false
                }
                if (ViewUtil.isFastClick()) {
                    return@OnTouchListener false
                }
                val order =
                    getItemNullable(idx) ?: return@OnTouchListener false
                KeyboardUtil.setNotAutoShowSoftInput(priceEditor.editText)
                ITradeNavigations.verifyTrade(activity) {
                    QuickModifyOrderControllerDialogFragment.newInstance(order, getStockMarket(order), getContractInfo(order))
                        .show(activity.supportFragmentManager)
                }
                TrackUtils.onAppBehavior("标的详情页", "限价订单价格点击")
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "个股行情页-改单入口", false)
                // Returning false lets the edit text handle the touch as usual;
                // setNotAutoShowSoftInput above keeps the keyboard from opening.
                return@OnTouchListener false
            })
            priceEditor.setEditorHorizontalPadding(DensityUtil.dp2px(2f))
            priceEditor.hideCursorDrawable(false)
        }

        /**
         * Receives an order built by createOrderForm. The editor shows the absolute value for MLEG
         * orders, so the sign is restored from the original limit price: a zero or negative
         * original makes a non-zero edit negative. Example: original -1.25 and typed 1.30 give
         * limitPrice -1.30; original 2.10 and typed 2.00 give 2.00.
         */
        internal fun placeModifyOrder(order: Order) {
            // mleg: for sign(debit/credit)
            var priceEdit = priceEditor.displayValue
            if (order.isMLEG) {
                // Keeps the unsigned value as typed, before the sign flip below.
                order.limitPriceFromEdit = priceEdit
                if (priceEdit != 0.0 && order.limitPrice <= 0.0) {
                    priceEdit = -priceEdit
                }
            }
            order.limitPrice = priceEdit
            // When the preview preference is set, the order goes straight to placement; otherwise
            // the confirmation dialog appears, and only its positive button places the order.
            if (TradePrefs.getOrderPreviewHidden()) {
                pretradeOrderPreview(order)
                return
            }
            TradeDialogs.showPlaceOrderDialog(
                getTigerThemeContext(context),
                order,
                getContractInfo(order),
                OrderFinancingHintGenerator.getPositionHint(order),
                OrderFinancingHintGenerator.getFinancingHint(order, getContractInfo(order)),
                DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        pretradeOrderPreview(order)
                    }
                },
                false
            )
        }

        /**
         * Reports the map value for the bound order, where true means its action layout is shown;
         * false for a position with no order.
         */
        fun isCollapsed(): Boolean {
            val order = getItemNullable(idx) ?: return false
            return collapsed[order.orderId].orFalse()
        }

        fun dismissQuickModifyDialogIfAny() {
            val intent = IntentUtil.makeIntent(
                Event.TRADE_DISMISS_QUICK_MODIFY_FRAGMENT, false, ""
            )
            BroadcastUtil.sendBroadcast(intent)
        }

        /**
         * Collapse state maps to GONE rather than INVISIBLE, so the row height shrinks when the
         * action layout hides.
         */
        private fun toggleActionLayoutVisibility(show: Boolean) {
            if (!show) {
                ordersActionLayout.gone()
            } else {
                ordersActionLayout.visible()
            }
        }

        /**
         * Does nothing when already in the requested state. The animated path slides the layout by
         * animating its top margin, from -height to 0 to show or from 0 to -height to hide; it is
         * made visible before showing starts and gone only when hiding ends. Example: a 40px
         * layout goes from margin -40 to 0. isTogglingModifyLayout stays true until the animator
         * ends.
         */
        fun toggleModifyLayout(show: Boolean, withAnim: Boolean) {
            if (show && modifyLayout.isVisible()) return
            if (!show && modifyLayout.isGone()) return
            if (withAnim) {
                val layoutHeight =
                    ResourceUtil.getDimenPixelSize(R.dimen.stock_detail_order_lite_modify_layout_height)
                        .toFloat()
                if (show) {
                    isTogglingModifyLayout = true
                    val animator = ValueAnimator.ofFloat(-layoutHeight, 0f)
                    modifyLayout.visible()
                    animator.addUpdateListener { anim ->
                        val lp = modifyLayout.layoutParams
                        if (lp is ViewGroup.MarginLayoutParams) {
                            lp.setMargins(0, (anim.animatedValue as Float).toInt(), 0, 0)
                            modifyLayout.layoutParams = lp
                        }
                    }
                    animator.addListener(onEnd = {
                        isTogglingModifyLayout = false
                    })
                    animator.start()
                } else {
                    isTogglingModifyLayout = true
                    // Clears any translation so the hide animation moves only through the top
                    // margin.
                    modifyLayout.translationY = 0f
                    val animator = ValueAnimator.ofFloat(0f, -layoutHeight)
                    animator.addUpdateListener { anim ->
                        val lp = modifyLayout.layoutParams
                        if (lp is ViewGroup.MarginLayoutParams) {
                            lp.setMargins(0, (anim.animatedValue as Float).toInt(), 0, 0)
                            modifyLayout.layoutParams = lp
                        }
                    }
                    animator.addListener(onEnd = {
                        isTogglingModifyLayout = false
                        modifyLayout.gone()
                    })
                    animator.start()
                }
            } else {
                // The instant path resets the margin to 0, so a layout left at a negative margin
                // by an earlier animation comes back fully in place.
                val lp = modifyLayout.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.setMargins(0, 0, 0, 0)
                    modifyLayout.layoutParams = lp
                }
                modifyLayout.visibleOrGone(show)
            }
        }

        /**
         * Called on each +/- tap of the price editor. It records the order and editor value as the
         * adapter's single in-progress edit even when the value matches the original. The confirm
         * layout shows only for a non-zero value that differs from limitPrice at a position below
         * itemCount. Example: limit 10.00, tap + to 10.01 shows it; tap - back to 10.00 hides it.
         */
        fun updateModifyingInfo(position: Int) {
            val order = getItemNullable(position) ?: return
            modifyingOrderId = order.orderId
            modifyingOrderPrice = priceEditor.displayValue
            if (priceEditor.displayValue != 0.0
                && position >= 0
                && position < itemCount
                && modifyingOrderPrice != order.limitPrice
            ) {
                toggleModifyLayout(true, true)
            } else {
                toggleModifyLayout(false, true)
            }
        }

        /**
         * Futures may be edited down to -1e7 and everything else down to 0; bindData also clears
         * the editor text for prices below this minimum.
         */
        private fun getEditableMinNumber(): Double {
            if (getItemNullable(idx)?.isFuture == true) {
                return -1e7
            }
            return 0.0
        }

        private fun onDetailActionClick() {
            val order = getItemNullable(idx) ?: return

            // Attached orders open the order list of their parent order.
            if (TigerAccountModel.isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                // A main order whose previous row is an attached order opens the parent order list
                // under its own id.
                if (order.isMainOrder()) {
                    val preOrder = getItemNullable(idx - 1)
                    if (preOrder?.isAdditional == true) {
                        KernelService.getAndroidService().openStockOrdersForParentId(
                            view.context,
                            contract,
                            order.orderId
                        )
                        return
                    }
                } else if (order.isAdditional) {
                    val preOrder = getItemNullable(idx - 1)
                    if (preOrder?.isMainOrder() == true) {
                        KernelService.getAndroidService().openStockOrdersForParentId(
                            view.context,
                            contract,
                            order.parentId
                        )
                        return
                    } else {
                        if (preOrder?.isAdditional == true) {
                            val prePreOrder = getItemNullable(idx - 2)
                            if (prePreOrder?.isMainOrder() == true) {
                                KernelService.getAndroidService().openStockOrdersForParentId(
                                    view.context,
                                    contract,
                                    prePreOrder.orderId
                                )
                                return
                            }
                        }
                    }
                }
            }
            // Used for every case the rules above do not match, including all orders outside
            // omnibus mode or when isTradeUp is true.
            com.quaroza.stock.navigation.IOrderNavigations.startOrderDetail(view.context, order.orderId)
        }

        /**
         * A missing entry counts as false and becomes true. The listener gets the new value, and
         * only this row rebinds, which is where toggleActionLayoutVisibility applies it.
         */
        private fun onCollapsedClick() {
            val order = getItemNullable(idx) ?: return
            val orderId = order.orderId
            if (collapsed[orderId] == true) {
                collapsed[orderId] = false
                onItemCollapseListener?.onItemCollapse(idx, false)
            } else {
                collapsed[orderId] = true
                onItemCollapseListener?.onItemCollapse(idx, true)
            }
            notifyItemChanged(idx)
        }

        /**
         * canModify is the value captured at bind time, so a row whose state changes needs a
         * rebind before this reacts to it. Opens the same quick-modify dialog as tapping the price
         * editor.
         */
        private fun onModifyActionClick(canModify: Boolean) {
            if (!canModify) return
            val order = getItemNullable(idx) ?: return
            ITradeNavigations.verifyTrade(activity) {
                QuickModifyOrderControllerDialogFragment.newInstance(order, getStockMarket(order), getContractInfo(order))
                    .show(activity.supportFragmentManager)
            }
        }

        private fun onModifyConfirmClick() {
            // A null form, from a missing market (which already toasted) or a vanished row, leaves
            // the inline edit open.
            val order = createOrderForm(idx) ?: return
            placeModifyOrder(order)
        }

        /**
         * Also triggered when a long press on + or - is cancelled. It clears the adapter-wide
         * edit, slides the confirm layout away and puts back the displayed limit price, using the
         * absolute value for MLEG orders.
         */
        private fun onModifyCancelClick() {
            val order = getItemNullable(idx) ?: return
            modifyingOrderId = 0L
            modifyingOrderPrice = 0.0
            toggleModifyLayout(false, true)
            priceEditor.setNum(if (order.isMLEG) abs(order.limitPriceDisplay) else order.limitPriceDisplay)
        }

        private fun onUndoActionClick(canCancel: Boolean) {
            // canCancel is captured at bind time; the cancel request goes out only after
            // verifyTrade.
            if (!canCancel) return
            val order = getItemNullable(idx) ?: return
            ITradeNavigations.verifyTrade(activity) {
                ElmeRioModel.cancelOrder(order)
            }
        }

        /**
         * Sizes the editor by the length of its raw display string: 95dp for up to 3 characters,
         * then 10dp more per character up to 165dp at 10 or more. Example: "123.45" has 6
         * characters and gets 125dp.
         */
        fun adjustPriceEditorWidth(priceEditor: AdjustNumEditText) {
            val lengthLimit = priceEditor.rawDisplayValueString.length

            val textWidth = when {
                lengthLimit >= 10 -> {
                    165f
                }
                lengthLimit == 9 -> {
                    155f
                }
                lengthLimit == 8 -> {
                    145f
                }
                lengthLimit == 7 -> {
                    135f
                }
                lengthLimit == 6 -> {
                    125f
                }
                lengthLimit == 5 -> {
                    115f
                }
                lengthLimit == 4 -> {
                    105f
                }
                else -> {
                    95f
                }
            }

            val px = DensityUtil.dp2px(textWidth)
            val layoutParam = priceEditor.layoutParams
            // Layout params are reassigned only when the pixel width changes, which avoids a
            // relayout on every bind.
            if (px != layoutParam.width) {
                layoutParam.width = px
                priceEditor.layoutParams = layoutParam
            }
        }

        /**
         * idx is set before anything reads it. The step is reset to the default so a step set for
         * the previously bound order does not carry over. A position with no order leaves the row
         * as last bound.
         */
        fun bindData(position: Int) {
            idx = position
            priceEditor.setStep(Contract.Step.DEFAULT)
            getItemNullable(idx)?.let {
                bindData(position, it)
            }
        }

        /**
         * Binds the columns common to both layouts in a fixed order: symbol and side, quantity,
         * labels, price editor, price texts, fill or status, tags, action buttons and MLEG legs.
         * Subclasses call this first and then adjust their own views.
         */
        @CallSuper
        open fun bindData(position: Int, order: Order) {
            val contract = getContract(order)
            val stockMarket = getStockMarket(order)
            val contractInfo = getContractInfo(order)
            // Only MLEG rows show a symbol, the combo description or the MLEG enum name when that
            // is null; other rows clear it.
            vSymbol.text = if (order.isMLEG)
                order.comboTypeDesc ?: SecType.MLEG.name
            else null
            if (order.isMLEG) {
                // A positive limit price marks the combo as debit; zero or negative marks it as
                // credit. The side text is replaced by the matching badge drawable.
                val isDebit = order.limitPrice > 0
                orientation.text = ""
                orientation.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getMlegDebitCreditTextDrawable(isDebit), null
                )
            } else {
                orientation.text = order.orientation?.displayString
                orientation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            totalQuantity.text = order.totalQuantityOrCashAmountString
            // Orders placed by cash amount show their currency, or an empty string when it is
            // null; others show the volume unit.
            unit.text = if (order.isMonetaryOrder) order.currency ?: "" else order.volumeUnitString
            if (order.isMLEG) {
                vSymbol.visible()
                orientation.visible()
                totalQuantity.gone()
                unit.gone()
            } else if (order.isAdditional) {
                val preOrder = getItemNullable(idx - 1)
                if (preOrder?.isAdditional == true && order.parentId == preOrder.parentId) {
                    val prePreOrder = getItemNullable(idx - 2)
                    if (prePreOrder?.isMainOrder() == true && order.parentId == prePreOrder.orderId) {
                        vSymbol.gone()
                        orientation.invisible()
                        totalQuantity.invisible()
                        unit.invisible()
                    } else {
                        vSymbol.gone()
                        orientation.visible()
                        totalQuantity.visible()
                        unit.visible()
                    }
                } else {
                    vSymbol.gone()
                    orientation.visible()
                    totalQuantity.visible()
                    unit.visible()
                }
            } else {
                vSymbol.gone()
                orientation.visible()
                totalQuantity.visible()
                unit.visible()
            }
            modifiedQuantity.text = order.getModifyQuantityOrCashAmountString(
                !TigerAccountModel.isUsingFdOrNd()
            )
            // Checks in priority order: condition orders, then HK grey-market limit orders, then
            // HK odd lots; otherwise the image is cleared with resource 0 and hidden.
            if (order.isCondition()) {
                orderLabel.visible()
                orderLabel.setImageResource(R.drawable.ic_condition_order)
            } else if (order.isHk && order.isGreyLimit) {
                orderLabel.visible()
                orderLabel.setImageResource(R.drawable.ic_grey_market_light)
            } else if (order.isHKOddLots()) {
                orderLabel.visible()
                orderLabel.setImageResource(R.drawable.ic_hk_odd)
            } else {
                orderLabel.setImageResource(0)
                orderLabel.gone()
            }

            toggleActionLayoutVisibility(collapsed[order.orderId].orFalse())
            if (order.isHk && order.isLevel0Price) {
                delayTag.visible()
            } else {
                delayTag.gone()
            }
            orderType.text = order.shortOrderTypeString
            val modifyType = order.getModifyOrderType(
                !TigerAccountModel.isUsingFdOrNd()
            )
            if (modifyType != null) {
                orderTypeModify.text = modifyType
                orderTypeModify.visible()
            } else {
                orderTypeModify.gone()
            }

            // Price editor
            priceEditor.apply {
                // Listeners are set again on each bind but read idx when they fire; +/- taps
                // update the in-progress edit through updateModifyingInfo.
                setBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
                    override fun onClickIncrease() { updateModifyingInfo(idx) }
                    override fun onClickReduce() { updateModifyingInfo(idx) }
                })
                setCancelLongClickListener(object : AdjustNumEditText.OnLongClickCancelledListener {
                    override fun onIncreaseCancelled() { modifyCancel.performClick() }
                    override fun onReduceCancelled() { modifyCancel.performClick() }
                })
                setAutoShrinkSizeWhenHintTooLong(true)
                // The editor range is -1e7 (futures) or 0 up to 1e7.
                setMax(1e7)
                ViewUtil.validAttrOnTextChange(editText, android.R.attr.textColorPrimary)
                setMin(getEditableMinNumber())
                setInterestFuture(order.isInterestFuture)
                setDecimalByStep(order.isFuture)

                // The inline editor is only offered for limit-priced orders (LMT, AL, or a WAP
                // order flagged as limit) that are not condition, attached or OCA orders; every
                // other row goes to the else branch below.
                val isLimitOrder =
                    order.getType() == OrderType.LMT || order.getType() == OrderType.AL || order.wapIsLimit == true
                if (isLimitOrder && !order.isCondition() && !order.isAdditional && !order.isOcaOrder) {
                    priceEditor.isEnabled = true
                    val canModifyType = !(ElmeRioModel.isUsingFdOrNd())
                    // Rows that cannot be modified, and isOca rows, show the read-only price text
                    // instead of the editor.
                    val canModify = order.canModify(canModifyType) && !order.isOca
                    priceUnableInputTxt.visibleOrGone(!canModify)
                    priceEditor.visibleOrGone(canModify)

                    // Starting value for the editor. It may be scaled for GBX below or replaced by
                    // an in-progress edit.
                    var price = order.limitPriceDisplay
                    when {
                        // For US stocks the step is ignored on price updates; for UK stocks the
                        // step adjusts with the price. Outside the UK min-tick case, a fixed step
                        // from the contract info is used when its min tick is valid and the
                        // contract is not US.
                        ElmeRioModel.isUsingFdOrNd() -> {
                            setIgnoreStepWhenUpdate(order.isStock && order.isUs)
                            setAdjustStepWhenPriceUpdate(order.isStock && order.isUk)
                            if (!order.isUk || contractInfo?.minTicks.isNullOrEmpty()) {
                                if (contractInfo?.validateMinTick().orFalse() && !contract?.isUs.orFalse()) {
                                    priceEditor.setStep(contractInfo!!.step, true)
                                }
                            } else {
                                // UK contracts with min ticks: a GBX-quoted price is multiplied by
                                // 100, for example 1.23 becomes 123. Steps are then looked up by
                                // price with the GBX flag and the GBP-to-GBX rate, and the updater
                                // repeats that lookup as the price changes.
                                val quoteCurrency = Currency.GBX.isSameName(
                                    KernelService.getQuoteService().getStockDetail(contract?.key)?.tradeCurrency
                                )
                                if (quoteCurrency) {
                                    price *= 100
                                }
                                val isGBX = Currency.GBX.isSameName(
                                    KernelService.getQuoteService().getStockDetail(
                                        contract?.key
                                    )?.tradeCurrency
                                )
                                val rate = ExchangeModel.exchange(
                                    1.0, Currency.GBP.getName(), Currency.GBX.getName()
                                )
                                contractInfo?.apply {
                                    priceEditor.setStep(this.getStepByPrice(price, isGBX, rate), true)
                                    priceEditor.setStepUpdater { pri -> this.getStepByPrice(pri, isGBX, rate) }
                                }
                            }
                        }
                        ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() -> {
                            // The step follows the price for stocks in the listed markets, crypto,
                            // options and MLEG, but only when the contract info has min ticks.
                            val auto =
                                (order.isStock && (order.isUs || order.isUk || order.isAu || order.isNz || order.isHk || order.isSi))
                                        || order.isDigiccy || order.isOption || order.isMLEG
                            priceEditor.setAdjustStepWhenPriceUpdate(auto)
                            if (auto && !contractInfo?.minTicks.isNullOrEmpty()) {
                                contractInfo?.let { con ->
                                    priceEditor.setStep(con.getStepByPrice(price), true)
                                    priceEditor.setStepUpdater { pri -> con.getStepByPrice(pri) }
                                }
                            }
                        }
                        else -> {
                            // In other account modes a single watcher recomputes the step from the
                            // current editor value after each text change, for the order at idx at
                            // that moment.
                            if (!priceStepWatcherAdded) {
                            priceStepWatcherAdded = true
                            priceEditor.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }
                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }
                                override fun afterTextChanged(s: Editable) {
                                    // Re-evaluate the price step for the edited price.
                                    val edited = getItemNullable(idx) ?: return
                                    val step = PriceStepHelper.getPriceStep(
                                        priceEditor.displayValue, getContract(edited),
                                        getStockMarket(edited), getContractInfo(edited)
                                    )
                                    priceEditor.setStep(step, false)
                                }
                            })
                            }
                        }
                    }
                    // Runs after every mode-specific branch, so at bind time the editor's step is
                    // always last set from PriceStepHelper for the starting price.
                    val step = PriceStepHelper.getPriceStep(
                        price,
                        contract,
                        stockMarket,
                        contractInfo
                    )
                    priceEditor.setStep(step, false)
                    // Restores an in-progress edit after recycling. Example: limit 10.00 edited to
                    // 10.05, row scrolled away and back, and the editor shows 10.05 again.
                    if (modifyingOrderId == order.orderId
                        && modifyingOrderPrice != price
                        && modifyingOrderPrice != 0.0
                    ) {
                        price = modifyingOrderPrice
                    }
                    // MLEG shows the absolute value. A price below the editable minimum, such as a
                    // negative stock price, leaves the field empty. Interest-rate futures and
                    // other futures use their own price formatting.
                    if (order.isMLEG) {
                        priceEditor.setNum(abs(price))
                    } else if (price < getEditableMinNumber()) {
                        priceEditor.setText("")
                    } else if (order.isInterestFuture) {
                        val interestFuturePrice = FutureUtils.formatInterestFuturePrice(
                            price, false
                        )
                        priceEditor.setText(interestFuturePrice)
                    } else if (order.isFuture) {
                        priceEditor.setText(order.formatPrice(price))
                    } else {
                        priceEditor.setNum(price)
                    }
                    adjustPriceEditorWidth(priceEditor)
                    // The confirm layout's visibility is set without animation on every bind,
                    // because a recycled holder may still show it for a different order; this is
                    // skipped while an animation is running.
                    if (modifyingOrderId == order.orderId
                        && modifyingOrderPrice != order.limitPrice
                    ) {
                        if (!isTogglingModifyLayout) toggleModifyLayout(true, false)
                    } else {
                        if (!isTogglingModifyLayout) toggleModifyLayout(false, false)
                    }
                    KeyboardUtil.setNotAutoShowSoftInput(priceEditor.editText)

                    priceUnableInputTxt.text = order.getLimitPriceString(order.isMLEG)
                } else {
                    // Listeners are removed so +/- callbacks from this hidden editor cannot change
                    // the in-progress edit for this row.
                    priceEditor.setCancelLongClickListener(null)
                    priceEditor.setBtnModifyListener(null)

                    priceEditor.gone()
                    priceUnableInputTxt.gone()
                    priceEditor.isEnabled = false
                    if (!isTogglingModifyLayout) toggleModifyLayout(false, false)
                }
            }

            // The first price line is hidden for market, algorithmic and auction types and for
            // plain limit orders whose price is in the editor. Attached or OCA limit orders, which
            // get no editor, show their price here.
            if (order.getType() == OrderType.MKT
                || (order.getType() == OrderType.LMT
                        && !order.isOcaOrder && !order.isAdditional)
                || order.getType() == OrderType.AM
                || order.getType() == OrderType.AL
                || order.getType() == OrderType.TWAP
                || order.getType() == OrderType.VWAP
            ) {
                priceDisplay1.gone()
                priceDisplay1.text = ""
            } else {
                priceDisplay1.visible()
                priceDisplay1.text = order.priceStringForStockDetail
            }
            // Pending-modify text is shown only when the order returns a non-empty string for it.
            priceModifyDisplay1.text =
                order.getModifyPriceString(!TigerAccountModel.isUsingFdOrNd())
            if (priceModifyDisplay1.text.isEmpty()) {
                priceModifyDisplay1.gone()
            } else {
                priceModifyDisplay1.visible()
            }

            // The second price line shows the trigger for condition orders or the limit for
            // stop-limit orders, each with its own pending-modify text when one exists.
            if (order.isCondition()) {
                priceDisplay2.text =
                    ResourceUtil.getString(R.string.common_trigger) + " " + order.conditionSymbolPriceString
                priceDisplay2.visible()
                riceModifyDisplay2.text =
                    order.getConditionModifySymbolPriceString(!ElmeRioModel.isUsingFdOrNd())
                if (riceModifyDisplay2.text.isEmpty()) {
                    riceModifyDisplay2.gone()
                } else {
                    riceModifyDisplay2.visible()
                }
            } else if (order.getType() == OrderType.STP_LMT) {
                priceDisplay2.text =
                    ResourceUtil.getString(R.string.mobile_comm_common_lmt) + " " + order.getLimitPriceString()
                priceDisplay2.visible()
                riceModifyDisplay2.text =
                    order.getModifyLimitPriceString(!ElmeRioModel.isUsingFdOrNd())
                if (riceModifyDisplay2.text.isEmpty()) {
                    riceModifyDisplay2.gone()
                } else {
                    riceModifyDisplay2.visible()
                }
            } else {
                priceDisplay2.gone()
                riceModifyDisplay2.gone()
            }
            // Partially filled orders show filled amount and average fill price instead of status
            // text; cash-amount orders show the total amount in place of the price.
            if (order.isPartiallySettled) {
                filledQuantity.text = order.filledQuantityOrCashAmountString
                filledPrice.text = if (order.isMonetaryOrder) order.totalQuantityOrCashAmountString
                else order.getAvgFillPriceString()
                filledAt.visible()
                filledQuantity.visible()
                filledPrice.visible()
                statusText.gone()
            } else {
                statusText.visible()
                statusText.text = order.statusString
                filledQuantity.gone()
                filledAt.gone()
                filledPrice.gone()
            }
            // CDP buy-in and sell tags use getColor(1.0) and getColor(-1.0) respectively; other
            // orders hide the tag.
            if (order.isCDPBuyIn) {
                OrderUtils.renderCommonTag(
                    cdpTag,
                    ResourceUtil.getString(com.quaroza.stock.order.R.string.mobile_comm_common_cdp_buy_in),
                    ColorConfigs.getColor(1.0)
                )
                cdpTag.visible()
            } else if (order.isCDPSell) {
                OrderUtils.renderCommonTag(
                    cdpTag,
                    ResourceUtil.getString(com.quaroza.stock.order.R.string.mobile_comm_common_cdp_sell),
                    ColorConfigs.getColor(-1.0)
                )
                cdpTag.visible()
            } else {
                cdpTag.gone()
            }

            // Both buttons are always visible. Their enabled state is computed here and captured
            // into the click lambdas; how a disabled button looks is left to
            // updateActionButtonColorIfEnable.
            modifyAction.visible()
            val canModify =
                order.canModify(!ElmeRioModel.isUsingFdOrNd())
            updateActionButtonColorIfEnable(modifyAction, canModify)
            modifyAction.onThrottledClick { onModifyActionClick(canModify) }
            undoAction.visible()
            val canCancel =
                order.canCancel(!ElmeRioModel.isUsingFdOrNd())
            updateActionButtonColorIfEnable(undoAction, canCancel)
            undoAction.onThrottledClick { onUndoActionClick(canCancel) }
            // One line per leg: side and quantity, then expiry, strike and right, with only the
            // side-and-quantity span coloured by the leg's orientation colour. Lines are joined
            // with newlines and no trailing one.
            if (order.isMLEG) {
                val legsText = SpannableStringBuilder()
                order.orderLegs?.forEachIndexed { index, orderLeg ->
                    val orientation = OrderOrientation.get(orderLeg.action)
                    val sideAndQty =
                        "${orientation.displayName} ${orderLeg.totalQuantityString}"
                    val text = SpannableString(
                        "$sideAndQty ${orderLeg.expiry} ${orderLeg.strike} ${orderLeg.right}"
                    )
                    text.setSpan(
                        ForegroundColorSpan(orientation.displayColor),
                        0, sideAndQty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    if (index > 0) {
                        legsText.append("\n")
                    }
                    legsText.append(text)
                }
                vOrderLegs.text = legsText
                vOrderLegs.visible()
            } else {
                vOrderLegs.gone()
            }
        }
    }

    /**
     * Pro row: adds the order-type icon and the advanced label after the shared binding, and
     * writes valid time and trading hours on one line.
     */
    inner class OrderViewHolderPro(view: View) : BaseOrderViewHolder(view) {

        private val advancedLabel: ImageView =
            view.findViewById(R.id.stock_detail_order_advanced_label)

        /**
         * Stroked badge: text, border and background all use getColor(-1.0) for debit and
         * getColor(1.0) for credit, with bounds set so it can be a compound drawable.
         */
        override fun getMlegDebitCreditTextDrawable(isDebit: Boolean): TextDrawable = TextDrawable(context).apply {
            text = ResourceUtil.getString(if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit)
            setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setPadding(DensityUtil.dp2px(2f), DensityUtil.dp2px(1f), 0, 0)
            setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
            setBackground(
                ColorConfigs.getColor(if (!isDebit) 1.0 else -1.0),
                DensityUtil.dp2px(2f)
            )
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        /**
         * Pro rows leave the buttons' look unchanged whatever the enabled state.
         */
        override fun updateActionButtonColorIfEnable(actionButton: View, isEnable: Boolean) {}

        override fun bindData(position: Int, order: Order) {
            super.bindData(position, order)
            // A resource id of 0 means the order has no type icon.
            val orderTypeIconRes = with(OrderUtils) { order.getOrderTypeIconRes() }
            if (orderTypeIconRes != 0) {
                majorOrMinorLabel.setImageResource(orderTypeIconRes)
                majorOrMinorLabel.visible()
            } else {
                majorOrMinorLabel.gone()
            }
            when {
                order.isMainOrder() -> {
                    ViewUtil.setVisibleOrGone(advancedLabel, false)
                }
                order.isAdditional -> {
                    val preOrder = getItemNullable(position - 1)
                    if (preOrder?.isMainOrder() == true && order.parentId == preOrder.orderId) {
                        advancedLabel.visible()
                    } else if (preOrder?.isAdditional == true
                        && order.parentId == preOrder.parentId
                    ) {
                        val prePreOrder = getItemNullable(position - 2)
                        if (prePreOrder?.isMainOrder() == true
                            && order.parentId == prePreOrder.orderId
                        ) {
                            advancedLabel.invisible()
                        } else {
                            advancedLabel.gone()
                        }
                    } else {
                        advancedLabel.gone()
                    }
                }
                order.isOca -> {
                    ViewUtil.setVisibleOrGone(
                        advancedLabel,
                        (ElmeRioModel.isUsingOmnibus()
                                && position - 1 >= 0
                                && getItem(position - 1).isOca
                                && order.ocaGroupId == getItem(position - 1).ocaGroupId)
                    )
                }
                else -> {
                    ViewUtil.setVisibleOrGone(advancedLabel, false)
                }
            }
            // US stocks add the trading-hours string after a comma; other orders show only the
            // valid-time name.
            if (order.isUs && order.isStock) {
                rthText.text = order.validTime?.displayName + "," + order.tradingHourString
            } else {
               rthText.text = "${order.validTime?.displayName}"
            }
        }
    }

    /**
     * Lite row: moves the type icon depending on the order's place in a parent/child group,
     * resizes the detail area, and in omnibus mode draws connector views linking related rows.
     */
    inner class OrderViewHolderLite(view: View) : BaseOrderViewHolder(view) {

        private val topDividerLine: View = view.findViewById(R.id.top_divider_line)
        private val mainInfoLine1: View = view.findViewById(R.id.main_info_line1)
        private val mainInfoLine2: View = view.findViewById(R.id.main_info_line2)
        private val pOrLLable: ImageView =
            view.findViewById(R.id.p_or_l_label)
        private val mainChildLink0: View = view.findViewById(R.id.main_child_link0)
        private val mainChildLink1: View = view.findViewById(R.id.main_child_link1)
        private val mainChildLink2: View = view.findViewById(R.id.main_child_link2)
        private val ocaLink2: View = view.findViewById(R.id.oca_link2)
        private val modifyLayoutLink: View = view.findViewById(R.id.modify_layout_link)
        private val actionLayoutLink: View = view.findViewById(R.id.action_layout_link)

        /**
         * Filled badge instead of the pro stroke: the background is the same sign-chosen colour
         * passed through getAlphaColor with 38, and it has a smaller corner radius.
         */
        override fun getMlegDebitCreditTextDrawable(isDebit: Boolean): TextDrawable = TextDrawable(context).apply {
            text = ResourceUtil.getString(if (isDebit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit)
            setTextColor(ColorConfigs.getColor(if (isDebit) -1.0 else 1.0))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setPadding(DensityUtil.dp2px(2f), DensityUtil.dp2px(1f), 0, 0)
            setBackground(
                base.stock.tools.ColorUtil.getAlphaColor(38, ColorConfigs.getColor(if (!isDebit) 1.0 else -1.0)),
                DensityUtil.dp2px(1f)
            )
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        /**
         * Lite rows fade disabled buttons to 30% opacity.
         */
        override fun updateActionButtonColorIfEnable(actionButton: View, isEnable: Boolean) {
            actionButton.alpha = if (isEnable) 1f else 0.3f
        }

        /**
         * Runs from the base constructor, so it only touches base views, itemView lookups and the
         * adapter context. It styles confirm/cancel and the three connector point views with theme
         * colours.
         */
        override fun init() {
            super.init()
            modifyConfirm.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    context,
                    R.attr.colorB4
                ),
                DensityUtil.dp2px(3f)
            )
            modifyCancel.background = RoundedRectColorDrawable(
                Color.TRANSPARENT,
                DensityUtil.dp2px(3f),
                ResourceUtil.getColorFromTheme(
                    context,
                    android.R.attr.textColorTertiary
                ),
                DensityUtil.dp2px(0.5f)
            )
            itemView.findViewById<View>(R.id.main_child_link1_point)
                .background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    context,
                    R.attr.colorA1
                ),
                DensityUtil.dp2px(10f),
                ResourceUtil.getColorFromTheme(
                    context,
                    android.R.attr.textColorTertiary
                ),
                DensityUtil.dp2px(1f)
            )
            itemView.findViewById<View>(R.id.main_child_link2_point)
                .background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    context,
                    R.attr.colorA1
                ),
                DensityUtil.dp2px(10f),
                ResourceUtil.getColorFromTheme(
                    context,
                    android.R.attr.textColorTertiary
                ),
                DensityUtil.dp2px(1f)
            )
            itemView.findViewById<View>(R.id.oca_link2_point)
                .background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(
                    context,
                    R.attr.colorA1
                ),
                DensityUtil.dp2px(10f),
                ResourceUtil.getColorFromTheme(
                    context,
                    android.R.attr.textColorTertiary
                ),
                DensityUtil.dp2px(1f)
            )
        }

        override fun bindData(position: Int, order: Order) {
            super.bindData(position, order)

            // The first row shows its top divider only when hasPosition() is true; all later rows
            // always show one.
            if (position == 0) {
                topDividerLine.visibleOrGone(hasPosition())
            } else {
                topDividerLine.visible()
            }

            val detailLayoutLp = detailLayout.layoutParams
            val mainInfoLine2Lp = mainInfoLine2.layoutParams
            val preOrder = getItemNullable(position - 1)
            val prePreOrder = getItemNullable(position - 2)
            // Second attached order in main, attached, this (same parent, main two rows up): a
            // compact 32dp row with only the second info line and no top margin, with the type
            // icon moved to pOrLLable.
            if (order.isAdditional && preOrder != null
                && prePreOrder != null && preOrder.isAdditional
                && order.parentId == preOrder.parentId
                && prePreOrder.isMainOrder()
                && (order.parentId == prePreOrder.orderId)
            ) {
                detailLayoutLp.height = DensityUtil.dp2px(32f)
                mainInfoLine1.gone()
                mainInfoLine2.visible()
                if (mainInfoLine2Lp is ViewGroup.MarginLayoutParams) {
                    mainInfoLine2Lp.setMargins(0, 0, 0, 0)
                }
                majorOrMinorLabel.gone()
                val orderTypeIconRes = with(OrderUtils) { order.getOrderTypeIconRes() }
                if (orderTypeIconRes != 0) {
                    pOrLLable.setImageResource(orderTypeIconRes)
                    pOrLLable.visible()
                } else {
                    pOrLLable.gone()
                }
            } else if (order.isAdditional && preOrder != null
                && !preOrder.isAdditional && (order.parentId == preOrder.orderId)
            ) {
                detailLayoutLp.height = DensityUtil.dp2px(60f)
                mainInfoLine1.visible()
                mainInfoLine2.visible()
                if (mainInfoLine2Lp is ViewGroup.MarginLayoutParams) {
                    mainInfoLine2Lp.setMargins(
                        0,
                        if (!priceEditor.isVisible()) DensityUtil.dp2px(10f) else DensityUtil.dp2px(
                            4f
                        ), 0, 0
                    )
                }
                majorOrMinorLabel.gone()
                val orderTypeIconRes = with(OrderUtils) { order.getOrderTypeIconRes() }
                if (orderTypeIconRes != 0) {
                    pOrLLable.setImageResource(orderTypeIconRes)
                    pOrLLable.visible()
                } else {
                    pOrLLable.gone()
                }
            } else {
                // Any other row is 66dp and keeps the type icon in majorOrMinorLabel.
                detailLayoutLp.height = DensityUtil.dp2px(66f)
                mainInfoLine1.visible()
                mainInfoLine2.visible()
                if (mainInfoLine2Lp is ViewGroup.MarginLayoutParams) {
                    mainInfoLine2Lp.setMargins(
                        0,
                        if (priceEditor.isVisible()) DensityUtil.dp2px(0f) else DensityUtil.dp2px(
                            4f
                        ),
                        0,
                        0
                    )
                }
                val orderTypeIconRes = with(OrderUtils) { order.getOrderTypeIconRes() }
                if (orderTypeIconRes != 0) {
                    majorOrMinorLabel.setImageResource(orderTypeIconRes)
                    majorOrMinorLabel.visible()
                } else {
                    majorOrMinorLabel.gone()
                }
                pOrLLable.gone()
            }
            // The params are assigned back so the new height and margin take effect.
            detailLayout.layoutParams = detailLayoutLp
            mainInfoLine2.layoutParams = mainInfoLine2Lp

            // Connectors are drawn only in omnibus mode when isTradeUp is false. The row's place
            // in its group picks which link views show: a main followed by its child, a first
            // child with or without a following sibling, a second child, an OCA row followed by or
            // following a same-group row, or none. The modify and action link views show only
            // where link0 or link1 does.
            if (TigerAccountModel.isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                val nextOrder = getItemNullable(position + 1)
                when {
                    order.isMainOrder() && nextOrder?.isAttachOrderCompat() == true
                            && nextOrder.parentId == order.orderId -> {
                        mainChildLink0.visible()
                        mainChildLink1.gone()
                        mainChildLink2.gone()
                        ocaLink2.gone()
                        modifyLayoutLink.visible()
                        actionLayoutLink.visible()
                    }
                    order.isAdditional && preOrder?.isAdditional == false
                            && order.parentId == preOrder.orderId -> {
                        if (nextOrder?.isAdditional == true && nextOrder.parentId == preOrder.orderId) {
                            mainChildLink0.gone()
                            mainChildLink1.visible()
                            mainChildLink2.gone()
                            ocaLink2.gone()
                            modifyLayoutLink.visible()
                            actionLayoutLink.visible()
                        } else {
                            mainChildLink0.gone()
                            mainChildLink1.gone()
                            mainChildLink2.visible()
                            ocaLink2.gone()
                            modifyLayoutLink.gone()
                            actionLayoutLink.gone()
                        }
                    }
                    order.isAdditional && preOrder?.isAdditional == true
                            && order.parentId == preOrder.parentId
                            && prePreOrder?.isMainOrder() == true
                            && order.parentId == prePreOrder.orderId -> {
                        mainChildLink0.gone()
                        mainChildLink1.gone()
                        mainChildLink2.visible()
                        ocaLink2.gone()
                        modifyLayoutLink.gone()
                        actionLayoutLink.gone()
                    }
                    order.isOcaOrder && nextOrder?.isOcaOrder == true
                            && nextOrder.ocaGroupId == order.ocaGroupId -> {
                        mainChildLink0.visible()
                        mainChildLink1.gone()
                        mainChildLink2.gone()
                        ocaLink2.gone()
                        modifyLayoutLink.visible()
                        actionLayoutLink.visible()
                    }
                    order.isOcaOrder && preOrder?.isOcaOrder == true
                            && preOrder.ocaGroupId == order.ocaGroupId -> {
                        mainChildLink0.gone()
                        mainChildLink1.gone()
                        mainChildLink2.gone()
                        ocaLink2.visible()
                        modifyLayoutLink.gone()
                        actionLayoutLink.gone()
                    }
                    else -> {
                        mainChildLink0.gone()
                        mainChildLink1.gone()
                        mainChildLink2.gone()
                        ocaLink2.gone()
                        modifyLayoutLink.gone()
                        actionLayoutLink.gone()
                    }
                }
            } else {
                mainChildLink0.gone()
                mainChildLink1.gone()
                mainChildLink2.gone()
                ocaLink2.gone()
                modifyLayoutLink.gone()
                actionLayoutLink.gone()
            }
            // US stocks put the trading hours on a new line after the valid-time name; other
            // orders show only the name.
            if (order.isUs && order.isStock) {
                rthText.text = order.validTime?.displayName + "\n" + order.tradingHourString
            } else {
                rthText.text = "${order.validTime?.displayName}"
            }
        }

    }

    /**
     * Last step before placement. In isUsingFdOrNd mode placeOrder runs at once; otherwise it is
     * launched in a new main-dispatcher coroutine whose handler discards any exception thrown by
     * placeOrder.
     */
    private fun pretradeOrderPreview(order: Order) {
        val handler = CoroutineExceptionHandler { _, _ ->
        }
        if (TigerAccountModel.isUsingFdOrNd()) {
            placeOrder(order)
            return
        }
        (CoroutineScope(Dispatchers.Main + handler)).launch {
            placeOrder(order)
        }
    }

    /**
     * Needed when the constructor context is not a FragmentActivity; call it before rows can be
     * tapped.
     */
    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Every placement path here ends in this call; it hands the order to the model's placeOrder
     * unchanged.
     */
    fun placeOrder(order: Order) {
        ElmeRioModel.placeOrder(order)
    }

}
